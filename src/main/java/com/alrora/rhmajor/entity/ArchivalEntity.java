/*
 * Carries a health archive between JSON and the screens: Gson fills the fields by name, or by the
 * @SerializedName key for the snake_case ones, and writes them back under the same keys. Every
 * field is a String with a plain getter and setter, so values come and go as text, and a key
 * missing from the JSON leaves its field null. Nothing here checks or converts a value, so any
 * format for dates, phone numbers or ID numbers is up to the code that fills or reads the object.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A basic health archive (archival/index answer, the keys of archival/save).
 */
public class ArchivalEntity {
    @SerializedName("id_card")
    private String idCard;
    /**
     * Fields without the annotation, this one through fp, epi and mi, use their Java name as the
     * JSON key, so renaming one changes what is sent and read.
     */
    private String mobile;
    /**
     * Kept as the text the server sends; no date parsing happens here.
     */
    private String birthday;
    private String contact;
    /**
     * The contact phone and relation go with the contact above and map to contact_phone and
     * contact_relation.
     */
    @SerializedName("contact_phone")
    private String contactPhone;
    @SerializedName("contact_relation")
    private String contactRelation;
    private String register;
    private String nation;
    private String address;
    private String company;
    /**
     * Maps to blood_type; like every field here it stays null when the key is absent.
     */
    @SerializedName("blood_type")
    private String bloodType;
    private String rh;
    private String education;
    private String occupation;
    private String marriage;
    /**
     * drug_allergy and other_allergy are separate keys, each read as free text.
     */
    @SerializedName("drug_allergy")
    private String drugAllergy;
    private String expose;
    @SerializedName("other_allergy")
    private String otherAllergy;
    private String disease;
    private String operation;
    private String trauma;
    /**
     * Maps to family_disease; renaming the Java field does not change the key while the annotation
     * stays.
     */
    @SerializedName("family_disease")
    private String familyDisease;
    private String fp;
    private String epi;
    private String mi;

    /**
     * Getters return the stored reference unchanged, null when the JSON lacked the key.
     */
    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactRelation() {
        return contactRelation;
    }

    public void setContactRelation(String contactRelation) {
        this.contactRelation = contactRelation;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getRh() {
        return rh;
    }

    public void setRh(String rh) {
        this.rh = rh;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getDrugAllergy() {
        return drugAllergy;
    }

    public void setDrugAllergy(String drugAllergy) {
        this.drugAllergy = drugAllergy;
    }

    public String getExpose() {
        return expose;
    }

    public void setExpose(String expose) {
        this.expose = expose;
    }

    public String getOtherAllergy() {
        return otherAllergy;
    }

    public void setOtherAllergy(String otherAllergy) {
        this.otherAllergy = otherAllergy;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getTrauma() {
        return trauma;
    }

    public void setTrauma(String trauma) {
        this.trauma = trauma;
    }

    public String getFamilyDisease() {
        return familyDisease;
    }

    public void setFamilyDisease(String familyDisease) {
        this.familyDisease = familyDisease;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public String getEpi() {
        return epi;
    }

    public void setEpi(String epi) {
        this.epi = epi;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }
}
