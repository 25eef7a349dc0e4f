/*
 * Runs a form for setting up a smart automatic investment (AIP) order for one fund. It reads a
 * FundSmartAipOption, shows the fund and its minimum, and builds three smart-setting entries; the
 * third entry's code scales the expected-amount range. The typed amount, the zone bounds fetched
 * from the server and those entries feed calculateExpectAipAmount. checkNextEnable then gates the
 * submit button on the selected card, the amount, the card's single limit, the fund minimum and
 * the agreement checkbox. Cards come from the till-card request, or from the user's fund cards if
 * that request fails, and the first clickable card is preselected. Submitting runs handleRebind,
 * then a trade-password dialog, then the smartAip request, which opens a success page.
 */
package com.belvitix.fund.activity.fund.smartaip;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.fund.FundAipActivity;
import com.belvitix.fund.activity.fund.PYFundAipSuccessFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.AppSettingManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.eventbus.FinishEvent;
import com.belvitix.fund.manager.AgreementManager;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.FundAipFirstInvestDateInfo;
import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.model.FundMaxAndMinZonesInfo;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.MyCardAipWrapper;
import com.belvitix.fund.model.MyCardPurchaseWrapper;
import com.belvitix.fund.model.MyCardTillWrapper;
import com.belvitix.fund.model.SmartAipSettingInfo;
import com.belvitix.fund.model.TillCardsInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.util.SpanUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.ListDialogItemClickListener;
import com.belvitix.fund.widget.dialog.PYListDialog;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.widget.popup.PopupBankRebind;
import com.belvitix.fund.widget.popup.selectcard.CardPageInfo;
import com.belvitix.fund.widget.popup.selectcard.ICard;
import com.belvitix.fund.widget.popup.selectcard.PopupSelectCard;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

public class FundSmartAipActivity extends BaseActivity {

