/*
 * Hosts the investment plan detail screen. start() puts the plan id into the "extra_data" extra,
 * and onHandleIntent reads it back into planId. onInitView then passes planId to a new
 * PYFundAipPlusDetailFragment, so the fragment gets whatever planId holds at that moment and the
 * intent has to be handled first.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

/**
 * 定投计划详情
 */

public class PYFundAipPlusDetailActivity extends BaseActivity {

    private String planId;

    /**
     * Opens this screen for one plan, sending the id under "extra_data", the same key
     * onHandleIntent reads.
     */
    public static void start(Context context, String investPlanId) {
        Intent intent = new Intent(context, PYFundAipPlusDetailActivity.class);
        intent.putExtra("extra_data", investPlanId);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // If the extra is missing, planId stays null and that null goes to the fragment unchanged.
        planId = intent.getStringExtra("extra_data");
    }

    @Override
    protected void onInitView(View rootView) {
        // The fragment is added into R.id.container from the activity_normal layout, so that
        // layout must keep a view with this id. A fragment restored there is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, PYFundAipPlusDetailFragment.newInstance(planId))
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    /**
     * Login and logout callbacks do nothing on this screen.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {
    }
}
