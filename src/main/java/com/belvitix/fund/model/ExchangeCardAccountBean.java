/*
 * Holds five strings: a success value and two flag and message pairs, named on-way and fixed. The
 * class is Serializable and unannotated, so keys must match the field names exactly.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class ExchangeCardAccountBean implements Serializable {

    /**
     * Even the success value is a string, so callers compare text rather than a boolean or a
     * number.
     */
    private String IS_SUCCESS;
    private String onWayFlag;
    private String onWayMsg;
    private String fixedFlag;
    private String fixedMsg;

    public String getIS_SUCCESS() {
        return IS_SUCCESS;
    }

    public void setIS_SUCCESS(String IS_SUCCESS) {
        this.IS_SUCCESS = IS_SUCCESS;
    }

    public String getOnWayFlag() {
        return onWayFlag;
    }

    public void setOnWayFlag(String onWayFlag) {
        this.onWayFlag = onWayFlag;
    }

    public String getOnWayMsg() {
        return onWayMsg;
    }

    public void setOnWayMsg(String onWayMsg) {
        this.onWayMsg = onWayMsg;
    }

    public String getFixedFlag() {
        return fixedFlag;
    }

    public void setFixedFlag(String fixedFlag) {
        this.fixedFlag = fixedFlag;
    }

    public String getFixedMsg() {
        return fixedMsg;
    }

    public void setFixedMsg(String fixedMsg) {
        this.fixedMsg = fixedMsg;
    }
}
