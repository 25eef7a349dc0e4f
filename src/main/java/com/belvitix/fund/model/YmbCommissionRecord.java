/*
 * Gson fills one commission grant through SerializedName keys on m-prefixed fields, with the
 * description in a nested ExtraInfo object. Renaming a field leaves its wire key untouched.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

/**
 * One commission grant of the till-plus wallet (rows of the commission record list). The keys are
 * the wallet service's camel case names, as in TillPlusRecordTradeInfo. IncomeRecord.transform
 * turns a record into the income list's row.
 */
public class YmbCommissionRecord {

    @SerializedName("orderId")
    private String mOrderId;
    /**
     * Trade date as text; no parsing or time zone handling happens here.
     */
    @SerializedName("orderTradeDate")
    private String mOrderTradeDate;
    /**
     * A double, so a missing tradeAmount reads as 0.0 and looks the same as a zero grant.
     */
    @SerializedName("tradeAmount")
    private double mTradeAmount;
    @SerializedName("extraInfo")
    private ExtraInfo mExtraInfo;

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public String getOrderTradeDate() {
        return mOrderTradeDate;
    }

    public void setOrderTradeDate(String orderTradeDate) {
        this.mOrderTradeDate = orderTradeDate;
    }

    public double getTradeAmount() {
        return mTradeAmount;
    }

    public void setTradeAmount(double tradeAmount) {
        this.mTradeAmount = tradeAmount;
    }

    /**
     * May be null when the grant carries no description.
     */
    public ExtraInfo getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.mExtraInfo = extraInfo;
    }

    /**
     * Description of the grant; remark is shown as the row title.
     */
    public static class ExtraInfo {
        /**
         * Reached through two steps that can each be null, getExtraInfo and then getRemark, so a
         * title built from it must check both.
         */
        @SerializedName("remark")
        private String mRemark;

        public String getRemark() {
            return mRemark;
        }

        public void setRemark(String remark) {
            this.mRemark = remark;
        }
    }
}
