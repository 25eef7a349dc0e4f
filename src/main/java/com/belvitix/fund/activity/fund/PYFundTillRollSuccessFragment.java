/*
 * Shows the result screen after money is moved into or out of the till. onAttach reads the
 * transfer type and an optional award amount from the arguments, and initViews uses them to pick
 * the title and message. The two buttons leave the screen, either posting a refresh event or
 * opening the cash account page, and every click is reported to the analytics helper.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.eventbus.FundTillEvent;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYFundTillRollSuccessFragment extends BaseFundFragment {

    /**
     * Only this arg_type value gives the roll-in texts; any other string falls to the roll-out
     * branch.
     */
    private static final String TYPE_ROLL_IN = "type_roll_in";

    @BindView(R.id.tv_roll_str)
    TextView mTvRoll;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private String mType = TYPE_ROLL_IN;
    /**
     * Stays -1 only when no arguments bundle exists. If the bundle lacks arg_amount, getDouble
     * returns 0.0.
     */
    private double amount = -1;

    public static PYFundTillRollSuccessFragment newInstance(Bundle bundle) {
        PYFundTillRollSuccessFragment fragment = new PYFundTillRollSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_till_roll_success;
    }

    @Override
    protected void onGetArguments(Bundle arguments) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mType = getArguments().getString("arg_type");
            amount = getArguments().getDouble("arg_amount");//-1表示没有额外领取
        }
    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected void initViews() {
        if (mType.equals(TYPE_ROLL_IN)) {
            mTvTitle.setText(getString(R.string.till_roll_in_success));
            mTvRoll.setText(getString(R.string.till_roll_in_success));
        } else {
            mTvTitle.setText(getString(R.string.till_roll_out_success));

            // When DecimalUtil.greaterOrEqual(0, amount) holds, the plain roll-out text is shown;
            // the inline comment above ties -1 to "no extra award." Otherwise the award string is
            // formatted with the amount and parsed as HTML.
            if (DecimalUtil.greaterOrEqual(0, amount)) {
                mTvRoll.setText(getString(R.string.till_roll_out_success));
            } else {
                mTvRoll.setText(Html.fromHtml(getString(R.string.till_roll_out_success_award, DecimalUtil.format(amount))));
            }
        }


        // Called after the texts are set, on every entry to this view.
        PasswordUpgradePopManager.showDialog(getContext());
    }

    @Override
    protected void loadNetData() {
    }

    @OnClick({R.id.btn_back, R.id.tv_check_my_till})
    public void onClick(View v) {
        // Both known buttons call back() to leave the screen. btn_back also posts a FundTillEvent
        // first, and tv_check_my_till first opens the cash account route.
        switch (v.getId()) {
            case R.id.btn_back:
                EventBusUtil.post(new FundTillEvent());
                back();
                break;
            case R.id.tv_check_my_till:
                RnRouterMain.pushCashAccount(getContext());
                back();
                break;
        }
        // Runs after the switch for every click, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
