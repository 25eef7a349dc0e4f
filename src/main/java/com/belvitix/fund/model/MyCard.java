/*
 * Holds one bank card's data: channel and payment-center ids, per-transaction, daily and monthly
 * limits, card number and bank names, branch location, AIP support, available amount, card type
 * and display images. Most fields are final and are set once through the private constructor,
 * which only the nested Builder calls. build() then writes the rebind flag, and copyFrom lets
 * callers start from an existing card, change some values and build a new one. A few fields stay
 * mutable through setters, and the wrapper classes in this package read status, AIP support,
 * limits and images from the card on every call.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.utils.StringUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Writing a card out with Java serialization also writes mBalanceTillInfo, so a non-null value
 * whose type is not Serializable makes serialization fail with NotSerializableException.
 */
public class MyCard implements Serializable {
    private final String MONEY_ACCOUNT;                 // 集团接口请求参数:货币账户
    private final String CHANNEL_ID;                    // 集团接口请求参数:通道id
    private final String PAY_CENTER_ID;                 // 集团接口请求参数:pay_center_id
    /**
     * The three limits are plain ints and are passed unchanged to BankUtil.getBankCardDesc by the
     * AIP and purchase wrappers.
     */
    private final int SINGLELIMIT;                      // 单笔限额
    private final int SINGLEDAYLIMIT;                   // 单日额度
    private final int SINGLEMONTHLIMIT;                 // 月限
    private final String BANK_CARD_NO;                  // 银行卡号
    private final String BANK_SIMPLE_NAME;              // 银行简称
    private final String CHANNEL_NAME;                  // 银行名称
    private final String EXCHANGE_BANK_CODE;            // 汇通银行代码
    private final String TRANSACTION_ACCOUNT_ID;        // 交易账号ids
    private final String DEPOSIT_NAME;                  // 行别名称
    private final String DEPOSIT_PROV;                  // 归属省
    private final String DEPOSIT_CITY;                  // 归属市
    private final String BANK_NAME;                     // 机构名称
    private final String BANK_NAME_ID;                  // 机构号
    private final int SURPORT_AIP;                      // 是否支持AIP
    /**
     * The till roll-out wrapper formats this amount with DecimalUtil.format2 for its description.
     */
    private final double CARD_AVAILABLE;                // 可用金额
    private final int cardType;                         // 卡类型
    private final BalanceTillInfo mBalanceTillInfo;     // 其他信息：可转入金额等
    private final String bankIconTag;                   // 银行图标标示，对应BankIconConstant
    /**
     * Filled by Gson from the JSON key AUTHENTICATE_FLAG and stored inverted: 1 means no rebind is
     * needed, and any other value, including the int default 0, means a rebind is needed. Read it
     * only through isNeedRebind.
     */
    @SerializedName("AUTHENTICATE_FLAG")
    private int needRebind;
    /**
     * Filled from the JSON key CARDTEL_NO; getPhone never returns it raw.
     */
    @SerializedName("CARDTEL_NO")
    private String phone;
    /**
     * Defaults to -1 when no status is given. The wrappers treat only 1 as an active channel, so a
     * card left at -1 shows greyed out and, except in the till roll-out wrapper, cannot be picked.
     */
    private int CHANNEL_STATUS = -1;
    private String isOpen;//  //0 未开通 1 已开通
    private String canBind;//  //0 不能绑定 1 能绑定
    private String STATUS;//  银行卡状态
    private String thirdBankrelId;// 渠道号
    private String paymentMethodId;
    private String bankImage;
    private String bankImage_disable;
    private String PAYMENT_TYPE;// 支付类型
    private String bindPhone;
    private String hotline;//  预约专线

