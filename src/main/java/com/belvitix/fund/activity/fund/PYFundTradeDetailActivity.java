/*
 * Activity that shows PYFundTradeDetailFragment inside the container of the activity_normal
 * layout; its login, logout and intent callbacks do nothing.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

public class PYFundTradeDetailActivity extends BaseActivity {

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View view) {
        // Adds the fragment only when the container does not already hold a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            // commit() schedules the transaction, so the fragment is attached shortly after
            // onInitView returns rather than during it.
            getSupportFragmentManager().beginTransaction().add(R.id.container, PYFundTradeDetailFragment.newInstance()).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }
}
