/*
 * A MutableLiveData that counts every set or post and wraps each observer in a
 * LiveDataObserverWrapper. Observers skip the value that already existed when they registered and
 * only hear later ones. A map from the caller's observer to its wrapper lets removeObserver
 * unregister a wrapper the caller never sees.
 */
package com.belvitix.lib.base.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class PYLiveData<T> extends MutableLiveData<T> {

    /**
     * Starts at -1 so the first set makes it 0. For example, after two sets it is 1, so a new
     * observer records 1 and ignores the replayed value.
     */
    private int mVersion = -1;

    private final Map<Observer<? super T>, Observer<? super T>> mWrappers = new HashMap<>();

    @Override
    public void setValue(T value) {
        ++mVersion;
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        // The version rises at the call, before the posted value reaches the main thread.
        ++mVersion;
        super.postValue(value);
    }

    int getVersion() {
        return mVersion;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Observer<? super T> wrapper = new LiveDataObserverWrapper<>((Observer<T>) observer, this);
        mWrappers.put(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void observeForever(Observer<? super T> observer) {
        Observer<? super T> wrapper = new LiveDataObserverWrapper<>((Observer<T>) observer, this);
        mWrappers.put(observer, wrapper);
        super.observeForever(wrapper);
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        Observer<? super T> wrapper = mWrappers.remove(observer);
        if (wrapper == null) {
            // A caller may pass the wrapper itself; then its map entry is found by value and
            // dropped.
            mWrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }
}
