/*
 * Holds one fund trade record with its raw codes, amounts and dates, and lets Android pass it
 * between components as a Parcel. The Parcel constructor and writeToParcel must handle the fields
 * in the same order, and CREATOR rebuilds items through that constructor. A set of predicates
 * classifies the record by BUSINESS_CODE. getApplyStatusStr turns APPLY_STATUS, RETURN_CODE and
 * PAY_STATUS into display text, and getItemType exposes the type field through the MultiType
 * interface.
 */
package com.belvitix.fund.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.belvitix.fund.R;
import com.belvitix.fund.define.constant.FundConstant;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.utils.DecimalUtil;

public class FundTradeItem implements Parcelable, MultiType {
    /**
     * Candidate values for the type field that getItemType returns. Nothing in this class
     * restricts type to them, and a new item starts with type 0, which equals TYPE_PROCEED.
     */
    public static final int TYPE_PROCEED = 0;
    public static final int TYPE_CONFIRM = 1;
    public static final int TYPE_APPLY = 2;

    public static final int TYPE_OTHER = 10;


    /**
     * Codes, statuses and dates are kept as raw Strings with no parsing or format check. Amounts,
     * shares and NAV are doubles that stay 0.0 when never set.
     */
    private String BUSINESSKIND;
    private String BUSINESS_CODE;
    private String APPLY_NO;
    private String CANCELFLAG;
    private String DEFDIVIDENDMETHOD;
    private String FUND_CODE;
    private String ORIGINALAPPSHEETNO;
    private String APPLY_TIME;
    private double CHARGE;
    private String APPLY_DATE;
    private String PAY_STATUS;
    private double APPLY_SHARE;
    private String TAACCOUNTID;
    private String TRANSACTIONCFMDATE;
    private String RETURN_MSG;
    private String CANCELBTN;
    private String FUND_NAME;
    private String TA_CODE;
    private String TRANSACTIONDATE;
    private String RETURN_CODE;
    private double APPLY_AMOUNT;
    private String BANKNAME;
    private double NAV;
    private String APPLY_STATUS;
    private String PROTOCOLNO;
    private String OPER_DATE;
    private double CONFIRMEDAMOUNT;
    private String DEPOSITCARD;
    private String DEPOSITACCT;
    private double CONFIRMEDVOL;
    private int REQUIRE_MODIFY;
    private String DEPOSIT_ACCT;
    private String BANK_NAME_ID;
    private String CHANNEL_ID;
    private String DEPOSIT_NAME;
    private String CHANNEL_NAME;
    private String EXCHANGE_BANK_CODE;
    private String ESTIMATE_DATE;
    private String CONFIRM_DATA;
    private String BUSINESS_NAME;

    private String ARRIVE_DATE;

    /**
     * Value reported by getItemType; it travels in the Parcel between CONFIRMEDVOL and
     * REQUIRE_MODIFY.
     */
    private int type;

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. Swapping two lines, or adding a field on only one side, misaligns every later
     * read and corrupts the rest of the record.
     */
    protected FundTradeItem(Parcel in) {
        BUSINESSKIND = in.readString();
        BUSINESS_CODE = in.readString();
        APPLY_NO = in.readString();
        CANCELFLAG = in.readString();
        DEFDIVIDENDMETHOD = in.readString();
        FUND_CODE = in.readString();
        ORIGINALAPPSHEETNO = in.readString();
        APPLY_TIME = in.readString();
        CHARGE = in.readDouble();
        APPLY_DATE = in.readString();
        PAY_STATUS = in.readString();
        APPLY_SHARE = in.readDouble();
        TAACCOUNTID = in.readString();
        TRANSACTIONCFMDATE = in.readString();
        RETURN_MSG = in.readString();
        CANCELBTN = in.readString();
        FUND_NAME = in.readString();
        TA_CODE = in.readString();
        TRANSACTIONDATE = in.readString();
        RETURN_CODE = in.readString();
        APPLY_AMOUNT = in.readDouble();
        BANKNAME = in.readString();
        NAV = in.readDouble();
        APPLY_STATUS = in.readString();
        PROTOCOLNO = in.readString();
        OPER_DATE = in.readString();
        CONFIRMEDAMOUNT = in.readDouble();
        DEPOSITCARD = in.readString();
        DEPOSITACCT = in.readString();
        CONFIRMEDVOL = in.readDouble();
        // type and REQUIRE_MODIFY are the only ints and are read with readInt to match writeInt;
        // their position must stay the same on both sides.
        type = in.readInt();
        REQUIRE_MODIFY = in.readInt();
        DEPOSIT_ACCT = in.readString();
        BANK_NAME_ID = in.readString();
        CHANNEL_ID = in.readString();
        DEPOSIT_NAME = in.readString();
        CHANNEL_NAME = in.readString();
        EXCHANGE_BANK_CODE = in.readString();
        ESTIMATE_DATE = in.readString();
        CONFIRM_DATA = in.readString();
        BUSINESS_NAME = in.readString();
        ARRIVE_DATE = in.readString();
    }

