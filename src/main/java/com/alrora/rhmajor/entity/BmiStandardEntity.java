package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * One body composition metric: its key, value and the bounds of its reference range.
 */
public class BmiStandardEntity {
    private String key;
    private Float value;
    private List<Float> standard;

    public String getKey() {
        return key;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public List<Float> getStandard() {
        return standard;
    }

    public void setStandard(List<Float> standard) {
        this.standard = standard;
    }
}
