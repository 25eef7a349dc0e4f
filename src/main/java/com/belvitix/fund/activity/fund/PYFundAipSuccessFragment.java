/*
 * Shows the result after a fixed-investment order succeeds: fund name and code, application serial
 * number, amount, cycle, share class and the bank card used. The caller builds arguments with
 * getBundle and passes them to newInstance; onGetArguments reads them back by the same keys, and
 * initViews writes them into the views. When the views are set up it also asks
 * PasswordUpgradePopManager to show its dialog. The check button opens the RN fixed-invest page
 * and closes the host activity, and the service link copies a search keyword and opens WeChat.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 基金定投成功
 */
public class PYFundAipSuccessFragment extends BaseFundFragment {

    @BindView(R.id.tv_fund_name_code) TextView tvFundNameCode;
    @BindView(R.id.tv_apply_no) TextView tvApplyNo;
    @BindView(R.id.tv_amount) TextView tvAmount;
    @BindView(R.id.tv_pay_cycle) TextView tvPayCycle;
    @BindView(R.id.tv_charge_type) TextView tvChargeType;
    @BindView(R.id.tv_use_card) TextView tvUseCard;
    @BindView(R.id.btn_check) Button btnCheck;
    @BindView(R.id.tv_take_effect) TextView tvTakeEffect;

    private FundAipSuccess result;
    private String fundName;
    private String fundCode;
    private String amount;
    private String chargeType;
    private String bank;
    private String cardNumber;
    private String aipCycle;

    /**
     * 获取Fragment实例
     */
    public static PYFundAipSuccessFragment newInstance(Bundle bundle) {
        PYFundAipSuccessFragment fragment = new PYFundAipSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keys written here must match those read in onGetArguments. The result parcelable must be
     * present, because initViews reads its serial number without a null check.
     */
    public static Bundle getBundle(String fundName, String fundCode, String amount, String chargeType, String bank, String cardNumber, String channlId,
                                   String payCenterID, String aipCycle, FundAipSuccess result) {
        Bundle args = new Bundle();
        args.putParcelable("result", result);
        args.putString("fundName", fundName);
        args.putString("fundCode", fundCode);
        args.putString("amount", amount);
        args.putString("chargeType", chargeType);
        args.putString("bank", bank);
        args.putString("cardNumber", cardNumber);
        args.putString("channelId", channlId);
        args.putString("payCenterlID", payCenterID);
        args.putString("aipCycle", aipCycle);
        return args;
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        // Reads back the values that getBundle stored under the same keys.
        result = bundle.getParcelable("result");
        fundName = bundle.getString("fundName");
        fundCode = bundle.getString("fundCode");
        amount = bundle.getString("amount");
        chargeType = bundle.getString("chargeType");
        bank = bundle.getString("bank");
        cardNumber = bundle.getString("cardNumber");
        aipCycle = bundle.getString("aipCycle");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initViews() {
        String content = getString(R.string.fund_buy_name, fundName, fundCode);
        tvFundNameCode.setText(content);
        tvApplyNo.setText(result.getAppsheetserialno());
        tvAmount.setText(getString(R.string.money_yuan_string, amount));// 购买金额
        tvPayCycle.setText(aipCycle);
        // Only "A" and "B" map to share-class text; any other chargeType leaves the view as the
        // layout defines it.
        if ("A".equals(chargeType)) {
            tvChargeType.setText(R.string.fund_share_type_a);
        } else if ("B".equals(chargeType)) {
            tvChargeType.setText(R.string.fund_share_type_b);
        }

        // The card number is passed through BankUtil.getShowCardNum before display, together with
        // the bank name.
        tvUseCard.setText(getString(R.string.fund_buy_used_card_new, bank, BankUtil.getShowCardNum(cardNumber)));//使用银行卡

        //显示交易密码修改弹窗
        PasswordUpgradePopManager.showDialog(getContext());

    }

    @Override
    protected String getPageName() {
        return "基金定投完成页";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_aip_success;
    }

    @OnClick({R.id.btn_check, R.id.tv_wechat_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                // Opens the RN plan list first and then finishes the host activity, so going back
                // does not return to this result page.
                RnRouter.gotoFundFixedInvest(getLifecycleActivity(), null, null, null);
                getLifecycleActivity().finish();
                break;
            case R.id.tv_wechat_service:
                // The keyword is copied before WeChat opens so the user can paste it there.
                ToolUtil.copyToClipboard(StringUtil.getString(R.string.wechat_search_key_word));
                ToolUtil.toGoWechatClient();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