    /**
     * Rebuilds items from a Parcel through the protected constructor; newArray returns an array of
     * the given size with every slot null.
     */
    public static final Creator<FundTradeItem> CREATOR = new Creator<FundTradeItem>() {
        @Override
        public FundTradeItem createFromParcel(Parcel in) {
            return new FundTradeItem(in);
        }

        @Override
        public FundTradeItem[] newArray(int size) {
            return new FundTradeItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BUSINESSKIND);
        dest.writeString(BUSINESS_CODE);
        dest.writeString(APPLY_NO);
        dest.writeString(CANCELFLAG);
        dest.writeString(DEFDIVIDENDMETHOD);
        dest.writeString(FUND_CODE);
        dest.writeString(ORIGINALAPPSHEETNO);
        dest.writeString(APPLY_TIME);
        dest.writeDouble(CHARGE);
        dest.writeString(APPLY_DATE);
        dest.writeString(PAY_STATUS);
        dest.writeDouble(APPLY_SHARE);
        dest.writeString(TAACCOUNTID);
        dest.writeString(TRANSACTIONCFMDATE);
        dest.writeString(RETURN_MSG);
        dest.writeString(CANCELBTN);
        dest.writeString(FUND_NAME);
        dest.writeString(TA_CODE);
        dest.writeString(TRANSACTIONDATE);
        dest.writeString(RETURN_CODE);
        dest.writeDouble(APPLY_AMOUNT);
        dest.writeString(BANKNAME);
        dest.writeDouble(NAV);
        dest.writeString(APPLY_STATUS);
        dest.writeString(PROTOCOLNO);
        dest.writeString(OPER_DATE);
        dest.writeDouble(CONFIRMEDAMOUNT);
        dest.writeString(DEPOSITCARD);
        dest.writeString(DEPOSITACCT);
        dest.writeDouble(CONFIRMEDVOL);
        dest.writeInt(type);
        dest.writeInt(REQUIRE_MODIFY);
        dest.writeString(DEPOSIT_ACCT);
        dest.writeString(BANK_NAME_ID);
        dest.writeString(CHANNEL_ID);
        dest.writeString(DEPOSIT_NAME);
        dest.writeString(CHANNEL_NAME);
        dest.writeString(EXCHANGE_BANK_CODE);
        dest.writeString(ESTIMATE_DATE);
        dest.writeString(CONFIRM_DATA);
        dest.writeString(BUSINESS_NAME);
        dest.writeString(ARRIVE_DATE);
    }

    public String getBUSINESS_CODE() {
        return BUSINESS_CODE;
    }

    public void setBUSINESS_CODE(String BUSINESS_CODE) {
        this.BUSINESS_CODE = BUSINESS_CODE;
    }

    public String getAPPLY_NO() {
        return APPLY_NO;
    }

