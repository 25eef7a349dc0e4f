/*
 * Describes one bound payment card: bank identity, open status, payment type, per-transaction,
 * daily and monthly pay limits, and three integer support flags. The isSupport methods turn those
 * flags into booleans. transfer builds an instance from a YMBankCardInfo holding so both kinds of
 * card can be handled as one type.
 */
package com.belvitix.fund.model.ymmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YMCardInfo implements Serializable {
    @SerializedName("bankSimpleName")
    private String mBankSimpleName;
    private String walletId;
    @SerializedName("bankCardNo")
    private String mBankCardNo;
    @SerializedName("openStatus")
    private String mOpenStatus;
    @SerializedName("bankName")
    private String mBankName;
    @SerializedName("paymentType")
    private String mPaymentType;
    @SerializedName("paymentMethodId")
    private String mPaymentMethodId;
    @SerializedName("maxRapidPayAmountPerTxn")
    private double mMaxRapidPayAmountPerTxn;
    @SerializedName("maxRapidPayAmountPerDay")
    private double mMaxRapidPayAmountPerDay;
    @SerializedName("maxRapidPayAmountPerMonth")
    private double mMaxRapidPayAmountPerMonth;
    /**
     * thirdbankrelId and surportGroup are plain ints. The JSON keys use the surport spelling, so
     * the annotations must match it as written.
     */
    @SerializedName("thirdbankrelId")
    private int mThirdbankrelId;
    @SerializedName("surportGroup")
    private int mSurportGroup;
    @SerializedName("surportGroupAip")//打开后可以买定投
    private int mSupportGroupAip;
    @SerializedName("surportWithdraw")//打开后可以提现
    private int surportWithdraw;
    private String tips;
    private String phone;
    private String bindPhone;
    private boolean isTillPlus;

    public String getOpenStatus() {
        return mOpenStatus;
    }

    public String getBankCardNo() {
        return mBankCardNo;
    }

    public YMCardInfo setPaymentMethodId(String paymentMethodId) {
        mPaymentMethodId = paymentMethodId;
        return this;
    }

    public String getPaymentMethodId() {
        return mPaymentMethodId;
    }

    public double getMaxRapidPayAmountPerMonth() {
        return mMaxRapidPayAmountPerMonth;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getBankSimpleName() {
        return mBankSimpleName;
    }

    public int getThirdbankrelId() {
        return mThirdbankrelId;
    }

    public double getMaxRapidPayAmountPerDay() {
        return mMaxRapidPayAmountPerDay;
    }

    public double getMaxRapidPayAmountPerTxn() {
        return mMaxRapidPayAmountPerTxn;
    }

    public int getSurportGroup() {
        return mSurportGroup;
    }

    public String getWalletId() {
        return walletId;
    }

    public String getPaymentType() {
        return mPaymentType;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Each isSupport method is true only when its flag equals 1; 0, a missing key or any other
     * value gives false.
     */
    public boolean isSupportBuy() {
        return mSurportGroup == 1;
    }

    public int getSupportGroupAip() {
        return mSupportGroupAip;
    }

    public boolean isSupportAip() {
        return mSupportGroupAip == 1;
    }

    private String bankImage;
    private String bankImage_disable;

    public boolean isTillPlus() {
        return isTillPlus;
    }

    public String getTips() {
        return tips;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public boolean isSupportWithdraw() {
        return surportWithdraw == 1;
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

    /**
     * Copies the wallet, payment method, card number and bank names, and puts the holding's total
     * available share into the per-transaction limit; for example, 350.0 available becomes a 350.0
     * per-transaction limit. Daily and monthly limits stay 0.0 and surportGroup stays 0, so
     * isSupportBuy is false for the result. A null input returns a blank card with isTillPlus
     * false rather than null.
     */
    public static YMCardInfo transfer(YMBankCardInfo info) {
        YMCardInfo _card = new YMCardInfo();
        if (info != null) {
            _card.isTillPlus = true;
            _card.walletId = info.getWalletId();
            _card.mPaymentMethodId = info.getPaymentMethodId();
            _card.mMaxRapidPayAmountPerTxn = info.getTotalAvailShare();
            _card.mBankCardNo = info.getBankCardNo();
            _card.mBankName = info.getBankName();
            _card.mBankSimpleName = info.getBankSimpleName();
        }
        return _card;
    }
}
