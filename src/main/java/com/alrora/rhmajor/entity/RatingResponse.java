package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of rating/info: {"total": N, "data": [...]}.
 */
public class RatingResponse {
    private List<RatingEntity> data;

    public List<RatingEntity> getData() {
        return data;
    }

    public void setData(List<RatingEntity> data) {
        this.data = data;
    }
}
