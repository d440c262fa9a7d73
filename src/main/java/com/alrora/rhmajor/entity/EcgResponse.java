package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of ecg/index: {"total": N, "data": [...]}.
 */
public class EcgResponse {
    private List<EcgEntity> data;

    public List<EcgEntity> getData() {
        return data;
    }

    public void setData(List<EcgEntity> data) {
        this.data = data;
    }
}
