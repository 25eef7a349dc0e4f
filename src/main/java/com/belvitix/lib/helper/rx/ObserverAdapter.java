/*
 * An Observer base with empty callbacks.
 */
package com.belvitix.lib.helper.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Subclasses only need onNext. Subscription, errors and completion are ignored by default.
 */
public abstract class ObserverAdapter<T> implements Observer<T> {

    /**
     * The Disposable is not kept, so the subscription cannot be cancelled through this observer.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
