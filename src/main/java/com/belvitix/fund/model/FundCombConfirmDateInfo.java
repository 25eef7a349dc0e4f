/*
 * Gson-mapped trio of dates for a combination trade: the trade day, the confirmation day and the
 * arrival day. Each is kept as the raw string under its JSON key, with plain getters and setters,
 * and no order among the three dates is checked here.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FundCombConfirmDateInfo implements Serializable {


    /**
     * 交易日
     */
    @SerializedName(value = "TRANS_DATE")
    private String mTRANSDATE;

    /**
     *  确认日
     */
    @SerializedName(value = "CONFIRM_DATE")
    private String mCONFIRMDATE;

    /**
     *  到账日
     */
    @SerializedName(value = "ARRIVED_DATE")
    private String mARRIVEDDATE;

    public String getTRANSDATE() {
        return mTRANSDATE;
    }

    public void setTRANSDATE(String mTRANSDATE) {
        this.mTRANSDATE = mTRANSDATE;
    }

    public String getCONFIRMDATE() {
        return mCONFIRMDATE;
    }

    public void setCONFIRMDATE(String mCONFIRMDATE) {
        this.mCONFIRMDATE = mCONFIRMDATE;
    }

    public String getARRIVEDDATE() {
        return mARRIVEDDATE;
    }

    public void setARRIVEDDATE(String mARRIVEDDATE) {
        this.mARRIVEDDATE = mARRIVEDDATE;
    }

}
