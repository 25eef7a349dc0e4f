/*
 * Forwards messages from its looper to a Callback reached through a weak reference, which is read
 * afresh for every message.
 */
package com.belvitix.lib.other;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that keeps only a weak reference to its Callback, so a posted message
 * does not keep an Activity or View alive. Messages sent after the callback was collected are
 * dropped.
 */
public class WeakHandler extends Handler {

    /**
     * The caller must keep its own strong reference to the callback. An anonymous callback held
     * only here can be collected at any time, and after that every message is dropped.
     */
    private final WeakReference<Callback> mCallback;

    public WeakHandler() {
        this(Looper.getMainLooper(), null);
    }

    public WeakHandler(Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper) {
        this(looper, null);
    }

    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Runnables given to post() are run by Handler.dispatchMessage before this method is
        // reached, so they still run after the callback is gone.
        Callback callback = mCallback.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
