package com.belvitix.lib.base.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class PYLiveData<T> extends MutableLiveData<T> {

    private int mVersion = -1;

    @Override
    public void setValue(T value) {
        ++mVersion;
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        ++mVersion;
        super.postValue(value);
    }

    int getVersion() {
        return mVersion;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, new LiveDataObserverWrapper<>((Observer<T>) observer, this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void observeForever(Observer<? super T> observer) {
        super.observeForever(new LiveDataObserverWrapper<>((Observer<T>) observer, this));
    }
}
