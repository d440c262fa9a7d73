/*
 * Carries one person's profile as Gson reads it from several endpoints. Because it is Serializable
 * and its fields are strings, boxed numbers and one int, a whole instance can be put in an Intent
 * or Bundle extra. Each endpoint fills only some fields, and the boxed ones stay null where a key
 * is absent, so readers must null-check before unboxing. The client-set sort fields also carry
 * @SerializedName, so Gson writes them under sort_id and sort_name if this object is serialized.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user or member (user/info, member/index, friend/index, the "user" of index/index, the message of
 * ecg/info). sex 1 is male; birthdayCn is the age. Own profile uses head and phone, a member headurl and
 * mobile. sortId and sortName are set on the client.
 */
public class UserEntity implements Serializable {
    /**
     * Boxed, so an answer without user_id leaves it null instead of 0.
     */
    @SerializedName("user_id")
    private Integer userId;
    private String fullname;
    private String head;
    private String headurl;
    private Integer sex;
    @SerializedName("sex_cn")
    private String sexCn;
    @SerializedName("id_card")
    private String idCard;
    /**
     * birthday is the raw string from the JSON. birthdayCn is a separate number and is not derived
     * from it here.
     */
    private String birthday;
    @SerializedName("birthday_cn")
    private Integer birthdayCn;
    private Integer stature;
    /**
     * weight, phone and profile have no setters, so they only ever hold what the JSON gave.
     */
    private Double weight;
    private String phone;
    private String mobile;
    /**
     * The Integer type is null when absent, while directClass below is a primitive and reads 0.
     */
    private Integer type;
    @SerializedName("direct_class")
    private int directClass;
    private String profile;
    @SerializedName("sort_id")
    private String sortId;
    @SerializedName("sort_name")
    private String sortName;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getHead() {
        return head;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSexCn() {
        return sexCn;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getBirthdayCn() {
        return birthdayCn;
    }

    public void setBirthdayCn(Integer birthdayCn) {
        this.birthdayCn = birthdayCn;
    }

    public Integer getStature() {
        return stature;
    }

    public void setStature(Integer stature) {
        this.stature = stature;
    }

    public Double getWeight() {
        return weight;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getDirectClass() {
        return directClass;
    }

    public void setDirectClass(int directClass) {
        this.directClass = directClass;
    }

    public String getProfile() {
        return profile;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
