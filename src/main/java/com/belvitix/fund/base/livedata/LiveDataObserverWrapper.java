/*
 * Forwards a change to the target observer only when the live data's version has grown past the
 * last one seen. The constructor records the current version, so a value held when the wrapper is
 * made is not redelivered.
 */
package com.belvitix.fund.base.livedata;

import com.belvitix.lib.base.livedata.PYLiveData;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class LiveDataObserverWrapper<T> implements Observer<T> {
    private Observer<T> mTarget;
    private PYLiveData<T> mLiveData;
    private int lastVersion;

    public LiveDataObserverWrapper(Observer<T> mTarget, PYLiveData<T> mLiveData) {
        this.mTarget = mTarget;
        this.mLiveData = mLiveData;
        lastVersion = mLiveData.getVersion();
    }

    @Override
    public void onChanged(@Nullable T t) {
        if (lastVersion < mLiveData.getVersion()) {
            lastVersion = mLiveData.getVersion();
            mTarget.onChanged(t);
        }
    }
}
