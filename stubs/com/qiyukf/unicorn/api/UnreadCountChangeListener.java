// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api;

/**
 * Hears how many messages of the session no service page has shown yet.
 */
public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
