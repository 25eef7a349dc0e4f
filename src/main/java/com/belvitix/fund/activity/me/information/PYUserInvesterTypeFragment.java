/*
 * Shows the user's investor type and offers two follow-up actions. The integer type comes in
 * through the fragment arguments written by newInstance and read back in onGetArguments. initViews
 * then fills the certification line and the description text from it. loadNetData runs the
 * risk-test checks. The two click handlers, wired by the generated binding, either return to the
 * main screen or open the improvement flow.
 */
package com.belvitix.fund.activity.me.information;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.eventbus.CloseActivityEvent;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.utils.ViewUtil;

public class PYUserInvesterTypeFragment extends BaseFragment {
    @BindView(R.id.tv_invester_certify)
    TextView mTvInvesterCertify;
    @BindView(R.id.invest_desc)
    TextView mInvestDesc;
    @BindView(R.id.btn_back_to_fund)
    Button mBtnBackToFund;
    @BindView(R.id.btn_apply_to_improve)
    Button mBtnImprove;
    /**
     * Defaults to 0, so a missing argument renders the common-investor view.
     */
    private int investType = 0;

    public static PYUserInvesterTypeFragment newInstance(int investorCertify) {
        Bundle bundle = new Bundle();
        bundle.putInt("investType", investorCertify);
        PYUserInvesterTypeFragment fragment = new PYUserInvesterTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        // The key must match the one written in newInstance.
        investType = bundle.getInt("investType", 0);
    }

    @Override
    protected void initViews() {
        // 1 = professional investor, otherwise common investor
        ViewUtil.setViewsVisible(investType == 1 ? View.GONE : View.VISIBLE, mBtnImprove);
        // Any value other than 1 falls through to the common investor label.
        String type;
        if (investType == 1) {
            type = StringUtil.getString(R.string.fund_professional_investor);
        } else {
            type = StringUtil.getString(R.string.fund_common_investor);
        }
        // The certification resource is formatted with the type label, and the same label is
        // appended again in the fund_blue colour.
        MultiSpanUtil
                .create(R.string.user_info_detail_certify, type)
                .append(type).setTextColorFromRes(R.color.fund_blue)
                .into(mTvInvesterCertify);

        // Built for common investors only: the common description, followed by a bold black
        // sentence.
        CharSequence investorDesc = MultiSpanUtil
                .create(StringUtil.getString(R.string.common_investor_desc))
                .append("普通投资者和专业投资者在一定条件下可以相互转化。")
                .setTextColorFromRes(R.color.color_black1)
                .setTextType(Typeface.DEFAULT_BOLD)
                .getSpannableStringBuilder();
        // Professional investors get the plain professional description instead of the styled
        // text.
        mInvestDesc.setText(investType == 1 ? StringUtil.getString(R.string.pro_investor_desc) : investorDesc);
    }

    @Override
    protected void loadNetData() {
        // Both checkers are added with null arguments and chained before startCheck. The listener
        // does nothing on full pass, so the checks only matter for whatever the manager does when
        // one fails.
        FundCheckManager.with(getContext())
                .addRiskTestChecker(null)
                .addRiskTestOutDateChecker(null)
                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                    @Override
                    public void onAllPass() {
                    }
                });
    }

    @OnClick(R.id.btn_back_to_fund)
    void fin() {
        ActivityLauncher.startToMainActivity(getLifecycleActivity());
        // Posts an event naming PYUserInfoActivity, alongside launching the main activity.
        EventBusUtil.post(new CloseActivityEvent(PYUserInfoActivity.class));
        Activity activity = getLifecycleActivity();
        // The fragment may already be detached, in which case there is no activity to finish.
        if (activity != null) {
            activity.finish();
        }
    }

    @OnClick(R.id.btn_apply_to_improve)
    void toImprove() {
        ActivityLauncher.startToFundUserInfoActivity(this, 21, 0, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo_invest_type;
    }
}
