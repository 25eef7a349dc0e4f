/*
 * Groups two TradePoint lists, one for purchases and one for redemptions. The getters return the
 * stored lists themselves, so a caller's changes show up here, and a list that was never set is
 * null.
 */
package com.belvitix.fund.model;

import java.util.ArrayList;

public class FundTradeList {
    private ArrayList<TradePoint> PUCHASE_LIST;// 申购的交易日
    private ArrayList<TradePoint> REDEEM_LIST;// 赎回的交易日

    public ArrayList<TradePoint> getPUCHASE_LIST() {
        return PUCHASE_LIST;
    }

    public void setPUCHASE_LIST(ArrayList<TradePoint> PUCHASE_LIST) {
        this.PUCHASE_LIST = PUCHASE_LIST;
    }

    public ArrayList<TradePoint> getREDEEM_LIST() {
        return REDEEM_LIST;
    }

    public void setREDEEM_LIST(ArrayList<TradePoint> REDEEM_LIST) {
        this.REDEEM_LIST = REDEEM_LIST;
    }
}
