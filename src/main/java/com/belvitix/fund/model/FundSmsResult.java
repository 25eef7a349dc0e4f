/*
 * Carries four string fields, MSG, RESULT, STATUS and FLAG, each with a plain getter and setter.
 * Nothing here checks or interprets them, so any of them may be null until set.
 */
package com.belvitix.fund.model;

public class FundSmsResult {

    private String MSG;
    private String RESULT;
    private String STATUS;
    private String FLAG;

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }
}
