/*
 * Fieldless event object; its class alone identifies it to subscribers.
 */
package com.belvitix.fund.eventbus;

/**
 * 存钱盆首页用户资产更新事件
 *
 */

public class SaveMoneyListUpdateEvent {
    public SaveMoneyListUpdateEvent(){

    }
}