    public void setAPPLY_NO(String APPLY_NO) {
        this.APPLY_NO = APPLY_NO;
    }

    public String getCANCELFLAG() {
        return CANCELFLAG;
    }

    public void setCANCELFLAG(String CANCELFLAG) {
        this.CANCELFLAG = CANCELFLAG;
    }

    public String getDEFDIVIDENDMETHOD() {
        return DEFDIVIDENDMETHOD;
    }

    public void setDEFDIVIDENDMETHOD(String DEFDIVIDENDMETHOD) {
        this.DEFDIVIDENDMETHOD = DEFDIVIDENDMETHOD;
    }

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public void setFUND_CODE(String FUND_CODE) {
        this.FUND_CODE = FUND_CODE;
    }

    public String getORIGINALAPPSHEETNO() {
        return ORIGINALAPPSHEETNO;
    }

    public void setORIGINALAPPSHEETNO(String ORIGINALAPPSHEETNO) {
        this.ORIGINALAPPSHEETNO = ORIGINALAPPSHEETNO;
    }

    public String getAPPLY_TIME() {
        return APPLY_TIME;
    }

    public void setAPPLY_TIME(String APPLY_TIME) {
        this.APPLY_TIME = APPLY_TIME;
    }

    public double getCHARGE() {
        return CHARGE;
    }

    public void setCHARGE(double CHARGE) {
        this.CHARGE = CHARGE;
    }

    public String getAPPLY_DATE() {
        return APPLY_DATE;
    }

    public void setAPPLY_DATE(String APPLY_DATE) {
        this.APPLY_DATE = APPLY_DATE;
    }

    public String getPAY_STATUS() {
        return PAY_STATUS;
    }

    public void setPAY_STATUS(String PAY_STATUS) {
        this.PAY_STATUS = PAY_STATUS;
    }

    public double getAPPLY_SHARE() {
        return APPLY_SHARE;
    }

    public void setAPPLY_SHARE(double APPLY_SHARE) {
        this.APPLY_SHARE = APPLY_SHARE;
    }

    public String getTAACCOUNTID() {
        return TAACCOUNTID;
    }

    public void setTAACCOUNTID(String TAACCOUNTID) {
        this.TAACCOUNTID = TAACCOUNTID;
    }

    public String getTRANSACTIONCFMDATE() {
        return TRANSACTIONCFMDATE;
    }

    public void setTRANSACTIONCFMDATE(String TRANSACTIONCFMDATE) {
        this.TRANSACTIONCFMDATE = TRANSACTIONCFMDATE;
    }

    public String getRETURN_MSG() {
        return RETURN_MSG;
    }

    public void setRETURN_MSG(String RETURN_MSG) {
        this.RETURN_MSG = RETURN_MSG;
    }

    public String getCANCELBTN() {
        return CANCELBTN;
    }

    public void setCANCELBTN(String CANCELBTN) {
        this.CANCELBTN = CANCELBTN;
    }

    public String getFUND_NAME() {
        return FUND_NAME;
    }

    public void setFUND_NAME(String FUND_NAME) {
        this.FUND_NAME = FUND_NAME;
    }

    public String getTA_CODE() {
        return TA_CODE;
    }

    public void setTA_CODE(String TA_CODE) {
        this.TA_CODE = TA_CODE;
    }

    public String getTRANSACTIONDATE() {
        return TRANSACTIONDATE;
    }

    public void setTRANSACTIONDATE(String TRANSACTIONDATE) {
        this.TRANSACTIONDATE = TRANSACTIONDATE;
    }

    public String getRETURN_CODE() {
        return RETURN_CODE;
    }

    public void setRETURN_CODE(String RETURN_CODE) {
        this.RETURN_CODE = RETURN_CODE;
    }

    public double getAPPLY_AMOUNT() {
        return APPLY_AMOUNT;
    }

