/*
 * Hosts PYWealthAssetManagerFragment in its container under the tag "PYWealthAssetManager", and
 * asks it to reload its data when the activity receives a new intent. It listens on EventBus from
 * onCreate to onDestroy and hands CloseActivityEvent to the base class.
 */
package com.belvitix.fund.activity.wealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.eventbus.CloseActivityEvent;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.utils.EventBusUtil;

/**
 * 资产管理页面
 */
public class PYWealthAssetManagerActivity extends BaseActivity {


    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PYWealthAssetManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PYWealthAssetManagerFragment.newInstance(), "PYWealthAssetManager")
                    .commit();
        }
        EventBusUtil.register(this);
    }

    @Override
    public void onEvent(CloseActivityEvent event) {
        // Events such as the one posted by PYWealthAssetEmptyActivity.finish arrive here and go
        // straight to the base handling.
        super.onEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重新进入时刷新资产数据
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PYWealthAssetManager");
        // The lookup tag must match the one used when the fragment was added; the instanceof check
        // also covers a null result.
        if (fragment instanceof PYWealthAssetManagerFragment) {
            ((PYWealthAssetManagerFragment) fragment).loadData(true);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
