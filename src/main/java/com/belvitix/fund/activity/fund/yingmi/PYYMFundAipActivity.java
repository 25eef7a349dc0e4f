/*
 * Lets the user set the amount, debit card and cycle of a fixed-investment plan, then sends it one
 * of three ways, chosen in submit(): an update of an existing group plan, or an update or creation
 * of an e-wallet plan, each after PayManager.pay returns its results; or, for a new group plan, a
 * fetch of the group detail that is handed on to the React Native page. onHandleIntent reads
 * FundGroupAipOption before onInitView uses it. onInitView fills in the cycle fields and the
 * amount rules, and the card picker reports back through onCardSelected. The submit button is
 * enabled only while a card is selected and the amount has passed validation, and an empty
 * mTvAipTips is what marks a valid amount between the two callbacks.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.UpdateWalletInvestPlan;
import com.belvitix.fund.model.ymmodel.CreateGroupPlanResult;
import com.belvitix.fund.model.ymmodel.YMCardInfo;
import com.belvitix.fund.model.ymmodel.YMFundGroupDetail;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.widget.dialog.ListDialogItemClickListener;
import com.belvitix.fund.widget.dialog.PYListDialog;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 组合定投 / e钱包定投: amount, card and cycle of a plan on the group (or the e-wallet) named in
 * FundGroupAipOption. In edit mode the plan is updated after the trade password; a new e-wallet
 * plan is added the same way; a new group plan continues on the React Native fixed-investment
 * page with the group detail.
 */
public class PYYMFundAipActivity extends BaseActivity implements YMCardPicker.OnCardSelectedListener {

    ImageView mIvBank;
    PYTextView mTvBank;
    PYTextView mTvCardLimit;
    LinearLayout mLlSelectedCard;
    TextView mTvNocardTips;
    LinearLayout mLlNoCard;
    TextView mTvAipAmount;
    /**
     * Amount input; its validation listener in onInitView sets mTvAipTips and the enabled state of
     * mBtnAip.
     */
    PYEditText mEdFundAipAmount;
    /**
     * Holds the validation message; empty text means the last validation passed, and
     * onCardSelected reads it that way.
     */
    TextView mTvAipTips;
    TextView mTvAipCircle;
    LinearLayout mLlSelectAipCircle;
    PYTextView mTvFirstAipDate;
    PYButton mBtnAip;
    AppCompatCheckBox mTvAipRule;
    TextView mTvAgreement;
    View divider1;
    View llBuy;
    /**
     * Read only when opening the React Native page: checked together with option.needBuy, it sets
     * hidePurchaseFlag to "0".
     */
    SwitchCompat scBuy;
    View tvTillPlusTips;
    View lineBuy;
    TextView tvBuyTip;
    View llNotice;

    private FundGroupAipOption option;
    private YMCardInfo mSelectedCard;
    private YMCardPicker mCardPicker;
    /**
     * Cycle sent with every save: taken first from the option, then overwritten by the default in
     * initAipLayout or by any pick in showSelectCycle.
     */
    private String interval;
    private String intervalTimeUnit;
    private String sendDay;
    /**
     * Labels from resources; initAipLayout indexes aipCycleArray by cycle position and the month
     * or week array by day index.
     */
    private String[] aipCycleArray;
    private String[] aipWeekArray;
    private String[] aipMonthArray;

    @Override
    public void onHandleIntent(Intent intent) {
        // Without an option the page closes; every later step reads fields of option.
        option = getActivityOption(FundGroupAipOption.class);
        if (option == null) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ym_fund_aip;
    }