    public void setAPPLY_AMOUNT(double APPLY_AMOUNT) {
        this.APPLY_AMOUNT = APPLY_AMOUNT;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public double getNAV() {
        return NAV;
    }

    public void setNAV(double NAV) {
        this.NAV = NAV;
    }

    public String getAPPLY_STATUS() {
        return APPLY_STATUS;
    }

    public void setAPPLY_STATUS(String APPLY_STATUS) {
        this.APPLY_STATUS = APPLY_STATUS;
    }

    public String getPROTOCOLNO() {
        return PROTOCOLNO;
    }

    public void setPROTOCOLNO(String PROTOCOLNO) {
        this.PROTOCOLNO = PROTOCOLNO;
    }

    public String getOPER_DATE() {
        return OPER_DATE;
    }

    public void setOPER_DATE(String OPER_DATE) {
        this.OPER_DATE = OPER_DATE;
    }

    public double getCONFIRMEDAMOUNT() {
        return CONFIRMEDAMOUNT;
    }

    /**
     * Display form of CONFIRMEDAMOUNT produced by DecimalUtil.format; the raw double from
     * getCONFIRMEDAMOUNT is left unchanged.
     */
    public String getShowConfirmedAmount(){
        return DecimalUtil.format(CONFIRMEDAMOUNT);
    }

    public void setCONFIRMEDAMOUNT(double CONFIRMEDAMOUNT) {
        this.CONFIRMEDAMOUNT = CONFIRMEDAMOUNT;
    }

    public String getDEPOSITCARD() {
        return DEPOSITCARD;
    }

    public void setDEPOSITCARD(String DEPOSITCARD) {
        this.DEPOSITCARD = DEPOSITCARD;
    }

    public String getDEPOSITACCT() {
        return DEPOSITACCT;
    }

    public void setDEPOSITACCT(String DEPOSITACCT) {
        this.DEPOSITACCT = DEPOSITACCT;
    }

    public double getCONFIRMEDVOL() {
        return CONFIRMEDVOL;
    }

    public void setCONFIRMEDVOL(double CONFIRMEDVOL) {
        this.CONFIRMEDVOL = CONFIRMEDVOL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getREQUIRE_MODIFY() {
        return REQUIRE_MODIFY;
    }

    public void setREQUIRE_MODIFY(int REQUIRE_MODIFY) {
        this.REQUIRE_MODIFY = REQUIRE_MODIFY;
    }

    public String getDEPOSIT_ACCT() {
        return DEPOSIT_ACCT;
    }

    public void setDEPOSIT_ACCT(String DEPOSIT_ACCT) {
        this.DEPOSIT_ACCT = DEPOSIT_ACCT;
    }

    public String getBANK_NAME_ID() {
        return BANK_NAME_ID;
    }

    public void setBANK_NAME_ID(String BANK_NAME_ID) {
        this.BANK_NAME_ID = BANK_NAME_ID;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public String getDEPOSIT_NAME() {
        return DEPOSIT_NAME;
    }

    public void setDEPOSIT_NAME(String DEPOSIT_NAME) {
        this.DEPOSIT_NAME = DEPOSIT_NAME;
    }

    public String getCHANNEL_NAME() {
        return CHANNEL_NAME;
    }

    public void setCHANNEL_NAME(String CHANNEL_NAME) {
        this.CHANNEL_NAME = CHANNEL_NAME;
    }

    public String getEXCHANGE_BANK_CODE() {
        return EXCHANGE_BANK_CODE;
    }

    public void setEXCHANGE_BANK_CODE(String EXCHANGE_BANK_CODE) {
        this.EXCHANGE_BANK_CODE = EXCHANGE_BANK_CODE;
    }

    public String getESTIMATE_DATE() {
        return ESTIMATE_DATE;
    }

    public void setESTIMATE_DATE(String ESTIMATE_DATE) {
        this.ESTIMATE_DATE = ESTIMATE_DATE;
    }

    /**
     * Leaves every String null, every double 0.0, and type and REQUIRE_MODIFY 0, so a bare
     * instance reports TYPE_PROCEED and needModifyBankInfo returns false.
     */
    public FundTradeItem() {
    }

    /**
     * Each predicate calls equals on a literal with BUSINESS_CODE as the argument, so a null code
     * makes all of them return false without throwing. The four code sets do not overlap, so at
     * most one of isRedeem, isPurchase, aipAgreement and isTransfer is true for a record, and a
     * code listed in none of them makes all four false.
     */
    public boolean isRedeem(){
        return "24".equals(BUSINESS_CODE) || "100".equals(BUSINESS_CODE);
    }

    public boolean isPurchase(){
        return "22".equals(BUSINESS_CODE) || "39".equals(BUSINESS_CODE) || "99".equals(BUSINESS_CODE);
    }

    /**
     * True for five codes, compared exactly and case-sensitively, so "g1" does not match "G1".
     */
    public boolean aipAgreement(){
        return "60".equals(BUSINESS_CODE)
                || "G2".equals(BUSINESS_CODE)
                || "G1".equals(BUSINESS_CODE)
                || "61".equals(BUSINESS_CODE)
                || "59".equals(BUSINESS_CODE);
    }

    public boolean isTransfer(){
        return "36".equals(BUSINESS_CODE);
    }

    /**
     * Branches are checked top to bottom and the first match wins. APPLY_STATUS "07" with
     * RETURN_CODE "0" gives the success string. "07" with any other code except "0000" gives the
     * fail string, while "07" with "0000" matches neither branch and falls through to the last
     * one. Null fields never throw here, but context must be non-null for the string lookups.
     */
    public String getApplyStatusStr(Context context){
        // Every branch below assigns returnStr, so this empty initial value is never returned.
        String returnStr = "";
        if("07".equals(APPLY_STATUS) && "0".equals(RETURN_CODE)){
            returnStr =context.getString(R.string.success);
        }
        else if("07".equals(APPLY_STATUS) && !"0000".equals(RETURN_CODE)){
            returnStr =context.getString(R.string.fail);
        }
        else if("02".equals(APPLY_STATUS) && !"02".equals(PAY_STATUS) && !"07".equals(PAY_STATUS)){
            returnStr = context.getString(R.string.roll_in_fail); // 转入失败
        }
        else{
            // Any other combination, including a null APPLY_STATUS, is handed to
            // FundConstant.getStatusText with the raw APPLY_STATUS.
            returnStr = FundConstant.getStatusText(context,APPLY_STATUS);
        }

        return returnStr;
    }

    public String getCONFIRM_DATA() {
        return CONFIRM_DATA;
    }

    public void setCONFIRM_DATA(String CONFIRM_DATA) {
        this.CONFIRM_DATA = CONFIRM_DATA;
    }

    /**
     * BUSINESSKIND has no setter; inside this class it is assigned only by the Parcel constructor.
     */
    public String getBUSINESSKIND() {
        return BUSINESSKIND;
    }

    /**
     * True only when REQUIRE_MODIFY is exactly 1; 0, 2 or a negative value give false.
     */
    public boolean needModifyBankInfo(){
        return this.REQUIRE_MODIFY == 1 ? true : false;
    }
    public String getBUSINESS_NAME() {
        return BUSINESS_NAME;
    }

    public void setBUSINESS_NAME(String BUSINESS_NAME) {
        this.BUSINESS_NAME = BUSINESS_NAME;
    }

    /**
     * Satisfies MultiType by returning the type field, so whatever setType stored is the value
     * seen through that interface.
     */
    @Override
    public int getItemType() {
        return getType();
    }

    public void setARRIVE_DATE(String ARRIVE_DATE) {
        this.ARRIVE_DATE = ARRIVE_DATE;
    }

    public String getARRIVE_DATE() {
        return ARRIVE_DATE;
    }
}
