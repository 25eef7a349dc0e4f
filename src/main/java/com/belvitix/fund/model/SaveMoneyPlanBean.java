/*
 * Groups one page of plans: a total count, a monthly amount kept as text, and the TillPlusAipPlan
 * rows. Each value is read and written through a plain getter and setter.
 */
package com.belvitix.fund.model;

import com.belvitix.fund.model.tillplusmodel.TillPlusAipPlan;

import java.io.Serializable;
import java.util.List;

/**
 * 存钱计划
 */
public class SaveMoneyPlanBean implements Serializable {

    /*总条数*/
    private int total;

    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    private String monthWalletInvestAmount;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMonthWalletInvestAmount() {
        return monthWalletInvestAmount;
    }

    public void setMonthWalletInvestAmount(String monthWalletInvestAmount) {
        this.monthWalletInvestAmount = monthWalletInvestAmount;
    }

    public List<TillPlusAipPlan> getRows() {
        return rows;
    }

    public void setRows(List<TillPlusAipPlan> rows) {
        this.rows = rows;
    }

    /**
     * Stays null until set, so getRows can return null.
     */
    private List<TillPlusAipPlan> rows;
}
