/*
 * Carries one investment-plan record as plain fields and moves it between Android components by
 * writing and reading it through a Parcel. The Parcel constructor and writeToParcel must handle
 * the same 37 values in the same order and types, because a Parcel stores no field names. Status
 * checks compare STATUS with the keys of FundAipPlanState, and getCYCLE_DATE turns the stored day
 * text into an int through StringUtil. As a MultiType item it reports the same view type for every
 * plan.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.utils.StringUtil;

/**
 * The only constructor declared is the protected Parcel one, so Java adds no no-arg constructor.
 * Code outside the package or its subclasses builds plans through CREATOR.
 */
public class FundAipPlan implements Parcelable, MultiType {

    private String BUY_PLAN_NO;         //string 买入计划编号
    private String FIRST_INVEST_DATE;   //string 首次投资日期
    private String DEPOSIT_ACCT;        //string 扣款账号
    private String CHANNEL_ID;          //string 渠道ID
    private String TRANSACTION_ACCOUNT_ID;//string 理财账号
    private double FIRST_INVEST_AMOUNT; //number 首次投资金额
    private double TOTAL_INVEST_AMOUNT; //number 累计投资金额
    private String BANK_NO_LAST4;       //string 银行卡后四位
    private String FUND_CODE;           //string 基金代码（产品编号）
    /**
     * Only the codes N, C and P are tested, by isNormal, isStop and isPause. Any other value, null
     * included, makes all three return false.
     */
    private String STATUS;              //string 计划状态:N-正常，C-已终止，D-系统已作废，W-待确认(新购日当天预计无法扣款时, e.g 余额不足)，P-已暂停，X-未知
    private double INVEST_AMOUNT;       //number 每次投资金额
    private String CHANNEL_NAME;        //string 渠道名称
    /**
     * Kept as text but read back only as an int through getCYCLE_DATE. No setter for it exists in
     * this class.
     */
    private String CYCLE_DATE;          //string 每月几号扣款
    private String FUND_NAME;           //string 理财产品名称
    private String BANK_PLAN_DATE;      //string 次扣款日
    private String NEXT_INVEST_DATE;    //string 下次扣款日(简单日期格式：yyyyMMdd)
    private String INVEST_TIMES;        //string 累计投资次数
    private String PERIOD_REMARK;       //string 定投周期(文字描述)
    private String BRANCH_CODE;         //string 网点号
    private String BUY_PLAN_NAME;       //String 定投计划名称
    private String LAST_PAY_STATUS;     //String 上次扣款状态(1 : 成功，2 : 失败，3 : 已付款, 可以执行查交易确认)
    /**
     * A primitive int, so it holds 0 until a value is set or read from a Parcel.
     */
    private int CYCLE_TERM;             //number 距上次定投的天数
    private String MONEY_ACCOUNT;
    private String OPER_DATE;
    private String FUND_RISK_LEVEL;     //风险等级
    /**
     * A separate field from RISK_MATCHING below. Each has its own accessors, and getRiskMatching
     * looks only at this lowercase one.
     */
    private String riskmatching;
    private String REFERENCE_INDEX_CODE;
    private String REFERENCE_INDEX;
    private String RANGE_CODE;
    private String RANGE;

    private String REFERENCE_LINE_CODE;
    private String REFERENCE_LINE;
    private String FUND_TYPE;
    /**
     * The two amount limits have getters but no setters here, so their values arrive only through
     * the Parcel constructor or through code that bypasses setters.
     */
    private double INVEST_AMOUNT_UP;
    private double INVEST_AMOUNT_DOWN;
    private int SAVE_PLAN_FLAG;

    private String RISK_MATCHING;

