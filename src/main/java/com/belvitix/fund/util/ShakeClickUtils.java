/*
 * Attaches a throttled click handler to a View through RxBinding. Clicks pass through
 * throttleFirst, so the first click in each window reaches the listener and later clicks inside
 * that window are dropped.
 */
package com.belvitix.fund.util;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.belvitix.lib.utils.LogHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 此防抖非彼防抖。防抖区间内多次点击仍然有响应
 * 此处防抖区间内的第一次点击会响应，之后点击会丢弃
 * 适用于希望点击做出反应，但同时又不希望做了不需要做的事的情况
 */
public class ShakeClickUtils {
    public static void onClick(View view, final OnShakeClickListener onShakeClickListener, int... millis) {
        // Only the first optional millis value is used, and without one the window is 1300 ms.
        // Example with the default: clicks at 0, 500 and 1400 ms deliver 0 and 1400, because 1400
        // falls outside the window that opened at 0.
        final int interval_millis = millis != null && millis.length > 0 ? millis[0] : 1300;
        RxView.clicks(view).throttleFirst(interval_millis, TimeUnit.MILLISECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                LogHelper.trace("onShakeClick");
                // With a null listener the subscription still exists, but every click is ignored.
                if (onShakeClickListener != null) {
                    onShakeClickListener.onClick(view);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    public interface OnShakeClickListener {
        void onClick(View view);
    }
}
