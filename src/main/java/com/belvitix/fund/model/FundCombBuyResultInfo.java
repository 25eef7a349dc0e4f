/*
 * Gson-mapped result of buying a fund combination: group-level order details kept as strings, plus
 * two lists that split the member funds by outcome. Each @SerializedName value must match the
 * incoming JSON key exactly, spelling included, or Gson leaves the field null. Nothing here parses
 * amounts or dates or interprets the status; callers get the raw strings.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FundCombBuyResultInfo implements Serializable {

    @SerializedName(value = "GROUP_NAME")
    private String mGROUPNAME;
    /**
     * Kept as text, so any numeric formatting or parsing is left to the caller.
     */
    @SerializedName(value = "APPLY_AMOUNT")
    private String mAPPLYAMOUNT;
    /**
     * Raw status string; no set of allowed values is enforced here.
     */
    @SerializedName(value = "PURCHASE_STATUS")
    private String mPURCHASESTATUS;
    @SerializedName(value = "BANK_CARD_NO")
    private String mBANKCARDNO;
    @SerializedName(value = "COMAPP_SHEETNO")
    private String mCOMAPPSHEETNO;
    @SerializedName(value = "CHANNEL_NAME")
    private String mCHANNELNAME;
    /**
     * Both dates stay in whatever string form arrives in the JSON.
     */
    @SerializedName(value = "APPLY_DATE")
    private String mAPPLYDATE;
    @SerializedName(value = "CONFIRM_DATE")
    private String mCONFIRMDATE;
    /**
     * Uses the same element type as SUCCESS_LIST, so a member fund's outcome is known only from
     * which list holds it. Either list is null when its key is absent from the JSON.
     */
    @SerializedName(value = "FAILE_LIST")
    private List<FundCombBuyPartSuccessInfo> mFAILELIST;
    @SerializedName(value = "SUCCESS_LIST")
    private List<FundCombBuyPartSuccessInfo> mSUCCESSLIST;

    public String getGROUPNAME() {
        return mGROUPNAME;
    }

    public void setGROUPNAME(String mGROUPNAME) {
        this.mGROUPNAME = mGROUPNAME;
    }

    public String getAPPLYAMOUNT() {
        return mAPPLYAMOUNT;
    }

    public void setAPPLYAMOUNT(String mAPPLYAMOUNT) {
        this.mAPPLYAMOUNT = mAPPLYAMOUNT;
    }

    public String getPURCHASESTATUS() {
        return mPURCHASESTATUS;
    }

    public void setPURCHASESTATUS(String mPURCHASESTATUS) {
        this.mPURCHASESTATUS = mPURCHASESTATUS;
    }

    public String getBANKCARDNO() {
        return mBANKCARDNO;
    }

    public void setBANKCARDNO(String mBANKCARDNO) {
        this.mBANKCARDNO = mBANKCARDNO;
    }

    public String getCOMAPPSHEETNO() {
        return mCOMAPPSHEETNO;
    }

    public void setCOMAPPSHEETNO(String mCOMAPPSHEETNO) {
        this.mCOMAPPSHEETNO = mCOMAPPSHEETNO;
    }

    public String getCHANNELNAME() {
        return mCHANNELNAME;
    }

    public void setCHANNELNAME(String mCHANNELNAME) {
        this.mCHANNELNAME = mCHANNELNAME;
    }

    public String getAPPLYDATE() {
        return mAPPLYDATE;
    }

    public void setAPPLYDATE(String mAPPLYDATE) {
        this.mAPPLYDATE = mAPPLYDATE;
    }

    public String getCONFIRMDATE() {
        return mCONFIRMDATE;
    }

    public void setCONFIRMDATE(String mCONFIRMDATE) {
        this.mCONFIRMDATE = mCONFIRMDATE;
    }

    public List<FundCombBuyPartSuccessInfo> getFAILELIST() {
        return mFAILELIST;
    }

    public void setFAILELIST(List<FundCombBuyPartSuccessInfo> mFAILELIST) {
        this.mFAILELIST = mFAILELIST;
    }

    public List<FundCombBuyPartSuccessInfo> getSUCCESSLIST() {
        return mSUCCESSLIST;
    }

    public void setSUCCESSLIST(List<FundCombBuyPartSuccessInfo> mSUCCESSLIST) {
        this.mSUCCESSLIST = mSUCCESSLIST;
    }
}
