/*
 * Shows the result screen after a fund portfolio purchase succeeds. newInstance takes a Bundle
 * built by getBundle, and onGetArguments reads the serialized FundCombBuyResultInfo back.
 * initViews then fills the bound views from it, so the arguments must be read before the views are
 * set up. With no arguments, or with no info object, the fragment leaves via back(). The cancel
 * button opens the my-asset screen.
 */
package com.belvitix.fund.activity.fund.combination;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.FundCombBuyResultInfo;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;

//基金组合购买成功界面
public class PYFundCombBuySuccessFragment extends BaseFragment {
    @BindView(R.id.tv_portio_confirm)
    TextView mTvPortioConfirm;
    @BindView(R.id.iv_portio_confirm)
    ImageView mIvPortioConfirm;
    @BindView(R.id.tv_buy_success)
    TextView mTvBuySuccess;
    @BindView(R.id.iv_buy_success)
    ImageView mIvBuySuccess;
    @BindView(R.id.tv_fund_plan_type)
    TextView mTvFundPlanType;
    @BindView(R.id.tv_apply_number)
    TextView mTvApplyNumber;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_deduction_channel)
    TextView mTvDeductionChannel;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;

    /**
     * Purchase result read from the "info" argument; while it is null nothing can be shown.
     */
    private FundCombBuyResultInfo mInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_plan_buy_success;
    }

    public static PYFundCombBuySuccessFragment newInstance(Bundle bundle) {
        PYFundCombBuySuccessFragment fragment = new PYFundCombBuySuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pairs with onGetArguments: the keys "info" and "fundGroupCode" written here are the ones
     * read there, so renaming one side breaks the other.
     */
    public static Bundle getBundle(FundCombBuyResultInfo info, String fundGroupCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        bundle.putString("fundGroupCode", fundGroupCode);
        return bundle;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        mInfo = (FundCombBuyResultInfo) bundle.getSerializable("info");
        fundGroupCode = bundle.getString("fundGroupCode");
        // A missing info closes the screen instead of leaving it with nothing to display.
        if (mInfo == null) {
            back();
        }
    }

    private String fundGroupCode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onNoArguments() {
        back();
    }

    @Override
    protected void initViews() {
        // Returns early so no view is filled from a null info, whichever way the fragment reached
        // this point.
        if (mInfo == null) {
            return;
        }
        PasswordUpgradePopManager.showDialog(getContext());
        // Both date lines are built the same way: the date is passed to the format string and
        // appended again, before R.color.color_black1 is applied. The first uses APPLYDATE and the
        // second CONFIRMDATE.
        MultiSpanUtil.create(R.string.fund_buy_success_formatted, mInfo.getAPPLYDATE())
                .append(mInfo.getAPPLYDATE())
                .setTextColorFromRes(R.color.color_black1)
                .into(mTvBuySuccess);

        MultiSpanUtil.create(R.string.fund_buy_confirm_portio, mInfo.getCONFIRMDATE())
                .append(mInfo.getCONFIRMDATE())
                .setTextColorFromRes(R.color.color_black1)
                .into(mTvPortioConfirm);

        mTvFundPlanType.setText(mInfo.getGROUPNAME());
        mTvApplyNumber.setText(mInfo.getCOMAPPSHEETNO());
        mTvAmount.setText(StringUtil.getString(R.string.money_yuan, mInfo.getAPPLYAMOUNT()));
        // Puts the card number inside brackets after the channel name, e.g. channel "X" and the
        // text BankUtil returns for the card give "X(text)".
        mTvDeductionChannel.setText(String.format("%s(%s)", mInfo.getCHANNELNAME(),
                BankUtil.getShowCardNum(mInfo.getBANKCARDNO(), 3)));
    }

    @OnClick(R.id.btn_cancel)
        //去我的资产页
    void goToMyfund() {
        ActivityLauncher.startToMyAssetActivity(getLifecycleActivity());
    }

    @Override
    protected void loadNetData() {

    }
}
