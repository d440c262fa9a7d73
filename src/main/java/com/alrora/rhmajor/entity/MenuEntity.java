/*
 * Holds one menu entry whose icon is a String, unlike ItemEntity whose icon is an int resource; it
 * implements Named and Serializable.
 */
package com.alrora.rhmajor.entity;

import java.io.Serializable;

/**
 * A menu item; also the food that food/create returns. type 2 is a spacer row.
 */
public class MenuEntity implements Serializable, Named {
    private int id;
    private String name;
    private String icon;
    private int type;

    /**
     * Leaves every field at its default, type 0 and strings null, for filling through setters.
     */
    public MenuEntity() {
    }

    public MenuEntity(int id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