    /**
     * Reads values back in exactly the order writeToParcel writes them: strings, then two doubles,
     * and so on, ending with RISK_MATCHING. Reading a String where a double was written would
     * shift every later field, so a field added to one method must go at the same position in the
     * other.
     */
    protected FundAipPlan(Parcel in) {
        BUY_PLAN_NO = in.readString();
        FIRST_INVEST_DATE = in.readString();
        DEPOSIT_ACCT = in.readString();
        CHANNEL_ID = in.readString();
        TRANSACTION_ACCOUNT_ID = in.readString();
        // This is the first of five doubles; CYCLE_TERM and SAVE_PLAN_FLAG are the only two ints.
        // The read method must match the write method for each slot.
        FIRST_INVEST_AMOUNT = in.readDouble();
        TOTAL_INVEST_AMOUNT = in.readDouble();
        BANK_NO_LAST4 = in.readString();
        FUND_CODE = in.readString();
        STATUS = in.readString();
        INVEST_AMOUNT = in.readDouble();
        CHANNEL_NAME = in.readString();
        CYCLE_DATE = in.readString();
        FUND_NAME = in.readString();
        BANK_PLAN_DATE = in.readString();
        NEXT_INVEST_DATE = in.readString();
        INVEST_TIMES = in.readString();
        PERIOD_REMARK = in.readString();
        BRANCH_CODE = in.readString();
        BUY_PLAN_NAME = in.readString();
        LAST_PAY_STATUS = in.readString();
        CYCLE_TERM = in.readInt();
        MONEY_ACCOUNT = in.readString();
        OPER_DATE = in.readString();
        FUND_RISK_LEVEL = in.readString();
        riskmatching = in.readString();
        REFERENCE_INDEX_CODE = in.readString();
        REFERENCE_INDEX = in.readString();
        RANGE_CODE = in.readString();
        RANGE = in.readString();

        REFERENCE_LINE_CODE = in.readString();
        REFERENCE_LINE = in.readString();
        FUND_TYPE = in.readString();
        INVEST_AMOUNT_UP = in.readDouble();
        INVEST_AMOUNT_DOWN = in.readDouble();
        SAVE_PLAN_FLAG = in.readInt();
        RISK_MATCHING = in.readString();
    }

