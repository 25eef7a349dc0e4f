/*
 * Stateless event; subscribers tell it apart from others purely by its class.
 */
package com.belvitix.fund.eventbus;

/**
 * 金融超市-特价基金事件
 */

public class FundTillEvent {

    public FundTillEvent() {
    }
}
