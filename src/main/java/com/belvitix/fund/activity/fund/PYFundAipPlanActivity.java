/*
 * Screen for fixed-investment plans that hosts PYFundAipPlanFragment in its container. Its static
 * start method does not open this activity; it routes to the RN fixed-invest page instead. Login
 * callbacks and intent handling are left empty.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.rn.RnRouter;

/**
 * 定投计划
 */
public class PYFundAipPlanActivity extends BaseActivity {

    public static void start(Context context) {
        RnRouter.gotoFundFixedInvest(context, null, null, null);
    }
    @Override
    protected void onInitView(View rootView) {
        // The fragment is added only when the container is empty, so a recreated activity reuses
        // the restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PYFundAipPlanFragment.newNormalInstance())
                    .commit();
        }
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }
}
