/*
 * Holds one row of a psychological file listing: an id, an optional status, a question area id, a
 * question id, a name and a creation time.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A row of a psychological file (psy_consult/index); questionAreaId 0 is a consultation record.
 */
public class PsyFileEntity {
    private int id;
    /**
     * status is an Integer wrapper, so it may be null; check it before unboxing.
     */
    private Integer status;
    /**
     * questionAreaId is a primitive int, so a row without question_area_id reads 0 and is taken
     * for a consultation record.
     */
    @SerializedName("question_area_id")
    private int questionAreaId;
    @SerializedName("question_id")
    private int questionId;
    private String name;
    private String createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getQuestionAreaId() {
        return questionAreaId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
