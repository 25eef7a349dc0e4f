/*
 * Contract for binding a view to a presenter and releasing it.
 */
package com.mitator.signstandardsdk.base.presenter;

/**
 * presenter 基础接口
 *
 * @param <V> 绑定的界面
 */
public interface IBasePresenter<V> {

    void attachView(V view);

    void detachView();
}
