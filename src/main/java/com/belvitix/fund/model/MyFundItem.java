/*
 * Holds one fund position with its balances, income figures, trade states, dividend data and
 * smart-investment settings, and carries it between Android components as a Parcelable. Fields are
 * filled either by JSON mapping, where field names or the @SerializedName keys match the incoming
 * keys, or by the private Parcel constructor. writeToParcel and that constructor must handle the
 * same fields in the same order and with the same types, or every later field is read from the
 * wrong bytes. Boolean helpers turn string and int status codes into flags for callers. The nested
 * SmartAipSettingInfo holds six reference strings that the outer class exposes through null-safe
 * getters.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.utils.DecimalUtil;

/**
 * Instances are mutable through setters for most fields, but income, dividend, estimate and
 * smart-investment fields have only getters, so they change only through JSON mapping or
 * unparceling.
 */
public class MyFundItem implements Parcelable, MultiType {


    public static final String JDX = "952009";

    /**
     * Reads each field in exactly the sequence writeToParcel writes it, and each read type matches
     * its write. For example, if a double were written before STATUS but not read here, STATUS
     * would take four of that double's eight bytes and every field after it would be shifted.
     */
    private MyFundItem(Parcel in) {
        DEPOSIT_ACCT = in.readString();
        AVAILABLE_VOL = in.readDouble();
        TRANSACTION_ACCOUNT_ID = in.readString();
        CHANNEL_ID = in.readString();
        FUND_CODE = in.readString();
        YEST_INCOME = in.readDouble();
        AIP_STATE = in.readString();
        STATUS = in.readInt();
        PER_MIN_39 = in.readDouble();
        CHANNEL_NAME = in.readString();
        FUND_NAME = in.readString();
        ADD_INCOME_RATE = in.readDouble();
        YEST_INCOME_RATE = in.readDouble();
        NAV = in.readDouble();
        FUND_VOL_BALANCE_MODEL = in.readDouble();
        TOTAL_FUND_MARKET_VALUE = in.readDouble();
        TOTAL_FUND_VOL_BALANCE = in.readString();
        TA_ACCOUNT = in.readString();
        TOTAL_FUND_VOL_BALANCE_MODEL = in.readDouble();
        NAV_DATE = in.readString();
        TOTAL_FUND_FROZEN_VALUE = in.readDouble();
        FUND_MARKET_VALUE_MODEL = in.readDouble();
        BUY_STATE = in.readString();
        RISK_LEVEL = in.readString();
        ADD_INCOME = in.readDouble();
        TA_NO = in.readString();
        BRANCH_CODE = in.readString();
        SELL_STATE = in.readString();
        FUND_TYPE = in.readInt();
        // This field is a String, unlike the other market-value fields, so it must be read with
        // readString to match writeString.
        TOTAL_FUND_MARKET_VALUE_MODEL = in.readString();
        DEF_DIVIDEND_METHOD = in.readString();
        FIRST_PER_MIN_22 = in.readDouble();
        SHARE_TYPE = in.readString();
        UNCONFIRM_AMOUNT = in.readDouble();
        DISCOUNT = in.readDouble();
        INCOME_DATE = in.readLong();
        FUND_COST_PROCE = in.readDouble();
        HOLD_INCOME_RATE = in.readDouble();
        HOLD_INCOME = in.readDouble();
        isSupportSmartAip = in.readInt();
        // Uses the nested class's loader so the Parcel can find SmartAipSettingInfo's CREATOR, and
        // returns null when a null object was written.
        mAipSettingInfo = in.readParcelable(SmartAipSettingInfo.class.getClassLoader());
        IS_BONUS = in.readString();
        BONUS_DATE = in.readString();
        BONUS_AMOUNT = in.readDouble();
        BONUS_VOL = in.readDouble();
        ENFORCE_PROFIT = in.readDouble();
        BONUS_METHOD = in.readInt();
        isEstimate = in.readString();
    }


