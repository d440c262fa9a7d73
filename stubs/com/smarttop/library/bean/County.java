package com.smarttop.library.bean;

/** Stand-in for the address picker's county (district) record: id and name from the region file. */
public class County {
    public int id;
    public String name;

    public County(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
