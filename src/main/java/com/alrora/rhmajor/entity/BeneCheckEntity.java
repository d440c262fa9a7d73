/*
 * Holds one blood sugar, uric acid or cholesterol record, either filled by Gson from JSON or built
 * with the (id, name) constructor. toString gives the object's JSON, so a record can be stored as
 * text and rebuilt with Gson.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A blood sugar, uric acid or cholesterol reading (blood_sugar/blood_ua/chol).
 * type 1 is a device reading; warningLevel 0-4.
 */
public class BeneCheckEntity {
    private int id;
    private String name;
    private String time;
    /**
     * category and warningLevel are Integer, so an absent key stays null; unboxing them without a
     * check throws NullPointerException.
     */
    private Integer category;
    @SerializedName("category_cn")
    private String categoryCn;
    /**
     * A missing value key reads as 0.0.
     */
    private double value;
    private int type;
    @SerializedName("warning_level")
    private Integer warningLevel;

    /**
     * Empty constructor; Gson uses a no-argument constructor when a class has one.
     */
    public BeneCheckEntity() {
    }

    /**
     * Sets only id and name; the other fields keep their defaults, null or 0.
     */
    public BeneCheckEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getCategoryCn() {
        return categoryCn;
    }

    public void setCategoryCn(String categoryCn) {
        this.categoryCn = categoryCn;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getWarningLevel() {
        return warningLevel;
    }

    public void setWarningLevel(Integer warningLevel) {
        this.warningLevel = warningLevel;
    }

    /**
     * JSON of this entity; the screen caches it under a preference key and reads it back with Gson.
     */
    @Override
    public String toString() {
        // Gson leaves null fields out by default, so a record rebuilt from this text has them null
        // again.
        return new Gson().toJson(this);
    }
}
