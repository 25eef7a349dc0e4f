/*
 * Hosts the detail fragment for the plan id passed in the launching intent. The id is read in
 * onHandleIntent and handed to the fragment when the view is initialised.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

/**
 * 定投详情
 */
public class PYYMFundAipDetailActivity extends BaseActivity {

    /**
     * Null when the intent carries no "planId" extra, and it is passed to the fragment as it is.
     */
    private String planId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        planId = intent.getStringExtra("planId");
    }

    @Override
    protected void onInitView(View parent) {
        // Adds the detail fragment only when the container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PYYMFundAipDetailFragment.newInstance(planId))
                    .commit();
        }
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }
}
