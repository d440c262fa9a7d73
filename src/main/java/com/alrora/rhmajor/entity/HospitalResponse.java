package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of hospital/serve: {"total": N, "data": [...]}.
 */
public class HospitalResponse {
    private List<HospitalEntity> data;

    public List<HospitalEntity> getData() {
        return data;
    }

    public void setData(List<HospitalEntity> data) {
        this.data = data;
    }
}
