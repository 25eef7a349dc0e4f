/*
 * Collects a redemption amount for one fund portfolio holding and forwards it to a confirmation
 * screen. The holding detail comes from the launch option; bindData stores it in
 * mYMFundGroupHoldDetail, which later methods read. bindData also attaches a text watcher, so each
 * edit runs checkNextEnable to update the tip line and the Next button. The redeem-all link fills
 * in the maximum amount, which also passes through the watcher. Next compares the input with the
 * maximum to decide whether this is a full redemption, then launches the confirmation activity
 * with the amount, bank card, payment method and portfolio identity.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.YMFundGroupHoldDetail;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYYMFundGroupRedeem extends BaseActivity {

    @BindView(R.id.ed_fund_redeem_amount)
    PYEditText mEdFundRedeemAmount;
    @BindView(R.id.tv_redeem_all)
    TextView mTvRedeemAll;
    @BindView(R.id.tv_amount_tips)
    TextView mTvAmountTips;
    @BindView(R.id.tv_warm_tips)
    PYTextView mTvWarmTips;
    @BindView(R.id.btn_next)
    PYButton mBtnNext;

    /**
     * Set in onHandleIntent; if it or its holding detail is null, the screen closes.
     */
    private FundGroupRedeemOption mFundGroupRedeemOption;
    /**
     * Holds the option's holding once bindData has run; checkNextEnable, isRedeemAll and next read
     * it without a null check.
     */
    private YMFundGroupHoldDetail mYMFundGroupHoldDetail;

    @Override
    public void onHandleIntent(Intent intent) {
        mFundGroupRedeemOption = getActivityOption(FundGroupRedeemOption.class);
        if (mFundGroupRedeemOption == null) finish();
        else if (mFundGroupRedeemOption.mYMFundGroupHoldDetail == null) finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ym_fundgroup_redeem;
    }

    @Override
    protected void onInitView(View viewContent) {
        // finish() only schedules the close, so init still runs here; these checks stop bindData
        // from receiving a null holding.
        if (mFundGroupRedeemOption == null){
            finish();
            return;
        }else if (mFundGroupRedeemOption.mYMFundGroupHoldDetail == null){
            finish();
            return;
        }
        bindData(mFundGroupRedeemOption.mYMFundGroupHoldDetail);
        bindCloseEvent();
        // Opens the keyboard on the amount field after the watcher is attached, so typing can
        // start at once.
        KeyBoardUtil.open(mEdFundRedeemAmount);
    }
    private void bindData(YMFundGroupHoldDetail hold) {
        if (hold == null) return;
        mYMFundGroupHoldDetail = hold;
        setTitleText("赎回" + hold.getPoName());
        // The hint shows the holding's maximum redeemable amount, formatted by DecimalUtil.format.
        mEdFundRedeemAmount.setSizeableHint(String.format("最多可赎回%1$s元", DecimalUtil.format(hold.getMaxRedeemAmount())));
        TextWatcherAdapter watcher = new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable editable) {
                // Validates the field's unformatted text rather than the displayed text.
                checkNextEnable(mEdFundRedeemAmount.getNonFormatText());
            }
        };
        mEdFundRedeemAmount.addTextChangedListener(watcher);
        // The warm tip quotes the lower and upper bounds of the holding's redeem range.
        mTvWarmTips.setText(StringUtil.getString(R.string.ym_fund_group_redeem_warm_tips,
                DecimalUtil.format(hold.getRedeemRange().getLowerAmount()),
                DecimalUtil.format(hold.getRedeemRange().getHigherAmount())));
    }

    /**
     * Sets the Next button and the tip line from the typed amount. Empty or non-positive input
     * only disables the button and leaves the tip unchanged. An amount equal to the maximum is
     * accepted outright; any other amount must pass ToolUtil.inRange against the range bounds.
     * Example with range 100 to 5000 and maximum 3000: typing 50 shows the warning tip and
     * disables Next, while typing 3000 shows the neutral maximum tip and enables it.
     */
    private void checkNextEnable(String amount) {
        boolean enable = false;
        // enable stays false on this path, and the final setEnabled applies false again.
        if (TextUtils.isEmpty(amount)) mBtnNext.setEnabled(false);
        else {
            double value = StringUtil.toDouble(amount);
            if (value <= 0){
                mBtnNext.setEnabled(false);
                return;
            }else {
                // Checked before the range, so a full redemption is accepted even when the maximum
                // falls outside the range.
                if (DecimalUtil.equal(StringUtil.toDouble(mYMFundGroupHoldDetail.getMaxRedeemAmount()), value)){
                    String maxAmountTips = String.format("最多可赎回%1$s元", DecimalUtil.format(mYMFundGroupHoldDetail.getMaxRedeemAmount()));
                    MultiSpanUtil.create("赎回金额 "+maxAmountTips).append(maxAmountTips).setTextColorFromRes(R.color.common_title_sub_text_color).setTextSize(12).into(mTvAmountTips);
                    enable = true;
                }else {
                    if (!ToolUtil.inRange(value,mYMFundGroupHoldDetail.getRedeemRange().getLowerAmount(),
                            mYMFundGroupHoldDetail.getRedeemRange().getHigherAmount(),true)){
                        String tips = StringUtil.getString(R.string.ym_fund_group_redeem_tips,
                                DecimalUtil.format(mYMFundGroupHoldDetail.getRedeemRange().getLowerAmount()),
                                DecimalUtil.format(mYMFundGroupHoldDetail.getRedeemRange().getHigherAmount()));
                        MultiSpanUtil.create("赎回金额 "+tips).append(tips).setTextColorFromRes(R.color.common_warn).setTextSize(12).into(mTvAmountTips);
                    }else {
                        String maxAmountTips = String.format("最多可赎回%1$s元", DecimalUtil.format(mYMFundGroupHoldDetail.getMaxRedeemAmount()));
                        MultiSpanUtil.create("赎回金额 "+maxAmountTips).append(maxAmountTips).setTextColorFromRes(R.color.common_title_sub_text_color).setTextSize(12).into(mTvAmountTips);
                        enable = true;
                    }
                }
            }
        }
        mBtnNext.setEnabled(enable);
    }

    /**
     * A full redemption only when the input parses to exactly the maximum: maximum 3000 with input
     * 3000 gives 0 and true, while input 2999.99 gives false.
     */
    private boolean isRedeemAll() {
        boolean redeemAll;
        double avaiShareAsset = StringUtil.toDouble(mYMFundGroupHoldDetail.getMaxRedeemAmount());
        double inputAmount = StringUtil.toDouble(mEdFundRedeemAmount.getNonFormatText());
        redeemAll = avaiShareAsset - inputAmount == 0;
        LogHelper.trace(TAG,"avaiShareAsset = "+avaiShareAsset+"，inputAmount = "+inputAmount+"，是否是全部赎回 = "+redeemAll);
        return redeemAll;
    }


    @OnClick({R.id.btn_next})
    void next() {
        // Computed before the option is built; the amount is parsed again from the field rather
        // than reused.
        boolean redeemAll = isRedeemAll();
        ActivityLauncher.startToYMFundGroupRedeemConfirmActivity(getContext(),new PYYMFundGroupRedeemConfirmActivity.FundGroupRedeemConfirmOption()
                .setAmount(StringUtil.toDouble(mEdFundRedeemAmount.getNonFormatText()))
                .setBankCardNo(mYMFundGroupHoldDetail.getBankCardNo())
                .setPaymentMethodId(mYMFundGroupHoldDetail.getPaymentMethodId())
                .setBankName(mYMFundGroupHoldDetail.getBankSimpleName())
                .setFundCode(mYMFundGroupHoldDetail.getPoCode())
                .setFundName(mYMFundGroupHoldDetail.getPoName())
                .setRedeemAll(redeemAll));
    }

    /**
     * Needs a holding with a range. setText fires the watcher, which validates the filled-in
     * maximum, and the cursor is then moved to the end of the text.
     */
    @OnClick(R.id.tv_redeem_all)
    void redeemAll() {
        if (mYMFundGroupHoldDetail != null && mYMFundGroupHoldDetail.getRedeemRange() != null) {
            mEdFundRedeemAmount.setText(String.valueOf(mYMFundGroupHoldDetail.getMaxRedeemAmount()));
            if (!TextUtils.isEmpty(mEdFundRedeemAmount.getText()))
                mEdFundRedeemAmount.setSelection(mEdFundRedeemAmount.getText().length());
        }
    }




    @Override
    public void onLoginSuccess(UserInfo loginInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Launch parameters for this screen; the only value is the holding detail, set with a chained
     * setter.
     */
    public static class FundGroupRedeemOption extends BaseActivityOption<FundGroupRedeemOption>{
        private YMFundGroupHoldDetail mYMFundGroupHoldDetail;

        public FundGroupRedeemOption setYMFundGroupHoldDetail(YMFundGroupHoldDetail ymFundGroupHoldDetail) {
            mYMFundGroupHoldDetail = ymFundGroupHoldDetail;
            return this;
        }
    }
}
