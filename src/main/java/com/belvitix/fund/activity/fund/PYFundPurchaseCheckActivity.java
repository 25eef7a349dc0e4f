/*
 * Shows a confirmation screen for a fund purchase, filled from a PurchaseCheckOption passed in at
 * launch, and places the order after the user enters a trade password. onInitView checks that the
 * option and its card exist. It then calls bindData, which fills the labels and starts an
 * asynchronous fee query. The buy button opens a password dialog, and the card type picks one of
 * two purchase requests. Both success paths post a FundTradeEvent, track the result, open the
 * success page, set RESULT_OK and finish. Failures are tracked with the server message. The
 * option, held in mCheckOption, is the shared state that every step and callback reads.
 */
package com.belvitix.fund.activity.fund;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.FundTradeEvent;
import com.belvitix.fund.model.FundBuySuccess;
import com.belvitix.fund.model.FundRate;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.newrequest.TillBuyFundRequest;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.util.MoneyUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;

public class PYFundPurchaseCheckActivity extends BaseActivity {

    /**
     * Set once in onInitView. Every later method and network callback reads the fund and card
     * details from it.
     */
    private PurchaseCheckOption mCheckOption;

    @BindView(R.id.tv_fund_name) TextView mTvFundName;
    @BindView(R.id.tv_fund_type) TextView mTvFundType;
    @BindView(R.id.tv_fund_risk_level) TextView mTvFundRiskLevel;
    @BindView(R.id.tv_fund_investor_risk) TextView mTvFundInvestorRisk;
    @BindView(R.id.tv_estimated_fees) TextView mTvEstimatedFees;
    @BindView(R.id.tv_charge_method) TextView mTvChargeMethod;
    @BindView(R.id.tv_fund_invest_total) TextView mTvFundInvestTotal;
    @BindView(R.id.tv_fund_amount_words) TextView mTvFundAmountWords;
    @BindView(R.id.btn_cancel) Button mBtnCancel;
    @BindView(R.id.btn_buy) Button mBtnBuy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fund_purchase_check;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        PurchaseCheckOption option = getActivityOption(PurchaseCheckOption.class);
        this.mCheckOption = option;
        // Leaving here, before bindData runs, means later methods can call
        // mCheckOption.getMyCard() without their own null check. Without a card there is no
        // channel or account to buy with.
        if (option == null || option.getMyCard() == null){
            finish();
            return;
        }
        // Applies the custom font only to the amount label, before its text is set.
        FontManager.get().setCustomFont(mTvFundInvestTotal);
        bindData();
    }

    private void bindData() {
        // Started first so the fee query runs while the other labels are filled. The fee label
        // keeps its layout text until a response arrives, and keeps it if the call fails or
        // returns null data.
        requestFundRate();
        String fundName = StringUtil.getString(R.string.fund_buy_name, mCheckOption.getFundName(), mCheckOption.getFundCode());
        String fundType = FundUtil.getFundTypeName(mCheckOption.getFundType());
        String fundRisk = FundUtil.getFundRiskLevelType(mCheckOption.getFundRisk());
        String myRisk = UserInfoManager.get().getRiskLevelText();
        String chargeMethod;
        // TextUtils.equals accepts null, so only the exact share type "A" selects the first label.
        // Any other value, including an empty string or null, selects the second.
        if (TextUtils.equals("A", mCheckOption.getShareType())){
            chargeMethod = StringUtil.getString(R.string.fund_share_type_a);
        }else {
            chargeMethod = StringUtil.getString(R.string.fund_share_type_b);
        }

        mTvFundName.setText(fundName);
        mTvFundType.setText(fundType);
        mTvFundRiskLevel.setText(fundRisk);
        mTvFundInvestorRisk.setText(myRisk);
        mTvChargeMethod.setText(chargeMethod);
        // For example, an amount of "1000" parses to 1000.0 and is shown through
        // DecimalUtil.format. "abc" throws NumberFormatException and a null amount throws
        // NullPointerException; both are caught and the raw amount string is shown instead.
        try {
            double money = Double.parseDouble(mCheckOption.getAmount());
            mTvFundInvestTotal.setText(DecimalUtil.format(money));
        }catch (Exception e){
            mTvFundInvestTotal.setText(mCheckOption.getAmount());
        }
        // The words label gets the raw amount string, not the parsed number.
        mTvFundAmountWords.setText(MoneyUtil.toChinese(mCheckOption.getAmount()));
    }

    private void requestFundRate() {
        // The estimated fee depends on the fund code, the amount, the card's channel ID and the
        // share type.
        addRequest(RequestManager.get().getFundBuyRate(mCheckOption.getFundCode(), mCheckOption.getAmount(), mCheckOption.getMyCard().getCHANNEL_ID(), mCheckOption.getShareType(), new SimpleResponseResultListener<FundRate>() {
            @Override
            public void onSuccess(FundRate data) {
                if (data != null){
                    mTvEstimatedFees.setText(StringUtil.getString(R.string.money_yuan, DecimalUtil.format(data.getCHARGE())));
                }
            }
        }));
    }

    @OnClick(R.id.btn_cancel)
    void cancel(){
        finish();
    }

    @OnClick(R.id.btn_buy)
    void buy(){
        showTradePwdDlg();
    }

    private void showTradePwdDlg(){
        // On confirm, the entered password goes to one of two purchase paths chosen by card type,
        // and the callback returns true whichever branch runs.
        PYPasswordInputDialog.create(getContext(), R.string.input_trade_pwd, 0, 18, new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String inputStr) {
                int type = mCheckOption.getMyCard().getCardType();
                // card type 2 buys through the till purchase request
                if (type == 2){
                    tillBuy(inputStr);
                }else {
                    // All other card types use the general buy request, which also takes buyFlag
                    // as its agreement flag and the high-risk flag.
                    fundBuy(inputStr, mCheckOption.isBuyFlag());
                }
                return true;
            }
        }).show();
    }
    /**
     * Sends the purchase with the card's transaction account ID and money account. Unlike the fee
     * and general buy requests, it is sent directly with requestByPost rather than through
     * addRequest.
     */
    private void tillBuy(String pwd) {
        TillBuyFundRequest request = new TillBuyFundRequest(mCheckOption.getAmount(), mCheckOption.getFundCode(), pwd, mCheckOption.getMyCard().getTRANSACTION_ACCOUNT_ID(), mCheckOption.getMyCard().getMONEY_ACCOUNT());
        request.setOnResponseListener(new SimpleResponseListener<FundBuySuccess>(){
            @Override
            public void onSuccess(Request request, BaseResponse<FundBuySuccess> response) {
                // The trade event and success tracking fire before the data check, so they happen
                // even when the response carries no data.
                EventBusUtil.post(new FundTradeEvent());
                SensorsTracker.fundBuyResultSucceed(mCheckOption.getFundCode(), mCheckOption.getAmount());
                // Navigation, RESULT_OK and finish happen only when data is present. With null
                // data the confirmation screen stays open.
                if (response.getData() != null){
                    ActivityLauncher.startToFragment(getContext(), 308, PYFundBuySuccessFragment.getBundle(mCheckOption.getFundName(), mCheckOption.getFundCode(), mCheckOption.getAmount(), mCheckOption.getShareType(), mCheckOption.getMyCard().getBANK_NAME(), mCheckOption.getMyCard().getBANK_CARD_NO(), mCheckOption.getMyCard().getCHANNEL_ID(), response.getData()));
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Request request, BaseResponse<FundBuySuccess> response, int errorCode, final String errorMsg) {
                // The base error handling runs first, then the failure is tracked along with the
                // server's error message.
                super.onError(request, response, errorCode, errorMsg);
                SensorsTracker.fundBuyResultFailed(mCheckOption.getFundCode(), mCheckOption.getAmount(), errorMsg);
            }
        });
        request.requestByPost(true);
    }

    private void fundBuy(String inputStr, boolean isAagreed) {
        // Sends the purchase with the card's money account, channel and bank card number, plus the
        // option's TA number, agreement flag and high-risk flag.
        addRequest(RequestManager.get().buyFund(mCheckOption.getFundCode(),
                mCheckOption.getAmount(),
                inputStr,
                mCheckOption.getMyCard().getMONEY_ACCOUNT(), mCheckOption.getMyCard().getCHANNEL_ID(), mCheckOption.getTaNumber(), mCheckOption.getMyCard().getBANK_CARD_NO(), isAagreed, mCheckOption.isHighRisk(), new SimpleResponseResultListener<FundBuySuccess>() {
            @Override
            public void onSuccess(FundBuySuccess data) {
                EventBusUtil.post(new FundTradeEvent());
                SensorsTracker.fundBuyResultSucceed(mCheckOption.getFundCode(), mCheckOption.getAmount());
                // Opens the success page with the fund, share type and card details plus the
                // returned FundBuySuccess, then reports RESULT_OK to the caller and closes this
                // screen.
                ActivityLauncher.startToFragment(getContext(), 308, PYFundBuySuccessFragment.getBundle(mCheckOption.getFundName(), mCheckOption.getFundCode(), mCheckOption.getAmount(), mCheckOption.getShareType(), mCheckOption.getMyCard().getBANK_NAME(), mCheckOption.getMyCard().getBANK_CARD_NO(), mCheckOption.getMyCard().getCHANNEL_ID(), data));
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, final String errorMsg) {
                super.onError(errorCode, errorMsg);
                SensorsTracker.fundBuyResultFailed(mCheckOption.getFundCode(), mCheckOption.getAmount(), errorMsg);
            }
        }), true);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Carries the purchase details into this screen. The setters are public and return this so
     * callers can chain them. The getters are package-private, so only code in this package reads
     * the values back.
     */
    public static class PurchaseCheckOption extends BaseActivityOption<PurchaseCheckOption> {

        String amount;
        String shareType;
        String fundCode;
        String fundName;
        String fundRisk;
        /**
         * Numeric fund type, turned into a label by FundUtil.getFundTypeName in bindData.
         */
        int fundType;
        /**
         * Sent only by the general buy path; the till path does not read it.
         */
        String taNumber;
        /**
         * Passed to the general buy request as its agreement flag.
         */
        boolean buyFlag;
        boolean isHighRisk;

        /**
         * Must be set: onInitView finishes the screen when it is null, and its card type decides
         * which purchase path runs.
         */
        MyCard mMyCard;

        MyCard getMyCard() {
            return mMyCard;
        }

        public PurchaseCheckOption setMyCard(MyCard myCard) {
            this.mMyCard = myCard;
            return this;
        }

        String getAmount() {
            return amount;
        }

        public PurchaseCheckOption setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        String getFundName() {
            return fundName;
        }

        public PurchaseCheckOption setFundName(String fundName) {
            this.fundName = fundName;
            return this;
        }

        String getFundCode() {
            return fundCode;
        }

        public PurchaseCheckOption setFundCode(String fundCode) {
            this.fundCode = fundCode;
            return this;
        }

        int getFundType() {
            return fundType;
        }

        public PurchaseCheckOption setFundType(int fundType) {
            this.fundType = fundType;
            return this;
        }

        String getFundRisk() {
            return fundRisk;
        }

        public PurchaseCheckOption setFundRisk(String fundRisk) {
            this.fundRisk = fundRisk;
            return this;
        }

        String getShareType() {
            return shareType;
        }

        public PurchaseCheckOption setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        String getTaNumber() {
            return taNumber;
        }

        public PurchaseCheckOption setTaNumber(String taNumber) {
            this.taNumber = taNumber;
            return this;
        }

        boolean isBuyFlag() {
            return buyFlag;
        }

        public PurchaseCheckOption setBuyFlag(boolean buyFlag) {
            this.buyFlag = buyFlag;
            return this;
        }

        boolean isHighRisk() {
            return isHighRisk;
        }

        public PurchaseCheckOption setHighRisk(boolean isHighRisk) {
            this.isHighRisk = isHighRisk;
            return this;
        }
    }

}
