/*
 * Shows a confirmation page for redeeming a fund portfolio and then submits the redemption.
 * onHandleIntent reads the FundGroupRedeemConfirmOption the caller built. onInitView fills the
 * header from it, requests a fee preview that bindData renders, and attaches a tap-filtered click
 * to redeem. redeem opens the PayManager dialog, and its callback hands pay type, entered content
 * and token to commitRedeem. commitRedeem posts the order, records a tracking event and opens the
 * success or failure page. Every step reads the option field, so it must be set before onInitView
 * runs.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.FundGroupRedeemConfirmInfo;
import com.belvitix.fund.model.ymmodel.YMFundGroupRedeemInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.BindDataUtil;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

import java.math.BigDecimal;

/**
 * 赎回确认页面
 */
public class PYYMFundGroupRedeemConfirmActivity extends BaseActivity {

    /**
     * Set once from the launch intent and read afterwards by onInitView and commitRedeem.
     */
    private FundGroupRedeemConfirmOption mFundGroupRedeemConfirmOption;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_amount)
    PYTextView mTvAmount;

    @BindView(R.id.tv_channel)
    TextView mTvChannel;

    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    @BindView(R.id.tv_fee)
    PYTextView mTvFee;

    /**
     * The confirm click is attached through findViewById with the same id, not through this field.
     */
    @BindView(R.id.btn_confirm_redeem)
    PYButton mBtnRedeem;

    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @Override
    public void onHandleIntent(Intent intent) {
        // getActivityOption gives null when the intent carries no option of this type; finishing
        // then keeps the page from running without its parameters.
        mFundGroupRedeemConfirmOption = getActivityOption(FundGroupRedeemConfirmOption.class);
        if (mFundGroupRedeemConfirmOption == null) {
            finish();
        }
    }

    @Override
    protected void onInitView(View root) {
        // finish() only schedules the close and does not stop this call, so the check is repeated
        // here, and the return keeps the option reads below from hitting null.
        if (mFundGroupRedeemConfirmOption == null) {
            finish();
            return;
        }

        bindCloseEvent();

        mTvName.setText(mFundGroupRedeemConfirmOption.fundName);
        // The amount is formatted by DecimalUtil and wrapped in the money_tag resource string.
        mTvAmount.setText(StringUtil.getString(R.string.money_tag, DecimalUtil.format(mFundGroupRedeemConfirmOption.amount)));

        // Type 1 labels the channel with the qg_plus string; any other value shows bank name and
        // card number joined by BankUtil.
        if (mFundGroupRedeemConfirmOption.type == 1) {
            mTvChannel.setText(R.string.qg_plus);
        } else {
            mTvChannel.setText(BankUtil.concatBankNameAndCard(mFundGroupRedeemConfirmOption.bankName, mFundGroupRedeemConfirmOption.bankCardNo));
        }

        // The preview request sends the fund code and payment method id, "1" for a full redemption
        // or null otherwise, and the amount as String.valueOf(double), so an amount of 1000 goes
        // out as "1000.0". The response payload is passed to bindData while the loading dialog
        // handler covers the request.
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getYMFundGroupConfirmRedeemInfo(
                        mFundGroupRedeemConfirmOption.fundCode,
                        mFundGroupRedeemConfirmOption.paymentMethodId,
                        mFundGroupRedeemConfirmOption.isRedeemAll ? "1" : null,
                        String.valueOf(mFundGroupRedeemConfirmOption.amount)
                )
                .compose(this.<ObjectData<FundGroupRedeemConfirmInfo>>normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundGroupRedeemConfirmInfo>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<FundGroupRedeemConfirmInfo> confirmInfoObjectData) {
                        bindData(confirmInfoObjectData.getData());
                    }
                });

        // ShakeClickUtils filters repeated taps before redeem runs; this click is the only path
        // into the pay flow on this page.
        ShakeClickUtils.onClick(findViewById(R.id.btn_confirm_redeem), new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View v) {
                redeem();
            }
        });
    }

    /**
     * A null payload leaves the fee, composition rows and tip at their layout defaults. The fee
     * line is drawn first, then the composition rows, and the tip last, so a missing trade date
     * only skips the tip.
     */
    private void bindData(FundGroupRedeemConfirmInfo data) {
        if (data == null) {
            return;
        }
        // Built from getTotalEstimatedFee, the fee for the whole portfolio, unlike the per-row
        // getEstimatedFee used below.
        String maxRateStr = StringUtil.getString(R.string.money_tag, DecimalUtil.format(data.getTotalEstimatedFee()));

        MultiSpanUtil.create("预估手续费：" + maxRateStr)
                .append(maxRateStr)
                .setTextColorFromRes(R.color.common_warn).into(mTvFee);

        // The listener fills each row view it receives from one RedeemDetail: product name and
        // code as given, and the redeemed share asset and estimated fee through
        // DecimalUtil.format.
        BindDataUtil.bindDataToLayout(data.getComposition(), mLlContainer, R.layout.item_ym_fundgroup_redeem_confirm,
                new BindDataUtil.OnBindingDataListener<FundGroupRedeemConfirmInfo.RedeemDetail>() {
                    @Override
                    public void onBindData(View subView, FundGroupRedeemConfirmInfo.RedeemDetail data, int position) {

                        TextView tvFundName = subView.findViewById(R.id.tv_fund_name);
                        TextView tvFundCode = subView.findViewById(R.id.tv_fund_code);
                        PYTextView tvAmount = subView.findViewById(R.id.tv_amount);
                        PYTextView tvPoundage = subView.findViewById(R.id.tv_poundage);

                        tvFundName.setText(data.getProdName());
                        tvFundCode.setText(data.getProdCode());
                        tvAmount.setText(DecimalUtil.format(data.getRedeemShareAsset()));
                        tvPoundage.setText(DecimalUtil.format(data.getEstimatedFee()));
                    }
                });

        // A null or empty trade date returns here, so mTvTip keeps the text the layout gives it.
        if (TextUtil.isEmptyWithNull(data.getTradeDate())) {
            return;
        }
        // A value shaped YYYY-MM-DD has ten characters; dropping the first five leaves MM-DD,
        // which the split below turns into MM月DD日. A string of five characters or fewer is kept
        // whole, and one without a hyphen is shown unchanged.
        int length = data.getTradeDate().length();
        String tradeDate = data.getTradeDate();
        // 去掉年份部分，只保留月日
        if (length > 5) {
            tradeDate = tradeDate.substring(5);
        }
        if (tradeDate.contains("-")) {
            String[] split = tradeDate.split("-");
            // Only the first two parts are used; a value such as "MM-" splits into one part and
            // stays as it is.
            if (split != null && split.length >= 2) {
                tradeDate = split[0] + "月" + split[1]+"日";
            }
        }
        // The reformatted date is placed inside the fixed explanation of how the paid-out amount
        // is computed.
        mTvTip.setText("*您的赎回到账金额计算规则为：" + tradeDate + "市场收盘后，基金确认净值计算的持仓金额-赎回费用。具体的赎回到账金额以基金公司最终清算金额为准。（上述赎回金额及手续费仅供参考）");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ym_fundgroup_redeem_confirm;
    }

    /**
     * Called from the click handler; PayManager runs the payment step and calls back with the
     * values that commitRedeem forwards to the server.
     */
    public void redeem() {
        PayManager.pay(this, new PayManager.PayListener() {
            @Override
            public void payListener(String payType, String payResult, String inputContent, String token, String errorMsg) {
                commitRedeem(payType, inputContent, token);
            }
        });
    }

    private void commitRedeem(String payType, String inputContent, String token) {
        // Type 1 maps to "1" and any other type to "0"; the same flag selects the tracking label
        // below.
        String redeemToWallet = mFundGroupRedeemConfirmOption.type == 1 ? "1" : "0";
        // The order carries reason id, fund code, payment method id, the amount as
        // String.valueOf(double), the content entered in the pay dialog, the wallet flag,
        // redeemRatio, pay type and token.
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .redeemYMFundGroup(
                        mFundGroupRedeemConfirmOption.reasonId,
                        mFundGroupRedeemConfirmOption.fundCode,
                        mFundGroupRedeemConfirmOption.paymentMethodId,
                        String.valueOf(mFundGroupRedeemConfirmOption.amount),
                        inputContent,
                        redeemToWallet,
                        mFundGroupRedeemConfirmOption.redeemRatio,
                        payType,
                        token)
                .compose(this.<ObjectData<YMFundGroupRedeemInfo>>normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<YMFundGroupRedeemInfo>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<YMFundGroupRedeemInfo> infoObjectData) {
                        YMFundGroupRedeemInfo data = infoObjectData.getData();
                        // A response without data skips tracking and navigation, so the user stays
                        // on this page.
                        if (data == null) {
                            return;
                        }

                        double chargeRate = 0;
                        try {
                            // The ratio is amount over maxRedeem, rounded half up to four places:
                            // 1000 against "3000" gives 0.3333. A null or non-numeric maxRedeem
                            // throws inside the try, and "0" yields infinity, which new BigDecimal
                            // rejects; each case leaves chargeRate at 0.
                            double v = mFundGroupRedeemConfirmOption.amount / Double.parseDouble(mFundGroupRedeemConfirmOption.maxRedeem);
                            chargeRate = new BigDecimal(v).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The result flag is "是" here and "否" in the failure callback; the last
                        // argument is empty in both.
                        SensorsTracker.groupRedeemResult(
                                mFundGroupRedeemConfirmOption.fundCode,
                                String.valueOf(mFundGroupRedeemConfirmOption.amount),
                                mFundGroupRedeemConfirmOption.accumulatedProfitRate,
                                mFundGroupRedeemConfirmOption.accumulatedProfit,
                                String.valueOf(chargeRate),
                                "1".equals(redeemToWallet) ? "赎回到e钱包" : "赎回到银行卡",
                                "是",
                                ""
                        );

                        // The success page gets amount, bank, fund name, type and subAccountCode
                        // from the option, plus the order id and dates the server returned.
                        ActivityLauncher.startToYMFundGroupRedeemSuccessActivity(PYYMFundGroupRedeemConfirmActivity.this.getContext(), new PYYMFundGroupRedeemSuccess.FundGroupRedeemSuccessOption()
                                .setAmount(mFundGroupRedeemConfirmOption.amount)
                                .setCheckEarnDate(data.getTransferIntoDate())
                                .setCommitDate(data.getOrderCreatedOn())
                                .setBankCardNo(mFundGroupRedeemConfirmOption.bankCardNo)
                                .setOrderid(data.getOrderId())
                                .setBankName(mFundGroupRedeemConfirmOption.bankName)
                                .setConfirmDate(data.getOrderExpectedConfirmDate())
                                .setFundName(mFundGroupRedeemConfirmOption.fundName)
                                .setType(mFundGroupRedeemConfirmOption.type)
                                .setSubAccountCode(mFundGroupRedeemConfirmOption.subAccountCode));
                    }

                    // The listener is built with showToast(false), and the error text reaches the
                    // user through the failure page opened below.
                    @Override
                    public void onFailure(ApiException e, int errorCode, String errorMessage) {
                        // Same ratio as on success, based on amount. If maxRedeem cannot be
                        // parsed, the ratio is 0.
                        double chargeRate = 0;
                        try {
                            double v = mFundGroupRedeemConfirmOption.amount / Double.parseDouble(mFundGroupRedeemConfirmOption.maxRedeem);
                            chargeRate = new BigDecimal(v).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        SensorsTracker.groupRedeemResult(
                                mFundGroupRedeemConfirmOption.fundCode,
                                String.valueOf(mFundGroupRedeemConfirmOption.amount),
                                mFundGroupRedeemConfirmOption.accumulatedProfitRate,
                                mFundGroupRedeemConfirmOption.accumulatedProfit,
                                String.valueOf(chargeRate),
                                "1".equals(redeemToWallet) ? "赎回到e钱包" : "赎回到银行卡",
                                "否",
                                ""
                        );

                        // Only the server message and subAccountCode reach the failure page, which
                        // uses the latter to pick where to navigate.
                        ActivityLauncher.startToYMFundGroupRedeemFailActivity(
                                PYYMFundGroupRedeemConfirmActivity.this.getContext(),
                                new PYYMFundGroupRedeemFail.FundGroupRedeemFailOption()
                                        .setErrorMessage(errorMessage)
                                        .setSubAccountCode(mFundGroupRedeemConfirmOption.subAccountCode)
                        );
                    }
                }.showToast(false));
    }

    /**
     * Login changes need no handling on this page.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * reasonId 赎回原因
     * amount 输入的金额
     * fundCode 基金id
     * paymentMethodId 银行卡id
     * fundName 基金名称
     * bankCardNo 银行卡号
     * type 1:e钱包 其他:银行卡
     * isRedeemAll 是否全部赎回
     * redeemRatio 赎回比例
     */
    public static class FundGroupRedeemConfirmOption extends BaseActivityOption<FundGroupRedeemConfirmOption> {
        /**
         * Sent only with the redeem order, not with the fee preview.
         */
        private String reasonId;
        /**
         * Not sent to the server here; it is passed on to the success or failure page.
         */
        private String subAccountCode;
        private String fundCode;
        private String fundName;
        private String bankCardNo;
        /**
         * Shown on screen, sent as a String.valueOf string in both requests, and used as the
         * numerator of the tracked ratio.
         */
        private double amount;
        private String paymentMethodId;
        private String bankName;
        private int type;
        private boolean isRedeemAll;
        /**
         * Defaults to "0", so the order carries a value even when setRedeemRatio is never called.
         */
        private String redeemRatio = "0";
        /**
         * This and accumulatedProfitRate are only forwarded to tracking.
         */
        private String accumulatedProfit;
        private String accumulatedProfitRate;
        /**
         * Parsed as a double only for the tracked ratio, where a failed parse leaves the ratio at
         * 0.
         */
        private String maxRedeem;

        public FundGroupRedeemConfirmOption setReasonId(String reasonId) {
            this.reasonId = reasonId;
            return this;
        }

        public FundGroupRedeemConfirmOption setSubAccountCode(String code) {
            this.subAccountCode = code;
            return this;
        }

        public FundGroupRedeemConfirmOption setFundCode(String fundCode) {
            this.fundCode = fundCode;
            return this;
        }

        public FundGroupRedeemConfirmOption setFundName(String fundName) {
            this.fundName = fundName;
            return this;
        }

        public FundGroupRedeemConfirmOption setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public FundGroupRedeemConfirmOption setPaymentMethodId(String paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
            return this;
        }

        public FundGroupRedeemConfirmOption setBankName(String bankName) {
            this.bankName = bankName;
            return this;
        }

        public FundGroupRedeemConfirmOption setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
            return this;
        }

        public FundGroupRedeemConfirmOption setType(int type) {
            this.type = type;
            return this;
        }

        public FundGroupRedeemConfirmOption setRedeemRatio(String redeemRatio) {
            this.redeemRatio = redeemRatio;
            return this;
        }

        public FundGroupRedeemConfirmOption setRedeemAll(boolean isRedeemAll) {
            this.isRedeemAll = isRedeemAll;
            return this;
        }

        public FundGroupRedeemConfirmOption setAccumulatedProfit(String accumulatedProfit) {
            this.accumulatedProfit = accumulatedProfit;
            return this;
        }

        public FundGroupRedeemConfirmOption setAccumulatedProfitRate(String accumulatedProfitRate) {
            this.accumulatedProfitRate = accumulatedProfitRate;
            return this;
        }

        public FundGroupRedeemConfirmOption setMaxRedeem(String maxRedeem) {
            this.maxRedeem = maxRedeem;
            return this;
        }
    }
}
