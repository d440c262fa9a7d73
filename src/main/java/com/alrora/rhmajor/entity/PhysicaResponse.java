package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of physica/index: {"total": N, "data": [...]}.
 */
public class PhysicaResponse {
    private List<PhysicaEntity> data;

    public List<PhysicaEntity> getData() {
        return data;
    }

    public void setData(List<PhysicaEntity> data) {
        this.data = data;
    }
}
