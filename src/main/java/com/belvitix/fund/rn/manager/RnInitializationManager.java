/*
 * Holds a global initialized flag and a queue of listeners waiting for initialization.
 * notifyInitialized calls the queued listeners in the order they were added and removes each one,
 * so a registration fires only once. The flag and the queue are independent: setting the flag
 * notifies no one, and adding a listener never checks the flag.
 */
package com.belvitix.fund.rn.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RnInitializationManager {

    private static boolean sIsInitialized = false;
    private static List<Listener> sListenerList = null;

    public static boolean isInitialized() {
        return sIsInitialized;
    }

    public static void setInitialized(boolean isInitialized) {
        sIsInitialized = isInitialized;
    }

    public static void addListener(Listener listener) {
        if(sListenerList == null) {
            sListenerList = new ArrayList<>();
        }
        sListenerList.add(listener);
    }

    public static void notifyInitialized() {
        if(sListenerList == null) {
            return;
        }
        // Removing through the iterator leaves the list empty afterwards, so a second notify calls
        // nobody.
        Iterator<Listener> listeners = sListenerList.iterator();
        while(listeners.hasNext()) {
            listeners.next().onInitialized();
            listeners.remove();
        }
    }

    public interface Listener {
        void onInitialized();
    }
}
