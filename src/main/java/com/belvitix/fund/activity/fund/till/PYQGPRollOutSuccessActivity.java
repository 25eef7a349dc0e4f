/*
 * Shows the result of a roll-out. The caller fills an Option with type, amount, bank name, card
 * number and date, and onHandleIntent retrieves it. onInitView then formats the amount and picks a
 * quick or normal message from those values. Each of the two buttons leaves the screen, one to the
 * cash account page and one to the trade record list, finishing this activity in both cases.
 */
package com.belvitix.fund.activity.fund.till;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.lib.utils.MultiSpanUtil;

public class PYQGPRollOutSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    /**
     * Assigned in onHandleIntent and read in onInitView, which dereferences it and so needs it
     * non-null.
     */
    private Option option;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qgp_roll_out_success;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        this.option = getActivityOption(Option.class);
    }

    @Override
    protected void onInitView(View rootView) {
        PasswordUpgradePopManager.showDialog(this);
        String moneyStr = option.amount;
        // The same amount string fills the money_count template and the appended span sized 22.
        MultiSpanUtil.create(getString(R.string.money_count, moneyStr))
                .append(moneyStr)
                .setTextSize(22)
                .into(tvMoney);

        String msg;
        // Comparing from the literal means a null type takes the else branch instead of throwing.
        // Only "1" selects the quick message with bank and card; any other value, including null,
        // selects the normal message, which also uses the date.
        if ("1".equals(option.type)) {
            msg = getString(R.string.zc_qg_plus_quick_msg, option.bankName, option.cardNumber);
        } else {
            msg = getString(R.string.zc_qg_plus_normal_msg, option.date, option.bankName, option.cardNumber);
        }
        tvMessage.setText(msg);
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @OnClick({R.id.btn_qg_plus, R.id.btn_trade_record})
    public void onViewClicked(View view) {
        // Both buttons finish this activity right after starting the next screen; any other id
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_qg_plus:
                RnRouterMain.pushCashAccount(getContext());
                finish();
                break;
            case R.id.btn_trade_record:
                RnRouter.gotoAllTradeRecordList(this, 1, 2);
                finish();
                break;
        }
    }

    /**
     * Carries the result values into this activity. Each setter returns this for chaining, and
     * fields left unset stay null and are passed to the format strings as null.
     */
    public static class Option extends BaseActivityOption<Option> {
        private String type;
        private String amount;
        private String bankName;
        private String cardNumber;
        private String date;

        public Option setType(String type) {
            this.type = type;
            return this;
        }

        public Option setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Option setBankName(String bankName) {
            this.bankName = bankName;
            return this;
        }

        public Option setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public Option setDate(String date) {
            this.date = date;
            return this;
        }
    }
}
