/*
 * Hosts a web page fragment edge to edge, drawn beneath a translucent status bar, with the
 * intent's "bundle" extra as the fragment's arguments.
 */
package com.belvitix.fund.activity.wealth.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

/**
 * 全屏网页：PYWebViewHelper 在 fullScreen 时打开，"bundle" 参数交给 PYWebViewFullFragment。
 */
public class PYWebFullActivity extends BaseActivity {
    private Bundle mBundle;
    private Bundle mSavedInstanceState;

    @Override
    public void onHandleIntent(Intent intent) {
        mBundle = intent.getBundleExtra("bundle");
        if (mBundle == null) {
            // Without the extra there is no page to show, so the screen closes.
            finish();
        }
    }

    @Override
    protected void onPrepareInit(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    protected void onApplyStatusBarConfig(StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        // Not fitting system windows lets the content extend under the translucent status bar.
        config.setTranslucentStatus(true).setFitsSystemWindows(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    protected void onInitView(View rootView) {
        // On recreation the fragment manager restores the earlier fragment with its arguments, so
        // it is added only on a fresh start.
        if (mSavedInstanceState == null) {
            PYWebViewFullFragment fragment = new PYWebViewFullFragment();
            fragment.setArguments(mBundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
