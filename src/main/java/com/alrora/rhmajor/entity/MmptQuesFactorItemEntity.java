package com.alrora.rhmajor.entity;

/**
 * A condition of a factor: where is the condition text, factor the verdict.
 */
public class MmptQuesFactorItemEntity {
    private String where;
    private String factor;
    private String desc;

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
