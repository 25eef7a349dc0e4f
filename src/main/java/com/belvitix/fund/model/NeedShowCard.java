/*
 * Holds two bank-card display booleans. Both are set together in the constructor and can be read
 * or changed afterwards through plain accessors.
 */
package com.belvitix.fund.model;

public class NeedShowCard {

    private boolean needShow;//银行卡是否需要强制显示
    private boolean mustShow;//用户是否必须添加银行卡信息

    public NeedShowCard(boolean needShow, boolean mustShow) {
        this.needShow = needShow;
        this.mustShow = mustShow;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public boolean isMustShow() {
        return mustShow;
    }

    public void setMustShow(boolean mustShow) {
        this.mustShow = mustShow;
    }
}
