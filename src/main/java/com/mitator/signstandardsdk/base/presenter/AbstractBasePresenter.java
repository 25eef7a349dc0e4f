/*
 * Holds the bound view and a CompositeDisposable of its requests; BindPrssenterOpterator adds to
 * it and checks isViewAttached().
 */
package com.mitator.signstandardsdk.base.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * presenter 基类：持有界面，并管理请求订阅，界面解绑时取消全部请求
 */
public abstract class AbstractBasePresenter<V> implements IBasePresenter<V> {

    /**
     * Volatile so request callbacks on other threads see a detach at once.
     */
    protected volatile V mView;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // clear() disposes the requests but leaves the container usable, so a later attachView can
        // track new ones.
        mDisposables.clear();
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
