/*
 * Hosts the pension-account fund trade records in a single container, with the record fragment
 * opened on page 0. The saved state captured in onPrepareInit decides in onInitView whether that
 * fragment still has to be added.
 */
package com.belvitix.fund.activity.traderecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

/**
 * 养老账户交易记录，内容为 PYYLFundTradeRecordFragment。
 */
public class PYYLAccountActivity extends BaseActivity {
    private Bundle mSavedInstanceState;

    public static void start(Context context) {
        Intent intent = new Intent(context, PYYLAccountActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onPrepareInit(Bundle savedInstanceState) {
        // Kept because onInitView does not receive the bundle itself.
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yl_account;
    }

    @Override
    protected void onInitView(View rootView) {
        // After recreation the fragment manager restores the earlier fragment, so adding again
        // would stack a second copy in the container.
        if (mSavedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PYYLFundTradeRecordFragment.newInstance(0)).commit();
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {
        finish();
    }
}
