/*
 * Carries the option lists offered when editing practice data: five ItemEntity lists and a list of
 * areas.
 */
package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The option lists of practice/getConfig.
 */
public class PracticeResponse {
    private List<ItemEntity> attr;
    private List<ItemEntity> pfd;
    private List<ItemEntity> depa;
    private List<ItemEntity> job;
    /**
     * area is the only list here with a setter; the other five are filled only through their
     * fields.
     */
    private List<AreaEntity> area;
    private List<ItemEntity> organ;

    public List<ItemEntity> getAttr() {
        return attr;
    }

    public List<ItemEntity> getPfd() {
        return pfd;
    }

    public List<ItemEntity> getDepa() {
        return depa;
    }

    public List<ItemEntity> getJob() {
        return job;
    }

    public List<AreaEntity> getArea() {
        return area;
    }

    public void setArea(List<AreaEntity> area) {
        this.area = area;
    }

    public List<ItemEntity> getOrgan() {
        return organ;
    }
}
