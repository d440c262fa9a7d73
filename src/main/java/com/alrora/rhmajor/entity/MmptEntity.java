/*
 * Holds one psychological test and is Serializable, so it can be passed or stored whole with Java
 * serialization; sum and sexcheck are boxed, so they can be null when absent.
 */
package com.alrora.rhmajor.entity;

import java.io.Serializable;

/**
 * A psychological test (mmpt_question/index rows, the "mmpt" of mmpt_question/info).
 */
public class MmptEntity implements Serializable {
    private int id;
    private String name;
    private String imgurl;
    private String desc;
    private Integer sum;
    /**
     * Has no setter and is a Boolean, so unboxing it while it is null throws NullPointerException;
     * test it with Boolean.TRUE.equals.
     */
    private Boolean sexcheck;
    /**
     * A primitive int, reading 0 when unset.
     */
    private int sex;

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

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public Boolean getSexcheck() {
        return sexcheck;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
