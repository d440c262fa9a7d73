/*
 * Models a hospital service tree: each node can hold a list of child nodes of the same type, so a
 * whole hierarchy nests inside one object. type is a nullable Integer, and children may be null
 * for a node whose children were not loaded.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A hospital service node (hospital/serve); type 41 never loads children.
 */
public class HospitalEntity {
    private int id;
    private String name;
    private Integer type;
    /**
     * Gson reads the mini_id key into this field; it has no setter, so it can't be changed through
     * this class.
     */
    @SerializedName("mini_id")
    private String miniId;
    private String path;
    private String content;
    private List<HospitalEntity> children;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMiniId() {
        return miniId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<HospitalEntity> getChildren() {
        return children;
    }

    public void setChildren(List<HospitalEntity> children) {
        this.children = children;
    }
}
