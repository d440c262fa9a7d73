package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of work/index: {"total": N, "data": [...]}.
 */
public class WorkResponse {
    private List<WorkEntity> data;

    public List<WorkEntity> getData() {
        return data;
    }

    public void setData(List<WorkEntity> data) {
        this.data = data;
    }
}
