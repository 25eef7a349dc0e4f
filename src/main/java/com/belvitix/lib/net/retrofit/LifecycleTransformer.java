/*
 * Cuts a reactive stream short once a lifecycle observable signals, with one transformer serving
 * all five RxJava 2 types through compose. Each apply attaches the same lifecycle observable as
 * the stop signal, adapted to the stream's type. The lifecycle is subscribed anew for each
 * downstream subscription. equals and hashCode follow the lifecycle observable.
 */
package com.belvitix.lib.net.retrofit;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.BackpressureStrategy;

import org.reactivestreams.Publisher;

import java.util.concurrent.CancellationException;

/**
 * Ends a stream when the lifecycle observable emits (its first item). An Observable or Flowable
 * just completes; a Single, Maybe or Completable fails with a CancellationException, since it
 * cannot complete without its value.
 */
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>,
        FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    private final Observable<?> observable;

    public LifecycleTransformer(Observable<?> observable) {
        if (observable == null) {
            throw new NullPointerException("observable == null");
        }
        this.observable = observable;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(observable);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // LATEST keeps only the newest lifecycle item when items outpace demand; takeUntil needs
        // only the first one.
        return upstream.takeUntil(observable.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // firstOrError turns a lifecycle that completes without an item into a
        // NoSuchElementException, which takeUntil passes on as the Single's error.
        return upstream.takeUntil(observable.firstOrError());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.takeUntil(observable.firstElement());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // ambArray mirrors whichever source terminates first and disposes the other. If upstream
        // finishes first it wins; if a lifecycle item comes first, the stream fails with the
        // CancellationException.
        return Completable.ambArray(upstream, observable.firstOrError()
                .flatMapCompletable(new io.reactivex.functions.Function<Object, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Object ignore) {
                        return Completable.error(new CancellationException());
                    }
                }));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Transformers built over the same lifecycle observable compare equal, so they can serve
        // as map keys or be deduplicated.
        return observable.equals(((LifecycleTransformer<?>) o).observable);
    }

    @Override
    public int hashCode() {
        return observable.hashCode();
    }
}
