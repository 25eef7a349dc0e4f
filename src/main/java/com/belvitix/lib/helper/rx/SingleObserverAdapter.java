/*
 * Base SingleObserver whose onSubscribe and onError do nothing, leaving onSuccess to subclasses.
 */
package com.belvitix.lib.helper.rx;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public abstract class SingleObserverAdapter<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
