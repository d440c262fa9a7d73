/*
 * Holds one banner as Gson reads it under the field names; jumptype has a getter but no setter, so
 * only deserialization sets it.
 */
package com.alrora.rhmajor.entity;

/**
 * A home banner (index/index "ban"); jumptype 1 opens the banner page.
 */
public class BannerEntity {
    private int id;
    private String name;
    private String imgurl;
    /**
     * A primitive, so a banner without this key reads as 0.
     */
    private int jumptype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getJumptype() {
        return jumptype;
    }
}
