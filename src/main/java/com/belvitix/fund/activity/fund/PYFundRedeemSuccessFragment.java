/*
 * Shows a summary screen after a fund redemption. onAttach copies the fund name, code, amount and
 * charge type out of the arguments bundle, and initViews formats them into three text views. A
 * charge type of exactly "B" picks one share-type label, and any other value picks the other. The
 * back button leaves the screen, the check button opens the asset screen, and both clicks are
 * reported to the analytics helper.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYFundRedeemSuccessFragment extends BaseFundFragment {

    @BindView(R.id.tv_fund_name_code)
    TextView tvFundNameCode;
    @BindView(R.id.tv_charge_type)
    TextView tvChargeType;
    @BindView(R.id.tv_redeem_share)
    TextView tvRedeemShare;

    private String fundName;
    private String fundCode;
    private String amount;
    private String chargeType;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments bundle, all four fields stay null, and initViews formats those nulls
        // as they are.
        if(getArguments()!=null){
            fundName = getArguments().getString("fundName");
            fundCode = getArguments().getString("fundCode");
            amount = getArguments().getString("amount");
            chargeType = getArguments().getString("chargeType");
        }
    }

    @Override
    protected void initViews() {
        //基金名称代码
        tvFundNameCode.setText(getString(R.string.fund_buy_name, fundName, fundCode));
        //基金类型
        if("B".equals(chargeType)){
            tvChargeType.setText(R.string.fund_share_type_b);
        }else{
            // Null, a lowercase "b", or any value other than exactly "B" lands here.
            tvChargeType.setText(R.string.fund_share_type_a);
        }
        //赎回电子份额
        tvRedeemShare.setText(getString(R.string.money_yuan_string,amount));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_redeem_success;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {

    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected void loadNetData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * A single handler serves both buttons and switches on the view id. The analytics call runs
     * after either branch.
     */
    @OnClick({R.id.btn_back,R.id.btn_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                back();
                break;
            case R.id.btn_check:
                ActivityLauncher.startToMyAssetActivity(getLifecycleActivity());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
