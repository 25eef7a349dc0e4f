/*
 * Shows the failure or still-processing screen after a fund-group purchase, driven by the
 * FundGroupBuyFailOption read from the intent. onHandleIntent stores the option, and onInitView
 * sets the title, message and help link from it. The two click handlers then route to a
 * help-center solution page or back to the cash or financial account page, and the option is the
 * only state they share.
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
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYYMFundGroupBuyFail extends BaseActivity {

    @BindView(R.id.tv_failed_title)
    TextView tvFailedTitle;
    @BindView(R.id.tv_failed_msg)
    TextView tvFailedMsg;
    @BindView(R.id.tv_helper)
    TextView tvHelper;
    @BindView(R.id.tv_finish)
    PYTextView tvFinish;
    private FundGroupBuyFailOption mFundGroupBuyFailOption;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        mFundGroupBuyFailOption = getActivityOption(FundGroupBuyFailOption.class);
        // finish() does not end the flow here, so onInitView repeats the null check before reading
        // the option.
        if (mFundGroupBuyFailOption == null) finish();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    protected void onInitView(View view) {
        if (mFundGroupBuyFailOption == null) {
            finish();
            return;
        }

        // type 3: payment still processing
        if (mFundGroupBuyFailOption.type == 3) {
            tvFailedTitle.setText("支付处理中");
        }
        // When isNotEmptyWithNull rejects errorMessage, the generic api_error_msg string is shown
        // instead.
        tvFailedMsg.setText(TextUtil.isNotEmptyWithNull(mFundGroupBuyFailOption.errorMessage) ? mFundGroupBuyFailOption.errorMessage : getResources().getString(R.string.api_error_msg));
        // The help link is only made visible here, never hidden, so without a helperId it keeps
        // the layout's own visibility.
        if (mFundGroupBuyFailOption.haveHelperId()) {
            tvHelper.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_finish)
    void finishClick() {
        // Fund codes ZH000030 and ZH012636, or a fundAccount equal to Account.CASH_ACCOUNT's
        // string form, go to the cash account page; everything else, including a null code, goes
        // to the financial account page.
        if ("ZH000030".equals(mFundGroupBuyFailOption.fundCode)
                || "ZH012636".equals(mFundGroupBuyFailOption.fundCode)
                || Account.CASH_ACCOUNT.toString().equals(mFundGroupBuyFailOption.fundAccount))
            RnRouterMain.pushCashAccountAfterBackHome(this);
        else
            RnRouterMain.pushFinancialAccountAfterBackHome(this);
    }

    @OnClick(R.id.tv_helper)
    void gotoHelperCenter() {
        // Reached only through the help link, which onInitView shows only when haveHelperId is
        // true.
        RnRouterMain.pushHelpCenterSolution(this, mFundGroupBuyFailOption.helperId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fundgroup_buy_failed;
    }

    /**
     * Options for the failure screen; setters chain by returning this, and several are
     * package-private, so only callers in this package can set those fields.
     */
    public static class FundGroupBuyFailOption extends BaseActivityOption<FundGroupBuyFailOption> {
        /**
         * The default 1 leaves the layout's title in place; only 3 changes it.
         */
        int type = 1;
        private String errorMessage;
        private String helperId;
        private boolean isTillPlus;
        private String fundCode;
        private String fundAccount;

        public FundGroupBuyFailOption setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public FundGroupBuyFailOption setType(int type) {
            this.type = type;
            return this;
        }

        FundGroupBuyFailOption setTillPlus(boolean tillPlus) {
            isTillPlus = tillPlus;
            return this;
        }

        FundGroupBuyFailOption setHelperId(String helperId) {
            this.helperId = helperId;
            return this;
        }

        FundGroupBuyFailOption setFundCode(String fundCode) {
            this.fundCode = fundCode;
            return this;
        }

        FundGroupBuyFailOption setFundAccount(String fundAccount) {
            this.fundAccount = fundAccount;
            return this;
        }

        public boolean haveHelperId() {
            return TextUtil.isNotEmptyWithNull(helperId);
        }
    }
}
