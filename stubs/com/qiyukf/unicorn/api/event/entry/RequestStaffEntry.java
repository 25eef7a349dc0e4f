// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api.event.entry;

/**
 * Event 0: the user asks for a human staff member in the given session.
 */
public class RequestStaffEntry {

    private final String sessionId;
    private final boolean humanOnly;

    public RequestStaffEntry(String sessionId, boolean humanOnly) {
        this.sessionId = sessionId;
        this.humanOnly = humanOnly;
    }
}
