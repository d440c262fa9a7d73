package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of article/index: {"total": N, "data": [...]}.
 */
public class ArticleResponse {
    private List<ArticleEntity> data;

    public List<ArticleEntity> getData() {
        return data;
    }

    public void setData(List<ArticleEntity> data) {
        this.data = data;
    }
}
