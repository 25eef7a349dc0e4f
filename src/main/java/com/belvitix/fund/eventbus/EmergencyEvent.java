/*
 * Field-less event object whose type alone is the message to subscribers.
 */
package com.belvitix.fund.eventbus;

/**
 * 紧急公告显示
 * <p>
 */

public class EmergencyEvent {
    public EmergencyEvent() {
    }
}
