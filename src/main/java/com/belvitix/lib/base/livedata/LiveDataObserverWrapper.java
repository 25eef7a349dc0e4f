/*
 * Forwards changes to the wrapped observer only when PYLiveData's version has risen since
 * registration or since the last forward.
 */
package com.belvitix.lib.base.livedata;

import androidx.lifecycle.Observer;

class LiveDataObserverWrapper<T> implements Observer<T> {

    private Observer<T> mTarget;
    private PYLiveData<T> mLiveData;
    private int lastVersion;

    public LiveDataObserverWrapper(Observer<T> mTarget, PYLiveData<T> mLiveData) {
        this.mTarget = mTarget;
        this.mLiveData = mLiveData;
        this.lastVersion = mLiveData.getVersion();
    }

    @Override
    public void onChanged(T t) {
        // Equal versions mean a value set before registration is being replayed, so it is dropped.
        if (lastVersion >= mLiveData.getVersion())
            return;
        lastVersion = mLiveData.getVersion();
        mTarget.onChanged(t);
    }
}
