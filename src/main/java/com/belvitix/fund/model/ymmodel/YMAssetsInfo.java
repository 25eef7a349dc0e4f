/*
 * Holds the account's asset summary as mapped from JSON by Gson: total amount, total and
 * yesterday's income, the next trade date as text, and one YMBankCardInfo per bank card. Missing
 * numbers stay 0.0 and a missing bank list stays null.
 */
package com.belvitix.fund.model.ymmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YMAssetsInfo {

    @SerializedName("ymbTotalAmount")
    private double totalAmount;
    @SerializedName("ymbTotalIncome")
    private double totalIncome;
    @SerializedName("ymbYestIncome")
    private double yesterdayIncome;
    @SerializedName("nextTradeDate")
    private String nextTradeDate;
    @SerializedName("ymbBankList")
    private List<YMBankCardInfo> bankList;

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public double getYesterdayIncome() {
        return yesterdayIncome;
    }

    public List<YMBankCardInfo> getBankList() {
        return bankList;
    }

    public String getNextTradeDate() {
        return nextTradeDate;
    }

}
