// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api.event;

/**
 * Gives the handler for an event type (0 request staff, 1 connection result, 5 permission
 * request), or null when the app does not handle it.
 */
public interface EventProcessFactory {

    UnicornEventBase eventOf(int eventType);
}