    /**
     * Writes every field in the same order the Parcel constructor reads them. A new field has to
     * be added here and in the constructor at the same position, with matching read and write
     * types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DEPOSIT_ACCT);
        dest.writeDouble(AVAILABLE_VOL);
        dest.writeString(TRANSACTION_ACCOUNT_ID);
        dest.writeString(CHANNEL_ID);
        dest.writeString(FUND_CODE);
        dest.writeDouble(YEST_INCOME);
        dest.writeString(AIP_STATE);
        dest.writeInt(STATUS);
        dest.writeDouble(PER_MIN_39);
        dest.writeString(CHANNEL_NAME);
        dest.writeString(FUND_NAME);
        dest.writeDouble(ADD_INCOME_RATE);
        dest.writeDouble(YEST_INCOME_RATE);
        dest.writeDouble(NAV);
        dest.writeDouble(FUND_VOL_BALANCE_MODEL);
        dest.writeDouble(TOTAL_FUND_MARKET_VALUE);
        dest.writeString(TOTAL_FUND_VOL_BALANCE);
        dest.writeString(TA_ACCOUNT);
        dest.writeDouble(TOTAL_FUND_VOL_BALANCE_MODEL);
        dest.writeString(NAV_DATE);
        dest.writeDouble(TOTAL_FUND_FROZEN_VALUE);
        dest.writeDouble(FUND_MARKET_VALUE_MODEL);
        dest.writeString(BUY_STATE);
        dest.writeString(RISK_LEVEL);
        dest.writeDouble(ADD_INCOME);
        dest.writeString(TA_NO);
        dest.writeString(BRANCH_CODE);
        dest.writeString(SELL_STATE);
        dest.writeInt(FUND_TYPE);
        dest.writeString(TOTAL_FUND_MARKET_VALUE_MODEL);
        dest.writeString(DEF_DIVIDEND_METHOD);
        dest.writeDouble(FIRST_PER_MIN_22);
        dest.writeString(SHARE_TYPE);
        dest.writeDouble(UNCONFIRM_AMOUNT);
        dest.writeDouble(DISCOUNT);
        // INCOME_DATE is a long, so writeLong here must pair with readLong in the constructor.
        dest.writeLong(INCOME_DATE);
        dest.writeDouble(FUND_COST_PROCE);
        dest.writeDouble(HOLD_INCOME_RATE);
        dest.writeDouble(HOLD_INCOME);
        dest.writeInt(isSupportSmartAip);
        // writeParcelable accepts a null mAipSettingInfo and writes a null marker, which
        // readParcelable turns back into null. The flags are passed through to the nested object.
        dest.writeParcelable(mAipSettingInfo, flags);
        dest.writeString(IS_BONUS);
        dest.writeString(BONUS_DATE);
        dest.writeDouble(BONUS_AMOUNT);
        dest.writeDouble(BONUS_VOL);
        dest.writeDouble(ENFORCE_PROFIT);
        dest.writeInt(BONUS_METHOD);
        dest.writeString(isEstimate);
    }

    /**
     * Android finds this static field by its name to rebuild objects from a Parcel. newArray only
     * allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<MyFundItem> CREATOR = new Parcelable.Creator<MyFundItem>() {
        public MyFundItem createFromParcel(Parcel in) {
            return new MyFundItem(in);
        }

        public MyFundItem[] newArray(int size) {
            return new MyFundItem[size];
        }
    };
    private String DEPOSIT_ACCT;
    private double AVAILABLE_VOL;
    private String TRANSACTION_ACCOUNT_ID;
    private String CHANNEL_ID;
    private String FUND_CODE;
    private double YEST_INCOME;

    private String AIP_STATE;//0正常 1 系统暂停 2客户暂停

    private int STATUS;
    private double PER_MIN_39;
    private String CHANNEL_NAME;
    private String FUND_NAME;
    private double ADD_INCOME_RATE;
    private double YEST_INCOME_RATE;
    private double NAV;
    private double FUND_VOL_BALANCE_MODEL;
    private double TOTAL_FUND_MARKET_VALUE;
    /**
     * Held as a String while the other volume and value fields are doubles, so callers must parse
     * it before doing any arithmetic.
     */
    private String TOTAL_FUND_VOL_BALANCE;
    private String TA_ACCOUNT;

    /* 旧模型使用字段start  */
    private double TOTAL_FUND_VOL_BALANCE_MODEL;
    private String NAV_DATE;
    private double TOTAL_FUND_FROZEN_VALUE;
    private double FUND_MARKET_VALUE_MODEL;

    private String BUY_STATE;//0正常 1暂停申购
    private String RISK_LEVEL;
    private double ADD_INCOME;
    private String TA_NO;
    private String BRANCH_CODE;
    private String SELL_STATE;//0正常 1暂停赎回
    private int FUND_TYPE;//0普通基金 1 ST(退市基金) 2 货币基金

