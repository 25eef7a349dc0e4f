/*
 * Groups a list of TillPlusRecordTradeInfo.InnerData rows with a total amount and a total count,
 * as a Serializable holder with plain accessors.
 */
package com.belvitix.fund.model;

import com.belvitix.fund.model.tillplusmodel.TillPlusRecordTradeInfo;

import java.io.Serializable;
import java.util.List;

public class UseMoneyDetailBean implements Serializable {
    private double totalAmount;
    /**
     * May be null when never set; its size need not equal totalCount, which is stored separately.
     */
    private List<TillPlusRecordTradeInfo.InnerData> rows;
    private int totalCount;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<TillPlusRecordTradeInfo.InnerData> getRows() {
        return rows;
    }

    public void setRows(List<TillPlusRecordTradeInfo.InnerData> rows) {
        this.rows = rows;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
