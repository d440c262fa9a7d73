/*
 * Plain holder for one money entry; money is kept as a String, not a number, and has no setter, so
 * this class offers no way to change it once it is set.
 */
package com.alrora.rhmajor.entity;

/**
 * An income or expense entry (user/capital rows).
 */
public class CapitalEntity {
    private int id;
    private String name;
    private String money;
    private String createtime;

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

    public String getMoney() {
        return money;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
