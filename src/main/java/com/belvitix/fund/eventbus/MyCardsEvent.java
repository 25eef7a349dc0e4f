/*
 * Optionally carries a new card number; the no-argument constructor leaves it null.
 */
package com.belvitix.fund.eventbus;

public class MyCardsEvent {

    private String newCardNo;

    public String getNewCardNo() {
        return newCardNo;
    }

    public MyCardsEvent() {
    }

    public MyCardsEvent(String newCardNo) {
        this.newCardNo = newCardNo;
    }
}
