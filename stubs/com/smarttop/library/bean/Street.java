package com.smarttop.library.bean;

/** Stand-in for the address picker's street record: id and name from the region file. */
public class Street {
    public int id;
    public String name;

    public Street(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
