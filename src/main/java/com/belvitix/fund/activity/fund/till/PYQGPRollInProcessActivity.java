/*
 * Shows an in-progress screen with a message passed in through Option, and offers two ways out.
 * onInitView sets the text only when option is non-null, so it needs onHandleIntent to have stored
 * the option first; otherwise the layout's own text stays. Both exits finish this screen: one
 * returns to PYFundTillPlusActivity, the other opens the trade record list through RnRouter.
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
import com.belvitix.fund.activity.cashaccount.PYFundTillPlusActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.rn.RnRouter;

public class PYQGPRollInProcessActivity extends BaseActivity {

    @BindView(R.id.tv_cause)
    TextView tvMessage;

    /**
     * Null when the caller supplied no Option.
     */
    private Option option;

    @Override
    public void onHandleIntent(Intent intent) {
        option = getActivityOption(Option.class);
    }

    @Override
    protected void onInitView(View root) {
        if (option != null) {
            tvMessage.setText(option.text);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qgp_roll_in_process;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @OnClick({R.id.tv_my_fund, R.id.tv_trade_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_fund:
                gotoMyTill();
                break;
            case R.id.tv_trade_record:
                RnRouter.gotoAllTradeRecordList(this, 1, 1);
                finish();
                break;
        }
    }

    private void gotoMyTill() {
        Intent intent = new Intent(this, PYFundTillPlusActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing PYFundTillPlusActivity in the task,
        // removing the screens above it, instead of starting a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Carries the message shown in tvMessage; setText returns this for chaining, and the outer
     * activity reads the field directly.
     */
    public static class Option extends BaseActivityOption<Option> {
        private String text;

        public Option setText(String text) {
            this.text = text;
            return this;
        }
    }

}
