/*
 * Holds one medical record as text fields. Dosage and frequency each pair an amount with a
 * separate unit string, and all four are read-only through this class, while the other fields have
 * setters.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A medication, check, diagnosis or operation record.
 */
public class MedEntity {
    private String name;
    /**
     * Gson maps the snake_case JSON keys onto these camel-case fields through SerializedName;
     * renaming a JSON key means changing the annotation, not the field.
     */
    @SerializedName("category_cn")
    private String categoryCn;
    /**
     * Kept as a String, so no number parsing or range check happens here.
     */
    private String dosage;
    @SerializedName("dosage_unit")
    private String dosageUnit;
    private String frequency;
    @SerializedName("frequency_unit")
    private String frequencyUnit;
    private String imgurl;
    private String remarks;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryCn() {
        return categoryCn;
    }

    public void setCategoryCn(String categoryCn) {
        this.categoryCn = categoryCn;
    }

    public String getDosage() {
        return dosage;
    }

    public String getDosageUnit() {
        return dosageUnit;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getFrequencyUnit() {
        return frequencyUnit;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
