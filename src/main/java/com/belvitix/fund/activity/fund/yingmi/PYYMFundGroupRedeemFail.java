/*
 * Shows the server's error message after a failed portfolio redemption and returns the user to an
 * account page. onHandleIntent reads the option holding the message and subAccountCode, and
 * onInitView shows the message. toMyFundGroup closes the buy pages, picks the cash or financial
 * account route from subAccountCode, and finishes.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.constants.Account;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.rn.RnRouterMain;

/**
 * 基金组合赎回失败页面
 */
public class PYYMFundGroupRedeemFail extends BaseActivity {
    @BindView(R.id.tv_failed_msg)
    TextView tvFailedMsg;

    private FundGroupRedeemFailOption mFundGroupRedeemFailOption;

    @Override
    protected void onInitView(View root) {
        // finish() in onHandleIntent only schedules closing, so the null check is repeated before
        // the message is read.
        if (mFundGroupRedeemFailOption == null) {
            finish();
            return;
        }
        tvFailedMsg.setText(mFundGroupRedeemFailOption.errorMessage);
    }

    @OnClick(R.id.tv_finish)
    void toMyFundGroup() {
        // 关闭购买相关的Activity
        callCloseEvent(PYFundGroupBuyActivity.class, PYFundGroupBuyConfirmActivity.class);
        // A subAccountCode equal to the cash account constant goes to the cash account route; any
        // other value, null included, goes to the financial account route.
        if (Account.CASH_ACCOUNT.toString().equals(mFundGroupRedeemFailOption.subAccountCode)) {
            RnRouterMain.pushCashAccountAfterBackHome(getContext());
        } else {
            RnRouterMain.pushFinancialAccountAfterBackHome(getContext());
        }
        finish();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        mFundGroupRedeemFailOption = getActivityOption(FundGroupRedeemFailOption.class);
        if (mFundGroupRedeemFailOption == null) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate attaches the annotated message field and the finish click
        // to this activity.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fundgroup_redeem_failed;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Carries the server error message and subAccountCode handed over by the confirm page's
     * failure callback.
     */
    public static class FundGroupRedeemFailOption extends BaseActivityOption<FundGroupRedeemFailOption> {
        private String errorMessage;
        private String subAccountCode;

        public FundGroupRedeemFailOption setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public FundGroupRedeemFailOption setSubAccountCode(String subAccountCode) {
            this.subAccountCode = subAccountCode;
            return this;
        }
    }
}
