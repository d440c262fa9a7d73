package com.alrora.rhmajor.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * An ECG record; value is the waveform as comma-separated samples.
 */
public class EcgEntity {
    private int id;
    private String time;
    private int hr;
    private int result;
    @SerializedName("result_cn")
    private String resultCn;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultCn() {
        return resultCn;
    }

    public void setResultCn(String resultCn) {
        this.resultCn = resultCn;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * JSON of this entity; the screen caches it under a preference key and reads it back with Gson.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
