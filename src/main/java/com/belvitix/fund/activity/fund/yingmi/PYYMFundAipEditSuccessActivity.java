/*
 * Result screen shown after a plan change succeeds. onHandleIntent reads an Option carrying the
 * amount, fund name, bank info, period text and fund code, and finishes if there is none.
 * onInitView posts a React Native event, fills the labels from the Option and plays the success
 * animation, after which a password-upgrade dialog may show. Clicks either return home to one of
 * two account screens chosen by fund code, open the plan list, or copy a search keyword and open
 * WeChat.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.fund.PYFundAipPlanActivity;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.manager.TradeSucceedLottieViewManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYYMFundAipEditSuccessActivity extends BaseActivity {
    @BindView(R.id.lav)
    LottieAnimationView lav;
    @BindView(R.id.tv_trade_result)
    TextView tvTradeResult;
    @BindView(R.id.tv_fund_name)
    TextView tvFundName;
    @BindView(R.id.tv_amount)
    PYTextView tvAmount;
    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.tv_period)
    TextView tvPeriod;
    @BindView(R.id.tv_btn_1)
    TextView tvBtn1;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_btn_2)
    TextView tvBtn2;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Set in onHandleIntent; the view and click code read it without null checks, so they rely on
     * the early finish when it is missing.
     */
    private Option option;

    @Override
    public void onHandleIntent(Intent intent) {
        option = getActivityOption(Option.class);
        if (option == null) {
            finish();
            return;
        }
    }

    @Override
    protected void onInitView(View content) {
        // The success event is posted first, before any label is filled.
        RnEventManager.postModifyGroupAipSucceed();

        // The amount is formatted by DecimalUtil and suffixed with the yuan sign.
        StringBuilder sbText = new StringBuilder(DecimalUtil.format(option.amount)).append("元");
        tvTradeResult.setText("定投修改成功");
        tvFundName.setText(option.fundName);
        tvAmount.setText(sbText.toString());
        tvBankInfo.setText(option.bankInfo);
        tvPeriod.setText(option.periodInfo);
        tvBtn1.setText("完成");
        tvBtn2.setText("查看我的定投");

        // Once the success animation handler finishes, PasswordUpgradePopManager decides on its
        // dialog.
        TradeSucceedLottieViewManager.handler(this, lav, llContent, new TradeSucceedLottieViewManager.OnHandlerListener() {
            @Override
            public void onHandlerFinish() {
                PasswordUpgradePopManager.showDialog(PYYMFundAipEditSuccessActivity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the annotated views after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ym_fund_aip_edit_success;
    }

    @OnClick({R.id.rl_finish, R.id.tv_btn_2, R.id.tv_wechat_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                // These two fund codes return to the cash account screen, and all other codes go
                // to the financial account screen.
                if ("ZH000030".equals(option.fundCode) ||
                        "ZH012636".equals(option.fundCode)) {
                    RnRouterMain.pushCashAccountAfterBackHome(this);
                } else {
                    RnRouterMain.pushFinancialAccountAfterBackHome(this);
                }
                break;
            case R.id.tv_btn_2:
                // Opens the plan list and closes this result screen.
                PYFundAipPlanActivity.start(this);
                finish();
                break;
            case R.id.tv_wechat_service:
                // The keyword is put on the clipboard before WeChat opens, so it can be pasted
                // there.
                ToolUtil.copyToClipboard(StringUtil.getString(R.string.wechat_search_key_word));
                ToolUtil.toGoWechatClient();
                break;
        }
    }

    /**
     * Builder-style extras for this screen; each setter returns this so calls can be chained.
     */
    public static class Option extends BaseActivityOption<Option> {
        private double amount;
        private String tip;
        private String banner;
        private String fundName;
        private String bankInfo;
        private String periodInfo;
        private String fundCode;

        public Option setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public Option setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Option setBanner(String banner) {
            this.banner = banner;
            return this;
        }

        public Option setFundName(String fundName) {
            this.fundName = fundName;
            return this;
        }

        public Option setBankInfo(String bankInfo) {
            this.bankInfo = bankInfo;
            return this;
        }

        public Option setPeriodInfo(String periodAmount) {
            this.periodInfo = periodAmount;
            return this;
        }

        public Option setFundCode(String fundCode) {
            this.fundCode = fundCode;
            return this;
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
