/*
 * Event with no state whatsoever; its type is the whole signal.
 */
package com.belvitix.fund.eventbus;

/**
 * 基金账户交易页面更新事件
 *
 */

public class UseMoneyListUpdateEvent {
    public UseMoneyListUpdateEvent(){

    }
}
