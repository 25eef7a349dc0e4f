/*
 * Holds one period of a repayment schedule: period number, date, principal and interest due, their
 * combined amount and remaining principal. Each field sits behind a getter and setter with no
 * logic.
 */
package com.belvitix.fund.model;

public class ProductSYFPB {
    /**
     * Stored as given; nothing here checks it against PRINCIPAL plus INTEREST.
     */
    private double BenXiAmount;
    private double INTEREST;
    /**
     * Period index as given; the class does not check its range.
     */
    private int PAYBACK_TIMES;
    /**
     * The principal amounts (this one and RemainPrincipal) are ints, so they hold whole units
     * only, while the interest and combined amount are doubles.
     */
    private int PRINCIPAL;
    private String PROFIT_DATE;
    private int RemainPrincipal;
    /**
     * 设置：当期应还款的本息
     */
    public void setBenXiAmount(double BenXiAmount) {
        this.BenXiAmount = BenXiAmount;
    }
    /**
     * 获取：当期应还款的本息
     */
    public double getBenXiAmount() {
        return BenXiAmount;
    }
    /**
     * 设置：当期应还款的利息
     */
    public void setINTEREST(double INTEREST) {
        this.INTEREST = INTEREST;
    }
    /**
     * 获取：当期应还款的利息
     */
    public double getINTEREST() {
        return INTEREST;
    }
    /**
     * 设置：收益期数（还款期数）
     */
    public void setPAYBACK_TIMES(int PAYBACK_TIMES) {
        this.PAYBACK_TIMES = PAYBACK_TIMES;
    }
    /**
     * 获取：收益期数（还款期数）
     */
    public int getPAYBACK_TIMES() {
        return PAYBACK_TIMES;
    }
    /**
     * 设置：当期应还款的本金
     */
    public void setPRINCIPAL(int PRINCIPAL) {
        this.PRINCIPAL = PRINCIPAL;
    }
    /**
     * 获取：当期应还款的本金
     */
    public int getPRINCIPAL() {
        return PRINCIPAL;
    }
    /**
     * 设置：收益日期
     */
    public void setPROFIT_DATE(String PROFIT_DATE) {
        this.PROFIT_DATE = PROFIT_DATE;
    }
    /**
     * 获取：收益日期
     */
    public String getPROFIT_DATE() {
        return PROFIT_DATE;
    }
    /**
     * 设置：剩余本金
     */
    public void setRemainPrincipal(int RemainPrincipal) {
        this.RemainPrincipal = RemainPrincipal;
    }
    /**
     * 获取：剩余本金
     */
    public int getRemainPrincipal() {
        return RemainPrincipal;
    }

}