    private String TOTAL_FUND_MARKET_VALUE_MODEL;

    private String DEF_DIVIDEND_METHOD;

    private double FIRST_PER_MIN_22;
    private String SHARE_TYPE;
    private double UNCONFIRM_AMOUNT;
    private double DISCOUNT;
    /**
     * Has only a getter, so its value comes from JSON mapping or the Parcel and stays at 0 when
     * neither supplies it.
     */
    private long INCOME_DATE;
    private double FUND_COST_PROCE;
    private double HOLD_INCOME_RATE;
    private double HOLD_INCOME;


    /**
     * Mapped from the JSON key IS_AUTO_FIXED rather than the field name. The isSupportSmartAip()
     * method reads it and treats only the value 1 as supported.
     */
    @SerializedName("IS_AUTO_FIXED")
    private int isSupportSmartAip;//0不支持 1支持
    /**
     * Mapped from the JSON key ZNDT_SET. When that key is missing, this stays null and every
     * reference getter below returns null.
     */
    @SerializedName("ZNDT_SET")
    private SmartAipSettingInfo mAipSettingInfo;
    /**
     * The field and the isEstimate() method share a name, which Java allows. The method, not the
     * field, is what callers see.
     */
    private String isEstimate;//0非估值，1估值


    /* 分红 */
    private String IS_BONUS; // 是否有分红 1 有分红 2 没分配红利
    private String BONUS_DATE; //预计分红日期
    private double BONUS_AMOUNT; // 预计分红金额
    private double BONUS_VOL; // 预计分红份额
    /**
     * Only a getter exists for this field and for BONUS_METHOD, and nothing in this class gives
     * their values a meaning.
     */
    private double ENFORCE_PROFIT;
    private int BONUS_METHOD;

    /**
     * Returns true only when IS_BONUS is exactly "1". TextUtils.equals tolerates null, so an
     * absent value, "2" or anything else gives false.
     */
    public boolean isBounds() {
        return TextUtils.equals(IS_BONUS, "1");
    }

    /**
     * 银行卡号(支付渠道为代销)
     */
    public String getDEPOSIT_ACCT() {
        return DEPOSIT_ACCT;
    }

    /**
     * Passes the raw DEPOSIT_ACCT to BankUtil.getShowCardNum for its display form and leaves the
     * stored value unchanged, so getDEPOSIT_ACCT still returns the full string.
     */
    public String getShowDepositAcct() {
        return BankUtil.getShowCardNum(DEPOSIT_ACCT);
    }

    public void setDEPOSIT_ACCT(String DEPOSIT_ACCT) {
        this.DEPOSIT_ACCT = DEPOSIT_ACCT;
    }

    /**
     * 可用余额
     */
    public double getAVAILABLE_VOL() {
        return AVAILABLE_VOL;
    }

    public void setAVAILABLE_VOL(double AVAILABLE_VOL) {
        this.AVAILABLE_VOL = AVAILABLE_VOL;
    }

    /**
     * 交易账号
     */
    public String getTRANSACTION_ACCOUNT_ID() {
        return TRANSACTION_ACCOUNT_ID;
    }

    public void setTRANSACTION_ACCOUNT_ID(String TRANSACTION_ACCOUNT_ID) {
        this.TRANSACTION_ACCOUNT_ID = TRANSACTION_ACCOUNT_ID;
    }

    /**
     * 支付渠道
     */
    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    /**
     * 基金代码
     */
    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public void setFUND_CODE(String FUND_CODE) {
        this.FUND_CODE = FUND_CODE;
    }

    /**
     * 昨日收益
     */
    public double getYEST_INCOME() {
        return YEST_INCOME;
    }

    public void setYEST_INCOME(double YEST_INCOME) {
        this.YEST_INCOME = YEST_INCOME;
    }

    /**
     * 定投状态(0正常, 1系统暂停, 2客户暂停)
     */
    public String getAIP_STATE() {
        return AIP_STATE;
    }

