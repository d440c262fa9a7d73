package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * A region of practice/getConfig: its id and the regions under it.
 */
public class AreaEntity {
    private int id;
    private List<AreaEntity> data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<AreaEntity> getData() {
        return data;
    }

    public void setData(List<AreaEntity> data) {
        this.data = data;
    }
}
