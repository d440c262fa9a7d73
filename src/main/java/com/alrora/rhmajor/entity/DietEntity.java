/*
 * Plain holder for one sleep or exercise row with mutable fields; nothing here checks type, so any
 * range check against the category array falls to the caller.
 */
package com.alrora.rhmajor.entity;

/**
 * A sleep or exercise record (sleep/index, sport/index rows); type indexes the category array.
 */
public class DietEntity {
    /**
     * An int, so an unset value reads 0 and selects the first category of the array.
     */
    private int type;
    private String imgurl;
    private String remarks;
    private String time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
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
