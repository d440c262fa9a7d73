package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A time row of a work order: "HH:mm" times and content. workId is the hospital service, posted
 * as serve_id.
 */
public class WorkDataEntity {
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("serve_id")
    private Integer workId;
    private String content;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getWorkId() {
        return workId;
    }

    public void setWorkId(Integer workId) {
        this.workId = workId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
