/*
 * Holds one SpO2 reading with its pulse rate, pi value, a result code and its label, a time and a
 * source type, and serializes itself to JSON.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * An SpO2 reading; result indexes R.array.pr_result; type 1 is a device reading.
 */
public class PodEntity {
    private int id;
    private int spo;
    private float pi;
    /**
     * pr and result are Integer wrappers, so a reading without them keeps null, while spo, pi and
     * type are primitives and read 0 instead.
     */
    private Integer pr;
    private Integer result;
    @SerializedName("result_cn")
    private String resultCn;
    private String time;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSpo() {
        return spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public float getPi() {
        return pi;
    }

    public void setPi(float pi) {
        this.pi = pi;
    }

    public Integer getPr() {
        return pr;
    }

    public void setPr(Integer pr) {
        this.pr = pr;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getResultCn() {
        return resultCn;
    }

    public void setResultCn(String resultCn) {
        this.resultCn = resultCn;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * JSON of this entity; the screen caches it under a preference key and reads it back with Gson.
     */
    @Override
    public String toString() {
        // Builds a new Gson on each call. With default settings Gson leaves null fields such as an
        // unset pr out of the JSON, so they come back null when the JSON is read.
        return new Gson().toJson(this);
    }
}
