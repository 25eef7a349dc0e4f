/*
 * Collects a redemption amount for a fund group holding, checks it against the holding's limits,
 * and opens the confirmation screen. initViews reads the reason id, the holding detail and a type
 * flag from the arguments, then bindData fills the title, hint and warm tips and attaches a text
 * watcher. Every edit runs checkNextEnable, which rewrites the amount tip and enables or disables
 * the next button. Tapping next passes the amount and holding fields on to the confirm activity,
 * while the redeem-all link fills in the maximum amount.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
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

public class PYYMFundGroupRedeemFragment extends BaseFragment {

    @BindView(R.id.tv_amount_tips)
    TextView mTvAmountTips;
    @BindView(R.id.ed_fund_redeem_amount)
    PYEditText mEdFundRedeemAmount;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_punitive_desc)
    TextView tvPunitiveDesc;
    @BindView(R.id.tv_warm_tips)
    PYTextView mTvWarmTips;
    @BindView(R.id.btn_next)
    PYButton mBtnNext;
    /**
     * Not read here; next only forwards it to the confirm screen.
     */
    private String mReasonId;
    /**
     * Supplies the maximum amount, the partial-redeem flag and range, and the bank and fund fields
     * sent on next.
     */
    private YMFundGroupHoldDetail mYMFundGroupHoldDetail;
    /**
     * Selects the warm tip wording in bindData and is forwarded to the confirm screen.
     */
    private int type;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ym_fundgroup_redeem;
    }

    /**
     * Empty: the screen uses only what arrives in the arguments.
     */
    @Override
    protected void loadNetData() {

    }

    @Override
    protected void initViews() {
        // Without arguments the fields stay null and 0, so bindData returns early and no text
        // watcher is attached.
        if (getArguments() != null) {
            mReasonId = getArguments().getString("reasonId");
            mYMFundGroupHoldDetail = (YMFundGroupHoldDetail) getArguments().getSerializable("detail");
            type = getArguments().getInt("type");
        }
        // Must follow the argument reads, since bindData branches on type.
        bindData(mYMFundGroupHoldDetail);
        // 弹起键盘
        KeyBoardUtil.open(mEdFundRedeemAmount);
    }

    private void bindData(YMFundGroupHoldDetail detail) {
        if (detail == null) {
            return;
        }
        setTitleText("赎回" + detail.getPoName());
        mEdFundRedeemAmount.setSizeableHint(String.format("最多可赎回%1$s元", DecimalUtil.format(detail.getMaxRedeemAmount())));
        mEdFundRedeemAmount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Validation reruns on each change, using the field's getNonFormatText value.
                checkNextEnable(mEdFundRedeemAmount.getNonFormatText());
            }
        });
        String temp;
        // With partial redemption the tip quotes the lower~higher range; otherwise it quotes only
        // the maximum, the one amount allowed.
        if (detail.canRedeemPart()) {
            temp = DecimalUtil.format(detail.getRedeemRange().getLowerAmount()) + "元~" + DecimalUtil.format(detail.getRedeemRange().getHigherAmount());
        } else {
            temp = DecimalUtil.format(detail.getMaxRedeemAmount());
        }
        // Only type 1 uses the till-plus wording; any other value gets the default tip.
        if (type == 1) {
            mTvWarmTips.setText(StringUtil.getString(R.string.ym_fund_group_redeem_till_plus_warm_tips, temp));
        } else {
            mTvWarmTips.setText(StringUtil.getString(R.string.ym_fund_group_redeem_warm_tips, temp));
        }
    }

    /**
     * Decides the next button's state from the typed amount. Empty or non-positive input disables
     * it without touching the tip. Example with max 1000 and range 100~900: 1000 matches max and
     * enables; 500 is checked by ToolUtil.inRange and enables; 50 fails that check, shows the
     * range tip in the warn colour and disables.
     */
    private void checkNextEnable(String text) {
        boolean enable = false;
        if (TextUtils.isEmpty(text)) {
            mBtnNext.setEnabled(enable);
            return;
        }
        double currentValue = StringUtil.toDouble(text);
        if (currentValue <= 0) {
            mBtnNext.setEnabled(enable);
            return;
        }
        double max = StringUtil.toDouble(mYMFundGroupHoldDetail.getMaxRedeemAmount());
        // The maximum is tested first, so the full amount passes even when it lies outside the
        // partial range.
        if(DecimalUtil.equal(max, currentValue)) {
            String temp = String.format("最多可赎回%1$s元", DecimalUtil.format(mYMFundGroupHoldDetail.getMaxRedeemAmount()));
            MultiSpanUtil.create("赎回金额 " + temp)
                    .append(temp)
                    .setTextColorFromRes(R.color.common_title_sub_text_color).setTextSize(12)
                    .into(mTvAmountTips);
            enable = true;
        } else {
            if (mYMFundGroupHoldDetail.canRedeemPart()) {
                if (ToolUtil.inRange(currentValue, mYMFundGroupHoldDetail.getRedeemRange().getLowerAmount(), mYMFundGroupHoldDetail.getRedeemRange().getHigherAmount(), true)) {
                    String temp = String.format("最多可赎回%1$s元", DecimalUtil.format(mYMFundGroupHoldDetail.getMaxRedeemAmount()));
                    MultiSpanUtil.create("赎回金额 " + temp)
                            .append(temp)
                            .setTextColorFromRes(R.color.common_title_sub_text_color).setTextSize(12)
                            .into(mTvAmountTips);
                    enable = true;
                } else {
                    // The range tip is shown in the warn colour to flag an amount that fails the
                    // range check.
                    String temp = StringUtil.getString(R.string.ym_fund_group_redeem_tips, DecimalUtil.format(mYMFundGroupHoldDetail.getRedeemRange().getLowerAmount()), DecimalUtil.format(mYMFundGroupHoldDetail.getRedeemRange().getHigherAmount()));
                    MultiSpanUtil.create("赎回金额 " + temp)
                            .append(temp)
                            .setTextColorFromRes(R.color.common_warn).setTextSize(12)
                            .into(mTvAmountTips);
                }
            } else {
                // Without partial redemption only the exact maximum is accepted, so any other
                // amount leaves the button disabled.
                String temp = String.format("最多可赎回%1$s元", DecimalUtil.format(mYMFundGroupHoldDetail.getMaxRedeemAmount()));
                MultiSpanUtil.create("赎回金额 " + temp)
                        .append(temp)
                        .setTextColorFromRes(R.color.common_title_sub_text_color).setTextSize(12)
                        .into(mTvAmountTips);
                enable = false;
            }
        }
        mBtnNext.setEnabled(enable);
    }

    /**
     * Full redemption here means the maximum minus the input is exactly zero, with no tolerance.
     */
    private boolean isRedeemAll() {
        double avaiShareAsset = StringUtil.toDouble(mYMFundGroupHoldDetail.getMaxRedeemAmount());
        double inputAmount = StringUtil.toDouble(mEdFundRedeemAmount.getNonFormatText());
        boolean isRedeemAll = (avaiShareAsset - inputAmount) == 0;
        LogHelper.trace(TAG, "avaiShareAsset = " + avaiShareAsset + "，inputAmount = " + inputAmount + "，是否是全部赎回 = " + isRedeemAll);
        return isRedeemAll;
    }

    @OnClick(R.id.btn_next)
    void next() {
        double amount = StringUtil.toDouble(mEdFundRedeemAmount.getNonFormatText());
        // The ratio is "1" only when the amount equals the maximum exactly, otherwise an empty
        // string.
        String ratio = amount == StringUtil.toDouble(mYMFundGroupHoldDetail.getMaxRedeemAmount()) ? "1" : "";
        // Computed before the launch so the option carries both the ratio and the flag.
        boolean redeemAll = isRedeemAll();
        ActivityLauncher.startToYMFundGroupRedeemConfirmActivity(getContext(), new PYYMFundGroupRedeemConfirmActivity.FundGroupRedeemConfirmOption()
                .setReasonId(mReasonId)
                .setAmount(amount)
                .setBankCardNo(mYMFundGroupHoldDetail.getBankCardNo())
                .setPaymentMethodId(mYMFundGroupHoldDetail.getPaymentMethodId())
                .setBankName(mYMFundGroupHoldDetail.getBankSimpleName())
                .setFundCode(mYMFundGroupHoldDetail.getPoCode())
                .setFundName(mYMFundGroupHoldDetail.getPoName())
                .setType(type)
                .setSubAccountCode(mYMFundGroupHoldDetail.getSubAccountCode())
                .setRedeemRatio(ratio)
                .setRedeemAll(redeemAll)
        );
    }

    @OnClick(R.id.tv_redeem_all)
    void redeemAll() {
        // Returns when the detail or its redeem range is missing, though only the maximum is used
        // below.
        if (mYMFundGroupHoldDetail == null || mYMFundGroupHoldDetail.getRedeemRange() == null) {
            return;
        }
        // Setting the text fires the watcher, so checkNextEnable runs on the new value.
        mEdFundRedeemAmount.setText(String.valueOf(this.mYMFundGroupHoldDetail.getMaxRedeemAmount()));
        if ( !TextUtils.isEmpty(mEdFundRedeemAmount.getText()) ) {
            // Moves the cursor to the end of the filled-in amount.
            mEdFundRedeemAmount.setSelection(mEdFundRedeemAmount.getText().length());
        }
    }
}
