package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of service/index: {"total": N, "data": [...]}.
 */
public class ServiceResponse {
    private List<ServiceEntity> data;

    public List<ServiceEntity> getData() {
        return data;
    }

    public void setData(List<ServiceEntity> data) {
        this.data = data;
    }
}
