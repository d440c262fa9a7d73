package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of advice/index: {"total": N, "data": [...]}.
 */
public class AdviceResponse {
    private List<AdviceEntity> data;

    public List<AdviceEntity> getData() {
        return data;
    }

    public void setData(List<AdviceEntity> data) {
        this.data = data;
    }
}