    public void setAIP_STATE(String AIP_STATE) {
        this.AIP_STATE = AIP_STATE;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    /**
     * 起购额
     */
    public double getPER_MIN_39() {
        return PER_MIN_39;
    }

    public void setPER_MIN_39(double PER_MIN_39) {
        this.PER_MIN_39 = PER_MIN_39;
    }

    /**
     * 支付渠道名称
     */
    public String getCHANNEL_NAME() {
        return CHANNEL_NAME;
    }

    public void setCHANNEL_NAME(String CHANNEL_NAME) {
        this.CHANNEL_NAME = CHANNEL_NAME;
    }

    /**
     * 基金名称
     */
    public String getFUND_NAME() {
        return FUND_NAME;
    }

    public void setFUND_NAME(String FUND_NAME) {
        this.FUND_NAME = FUND_NAME;
    }

    public double getADD_INCOME_RATE() {
        return ADD_INCOME_RATE;
    }

    public void setADD_INCOME_RATE(double ADD_INCOME_RATE) {
        this.ADD_INCOME_RATE = ADD_INCOME_RATE;
    }

    public double getYEST_INCOME_RATE() {
        return YEST_INCOME_RATE;
    }

    public void setYEST_INCOME_RATE(double YEST_INCOME_RATE) {
        this.YEST_INCOME_RATE = YEST_INCOME_RATE;
    }

    /**
     * 净值
     */
    public double getNAV() {
        return NAV;
    }

    public void setNAV(double NAV) {
        this.NAV = NAV;
    }

    /**
     * 保留份额 (2位小数 , 自行做格式化)
     */
    public double getFUND_VOL_BALANCE_MODEL() {
        return FUND_VOL_BALANCE_MODEL;
    }

    public void setFUND_VOL_BALANCE_MODEL(double FUND_VOL_BALANCE_MODEL) {
        this.FUND_VOL_BALANCE_MODEL = FUND_VOL_BALANCE_MODEL;
    }

    /**
     * 总金额
     */
    public double getTOTAL_FUND_MARKET_VALUE() {
        return TOTAL_FUND_MARKET_VALUE;
    }

    public void setTOTAL_FUND_MARKET_VALUE(double TOTAL_FUND_MARKET_VALUE) {
        this.TOTAL_FUND_MARKET_VALUE = TOTAL_FUND_MARKET_VALUE;
    }

    /**
     * 总份额
     */
    public String getTOTAL_FUND_VOL_BALANCE() {
        return TOTAL_FUND_VOL_BALANCE;
    }

    public void setTOTAL_FUND_VOL_BALANCE(String TOTAL_FUND_VOL_BALANCE) {
        this.TOTAL_FUND_VOL_BALANCE = TOTAL_FUND_VOL_BALANCE;
    }

    public String getTA_ACCOUNT() {
        return TA_ACCOUNT;
    }

    public void setTA_ACCOUNT(String TA_ACCOUNT) {
        this.TA_ACCOUNT = TA_ACCOUNT;
    }

    /**
     * 总份额对应市值 (原算法)
     */
    public double getTOTAL_FUND_VOL_BALANCE_MODEL() {
        return TOTAL_FUND_VOL_BALANCE_MODEL;
    }

    public void setTOTAL_FUND_VOL_BALANCE_MODEL(double TOTAL_FUND_VOL_BALANCE_MODEL) {
        this.TOTAL_FUND_VOL_BALANCE_MODEL = TOTAL_FUND_VOL_BALANCE_MODEL;
    }

    /**
     * 净值日期 (原算法)
     */
    public String getNAV_DATE() {
        return NAV_DATE;
    }

    public void setNAV_DATE(String NAV_DATE) {
        this.NAV_DATE = NAV_DATE;
    }

    /**
     * 总冻结资金 (原算法)
     */
    public double getTOTAL_FUND_FROZEN_VALUE() {
        return TOTAL_FUND_FROZEN_VALUE;
    }

    public void setTOTAL_FUND_FROZEN_VALUE(double TOTAL_FUND_FROZEN_VALUE) {
        this.TOTAL_FUND_FROZEN_VALUE = TOTAL_FUND_FROZEN_VALUE;
    }

    /**
     * 保留市值 ( 原算法 )
     */
    public double getFUND_MARKET_VALUE_MODEL() {
        return FUND_MARKET_VALUE_MODEL;
    }

    public void setFUND_MARKET_VALUE_MODEL(double FUND_MARKET_VALUE_MODEL) {
        this.FUND_MARKET_VALUE_MODEL = FUND_MARKET_VALUE_MODEL;
    }

    /**
     * 申购状态(0正常, 1暂停申购)
     */
    public String getBUY_STATE() {
        return BUY_STATE;
    }

    public void setBUY_STATE(String BUY_STATE) {
        this.BUY_STATE = BUY_STATE;
    }

    /**
     * 风险等级
     */
    public String getRISK_LEVEL() {
        return RISK_LEVEL;
    }

    public void setRISK_LEVEL(String RISK_LEVEL) {
        this.RISK_LEVEL = RISK_LEVEL;
    }

    /**
     * 累计收益
     */
    public double getADD_INCOME() {
        return ADD_INCOME;
    }

    public void setADD_INCOME(double ADD_INCOME) {
        this.ADD_INCOME = ADD_INCOME;
    }

    public String getTA_NO() {
        return TA_NO;
    }

    public void setTA_NO(String TA_NO) {
        this.TA_NO = TA_NO;
    }

    public String getBRANCH_CODE() {
        return BRANCH_CODE;
    }

    public void setBRANCH_CODE(String BRANCH_CODE) {
        this.BRANCH_CODE = BRANCH_CODE;
    }

    /**
     * 赎回状态(0正常, 1暂停赎回)
     */
    public String getSELL_STATE() {
        return SELL_STATE;
    }

    public void setSELL_STATE(String SELL_STATE) {
        this.SELL_STATE = SELL_STATE;
    }

    /**
     * 基金类型
     */
    public int getFUND_TYPE() {
        return FUND_TYPE;
    }

    public void setFUND_TYPE(int FUND_TYPE) {
        this.FUND_TYPE = FUND_TYPE;
    }

    public String getTOTAL_FUND_MARKET_VALUE_MODEL() {
        return TOTAL_FUND_MARKET_VALUE_MODEL;
    }

    public void setTOTAL_FUND_MARKET_VALUE_MODEL(String TOTAL_FUND_MARKET_VALUE_MODEL) {
        this.TOTAL_FUND_MARKET_VALUE_MODEL = TOTAL_FUND_MARKET_VALUE_MODEL;
    }

    public String getDEF_DIVIDEND_METHOD() {
        return DEF_DIVIDEND_METHOD;
    }

    public void setDEF_DIVIDEND_METHOD(String DEF_DIVIDEND_METHOD) {
        this.DEF_DIVIDEND_METHOD = DEF_DIVIDEND_METHOD;
    }

    /**
     * 基金首次最低交易限额
     */
    public double getFIRST_PER_MIN_22() {
        return FIRST_PER_MIN_22;
    }

    public void setFIRST_PER_MIN_22(double FIRST_PER_MIN_22) {
        this.FIRST_PER_MIN_22 = FIRST_PER_MIN_22;
    }

    public String getSHARE_TYPE() {
        return SHARE_TYPE;
    }

    public void setSHARE_TYPE(String SHARE_TYPE) {
        this.SHARE_TYPE = SHARE_TYPE;
    }

    /**
     * 在途金额
     */
    public double getUNCONFIRM_AMOUNT() {
        return UNCONFIRM_AMOUNT;
    }

    public void setUNCONFIRM_AMOUNT(double UNCONFIRM_AMOUNT) {
        this.UNCONFIRM_AMOUNT = UNCONFIRM_AMOUNT;
    }

    public long getINCOME_DATE() {
        return INCOME_DATE;
    }

    public double getDISCOUNT() {
        return DISCOUNT;
    }

    public void setDISCOUNT(double DISCOUNT) {
        this.DISCOUNT = DISCOUNT;
    }

    /**
     * Reports the constant 1 as the MultiType item type, so every instance of this class falls
     * under the same type.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Leaves every field at its Java default (null, 0 or 0.0) until setters, JSON mapping or other
     * code fill it in.
     */
    public MyFundItem() {
    }

    /**
     * 基金定投状态
     */
    public boolean isAipEnable() {
        // "0".equals is null-safe: when AIP_STATE is null, "1" or "2", the result is false, so a
        // missing state counts as not enabled.
        return "0".equals(AIP_STATE);
    }

    /**
     * 基金购买状态
     */
    public boolean isPurchaseEnable() {
        // Same rule as isAipEnable: only BUY_STATE "0" counts as open, and a null state gives
        // false.
        return "0".equals(BUY_STATE);
    }

    /**
     * 基金赎回状态
     */
    public boolean isRedeemEnable() {
        // Both conditions must hold. For example, SELL_STATE "0" with AVAILABLE_VOL 0.0 gives
        // false because the greater-than check against 0.0 fails, and SELL_STATE "1" with
        // AVAILABLE_VOL 100.0 gives false on the state check.
        return "0".equals(SELL_STATE) && DecimalUtil.greater(AVAILABLE_VOL, 0.0);
    }

    public boolean isCurrency() {
        // Only FUND_TYPE 2 matches. The default 0 that an absent field leaves gives false.
        return FUND_TYPE == 2;
    }

    public double getFUND_COST_PROCE() {
        return FUND_COST_PROCE;
    }

    public double getHOLD_INCOME_RATE() {
        return HOLD_INCOME_RATE;
    }

    public double getHOLD_INCOME() {
        return HOLD_INCOME;
    }

    public boolean isSupportSmartAip() {
        // Compares the int to 1, so the default 0 and any other code give false.
        return isSupportSmartAip == 1;
    }

    //智能定投参考指数名称
    public String getReferenceDesc() {
        // This getter and the five after it read one field of mAipSettingInfo and return null when
        // the settings object is absent, so callers must handle null for each reference value.
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceDesc;
    }

    //智能定投参考指数表现code
    public String getReferenceCode() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceCode;
    }