    @BindView(R.id.divider_1)
    View mDivider1;
    @BindView(R.id.tv_nocard_tips)
    TextView mTvNocardTips;
    @BindView(R.id.ll_no_card)
    LinearLayout mLlNoCard;
    @BindView(R.id.ll_selected_card)
    LinearLayout mLlSelectedCard;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_bank)
    PYTextView mTvBank;
    @BindView(R.id.tv_card_limit)
    PYTextView mTvCardLimit;
    @BindView(R.id.iv_bank)
    ImageView mIvBank;
    @BindView(R.id.tv_fund_name)
    PYTextView mTvFundName;
    @BindView(R.id.ed_fund_aip_amount)
    PYEditText mEdFundAipAmount;
    @BindView(R.id.tv_smart_aip_setting)
    PYTextView mTvSmartAipSetting;
    @BindView(R.id.ll_aip_setting)
    LinearLayout mLlAipSetting;
    @BindView(R.id.tv_aip_circle)
    TextView mTvAipCircle;
    @BindView(R.id.tv_first_aip_date)
    PYTextView mTvFirstAipDate;
    @BindView(R.id.ll_select_aip_circle)
    LinearLayout mLlSelectAipCircle;
    @BindView(R.id.tv_aip_amount)
    TextView mTvAipAmount;
    @BindView(R.id.cb_agreement)
    AppCompatCheckBox mTvAipRule;
    @BindView(R.id.btn_aip)
    PYButton mBtnAip;
    @BindView(R.id.tv_expect_aip_min)
    PYTextView mTvExpectAipMin;
    @BindView(R.id.ll_notice)
    View llNotice;

    /**
     * Read once in onInitView; every later step reads fund code, minimum, share type and
     * smart-setting defaults from it.
     */
    private FundSmartAipOption mFundAipOption;
    /**
     * Created lazily by loadCard and kept for the activity's life, so reloading cards only
     * replaces the contents of page 0.
     */
    private PopupSelectCard mPopupSelectCard;
    private PopupBankRebind mPopupBankRebind;
    /**
     * The card sent with the order; set only through initCard, and while it is null
     * checkNextEnable keeps the submit button disabled.
     */
    private MyCard mSelectedCard;
    private String[] aipCycleArray;
    private String[] aipWeekArray;
    private String[] aipMonthArray;
    /**
     * Index of the chosen cycle as a string, sent both to the first-invest-date query and to the
     * smartAip request.
     */
    private String aipCycle;
    /**
     * Day value paired with aipCycle, set by initAipCircle; a two-digit day of month for cycle 0,
     * a plain 1-based weekday number for cycles 1 and 2.
     */
    private String aipDate;
    /**
     * Zone bounds from loadMaxAndMinZones; while both are still 0, calculateExpectAipAmount shows
     * the placeholder instead of a range.
     */
    private double poorMax, poorMin;
    /**
     * Replaced on each insertCards call with a non-null list of the cards received.
     */
    private List<MyCard> mMyCards;
    private String mTillAvaliableAmount;
    /**
     * Always read by position: index 0 is the reference, 1 the reference line, 2 the range, whose
     * code is the multiplier in calculateExpectAipAmount.
     */
    private List<SmartAipSettingInfo> mSmartAipSettingInfos;


    /**
     * 登录成功回调
     *
     * @param userInfo
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    /**
     * 退出登录回调
     */
    @Override
    public void onLoginOut() {

    }

    /**
     * Reloads cards once the add-card flow posts a FinishEvent tagged "fund_add_card", so a newly
     * bound card appears without reopening this screen.
     */
    @Subscribe
    public void onEvent(FinishEvent event) {
        if ("fund_add_card".equals(event.getWhich())) {
            // 重新加载银行卡数据
            loadCard();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        // Without an option or a fund code nothing here can be built or requested, so the activity
        // closes before any view is bound.
        mFundAipOption = getActivityOption(FundSmartAipOption.class);
        if (mFundAipOption == null || TextUtils.isEmpty(mFundAipOption.getFundCode())) {
            finish();
            return;
        }

        // Only when the caller asked for it does the title bar get a right action;
        // onTitleRightClick then switches to the normal AIP screen.
        if (mFundAipOption.showNormalAip) {
            setTitleMode(18);
            if (getTitleBarView() != null) {
                getTitleBarView().setRightText(R.string.normal_aip);
            }
        }

        bindCloseEvent();
        // The three string arrays must be loaded before bindDataToView, because initAipCircle(0,
        // 0) inside it indexes them straight away.
        aipCycleArray = getResources().getStringArray(R.array.fund_aip_array);
        aipWeekArray = getResources().getStringArray(R.array.fund_aip_week_array);
        aipMonthArray = getResources().getStringArray(R.array.fund_aip_month_array);
        bindDataToView();

        delayShowTipsPopup();

        NoticeUtil.handleNotice(this, llNotice, "JJGG-JJZNDT", "2", mFundAipOption.getFundCode());

        AgreementManager.showAgreement(this, mTvAgreement, mFundAipOption.mFundCode, AgreementManager.FundType.FUND, AgreementManager.TradeType.SMART_AIP);
        // 勾选协议
        mTvAipRule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkNextEnable();

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        // Hands the same fund data to the normal AIP screen; FundAipOption.transferFrom takes this
        // option as its source.
        ActivityLauncher.startToFundAipActivity(getContext(), new FundAipActivity.FundAipOption()
                .transferFrom(mFundAipOption));
    }

    /**
     * Shows the smart-AIP tips popup at most once per seven days, counted from the stored time of
     * the last showing.
     */
    private void delayShowTipsPopup() {
        long currentDate = System.currentTimeMillis();
        long lastShowDate = AppSettingManager.loadLongPreferenceByKey("lastShowSmartAipTipsDate", 0L);
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. With nothing stored, lastShowDate defaults to
        // 0, so the first visit always passes this check.
        if (currentDate - lastShowDate > 7L * 24 * 60 * 60 * 1000) {
            // 超过7天，提示
            RxHelper.delay(500L, new RxCall<Long>() {

                @Override
                public void onCall(Long aLong) {
                    QuickPopupBuilder.with(getContext())
                            .contentView(R.layout.popup_smartaip_tips)
                            .config(new QuickPopupConfig()
                                    .withShowAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(true))
                                    .withDismissAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(false))
                                    .blurBackground(true)
                                    .withClick(R.id.btn_ok, null, true))
                            .show();
                }
            });

            // The timestamp is saved at scheduling time, not when the delayed popup actually
            // appears, so leaving within the 500 ms delay still counts as a showing.
            AppSettingManager.saveLongPreferenceByKey("lastShowSmartAipTipsDate", currentDate);
        }
    }

    /**
     * Starts the zone request first, then binds the fund data and cards, and only then attaches
     * the amount watcher.
     */
    private void bindDataToView() {
        loadMaxAndMinZones();
        bindFundData();
        initEdittextEvent();
    }

    private void bindFundData() {
        FontManager.get().setCustomFont(mEdFundAipAmount);
        mTvFundName.setText(String.format("%1$s (%2$s)", mFundAipOption.getFundName(), mFundAipOption.getFundCode()));
        // The hint shows the fund minimum, the same value checkNextEnable enforces and
        // calculateExpectAipAmount may clamp to.
        mEdFundAipAmount.setSizeableHint(StringUtil.getString(R.string.fund_min_aip, DecimalUtil.format(mFundAipOption.getMin())));

        // Fixed order matters: toSmartSetting, aip and calculateExpectAipAmount all read these
        // entries as positions 0, 1 and 2.
        mSmartAipSettingInfos = new ArrayList<>(3);
        mSmartAipSettingInfos.add(new SmartAipSettingInfo().setText(mFundAipOption.getReference()).setCode(mFundAipOption.getReferenceCode()));
        mSmartAipSettingInfos.add(new SmartAipSettingInfo().setText(mFundAipOption.getReferenceLine()).setCode(mFundAipOption.getReferenceLineCode()));
        mSmartAipSettingInfos.add(new SmartAipSettingInfo().setText(mFundAipOption.getReferenceRange()).setCode(mFundAipOption.getReferenceRangeCode()));
        applySmartAipSetting();

        // Defaults to the first cycle and its first date, which also fires the first-invest-date
        // query.
        initAipCircle(0, 0);
        loadCard();
    }

    /**
     * Joins the texts of the setting entries into one line for the setting row, then refreshes the
     * expected range and the button state, since the range code may have changed.
     */
    private void applySmartAipSetting() {
        if (ToolUtil.isListEmpty(mSmartAipSettingInfos)) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (SmartAipSettingInfo s : mSmartAipSettingInfos) {
            String text = s.getText();
            if (StringUtil.noEmpty(text)) {
                // A text with a percent sign gets the "级差" prefix unless it already has it; for
                // example "5%" becomes "级差5%", while "级差5%" stays unchanged.
                if (text.contains("%") && !text.startsWith("级差")) {
                    text = "级差" + text;
                }
            }

            stringBuilder.append(text);
            stringBuilder.append(" ");
        }

        // Each text is followed by a space, so trim removes only the trailing one before display.
        mTvSmartAipSetting.setText(stringBuilder.toString().trim());

        calculateExpectAipAmount();
        checkNextEnable();
    }

    /**
     * Fetches the max and min zone numbers once; on reply it stores them and recomputes, because
     * until then the range shows as "--".
     */
    private void loadMaxAndMinZones() {
        RetrofitClient.getRestful()
                .create(FundApis.class)
                .getFundMaxAndMinZones()
                .compose(this.<ObjectData<FundMaxAndMinZonesInfo>>normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundMaxAndMinZonesInfo>>() {

                    @Override
                    public void onNext(ObjectData<FundMaxAndMinZonesInfo> maxAndMinZonesInfoObjectData) {
                        poorMax = maxAndMinZonesInfoObjectData.getData().getMAXZONESNO();
                        poorMin = maxAndMinZonesInfoObjectData.getData().getMINZONESNO();
                        calculateExpectAipAmount();
                    }
                });
    }

    /**
     * Puts the placeholder range in place before any input, then recomputes the range and
     * re-checks the button after every edit of the amount.
     */
    private void initEdittextEvent() {
        MultiSpanUtil.create("预计定投金额：¥ --")
                .append("¥ --")
                .setTextColorFromRes(R.color.common_red)
                .into(mTvExpectAipMin);

        TextWatcherAdapter textWatcher = new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                // 计算预计定投金额区间
                calculateExpectAipAmount();
                checkNextEnable();
            }

        };

        mEdFundAipAmount.addTextChangedListener(textWatcher);

    }

    /**
     * Shows the expected per-period range as amount + poorMin × range × amount up to amount +
     * poorMax × range × amount.
     */
    private void calculateExpectAipAmount() {
        String aipAmount = mEdFundAipAmount.getNonFormatText();
        // Falls back to the "--" placeholder when the bounds are inverted or both zero, fewer than
        // three setting entries exist, the amount or the range code is empty, or the amount is
        // negative.
        if (poorMin > poorMax
                || (poorMin == 0 && poorMax == 0)
                || mSmartAipSettingInfos.size() < 3
                || TextUtils.isEmpty(aipAmount)
                || TextUtils.isEmpty(mSmartAipSettingInfos.get(2).getCode())
                || StringUtil.toDouble(aipAmount) < 0) {
            MultiSpanUtil.create("预计定投金额：¥ --")
                    .append("¥ --")
                    .setTextColorFromRes(R.color.common_red)
                    .into(mTvExpectAipMin);
            return;
        }

        double rangeDouble = StringUtil.toDouble(mSmartAipSettingInfos.get(2).getCode());
        double aipAmountDouble = StringUtil.toDouble(aipAmount);
        // Example: range code "0.2" and amount 1000 give 200; with poorMin −2 and poorMax 3, the
        // low end is −400 + 1000 = 600 and the high end is 1000 + 600 = 1600.
        double bettableRange = rangeDouble * aipAmountDouble;
        double expectAipMin = poorMin * bettableRange + aipAmountDouble;
        // When compareWithEqual reports true for the entered amount against the fund minimum, the
        // low end is raised to at least that minimum.
        if (DecimalMathUtil.compareWithEqual(aipAmount, String.valueOf(mFundAipOption.getMin()))) {
            expectAipMin = Math.max(expectAipMin, mFundAipOption.getMin());
        }

        double expectAipMax = aipAmountDouble + bettableRange * poorMax;

        // Both ends go through DecimalUtil.format and are joined with "~"; the same string is then
        // appended again so only the figures are tinted red.
        String expectButtableAmount = "¥ " + DecimalUtil.format(expectAipMin) + "~" + DecimalUtil.format(expectAipMax);
        MultiSpanUtil.create("预计定投金额：" + expectButtableAmount)
                .append(expectButtableAmount)
                .setTextColorFromRes(R.color.common_red)
                .into(mTvExpectAipMin);
    }

    /**
     * Builds the cycle label from the cycle array plus the chosen day, and stores aipCycle and
     * aipDate for the requests. Both indexes must be in range for the arrays used.
     */
    private void initAipCircle(int indexCycle, int indexDate) {
        StringBuilder text = new StringBuilder(aipCycleArray[indexCycle]);
        aipCycle = String.valueOf(indexCycle);
        switch (indexCycle) {
            // 按月
            case 0:
                text.append(aipMonthArray[indexDate]);
                // Example: indexDate 4 gives "05". Cycles 1 and 2 instead give a plain number, so
                // indexDate 2 there gives "3".
                aipDate = String.format(Locale.CHINA, "%02d", indexDate + 1);
                break;
            // 按周
            case 1:
            case 2:
                text.append(aipWeekArray[indexDate]);
                aipDate = String.valueOf(indexDate + 1);
                break;
        }
        mTvAipCircle.setText(text.toString());

        // Every change of cycle or date re-queries the first invest date, so the label always
        // matches the current aipCycle and aipDate.
        queryFirstInvestDate();
    }

    /**
     * Asks the server for the expected first purchase date for the current cycle and day. A reply
     * with data shows the date in red, and a failure shows "--".
     */
    private void queryFirstInvestDate() {
        mTvFirstAipDate.setLoadingText("正在查询首次申购...", 2500);
        RetrofitClient.getRestful().create(FundApis.class)
                .getFirstAipInvestDate("FDSJY307", aipCycle, aipDate)
                .compose(this.<NetworkResultData<FundAipFirstInvestDateInfo>>normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<FundAipFirstInvestDateInfo>>() {

                    @Override
                    public void onNext(NetworkResultData<FundAipFirstInvestDateInfo> listNetworkResultData) {
                        if (listNetworkResultData.getData() != null) {
                            MultiSpanUtil.create("预计首次申购：" + listNetworkResultData.getData().getFIRST_INVEST_DATE())
                                    .append(listNetworkResultData.getData().getFIRST_INVEST_DATE())
                                    .setTextColorFromRes(R.color.common_red)
                                    .into(mTvFirstAipDate);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int kind, String message) {
                        mTvFirstAipDate.setText("预计首次申购：--");
                    }

                });
    }

    /**
     * Offers the month-day list for cycle 0 and the weekday list for any other cycle, then applies
     * the picked position together with that cycle.
     */
    private void showSelectDate(final int indexCycle) {
        PYListDialog.create(this, R.string.fund_aip_buy_date, 0,
                !"0".equals(String.valueOf(indexCycle)) ? aipWeekArray : aipMonthArray,
                new ListDialogItemClickListener() {

                    @Override
                    public boolean onItemClicked(PYListDialog.DialogListItemModel dialogListItemModel, int position) {
                        initAipCircle(indexCycle, position);
                        return true;
                    }
                }).show();
    }

    /**
     * Evaluates the checks in order and stops at the first that fails. A selected card and a
     * non-empty amount come first, then at least three setting entries, then the card's single
     * limit, then the fund minimum. Only when all of them pass does the agreement box decide
     * whether the button is enabled.
     */
    private void checkNextEnable() {
        if (mSelectedCard == null) {
            mTvAipAmount.setText("定投金额");
            mBtnAip.setEnabled(false);
            return;
        }

        String fundAmount = mEdFundAipAmount.getNonFormatText();
        if (TextUtils.isEmpty(fundAmount)) {
            mTvAipAmount.setText("定投金额");
            mBtnAip.setEnabled(false);
            return;
        }

        if (ToolUtil.isListEmpty(mSmartAipSettingInfos) || mSmartAipSettingInfos.size() < 3) {
            mBtnAip.setEnabled(false);
            return;
        }

        // Only non-till cards with a non-zero single limit are checked; till cards (type 2) and a
        // limit of 0 skip this warning.
        if (mSelectedCard.getCardType() != 2 && mSelectedCard.getSINGLELIMIT() != 0 && DecimalMathUtil.compare(fundAmount, Integer.toString(mSelectedCard.getSINGLELIMIT()))) {
            MultiSpanUtil.create("定投金额  定投金额超出银行卡单笔限额")
                    .append("定投金额超出银行卡单笔限额")
                    .setTextSize(12)
                    .setTextColorFromRes(R.color.common_warn)
                    .into(mTvAipAmount);
            mBtnAip.setEnabled(false);
            return;
        }

        // The label is reset first so an earlier warning disappears once the amount becomes valid
        // again.
        mTvAipAmount.setText("定投金额");
        boolean enable = true;
        // When the fund minimum is above the amount, a warning with the minimum is shown, for
        // example "最低定投100元" for a minimum of 100, and the button stays off.
        if (DecimalMathUtil.compare(String.valueOf(mFundAipOption.getMin()), fundAmount)) {
            enable = false;

            String setTipsText = "最低定投" + DecimalUtil.format(mFundAipOption.getMin()) + "元";
            MultiSpanUtil.create("定投金额  " + setTipsText)
                    .append(setTipsText)
                    .setTextSize(12)
                    .setTextColorFromRes(R.color.common_warn)
                    .into(mTvAipAmount);
        }

        mBtnAip.setEnabled(enable && mTvAipRule.isChecked());
    }

    /**
     * Returns true when the order may go ahead. For a non-till card flagged as needing a rebind,
     * it shows the rebind popup and returns false instead.
     */
    private boolean handleRebind(final MyCard card) {
        if (card == null) {
            return true;
        }

        if (card.getCardType() != 2 && card.isNeedRebind()) {
            if (mPopupBankRebind == null) {
                // The popup is created on first need and reused afterwards, with the current card
                // passed in each time.
                mPopupBankRebind = PopupBankRebind.handle(getContext(), card);
            } else {
                mPopupBankRebind.showPopupWindow(card);
            }
            // After a successful rebind the card's flag is cleared, so the repeated aipClick
            // passes this check and goes straight to the password dialog.
            mPopupBankRebind.setOnReBindSuccessListener(new PopupBankRebind.OnReBindSuccessListener() {

                @Override
                public void onSuccess(MyCard rebindCard) {
                    card.setNeedRebind(false);
                    aipClick();
                }
            });
            return false;
        }
        return true;
    }

    @OnClick(R.id.tv_agreement)
    void toRule() {
        PYWebViewLauncher.getRouter(this)
                .setUrl(HttpUrlUtil.URL_FUND_AIP_RULES(mFundAipOption.getFundCode()))
                .start();

    }

    @OnClick(R.id.ll_select_aip_circle)
    void showSelectCycle() {
        // Picking a cycle does not apply it at once; it opens the date list for that cycle, and
        // only picking a date calls initAipCircle.
        PYListDialog.create(getContext(), R.string.fund_aip_buy_date,
                0, aipCycleArray,
                new ListDialogItemClickListener() {

                    @Override
                    public boolean onItemClicked(PYListDialog.DialogListItemModel dialogListItemModel, int position) {
                        showSelectDate(position);
                        return true;
                    }
                }).show();
    }

    @OnClick(R.id.ll_selected_card)
    void selectCard() {
        // mPopupSelectCard is created in loadCard, which runs during onInitView, so it exists
        // before this row can be tapped.
        mPopupSelectCard.show(0);
    }

    @OnClick(R.id.ll_no_card)
    void toNewCard() {
        PYNormalActivity.start(getContext(), 265);
    }

    /**
     * Reached both from the button and again from a successful rebind, which is why the rebind
     * check comes first.
     */
    @OnClick(R.id.btn_aip)
    void aipClick() {
        if (!handleRebind(mSelectedCard)) {
            return;
        }

        PYPasswordInputDialog.create(getContext(), R.string.input_trade_pwd, 0,
                18, new InputDialogButtonClickListener() {

                    @Override
                    public boolean onPositiveClicked(String userInput) {
                        // Returning true closes the dialog; the typed password goes straight into
                        // the smartAip request.
                        aip(userInput);
                        return true;
                    }
                }).show();
    }

    /**
     * Opens the settings screen with the three current codes and request code 16, which
     * onActivityResult matches to read the new selection back.
     */
    @OnClick(R.id.ll_aip_setting)
    void toSmartSetting() {
        ActivityLauncher.startToSmartAipSettingActivity(getContext(), new FundSmartAipSettingActivity.SmartAipSettingOption()
            .setGroup1Code(mSmartAipSettingInfos.get(0).getCode())
            .setGroup2Code(mSmartAipSettingInfos.get(1).getCode())
            .setGroup3Code(mSmartAipSettingInfos.get(2).getCode())
            .setRequestCode(16)
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result from the settings screen replaces the list, then the label,
        // range and button state are rebuilt from it.
        if(requestCode == 16 && resultCode == RESULT_OK){
            mSmartAipSettingInfos = (List<SmartAipSettingInfo>) data.getSerializableExtra("selectedTag");
            applySmartAipSetting();
        }
    }

    /**
     * Submits the order with the amount, cycle and day, the card's channel and account fields, the
     * password and the three setting codes. buyFlag true is sent as "0", and a high-risk fund is
     * sent as "1".
     */
    private void aip(String password) {
        RetrofitClient.getRestful().create(FundApis.class)
                .smartAip(mEdFundAipAmount.getNonFormatText(),
                        mFundAipOption.getFundCode(),
                        aipCycle,
                        aipDate,
                        mFundAipOption.getShareType(),
                        mSelectedCard.getCHANNEL_ID(),
                        mSelectedCard.getPAY_CENTER_ID(),
                        mSelectedCard.getMONEY_ACCOUNT(),
                        mSelectedCard.getBANK_CARD_NO(),
                        password,
                        mFundAipOption.isBuyFlag() ? "0" : "1",
                        mFundAipOption.isHightRisk() ? "1" : "0",
                        mSmartAipSettingInfos.get(0).getCode(),
                        mSmartAipSettingInfos.get(1).getCode(),
                        mSmartAipSettingInfos.get(2).getCode()
                )
                .compose(this.<ObjectData<FundAipSuccess>>normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundAipSuccess>>() {

                    @Override
                    public void onNext(ObjectData<FundAipSuccess> fundAipSuccessObjectData) {
                        // The success is tracked with the cycle label and the amount before moving
                        // on to the success page.
                        SensorsTracker.fundPlanResult(mFundAipOption.getFundCode(), "智能定投", mTvAipCircle.getText().toString(), mEdFundAipAmount.getNonFormatText(), "是", "");

                        ActivityLauncher.startToFragment(
                                getContext(),
                                309,
                                PYFundAipSuccessFragment.getBundle(
                                        mFundAipOption.getFundName(),
                                        mFundAipOption.getFundCode(),
                                        mEdFundAipAmount.getNonFormatText(),
                                        mFundAipOption.getShareType(),
                                        mSelectedCard.getCHANNEL_NAME(),
                                        mSelectedCard.getBANK_CARD_NO(),
                                        mSelectedCard.getCHANNEL_ID(),
                                        mSelectedCard.getPAY_CENTER_ID(),
                                        mTvAipCircle.getText().toString(),
                                        fundAipSuccessObjectData.getData()
                                ));
                        // After the success page opens, FundAipActivity is also closed, so the
                        // user does not return to either order form.
                        callCloseEvent(FundAipActivity.class);
                    }

                    @Override
                    public void onFailure(ApiException ex, int kind, String message) {
                        // Default failure handling runs first, and then the failure is tracked
                        // together with the server message.
                        super.onFailure(ex, kind, message);
                        SensorsTracker.fundPlanResult(mFundAipOption.getFundCode(), "智能定投", mTvAipCircle.getText().toString(), mEdFundAipAmount.getNonFormatText(), "否", message);

                    }
                });
    }

    /**
     * Sets up the card picker the first time, with an add-new-card entry on page 0. It then sets
     * the selection listener again and starts loading cards.
     */
    private void loadCard() {
        if (mPopupSelectCard == null) {
            mPopupSelectCard = new PopupSelectCard(getContext());
            CardPageInfo pageInfo = mPopupSelectCard.getPage(0);
            if (pageInfo == null) {
                pageInfo = new CardPageInfo();
            }
            pageInfo.setAddNewCard(true);
            mPopupSelectCard.addPage(0, pageInfo);
        }
        mPopupSelectCard.setOnSelectCardEventListener(new PopupSelectCard.OnSelectCardEventListener() {

            @Override
            public boolean onCardSelected(ICard card, int position, PopupSelectCard popup) {
                switch (card.getAction()) {
                    // 查看更多
                    case 3:
                        mPopupSelectCard.nextPage();
                        break;
                    // 钱柜卡
                    case 5:
                        if (card instanceof MyCardTillWrapper) {
                            // A till card is copied and marked as type 2 before display, so limit
                            // checks and the label treat it as a till card.
                            initCard(transferTillCardToShow(((MyCardTillWrapper) card).getCard()));
                        }
                        mPopupSelectCard.dismiss();
                        break;
                    // 选中普通支付卡
                    case 2:
                        if (card instanceof MyCardPurchaseWrapper) {
                            initCard(((MyCardPurchaseWrapper) card).getCard());
                        }
                        mPopupSelectCard.dismiss();
                        break;
                    // 选中定投卡
                    case 6:
                        if (card instanceof MyCardAipWrapper) {
                            initCard(((MyCardAipWrapper) card).getCard());
                        }
                        mPopupSelectCard.dismiss();
                        break;
                    default:
                        break;
                }
                // Returning false in every case leaves dismissing to the explicit dismiss calls
                // above; "see more" keeps the popup open and moves to the next page.
                return false;
            }
        });

        loadTillCards();
    }

    /**
     * Loads bound cards through the till-cards request. If that request fails, the user's fund
     * cards are used instead, so the picker is filled in both cases.
     */
    private void loadTillCards() {
        addRequest(RequestManager.get().getTillCards(new SimpleResponseResultListener<TillCardsInfo>() {

            @Override
            public void onSuccess(TillCardsInfo data) {
                // A null reply is passed on as "no cards", which shows the no-card row and its
                // tip.
                if (data == null) {
                    insertCards(null, null);
                } else {
                    insertCards(data.getBINDCARDLIST(), null);
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                UserInfoManager.get().getFundCards(new SimpleCallback<List<MyCard>>() {

                    @Override
                    public void onCall(List<MyCard> data) {
                        // The fallback answers asynchronously, so it is dropped if the activity
                        // has gone away in the meantime.
                        if (!isActivityAlive())
                            return;
                        insertCards(data, null);
                    }
                });
            }
        }), true);
    }

    /**
     * Wraps each card for the picker's page 0 and records whether any card is in service or
     * supports AIP. It sets the no-card tip from those flags and preselects the first clickable
     * card.
     */
    private void insertCards(List<MyCard> myCards, List<TillCardsInfo.HOLDTILLCARDSInfo.ASSETINFOLISTInfo> holdCards) {
        List<ICard> cards = new ArrayList<>();

        boolean hasClickable = false;
        // Both flags start true and are cleared by any matching card, so a null or empty list
        // keeps both true.
        boolean allCardStopService = true;
        boolean allCardNotSupportAip = true;


        if (myCards != null) {
            if (mMyCards == null) {
                mMyCards = new ArrayList<>();
            } else {
                mMyCards.clear();
            }

            mMyCards.addAll(myCards);


            for (MyCard myCard : myCards) {
                if (myCard.getCHANNEL_STATUS() == 1) {
                    allCardStopService = false;
                }

                if (myCard.isSupportAip()) {
                    allCardNotSupportAip = false;
                }

                cards.add(new MyCardAipWrapper(myCard));
            }
        }



        // The "not supported" tip takes priority; the "stopped service" tip shows only when some
        // card supports AIP but none has channel status 1.
        if (allCardNotSupportAip) {
            mTvNocardTips.setText(R.string.fund_binded_card_not_support_aip);
        } else if (allCardStopService) {
            mTvNocardTips.setText(R.string.fund_binded_card_stop_service);
        }

        CardPageInfo pageInfo = mPopupSelectCard.getPage(0);
        if (pageInfo == null) {
            pageInfo = new CardPageInfo();
        }
        pageInfo.setCards(cards).setAddNewCard(true);
        mPopupSelectCard.setPageInfo(0, pageInfo);

        //默认展示第一张可选的卡
        for (ICard card : cards) {
            if ((card instanceof MyCardAipWrapper) && card.isClickable()) {
                initCard(((MyCardAipWrapper) card).getCard());
                hasClickable = true;
                break;
            }
        }
        // With no clickable card, initCard(null) switches the screen to the no-card row.
        if (!hasClickable) {
            initCard(null);
        }
    }

    /**
     * Copies the card, setting the icon tag "TILL" and card type 2, which initCard and the limit
     * checks use to recognise till cards.
     */
    private MyCard transferTillCardToShow(MyCard originCard) {
        if (originCard == null) {
            return null;
        }
        return (new MyCard.Builder())
                .copyFrom(originCard)
                .setBankIconTag("TILL")
                .mCardType(2)
                .build();
    }

    /**
     * Shows either the no-card row (for null) or the chosen card's name, limits or balance and
     * icon, then re-checks the submit button.
     */
    private void initCard(MyCard card) {
        if (card == null) {
            ViewUtil.setViewsVisible(View.VISIBLE, mLlNoCard);
            // INVISIBLE rather than GONE keeps the selected-card row's space in the layout.
            ViewUtil.setViewsVisible(View.INVISIBLE, mLlSelectedCard);
            return;
        }
        ViewUtil.setViewsVisible(View.GONE, mLlNoCard);
        ViewUtil.setViewsVisible(View.VISIBLE, mLlSelectedCard);
        mSelectedCard = card;

        if (mPopupSelectCard != null) {
            mPopupSelectCard.setSelected(card.getBANK_CARD_NO());
        }

        String tailStr = card.getBANK_CARD_NO();
        // Keeps the last four characters for display, for example "…1234" becomes "1234".
        tailStr = tailStr.substring(tailStr.length() - 4);
        if (card.getCardType() != 2) {
            mTvBank.setText(Html.fromHtml(getString(R.string.fund_aip_bank, card.getCHANNEL_NAME(), tailStr)));
            mTvCardLimit.setText(SpanUtil.getBankLimitSpanStr(getContext(), card.getSINGLELIMIT(), card.getSINGLEDAYLIMIT(), card.getSINGLEMONTHLIMIT()));
        } else {
            String tillDesc = card.getCHANNEL_NAME() + "(尾号" + tailStr + ")";
            MultiSpanUtil.create("钱柜 " + tillDesc)
                    .append("钱柜")
                    .setTextColorFromRes(R.color.common_black)
                    .setTextSize(14)
                    .append(tillDesc)
                    .setTextColorFromRes(R.color.color_black2)
                    .setTextSize(12)
                    .into(mTvBank);

            mTvCardLimit.setText(StringUtil.getString(R.string.tx_available_balance, DecimalUtil.format2(card.getCARD_AVAILABLE())));
            mTillAvaliableAmount = DecimalUtil.format2(card.getCARD_AVAILABLE());
        }

        BankCardIconManager.loadBankIcon(mIvBank, card.getBankImage(), BankIconConstant.getIconResource(card.getBANK_SIMPLE_NAME()));
        checkNextEnable();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_aip_smart;
    }

    /**
     * Carries the fund and smart-setting data into this screen. Setters return the option for
     * chaining and, except setShowNormalAip and transferFrom, can only be called from this
     * package.
     */
    public static class FundSmartAipOption extends BaseActivityOption<FundSmartAipOption> {
        double mMin;
        String mFundName;
        String mFundCode;
        String mShareType;
        String mTaNumber;
        double discount;
        boolean buyFlag;
        int fundType;
        boolean isHightRisk;
        String fundRisk;
        String referenceLine;
        String reference;
        String referenceRange;
        String referenceLineCode;
        String referenceCode;
        String referenceRangeCode;

        /**
         * Stays false unless setShowNormalAip is called; transferFrom does not change it.
         */
        boolean showNormalAip = false;

        public String getReferenceLine() { return referenceLine; }

        FundSmartAipOption setReferenceLine(String referenceLine) {
            this.referenceLine = referenceLine;
            return this;
        }

        public String getReference() { return reference; }

        FundSmartAipOption setReference(String reference) {
            this.reference = reference;
            return this;
        }

        public String getReferenceRange() { return referenceRange; }

        FundSmartAipOption setReferenceRange(String referenceRange) {
            this.referenceRange = referenceRange;
            return this;
        }

        public String getReferenceLineCode() { return referenceLineCode; }

        FundSmartAipOption setReferenceLineCode(String referenceLineCode) {
            this.referenceLineCode = referenceLineCode;
            return this;
        }

        public String getReferenceCode() { return referenceCode; }

        FundSmartAipOption setReferenceCode(String referenceCode) {
            this.referenceCode = referenceCode;
            return this;
        }

        public String getReferenceRangeCode() { return referenceRangeCode; }

        FundSmartAipOption setReferenceRangeCode(String referenceRangeCode) {
            this.referenceRangeCode = referenceRangeCode;
            return this;
        }



        public double getMin() {
            return mMin;
        }

        FundSmartAipOption setMin(double min) {
            mMin = min;
            return this;
        }

        public String getFundName() {
            return mFundName;
        }

        FundSmartAipOption setFundName(String fundName) {
            mFundName = fundName;
            return this;
        }

        public String getFundCode() {
            return mFundCode;
        }

        FundSmartAipOption setFundCode(String fundCode) {
            mFundCode = fundCode;
            return this;
        }

        public String getShareType() {
            return mShareType;
        }

        FundSmartAipOption setShareType(String shareType) {
            mShareType = shareType;
            return this;
        }

        public String getTaNumber() {
            return mTaNumber;
        }

        FundSmartAipOption setTaNumber(String taNumber) {
            mTaNumber = taNumber;
            return this;
        }

        public int getFundType() {
            return fundType;
        }

        FundSmartAipOption setFundType(int fundType) {
            this.fundType = fundType;
            return this;
        }

        public double getDiscount() {
            return discount;
        }

        FundSmartAipOption setDiscount(double discount) {
            this.discount = discount;
            return this;
        }

        public boolean isBuyFlag() {
            return buyFlag;
        }

        FundSmartAipOption setBuyFlag(boolean buyFlag) {
            this.buyFlag = buyFlag;
            return this;
        }

        public boolean isHightRisk() {
            return isHightRisk;
        }

        FundSmartAipOption setHightRisk(boolean hightRisk) {
            isHightRisk = hightRisk;
            return this;
        }

        public String getFundRisk() {
            return fundRisk;
        }

        FundSmartAipOption setFundRisk(String fundRisk) {
            this.fundRisk = fundRisk;
            return this;
        }

        public FundSmartAipOption setShowNormalAip(boolean show) {
            showNormalAip = show;
            return this;
        }

        /**
         * Copies every fund field and every reference text and code from a normal AIP option; a
         * null source leaves this option as it is.
         */
        public FundSmartAipOption transferFrom(FundAipActivity.FundAipOption fundAipOption) {
            if (fundAipOption == null) {
                return this;
            }
            return setFundName(fundAipOption.getFundName())
                    .setFundCode(fundAipOption.getFundCode())
                    .setMin(fundAipOption.getMin())
                    .setShareType(fundAipOption.getShareType())
                    .setTaNumber(fundAipOption.getTaNumber())
                    .setFundType(fundAipOption.getFundType())
                    .setDiscount(fundAipOption.getDiscount())
                    .setHightRisk(fundAipOption.isHightRisk())
                    .setFundRisk(fundAipOption.getFundRisk())
                    .setBuyFlag(fundAipOption.isBuyFlag())
                    .setReference(fundAipOption.getReference())
                    .setReferenceCode(fundAipOption.getReferenceCode())
                    .setReferenceLine(fundAipOption.getReferenceLine())
                    .setReferenceLineCode(fundAipOption.getReferenceLineCode())
                    .setReferenceRange(fundAipOption.getReferenceRange())
                    .setReferenceRangeCode(fundAipOption.getReferenceRangeCode());
        }
    }

}
