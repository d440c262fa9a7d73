/*
 * Holds one article row with its id, title, content and image address, read by Gson under the
 * field names; the getters and setters only store and return the values.
 */
package com.alrora.rhmajor.entity;

/**
 * An article (article/index rows).
 */
public class ArticleEntity {
    /**
     * A primitive, so a missing id key leaves 0.
     */
    private int id;
    private String title;
    private String content;
    private String imgurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