    @Override
    protected void onInitView(View root) {
        setTitleText(option.poName);
        aipCycleArray = getResources().getStringArray(R.array.fund_aip_array);
        aipWeekArray = getResources().getStringArray(R.array.fund_aip_week_array);
        aipMonthArray = getResources().getStringArray(R.array.fund_aip_month_array);
        interval = option.interval;
        intervalTimeUnit = option.intervalTimeUnit;
        sendDay = option.sendDay;
        // An edit with a stored unit keeps the plan's own interval, unit and sendDay and only
        // formats them for display. Otherwise initAipLayout(0, 0) replaces them with the first
        // monthly choice: unit "2", interval "1", sendDay "1".
        if (option.isEdit && !TextUtils.isEmpty(intervalTimeUnit)) {
            mTvAipCircle.setText(YMFundUtil.getAipDate(this, interval, intervalTimeUnit, sendDay));
        } else {
            initAipLayout(0, 0);
        }
        // The "buy now as well" row is shown only when the caller asks for a purchase.
        ViewUtil.setViewsVisible(option.needBuy ? View.VISIBLE : View.GONE, llBuy, divider1, lineBuy);
        // The e-wallet tip shows only for an e-wallet plan; llNotice and tvBuyTip are always
        // hidden here.
        ViewUtil.setViewsVisible(option.isAipTillPlus ? View.VISIBLE : View.GONE, tvTillPlusTips);
        ViewUtil.setViewsVisible(View.GONE, llNotice, tvBuyTip);
        // With no step (increasAmount of 0 or less) the hint gives only the minimum. Otherwise the
        // step is also set on the input, and the hint names both numbers, e.g. a minimum of 100
        // and a step of 10.
        if (option.increasAmount <= 0) {
            mEdFundAipAmount.setSizeableHint(StringUtil.getString(R.string.fund_min_aip, DecimalUtil.format(option.fixAmount)));
        } else {
            mEdFundAipAmount.setIncreaseNumber(option.increasAmount);
            mEdFundAipAmount.setSizeableHint(StringUtil.getString(R.string.fund_min_aip_buy, DecimalUtil.format(option.fixAmount), DecimalUtil.format(option.increasAmount)));
        }
        mEdFundAipAmount.setMinNumber(option.fixAmount)
                .setOnInputNumberValidatedListener(new PYEditText.OnInputNumberValidatedListener() {
                    @Override
                    public void onValidated(double minNumber, double increaseNumber, double maxNumber, boolean available, int causeCode) {
                        // causeCode 0 clears the tip, -1 reports an amount under the minimum, and
                        // 1 an amount off the step. Any other code leaves the previous tip in
                        // place, while the button state below is always recomputed.
                        switch (causeCode) {
                            case 0:
                                mTvAipTips.setText(null);
                                break;
                            case -1:
                                mTvAipTips.setText("最低定投" + DecimalUtil.format(minNumber) + "元");
                                break;
                            case 1:
                                mTvAipTips.setText("组合定投" + DecimalUtil.format(increaseNumber) + "元递增");
                                break;
                        }
                        // Both a valid amount and a card are needed; onCardSelected applies the
                        // same rule from the card side.
                        mBtnAip.setEnabled(available && mSelectedCard != null);
                    }
                });
        // The saved amount is filled in after the listener is attached, so any validation the
        // input runs on it reaches mTvAipTips.
        if (option.isEdit && !TextUtils.isEmpty(option.tradeAmount)) {
            mEdFundAipAmount.setText(option.tradeAmount);
        }
        // Starts disabled whatever the validation above set, since no card is chosen yet;
        // onCardSelected or the next validation turns it on.
        mBtnAip.setEnabled(false);
        mBtnAip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The second argument differs between e-wallet and group plans; the chosen card comes back
        // through onCardSelected, which also handles a null card.
        mCardPicker = new YMCardPicker(this, option.isAipTillPlus ? "2" : "1", true, this);
        // In edit mode the plan's own card is preselected.
        mCardPicker.loadCards(option.paymentMethodId);
    }

    @Override
    public void onCardSelected(YMCardInfo card) {
        mSelectedCard = card;
        // A null card disables the button; otherwise it is enabled only if an amount is typed and
        // mTvAipTips is empty, i.e. the last validation passed.
        mBtnAip.setEnabled(card != null && !TextUtils.isEmpty(mEdFundAipAmount.getNonFormatText()) && TextUtils.isEmpty(mTvAipTips.getText()));
    }

    /**
     * The picker reports the choice through onCardSelected.
     */
    void selectCard() {
        mCardPicker.show();
    }

    void bindNewCard() {
        ActivityLauncher.startToBindCardActivity(this);
    }

    void showSelectCycle() {
        // Two dialogs in a row: the first picks the cycle position, and the second picks the day,
        // from aipMonthArray for position 0 and from aipWeekArray otherwise. Both indexes then go
        // to initAipLayout.
        PYListDialog.create(this, R.string.fund_aip_buy_date, 0, aipCycleArray, new ListDialogItemClickListener() {
            @Override
            public boolean onItemClicked(PYListDialog.DialogListItemModel item, final int cycle) {
                PYListDialog.create(PYYMFundAipActivity.this, R.string.fund_aip_buy_date, 0,
                        cycle == 0 ? aipMonthArray : aipWeekArray, new ListDialogItemClickListener() {
                            @Override
                            public boolean onItemClicked(PYListDialog.DialogListItemModel item, int index) {
                                initAipLayout(cycle, index);
                                return true;
                            }
                        }).show();
                return true;
            }
        }).show();
    }

