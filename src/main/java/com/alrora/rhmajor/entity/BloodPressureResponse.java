package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of blood_pressure/index: {"total": N, "data": [...]}.
 */
public class BloodPressureResponse {
    private List<BloodPressureEntity> data;

    public List<BloodPressureEntity> getData() {
        return data;
    }

    public void setData(List<BloodPressureEntity> data) {
        this.data = data;
    }
}
