/*
 * Holds one payment entry of an investment plan: its amount, date text and numeric state. It turns
 * the state into a localized label.
 */
package com.belvitix.fund.model;

import android.content.Context;

import com.belvitix.fund.R;

public class FundAipRecord {

    private double INVEST_AMOUNT;//投资金额
    private String INVEST_DATE;//支付日期
    private int INVEST_STATE;//0正在确认中、1支付成功、2支付失败

    public FundAipRecord() {
    }

    public double getINVEST_AMOUNT() {
        return INVEST_AMOUNT;
    }

    public void setINVEST_AMOUNT(double INVEST_AMOUNT) {
        this.INVEST_AMOUNT = INVEST_AMOUNT;
    }

    public String getINVEST_DATE() {
        return INVEST_DATE;
    }

    public void setINVEST_DATE(String INVEST_DATE) {
        this.INVEST_DATE = INVEST_DATE;
    }

    public int getINVEST_STATE() {
        return INVEST_STATE;
    }

    public void setINVEST_STATE(int INVEST_STATE) {
        this.INVEST_STATE = INVEST_STATE;
    }


    /**
     * Resolves the label through the given Context's string resources, so it needs a live Context.
     * Codes 0 to 4 each map to one resource; for example, 2 gives fund_aip_record_fail. Any other
     * number, negatives included, gives the unknown label.
     */
    public String getInvestState(Context context){
        switch (INVEST_STATE){

            case 0:
                return context.getString(R.string.not_confirm);

            case 1:
                return context.getString(R.string.fund_aip_record_success);

            case 2:
                return context.getString(R.string.fund_aip_record_fail);

            case 3:
                return context.getString(R.string.fund_trade_status_fd);

            case 4:
                return context.getString(R.string.fund_trade_status_yc);

                default:
                    return context.getString(R.string.unknow);
        }
    }
}
