/*
 * Opens the notice list for one fund. start() puts the fund id and name into the intent,
 * onHandleIntent reads them, and onInitView adds a PYFundNoticeFragment built from them into the
 * container.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

/**
 * 产品公告: hosts the notice list of the fund passed in the intent.
 */
public class PYFundProductAnnouncementActivity extends BaseActivity {
    private String fundId;
    private String fundName;

    /**
     * The extra keys "fundId" and "fundName" must match those read in onHandleIntent.
     */
    public static void start(Context context, String fundId, String fundName) {
        Intent intent = new Intent(context, PYFundProductAnnouncementActivity.class);
        intent.putExtra("fundId", fundId);
        intent.putExtra("fundName", fundName);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent it) {
        fundId = it.getStringExtra("fundId");
        fundName = it.getStringExtra("fundName");
    }

    @Override
    protected void onInitView(View view) {
        // After recreation the fragment manager already holds the restored fragment. Adding
        // another one here would stack two lists in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, PYFundNoticeFragment.newInstance(fundId, fundName))
                .commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    /**
     * Login and logout need no reaction on this screen.
     */
    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }
}
