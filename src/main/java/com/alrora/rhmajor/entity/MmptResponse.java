/*
 * Carries the test catalogue as an area list, a test list and an int position that reads 0 when it
 * is never set.
 */
package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The test catalogue (mmpt_question/area, mmpt_question/index).
 */
public class MmptResponse {
    private List<MmptAreaEntity> area;
    private int position;
    /**
     * The list of tests; it stays null until it is set.
     */
    private List<MmptEntity> data;

    public List<MmptAreaEntity> getArea() {
        return area;
    }

    public void setArea(List<MmptAreaEntity> area) {
        this.area = area;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<MmptEntity> getData() {
        return data;
    }

    public void setData(List<MmptEntity> data) {
        this.data = data;
    }
}
