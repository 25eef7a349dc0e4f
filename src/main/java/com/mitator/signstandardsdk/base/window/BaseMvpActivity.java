/*
 * Adds a presenter to BaseActivity and routes the presenter's loading and message calls to the
 * page's dialog and toast helpers. The presenter is attached before the page is built and detached
 * before the page is destroyed.
 */
package com.mitator.signstandardsdk.base.window;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;

/**
 * MVP 页面基类：创建 presenter 并绑定当前页面，页面销毁时解绑
 *
 * @param <V> 页面接口
 * @param <P> presenter
 */
public abstract class BaseMvpActivity<V, P extends IBasePresenter> extends BaseActivity implements IBaseLoadingDialogView {

    protected P mPresenter;

    /**
     * 创建本页面的 presenter
     */
    public abstract P initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter must exist before BaseActivity.onCreate runs initView, which may use it.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // The cast is unchecked, so the page must implement V; a mismatch only surfaces when
            // the presenter calls the view.
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoadingDialog(String msg) {
        showWaitDialog(msg);
    }

    @Override
    public void loadingDialogDismiss() {
        hideWaitDialog();
    }

    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaching first disposes pending requests while the page still exists.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
