package com.alrora.rhmajor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A menu or option item. Menus build it with an icon resource; type is a display variant of the
 * adapter (MedicalNursingServiceActivity passes a colour resource in it). The option lists of
 * practice/getConfig and the texts of index/about come from the backend.
 */
public class ItemEntity implements Serializable, Named {
    private int id;
    private String name;
    private String unit;
    private String desc;
    private int icon;
    private int type;
    private List<ItemEntity> children;

    public ItemEntity() {
    }

    public ItemEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public ItemEntity(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public ItemEntity(int id, String name, int icon, int type) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public ItemEntity(int id, String name, String unit, String desc, int icon, int type) {
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.desc = desc;
        this.icon = icon;
        this.type = type;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ItemEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ItemEntity> children) {
        this.children = children;
    }
}
