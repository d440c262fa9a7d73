/*
 * Holds one health file with four text sections, symptom, way, recipel and eval, each paired with
 * its own image URL field. It is Serializable, so a whole file can be passed or stored with Java
 * serialization, and every field has a getter and setter, so it can be filled field by field
 * before saving.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A health file (medical_file/index rows, medical_file/save).
 */
public class MedicalFileEntity implements Serializable {
    /**
     * Primitive int fields read 0 when unset, so an id of 0 can't be told apart from a missing
     * one.
     */
    private int id;
    /**
     * type and uid are plain ints with no range check in this class.
     */
    private int type;
    private int uid;
    private String fullname;
    private String symptom;
    /**
     * Each *_img_url JSON key maps to its camel-case field through SerializedName; keep the
     * annotation in step with the JSON key when renaming either.
     */
    @SerializedName("symptom_img_url")
    private String symptomImgUrl;
    private String way;
    @SerializedName("way_img_url")
    private String wayImgUrl;
    private String recipel;
    @SerializedName("recipel_img_url")
    private String recipelImgUrl;
    private String eval;
    @SerializedName("eval_img_url")
    private String evalImgUrl;
    /**
     * time and createtime are two separate strings; this class neither parses nor compares them.
     */
    private String time;
    private String createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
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

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getSymptomImgUrl() {
        return symptomImgUrl;
    }

    public void setSymptomImgUrl(String symptomImgUrl) {
        this.symptomImgUrl = symptomImgUrl;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getWayImgUrl() {
        return wayImgUrl;
    }

    public void setWayImgUrl(String wayImgUrl) {
        this.wayImgUrl = wayImgUrl;
    }

    public String getRecipel() {
        return recipel;
    }

    public void setRecipel(String recipel) {
        this.recipel = recipel;
    }

    public String getRecipelImgUrl() {
        return recipelImgUrl;
    }

    public void setRecipelImgUrl(String recipelImgUrl) {
        this.recipelImgUrl = recipelImgUrl;
    }

    public String getEval() {
        return eval;
    }

    public void setEval(String eval) {
        this.eval = eval;
    }

    public String getEvalImgUrl() {
        return evalImgUrl;
    }

    public void setEvalImgUrl(String evalImgUrl) {
        this.evalImgUrl = evalImgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
