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
    private List<AreaEntity> area;
    private List<ItemEntity> organ;

    public List<ItemEntity> getAttr() {
        return attr;
    }

    public void setAttr(List<ItemEntity> attr) {
        this.attr = attr;
    }

    public List<ItemEntity> getPfd() {
        return pfd;
    }

    public void setPfd(List<ItemEntity> pfd) {
        this.pfd = pfd;
    }

    public List<ItemEntity> getDepa() {
        return depa;
    }

    public void setDepa(List<ItemEntity> depa) {
        this.depa = depa;
    }

    public List<ItemEntity> getJob() {
        return job;
    }

    public void setJob(List<ItemEntity> job) {
        this.job = job;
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

    public void setOrgan(List<ItemEntity> organ) {
        this.organ = organ;
    }
}
