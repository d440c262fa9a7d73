package com.smarttop.library.bean;

/** Stand-in for the address picker's city record: id and name from the region file. */
public class City {
    public int id;
    public String name;

    public City(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
