/*
 * Hosts PYTradeSetPwdFragment in a plain container layout and, as its completion listener, hands
 * the new password back to the caller as the activity result.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

public class PYTradeSetPwdActivity extends BaseActivity implements PYTradeSetPwdFragment.PYTransPwdSettingFragmentListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        // Skipping the add when the container already holds a fragment avoids a second copy after
        // the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    PYTradeSetPwdFragment.newInstance()).commit();
        }
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

    @Override
    public void onSetComplete(String pwd) {
        Intent intent = new Intent();
        // The caller reads the password from the "pwd" extra of a RESULT_OK result.
        intent.putExtra("pwd", pwd);
        setResult(RESULT_OK,intent);
        finish();
    }
}
