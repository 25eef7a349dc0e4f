package com.mitator.signstandardsdk.utils.rx;

import com.mitator.signstandardsdk.base.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换等工具
 */
public class RxUtil {

    /**
     * 网络请求在 io 线程执行、结果回到主线程；网络层异常统一转为 ApiException
     */
    public static <T> ObservableTransformer<T, T> applySchedulersForRetrofit() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(Throwable throwable) {
                                ApiException apiException = ApiException.handle(throwable);
                                return Observable.error(apiException != null ? apiException : throwable);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
