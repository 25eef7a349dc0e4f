package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

/**
 * 暂停中的定投计划
 */

public class PYFundStoppedAipPlanActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PYFundStoppedAipPlanActivity.class);
        context.startActivity(intent);
    }

    /**
     * Hosts the auto-invest plan list fragment in its stopped mode; onInitView adds it only when
     * the container holds no fragment yet, so a restored one is kept.
     */
    @Override
    protected void onInitView(View view) {
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, PYFundAipPlanFragment.newStoppedInstance()).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
