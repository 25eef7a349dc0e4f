/*
 * Models one held combination shown in a list. Gson fills the fields from the upper-case JSON keys
 * named in @SerializedName, and the object then travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor share one field order that differs from the
 * declaration order, so the two must be edited together. As a MultiType it reports a single item
 * type, and it offers one derived getter that passes the deposit account through BankUtil.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.base.baseadapter.MultiType;

public class CombinationItem implements MultiType,Parcelable {
    @SerializedName("FUND_MARKET_VALUE_MODEL")
    private double curVal;//当前金额
    @SerializedName("YEST_INCOME")
    private double yesterdayProfit;//昨日收益
    @SerializedName("ADD_INCOME")
    private double totalProfit;//累计收益
    @SerializedName("CHANNEL_NAME")
    private String channel;
    @SerializedName("GROUP_NAME")
    private String combinationName;
    @SerializedName("DEPOSIT_ACCT")
    private String depositAcct;
    @SerializedName("CHANNEL_ID")
    private String channelId;
    @SerializedName("HOLD_GROUP_CODE")
    private String holdGroupCode;//持有组合代码
    @SerializedName("INVEST_BATCH_NO")
    private String investBatchNo;//投资批次号
    @SerializedName("HOLD_GROUP_BATCH_CODE")
    private String holdGroupBatchCode;//持有批次号
    @SerializedName("INCOME_DATE")
    private String incomeDate;//净值日期
    /**
     * Unlike the other fields, its JSON key is the lower-case field name itself; it is parcelled
     * as the last value, an int.
     */
    @SerializedName("showDividend")
    private int showDividend;

    /**
     * Reads in the same order that writeToParcel writes: three doubles, then channel, channelId,
     * combinationName, depositAcct and the remaining strings, then showDividend. channelId comes
     * second here even though it is declared after depositAcct.
     */
    protected CombinationItem(Parcel in) {
        curVal = in.readDouble();
        yesterdayProfit = in.readDouble();
        totalProfit = in.readDouble();
        channel = in.readString();
        channelId = in.readString();
        combinationName = in.readString();
        depositAcct = in.readString();
        holdGroupCode = in.readString();
        investBatchNo = in.readString();
        holdGroupBatchCode = in.readString();
        incomeDate = in.readString();
        showDividend = in.readInt();
    }

    /**
     * Any field added to the class needs a matching write here and a read at the same position in
     * the Parcel constructor; otherwise every later value is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(curVal);
        dest.writeDouble(yesterdayProfit);
        dest.writeDouble(totalProfit);
        dest.writeString(channel);
        dest.writeString(channelId);
        dest.writeString(combinationName);
        dest.writeString(depositAcct);
        dest.writeString(holdGroupCode);
        dest.writeString(investBatchNo);
        dest.writeString(holdGroupBatchCode);
        dest.writeString(incomeDate);
        dest.writeInt(showDividend);
    }

    public static final Creator<CombinationItem> CREATOR = new Creator<CombinationItem>() {
        @Override
        public CombinationItem createFromParcel(Parcel in) {
            return new CombinationItem(in);
        }

        @Override
        public CombinationItem[] newArray(int size) {
            return new CombinationItem[size];
        }
    };




    @Override
    public int describeContents() {
        return 0;
    }

    public double getCurVal() {
        return curVal;
    }

    public void setCurVal(double curVal) {
        this.curVal = curVal;
    }

    public double getYesterdayProfit() {
        return yesterdayProfit;
    }

    public void setYesterdayProfit(double yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCombinationName() {
        return combinationName;
    }

    public void setCombinationName(String combinationName) {
        this.combinationName = combinationName;
    }

    public String getDepositAcct() {
        return depositAcct;
    }
    /**
     * Returns depositAcct as transformed by BankUtil.getShowCardNum; the stored field is not
     * reassigned, so getDepositAcct still yields the raw account.
     */
    public String getShowDepositAcct() {
        return BankUtil.getShowCardNum(depositAcct);
    }

    public void setDepositAcct(String depositAcct) {
        this.depositAcct = depositAcct;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getHoldGroupCode() {
        return holdGroupCode;
    }

    public void setHoldGroupCode(String holdGroupCode) {
        this.holdGroupCode = holdGroupCode;
    }

    public String getInvestBatchNo() {
        return investBatchNo;
    }

    public void setInvestBatchNo(String investBatchNo) {
        this.investBatchNo = investBatchNo;
    }

    /**
     * Returns 0 for every instance, so a multi-type adapter treats all CombinationItem rows as one
     * type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getHoldGroupBatchCode() {
        return holdGroupBatchCode;
    }

    public void setHoldGroupBatchCode(String holdGroupBatchCode) {
        this.holdGroupBatchCode = holdGroupBatchCode;
    }

    public String getIncomeDate() {
        return incomeDate;
    }

    public void setIncomeDate(String incomeDate) {
        this.incomeDate = incomeDate;
    }

    /**
     * Creates an empty item whose numeric fields are 0 and whose strings are null, to be filled
     * through the setters.
     */
    public CombinationItem() {

    }

    public int getShowDividend() {
        return showDividend;
    }

    public void setShowDividend(int showDividend) {
        this.showDividend = showDividend;
    }
}
