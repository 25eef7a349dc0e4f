/*
 * ObservableOperator for Observable.lift that ties a request to a presenter. Each upstream
 * Disposable is registered with the presenter so that detachView() cancels it, and events that
 * arrive after detach are dropped.
 */
package com.mitator.signstandardsdk.base.http.rxjava;

import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 把请求绑定到 presenter 的生命周期：订阅交给 presenter 管理，界面解绑时取消请求，解绑后不再分发结果
 */
public class BindPrssenterOpterator<T> implements ObservableOperator<T, T> {

    private final AbstractBasePresenter<?> mPresenter;

    public BindPrssenterOpterator(AbstractBasePresenter<?> presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Observer<? super T> apply(final Observer<? super T> observer) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered before the observer sees it, so detachView() can dispose it from the
                // moment of subscription.
                mPresenter.addDisposable(d);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                if (mPresenter.isViewAttached()) {
                    observer.onNext(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error after detach is dropped as well, so the downstream observer then gets
                // no terminal event.
                if (mPresenter.isViewAttached()) {
                    observer.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (mPresenter.isViewAttached()) {
                    observer.onComplete();
                }
            }
        };
    }
}
