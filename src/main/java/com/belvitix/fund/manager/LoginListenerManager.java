/*
 * Keeps a static, one-shot list of login callbacks. registerLoginListener appends to a list that
 * is created lazily. notifyLoginSuccess or notifyLoginCancel then calls every callback in the
 * order it was registered and empties the list, so each registration fires at most once. Null
 * callbacks are logged and dropped. Duplicates are kept, so a callback registered twice is called
 * twice.
 */
package com.belvitix.fund.manager;

import com.belvitix.lib.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginListenerManager {
    private static List<Callback> sCallbacks;

    public static void registerLoginListener(Callback callback) {
        LogHelper.trace("registerLoginListener, call back size :" + getCallbackSize());
        if (callback == null) {
            LogHelper.trace(LoginListenerManager.class.getSimpleName(), "The callback of login should not be null.");
            return;
        }
        if (sCallbacks == null) {
            sCallbacks = new ArrayList<>();
        }
        // The list is not checked for an existing entry, so a repeat registration adds a second
        // call.
        sCallbacks.add(callback);
    }

    public static void notifyLoginSuccess() {
        LogHelper.trace("notifyLoginSuccess, call back size :" + getCallbackSize());
        if (sCallbacks != null && !sCallbacks.isEmpty()) {
            for (Callback sCallback : sCallbacks) {
                sCallback.onSuccess();
            }
            // Clearing happens only after every callback has run, so callbacks registered later
            // wait for the next login result.
            clear();
        }
    }

    public static void notifyLoginCancel() {
        LogHelper.trace("notifyLoginCancel, call back size :" + getCallbackSize());
        if (sCallbacks != null && !sCallbacks.isEmpty()) {
            for (Callback sCallback : sCallbacks) {
                sCallback.onCancel();
            }
            clear();
        }
    }

    /**
     * This also empties pending callbacks without notifying them, so their owners never hear
     * success or cancel.
     */
    public static void clear() {
        LogHelper.trace("Clear all callbacks, call back size :" + getCallbackSize());
        if (sCallbacks != null && !sCallbacks.isEmpty()) {
            sCallbacks.clear();
        }
    }

    private static int getCallbackSize() {
        if (sCallbacks != null && !sCallbacks.isEmpty()) {
            return sCallbacks.size();
        }
        return 0;
    }

    public interface Callback {

        void onSuccess();

        void onCancel();

    }

    /**
     * Subclasses implement only onSuccess. A cancel is just logged.
     */
    public static abstract class SimpleCallback implements Callback {
        @Override
        public void onCancel() {
            LogHelper.trace("On login cancel, but do nothing.");
        }
    }

}
