package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of order/service: {"total": N, "data": [...]}.
 */
public class OrderResponse {
    private List<OrderEntity> data;

    public List<OrderEntity> getData() {
        return data;
    }

    public void setData(List<OrderEntity> data) {
        this.data = data;
    }
}
