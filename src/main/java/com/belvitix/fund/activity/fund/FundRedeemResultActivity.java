/*
 * Renders a finished redemption from a RedeemResultOption that the caller builds with chained
 * setters and hands over through BaseActivity's option mechanism. onInitView reads the option
 * once, fills the text views through format strings, and wires both buttons to the activity
 * itself. onClick then either just closes the page, or opens the asset page and then closes this
 * one. Intent handling and the login callbacks are empty, because everything the page shows
 * arrives in the option.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.UserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 基金赎回结果: shows the redemption passed in its option (fund, shares, apply number and the
 * expected confirm and arrival dates) and offers back or a jump to the asset page.
 */
public class FundRedeemResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onInitView(View root) {
        // With no option there is nothing to show, so the page closes before any view is touched;
        // the return keeps the setText calls below from reading fields of a null option.
        RedeemResultOption option = getActivityOption(RedeemResultOption.class);
        if (option == null) {
            finish();
            return;
        }
        setTitleText(R.string.fund_redeem_result_title);
        ((TextView) findViewById(R.id.tv_fund_name_code)).setText(getString(R.string.fund_buy_name, option.fundName, option.fundCode));
        ((TextView) findViewById(R.id.tv_redeem_share)).setText(getString(R.string.fund_share_unit, option.amount));
        ((TextView) findViewById(R.id.tv_apply_no)).setText(option.applyNo);
        ((TextView) findViewById(R.id.tv_confirm_date)).setText(getString(R.string.fund_redeem_confirm_date, option.confirmDate));
        ((TextView) findViewById(R.id.tv_arrival_date)).setText(getString(R.string.fund_redeem_arrival_date, option.arrivalDate));
        // Both buttons go to onClick below, which switches on the view id.
        findViewById(R.id.btn_check).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_check:
                // The asset page is started before finish, so leaving it does not come back to
                // this result.
                ActivityLauncher.startToMyAssetActivity(getContext());
                finish();
                break;
        }
        // The analytics hook runs after the switch for every click, including ids the switch
        // ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_redeem_result;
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

    /**
     * Each setter returns this so calls can be chained. The fields are package-private and read
     * directly by onInitView. Values are display strings used as given, so amount goes unformatted
     * into the share unit string.
     */
    public static class RedeemResultOption extends BaseActivityOption<RedeemResultOption> {
        String fundCode;
        String fundName;
        String amount;
        String applyNo;
        String confirmDate;
        String arrivalDate;

        public RedeemResultOption setFundCode(String fundCode) {
            this.fundCode = fundCode;
            return this;
        }

        public RedeemResultOption setFundName(String fundName) {
            this.fundName = fundName;
            return this;
        }

        public RedeemResultOption setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public RedeemResultOption setApplyNo(String applyNo) {
            this.applyNo = applyNo;
            return this;
        }

        public RedeemResultOption setConfirmDate(String confirmDate) {
            this.confirmDate = confirmDate;
            return this;
        }

        public RedeemResultOption setArrivalDate(String arrivalDate) {
            this.arrivalDate = arrivalDate;
            return this;
        }
    }
}
