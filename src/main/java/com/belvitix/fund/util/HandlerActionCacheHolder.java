/*
 * Callers queue Runnables with addAction while the target cannot run them, then call
 * executeActions once it can. isEmpty tells whether any actions are waiting. All three methods
 * lock the holder, so an add from another thread cannot interleave with a drain.
 */
package com.belvitix.fund.util;

import android.content.Context;

import com.belvitix.lib.other.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions held back for one target (for example while a login screen is in front) and run later
 * on the handler's thread with the context given at that time. Each action runs once.
 */
public class HandlerActionCacheHolder {
    private final List<WrapContextRunnable> mActions = new ArrayList<>();

    /**
     * @param replace true to drop the actions held so far, keeping only this one
     */
    public synchronized void addAction(final Runnable action, boolean replace) {
        if (replace) {
            mActions.clear();
        }
        mActions.add(new WrapContextRunnable() {
            @Override
            protected void run(Context context) {
                action.run();
            }
        });
    }

    public synchronized boolean isEmpty() {
        return mActions.isEmpty();
    }

    public synchronized void executeActions(WeakHandler handler, Context context) {
        // The list is copied and cleared before anything runs. An action that adds new actions
        // therefore queues them for the next executeActions and does not change the list being
        // walked.
        List<WrapContextRunnable> actions = new ArrayList<>(mActions);
        mActions.clear();
        for (WrapContextRunnable action : actions) {
            action.setContextWeakReference(context);
            // With no handler, the actions run at once on the calling thread while the lock is
            // still held.
            if (handler != null) {
                handler.post(action);
            } else {
                action.run();
            }
        }
    }
}
