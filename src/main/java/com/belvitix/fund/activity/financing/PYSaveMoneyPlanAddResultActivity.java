/*
 * Shows the outcome of setting up a savings plan, using the FundAipOption passed in by the caller.
 * onHandleIntent reads the option and closes the screen if there is none. onInitView then shows
 * either the success panel or the failure panel. The success panel carries the buy result, a tip
 * and a reminder about the bank card balance, and also triggers the password upgrade dialog. The
 * failure panel shows the error text when one is given. The back button just finishes the
 * activity.
 */
package com.belvitix.fund.activity.financing;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundAipSuccessActivity;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.ui.third.h5spanner.TextUtil;

public class PYSaveMoneyPlanAddResultActivity extends BaseActivity {
    @BindView(R.id.tv_first_into)
    TextView mTvFirstInto;
    @BindView(R.id.tv_first_next)
    TextView mTvFirstNext;
    @BindView(R.id.tv_first_des)
    TextView mTvDes;
    @BindView(R.id.ll_save_money_success)
    LinearLayout mLlSaveMoneySuccess;
    @BindView(R.id.ll_save_money_failed)
    LinearLayout mLlSaveMoneyFailed;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_error_msg)
    TextView mTvErrorMsg;

    private FundAipOption fundAipOption;

    @Override
    public void onHandleIntent(Intent intent) {
        // A missing option ends the activity here, because onInitView reads fundAipOption without
        // a null check.
        fundAipOption = getActivityOption(FundAipOption.class);
        if (null == fundAipOption) {
            finish();
            return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_money_plan_add_result;
    }

    @Override
    protected void onInitView(View contentView) {
        // The two panels are exclusive: exactly one is made visible.
        if (fundAipOption.isSucceed) {
            mLlSaveMoneySuccess.setVisibility(View.VISIBLE);
            mLlSaveMoneyFailed.setVisibility(View.GONE);
            mTvFirstInto.setText(fundAipOption.buyResult);
            mTvFirstNext.setText(fundAipOption.tip);
            // With bankInfo set to "Card 1234" the line reads "请保持Card 1234余额充足"; a null bankInfo
            // is concatenated as the text "null".
            mTvDes.setText("请保持" + fundAipOption.bankInfo + "余额充足");
            //密码升级弹窗
            PasswordUpgradePopManager.showDialog(getContext());
        } else {
            mLlSaveMoneySuccess.setVisibility(View.GONE);
            // The error text is replaced only when the message is non-empty; otherwise the text
            // already in the layout stays.
            if (!TextUtil.isEmptyWithNull(fundAipOption.errormsg)) {
                mTvErrorMsg.setText(fundAipOption.errormsg);
            }
            mLlSaveMoneyFailed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Describes the result for this screen through chained setters, each of which returns the same
     * instance. Fields left unset keep their defaults: false for the flags, null for the strings
     * and 0 for the amount.
     */
    public static class FundAipOption extends BaseActivityOption<PYYMFundAipSuccessActivity.FundAipOption> {
        private double amount;
        private String tip;
        private String buyResult;
        /**
         * Defaults to false unless setAipTillPlus is called; isEdit has no setter here, so it
         * stays false.
         */
        private boolean isAipTillPlus = false;
        private String warm;
        private boolean isEdit = false;
        private boolean isSucceed;//是否成功
        private String errormsg;//错误原因
        private String bankInfo;//余额提示中的银行卡信息

        public FundAipOption setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public FundAipOption setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public FundAipOption setBuyResult(String buyResult) {
            this.buyResult = buyResult;
            return this;
        }

        public FundAipOption setAipTillPlus(boolean aipTillPlus) {
            isAipTillPlus = aipTillPlus;
            return this;
        }

        public FundAipOption setWarm(String warm) {
            this.warm = warm;
            return this;
        }

        public FundAipOption setSucceed(boolean succeed) {
            isSucceed = succeed;
            return this;
        }

        public FundAipOption setErrorMsg(String msg) {
            this.errormsg = msg;
            return this;
        }

        public FundAipOption setBankInfo(String bankInfo) {
            this.bankInfo = bankInfo;
            return this;
        }
    }
}
