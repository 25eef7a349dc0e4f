/*
 * Holds the result of identity-card recognition, mapped by Gson, where each SerializedName takes
 * the capitalised key with a lower case alternate. Only the fields of the side that was read are
 * filled; the others stay null. The two native path fields have no annotation and no recognition
 * key, so they are filled through their setters after parsing, and they keep their Java names if
 * the object is turned back into JSON.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of identity-card recognition (rest/fund/ocr/idCard). The recognition service answers with
 * upper camel case keys (Name, IdNum, ValidDate...); the lower case spellings are accepted too.
 * The front side fills name, sex, nation, birth, address and idNum, the back side authority and
 * validDate ("2015.03.01-2035.03.01"). The two native paths are the local photos, set by the app
 * before the model is posted on.
 */
public class IdCardModel {

    @SerializedName(value = "Name", alternate = {"name"})
    private String name;
    @SerializedName(value = "Sex", alternate = {"sex"})
    private String sex;
    @SerializedName(value = "Nation", alternate = {"nation"})
    private String nation;
    @SerializedName(value = "Birth", alternate = {"birth"})
    private String birth;
    @SerializedName(value = "Address", alternate = {"address"})
    private String address;
    @SerializedName(value = "IdNum", alternate = {"idNum"})
    private String idNum;
    @SerializedName(value = "Authority", alternate = {"authority"})
    private String authority;
    /**
     * Kept as raw text; the start and end dates are not split or checked here, so code that parses
     * it must handle null or a missing dash.
     */
    @SerializedName(value = "ValidDate", alternate = {"validDate"})
    private String validDate;

    /**
     * Setting one side's path does not touch the other, so a caller that photographed both sides
     * must set both.
     */
    private String frontNativePath;
    private String backNativePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getFrontNativePath() {
        return frontNativePath;
    }

    public void setFrontNativePath(String frontNativePath) {
        this.frontNativePath = frontNativePath;
    }

    public String getBackNativePath() {
        return backNativePath;
    }

    public void setBackNativePath(String backNativePath) {
        this.backNativePath = backNativePath;
    }

    /**
     * Leaves out name, number and address, so the result can go to the log.
     */
    @Override
    public String toString() {
        // Null fields print as the text null in quotes; for example, a front-only scan shows
        // authority='null' and validDate='null'. The two photo paths are left out as well.
        return "IdCardModel{" +
                "sex='" + sex + '\'' +
                ", nation='" + nation + '\'' +
                ", birth='" + birth + '\'' +
                ", authority='" + authority + '\'' +
                ", validDate='" + validDate + '\'' +
                '}';
    }
}
