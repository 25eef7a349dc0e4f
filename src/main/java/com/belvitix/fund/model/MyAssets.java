/*
 * Asset summary built in one constructor call from seven values and mutable afterwards through its
 * setters. totalAssets is stored as given, not computed from the other amounts.
 */
package com.belvitix.fund.model;

public class MyAssets {
    private double useableAmount, ungatherInterest, totalAssets, incomeYesterday, totalInterest;
    private int myInvestCount, myCardCount;

    /**
     * The parameter order differs from the field declarations: the two int counts sit fourth and
     * fifth, between totalAssets and incomeYesterday. Passing a double there fails to compile, but
     * swapping the two counts or two adjacent doubles does not.
     */
    public MyAssets(double useableAmount, double ungatherInterest, double totalAssets, int myInvestCount, int myCardCount, double incomeYesterday, double totalInterest) {
        this.useableAmount = useableAmount;
        this.ungatherInterest = ungatherInterest;
        this.totalAssets = totalAssets;
        this.myInvestCount = myInvestCount;
        this.myCardCount = myCardCount;
        this.incomeYesterday = incomeYesterday;
        this.totalInterest = totalInterest;
    }

    public double getUseableAmount() {
        return useableAmount;
    }

    public void setUseableAmount(double useableAmount) {
        this.useableAmount = useableAmount;
    }

    public double getUngatherInterest() {
        return ungatherInterest;
    }

    public void setUngatherInterest(double ungatherInterest) {
        this.ungatherInterest = ungatherInterest;
    }

    public double getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(double totalAssets) {
        this.totalAssets = totalAssets;
    }

    public int getMyInvestCount() {
        return myInvestCount;
    }

    public void setMyInvestCount(int myInvestCount) {
        this.myInvestCount = myInvestCount;
    }

    public int getMyCardCount() {
        return myCardCount;
    }

    public void setMyCardCount(int myCardCount) {
        this.myCardCount = myCardCount;
    }

    public double getIncomeYesterday() {
        return incomeYesterday;
    }

    public void setIncomeYesterday(double incomeYesterday) {
        this.incomeYesterday = incomeYesterday;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        this.totalInterest = totalInterest;
    }
}
