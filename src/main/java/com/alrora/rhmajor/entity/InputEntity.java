/*
 * Holds one editable form row; id, name and value come from a constructor, while hint and type are
 * set afterwards through setters.
 */
package com.alrora.rhmajor.entity;

/**
 * One row of an archive form: a label and its value; type "radio" shows yes/no.
 */
public class InputEntity {
    private int id;
    private String name;
    private String value;
    private String hint;
    /**
     * Null until setType is called; a check against "radio" should call equals on the literal so a
     * null type gives false.
     */
    private String type;
    private boolean disable;

    /**
     * Leaves disable false, so the row starts enabled; hint and type stay null until set.
     */
    public InputEntity(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    /**
     * Same as the three-argument form, but also fixes from the start whether the row is disabled.
     */
    public InputEntity(int id, String name, String value, boolean disable) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.disable = disable;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