    /**
     * Private, so cards come only from Builder.build(). Arguments are positional and many share a
     * type, so swapping two String or int arguments still compiles. needRebind is not set here and
     * keeps 0 until build() calls setNeedRebind.
     */
    private MyCard(int CHANNEL_STATUS, String MONEY_ACCOUNT, String CHANNEL_ID, String PAY_CENTER_ID, int SINGLELIMIT, int SINGLEDAYLIMIT, int SINGLEMONTHLIMIT, String BANK_CARD_NO, String BANK_SIMPLE_NAME,
                   String CHANNEL_NAME, String EXCHANGE_BANK_CODE, String TRANSACTION_ACCOUNT_ID, String DEPOSIT_NAME, String DEPOSIT_PROV, String DEPOSIT_CITY, String BANK_NAME,
                   String BANK_NAME_ID, int SURPORT_AIP, double CARD_AVAILABLE, int cardType, BalanceTillInfo mBalanceTillInfo, String bankIconTag, String phone, String STATUS,
                   String paymentMethodId, String bankImage, String bankImage_disable, String hotline) {
        this.MONEY_ACCOUNT = MONEY_ACCOUNT;
        this.CHANNEL_ID = CHANNEL_ID;
        this.PAY_CENTER_ID = PAY_CENTER_ID;
        this.SINGLELIMIT = SINGLELIMIT;
        this.SINGLEDAYLIMIT = SINGLEDAYLIMIT;
        this.SINGLEMONTHLIMIT = SINGLEMONTHLIMIT;
        this.BANK_CARD_NO = BANK_CARD_NO;
        this.BANK_SIMPLE_NAME = BANK_SIMPLE_NAME;
        this.CHANNEL_NAME = CHANNEL_NAME;
        this.EXCHANGE_BANK_CODE = EXCHANGE_BANK_CODE;
        this.TRANSACTION_ACCOUNT_ID = TRANSACTION_ACCOUNT_ID;
        this.DEPOSIT_NAME = DEPOSIT_NAME;
        this.DEPOSIT_PROV = DEPOSIT_PROV;
        this.DEPOSIT_CITY = DEPOSIT_CITY;
        this.BANK_NAME = BANK_NAME;
        this.BANK_NAME_ID = BANK_NAME_ID;
        this.SURPORT_AIP = SURPORT_AIP;
        this.CARD_AVAILABLE = CARD_AVAILABLE;
        this.cardType = cardType;
        this.mBalanceTillInfo = mBalanceTillInfo;
        this.bankIconTag = bankIconTag;
        this.CHANNEL_STATUS = CHANNEL_STATUS;
        this.phone = phone;
        this.STATUS = STATUS;
        this.paymentMethodId = paymentMethodId;
        this.bankImage = bankImage;
        this.bankImage_disable = bankImage_disable;
        this.hotline = hotline;
    }

