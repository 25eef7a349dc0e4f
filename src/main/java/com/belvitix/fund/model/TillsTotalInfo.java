/*
 * Two public double totals, the till amount and yesterday's income, with no logic.
 */
package com.belvitix.fund.model;

public class TillsTotalInfo {
    public double tillsTotalAmount;
    public double tillsYestIncome;
}
