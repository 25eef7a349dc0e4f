/*
 * Carries a card number and a needRebind flag, both fixed at construction and read through
 * getters, with neither checked for null.
 */
package com.belvitix.fund.eventbus;

/**
 * 重新绑定成功事件
 */
public class CardRebindEvent {

    private String cardNo;
    private boolean needRebind;

    public CardRebindEvent(String cardNo, boolean needRebind) {
        this.cardNo = cardNo;
        this.needRebind = needRebind;
    }

    public String getCardNo() {
        return cardNo;
    }

    public boolean isNeedRebind() {
        return needRebind;
    }
}