    /**
     * Android unparcels a Parcelable through a public static field named CREATOR. This one hands
     * the Parcel to the protected constructor, and newArray supplies typed arrays of the requested
     * size.
     */
    public static final Creator<FundAipPlan> CREATOR = new Creator<FundAipPlan>() {
        @Override
        public FundAipPlan createFromParcel(Parcel in) {
            return new FundAipPlan(in);
        }

        @Override
        public FundAipPlan[] newArray(int size) {
            return new FundAipPlan[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract the Parcel constructor reads against. Both methods list
        // fields in the same sequence, starting with BUY_PLAN_NO and ending with RISK_MATCHING.
        dest.writeString(BUY_PLAN_NO);
        dest.writeString(FIRST_INVEST_DATE);
        dest.writeString(DEPOSIT_ACCT);
        dest.writeString(CHANNEL_ID);
        dest.writeString(TRANSACTION_ACCOUNT_ID);
        dest.writeDouble(FIRST_INVEST_AMOUNT);
        dest.writeDouble(TOTAL_INVEST_AMOUNT);
        dest.writeString(BANK_NO_LAST4);
        dest.writeString(FUND_CODE);
        dest.writeString(STATUS);
        dest.writeDouble(INVEST_AMOUNT);
        dest.writeString(CHANNEL_NAME);
        dest.writeString(CYCLE_DATE);
        dest.writeString(FUND_NAME);
        dest.writeString(BANK_PLAN_DATE);
        dest.writeString(NEXT_INVEST_DATE);
        dest.writeString(INVEST_TIMES);
        dest.writeString(PERIOD_REMARK);
        dest.writeString(BRANCH_CODE);
        dest.writeString(BUY_PLAN_NAME);
        dest.writeString(LAST_PAY_STATUS);
        dest.writeInt(CYCLE_TERM);
        dest.writeString(MONEY_ACCOUNT);
        dest.writeString(OPER_DATE);
        dest.writeString(FUND_RISK_LEVEL);
        dest.writeString(riskmatching);
        dest.writeString(REFERENCE_INDEX_CODE);
        dest.writeString(REFERENCE_INDEX);
        dest.writeString(RANGE_CODE);
        dest.writeString(RANGE);

        dest.writeString(REFERENCE_LINE_CODE);
        dest.writeString(REFERENCE_LINE);
        dest.writeString(FUND_TYPE);
        dest.writeDouble(INVEST_AMOUNT_UP);
        dest.writeDouble(INVEST_AMOUNT_DOWN);
        dest.writeInt(SAVE_PLAN_FLAG);
        dest.writeString(RISK_MATCHING);
    }

    @Override
    public int getItemType() {
        // Returns 0 for every plan, so an adapter that switches on item type treats all plans as
        // one kind of row.
        return 0;
    }

    public String getBUY_PLAN_NO() {
        return BUY_PLAN_NO;
    }

    public void setBUY_PLAN_NO(String BUY_PLAN_NO) {
        this.BUY_PLAN_NO = BUY_PLAN_NO;
    }

    public String getFIRST_INVEST_DATE() {
        return FIRST_INVEST_DATE;
    }

    public void setFIRST_INVEST_DATE(String FIRST_INVEST_DATE) {
        this.FIRST_INVEST_DATE = FIRST_INVEST_DATE;
    }

    public String getDEPOSIT_ACCT() {
        return DEPOSIT_ACCT;
    }

    public void setDEPOSIT_ACCT(String DEPOSIT_ACCT) {
        this.DEPOSIT_ACCT = DEPOSIT_ACCT;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public String getTRANSACTION_ACCOUNT_ID() {
        return TRANSACTION_ACCOUNT_ID;
    }

    public void setTRANSACTION_ACCOUNT_ID(String TRANSACTION_ACCOUNT_ID) {
        this.TRANSACTION_ACCOUNT_ID = TRANSACTION_ACCOUNT_ID;
    }

    public double getFIRST_INVEST_AMOUNT() {
        return FIRST_INVEST_AMOUNT;
    }

    public void setFIRST_INVEST_AMOUNT(double FIRST_INVEST_AMOUNT) {
        this.FIRST_INVEST_AMOUNT = FIRST_INVEST_AMOUNT;
    }

    public double getTOTAL_INVEST_AMOUNT() {
        return TOTAL_INVEST_AMOUNT;
    }

    public void setTOTAL_INVEST_AMOUNT(double TOTAL_INVEST_AMOUNT) {
        this.TOTAL_INVEST_AMOUNT = TOTAL_INVEST_AMOUNT;
    }

    public String getBANK_NO_LAST4() {
        return BANK_NO_LAST4;
    }

    public void setBANK_NO_LAST4(String BANK_NO_LAST4) {
        this.BANK_NO_LAST4 = BANK_NO_LAST4;
    }

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public void setFUND_CODE(String FUND_CODE) {
        this.FUND_CODE = FUND_CODE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public double getINVEST_AMOUNT() {
        return INVEST_AMOUNT;
    }

    public void setINVEST_AMOUNT(double INVEST_AMOUNT) {
        this.INVEST_AMOUNT = INVEST_AMOUNT;
    }

    public String getCHANNEL_NAME() {
        return CHANNEL_NAME;
    }

    public void setCHANNEL_NAME(String CHANNEL_NAME) {
        this.CHANNEL_NAME = CHANNEL_NAME;
    }

    /**
     * Converts the stored text on each call, so "15" gives 15. What a null or non-numeric value
     * yields depends on StringUtil.toInt.
     */
    public int getCYCLE_DATE() {
        return StringUtil.toInt(CYCLE_DATE);
    }

    public String getFUND_NAME() {
        return FUND_NAME;
    }

    public void setFUND_NAME(String FUND_NAME) {
        this.FUND_NAME = FUND_NAME;
    }

    public String getBANK_PLAN_DATE() {
        return BANK_PLAN_DATE;
    }

    public void setBANK_PLAN_DATE(String BANK_PLAN_DATE) {
        this.BANK_PLAN_DATE = BANK_PLAN_DATE;
    }

    public String getNEXT_INVEST_DATE() {
        return NEXT_INVEST_DATE;
    }

    public void setNEXT_INVEST_DATE(String NEXT_INVEST_DATE) {
        this.NEXT_INVEST_DATE = NEXT_INVEST_DATE;
    }

    public String getINVEST_TIMES() {
        return INVEST_TIMES;
    }

    public void setINVEST_TIMES(String INVEST_TIMES) {
        this.INVEST_TIMES = INVEST_TIMES;
    }

    public String getPERIOD_REMARK() {
        return PERIOD_REMARK;
    }

    public void setPERIOD_REMARK(String PERIOD_REMARK) {
        this.PERIOD_REMARK = PERIOD_REMARK;
    }

    public String getBRANCH_CODE() {
        return BRANCH_CODE;
    }

    public void setBRANCH_CODE(String BRANCH_CODE) {
        this.BRANCH_CODE = BRANCH_CODE;
    }

    public String getBUY_PLAN_NAME() {
        return BUY_PLAN_NAME;
    }

    public void setBUY_PLAN_NAME(String BUY_PLAN_NAME) {
        this.BUY_PLAN_NAME = BUY_PLAN_NAME;
    }

    public String getLAST_PAY_STATUS() {
        return LAST_PAY_STATUS;
    }

    public void setLAST_PAY_STATUS(String LAST_PAY_STATUS) {
        this.LAST_PAY_STATUS = LAST_PAY_STATUS;
    }

    public int getCYCLE_TERM() {
        return CYCLE_TERM;
    }

    public void setCYCLE_TERM(int CYCLE_TERM) {
        this.CYCLE_TERM = CYCLE_TERM;
    }

    public String getMONEY_ACCOUNT() {
        return MONEY_ACCOUNT;
    }

    public void setMONEY_ACCOUNT(String MONEY_ACCOUNT) {
        this.MONEY_ACCOUNT = MONEY_ACCOUNT;
    }

    public String getOPER_DATE() {
        return OPER_DATE;
    }

    public void setOPER_DATE(String OPER_DATE) {
        this.OPER_DATE = OPER_DATE;
    }

    /**
     * Calling equals on the enum key, a non-null constant, means a null STATUS simply gives false.
     * For example, "N".equals(null) is false and throws nothing.
     */
    public boolean isNormal() {
        return FundAipPlanState.N.key().equals(STATUS);
    }

    /**
     * Matches "C" only. A plan with "D" or "X" is not counted as stopped, normal or paused.
     */
    public boolean isStop() {
        return FundAipPlanState.C.key().equals(STATUS);
    }

    public boolean isPause() {
        return FundAipPlanState.P.key().equals(STATUS);
    }

    public String getFUND_RISK_LEVEL() {
        return FUND_RISK_LEVEL;
    }

    public void setFUND_RISK_LEVEL(String FUND_RISK_LEVEL) {
        this.FUND_RISK_LEVEL = FUND_RISK_LEVEL;
    }

    public String getRiskmatching() {
        return riskmatching;
    }

    public void setRiskmatching(String riskmatching) {
        this.riskmatching = riskmatching;
    }

    /**
     * True only when riskmatching is exactly "1". TextUtils.equals accepts null, so a missing
     * value gives false, and "01" or " 1" also give false.
     */
    public boolean getRiskMatching() {
        return TextUtils.equals(riskmatching, "1");
    }

    public String getREFERENCE_INDEX_CODE() {
        return REFERENCE_INDEX_CODE;
    }

    public String getREFERENCE_INDEX() {
        return REFERENCE_INDEX;
    }

    public String getRANGE_CODE() {
        return RANGE_CODE;
    }

    public String getRANGE() {
        return RANGE;
    }

    public String getREFERENCE_LINE_CODE() {
        return REFERENCE_LINE_CODE;
    }

    public String getREFERENCE_LINE() {
        return REFERENCE_LINE;
    }

    public String getFUND_TYPE() {
        return FUND_TYPE;
    }

    public double getINVEST_AMOUNT_UP() {
        return INVEST_AMOUNT_UP;
    }

    public int getSAVE_PLAN_FLAG() {
        return SAVE_PLAN_FLAG;
    }

    public double getINVEST_AMOUNT_DOWN() {
        return INVEST_AMOUNT_DOWN;
    }

    /**
     * Returns the raw uppercase RISK_MATCHING text, unrelated to the boolean getRiskMatching
     * above.
     */
    public String getRISK_MATCHING() {
        return RISK_MATCHING;
    }

    public void setRISK_MATCHING(String RISK_MATCHING) {
        this.RISK_MATCHING = RISK_MATCHING;
    }
}
