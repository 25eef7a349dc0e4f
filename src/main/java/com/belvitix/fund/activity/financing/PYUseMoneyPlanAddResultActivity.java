/*
 * Shows the result of adding a use-money plan, using a FundAipOption passed in by the caller.
 * onHandleIntent reads the option and closes the page when there is none. onInitView then uses the
 * option's succeed flag to choose a panel. On success it shows the password-upgrade popup and the
 * success panel. On failure it shows the failure panel with errorMsg. The back button simply
 * finishes.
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

/**
 * 添加用款计划结果页面
 */

public class PYUseMoneyPlanAddResultActivity extends BaseActivity {
    @BindView(R.id.ll_save_money_success)
    LinearLayout mLlSaveMoneySuccess;
    @BindView(R.id.ll_save_money_failed)
    LinearLayout mLlSaveMoneyFailed;
    @BindView(R.id.tv_back)
    TextView mTvBack;

    @BindView(R.id.tv_error)
    TextView mTvError;

    private FundAipOption fundAipOption;

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_money_plan_add_reslut;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        fundAipOption = getActivityOption(FundAipOption.class);
        // Without an option there is nothing to display, so the page closes.
        if (fundAipOption == null) {
            finish();
        }
    }

    @Override
    protected void onInitView(View view) {
        if(fundAipOption.succeed){
            // The password-upgrade popup is shown only on the success path.
            PasswordUpgradePopManager.showDialog(getContext());

            mLlSaveMoneySuccess.setVisibility(View.VISIBLE);
            mLlSaveMoneyFailed.setVisibility(View.GONE);
        }else{
            mLlSaveMoneySuccess.setVisibility(View.GONE);
            // Concatenating an empty string makes a null errorMsg display as the text "null".
            mTvError.setText(fundAipOption.errorMsg+"");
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
     * A chained builder passed to this page: each setter returns this. Only succeed and errorMsg
     * are read by this activity.
     */
    public static class FundAipOption extends BaseActivityOption<PYYMFundAipSuccessActivity.FundAipOption> {

        private boolean isAipTillPlus;
        private boolean isEdit = false;
        private double amount;
        private boolean succeed;
        private String errorMsg;
        private String warm;

        public FundAipOption setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public FundAipOption setAipTillPlus(boolean AipTillPlus) {
            isAipTillPlus = AipTillPlus;
            return this;
        }


        public FundAipOption setWarm(String warm) {
            this.warm = warm;
            return this;
        }

        public FundAipOption setSucceed(boolean succeed) {
            this.succeed = succeed;
            return this;
        }

        public FundAipOption setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }
    }
}
