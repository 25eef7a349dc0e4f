/*
 * Mutable holder for five rate and charge figures, all doubles, with plain getters and setters. It
 * computes nothing from them, so any relation between a base, executed or discounted rate is left
 * to callers.
 */
package com.belvitix.fund.model;

public class FundRate {
    private double BASE_RATE;
    private double CHARGE;
    private double EXECUTE_RATE;
    private double DISCOUNT_RATE;
    private double CHARGE_TATE;

    public double getBASE_RATE() {
        return BASE_RATE;
    }

    public void setBASE_RATE(double BASE_RATE) {
        this.BASE_RATE = BASE_RATE;
    }

    public double getEXECUTE_RATE() {
        return EXECUTE_RATE;
    }

    public void setEXECUTE_RATE(double EXECUTE_RATE) {
        this.EXECUTE_RATE = EXECUTE_RATE;
    }

    public double getDISCOUNT_RATE() {
        return DISCOUNT_RATE;
    }

    public void setDISCOUNT_RATE(double DISCOUNT_RATE) {
        this.DISCOUNT_RATE = DISCOUNT_RATE;
    }

    public double getCHARGE() {
        return CHARGE;
    }

    public void setCHARGE(double CHARGE) {
        this.CHARGE = CHARGE;
    }

    public double getCHARGE_TATE() {
        return CHARGE_TATE;
    }

    public void setCHARGE_TATE(double CHARGE_TATE) {
        this.CHARGE_TATE = CHARGE_TATE;
    }
}
