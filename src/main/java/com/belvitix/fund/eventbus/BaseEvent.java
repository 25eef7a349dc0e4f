/*
 * Empty base for events; its package-private constructor means only classes in this package can
 * subclass it.
 */
package com.belvitix.fund.eventbus;

/**
 * EventBus事件
 *
 */
public class BaseEvent {
    BaseEvent() {
    }
}
