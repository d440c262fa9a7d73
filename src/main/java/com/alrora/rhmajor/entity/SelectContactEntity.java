/*
 * Holds one contact offered in the group picker: an int id, a name, an icon string and a flag, all
 * set through the single constructor.
 */
package com.alrora.rhmajor.entity;

/**
 * A contact in the group picker; exist marks one already in the group.
 */
public class SelectContactEntity {
    private int id;
    private String name;
    private String icon;
    /**
     * exist is passed in the constructor and can be changed later through setExist.
     */
    private boolean exist;

    public SelectContactEntity(int id, String name, String icon, boolean exist) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.exist = exist;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
