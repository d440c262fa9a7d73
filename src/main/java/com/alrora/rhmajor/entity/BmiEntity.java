package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * A body composition record (bmi/info): its metric list.
 */
public class BmiEntity {
    private List<BmiStandardEntity> standard;

    public List<BmiStandardEntity> getStandard() {
        return standard;
    }

    public void setStandard(List<BmiStandardEntity> standard) {
        this.standard = standard;
    }
}
