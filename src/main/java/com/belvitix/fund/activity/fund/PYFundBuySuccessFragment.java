/*
 * Shows a completed fund purchase from the values the caller packs with getBundle: fund name and
 * code, amount, share charge type, bank, card number and the server's FundBuySuccess.
 * onGetArguments copies them into fields before initViews fills the layout, and loadNetData makes
 * no request. The finish button goes back, and every initViews run offers the trade-password
 * upgrade dialog after the views are filled.
 */
package com.belvitix.fund.activity.fund;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.FundBuySuccess;
import com.belvitix.fund.util.BankUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 基金买入成功
 */
public class PYFundBuySuccessFragment extends BaseFundFragment {

    private FundBuySuccess result;
    private String fundName;
    private String fundCode;
    private String amount;
    private String chargeType;
    private String bank;
    private String cardNumber;

    public static PYFundBuySuccessFragment newInstance(Bundle bundle) {
        PYFundBuySuccessFragment fragment = new PYFundBuySuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keys written here must match those read in onGetArguments.
     */
    public static Bundle getBundle(String fundName, String fundCode, String amount, String chargeType, String bank, String cardNumber,
                                   String channelId, FundBuySuccess result) {
        Bundle args = new Bundle();
        args.putParcelable("result", result);
        args.putString("fundName", fundName);
        args.putString("fundCode", fundCode);
        args.putString("amount", amount);
        args.putString("chargeType", chargeType);
        args.putString("bank", bank);
        args.putString("cardNumber", cardNumber);
        args.putString("channelId", channelId);
        return args;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        result = bundle.getParcelable("result");
        fundName = bundle.getString("fundName");
        fundCode = bundle.getString("fundCode");
        amount = bundle.getString("amount");
        chargeType = bundle.getString("chargeType");
        bank = bundle.getString("bank");
        cardNumber = bundle.getString("cardNumber");
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_fund_name_code)).setText(getString(R.string.fund_buy_name, fundName, fundCode));
        ((TextView) findViewById(R.id.tv_amount)).setText(getString(R.string.money_yuan_string, amount));// 购买金额
        // The apply number and confirm date come only from the server result; without a result,
        // those two views keep their layout text.
        if (result != null) {
            ((TextView) findViewById(R.id.tv_apply_no)).setText(result.getAPPLY_SERIAL_NO());
            ((TextView) findViewById(R.id.tv_confirm_date)).setText(getString(R.string.fund_buy_confirm_date, result.getCONFIRM_DATE()));
        }
        TextView tvChargeType = findViewById(R.id.tv_charge_type);
        // Only "A" and "B" map to a share type label; any other value, null included, leaves the
        // view as laid out.
        if ("A".equals(chargeType)) {
            tvChargeType.setText(R.string.fund_share_type_a);
        } else if ("B".equals(chargeType)) {
            tvChargeType.setText(R.string.fund_share_type_b);
        }
        ((TextView) findViewById(R.id.tv_use_card)).setText(getString(R.string.fund_buy_used_card_new, bank, BankUtil.getShowCardNum(cardNumber)));//使用银行卡
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back() comes from the base fragment, and the click is tracked after it.
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //显示交易密码修改弹窗
        PasswordUpgradePopManager.showDialog(getContext());
    }

    @Override
    protected void loadNetData() {
    }

    @Override
    protected String getPageName() {
        // The page name returned to the base fragment.
        return "基金买入完成页";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_buy_success;
    }
}
