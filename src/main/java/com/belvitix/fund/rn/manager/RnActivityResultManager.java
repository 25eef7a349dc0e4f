/*
 * Routes an activity result to the listener registered for its request code and drops that
 * listener once it has been called, so each registration handles at most one result. Registering
 * again with the same code replaces the earlier listener.
 */
package com.belvitix.fund.rn.manager;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class RnActivityResultManager {
    private static HashMap<Integer, Listener> sListenerMap = new HashMap<>();

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for(Map.Entry<Integer, Listener> entry : sListenerMap.entrySet()) {
            Listener listener = entry.getValue();
            if(entry.getKey() == requestCode && listener != null) {
                // Returning right after the removal keeps the loop from stepping on over the
                // changed map.
                sListenerMap.remove(requestCode);
                return listener.onActivityResult(requestCode, resultCode, data);
            }
        }
        return false;
    }

    public static void addListener(int requestCode, Listener listener) {
        sListenerMap.put(requestCode, listener);
    }

    public interface Listener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
