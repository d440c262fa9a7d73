package com.alrora.rhmajor.entity;

/**
 * A verdict rule of a test: where is the condition text; title may hold {Y}.
 */
public class MmptQuesResultEntity {
    private String where;
    private String title;
    private String content;

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
