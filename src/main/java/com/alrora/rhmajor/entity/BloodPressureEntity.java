/*
 * Holds one blood pressure record as Gson maps it from JSON, with the snake_case keys bound by
 * @SerializedName; toString returns the JSON so the record can be cached as text and restored. The
 * pressures, pulse and the systolic and diastolic levels are ints, so a missing key reads as 0,
 * while pulseLevel is an Integer and stays null.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A blood pressure reading; levels 0-4 (1-2 low, 3-4 high).
 */
public class BloodPressureEntity {
    private int id;
    private String time;
    private String tag;
    private int type;
    @SerializedName("systolic_pressure")
    private int systolicPressure;
    @SerializedName("diastolic_pressure")
    private int diastolicPressure;
    private int pulse;
    /**
     * The systolic and diastolic levels have getters but no setters, so only Gson sets them from
     * JSON.
     */
    @SerializedName("systolic_level")
    private int systolicLevel;
    @SerializedName("diastolic_level")
    private int diastolicLevel;
    @SerializedName("pulse_level")
    private Integer pulseLevel;

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSystolicPressure() {
        return systolicPressure;
    }

    public void setSystolicPressure(int systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public int getDiastolicPressure() {
        return diastolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public int getSystolicLevel() {
        return systolicLevel;
    }

    public int getDiastolicLevel() {
        return diastolicLevel;
    }

    public Integer getPulseLevel() {
        return pulseLevel;
    }

    public void setPulseLevel(Integer pulseLevel) {
        this.pulseLevel = pulseLevel;
    }

    /**
     * JSON of this entity; the screen caches it under a preference key and reads it back with Gson.
     */
    @Override
    public String toString() {
        // Null fields such as time, tag or pulseLevel are left out of this JSON, so reading it
        // back restores them as null.
        return new Gson().toJson(this);
    }
}
