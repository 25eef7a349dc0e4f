/*
 * Shows a combination redemption result built by getBundle or getRedeemFailBundle: a status code,
 * a message and, for a failure, the combination it came from. initViews picks the title and status
 * text from the status, shows the message and decides whether the retry button appears. onClick
 * either reopens the holding and closes this page, or just closes it. Every click is reported to
 * the analytics SDK.
 */
package com.belvitix.fund.activity.fund.combination;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.CombinationItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 组合赎回状态: status 1 is a submitted redemption, 2 a failed one. A failed one that carries its
 * combination lets the user go back to the holding to try again.
 */
public class PYCombRedeemStatusFragment extends BaseFragment implements View.OnClickListener {

    private int mStatus;
    private String mMsg;
    private CombinationItem mCombinationItem;

    public static PYCombRedeemStatusFragment newInstance(Bundle bundle) {
        PYCombRedeemStatusFragment fragment = new PYCombRedeemStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Bundle getBundle(int status, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("msg", msg);
        return bundle;
    }

    public static Bundle getRedeemFailBundle(int status, String msg, CombinationItem combinationItem) {
        Bundle bundle = getBundle(status, msg);
        bundle.putParcelable("combination_item", combinationItem);
        return bundle;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        mStatus = bundle.getInt("status");
        mMsg = bundle.getString("msg");
        // getBundle never stores this key, so for bundles made by it alone mCombinationItem stays
        // null.
        mCombinationItem = bundle.getParcelable("combination_item");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comb_redeem_status;
    }

    @Override
    protected void initViews() {
        // Any status other than 1 is shown as a failure, so a status of 0 or 3 reads the same as
        // 2.
        boolean success = mStatus == 1;
        setTitleText(success ? R.string.comb_redeem_submitted : R.string.comb_redeem_failed);
        ((TextView) findViewById(R.id.tv_status)).setText(success ? R.string.comb_redeem_submitted : R.string.comb_redeem_failed);
        ((TextView) findViewById(R.id.tv_msg)).setText(mMsg);
        View btnCheck = findViewById(R.id.btn_check);
        // The retry button needs both a failure and a combination. A failure built with getBundle
        // instead of getRedeemFailBundle keeps the button hidden.
        btnCheck.setVisibility(!success && mCombinationItem != null ? View.VISIBLE : View.GONE);
        btnCheck.setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    protected void loadNetData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                // The holding page is started before back() runs, so it is launched before this
                // page goes away.
                PYMyFundCombActivity.start(getContext(), mCombinationItem);
                back();
                break;
            case R.id.btn_finish:
                back();
                break;
        }
        // Tracking runs after the switch, for every click, including ids outside the two cases.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
