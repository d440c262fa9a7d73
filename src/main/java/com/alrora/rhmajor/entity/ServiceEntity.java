/*
 * Holds one service a doctor offers: an id, a name, content, a price, the doctor's own price and
 * an int activate value.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A doctor's service (service/index rows); rPrice is the doctor's own price.
 */
public class ServiceEntity {
    private int id;
    private String name;
    private String content;
    /**
     * price and rPrice are Double wrappers and may be null, so check for null before unboxing them
     * for arithmetic.
     */
    private Double price;
    /**
     * The JSON key r_price maps to rPrice, whose accessors are getrPrice and setrPrice with a
     * lower-case r.
     */
    @SerializedName("r_price")
    private Double rPrice;
    private int activate;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Double getPrice() {
        return price;
    }

    public Double getrPrice() {
        return rPrice;
    }

    public void setrPrice(Double rPrice) {
        this.rPrice = rPrice;
    }

    public int getActivate() {
        return activate;
    }

    public void setActivate(int activate) {
        this.activate = activate;
    }
}
