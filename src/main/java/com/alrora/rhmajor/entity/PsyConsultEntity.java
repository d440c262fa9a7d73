/*
 * Holds one consultation record for reading and saving: the uid and full name, an int status,
 * three text sections named record, propose and ppn (each paired with an image URL string), and a
 * time.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A psychological consultation record (psy_consult/info, psy_consult/save); status 1 released, 2 draft.
 */
public class PsyConsultEntity {
    /**
     * uid is a primitive int and reads 0 when the JSON omits it.
     */
    private int uid;
    private String fullname;
    /**
     * status is a primitive int, so an unset status reads 0, which is neither the released value 1
     * nor the draft value 2.
     */
    private int status;
    private String record;
    /**
     * Each text section has its own *_img_url key; Gson maps record_img_url, propose_img_url and
     * ppn_img_url onto the camelCase fields.
     */
    @SerializedName("record_img_url")
    private String recordImgUrl;
    private String propose;
    @SerializedName("propose_img_url")
    private String proposeImgUrl;
    private String ppn;
    @SerializedName("ppn_img_url")
    private String ppnImgUrl;
    private String time;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getRecordImgUrl() {
        return recordImgUrl;
    }

    public void setRecordImgUrl(String recordImgUrl) {
        this.recordImgUrl = recordImgUrl;
    }

    public String getPropose() {
        return propose;
    }

    public void setPropose(String propose) {
        this.propose = propose;
    }

    public String getProposeImgUrl() {
        return proposeImgUrl;
    }

    public void setProposeImgUrl(String proposeImgUrl) {
        this.proposeImgUrl = proposeImgUrl;
    }

    public String getPpn() {
        return ppn;
    }

    public void setPpn(String ppn) {
        this.ppn = ppn;
    }

    public String getPpnImgUrl() {
        return ppnImgUrl;
    }

    public void setPpnImgUrl(String ppnImgUrl) {
        this.ppnImgUrl = ppnImgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
