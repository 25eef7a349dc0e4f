/*
 * Exposes a previous profit and a latest date that nothing here assigns. getItemType returns the
 * class's hash code, which every instance shares.
 */
package com.belvitix.fund.model.tillplusmodel;

import com.belvitix.lib.base.baseadapter.MultiType;

public class TillPlusRecordProfitInfo implements MultiType {
    private double previousProfit;
    private String latestDate;

    public String getLatestDate() {
        return latestDate;
    }

    public double getPreviousProfit() {
        return previousProfit;
    }

    @Override
    public int getItemType() {
        return getClass().hashCode();
    }
}
