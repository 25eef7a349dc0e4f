/*
 * Holds one option from any of the three SmartAipSettingData lists. Gson's alternate key names let
 * a single class read each list's own code and label keys into the shared code and text fields.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SmartAipSettingInfo implements Serializable{

    @SerializedName("RECOM_REASON")
    private String recommandReason;
    /**
     * Filled from REFERENCE_LINE_CODE, RANGE_CODE or REFERENCE_INDEX_CODE, whichever the entry
     * carries, so the code is read the same way for every list.
     */
    @SerializedName(value = "REFERENCE_LINE_CODE",alternate = {"RANGE_CODE","REFERENCE_INDEX_CODE"})
    private String code;
    /** 描述*/
    @SerializedName("INTRODUCTCE")
    private String desc;
    /**
     * Takes the label from REFERENCE_LINE, RANGE or REFERENCE_INDEX in the same way that code
     * takes its value.
     */
    @SerializedName(value = "REFERENCE_LINE",alternate = {"RANGE","REFERENCE_INDEX"})
    private String text;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getRecommandReason() {
        return recommandReason;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns this so an option can be built in code with setCode(c).setText(t); the reason and
     * description have no setters.
     */
    public SmartAipSettingInfo setCode(String code) {
        this.code = code;
        return this;
    }

    public SmartAipSettingInfo setText(String text) {
        this.text = text;
        return this;
    }
}
