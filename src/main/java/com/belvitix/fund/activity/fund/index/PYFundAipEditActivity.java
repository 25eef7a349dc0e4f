/*
 * Opens the edit screen for an existing investment plan. start() puts a FundAipPlan under "aip",
 * onHandleIntent reads it into mPlan, and onInitView passes mPlan to PYFundAipEditFragment. The
 * fragment is added only while the container is empty, so recreating the activity keeps the
 * restored fragment.
 */
package com.belvitix.fund.activity.fund.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.fund.PYFundAipEditFragment;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.UserInfo;

/**
 * 定投-修改定投计划，hosts the edit fragment for the plan passed in the intent.
 */
public class PYFundAipEditActivity extends BaseActivity {
    private FundAipPlan mPlan;

    public static void start(Context context, FundAipPlan plan) {
        Intent intent = new Intent(context, PYFundAipEditActivity.class);
        intent.putExtra("aip", plan);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent it) {
        // A missing extra leaves mPlan null, and the fragment is still created with that null.
        mPlan = it.getParcelableExtra("aip");
    }

    @Override
    protected void onInitView(View view) {
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, PYFundAipEditFragment.newInstance(mPlan))
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }
}