    /**
     * position 0 is monthly (unit "2"), 1 weekly and 2 every other week (unit "1", interval 1 or
     * 2); sendDay is the chosen day, counted from 1.
     */
    private void initAipLayout(int position, int index) {
        // E.g. position 2 and index 3 give the label aipCycleArray[2] followed by aipWeekArray[3],
        // unit "1", interval "2" and sendDay "4".
        StringBuilder des = new StringBuilder(aipCycleArray[position]);
        switch (position) {
            case 0:
                des.append(aipMonthArray[index]);
                intervalTimeUnit = "2";
                interval = "1";
                break;
            case 1:
                des.append(aipWeekArray[index]);
                intervalTimeUnit = "1";
                interval = "1";
                break;
            case 2:
                des.append(aipWeekArray[index]);
                intervalTimeUnit = "1";
                interval = "2";
                break;
        }
        // The same for every position, so sendDay is a day number whether the unit is a month or a
        // week.
        sendDay = String.valueOf(index + 1);
        mTvAipCircle.setText(des.toString());
    }

    private void submit() {
        // The agreement check comes first, so no request or payment starts without it.
        if (!mTvAipRule.isChecked()) {
            UIHelper.toast(R.string.ym_read_agreement_tips);
            return;
        }
        // A new group plan needs no trade password here; it goes straight to the React Native
        // page.
        if (!option.isEdit && !option.isAipTillPlus) {
            gotoGroupFixedInvest();
            return;
        }
        // Every other case asks for the trade password first. Only the first, third and fourth pay
        // results are passed on, by position. Since new group plans were handled above, the inner
        // branches cover e-wallet edit, e-wallet add and group edit.
        PayManager.pay(this, new PayManager.PayListener() {
            @Override
            public void payListener(String p1, String p2, String p3, String p4, String p5) {
                if (option.isAipTillPlus) {
                    if (option.isEdit) {
                        updateTillPlusPlan(p1, p3, p4);
                    } else {
                        addTillPlusPlan(p1, p3, p4);
                    }
                } else {
                    updateGroupPlan(p1, p3, p4);
                }
            }
        });
    }

