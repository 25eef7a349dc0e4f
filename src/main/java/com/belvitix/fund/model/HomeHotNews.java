/*
 * Holds two FinancingNewsInfo references, and each setter returns this so both can be set in one
 * chained call; either reference stays null until set.
 */
package com.belvitix.fund.model;

public class HomeHotNews {
    private FinancingNewsInfo mFinancingNewsInfo;
    private FinancingNewsInfo mFinancingNewsInfo2;

    public FinancingNewsInfo getFinancingNewsInfo() {
        return mFinancingNewsInfo;
    }

    public HomeHotNews setFinancingNewsInfo(FinancingNewsInfo financingNewsInfo) {
        mFinancingNewsInfo = financingNewsInfo;
        return this;
    }

    public FinancingNewsInfo getFinancingNewsInfo2() {
        return mFinancingNewsInfo2;
    }

    public HomeHotNews setFinancingNewsInfo2(FinancingNewsInfo financingNewsInfo2) {
        mFinancingNewsInfo2 = financingNewsInfo2;
        return this;
    }

}
