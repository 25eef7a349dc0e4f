/*
 * Lets a user redeem part or all of a held fund portfolio. The launch option supplies the holding,
 * a reason id and punitive-fee data, and a background request fetches the trade dates that fill in
 * when money reaches the e-wallet or the bank card. Ratio buttons write a fraction of the maximum
 * into the amount field, while other edits clear the ratio choice. Every amount or destination
 * change reruns checkNextEnable, which enables the next button only for a valid amount plus a
 * chosen destination. On next, large card redemptions may first show a once-a-day dialog, and then
 * the confirm screen starts with the collected values.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.app.AlarmManager;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.GroupTradeDateDetail;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.YMFundGroupHoldDetail;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.popup.GroupRedeemEWalletTipPopup;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.fund.util.FormatUtils;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.fund.widget.PYDialog;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

public class PYYMFundGroupRedeemGrayActivity extends BaseActivity {


    @BindView(R.id.tv_amount_tips)
    TextView tvAmountTips;
    @BindView(R.id.ed_fund_redeem_amount)
    PYEditText edFundRedeemAmount;
    @BindView(R.id.tv_warm_tips)
    PYTextView tvWarmTips;
    @BindView(R.id.ll_notice)
    View llNotice;
    @BindView(R.id.btn_next)
    PYButton btnNext;
    @BindView(R.id.tv_trade_rule)
    TextView tvTradeRule;
    @BindView(R.id.iv_check_wallet)
    ImageView ivCheckWallet;
    @BindView(R.id.tv_redeem_wallet_tip)
    TextView tvRedeemToWalletTip;
    @BindView(R.id.iv_check_card)
    ImageView ivCheckCard;
    @BindView(R.id.tv_redeem_to_card)
    TextView tvRedeemToCardTitle;
    @BindView(R.id.tv_redeem_card_tip)
    TextView tvRedeemToCardTip;
    @BindView(R.id.rb_empty)
    RadioButton rbEmpty;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rg_redeem_ratio)
    RadioGroup rgRedeemRatio;
    @BindView(R.id.tv_punitive_desc)
    TextView tvPunitiveDesc;

    /**
     * Holding passed in through the launch option. After onHandleIntent it supplies the maximum
     * amount, the redeem range, the bank data and the portfolio code to almost every method here.
     */
    private YMFundGroupHoldDetail mYMFundGroupHoldDetail;
    private String mReasonId;
    private String mIsPunitive;
    /**
     * Set by the ratio listener just before it writes the amount field, so the next
     * afterTextChanged knows the edit came from a ratio button. The watcher consumes it by
     * resetting it to false.
     */
    private boolean mIsJustSelected = false;
    /**
     * Date substituted into the punitive-fee description when mIsPunitive is "1".
     */
    private String mAvoidPunitiveOrderDate;

    /**
     * Trade-date detail. It stays null until loadGroupTradeDateDetail delivers data, and while it
     * is null updateRedeemTypeTip shows empty dates.
     */
    private GroupTradeDateDetail detail;
    /**
     * Null until the user picks a destination. While null, checkNextEnable keeps the button
     * disabled and getSelectType returns -1.
     */
    private RedeemToType redeemToType = null;

    /**
     * Launch parameters built by the caller with chained setters and read back in onHandleIntent
     * through getActivityOption.
     */
    public static class FundGroupRedeemOption extends BaseActivityOption<FundGroupRedeemOption> {
        private YMFundGroupHoldDetail mYMFundGroupHoldDetail;
        private String reasonId;
        private String isPunitive;
        private String avoidPunitiveOrderDate;

        public FundGroupRedeemOption setYMFundGroupHoldDetail(YMFundGroupHoldDetail holdDetail) {
            mYMFundGroupHoldDetail = holdDetail;
            return this;
        }

        public FundGroupRedeemOption setReasonId(String reasonId) {
            this.reasonId = reasonId;
            return this;
        }

        public FundGroupRedeemOption setPunitive(String isPunitive) {
            this.isPunitive = isPunitive;
            return this;
        }

        public FundGroupRedeemOption setAvoidPunitiveOrderDate (String avoidPunitiveOrderDate) {
            this.avoidPunitiveOrderDate = avoidPunitiveOrderDate;
            return this;
        }
    }

    @Override
    public void onHandleIntent(Intent data) {
        // Without an option there is nothing to show, so the screen closes at once.
        FundGroupRedeemOption option = getActivityOption(FundGroupRedeemOption.class);
        if (option == null){
            finish();
            return;
        }
        mReasonId = option.reasonId;
        if (option.mYMFundGroupHoldDetail == null){
            finish();
        }
        mYMFundGroupHoldDetail = option.mYMFundGroupHoldDetail;

        mIsPunitive = option.isPunitive;
        mAvoidPunitiveOrderDate = option.avoidPunitiveOrderDate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ym_fundgroup_redeem_gray;
    }

    @Override
    protected void onInitView(View contentView) {
        bindData(mYMFundGroupHoldDetail);
        // The request is asynchronous; the destination tips are filled in later from its
        // onComplete callback.
        loadGroupTradeDateDetail(mYMFundGroupHoldDetail.getPoCode());
        NoticeUtil.handleNotice(this, llNotice, "JJGG-ZHSH", "2", mYMFundGroupHoldDetail.getPoCode());

        // Only the exact string "1" shows the punitive description; any other value, including
        // null, hides it.
        if (!"1".equals(mIsPunitive)) {
            LogHelper.trace(TAG, "没有惩罚性赎回费");
            tvPunitiveDesc.setVisibility(View.GONE);
        } else {
            // The literal "%1$s" placeholder in the string resource is replaced textually with the
            // avoid-punitive date rather than formatted.
            String text = getContext().getString(R.string.punitive_desc).replace("%1$s", mAvoidPunitiveOrderDate);
            tvPunitiveDesc.setVisibility(View.VISIBLE);
            tvPunitiveDesc.setText(text);
        }
        rgRedeemRatio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The divisor defaults to 1, so rb_all fills the whole maximum. rb_empty also
                // leaves 1, but the fill below is skipped because no amount button is checked.
                double div = 1;
                LogHelper.trace("onCheckedChanged:" + id);
                switch (id) {
                    case R.id.rb_empty:
                        break;
                    case R.id.rb_2:
                        LogHelper.trace("onCheckedChanged rb2:" + rb2.isChecked());
                        if (rb2.isChecked()) {
                            div = 2;
                            // The flag must be set before setText below, because setText triggers
                            // the text watcher synchronously.
                            mIsJustSelected = true;
                        }
                        break;
                    case R.id.rb_3:
                        LogHelper.trace("onCheckedChanged rb3:" + rb3.isChecked());
                        if (rb3.isChecked()) {
                            div = 3;
                            mIsJustSelected = true;
                        }
                        break;
                    case R.id.rb_4:
                        LogHelper.trace("onCheckedChanged rb4:" + rb4.isChecked());
                        if (rb4.isChecked()) {
                            div = 4;
                            mIsJustSelected = true;
                        }
                        break;
                    case R.id.rb_all:
                        LogHelper.trace("onCheckedChanged rball:" + rbAll.isChecked());
                        if (rbAll.isChecked()) {
                            mIsJustSelected = true;
                        }
                        break;
                }

                // Example: with a maximum of "1000.00" and rb3 checked, 1000 / 3 = 333.333…, which
                // is rounded half-up to two decimals as 333.33 before formatting. The checked test
                // keeps a switch to rb_empty from filling anything.
                if ((rb2.isChecked() || rb3.isChecked() || rb4.isChecked() || rbAll.isChecked())
                        && mYMFundGroupHoldDetail != null && TextUtil.isNotEmptyWithNull(mYMFundGroupHoldDetail.getMaxRedeemAmount())) {
                    String str = DecimalUtil.format2(new BigDecimal(Double.parseDouble(mYMFundGroupHoldDetail.getMaxRedeemAmount()) / div).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    edFundRedeemAmount.setText(str);
                    // Moves the cursor to the end of the filled amount.
                    if (!TextUtils.isEmpty(edFundRedeemAmount.getText())) {
                        edFundRedeemAmount.setSelection(edFundRedeemAmount.getText().length());
                    }
                }

                // Reports the ratio choice to the analytics helper.
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
            }
        });
    }

    private void bindData(YMFundGroupHoldDetail holdDetail) {
        if (holdDetail == null) {
            return;
        }
        setTitleText("赎回" + holdDetail.getPoName());

        // The hint shows the formatted maximum redeemable amount.
        edFundRedeemAmount.setSizeableHint(String.format("最多可赎回%1$s元", DecimalUtil.format(holdDetail.getMaxRedeemAmount())));

        TextWatcherAdapter textWatcher = new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                LogHelper.trace("mIsJustSelected:" + mIsJustSelected);
                // A ratio-driven edit only consumes the flag. Any other edit, such as typing,
                // checks rbEmpty, which clears the visible ratio choice. That check fires the
                // group listener with rb_empty, which fills nothing, so there is no loop.
                if (mIsJustSelected) {
                    mIsJustSelected = false;
                } else {
                    rbEmpty.setChecked(true);
                }
                checkNextEnable();
            }
        };
        edFundRedeemAmount.addTextChangedListener(textWatcher);

        // The card title combines the bank short name with the card-number tail that BankUtil
        // derives.
        tvRedeemToCardTitle.setText("赎回至银行卡(" + mYMFundGroupHoldDetail.getBankSimpleName() + BankUtil.getLastCardNo(mYMFundGroupHoldDetail.getBankCardNo()) + ")");

        updateWarmTips();
    }

    private void updateWarmTips() {
        String ableInfo;
        // When partial redemption is allowed, the tip shows the range as "lower元~higher";
        // otherwise it shows only the maximum amount.
        if (mYMFundGroupHoldDetail.canRedeemPart()) {
            ableInfo = DecimalUtil.format(mYMFundGroupHoldDetail.getRedeemRange().getLowerAmount()) + "元~"
                    + DecimalUtil.format(mYMFundGroupHoldDetail.getRedeemRange().getHigherAmount());
        } else {
            ableInfo = DecimalUtil.format(mYMFundGroupHoldDetail.getMaxRedeemAmount());
        }
        tvWarmTips.setText(StringUtil.getString(R.string.ym_fund_group_redeem_warm_tips, ableInfo));
    }

    /**
     * Decides the next button and the amount label in a fixed order: empty input, then
     * non-positive amount, then full amount, then the partial range, and finally the destination
     * requirement, which can still veto a valid amount.
     */
    private void checkNextEnable() {
        String redeemNum = edFundRedeemAmount.getNonFormatText();
        boolean next;
        // Empty input resets the label to its plain text and disables next.
        if (TextUtils.isEmpty(redeemNum)) {
            tvAmountTips.setText("赎回金额");
            btnNext.setEnabled(false);
            return;
        }
        double redeemMoney = StringUtil.toDouble(redeemNum);
        // A zero or negative amount disables next but leaves the label as it was.
        if (redeemMoney <= 0) {
            btnNext.setEnabled(false);
            return;
        }
        // 全部赎回
        if (DecimalUtil.equal(StringUtil.toDouble(mYMFundGroupHoldDetail.getMaxRedeemAmount()), redeemMoney)) {
            // An amount equal to the maximum is accepted even when canRedeemPart is false; the
            // label then shows the maximum in the subdued colour.
            next = true;
            String maxRedeemTip = String.format("最多可赎回%1$s元", DecimalUtil.format(mYMFundGroupHoldDetail.getMaxRedeemAmount()));
            MultiSpanUtil.create("赎回金额 " + maxRedeemTip)
                    .append(maxRedeemTip)
                    .setTextColorFromRes(R.color.common_title_sub_text_color)
                    .setTextSize(12)
                    .into(tvAmountTips);
        } else if (mYMFundGroupHoldDetail.canRedeemPart() &&
                ToolUtil.inRange(redeemMoney,
                        mYMFundGroupHoldDetail.getRedeemRange().getLowerAmount(),
                        mYMFundGroupHoldDetail.getRedeemRange().getHigherAmount(),
                        true)) {
            // Example: with a range of 100 to 5000 and partial redemption allowed, an input of 300
            // is accepted here, while an input of 50 falls through to the warning branch.
            next = true;
            String maxRedeemTip = String.format("最多可赎回%1$s元", DecimalUtil.format(mYMFundGroupHoldDetail.getMaxRedeemAmount()));
            MultiSpanUtil.create("赎回金额 " + maxRedeemTip)
                    .append(maxRedeemTip)
                    .setTextColorFromRes(R.color.common_title_sub_text_color)
                    .setTextSize(12)
                    .into(tvAmountTips);
        } else {
            // The amount matches neither the full amount nor the allowed range, so the label shows
            // the allowed range in the warning colour.
            next = false;
            String minRedeemTip = StringUtil.getString(R.string.ym_fund_group_redeem_tips,
                    DecimalUtil.format(mYMFundGroupHoldDetail.getRedeemRange().getLowerAmount()),
                    DecimalUtil.format(mYMFundGroupHoldDetail.getRedeemRange().getHigherAmount()));
            MultiSpanUtil.create("赎回金额 " + minRedeemTip)
                    .append(minRedeemTip)
                    .setTextColorFromRes(R.color.common_warn)
                    .setTextSize(12)
                    .into(tvAmountTips);
        }

        // Even a valid amount stays disabled until card or e-wallet has been chosen.
        if (redeemToType != RedeemToType.CARD && redeemToType != RedeemToType.TILL_PLUS)//银行卡和E钱包有
            next = false;

        btnNext.setEnabled(next);
    }

    /**
     * Full-redemption flag for the confirm screen, computed by exact double subtraction of the
     * input from the maximum and logged for tracing.
     */
    private boolean isRedeemAll() {
        double avaiShareAsset = StringUtil.toDouble(mYMFundGroupHoldDetail.getMaxRedeemAmount());
        double inputAmount = StringUtil.toDouble(edFundRedeemAmount.getNonFormatText());
        boolean isRedeemAll = (avaiShareAsset - inputAmount == 0);
        LogHelper.trace(TAG, "avaiShareAsset = " + avaiShareAsset + "，inputAmount = " + inputAmount + "，是否是全部赎回 = " + isRedeemAll);
        return isRedeemAll;
    }

    /**
     * Fetches the refund dates for the portfolio. The result is stored in detail, and the
     * destination tips are refreshed when the stream completes.
     */
    private void loadGroupTradeDateDetail(String fundCode) {
        RetrofitClient.getRestful().create(FundApis.class)
                .requestGroupTradeDateDetail(fundCode)
                .compose(this.<ObjectData<GroupTradeDateDetail>>normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<GroupTradeDateDetail>>(false) {
                    @Override
                    public void onNext(ObjectData<GroupTradeDateDetail> response) {
                        // Kept for updateRedeemTypeTip, which runs from onComplete.
                        detail = response.getData();
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String error) {
                        LogHelper.trace(TAG, "requestFundTradeDateDetail failed.");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        updateRedeemTypeTip();
                    }
                });
    }

    /**
     * The card and wallet rows act as an exclusive pair: each selects its own check image, clears
     * the other, records the destination and re-evaluates next.
     */
    @OnClick({R.id.ll_card, R.id.ll_wallet, R.id.tv_redeem_to_e, R.id.tv_trade_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_card://银行卡
                ivCheckWallet.setSelected(false);
                ivCheckCard.setSelected(true);
                redeemToType = RedeemToType.CARD;
                checkNextEnable();
                break;
            case R.id.ll_wallet://电子钱包
                ivCheckWallet.setSelected(true);
                ivCheckCard.setSelected(false);
                redeemToType = RedeemToType.TILL_PLUS;
                checkNextEnable();
                break;
            case R.id.tv_redeem_to_e:
                // Shows an explanatory popup about redeeming to the e-wallet.
                GroupRedeemEWalletTipPopup.showTip(this);
                break;
            case R.id.tv_trade_rule:
                // Opens the trade-rules web page for this portfolio code.
                PYWebViewLauncher.getRouter(getContext())
                        .setUrl(HttpUrlUtil.getGroupTradeRulesUrl(mYMFundGroupHoldDetail.getPoCode(), "2", "2"))
                        .start();
                break;
        }
    }

    @OnClick(R.id.btn_next)
    void next() {
        double redeemMoney = StringUtil.toDouble(edFundRedeemAmount.getNonFormatText());
        if (redeemToType == RedeemToType.CARD) {
            // The reminder dialog appears only for card redemptions of at least 10000 when a full
            // day (AlarmManager.INTERVAL_DAY in milliseconds) has passed since it was last shown.
            // Example: if the dialog was shown 23 hours ago, a 20000 card redemption goes straight
            // to the confirm screen.
            long diffDialogTime = System.currentTimeMillis() - SettingUtil.getGroupRedeemDialogTime();

            boolean isOutOfDay = diffDialogTime >= AlarmManager.INTERVAL_DAY;
            if (redeemMoney >= 10000 && isOutOfDay) {
                showRedeemDialog();
            } else {
                gotoRedeemPage();
            }
        } else {
            gotoRedeemPage();
        }

    }

    //更新钱到账类型
    public void updateRedeemTypeTip() {
        // Builds the arrival tips from the fetched dates, which are empty strings when detail is
        // null. Runs after the date request and again from the dialog buttons.
        String fundCode;
        String walletDate = detail != null ? FormatUtils.dateToMonthAndDay(detail.getRedeemToWalletRefundDate()) : "";
        String bankCardDate = detail != null ? FormatUtils.dateToMonthAndDay(detail.getRedeemToBankRefundDate()) : "";
        // The two listed portfolio codes get a card tip without the later-than-e-wallet suffix;
        // every other code, and a null holding, gets the suffix.
        if (mYMFundGroupHoldDetail == null || !("ZH012636".equals(mYMFundGroupHoldDetail.getPoCode()) || "ZH000030".equals(mYMFundGroupHoldDetail.getPoCode()))) {
            fundCode = "预计%1$s 20:00前到账 比e钱包晚两天到账";
        } else {
            fundCode = "预计%1$s 20:00前到账";
        }

        tvRedeemToWalletTip.setText(String.format("预计%1$s 20:00前到账 享货基收益", walletDate));
        tvRedeemToCardTip.setText(String.format(fundCode, bankCardDate));
    }

    private void showRedeemDialog() {
        // The time is stored before showing, so the daily limit counts from display, whichever
        // button is later pressed.
        SettingUtil.setGroupRedeemDialogTime();

        View dialogView = LayoutInflater.from(PYYMFundGroupRedeemGrayActivity.this).inflate(R.layout.popup_redeem_to_till, null);

        // The dialog is made non-cancelable below, so the user must choose one of its two buttons
        // to leave it.
        PYDialog pyDialog = new PYDialog(PYYMFundGroupRedeemGrayActivity.this, 0, 0,
                dialogView, R.style.PYDialogStyle);
        TextView tvRedeemToE = (TextView) dialogView.findViewById(R.id.tv_redeem_to_e);
        TextView tvRedeemToCard = (TextView) dialogView.findViewById(R.id.tv_redeem_to_card);

        ShakeClickUtils.onClick(tvRedeemToE, new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the e-wallet here only switches the destination and closes the dialog.
                // The user stays on this screen and must press next again.
                redeemToType = RedeemToType.TILL_PLUS;
                updateRedeemTypeTip();
                if (pyDialog != null && pyDialog.isShowing()) {
                    DialogUtil.dismiss(pyDialog);
                }
                checkNextEnable();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ShakeClickUtils.onClick(tvRedeemToCard, new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the card proceeds straight to the confirm screen.
                redeemToType = RedeemToType.CARD;
                updateRedeemTypeTip();
                gotoRedeemPage();
                if (pyDialog != null && pyDialog.isShowing()) {
                    DialogUtil.dismiss(pyDialog);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        pyDialog.setCancelable(false);
        pyDialog.show();
    }

    /**
     * Collects the amount, the holding data and the destination type, and starts the confirm
     * screen with them.
     */
    private void gotoRedeemPage() {
        double redeemMoney = StringUtil.toDouble(edFundRedeemAmount.getNonFormatText());
        double allRedeemMoney = StringUtil.toDouble(mYMFundGroupHoldDetail.getMaxRedeemAmount());

        String redeemRatio = "";
        // The ratio "1" is sent only when the amount equals the maximum exactly; otherwise an
        // empty ratio is sent.
        if (redeemMoney == allRedeemMoney) {
            redeemRatio = "1";
        }
        boolean isRedeemAll = isRedeemAll();
        ActivityLauncher.startToYMFundGroupRedeemConfirmActivity(getContext(), new PYYMFundGroupRedeemConfirmActivity.FundGroupRedeemConfirmOption()
                .setReasonId(mReasonId)
                .setAmount(redeemMoney)
                .setBankCardNo(mYMFundGroupHoldDetail.getBankCardNo())
                .setPaymentMethodId(mYMFundGroupHoldDetail.getPaymentMethodId())
                .setBankName(mYMFundGroupHoldDetail.getBankSimpleName())
                .setFundCode(mYMFundGroupHoldDetail.getPoCode())
                .setFundName(mYMFundGroupHoldDetail.getPoName())
                .setType(getSelectType())
                .setSubAccountCode(mYMFundGroupHoldDetail.getSubAccountCode())
                .setRedeemRatio(redeemRatio)
                .setRedeemAll(isRedeemAll)
                .setMaxRedeem(mYMFundGroupHoldDetail.getMaxRedeemAmount())
                .setAccumulatedProfit(mYMFundGroupHoldDetail.getAccumulatedProfit())
                .setAccumulatedProfitRate(mYMFundGroupHoldDetail.getAccumulatedProfitRate()));
    }

    /**
     * Maps the destination to the code sent to the confirm screen: card is 2, e-wallet is 1, and
     * -1 means none has been chosen.
     */
    private int getSelectType() {
        if (redeemToType == RedeemToType.CARD) {
            return 2;
        }
        if (redeemToType == RedeemToType.TILL_PLUS) {
            return 1;
        }
        return -1;
    }

    /**
     * Redemption destinations; the choice decides both the dialog rule in next and the type code.
     */
    public enum RedeemToType {
        TILL_PLUS, // e钱包
        CARD, // 银行卡
    }

    /**
     * Login changes need no reaction on this screen.
     */
    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }
}
