/*
 * Describes a fund combination offered for purchase. Gson fills the fields from the JSON keys in
 * @SerializedName, and the object is passed between Android components as a Parcelable. Two int
 * codes carry meaning: groupStatus follows the values listed in the nested Status annotation, and
 * getIntervalName turns intervalType into a display label. writeToParcel and the Parcel
 * constructor both follow the field declaration order, so a new field must be added at the same
 * place in both.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Combinations implements Parcelable {
    @SerializedName("GROUP_NAME")
    private String groupName;//组合名称
    @SerializedName("MIN_INVEST_AMOUNT")
    private double minInvestAmount;//组合最低申购金额
    @SerializedName("RISK_TYPE")
    private int riskType;//风险类型
    @SerializedName("SUIT_CROWD_BRIEF")
    private String suitCrowdBrief;//适应客户群体简要介绍
    @SerializedName("GROUP_BRIEF_INFO")
    private String groupBriefInfo;//组合简要介绍
    @SerializedName("GROUP_CODE")
    private String groupCode;      //组合代码
    @SerializedName("INTERVAL_PROFIT")
    private double intervalProfit;      //区间收益率
    @SerializedName("NOW_ADJUST_BATCH_NO")
    private String nowAdjustBatchNo;  //最新调仓批次号
    @SerializedName("GROUP_STATUS")
    private int groupStatus;         //目前状态 1：正常申赎 2：暂停申购 3：暂停申购赎回
    @SerializedName("INTERVAL_TYPE")
    private int intervalType;         //收益类型 1：近三月收益 2：近半年收益 3：近一年收益 4：近两年收益 5：近三年收益 6：成立以来收益 7：日涨幅

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public double getMinInvestAmount() {
        return minInvestAmount;
    }

    public void setMinInvestAmount(double minInvestAmount) {
        this.minInvestAmount = minInvestAmount;
    }

    public int getRiskType() {
        return riskType;
    }

    public void setRiskType(int riskType) {
        this.riskType = riskType;
    }

    public String getSuitCrowdBrief() {
        return suitCrowdBrief;
    }

    public void setSuitCrowdBrief(String suitCrowdBrief) {
        this.suitCrowdBrief = suitCrowdBrief;
    }

    public String getGroupBriefInfo() {
        return groupBriefInfo;
    }

    public void setGroupBriefInfo(String groupBriefInfo) {
        this.groupBriefInfo = groupBriefInfo;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public double getIntervalProfit() {
        return intervalProfit;
    }

    public void setIntervalProfit(double intervalProfit) {
        this.intervalProfit = intervalProfit;
    }

    public String getNowAdjustBatchNo() {
        return nowAdjustBatchNo;
    }

    public void setNowAdjustBatchNo(String nowAdjustBatchNo) {
        this.nowAdjustBatchNo = nowAdjustBatchNo;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getIntervalType() {
        return intervalType;
    }

    public void setIntervalType(int intervalType) {
        this.intervalType = intervalType;
    }

    /**
     * Maps intervalType to the label shown beside intervalProfit, following the codes listed on
     * the field; for example, intervalType 3 returns "近一年收益". Any unlisted value, including 0 on
     * an object whose intervalType was never set, falls to the default and returns an empty
     * string, never null.
     */
    public String getIntervalName(){
        switch (intervalType){
            case 1:
                return "近三月收益";
            case 2:
                return "近半年收益";
            case 3:
                return "近一年收益";
            case 4:
                return "近两年收益";
            case 5:
                return "近三年收益";
            case 6:
                return "成立以来收益";
            case 7:
                return "日涨幅";
            default:
                return "";
        }
    }

    /**
     * 目前状态 1：正常申赎 2：暂停申购 3：暂停申购赎回
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        /**
         * These three constants mirror the groupStatus codes. The annotation is source-retained,
         * and groupStatus and its setter take plain ints, so values outside 1 to 3 are still
         * accepted.
         */
        int Normal = 1;//正常申赎
        int Pause = 2;//暂停申购
        int Stop = 3;//暂停申购和赎回
    }

    /**
     * Leaves the numeric fields at 0, so getIntervalName returns an empty string until
     * intervalType is set.
     */
    public Combinations(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten values in declaration order, with strings, two doubles and three ints
     * interleaved; the Parcel constructor must read the same types in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        dest.writeDouble(this.minInvestAmount);
        dest.writeInt(this.riskType);
        dest.writeString(this.suitCrowdBrief);
        dest.writeString(this.groupBriefInfo);
        dest.writeString(this.groupCode);
        dest.writeDouble(this.intervalProfit);
        dest.writeString(this.nowAdjustBatchNo);
        dest.writeInt(this.groupStatus);
        dest.writeInt(this.intervalType);
    }

    /**
     * Mirrors writeToParcel; reading a type out of place, such as readInt where a double was
     * written, corrupts every field after it.
     */
    protected Combinations(Parcel in) {
        this.groupName = in.readString();
        this.minInvestAmount = in.readDouble();
        this.riskType = in.readInt();
        this.suitCrowdBrief = in.readString();
        this.groupBriefInfo = in.readString();
        this.groupCode = in.readString();
        this.intervalProfit = in.readDouble();
        this.nowAdjustBatchNo = in.readString();
        this.groupStatus = in.readInt();
        this.intervalType = in.readInt();
    }

    public static final Creator<Combinations> CREATOR = new Creator<Combinations>() {
        @Override
        public Combinations createFromParcel(Parcel source) {
            return new Combinations(source);
        }

        @Override
        public Combinations[] newArray(int size) {
            return new Combinations[size];
        }
    };
}
