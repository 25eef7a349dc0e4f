/*
 * Hosts a single screen in the activity_normal_no_bar layout. Id 921 from the "fragment" extra
 * builds a PYQRCodeFragment from the "bundle" extra, and any other id leaves the container empty.
 */
package com.belvitix.fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.me.moneybox.PYQRCodeFragment;
import com.belvitix.fund.model.UserInfo;

public class PYNormalNoBarActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_no_bar;
    }

    @Override
    public void onLoginSuccess(UserInfo info) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        int fragmentID = getIntent().getIntExtra("fragment", -1);
        Bundle data = getIntent().getBundleExtra("bundle");
        PYQRCodeFragment fragment = null;
        switch (fragmentID) {
            case 921:
                fragment = PYQRCodeFragment.newInstance(data);
                break;
        }
        // Skipped when the container already holds a fragment, as after recreation, so the
        // restored fragment is kept.
        if(fragment != null && getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
