/*
 * Holds one work order as Gson reads it from work/index or work/info, together with its time rows.
 * status is a primitive int, so an answer without it reads as 0, matching neither the awaiting (3)
 * nor the accepted (1) state; the boxed ids stay null instead. Most fields have setters so a
 * screen can change an order locally, but publishuid has only a getter.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A work order (work/index rows, work/info); status 3 awaits a decision, 1 accepted.
 */
public class WorkEntity {
    private int id;
    private Integer uid;
    private String fullname;
    private Integer did;
    private String doctorname;
    private String date;
    private int status;
    @SerializedName("status_cn")
    private String statusCn;
    private Integer publishuid;
    /**
     * The time rows of this order, each with its start, end and service id. It is null when the
     * JSON has no data key.
     */
    private List<WorkDataEntity> data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public Integer getDid() {
        return did;
    }

    public void setDid(Integer did) {
        this.did = did;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public void setStatusCn(String statusCn) {
        this.statusCn = statusCn;
    }

    public Integer getPublishuid() {
        return publishuid;
    }

    public List<WorkDataEntity> getData() {
        return data;
    }

    public void setData(List<WorkDataEntity> data) {
        this.data = data;
    }
}
