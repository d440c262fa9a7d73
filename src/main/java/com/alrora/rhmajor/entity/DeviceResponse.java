package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of user/device: {"total": N, "data": [...]}.
 */
public class DeviceResponse {
    private List<DeviceEntity> data;

    public List<DeviceEntity> getData() {
        return data;
    }

    public void setData(List<DeviceEntity> data) {
        this.data = data;
    }
}
