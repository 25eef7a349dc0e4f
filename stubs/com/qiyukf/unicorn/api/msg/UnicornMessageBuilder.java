// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api.msg;

import android.text.TextUtils;

import com.qiyukf.unicorn.session.ServiceSession;

public class UnicornMessageBuilder {

    /**
     * An empty session id means the current session.
     */
    public static UnicornMessage buildTextMessage(String sessionId, String text) {
        return new UnicornMessage(TextUtils.isEmpty(sessionId) ? ServiceSession.sessionId : sessionId, text);
    }

    /**
     * The id of the open session, or null when none was started.
     */
    public static String getSessionId() {
        return ServiceSession.sessionId;
    }
}
