/*
 * Shows a failed transfer into or out of the cash account. onGetArguments reads the type and an
 * optional error message, and initViews sets the title and state text from the type and overrides
 * the error text when a message is given. Three buttons either go back or open the cash account
 * first, and every click is then reported to the analytics helper.
 */
package com.belvitix.fund.activity.fund;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.rn.RnRouterMain;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 零钱理财转入/转出失败. Arguments "arg_type" ("type_roll_in" or "type_roll_out") choose the
 * title; "error_msg", if non-empty, replaces the default error text.
 */
public class PYFundTillRollFailFragment extends BaseFundFragment implements View.OnClickListener {

    private static final String TYPE_ROLL_IN = "type_roll_in";

    /**
     * Defaults to the roll-in type, and getString with a default also covers a missing "arg_type"
     * key.
     */
    private String mType = TYPE_ROLL_IN;
    private String mErrorMsg;

    public static PYFundTillRollFailFragment newInstance(Bundle bundle) {
        PYFundTillRollFailFragment fragment = new PYFundTillRollFailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qgp_roll_fail;
    }

    @Override
    protected void onGetArguments(Bundle arguments) {
        mType = arguments.getString("arg_type", TYPE_ROLL_IN);
        mErrorMsg = arguments.getString("error_msg");
    }

    @Override
    protected void initViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvState = findViewById(R.id.tv_fund_roll_state);
        // Any value other than "type_roll_in" selects the roll-out text, including unknown values.
        // The same string is used for both the title and the state line.
        int title = TYPE_ROLL_IN.equals(mType) ? R.string.till_roll_in_fail : R.string.till_roll_out_fail;
        tvTitle.setText(title);
        tvState.setText(title);
        // A null or empty message leaves the layout's own error text in place.
        if (!TextUtils.isEmpty(mErrorMsg)) {
            ((TextView) findViewById(R.id.tv_error_msg)).setText(mErrorMsg);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_try_again).setOnClickListener(this);
        findViewById(R.id.tv_back_to_till).setOnClickListener(this);
    }

    @Override
    protected void loadNetData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            // "Try again" only leaves this page, exactly like the back button.
            case R.id.tv_try_again:
                back();
                break;
            case R.id.tv_back_to_till:
                // Opens the cash account and then closes this page.
                RnRouterMain.pushCashAccount(getContext());
                back();
                break;
        }
        // Runs after the switch, so every click, whether or not it matched a case, is reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
