/*
 * Observer base that ties a request's lifecycle to an optional loading dialog: onSubscribe shows
 * it, and onNext or the error paths dismiss it. onError sorts failures three ways. A
 * ResultException with code 0 becomes onNext(null). An ApiException dismisses the dialog, shows
 * its message and calls onNetError. Anything else goes to onFailed. Subclasses override onNext,
 * onFailed and onNetError and call super to keep the dialog handling.
 */
package com.mitator.signstandardsdk.base.http.rxjava;

import android.text.TextUtils;

import com.mitator.signstandardsdk.base.http.exception.ApiException;
import com.mitator.signstandardsdk.base.http.exception.ResultException;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 基Observer的封装，负责加载框的显示与关闭以及错误提示
 */
public abstract class BaseSubscriber<T> implements Observer<T> {

    private IBaseLoadingDialogView mView;
    //请求返回错误是否显示提示框
    private boolean showErrorMsgEnable = true;

    public BaseSubscriber(){}

    public BaseSubscriber(IBaseLoadingDialogView view) {
        this.mView = view;
        showErrorMsgEnable = true;
    }

    public BaseSubscriber(IBaseLoadingDialogView view, boolean showErrorMsgEnable) {
        this.mView = view;
        this.showErrorMsgEnable = showErrorMsgEnable;
    }

    @Override
    public void onSubscribe(Disposable d) {

        if (mView != null) {
            mView.showLoadingDialog("正在加载");
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * @param t 服务器返回的结果类
     */
    @Override
    public void onNext(T t) {

        if (mView != null) {
            mView.loadingDialogDismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A ResultException built from a message alone also has code 0, so it too is delivered as
        // a null result.
        if (e instanceof ResultException
            && ((ResultException) e).getmResultCode() == 0) {
            //当code为0时，onNext(null)
            onNext(null);
            return;
        } else if (e instanceof ApiException) {
            //e.getMessage()不为空的话，显示出来
            if (mView != null) {
                mView.loadingDialogDismiss();
            }
            if (!TextUtils.isEmpty(e.getMessage())) {
                if (mView != null) {
                    mView.showMsg(e.getMessage());
                }
                onNetError(e.getMessage());
            } else {
                // Without a message the callback still gets a fixed network-error text, but
                // nothing is shown on the view.
                onNetError("网络错误");
            }
        } else {
            onFailed(e);
        }
    }

    /**
     *   错误回调
     *
     * @param e 错误信息
     */
    public void onFailed(Throwable e) {
        if (mView != null) {
            mView.loadingDialogDismiss();
            if (!TextUtils.isEmpty(e.getMessage()) && showErrorMsgEnable)
                mView.showMsg(e.getMessage());
        }
    }

    public void onNetError(String errorInfo){

    }
}
