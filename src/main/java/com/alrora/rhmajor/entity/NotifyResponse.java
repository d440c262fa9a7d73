package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of publics/notify: {"total": N, "data": [...]}.
 */
public class NotifyResponse {
    private List<NotifyEntity> data;

    public List<NotifyEntity> getData() {
        return data;
    }

    public void setData(List<NotifyEntity> data) {
        this.data = data;
    }
}
