package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of monitor/index: {"total": N, "data": [...]}.
 */
public class MonitorResponse {
    private List<MonitorEntity> data;

    public List<MonitorEntity> getData() {
        return data;
    }

    public void setData(List<MonitorEntity> data) {
        this.data = data;
    }
}
