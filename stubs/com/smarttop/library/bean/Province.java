package com.smarttop.library.bean;

/** Stand-in for the address picker's province record: id and name from the region file. */
public class Province {
    public int id;
    public String name;

    public Province(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
