/*
 * Shows a success screen for a transfer whose direction comes from the int extra "type" (1 or 2),
 * and sets the title and message to match. It offers a back button and a link to the cash account
 * page. Every click is reported to the analytics helper after it is handled.
 */
package com.belvitix.fund.activity.fund.till;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.rn.RnRouterMain;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYQGPRollSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_roll_str)
    TextView tvRollStr;
    @BindView(R.id.tv_check_my_till)
    TextView tvCheckMyTill;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick({R.id.btn_back, R.id.tv_check_my_till})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_check_my_till:
                RnRouterMain.pushCashAccount(getContext());
                finish();
                break;
        }
        // This still runs after finish(), since finish only schedules the activity's closing and
        // does not end the method.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qgp_roll_success;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        // Without the extra the value is -1. Any value other than 1 or 2 leaves the title and
        // message as the layout supplies them.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 1) {// 转入
            tvTitle.setText(R.string.zr_qg_plus_success);
            // A missing msg extra yields null, which the TextView shows as empty text.
            String msgStr = getIntent().getStringExtra("msg");
            tvRollStr.setText(msgStr);
        } else if (type == 2) {// 转出
            tvTitle.setText(R.string.zc_qg_plus_success);
            // In this branch the title and body both show the same string.
            tvRollStr.setText(R.string.zc_qg_plus_success);
        }
        // Set for every type, including unknown ones.
        tvCheckMyTill.setText(R.string.check_my_qg_plus);
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }
}
