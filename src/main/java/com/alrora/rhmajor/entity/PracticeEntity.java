/*
 * Holds the doctor's practice profile for reading and saving: id and label pairs for attr, pfd,
 * depa, job and organ, certificate strings, four region ids, an address, an organization name and
 * the audit state with its label. Each snake_case JSON key is bound through @SerializedName, so
 * the JSON names stay fixed whatever the Java fields are called.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The doctor's practice information (practice/index, practice/save); auditStatus 0 pending, 2 rejected.
 */
public class PracticeEntity {
    /**
     * Ids are Integer wrappers, so an option that was never chosen stays null and can be told
     * apart from id 0; unboxing one without a null check throws.
     */
    @SerializedName("attr_id")
    private Integer attrId;
    /**
     * Each *_cn string is the label paired with the id above it. Label and id are separate fields,
     * and setting one does not change the other.
     */
    @SerializedName("attr_cn")
    private String attrCn;
    @SerializedName("pfd_id")
    private Integer pfdId;
    @SerializedName("pfd_cn")
    private String pfdCn;
    @SerializedName("depa_id")
    private Integer depaId;
    @SerializedName("depa_cn")
    private String depaCn;
    @SerializedName("job_id")
    private Integer jobId;
    @SerializedName("job_cn")
    private String jobCn;
    /**
     * cert has no annotation and maps to the JSON key cert, while otherCert maps to other_cert.
     */
    private String cert;
    @SerializedName("other_cert")
    private String otherCert;
    /**
     * Region ids are strings, unlike the other ids, so compare them with equals, not ==.
     */
    @SerializedName("province_id")
    private String provinceId;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("district_id")
    private String districtId;
    @SerializedName("street_id")
    private String streetId;
    private String address;
    @SerializedName("organ_id")
    private Integer organId;
    @SerializedName("organ_cn")
    private String organCn;
    /**
     * organization has no annotation, so Gson reads it from the key organization, separately from
     * organ_id and organ_cn.
     */
    private String organization;
    /**
     * auditStatus is a primitive int, so a missing audit_status reads 0, the same value the
     * documented pending state uses.
     */
    @SerializedName("audit_status")
    private int auditStatus;
    @SerializedName("audit_cn")
    private String auditCn;

    public Integer getAttrId() {
        return attrId;
    }

    public void setAttrId(Integer attrId) {
        this.attrId = attrId;
    }

    public String getAttrCn() {
        return attrCn;
    }

    public Integer getPfdId() {
        return pfdId;
    }

    public void setPfdId(Integer pfdId) {
        this.pfdId = pfdId;
    }

    public String getPfdCn() {
        return pfdCn;
    }

    public void setPfdCn(String pfdCn) {
        this.pfdCn = pfdCn;
    }

    public Integer getDepaId() {
        return depaId;
    }

    public void setDepaId(Integer depaId) {
        this.depaId = depaId;
    }

    public String getDepaCn() {
        return depaCn;
    }

    public void setDepaCn(String depaCn) {
        this.depaCn = depaCn;
    }

    public Integer getJobId() {
        return jobId;
    }

    public void setJobId(Integer jobId) {
        this.jobId = jobId;
    }

    public String getJobCn() {
        return jobCn;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getOtherCert() {
        return otherCert;
    }

    public void setOtherCert(String otherCert) {
        this.otherCert = otherCert;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getOrganId() {
        return organId;
    }

    public void setOrganId(Integer organId) {
        this.organId = organId;
    }

    public String getOrganCn() {
        return organCn;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAuditCn() {
        return auditCn;
    }
}
