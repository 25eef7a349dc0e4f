/*
 * Event with no data; receiving it is the whole signal.
 */
package com.mitator.signstandardsdk.event;

/**
 * 关闭签署流程中所有页面的事件
 */
public class FinishAcitivtyEvent {

    public FinishAcitivtyEvent() {
    }
}
