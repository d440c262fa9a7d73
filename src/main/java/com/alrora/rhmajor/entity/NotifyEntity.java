/*
 * Holds one system notification as received: an id, an optional tid, a type with its label, a
 * name, a description and a creation time.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A system notification (publics/notify); type is follow, up, order, work, push or upd.
 */
public class NotifyEntity {
    private int id;
    /**
     * Unlike id, tid is an Integer, so it can be null; check it before unboxing.
     */
    private Integer tid;
    private String type;
    /**
     * Gson maps the JSON key type_cn onto typeCn.
     */
    @SerializedName("type_cn")
    private String typeCn;
    private String name;
    private String desc;
    private String createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeCn() {
        return typeCn;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
