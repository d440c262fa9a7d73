package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of sleep/index and sport/index: {"total": N, "data": [...]}.
 */
public class DietResponse {
    private List<DietEntity> data;

    public List<DietEntity> getData() {
        return data;
    }

    public void setData(List<DietEntity> data) {
        this.data = data;
    }
}
