/*
 * Shows the result screen after money is moved in, filling in the amount and bank card from a
 * TillPlusOption passed with the launching intent. onHandleIntent reads that option first and
 * finishes the screen when it is absent; onInitView then raises the password-upgrade dialog and
 * writes the amount and card text. The three clickable views all land in onViewClicked, which
 * either opens another screen and closes this one, or copies a search keyword and opens WeChat
 * while staying here.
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
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;

/**
 * 功能描述：转入成功页面
 */
public class PYQGPRollInSuccessActivity extends BaseActivity {

    /**
     * Filled by onHandleIntent; onInitView reads its fields directly, so it must be set before the
     * view is built.
     */
    private TillPlusOption option;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    public void onHandleIntent(Intent intent) {
        option = getActivityOption(TillPlusOption.class);
        // Without an option there is nothing to show, so the screen closes.
        if (option == null) {
            finish();
        }
    }

    @Override
    protected void onInitView(View view) {
        PasswordUpgradePopManager.showDialog(this);

        String strMoney = option.amount;
        // The money_count string, formatted with the amount, is the base text; the amount is then
        // appended as a span with text size 22.
        MultiSpanUtil.create(getString(R.string.money_count, strMoney))
                .append(strMoney)
                .setTextSize(22)
                .into(tvMoney);

        // Bank name and card number fill the two placeholders of fund_item_name, in that order.
        tvCard.setText(getString(R.string.fund_item_name, option.bankName, option.cardNumber));
    }

    @OnClick({R.id.btn_qg_plus, R.id.btn_trade_record, R.id.tv_wechat_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_qg_plus:
                RnRouterMain.pushCashAccount(getContext());
                finish();
                break;
            case R.id.btn_trade_record:
                RnRouter.gotoAllTradeRecordList(this, 1, 1);
                finish();
                break;
            // The keyword is copied before WeChat opens so it can be pasted there; unlike the
            // other branches this one leaves the screen open.
            case R.id.tv_wechat_service:
                ToolUtil.copyToClipboard(StringUtil.getString(R.string.wechat_search_key_word));
                ToolUtil.toGoWechatClient();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qgp_roll_in_success;
    }

    @Override
    public void onLoginSuccess(UserInfo data) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Each setter returns this so calls can be chained, and the outer activity reads the private
     * fields directly.
     */
    public static class TillPlusOption extends BaseActivityOption<TillPlusOption> {
        private String amount;
        private String bankName;
        private String cardNumber;

        public TillPlusOption setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public TillPlusOption setBankName(String bankName) {
            this.bankName = bankName;
            return this;
        }

        public TillPlusOption setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }
    }
}
