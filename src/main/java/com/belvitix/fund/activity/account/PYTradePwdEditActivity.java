/*
 * Hosts the trade-password flow in one container: a verification fragment first, then a fragment
 * that sets the password. The flow ends with RESULT_OK and closes the screen. The type sent by
 * start is passed to the first fragment. The fragment callbacks below drive the swap to the second
 * fragment and the finish.
 */
package com.belvitix.fund.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

public class PYTradePwdEditActivity extends BaseActivity implements PYTradePwdEditFragment.PYTradePwdVerifyFragmentListener, PYTradeSetPwdFragment.PYTransPwdSettingFragmentListener {

    /**
     * hasPwd true sends type 1 and false sends type 2, so the fragment can tell whether a password
     * already exists.
     */
    public static void start(Context context, boolean hasPwd) {
        Intent i = new Intent(context, PYTradePwdEditActivity.class);
        i.putExtra("type", hasPwd ? 1 : 2);
        context.startActivity(i);
    }

    @Override
    protected void onInitView(View v) {
        // With no extra, the default 1 treats the user as already having a password.
        int type = getIntent().getIntExtra("type", 1);
        // The fragment is added only when the container does not already hold a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, PYTradePwdEditFragment.newInstance(type)).commit();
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
    public void onLoginSuccess(UserInfo user) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onVerifySuccess(String mobile, String verificationCode) {
        // The mobile number and code just verified are handed to the setting fragment.
        showFragment(PYTradeSetPwdFragment.newInstance(mobile, verificationCode));
    }

    @Override
    public void onSetupSuccess() {
        // Both completion callbacks end the same way: they report success to any caller waiting
        // for a result, then close.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSetComplete(String pwd) {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
