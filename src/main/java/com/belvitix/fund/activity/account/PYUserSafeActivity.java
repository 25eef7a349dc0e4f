/*
 * Shows PYUserSafeFragment inside a plain container layout and does nothing else itself: intent
 * handling and both login callbacks are empty.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

public class PYUserSafeActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        // The fragment is added only when the container does not already hold a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, PYUserSafeFragment.newInstance()).commit();
        }
    }

    /**
     * Left empty, so logging out or in while this screen is open causes no action in the activity
     * itself.
     */
    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

}
