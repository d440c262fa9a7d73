/*
 * Holds one follow-up or appointment and is Serializable, so it can be passed or stored whole with
 * Java serialization. id, status and type are boxed Integers and can be null, which tells an
 * unsaved or unset record apart from one whose value is 0; uid is a primitive and always has a
 * value, 0 when unset.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A follow-up or appointment (follow_up/info, follow_up/save).
 * status: up to 10 an appointment, above 10 a return visit; 3 pending.
 */
public class FollowUpEntity implements Serializable {
    /**
     * Null until the record has an id; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer id;
    /**
     * Compare it with equals or intValue after a null check, since == on two Integer objects
     * compares references outside the small cached range.
     */
    private Integer status;
    @SerializedName("status_cn")
    private String statusCn;
    private Integer type;
    /**
     * A primitive, so an absent uid reads 0 rather than null.
     */
    private int uid;
    private String fullname;
    private String content;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    private String remarks;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public void setStatusCn(String statusCn) {
        this.statusCn = statusCn;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
