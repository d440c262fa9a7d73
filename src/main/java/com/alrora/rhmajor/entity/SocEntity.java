package com.alrora.rhmajor.entity;

/**
 * An option of user/soc; id 0 is a need the user typed in.
 */
public class SocEntity {
    private Integer id;
    private String name;

    public SocEntity() {
    }

    public SocEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
