/*
 * Unlike the other paged answers, this one keeps total as well as data, so the overall count is
 * available next to the rows of the current page.
 */
package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of consult/info: {"total": N, "data": [...]}.
 */
public class ConsultResponse {
    private int total;
    private List<ConsultEntity> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ConsultEntity> getData() {
        return data;
    }

    public void setData(List<ConsultEntity> data) {
        this.data = data;
    }
}
