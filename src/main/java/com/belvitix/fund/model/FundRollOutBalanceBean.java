/*
 * Mutable holder for a single award amount as a double, with a plain getter and setter.
 */
package com.belvitix.fund.model;

public class FundRollOutBalanceBean {
    private double AWARD_AMOUNT;

    public double getAWARD_AMOUNT() {
        return AWARD_AMOUNT;
    }

    public void setAWARD_AMOUNT(double AWARD_AMOUNT) {
        this.AWARD_AMOUNT = AWARD_AMOUNT;
    }
}
