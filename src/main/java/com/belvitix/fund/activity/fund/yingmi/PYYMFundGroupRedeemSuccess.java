/*
 * Shows the result of a submitted fund-group redemption. onInitView copies the amount, name,
 * destination account and three dates from FundGroupRedeemSuccessOption into fixed text views. The
 * finish button opens an account page chosen by subAccountCode and then closes this one. The
 * option is read in onHandleIntent and checked again in onInitView before any of its fields is
 * used.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.constants.Account;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 基金组合赎回成功页面. All display data comes from FundGroupRedeemSuccessOption; without it the
 * activity finishes.
 */
public class PYYMFundGroupRedeemSuccess extends BaseActivity {

    private FundGroupRedeemSuccessOption mOption;

    @Override
    public void onHandleIntent(Intent intent) {
        mOption = getActivityOption(FundGroupRedeemSuccessOption.class);
        if (mOption == null) {
            finish();
        }
    }

    @Override
    protected void onInitView(View root) {
        // Checked again here so that no view is filled from a missing option.
        if (mOption == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_trade_result)).setText("赎回申请已提交");
        ((TextView) findViewById(R.id.tv_fund_name)).setText(mOption.fundName);
        ((TextView) findViewById(R.id.tv_amount)).setText(StringUtil.getString(R.string.money_tag, DecimalUtil.format(mOption.amount)));
        // type 1 sends the money to the e-wallet; any other value to the bank card.
        ((TextView) findViewById(R.id.tv_bank_info)).setText((mOption.type == 1 ? "e钱包-" : "")
                + BankUtil.concatBankNameAndCardNew(mOption.bankName, mOption.bankCardNo));
        ((TextView) findViewById(R.id.tv_commit_date)).setText(mOption.commitDate);
        ((TextView) findViewById(R.id.tv_confirm_date)).setText(mOption.confirmDate);
        ((TextView) findViewById(R.id.tv_check_earn)).setText(mOption.checkEarnDate);
        // The only way forward from this page: opens an account page, then finishes.
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMyFundGroup();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Opens the cash account when the sub-account code equals Account.CASH_ACCOUNT, and the
     * financial account otherwise, as the redeem fail page does.
     */
    private void toMyFundGroup() {
        // The comparison is by string, so a null subAccountCode goes to the financial account.
        if (Account.CASH_ACCOUNT.toString().equals(mOption.subAccountCode)) {
            RnRouterMain.pushCashAccountAfterBackHome(getContext());
        } else {
            RnRouterMain.pushFinancialAccountAfterBackHome(getContext());
        }
        // This page closes after the push in both branches.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fundgroup_redeem_success;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Filled in by the caller through chained setters; values are shown as given, with no checks.
     */
    public static class FundGroupRedeemSuccessOption extends BaseActivityOption<FundGroupRedeemSuccessOption> {
        /**
         * Displayed through DecimalUtil.format inside the money_tag string.
         */
        private double amount;
        /**
         * The date fields are plain strings, displayed as they are without parsing.
         */
        private String checkEarnDate;
        private String commitDate;
        private String bankCardNo;
        private String orderid;
        private String bankName;
        private String confirmDate;
        private String fundName;
        /**
         * The default of 0 counts as the bank card case; only 1 adds the e-wallet prefix.
         */
        private int type;
        /**
         * Compared with Account.CASH_ACCOUNT to pick which account page opens.
         */
        private String subAccountCode;

        public FundGroupRedeemSuccessOption setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public FundGroupRedeemSuccessOption setCheckEarnDate(String checkEarnDate) {
            this.checkEarnDate = checkEarnDate;
            return this;
        }

        public FundGroupRedeemSuccessOption setCommitDate(String commitDate) {
            this.commitDate = commitDate;
            return this;
        }

        public FundGroupRedeemSuccessOption setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
            return this;
        }

        public FundGroupRedeemSuccessOption setOrderid(String orderid) {
            this.orderid = orderid;
            return this;
        }

        public FundGroupRedeemSuccessOption setBankName(String bankName) {
            this.bankName = bankName;
            return this;
        }

        public FundGroupRedeemSuccessOption setConfirmDate(String confirmDate) {
            this.confirmDate = confirmDate;
            return this;
        }

        public FundGroupRedeemSuccessOption setFundName(String fundName) {
            this.fundName = fundName;
            return this;
        }

        public FundGroupRedeemSuccessOption setType(int type) {
            this.type = type;
            return this;
        }

        public FundGroupRedeemSuccessOption setSubAccountCode(String subAccountCode) {
            this.subAccountCode = subAccountCode;
            return this;
        }
    }
}
