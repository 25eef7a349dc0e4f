/*
 * Payload-free event whose class is the only information it carries.
 */
package com.belvitix.fund.eventbus;

/**
 * 金融超市-基金tabItem选的项
 */

public class FundTradeItemEvent {
    public FundTradeItemEvent() {
    }
}
