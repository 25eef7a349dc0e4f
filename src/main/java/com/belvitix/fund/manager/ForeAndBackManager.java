/*
 * Tracks whether the app has any started Activity and tells registered listeners when it moves
 * between foreground and background. onActivityStarted and onActivityStopped must be called in
 * matching pairs for every Activity, and all state is static.
 */
package com.belvitix.fund.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过已启动的 Activity 计数判断应用进入前台或后台：
 * 计数从0变为1时回到前台，从1变为0时进入后台。
 */

public class ForeAndBackManager {

    /**
     * A plain ArrayList, so a listener added twice is called twice and remove drops one copy.
     * Adding or removing during a callback would make the loop's iterator throw
     * ConcurrentModificationException.
     */
    private static List<OnForeAndBackListener> sOnForeAndBackListeners = new ArrayList<>();

    public static void addOnForeBackListener(OnForeAndBackListener listener) {
        if (listener == null) {
            return;
        }
        sOnForeAndBackListeners.add(listener);
    }

    /**
     * Adds the listener and returns it, so the caller can keep it for removeOnForeBackListener.
     */
    public static OnForeAndBackListener newOnForeAndBackListener(OnForeAndBackListener listener) {
        addOnForeBackListener(listener);
        return listener;
    }

    public static void removeOnForeBackListener(OnForeAndBackListener listener) {
        if (listener == null) {
            return;
        }
        sOnForeAndBackListeners.remove(listener);
    }

    /**
     * Example: A starts (1, foreground), B starts (2), A stops (1), B stops (0, background);
     * moving between activities fires nothing.
     */
    private static int sActivityStartedCount;

    public static void onActivityStarted(Activity activity) {
        sActivityStartedCount++;
        if (sActivityStartedCount == 1) {
            for (OnForeAndBackListener onForeAndBackListener : sOnForeAndBackListeners) {
                onForeAndBackListener.onEnterForeground(activity);
            }
        }
    }

    public static void onActivityStopped(Activity activity) {
        sActivityStartedCount--;
        if (sActivityStartedCount == 0) {
            for (OnForeAndBackListener onForeAndBackListener : sOnForeAndBackListeners) {
                onForeAndBackListener.onEnterBackground(activity);
            }
        }
    }

    public interface OnForeAndBackListener {
        void onEnterForeground(Activity activity);

        void onEnterBackground(Activity activity);
    }
}
