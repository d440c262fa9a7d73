/*
 * Holds one advice row as Gson maps it, with a plain getter and setter for each field, and is
 * Serializable so the whole object can go through Java serialization.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A medical advice record (advice/index rows, advice/save).
 */
public class AdviceEntity implements Serializable {
    /**
     * id is an Integer, so an unsaved record can carry null, and Gson leaves null fields out of
     * its JSON by default.
     */
    private Integer id;
    private int uid;
    private String fullname;
    private String content;
    /**
     * The JSON key start_date maps to this field; the other fields use their own names as keys.
     */
    @SerializedName("start_date")
    private String startDate;
    private String remarks;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
