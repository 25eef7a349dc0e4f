// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.session;

import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.msg.UnicornMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the stand-in's entry points (not an SDK class): the options and user the app
 * set, and the one consultation session on this device with its messages. No service desk is
 * reachable, so the session lives on the device only.
 */
public final class ServiceSession {

    public static final int STATE_NONE = 0;
    public static final int STATE_ROBOT = 1;
    public static final int STATE_STAFF = 2;
    public static final int STATE_CLOSED = 3;

    public interface Observer {
        void onMessagesChanged();
    }

    public static Context appContext;
    public static String appKey;
    public static YSFOptions options;
    public static YSFUserInfo userInfo;
    public static ConsultSource source;
    public static String sessionId;
    public static int state = STATE_NONE;
    public static final List<UnicornMessage> messages = new ArrayList<>();
    public static Observer observer;
    public static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<>();
    /** How many of the messages a service page has shown, and how many it has not. */
    private static int shown;
    private static int unread;

    private ServiceSession() {
    }

    /**
     * Starts a session for the source unless one is open already.
     */
    public static void open(ConsultSource consultSource) {
        source = consultSource;
        if (sessionId != null && state != STATE_CLOSED) {
            return;
        }
        String user = userInfo != null && userInfo.userId != null ? userInfo.userId : "";
        sessionId = user + "-" + System.currentTimeMillis();
        state = STATE_ROBOT;
        messages.clear();
        changed();
    }

    public static void close(String prompt) {
        state = STATE_CLOSED;
        if (prompt != null) {
            messages.add(new UnicornMessage(sessionId, prompt));
        }
        changed();
    }

    public static void reset() {
        sessionId = null;
        state = STATE_NONE;
        messages.clear();
        changed();
    }

    public static void add(UnicornMessage message) {
        messages.add(message);
        changed();
    }

    /**
     * Hands an event to the app's handler for its type, if the app registered one.
     */
    public static void dispatch(int eventType, Object event, Context context) {
        if (options == null || options.sdkEvents == null || options.sdkEvents.eventProcessFactory == null) {
            return;
        }
        UnicornEventBase handler = options.sdkEvents.eventProcessFactory.eventOf(eventType);
        if (handler == null) {
            return;
        }
        handler.onEvent(event, context, new EventCallback() {
            @Override
            public void onProcessEventSuccess(Object result) {
            }
        });
    }

    /**
     * A service page shows the session from now on (null: none does); it shows all its messages.
     */
    public static void show(Observer page) {
        observer = page;
        changed();
    }

    private static void changed() {
        if (observer != null) {
            observer.onMessagesChanged();
            shown = messages.size();
        }
        shown = Math.min(shown, messages.size());
        if (unread != messages.size() - shown) {
            unread = messages.size() - shown;
            for (UnreadCountChangeListener listener : new ArrayList<>(unreadListeners)) {
                listener.onUnreadCountChange(unread);
            }
        }
    }
}
