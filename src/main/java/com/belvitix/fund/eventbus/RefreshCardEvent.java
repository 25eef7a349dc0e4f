/*
 * Event with no data; receivers respond purely to its arrival.
 */
package com.belvitix.fund.eventbus;

/**
 * 更新银行卡事件
 *
 */

public class RefreshCardEvent {
    public RefreshCardEvent(){
    }
}
