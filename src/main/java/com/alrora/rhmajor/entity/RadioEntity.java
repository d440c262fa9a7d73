/*
 * Holds one switch row: an int id and type, a name, a description and whether the switch is on,
 * all given at construction and changeable through setters.
 */
package com.alrora.rhmajor.entity;

/**
 * A switch row of a settings list.
 */
public class RadioEntity {
    private int id;
    private int type;
    private String name;
    private String desc;
    /**
     * checked is a primitive boolean, so each row starts with the state passed to the constructor
     * and changes only through setChecked.
     */
    private boolean checked;

    public RadioEntity(int id, int type, String name, String desc, boolean checked) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.desc = desc;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