    public String getMONEY_ACCOUNT() {
        return MONEY_ACCOUNT;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public String getPAY_CENTER_ID() {
        return PAY_CENTER_ID;
    }

    public int getSINGLELIMIT() {
        return SINGLELIMIT;
    }

    public int getSINGLEDAYLIMIT() {
        return SINGLEDAYLIMIT;
    }

    public int getSINGLEMONTHLIMIT() {
        return SINGLEMONTHLIMIT;
    }

    public String getBANK_CARD_NO() {
        return BANK_CARD_NO;
    }

    public String getBANK_SIMPLE_NAME() {
        return BANK_SIMPLE_NAME;
    }

    public String getCHANNEL_NAME() {
        return CHANNEL_NAME;
    }

    public String getDEPOSIT_PROV() {
        return DEPOSIT_PROV;
    }

    public String getDEPOSIT_CITY() {
        return DEPOSIT_CITY;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public String getEXCHANGE_BANK_CODE() {
        return EXCHANGE_BANK_CODE;
    }

    /**
     * Delegates the validity rule for EXCHANGE_BANK_CODE entirely to BankUtil.
     */
    public boolean isExchangeBankCodeValid() {
        return BankUtil.isExchangeBankCodeValid(EXCHANGE_BANK_CODE);
    }

    public String getDEPOSIT_NAME() {
        return DEPOSIT_NAME;
    }

    public String getBANK_NAME_ID() {
        return BANK_NAME_ID;
    }

    public String getTRANSACTION_ACCOUNT_ID() {
        return TRANSACTION_ACCOUNT_ID;
    }

    /**
     * Private, yet Builder.copyFrom can call it because a nested class may use its outer class's
     * private members. Outside code reads AIP support through isSupportAip.
     */
    private int getSURPORT_AIP() {
        return SURPORT_AIP;
    }

    public double getCARD_AVAILABLE() {
        return CARD_AVAILABLE;
    }

    public BalanceTillInfo getBalanceTillInfo() {
        return mBalanceTillInfo;
    }

    public int getCHANNEL_STATUS() {
        return this.CHANNEL_STATUS;
    }

    /**
     * Status can change after the card is built. Wrappers re-read it on each call, so a change
     * shows up in the next getIconResid, getBankImage or isClickable.
     */
    public void setCHANNEL_STATUS(int CHANNEL_STATUS) {
        this.CHANNEL_STATUS = CHANNEL_STATUS;
    }

    public int getCardType() {
        return cardType;
    }

    /**
     * Falls back to BANK_SIMPLE_NAME when StringUtil.noEmpty rejects bankIconTag, so callers get
     * an icon key even for cards without a tag. Use isBankIconTagNoEmpty to learn whether the tag
     * itself was set.
     */
    public String getBankIconTag() {
        return StringUtil.noEmpty(bankIconTag) ? bankIconTag : getBANK_SIMPLE_NAME();
    }

    public boolean isBankIconTagNoEmpty() {
        return StringUtil.noEmpty(bankIconTag);
    }

    /**
     * Inverts on write: true stores 0 and false stores 1, matching the AUTHENTICATE_FLAG encoding.
     * Returns this so build() can chain it onto the new card.
     */
    public MyCard setNeedRebind(boolean needRebind) {
        this.needRebind = needRebind ? 0 : 1;
        return this;
    }

    /**
     * Only a stored 1 yields false; 0 and any other value, such as 2, yield true. Example:
     * setNeedRebind(false) stores 1, so this returns false.
     */
    public boolean isNeedRebind() {
        return this.needRebind != 1;
    }

    /**
     * TextUtils.isEmpty is true for null and for the empty string, so callers never get null.
     * Surrounding whitespace is trimmed, so a value of only spaces comes back as an empty string.
     */
    public String getPhone() {
        return TextUtils.isEmpty(this.phone) ? "" : this.phone.trim();
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSTATUS() {
        return this.STATUS;
    }

    public String getPaymentMethodId() {
        return this.paymentMethodId;
    }

    public String getBankImage() {
        return this.bankImage;
    }

    public void setBankImage(String bankImage) {
        this.bankImage = bankImage;
    }

    public String getBankImage_disable() {
        return this.bankImage_disable;
    }

    public void setBankImage_disable(String bankImage_disable) {
        this.bankImage_disable = bankImage_disable;
    }

    /**
     * Returns a boxed Boolean that is true only when SURPORT_AIP is exactly 1. The AIP wrapper
     * combines it with CHANNEL_STATUS == 1.
     */
    public Boolean isSupportAip() {
        return this.SURPORT_AIP == 1;
    }

    public String getIsOpen() {
        return this.isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getCanBind() {
        return this.canBind;
    }

    public void setCanBind(String canBind) {
        this.canBind = canBind;
    }


    public String getThirdBankrelId() {
        return thirdBankrelId;
    }

    public void setThirdBankrelId(String thirdBankrelId) {
        this.thirdBankrelId = thirdBankrelId;
    }


    public String getPAYMENT_TYPE() {
        return PAYMENT_TYPE;
    }

    public void setPAYMENT_TYPE(String PAYMENT_TYPE) {
        this.PAYMENT_TYPE = PAYMENT_TYPE;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }


    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }


    /**
     * Collects values in mutable fields and hands them to the private constructor in build(). Each
     * build() makes a new card from the builder's current values, so one builder can produce
     * several cards.
     */
    public static final class Builder {
        private String mMONEY_ACCOUNT;                 // 集团接口请求参数:货币账户
        private String mCHANNEL_ID;                    // 集团接口请求参数:通道id
        private String mPAY_CENTER_ID;                 // 集团接口请求参数:pay_center_id
        private int mSINGLELIMIT;                      // 单笔限额
        private int mSINGLEDAYLIMIT;                   // 单日额度
        private int mSINGLEMONTHLIMIT;                 // 月限
        private String mBANK_CARD_NO;                  // 银行卡号
        private String mBANK_SIMPLE_NAME;              // 银行简称
        private String mCHANNEL_NAME;                  // 银行名称
        private String mEXCHANGE_BANK_CODE;            // 汇通银行代码
        private String mTRANSACTION_ACCOUNT_ID;        // 交易账号ids
        private String mDEPOSIT_NAME;                  // 行别名称
        private String mDEPOSIT_PROV;                  // 归属省
        private String mDEPOSIT_CITY;                  // 归属市
        private String mBANK_NAME;                     // 机构名称
        private String mBANK_NAME_ID;                  // 机构号
        private int mSURPORT_AIP;                      // 是否支持AIP
        private double mCARD_AVAILABLE;                // 可用金额
        private int mCardType;                         // 卡类型
        private BalanceTillInfo mBalanceTillInfo;     // 其他信息：可转入金额等
        private String bankIconTag;                   // 银行图标标示，对应BankIconConstant
        /**
         * Defaults to true, so a card built without calling setNeedRebind reports isNeedRebind()
         * as true.
         */
        private boolean needRebind = true;
        private String phone;
        /**
         * Same -1 default as the card's own CHANNEL_STATUS; build() passes it through unchanged.
         */
        private int CHANNEL_STATUS = -1;
        private String STATUS;//  银行卡状态
        private String paymentMethodId;
        private String bankImage;
        private String bankImage_disable;
        private String hotline;


        /**
         * A null bean leaves the builder unchanged. isOpen, canBind, thirdBankrelId, PAYMENT_TYPE
         * and bindPhone have no builder field, so a card built after copyFrom has them null.
         * Values go through getters, so the copy gets the trimmed phone and the icon tag after its
         * fallback. A copy of a card without a tag therefore has a non-empty tag. mBalanceTillInfo
         * is passed by reference, so both cards share that object.
         */
        public Builder copyFrom(MyCard bean) {
            if (bean != null) {
                // setHotline returns void, so it has to stay the last call of this chain; moving
                // it earlier does not compile.
                this.mMONEY_ACCOUNT(bean.getMONEY_ACCOUNT())
                        .mCHANNEL_ID(bean.getCHANNEL_ID())
                        .mPAY_CENTER_ID(bean.getPAY_CENTER_ID())
                        .mSINGLELIMIT(bean.getSINGLELIMIT())
                        .mSINGLEDAYLIMIT(bean.getSINGLEDAYLIMIT())
                        .mSINGLEMONTHLIMIT(bean.getSINGLEMONTHLIMIT())
                        .mBANK_CARD_NO(bean.getBANK_CARD_NO())
                        .mBANK_SIMPLE_NAME(bean.getBANK_SIMPLE_NAME())
                        .mCHANNEL_NAME(bean.getCHANNEL_NAME())
                        .mEXCHANGE_BANK_CODE(bean.getEXCHANGE_BANK_CODE())
                        .mTRANSACTION_ACCOUNT_ID(bean.getTRANSACTION_ACCOUNT_ID())
                        .mDEPOSIT_NAME(bean.getDEPOSIT_NAME())
                        .mDEPOSIT_PROV(bean.getDEPOSIT_PROV())
                        .mDEPOSIT_CITY(bean.getDEPOSIT_CITY())
                        .mBANK_NAME(bean.getBANK_NAME())
                        .mBANK_NAME_ID(bean.getBANK_NAME_ID())
                        .mSURPORT_AIP(bean.getSURPORT_AIP())
                        .mCARD_AVAILABLE(bean.getCARD_AVAILABLE())
                        .mCardType(bean.getCardType())
                        .mCHANNEL_STATUS(bean.getCHANNEL_STATUS())
                        .mBalanceTillInfo(bean.getBalanceTillInfo())
                        .setBankIconTag(bean.getBankIconTag())
                        .setNeedRebind(bean.isNeedRebind())
                        .setPhone(bean.getPhone())
                        .setSTATUS(bean.getSTATUS())
                        .setPaymentMethodId(bean.getPaymentMethodId())
                        .setBankImage(bean.getBankImage())
                        .setBankImage_disable(bean.getBankImage_disable())
                        .setHotline(bean.getHotline());
            }
            return this;
        }

        public Builder mCHANNEL_STATUS(int CHANNEL_STATUS) {
            this.CHANNEL_STATUS = CHANNEL_STATUS;
            return this;
        }

        public Builder mMONEY_ACCOUNT(String MONEY_ACCOUNT) {
            this.mMONEY_ACCOUNT = MONEY_ACCOUNT;
            return this;
        }

        public Builder mCHANNEL_ID(String CHANNEL_ID) {
            this.mCHANNEL_ID = CHANNEL_ID;
            return this;
        }

        /**
         * Takes the plain boolean meaning "needs rebind". The card constructor has no parameter
         * for this flag, so build() sets it on the built card afterwards.
         */
        Builder setNeedRebind(boolean needRebind) {
            this.needRebind = needRebind;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder mPAY_CENTER_ID(String PAY_CENTER_ID) {
            this.mPAY_CENTER_ID = PAY_CENTER_ID;
            return this;
        }

        public Builder mSINGLELIMIT(int SINGLELIMIT) {
            this.mSINGLELIMIT = SINGLELIMIT;
            return this;
        }

        public Builder mSINGLEDAYLIMIT(int SINGLEDAYLIMIT) {
            this.mSINGLEDAYLIMIT = SINGLEDAYLIMIT;
            return this;
        }

        public Builder mSINGLEMONTHLIMIT(int SINGLEMONTHLIMIT) {
            this.mSINGLEMONTHLIMIT = SINGLEMONTHLIMIT;
            return this;
        }

        public Builder mBANK_CARD_NO(String BANK_CARD_NO) {
            this.mBANK_CARD_NO = BANK_CARD_NO;
            return this;
        }

        public Builder mBANK_SIMPLE_NAME(String BANK_SIMPLE_NAME) {
            this.mBANK_SIMPLE_NAME = BANK_SIMPLE_NAME;
            return this;
        }

        public Builder mCHANNEL_NAME(String CHANNEL_NAME) {
            this.mCHANNEL_NAME = CHANNEL_NAME;
            return this;
        }


        public Builder mEXCHANGE_BANK_CODE(String EXCHANGE_BANK_CODE) {
            this.mEXCHANGE_BANK_CODE = EXCHANGE_BANK_CODE;
            return this;
        }

        public Builder mTRANSACTION_ACCOUNT_ID(String TRANSACTION_ACCOUNT_ID) {
            this.mTRANSACTION_ACCOUNT_ID = TRANSACTION_ACCOUNT_ID;
            return this;
        }

        public Builder mDEPOSIT_NAME(String DEPOSIT_NAME) {
            this.mDEPOSIT_NAME = DEPOSIT_NAME;
            return this;
        }

        public Builder mDEPOSIT_PROV(String DEPOSIT_PROV) {
            this.mDEPOSIT_PROV = DEPOSIT_PROV;
            return this;
        }

        public Builder mDEPOSIT_CITY(String DEPOSIT_CITY) {
            this.mDEPOSIT_CITY = DEPOSIT_CITY;
            return this;
        }

        public Builder mBANK_NAME(String BANK_NAME) {
            this.mBANK_NAME = BANK_NAME;
            return this;
        }

        public Builder mBANK_NAME_ID(String BANK_NAME_ID) {
            this.mBANK_NAME_ID = BANK_NAME_ID;
            return this;
        }

        /**
         * Package-private, like setNeedRebind, setSTATUS and setPaymentMethodId, so only code in
         * com.belvitix.fund.model can set these values.
         */
        Builder mSURPORT_AIP(int SURPORT_AIP) {
            this.mSURPORT_AIP = SURPORT_AIP;
            return this;
        }

        public Builder mCARD_AVAILABLE(double CARD_AVAILABLE) {
            this.mCARD_AVAILABLE = CARD_AVAILABLE;
            return this;
        }

        public Builder mCardType(int mCardType) {
            this.mCardType = mCardType;
            return this;
        }

        public Builder mBalanceTillInfo(BalanceTillInfo mBalanceTillInfo) {
            this.mBalanceTillInfo = mBalanceTillInfo;
            return this;
        }

        public Builder setBankIconTag(String bankIconTag) {
            this.bankIconTag = bankIconTag;
            return this;
        }

        /**
         * Passes CHANNEL_STATUS first and the rest in the constructor's order, then applies
         * needRebind through the card's inverting setter. Example: a builder flag of false ends as
         * a stored 1 on the card.
         */
        public MyCard build() {
            return new MyCard(CHANNEL_STATUS, mMONEY_ACCOUNT, mCHANNEL_ID, mPAY_CENTER_ID, mSINGLELIMIT, mSINGLEDAYLIMIT, mSINGLEMONTHLIMIT, mBANK_CARD_NO, mBANK_SIMPLE_NAME, mCHANNEL_NAME,
                    mEXCHANGE_BANK_CODE, mTRANSACTION_ACCOUNT_ID, mDEPOSIT_NAME, mDEPOSIT_PROV, mDEPOSIT_CITY, mBANK_NAME, mBANK_NAME_ID, mSURPORT_AIP, mCARD_AVAILABLE, mCardType,
                    mBalanceTillInfo, bankIconTag, phone, STATUS, paymentMethodId, bankImage, bankImage_disable, hotline).setNeedRebind(needRebind);
        }

        Builder setSTATUS(String STATUS) {
            this.STATUS = STATUS;
            return this;
        }

        Builder setPaymentMethodId(String paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
            return this;
        }

        public Builder setBankImage(String bankImage) {
            this.bankImage = bankImage;
            return this;
        }


        public Builder setBankImage_disable(String bankImage_disable) {
            this.bankImage_disable = bankImage_disable;
            return this;
        }


        public String getHotline() {
            return hotline;
        }

        /**
         * Returns void where the other builder setters return the builder, so it cannot be
         * followed by further chained calls.
         */
        public void setHotline(String hotline) {
            this.hotline = hotline;
        }

    }

    /**
     * Names the int values for cardType: FUND 0, PYT 1, TILL_CARD 2. SOURCE retention means the
     * annotation is not available at runtime; it only marks values in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardType {
        int FUND = 0;
        int PYT = 1;
        int TILL_CARD = 2;
    }

}
