/*
 * Event holding one string tag, fixed at construction and exposed read-only.
 */
package com.belvitix.fund.eventbus;

/**
 * 事件终结类
 * <p>
 */

public class FinishEvent {
    private String which;

    public FinishEvent(String which) {
        this.which = which;
    }

    public String getWhich() {
        return which;
    }
}
