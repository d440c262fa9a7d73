package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of tem/index: {"total": N, "data": [...]}.
 */
public class TemResponse {
    private List<TemEntity> data;

    public List<TemEntity> getData() {
        return data;
    }

    public void setData(List<TemEntity> data) {
        this.data = data;
    }
}
