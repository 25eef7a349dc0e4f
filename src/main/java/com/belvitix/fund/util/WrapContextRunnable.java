/*
 * A Runnable that holds its Context only weakly, so a posted task does not keep an Activity alive.
 * Subclasses implement run(Context) and must accept null, which they get when no context was set
 * or it was collected.
 */
package com.belvitix.fund.util;

import android.content.Context;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class WrapContextRunnable implements Runnable {

    private WeakReference<Context> mContextWeakReference;

    public WrapContextRunnable setContextWeakReference(Context context) {
        mContextWeakReference = new WeakReference<>(context);
        return this;
    }


    @Override
    public void run() {
        if (mContextWeakReference != null) {
            run(mContextWeakReference.get());
        } else {
            run(null);
        }
    }

    protected abstract void run(@Nullable Context context);
}
