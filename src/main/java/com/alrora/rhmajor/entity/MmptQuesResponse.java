/*
 * Bundles what a test screen needs in one answer: the question list, the verdict rules, the factor
 * rows and the test itself, together with two counts.
 */
package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The question set of a test (mmpt_question/info).
 */
public class MmptQuesResponse {
    /**
     * sum and total are Integer wrappers, so either may be null; unboxing one into an int without
     * a null check throws.
     */
    private Integer sum;
    private Integer total;
    private List<MmptQuesEntity> data;
    private List<MmptQuesResultEntity> result;
    private List<MmptQuesFactorEntity> factor;
    /**
     * The test that this question set belongs to.
     */
    private MmptEntity mmpt;

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<MmptQuesEntity> getData() {
        return data;
    }

    public void setData(List<MmptQuesEntity> data) {
        this.data = data;
    }

    public List<MmptQuesResultEntity> getResult() {
        return result;
    }

    public void setResult(List<MmptQuesResultEntity> result) {
        this.result = result;
    }

    public List<MmptQuesFactorEntity> getFactor() {
        return factor;
    }

    public void setFactor(List<MmptQuesFactorEntity> factor) {
        this.factor = factor;
    }

    public MmptEntity getMmpt() {
        return mmpt;
    }
}