    //智能定投参参考均线表现名称
    public String getReferenceLineDesc() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceLineDesc;
    }

    //智能定投参考均线表现code
    public String getReferenceLineCode() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceLineCode;
    }

    //智能定投参考估值水平名称
    public String getReferenceRangeDesc() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceRangeDesc;
    }

    //智能定投参考估值水平code
    public String getReferenceRangeCode() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceRangeCode;
    }

    public String getBONUS_DATE() {
        // Turns a null date into an empty string, so callers can use the result as text without a
        // null check. Other string getters here do return null.
        return BONUS_DATE == null ? "" : BONUS_DATE;
    }

    public double getBONUS_AMOUNT() {
        return BONUS_AMOUNT;
    }

    public double getBONUS_VOL() {
        return BONUS_VOL;
    }

    public double getENFORCE_PROFIT() {
        return ENFORCE_PROFIT;
    }

    public int getBONUS_METHOD() {
        return BONUS_METHOD;
    }

    public boolean isEstimate() {
        // True only for the exact string "1". A null value or "0" gives false.
        return TextUtils.equals(isEstimate, "1");
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Holds six reference strings, three for display and three codes. The fields are
     * package-private, so the outer getters read them directly. Its only constructor takes a
     * Parcel.
     */
    public static class SmartAipSettingInfo implements Parcelable {
        @SerializedName("REFERENCE_INDEX")
        String referenceDesc;//参考指数名称描述，UI直接显示
        @SerializedName("REFERENCE_INDEX_CODE")
        String referenceCode;//参考指数名称关键字，用于服务器通信的code
        @SerializedName("REFERENCE_LINE")
        String referenceLineDesc;//参考均线表现描述，UI直接显示
        @SerializedName("REFERENCE_LINE_CODE")
        String referenceLineCode;//参考均线关键字，用于服务器通信的code
        @SerializedName("RANGE")
        String referenceRangeDesc;//参考估值水平描述，UI直接显示
        @SerializedName("RANGE_CODE")
        String referenceRangeCode;//参考估值水平关键字，用于服务器通信的code

        /**
         * Reads the six strings in the same order writeToParcel writes them. Reordering either
         * side swaps values between fields without any error.
         */
        SmartAipSettingInfo(Parcel in) {
            referenceDesc = in.readString();
            referenceCode = in.readString();
            referenceLineDesc = in.readString();
            referenceLineCode = in.readString();
            referenceRangeDesc = in.readString();
            referenceRangeCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(referenceDesc);
            dest.writeString(referenceCode);
            dest.writeString(referenceLineDesc);
            dest.writeString(referenceLineCode);
            dest.writeString(referenceRangeDesc);
            dest.writeString(referenceRangeCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds SmartAipSettingInfo from a Parcel. The outer class's readParcelable relies on
         * this field.
         */
        public static final Creator<SmartAipSettingInfo> CREATOR = new Creator<SmartAipSettingInfo>() {
            @Override
            public SmartAipSettingInfo createFromParcel(Parcel in) {
                return new SmartAipSettingInfo(in);
            }

            @Override
            public SmartAipSettingInfo[] newArray(int size) {
                return new SmartAipSettingInfo[size];
            }
        };
    }


}
