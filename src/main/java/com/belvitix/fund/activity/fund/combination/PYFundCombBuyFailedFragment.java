/*
 * Shows why a combination purchase failed, using the errormsg argument, and offers two ways out:
 * trying again by going back, or opening the user's asset screen. It loads nothing from the
 * network.
 */
package com.belvitix.fund.activity.fund.combination;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;

public class PYFundCombBuyFailedFragment extends BaseFragment {
    private String errorMsg;

    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.btn_try_again)
    Button mBtnTryAgain;
    @BindView(R.id.btn_myfund)
    Button mBtnMyfund;

    public static PYFundCombBuyFailedFragment newInstance(Bundle bundle) {
        PYFundCombBuyFailedFragment fragment = new PYFundCombBuyFailedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The key must match the one read in onGetArguments. A null message leaves the error text
     * empty.
     */
    public static Bundle getBundle(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("errormsg", msg);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_plan_buy_failed;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        errorMsg = bundle.getString("errormsg");
    }

    @Override
    protected void initViews() {
        mTvError.setText(errorMsg);
    }

    @Override
    protected void loadNetData() {

    }

    /**
     * Opens the asset screen without closing this one.
     */
    @OnClick(R.id.btn_myfund)
    void goToMyfund() {
        ActivityLauncher.startToMyAssetActivity(getLifecycleActivity());
    }

    /**
     * Try again only goes back; nothing is resubmitted from here.
     */
    @OnClick(R.id.btn_try_again)
    @Override
    protected void back() {
        super.back();
    }
}