    /** Same order of the pay results as the group plan edit page. */
    private void updateGroupPlan(String clientNo, String serverNo, String messageNo) {
        // mSelectedCard is not null here, because mBtnAip is enabled only with a card selected.
        // The plan keeps option.planId and gets the current card, amount and cycle; the risk flags
        // go in unchanged from the option.
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .updateGroupPlan(option.planId, mSelectedCard.getPaymentMethodId(), mEdFundAipAmount.getNonFormatText(),
                        interval, intervalTimeUnit, option.isRiskConfirmAgain, option.isRiskConfirmHigh, sendDay,
                        null, "1", serverNo, "xbkc", "sgdttj", "3", clientNo, messageNo)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<CreateGroupPlanResult>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<CreateGroupPlanResult> data) {
                        onPlanSaved();
                    }
                });
    }

    /** Same order of the pay results as the e-wallet plan edit page. */
    private void updateTillPlusPlan(String transPwd, String payToken, String serialNo) {
        // Sends the edited e-wallet plan under option.planId with the current card, amount and
        // cycle.
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .updateWalletInvestPlan(mSelectedCard.getPaymentMethodId(), mEdFundAipAmount.getNonFormatText(), payToken,
                        interval, intervalTimeUnit, sendDay, option.planId, transPwd, serialNo)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<UpdateWalletInvestPlan>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<UpdateWalletInvestPlan> data) {
                        onPlanSaved();
                    }
                });
    }

    /** Same order of the pay results as the save-money plan page. */
    private void addTillPlusPlan(String payChannel, String tradePassword, String payExtra) {
        // Creates the plan from the current card, amount and cycle, passing option.poName and no
        // plan id.
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .addSaveMoneyPlan(mSelectedCard.getPaymentMethodId(), mEdFundAipAmount.getNonFormatText(), tradePassword,
                        interval, intervalTimeUnit, sendDay, option.poName, payChannel, payExtra)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<CreateGroupPlanResult>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<CreateGroupPlanResult> data) {
                        onPlanSaved();
                    }
                });
    }

    private void onPlanSaved() {
        // The request can finish after the page is gone; in that case nothing is shown or posted.
        if (!isActivityAlive()) return;
        UIHelper.toast(option.isEdit ? R.string.fund_aip_change_success : R.string.ym_fund_aip_success);
        // Posted on every successful save, new or edited, before the page closes.
        EventBusUtil.post(new FundAipModifyEvent());
        finish();
    }

    /**
     * A new group plan is signed on the React Native page, which takes the group detail and the
     * risk confirmations.
     */
    private void gotoGroupFixedInvest() {
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getGroupDetail(option.poCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<YMFundGroupDetail>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<YMFundGroupDetail> data) {
                        // Only a successful detail response reaches this point, so on failure the
                        // page stays open; the guard skips routing if the page is already gone.
                        if (!isActivityAlive()) return;
                        HashMap<String, String> rnParams = new HashMap<>();
                        // The purchase is shown ("0") only when the caller allowed buying and the
                        // switch is on; in every other case "1" hides it.
                        rnParams.put("hidePurchaseFlag", option.needBuy && scBuy.isChecked() ? "0" : "1");
                        // Always "0", because this path runs only for a new group plan.
                        rnParams.put("isModifyFixed", "0");
                        rnParams.put("isRiskConfirmHigh", option.isRiskConfirmHigh);
                        rnParams.put("isRiskConfirmAgain", option.isRiskConfirmAgain);
                        // The whole group detail is passed on as JSON.
                        rnParams.put("portfolioDetail", GsonUtil.INSTANCE.toString(data.getData()));
                        RnRouterMain.gotoYMPortfolioFixed(getContext(), rnParams);
                        // This page closes once the React Native page has been opened.
                        finish();
                    }
                });
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Built by the caller and read in onHandleIntent; every setter returns this so the calls can
     * be chained.
     */
    public static class FundGroupAipOption extends BaseActivityOption<FundGroupAipOption> {
        private String poCode;
        private String poName;
        private double fixAmount;//定投金额下限
        /**
         * Risk flags as strings, default "0", passed unchanged to the group update and to the
         * React Native page.
         */
        private String isRiskConfirmAgain = "0";
        private String isRiskConfirmHigh = "0";
        /**
         * True by default, which shows the buy row and lets the switch enable purchase.
         */
        private boolean needBuy = true;
        private boolean isAipTillPlus = false;
        /**
         * Amount step; 0 or less means no step.
         */
        private double increasAmount = 0;
        private boolean showRate = true;
        /**
         * Edit mode enables the saved amount, the saved cycle when its unit is set, the update
         * requests and the change-success toast.
         */
        private boolean isEdit = false;
        private String planId;
        /**
         * Card id handed to the picker for preselection.
         */
        private String paymentMethodId;
        private String walletId;
        private String interval;
        private String intervalTimeUnit;
        private String sendDay;
        private String subAccountCode;
        /**
         * Saved amount, filled in only in edit mode.
         */
        private String tradeAmount;

        public FundGroupAipOption setPoCode(String poCode) {
            this.poCode = poCode;
            return this;
        }

        public FundGroupAipOption setPoName(String poName) {
            this.poName = poName;
            return this;
        }

        public FundGroupAipOption setFixAmount(double fixAmount) {
            this.fixAmount = fixAmount;
            return this;
        }

        public FundGroupAipOption setIsRiskConfirmAgain(String isRiskConfirmAgain) {
            this.isRiskConfirmAgain = isRiskConfirmAgain;
            return this;
        }

        public FundGroupAipOption setIsRiskConfirmHigh(String isRiskConfirmHigh) {
            this.isRiskConfirmHigh = isRiskConfirmHigh;
            return this;
        }

        public FundGroupAipOption setNeedBuy(boolean needBuy) {
            this.needBuy = needBuy;
            return this;
        }

        public FundGroupAipOption setAipTillPlus(boolean aipTillPlus) {
            isAipTillPlus = aipTillPlus;
            return this;
        }

        public FundGroupAipOption setIncreasAmount(double increasAmount) {
            this.increasAmount = increasAmount;
            return this;
        }

        public FundGroupAipOption setShowRate(boolean showRate) {
            this.showRate = showRate;
            return this;
        }

        public FundGroupAipOption setEdit(boolean edit) {
            isEdit = edit;
            return this;
        }

        public FundGroupAipOption setPlanId(String planId) {
            this.planId = planId;
            return this;
        }

        public FundGroupAipOption setPaymentMethodId(String paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
            return this;
        }

        public FundGroupAipOption setWalletId(String walletId) {
            this.walletId = walletId;
            return this;
        }

        public FundGroupAipOption setInterval(String interval) {
            this.interval = interval;
            return this;
        }

        public FundGroupAipOption setIntervalTimeUnit(String intervalTimeUnit) {
            this.intervalTimeUnit = intervalTimeUnit;
            return this;
        }

        public FundGroupAipOption setSendDay(String sendDay) {
            this.sendDay = sendDay;
            return this;
        }

        public FundGroupAipOption setSubAccountCode(String subAccountCode) {
            this.subAccountCode = subAccountCode;
            return this;
        }

        public FundGroupAipOption setTradeAmount(String tradeAmount) {
            this.tradeAmount = tradeAmount;
            return this;
        }
    }
}
