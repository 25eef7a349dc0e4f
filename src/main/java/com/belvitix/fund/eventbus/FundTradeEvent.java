/*
 * Empty event type, carrying no payload beyond its own class.
 */
package com.belvitix.fund.eventbus;

/**
 * 金融超市-交易数据事件
 */

public class FundTradeEvent {
    public FundTradeEvent() {
    }
}
