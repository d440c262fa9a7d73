/*
 * Holds one service order as received: its id, an int status code with its label, expiry and
 * creation times, and two names.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A service order (order/service rows); status 20 pending, 30 refused, 40 accepted, 50 done.
 */
public class OrderEntity {
    /**
     * Gson fills these fields from the snake_case keys order_id and status_cn. Renaming the Java
     * fields is harmless, but changing the annotation values breaks the mapping.
     */
    @SerializedName("order_id")
    private String orderId;
    /**
     * status is a primitive int, so a missing status reads 0, which is none of the documented
     * codes 20, 30, 40 or 50.
     */
    private int status;
    @SerializedName("status_cn")
    private String statusCn;
    private String expiretime;
    private String name;
    private String fullname;
    private String createtime;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public void setStatusCn(String statusCn) {
        this.statusCn = statusCn;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
