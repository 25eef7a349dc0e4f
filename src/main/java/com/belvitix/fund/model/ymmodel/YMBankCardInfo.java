/*
 * Describes the holding on one bank card (account, wallet, fund, available shares, profits and
 * trade date) as mapped from JSON keys by Gson. TillPlusCardWrapper shows it in card lists, and
 * YMCardInfo.transfer copies parts of it into a payment card. Every field has only a getter except
 * the two image strings, which also have setters so they can be filled after parsing.
 */
package com.belvitix.fund.model.ymmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YMBankCardInfo implements Serializable {

    @SerializedName("accountId")
    private String mAccountId;
    @SerializedName("bankCardNo")
    private String mBankCardNo;
    @SerializedName("bankName")
    private String mBankName;
    @SerializedName("paymentMethodId")
    private String mPaymentMethodId;
    @SerializedName("userId")
    private String mUserId;
    @SerializedName("walletId")
    private String mWalletId;
    @SerializedName("fundCode")
    private String mFundCode;
    @SerializedName("fundName")
    private String mFundName;
    /**
     * The output and withdraw shares arrive as strings and are returned unparsed, while the total
     * share below is a double.
     */
    @SerializedName("outputAvailShare")
    private String mOutputAvailShare;
    @SerializedName("withdrawAvailShare")
    private String mWithdrawAvailShare;
    /**
     * Drives TillPlusCardWrapper.isClickable, which allows selection only above 0, and becomes the
     * per-transaction limit in YMCardInfo.transfer. A missing key leaves 0.0, which makes the card
     * unselectable.
     */
    @SerializedName("totalAvailShare")
    private double mTotalAvailShare;
    @SerializedName("previousProfit")
    private double mPreviousProfit;
    /**
     * The 4Dec variants are separate JSON values; nothing here derives them from previousProfit or
     * accumulatedProfit.
     */
    @SerializedName("previousProfit4Dec")
    private double mPreviousProfit4Dec;
    @SerializedName("accumulatedProfit")
    private double mAccumulatedProfit;
    @SerializedName("accumulatedProfit4Dec")
    private double mAccumulatedProfit4Dec;
    @SerializedName("tradeDate")
    private String mTradeDate;
    @SerializedName("bankSimpleName")
    private String bankSimpleName;
    private String bankImage;
    private String bankImage_disable;


    public String getWalletId() {
        return mWalletId;
    }

    public String getFundCode() {
        return mFundCode;
    }

    public String getFundName() {
        return mFundName;
    }

    public String getPaymentMethodId() {
        return mPaymentMethodId;
    }

    public double getTotalAvailShare() {
        return mTotalAvailShare;
    }

    public String getWithdrawAvailShare() {
        return mWithdrawAvailShare;
    }

    public String getOutputAvailShare() {
        return mOutputAvailShare;
    }

    public double getPreviousProfit() {
        return mPreviousProfit;
    }

    public double getPreviousProfit4Dec() {
        return mPreviousProfit4Dec;
    }

    public double getAccumulatedProfit() {
        return mAccumulatedProfit;
    }

    public double getAccumulatedProfit4Dec() {
        return mAccumulatedProfit4Dec;
    }

    public String getTradeDate() {
        return mTradeDate;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public String getBankCardNo() {
        return mBankCardNo;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getBankSimpleName() {
        return bankSimpleName;
    }

    public String getBankImage() {
        return bankImage;
    }

    public void setBankImage(String bankImage) {
        this.bankImage = bankImage;
    }

    public String getBankImage_disable() {
        return bankImage_disable;
    }

    public void setBankImage_disable(String bankImage_disable) {
        this.bankImage_disable = bankImage_disable;
    }
}
