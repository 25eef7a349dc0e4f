// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api.event;

/**
 * Told by an event handler that it has processed the event, so the SDK goes on.
 */
public interface EventCallback {

    void onProcessEventSuccess(Object result);
}
