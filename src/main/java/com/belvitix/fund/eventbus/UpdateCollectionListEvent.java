/*
 * No-payload event type, told apart from others only by class.
 */
package com.belvitix.fund.eventbus;

/**
 * 收藏列表刷新事件
 */

public class UpdateCollectionListEvent {
    public UpdateCollectionListEvent(){

    }
}
