package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of user/capital: {"total": N, "data": [...]}.
 */
public class CapitalResponse {
    private List<CapitalEntity> data;

    public List<CapitalEntity> getData() {
        return data;
    }

    public void setData(List<CapitalEntity> data) {
        this.data = data;
    }
}
