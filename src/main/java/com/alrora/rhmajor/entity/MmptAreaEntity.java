/*
 * Holds one test area with its id, name, list of tests and a selection flag, all mutable through
 * setters.
 */
package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * A test area (mmpt_question/area); data caches its tests on the client.
 */
public class MmptAreaEntity {
    private int id;
    private String name;
    private List<MmptEntity> data;
    /**
     * Defaults to false; the spelling selectd is used as it stands by isSelectd and setSelectd.
     */
    private boolean selectd;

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

    public List<MmptEntity> getData() {
        return data;
    }

    public void setData(List<MmptEntity> data) {
        this.data = data;
    }

    public boolean isSelectd() {
        return selectd;
    }

    public void setSelectd(boolean selectd) {
        this.selectd = selectd;
    }
}
