/*
 * Shows a screen with two trade-password entries, tv_edit and tv_find. Both open
 * PYTradePwdEditActivity, with true passed for the edit entry and false for the find entry. The
 * screen does no setup of its own and closes when the user logs out.
 */
package com.belvitix.fund.activity.me;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.account.PYTradePwdEditActivity;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

public class PYPaySettingActivity extends BaseActivity {

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {
        finish();
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_setting;
    }

    @Override
    protected void onInitView(View contentView) {


    }

    /**
     * Both ids share one handler; any other id falls through the switch and is ignored.
     */
    @OnClick({R.id.tv_edit, R.id.tv_find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                onTradePwdClicked(true);
                break;
            case R.id.tv_find:
                onTradePwdClicked(false);
                break;
        }
    }

    private void onTradePwdClicked(boolean edit) {
        PYTradePwdEditActivity.start(this, edit);
    }
}
