/*
 * Provides reusable transformers that move a stream's work off the main thread and its results
 * onto it. It also has fire-and-forget helpers that run a callback after a delay, on the main
 * thread, on the io pool, or after typing pauses. Each helper returns the Disposable of its
 * subscription, which the caller disposes to cancel a pending callback or to stop listening.
 * Errors, including those thrown by a callback, are handed to DefaultLogThrowableConsumer.
 */
package com.belvitix.lib.helper;

import android.widget.TextView;

import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.lib.helper.rx.subscriber.DefaultLogThrowableConsumer;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching with RxJava 2.
 */
public class RxHelper {

    /**
     * Work on the io pool, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the subscription and upstream work to the io pool, and
                // observeOn then delivers every item, error and completion on the main thread.
                // Apply it with compose().
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * For a Single: work on the computation pool, result on the main thread.
     */
    public static <T> SingleTransformer<T, T> single_computation_main() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                // Uses the same split as io_main, but on the computation pool, which is sized for
                // CPU-bound work rather than for blocking calls.
                return upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Calls back on the main thread after the delay (milliseconds) with the timer's value 0.
     */
    public static Disposable delay(long millis, final RxCall<Long> call) {
        // timer runs on the computation scheduler, so observeOn is what brings the callback to the
        // main thread. Disposing before the delay ends cancels the callback.
        return Observable.timer(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        if (call != null) {
                            call.onCall(value);
                        }
                    }
                }, new DefaultLogThrowableConsumer("RxHelper"));
    }

    /**
     * Runs the call on the main thread (with null).
     */
    public static Disposable runOnUiThread(final RxCall<Void> call) {
        // just(1) emits at subscribe time on the calling thread, and observeOn queues the call on
        // the main thread rather than running it inline, even when called from there.
        return Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ignored) throws Exception {
                        if (call != null) {
                            call.onCall(null);
                        }
                    }
                }, new DefaultLogThrowableConsumer("RxHelper"));
    }

    /**
     * Runs the call on the io pool (with null).
     */
    public static Disposable runOnBackground(final RxCall<Void> call) {
        // observeOn, not subscribeOn, moves the call: the emitted 1 is handed to an io worker.
        return Observable.just(1)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ignored) throws Exception {
                        if (call != null) {
                            call.onCall(null);
                        }
                    }
                }, new DefaultLogThrowableConsumer("RxHelper"));
    }

    /**
     * Calls back on the main thread with the text once it has not changed for the given
     * milliseconds (typing in a search box).
     */
    public static Disposable debounceListenEdittext(TextView editText, int millis, final RxCall<String> call) {
        // RxBinding requires subscribing on the main thread and emits the current text at once, so
        // the callback also fires for the initial text after the pause. debounce waits on the
        // computation scheduler, and a value passes only after millis with no newer change. That
        // is why observeOn comes before the callback.
        return RxTextView.textChanges(editText)
                .debounce(millis, TimeUnit.MILLISECONDS)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence text) throws Exception {
                        return text.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        if (call != null) {
                            call.onCall(text);
                        }
                    }
                }, new DefaultLogThrowableConsumer("RxHelper"));
    }
}
