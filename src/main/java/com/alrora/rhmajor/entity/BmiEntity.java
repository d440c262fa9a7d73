/*
 * Holds one body composition record as plain fields; every scalar value is read-only through this
 * class, and only the metric list can be replaced after the object is built.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A body composition record (bmi/index rows, bmi/info): its headline values and metric list.
 */
public class BmiEntity {
    private int id;
    private String time;
    private double weight;
    private double bmi;
    /**
     * Gson maps the JSON key body_fat_percent onto this camel-case field; without the annotation
     * Gson would look for bodyFatPercent and the value would stay 0.0.
     */
    @SerializedName("body_fat_percent")
    private double bodyFatPercent;
    private List<BmiStandardEntity> standard;

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public double getWeight() {
        return weight;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBodyFatPercent() {
        return bodyFatPercent;
    }

    public List<BmiStandardEntity> getStandard() {
        return standard;
    }

    public void setStandard(List<BmiStandardEntity> standard) {
        this.standard = standard;
    }
}
