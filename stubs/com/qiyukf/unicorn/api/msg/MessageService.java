// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.unicorn.session.ServiceSession;

public class MessageService {

    /**
     * Adds the message to its session; false when that session is not the open one.
     */
    public static boolean sendMessage(UnicornMessage message) {
        if (message == null || message.getSessionId() == null
                || !message.getSessionId().equals(ServiceSession.sessionId)
                || ServiceSession.state == ServiceSession.STATE_CLOSED) {
            return false;
        }
        ServiceSession.add(message);
        return true;
    }
}
