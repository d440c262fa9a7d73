/*
 * Holds one examination record: an int category code and its label, a name, an image URL, a file
 * URL, remarks and a time.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A physical or lab examination record (physica/index rows, physica/create).
 */
public class PhysicaEntity {
    /**
     * category is a primitive int, so an unset category reads 0 rather than null; a reader cannot
     * tell a 0 that was sent from one that is missing.
     */
    private int category;
    /**
     * Gson reads the JSON key category_cn into categoryCn.
     */
    @SerializedName("category_cn")
    private String categoryCn;
    private String name;
    private String imgurl;
    private String fileurl;
    private String remarks;
    private String time;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCategoryCn() {
        return categoryCn;
    }

    public void setCategoryCn(String categoryCn) {
        this.categoryCn = categoryCn;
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

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
