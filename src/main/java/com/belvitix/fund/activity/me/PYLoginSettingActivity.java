/*
 * Hosts PYGesturesSettingFragment in the shared single-container layout and closes when the user
 * logs out.
 */
package com.belvitix.fund.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.account.PYGesturesSettingFragment;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

/**
 * 登录设置：手势密码登录的开关与设置（PYGesturesSettingFragment）。
 */
public class PYLoginSettingActivity extends BaseActivity {
    private Bundle mSavedInstanceState;

    public static void start(Context context) {
        Intent intent = new Intent(context, PYLoginSettingActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onPrepareInit(Bundle savedInstanceState) {
        // Kept so onInitView can tell a fresh start from a restore.
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    protected void onInitView(View rootView) {
        // A restored fragment is already in the container.
        if (mSavedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PYGesturesSettingFragment.newInstance()).commit();
        }
    }

    /**
     * Left empty: a login changes nothing on an open settings screen.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    /** The settings belong to the logged-in user. */
    @Override
    public void onLoginOut() {
        finish();
    }
}
