/*
 * Marker event with an empty constructor and no data fields at all.
 */
package com.belvitix.fund.eventbus;

/**
 * 更新或刷新资产
 */

public class WealthUpdateEvent {
    public WealthUpdateEvent() {}
}
