/*
 * Holds one leaderboard row: a position, a phone-number string, an invested amount and two name
 * strings, all set by the constructor and each replaceable through its own setter.
 */
package com.belvitix.fund.model;

/*排行榜数据Item*/

public class RankItem {

    private int row_num;

    private String phone_num;

    private double invest_amount;

    private String jigou_name;

    private String toushou_name;

    /**
     * The three String parameters are positional, so swapping the phone number with either name
     * still compiles. phone_num is held as text, which keeps any leading zeros that a numeric type
     * would lose.
     */
    public RankItem(int row_num, String phone_num, double invest_amount, String jigou_name, String toushou_name) {
        this.row_num = row_num;
        this.phone_num = phone_num;
        this.invest_amount = invest_amount;
        this.jigou_name = jigou_name;
        this.toushou_name = toushou_name;
    }

    public int getRow_num() {
        return row_num;
    }

    public void setRow_num(int row_num) {
        this.row_num = row_num;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public double getInvest_amount() {
        return invest_amount;
    }

    public void setInvest_amount(double invest_amount) {
        this.invest_amount = invest_amount;
    }

    public String getJigou_name() {
        return jigou_name;
    }

    public void setJigou_name(String jigou_name) {
        this.jigou_name = jigou_name;
    }

    public String getToushou_name() {
        return toushou_name;
    }

    public void setToushou_name(String toushou_name) {
        this.toushou_name = toushou_name;
    }
}
