/*
 * Holds one rating of a doctor: a full name and head image URL, a level, the text, image URLs and
 * a creation time.
 */
package com.alrora.rhmajor.entity;

/**
 * A rating of a doctor (rating/info rows); imgurl is comma-separated.
 */
public class RatingEntity {
    private String fullname;
    private String headurl;
    /**
     * level is a Double wrapper, so a rating without a level stays null; unboxing it to double
     * without a check throws.
     */
    private Double level;
    private String content;
    /**
     * Split on commas to get each URL: "a.jpg,b.jpg" yields two, while an empty string still
     * splits into one empty entry.
     */
    private String imgurl;
    private String createtime;

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public Double getLevel() {
        return level;
    }

    public void setLevel(Double level) {
        this.level = level;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
