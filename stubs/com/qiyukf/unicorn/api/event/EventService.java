// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api.event;

import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;
import com.qiyukf.unicorn.api.event.entry.RequestStaffEntry;
import com.qiyukf.unicorn.session.ServiceSession;

public class EventService {

    /** Error code when no session is open to ask staff in. */
    static final int ERROR_NO_SESSION = -1;

    /**
     * Asks for staff in the open session: the app's handlers hear event 0 and then event 1 with
     * the result; the stand-in's desk takes the session when one is open.
     */
    public static void requestStaff(boolean humanOnly, RequestStaffCallback callback) {
        String sessionId = ServiceSession.sessionId;
        boolean open = sessionId != null && ServiceSession.state != ServiceSession.STATE_CLOSED;
        if (!open) {
            if (callback != null) {
                callback.onFailed(ERROR_NO_SESSION);
            }
            return;
        }
        ServiceSession.dispatch(0, new RequestStaffEntry(sessionId, humanOnly), ServiceSession.appContext);
        ServiceSession.state = ServiceSession.STATE_STAFF;
        // The result is dispatched at once within this call, before the callback hears onSuccess;
        // with the Qiyu SDK it comes later from the server.
        ServiceSession.dispatch(1, new ConnectionStaffResultEntry(200, 0, 1), ServiceSession.appContext);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Ends a session that staff has taken; false for another id or a session not with staff.
     */
    public static boolean closeSession(String sessionId, String prompt) {
        if (sessionId == null || !sessionId.equals(ServiceSession.sessionId)
                || ServiceSession.state != ServiceSession.STATE_STAFF) {
            return false;
        }
        ServiceSession.close(prompt);
        return true;
    }

    /**
     * Leaves the queue of a session still waiting (with the robot); false otherwise.
     */
    public static boolean quitQueue(String sessionId) {
        if (sessionId == null || !sessionId.equals(ServiceSession.sessionId)
                || ServiceSession.state != ServiceSession.STATE_ROBOT) {
            return false;
        }
        ServiceSession.close(null);
        return true;
    }
}
