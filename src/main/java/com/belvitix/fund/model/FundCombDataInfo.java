/*
 * Gson-mapped member fund inside a combination's detail, holding its name, code, weight and risk
 * type and also exposing them through IFundGroupChecker. The interface getters return the same
 * fields as the upper-case getters, so both paths always give the same values.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 组合详情，子基金信息
 */
public class FundCombDataInfo implements IFundGroupChecker, Serializable {

    /**
     * Weight stored as a double; this class does not define its scale or whether the members sum
     * to a fixed total.
     */
    @SerializedName(value = "MEM_FUND_PERCENT")
    private double mMEMFUNDPERCENT;
    @SerializedName(value = "MEM_FUND_NAME")
    private String mMEMFUNDNAME;
    @SerializedName(value = "MEM_FUND_CODE")
    private String mMEMFUNDCODE;
    //风险等级
    @SerializedName(value = "RISK_TYPE")
    private String mRISKTYPE;

    public String getMEMFUNDCODE() {
        return mMEMFUNDCODE;
    }

    public void setMEMFUNDCODE(String mMEMFUNDCODE) {
        this.mMEMFUNDCODE = mMEMFUNDCODE;
    }

    public String getMEMFUNDNAME() {
        return mMEMFUNDNAME;
    }

    public void setMEMFUNDNAME(String mMEMFUNDNAME) {
        this.mMEMFUNDNAME = mMEMFUNDNAME;
    }

    public double getMEMFUNDPERCENT() {
        return mMEMFUNDPERCENT;
    }

    public void setMEMFUNDPERCENT(double mMEMFUNDPERCENT) {
        this.mMEMFUNDPERCENT = mMEMFUNDPERCENT;
    }

    public String getRISKTYPE() {
        return mRISKTYPE;
    }

    public void setRISKTYPE(String mRISKTYPE) {
        this.mRISKTYPE = mRISKTYPE;
    }

    @Override
    public String getRisk() {
        return mRISKTYPE;
    }

    @Override
    public String getFundName() {
        return mMEMFUNDNAME;
    }

    @Override
    public String getFundCode() {
        return mMEMFUNDCODE;
    }

    /**
     * Always returns false for member funds, whatever their RISK_TYPE.
     */
    @Override
    public boolean isNoticeRiskWarning() {
        return false;
    }
}
