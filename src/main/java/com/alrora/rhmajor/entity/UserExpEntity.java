/*
 * Holds a member's saved service choices as Gson reads them from user/soc, and every field has a
 * setter so the choices can be changed in place. Single choices are boxed Integer ids that stay
 * null until set. hmdId keeps several ids in one comma-joined string, with hmdName beside it as
 * display text.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A member's service data (user/soc "exp"); hmdId holds ids like "3,5".
 */
public class UserExpEntity {
    @SerializedName("industry_id")
    private Integer industryId;
    /**
     * A reader splits this on commas to get the ids, e.g. "3,5" gives 3 and 5. hmdName is stored
     * separately and is not rebuilt from these ids here.
     */
    @SerializedName("hmd_id")
    private String hmdId;
    @SerializedName("hmd_name")
    private String hmdName;
    /**
     * The four region ids run from province down to street, each in its own boxed field, so a
     * partly filled address leaves the lower levels null.
     */
    @SerializedName("province_id")
    private Integer provinceId;
    @SerializedName("city_id")
    private Integer cityId;
    @SerializedName("district_id")
    private Integer districtId;
    @SerializedName("street_id")
    private Integer streetId;
    /**
     * address is free text kept next to the region ids, and nothing here checks it against them.
     */
    private String address;
    private String cc;
    /**
     * rl, iadl and svc each hold a single id, unlike hmd's comma-joined string.
     */
    @SerializedName("rl_id")
    private Integer rlId;
    @SerializedName("iadl_id")
    private Integer iadlId;
    @SerializedName("svc_id")
    private Integer svcId;
    @SerializedName("service_point")
    private String servicePoint;

    public Integer getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Integer industryId) {
        this.industryId = industryId;
    }

    public String getHmdId() {
        return hmdId;
    }

    public void setHmdId(String hmdId) {
        this.hmdId = hmdId;
    }

    public String getHmdName() {
        return hmdName;
    }

    public void setHmdName(String hmdName) {
        this.hmdName = hmdName;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public Integer getStreetId() {
        return streetId;
    }

    public void setStreetId(Integer streetId) {
        this.streetId = streetId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public Integer getRlId() {
        return rlId;
    }

    public void setRlId(Integer rlId) {
        this.rlId = rlId;
    }

    public Integer getIadlId() {
        return iadlId;
    }

    public void setIadlId(Integer iadlId) {
        this.iadlId = iadlId;
    }

    public Integer getSvcId() {
        return svcId;
    }

    public void setSvcId(Integer svcId) {
        this.svcId = svcId;
    }

    public String getServicePoint() {
        return servicePoint;
    }

    public void setServicePoint(String servicePoint) {
        this.servicePoint = servicePoint;
    }
}
