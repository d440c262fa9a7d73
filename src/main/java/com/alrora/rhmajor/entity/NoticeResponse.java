package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of notice/index: {"total": N, "data": [...]}.
 */
public class NoticeResponse {
    private List<NoticeEntity> data;

    public List<NoticeEntity> getData() {
        return data;
    }

    public void setData(List<NoticeEntity> data) {
        this.data = data;
    }
}
