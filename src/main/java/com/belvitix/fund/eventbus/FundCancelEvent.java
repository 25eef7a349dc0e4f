/*
 * Marker event with no state; an instance is distinguishable only by type.
 */
package com.belvitix.fund.eventbus;

/**
 * 基金赎回事件
 */

public class FundCancelEvent {
    public FundCancelEvent() {
    }
}
