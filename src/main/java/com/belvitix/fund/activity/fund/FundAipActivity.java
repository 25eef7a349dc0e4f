/*
 * Runs the screen where a user sets up a recurring fund purchase (定投). The user picks a deduction
 * cycle and day, enters an amount, chooses a payment card and ticks the agreement, then confirms
 * with a trade password. onInitView reads the passed FundAipOption, builds the cycle picker data
 * and binds the fund, which selects the first cycle and day and starts loading cards. The card
 * list comes from the till-card request, or from UserInfoManager when that request fails, and
 * insertCards selects the first clickable card through initCard. The selected card, the amount,
 * the minimum and the checkbox feed checkNextEnable, which alone enables the submit button;
 * submitting passes the rebind check and the password dialog before aip sends the order.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.fund.smartaip.FundSmartAipActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.eventbus.FinishEvent;
import com.belvitix.fund.eventbus.FundTradeEvent;
import com.belvitix.fund.manager.AgreementManager;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.FundAipFirstInvestDateInfo;
import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.model.FundDetailInfo;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.MyCardAipWrapper;
import com.belvitix.fund.model.MyCardPurchaseWrapper;
import com.belvitix.fund.model.MyCardTillWrapper;
import com.belvitix.fund.model.TillCardsInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.util.SpanUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.widget.popup.PopupAboutTillTrade;
import com.belvitix.fund.widget.popup.PopupBankRebind;
import com.belvitix.fund.widget.popup.selectcard.CardPageInfo;
import com.belvitix.fund.widget.popup.selectcard.ICard;
import com.belvitix.fund.widget.popup.selectcard.PopupSelectCard;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Screen state lives in instance fields shared by the callbacks: the selected card, the picker
 * indices and the values derived from them, and a card popup that is built once and reused.
 */
public class FundAipActivity extends BaseActivity {
    @BindView(R.id.ll_select_aip_circle)
    LinearLayout mLlSelectAipCircle;
    @BindView(R.id.tv_aip_circle)
    TextView mTvAipCircle;
    @BindView(R.id.tv_aip_tips)
    TextView mTvAipTips;
    @BindView(R.id.ed_fund_aip_amount)
    PYEditText mEdFundAipAmount;

    @BindView(R.id.btn_aip)
    PYButton mBtnAip;
    @BindView(R.id.tv_fund_name)
    PYTextView mTvFundName;

    @BindView(R.id.cb_agreement)
    AppCompatCheckBox mTvAipRule;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.ll_notice)
    View llNotice;

    @BindView(R.id.iv_bank)
    ImageView mIvBank;
    @BindView(R.id.tv_bank)
    PYTextView mTvBank;
    @BindView(R.id.tv_card_limit)
    PYTextView mTvCardLimit;
    @BindView(R.id.ll_selected_card)
    LinearLayout mLlSelectedCard;
    @BindView(R.id.ll_no_card)
    LinearLayout mLlNoCard;
    @BindView(R.id.tv_nocard_tips)
    TextView mTvNocardTips;
    @BindView(R.id.tv_aip_amount)
    TextView mTvAipAmount;

    @BindView(R.id.tv_first_aip_date)
    PYTextView mTvFirstAipDate;
    @BindView(R.id.divider_1)
    View divider1;

    /**
     * Holds the most recent bound-card list; insertCards clears and refills it whenever it
     * receives a non-null list.
     */
    private List<MyCard> mMyCards;
    /**
     * Stays null until initCard receives a card; checkNextEnable keeps the button disabled while
     * it is null, and aip reads its account fields when the order is sent.
     */
    private MyCard mSelectedCard;
    /**
     * Created once, on the first loadCard call; insertCards and selectCard dereference it, so
     * loadCard must run before either of them.
     */
    private PopupSelectCard mPopupSelectCard;
    private FundAipOption mFundAipOption;
    /**
     * Set only when a card of type 2 (the till card) is shown in initCard, as its available
     * balance formatted to two decimals.
     */
    private String mTillAvaliableAmount;

    /**
     * First picker column, holding the cycle names; its index is also the cycle value sent to the
     * server.
     */
    private List<String> mAipOptions1Items = new ArrayList<>();
    /**
     * Second picker column, one list per cycle index: index 0 holds month days, and indices 1 and
     * 2 share the week-day list.
     */
    private List<List<String>> mAipOptions2Items = new ArrayList<>();
    /**
     * Current picker positions, kept so that the picker reopens at the user's last choice.
     */
    private int mAipCycleSelectedIndex = 0;
    private int mAipDateSelectedIndex = 0;
    /**
     * Values derived in setupAipCircle and sent both to the first-date query and to the order
     * request.
     */
    private String mAipCycleSelectedValue;
    private String mAipDateSelectedValue;
    private PopupBankRebind mPopupBankRebind;


    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_aip_normal;
    }


    /**
     * Reloads the card list when a FinishEvent tagged "fund_add_card" arrives, so that a card
     * added elsewhere appears without reopening the screen; other FinishEvent tags are ignored.
     */
    @Subscribe
    public void onEvent(FinishEvent event) {
        if ("fund_add_card".equals(event.getWhich())) {
            loadCard();
        }
    }


    /**
     * Finishes at once if the option or its fund code is missing. initAipCircleData must run
     * before bindDataToView, because bindFundData calls setupAipCircle(0, 0), which indexes both
     * picker lists.
     */
    @Override
    protected void onInitView(View view) {
        mFundAipOption = getActivityOption(FundAipOption.class);
        if (mFundAipOption == null || TextUtils.isEmpty(mFundAipOption.getFundCode())) {
            finish();
            return;
        }
        //不支持智能定投的，设置为普通定投
        if (!mFundAipOption.isSupportSmartAip()) {
            setTitleMode(16);
        }
        bindCloseEvent();
        initAipCircleData();
        bindDataToView();
        // Ticking or unticking the agreement re-runs the button check, because an unticked box
        // alone keeps the button disabled.
        mTvAipRule.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkNextEnable();
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    private void bindDataToView() {
        bindFundData();
        initEdittextEvent();
    }

    /**
     * Writes the fund name and code, shows the minimum amount as the hint, and hides the share tip
     * and divider for fund type 4. It then selects the default cycle and day, which also queries
     * the first investment date, and starts the card load.
     */
    private void bindFundData() {
        FontManager.get().setCustomFont(mEdFundAipAmount);
        mTvFundName.setText(String.format("%1$s (%2$s)", mFundAipOption.getFundName(), mFundAipOption.getFundCode()));
        mEdFundAipAmount.setSizeableHint(StringUtil.getString(R.string.fund_min_aip, DecimalUtil.format(mFundAipOption.getMin())));
        //T+0 不显示份额提示
        ViewUtil.setViewsVisible(mFundAipOption.getFundType() == 4 ? View.GONE : View.VISIBLE, mTvAipTips, divider1);
        // Index 0 for the first-cycle entry and index 0 for its first day; with the month list
        // this yields the date value "01".
        setupAipCircle(0, 0);
        loadCard();
        NoticeUtil.handleNotice(this, llNotice, "JJGG-JJDT", "2", mFundAipOption.mFundCode);
        AgreementManager.showAgreement(this, mTvAgreement, mFundAipOption.getFundCode(), AgreementManager.FundType.FUND, AgreementManager.TradeType.AIP);
    }


    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo info) {

    }

    /**
     * Every edit of the amount re-validates it, so warnings and the button state follow the text
     * as it is typed.
     */
    private void initEdittextEvent() {
        TextWatcherAdapter tw = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkNextEnable();
            }
        };
        mEdFundAipAmount.addTextChangedListener(tw);
    }

    /**
     * Asks the server for the expected first deduction date for the current cycle and date values,
     * so those fields must already be set by setupAipCircle. While the request runs, the label
     * shows loading text.
     */
    private void queryFirstInvestDate() {
        mTvFirstAipDate.setLoadingText("正在查询首次申购...", 2500);
        RetrofitClient.getRestful().create(FundApis.class).getFirstAipInvestDate("FDSJY307", mAipCycleSelectedValue, mAipDateSelectedValue)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<FundAipFirstInvestDateInfo>>() {
                    @Override
                    public void onNext(NetworkResultData<FundAipFirstInvestDateInfo> data) {
                        // A response without data leaves the label as it is; only a failure writes
                        // the "--" placeholder.
                        if (data.getData() != null) {
                            MultiSpanUtil.create("预计首次申购：" + data.getData().getFIRST_INVEST_DATE())
                                    .append(data.getData().getFIRST_INVEST_DATE()).setTextColorFromRes(R.color.fund_positive_earn)
                                    .into(mTvFirstAipDate);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        mTvFirstAipDate.setText("预计首次申购：--");
                    }
                });
    }

    @OnClick(R.id.ll_select_aip_circle)
    void showSelectCycle() {
        showAipCirclePicker();
    }

    /**
     * Reloads both picker levels from string-array resources. Each entry in fund_aip_array needs a
     * matching entry in mAipOptions2Items, because setupAipCircle fetches the second list by the
     * cycle index.
     */
    private void initAipCircleData() {
        String[] fundAipArray = getResources().getStringArray(R.array.fund_aip_array);
        mAipOptions1Items.clear();
        mAipOptions1Items.addAll(Arrays.asList(fundAipArray));

        String[] fundAipMonthArray = getResources().getStringArray(R.array.fund_aip_month_array);
        String[] fundAipWeekArray = getResources().getStringArray(R.array.fund_aip_week_array);
        mAipOptions2Items.clear();
        mAipOptions2Items.add(Arrays.asList(fundAipMonthArray));
        mAipOptions2Items.add(Arrays.asList(fundAipWeekArray));
        mAipOptions2Items.add(Arrays.asList(fundAipWeekArray));
    }

    /**
     * Builds the label from the cycle name plus the chosen day name and sets the values sent to
     * the server. The cycle value is the index as text. For cycle 0 the day is zero-padded to two
     * digits, so index 4 gives "05"; for cycles 1 and 2 it is unpadded, so index 2 gives "3". Any
     * other index adds no day and leaves the previous date value in place. The method ends by
     * re-querying the first investment date.
     */
    public void setupAipCircle(int index, int secondIndex) {
        mAipCycleSelectedIndex = index;
        mAipDateSelectedIndex = secondIndex;
        StringBuilder stringBuilder = new StringBuilder(mAipOptions1Items.get(mAipCycleSelectedIndex));
        mAipCycleSelectedValue = String.valueOf(mAipCycleSelectedIndex);
        List<String> frequency = mAipOptions2Items.get(mAipCycleSelectedIndex);
        switch (mAipCycleSelectedIndex) {
            case 0:
                stringBuilder.append(frequency.get(mAipDateSelectedIndex));
                mAipDateSelectedValue = String.format(Locale.CHINA, "%02d", mAipDateSelectedIndex + 1);
                break;
            case 1:
            case 2:
                stringBuilder.append(frequency.get(mAipDateSelectedIndex));
                mAipDateSelectedValue = String.valueOf(mAipDateSelectedIndex + 1);
                break;
            default:
                break;
        }
        mTvAipCircle.setText(stringBuilder.toString());
        queryFirstInvestDate();

        LogHelper.trace(TAG, "mAipCycleSelectedIndex = " + mAipCycleSelectedIndex + ", mAipDateSelectedIndex = " + mAipDateSelectedIndex);
        LogHelper.trace(TAG, "mAipCycleSelectedValue = " + mAipCycleSelectedValue + ", mAipDateSelectedValue = " + mAipDateSelectedValue);
    }

    private void showAipCirclePicker() {
        // Hides the soft keyboard left open by the amount field before the picker appears.
        KeyBoardUtil.close(getContext());
        OnOptionsSelectListener listener = (options1, option2, options3, v) ->
        {
            setupAipCircle(options1, option2);
            queryFirstInvestDate();
        };
        int color = getResources().getColor(R.color.colorPrimary);
        // setSelectOptions opens the picker at the current indices, so confirming without moving
        // either column keeps the existing choice.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), listener)
                .isRestoreItem(true)
                .setTitleText("扣款日期")
                .setTitleColor(Color.BLACK)
                .setCancelColor(color)
                .setSubmitColor(color)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2)
                .setSelectOptions(mAipCycleSelectedIndex, mAipDateSelectedIndex)
                .build();
        // Linked two-level data: the second column shows mAipOptions2Items.get(i) for the
        // first-column option i.
        pvOptions.setPicker(mAipOptions1Items, mAipOptions2Items);
        pvOptions.show();
    }

    /**
     * Checks run in order, and the first hard failure returns at once with the button disabled: no
     * card, then empty amount, then the single-transaction limit for non-till cards. The minimum
     * amount and the agreement box are checked last, and either one keeps the button disabled.
     */
    private void checkNextEnable() {
        if (mSelectedCard == null) {
            mTvAipAmount.setText("定投金额");
            mBtnAip.setEnabled(false);
            return;
        }
        String amount = mEdFundAipAmount.getNonFormatText();
        if (TextUtils.isEmpty(amount)) {
            mTvAipAmount.setText("定投金额");
            mBtnAip.setEnabled(false);
            return;
        }
        //非钱袋
        if (mSelectedCard.getCardType() != 2 && mSelectedCard.getSINGLELIMIT() != 0 &&
                DecimalMathUtil.compare(amount, Integer.toString(mSelectedCard.getSINGLELIMIT()))) {
            // Reached only for cards that are not type 2 and whose single limit is non-zero; a
            // limit of 0 means no limit check is made. For a limit of 5000 the amount text is
            // compared against "5000".
            MultiSpanUtil.create("定投金额  金额超出限额").append("金额超出限额")
                    .setTextSize(12).setTextColorFromRes(R.color.common_warn).into(mTvAipAmount);
            mBtnAip.setEnabled(false);
            return;
        }
        // Resets the label, so a limit warning from an earlier amount disappears once the amount
        // passes that check.
        mTvAipAmount.setText("定投金额");
        boolean enable = true;


        //检查最小限制
        if (!DecimalMathUtil.compareWithEqual(amount, String.valueOf(mFundAipOption.getMin()))) {
            // compareWithEqual failing means the amount is below the fund minimum; with a minimum
            // of 100 the label then reads "定投金额  最低定投100元".
            enable = false;
            String minString = "最低定投" + DecimalUtil.format(mFundAipOption.getMin()) + "元";
            MultiSpanUtil.create("定投金额  " + minString).append(minString)
                    .setTextSize(12).setTextColorFromRes(R.color.common_warn).into(mTvAipAmount);
        }
        if (!mTvAipRule.isChecked()) {
            enable = false;
        }
        mBtnAip.setEnabled(enable);
    }

    /**
     * Opens the smart-investment screen with an option built from this screen's option, so the
     * fund fields carry over.
     */
    @Override
    public void onTitleRightClick() {
        ActivityLauncher.startToFundSmartAipActivity(getContext(),
                new FundSmartAipActivity.FundSmartAipOption().transferFrom(mFundAipOption));
    }

    /**
     * Opens the card popup on its first page, which holds the bound cards and the add-new-card
     * entry.
     */
    @OnClick(R.id.select_card)
    void selectCard() {
        mPopupSelectCard.show(0);
    }

    /**
     * Opens the card-binding page; the card list reloads only when the "fund_add_card" FinishEvent
     * arrives.
     */
    @OnClick(R.id.rl_select_card_bank)
    void toNewCard() {
        //绑定银行卡
        PYNormalActivity.start(getContext(), 265);
    }

    /**
     * The rebind check runs first; if the card needs rebinding, this click stops here and the
     * rebind success listener calls aipClick again. After that, the password dialog sends the
     * entered password to aip.
     */
    @OnClick(R.id.btn_aip)
    void aipClick() {
        if (!handleRebind(mSelectedCard)) {
            return;
        }
        PYPasswordInputDialog.create(getContext(), R.string.input_trade_pwd, 0, 18, new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String result) {
                aip(result);
                return true;
            }
        }).show();
    }


    /**
     * Returns true when submission may go on: with no card, with a till card (type 2), or with a
     * card that needs no rebind. Otherwise it shows the rebind popup, creating it once and reusing
     * it after, and returns false. The success listener is set again on each call; it clears the
     * card's rebind flag so that the repeated aipClick passes this check.
     */
    private boolean handleRebind(MyCard card) {
        if (card == null || card.getCardType() == 2) {
            return true;
        }
        if (card.isNeedRebind()) {
            if (mPopupBankRebind == null) {
                mPopupBankRebind = PopupBankRebind.handle(getContext(), card);
            } else {
                mPopupBankRebind.showPopupWindow(card);
            }
            mPopupBankRebind.setOnReBindSuccessListener(new PopupBankRebind.OnReBindSuccessListener() {
                @Override
                public void onSuccess(MyCard result) {
                    card.setNeedRebind(false);
                    aipClick();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Sends the order with the unformatted amount, the cycle and date values, the password, and
     * the selected card's account, channel, pay-center and card-number fields. On success it logs
     * a tracking event, posts FundTradeEvent so other screens can refresh, opens the success page
     * with the order details, and finishes this screen. On error it lets the parent listener
     * handle the error, then logs the failure with the server message.
     */
    private void aip(String password) {
        addRequest(RequestManager.get().buyFundAip(mFundAipOption.getFundCode(),
                mEdFundAipAmount.getNonFormatText(), mAipCycleSelectedValue, mAipDateSelectedValue,
                password, mSelectedCard.getMONEY_ACCOUNT(), mSelectedCard.getCHANNEL_ID(), mSelectedCard.getPAY_CENTER_ID(), mSelectedCard.getBANK_CARD_NO(),
                mFundAipOption.getShareType(), mFundAipOption.isBuyFlag(), mFundAipOption.isHightRisk(), new SimpleResponseResultListener<FundAipSuccess>() {
                    @Override
                    public void onSuccess(FundAipSuccess result) {
                        SensorsTracker.fundPlanResult(mFundAipOption.getFundCode(), "普通定投", mTvAipCircle.getText().toString(),
                                mEdFundAipAmount.getNonFormatText(), "是", "");
                        EventBusUtil.post(new FundTradeEvent());
                        ActivityLauncher.startToFragment(getContext(), 309, PYFundAipSuccessFragment.getBundle(
                                mFundAipOption.getFundName(), mFundAipOption.getFundCode(),
                                mEdFundAipAmount.getNonFormatText(), mFundAipOption.getShareType(),
                                mSelectedCard.getCHANNEL_NAME(), mSelectedCard.getBANK_CARD_NO(),
                                mSelectedCard.getCHANNEL_ID(), mSelectedCard.getPAY_CENTER_ID(), mTvAipCircle.getText().toString(), result));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        SensorsTracker.fundPlanResult(mFundAipOption.getFundCode(), "普通定投", mTvAipCircle.getText().toString(),
                                mEdFundAipAmount.getNonFormatText(), "否", msg);
                    }
                }), true);
    }

    /**
     * Builds the popup and its first page only once, marking that page with an add-new-card entry.
     * The selection listener is set again on each call, and every call ends by requesting the card
     * list.
     */
    private void loadCard() {
        if (mPopupSelectCard == null) {
            mPopupSelectCard = new PopupSelectCard(getContext());
            CardPageInfo cardPage = mPopupSelectCard.getPage(0);
            if (cardPage == null) {
                cardPage = new CardPageInfo();
            }
            cardPage.setAddNewCard(true);
            mPopupSelectCard.addPage(0, cardPage);
        }
        mPopupSelectCard.setOnSelectCardEventListener(new PopupSelectCard.OnSelectCardEventListener() {
            @Override
            public boolean onCardSelected(ICard card, int pageIndex, PopupSelectCard dialog) {
                // Records which tip text to show after a selection: action 5 (till card) maps to
                // 4, action 2 (purchase card) maps to 1. Action 6 keeps the current tip, and
                // action 3 only pages forward without closing the popup. The listener always
                // returns false.
                int nextPageIdx = -1;
                switch (card.getAction()) {
                    case 5:
                        //选中了钱袋宝
                        nextPageIdx = 4;
                        if (card instanceof MyCardTillWrapper) {
                            // The till card is turned into a type-2 copy with the "TILL" icon tag
                            // before it is shown, which makes the limit checks skip it.
                            initCard(transferTillCardToShow(((MyCardTillWrapper) card).getCard()));
                        }
                        mPopupSelectCard.dismiss();
                        break;
                    case 6:
                        //选中了定投银行卡
                        if (card instanceof MyCardAipWrapper) {
                            initCard(((MyCardAipWrapper) card).getCard());
                        }
                        mPopupSelectCard.dismiss();
                        break;
                    case 3:
                        //查看更多钱袋宝
                        mPopupSelectCard.nextPage();
                        break;
                    case 2:
                        //选中了购买银行卡
                        nextPageIdx = 1;
                        if (card instanceof MyCardPurchaseWrapper) {
                            initCard(((MyCardPurchaseWrapper) card).getCard());
                        }
                        mPopupSelectCard.dismiss();
                        break;
                    default:
                        break;
                }
                switch (nextPageIdx) {
                    case 1:
                        mTvAipTips.setText(getString(R.string.fund_buy_tip));
                        break;
                    case 4:
                        // Replaces the share tip with the till-card T/T+1 text and a clickable
                        // "了解详情" link.
                        loadConfirmDate(4, R.string.fund_buy_by_till_tips, true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        loadTillCards();
    }

    /**
     * The bound-card list of the till-card response becomes the card source; a null result falls
     * through to insertCards with null, which shows the no-card view. On error, cards come from
     * UserInfoManager instead.
     */
    private void loadTillCards() {
        addRequest(RequestManager.get().getTillCards(new SimpleResponseResultListener<TillCardsInfo>() {
            @Override
            public void onSuccess(TillCardsInfo result) {
                if (result == null) {
                    insertCards(null, null);
                    return;
                }
                insertCards(result.getBINDCARDLIST(), null);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                //请求失败
                UserInfoManager.get().getFundCards(new SimpleCallback<List<MyCard>>() {
                    @Override
                    public void onCall(List<MyCard> data) {
                        // The fallback callback can arrive after the screen is closed, so it stops
                        // before touching views.
                        if (!isActivityAlive()) {
                            return;

                        }
                        insertCards(data, null);
                    }
                });
            }
        }), true);
    }

    /**
     * Wraps each bound card for the popup's first page and picks the first clickable one as the
     * selection. Both flags start true, so a null or empty list shows the not-supported tip. The
     * tip text is only ever set here, never cleared.
     */
    private void insertCards(List<MyCard> bindCards, List<TillCardsInfo.HOLDTILLCARDSInfo.ASSETINFOLISTInfo> tillCards) {
        List<ICard> cards = new ArrayList<>();
        boolean allStop = true;
        boolean notSupport = true;
        if (bindCards != null) {
            if (mMyCards == null) {
                mMyCards = new ArrayList<>();
            } else {
                mMyCards.clear();
            }
            mMyCards.addAll(bindCards);
            for (MyCard card : bindCards) {
                //检查渠道状态是否正常
                if (card.getCHANNEL_STATUS() == 1) {
                    allStop = false;
                }
                if (card.isSupportAip()) {
                    notSupport = false;
                }
                cards.add(new MyCardAipWrapper(card));
            }
        }
        if (notSupport) {
            //没有支持定投的卡
            mTvNocardTips.setText(R.string.fund_binded_card_not_support_aip);
        } else if (allStop) {
            // Reached only when some card supports the plan but none has channel status 1; the
            // not-supported tip takes precedence over this one.
            mTvNocardTips.setText(R.string.fund_binded_card_stop_service);
        }

        CardPageInfo pageInfo = mPopupSelectCard.getPage(0);
        if (pageInfo == null) {
            pageInfo = new CardPageInfo();
        }
        pageInfo.setCards(cards).setAddNewCard(true);
        mPopupSelectCard.setPageInfo(0, pageInfo);
        // Selects the first clickable wrapper and stops; if none is clickable, initCard(null)
        // switches to the no-card view.
        for (ICard card : cards) {
            if (card instanceof MyCardAipWrapper && card.isClickable()) {
                //选中第一个可用的
                initCard(((MyCardAipWrapper) card).getCard());
                return;
            }
        }
        initCard(null);
    }

    /**
     * With isLink, formats the resource text with "T" and "T+1" and appends a link that opens the
     * till-trade popup. Without it, both format arguments are "T+1". The only call in this class
     * passes true.
     */
    private void loadConfirmDate(int cardType, final int textResId, boolean isLink) {
        if (isLink) {

            MultiSpanUtil.create(textResId, "T", "T+1").append("了解详情")
                    .setTextColorFromRes(R.color.common_blue).setSpanClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PopupAboutTillTrade(getContext()).showPopupWindow();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).into(mTvAipTips);

        } else {
            mTvAipTips.setText(StringUtil.getString(textResId, "T+1", "T+1"));
        }
    }


    /**
     * Returns a new card built from a copy of the given one, with type 2 and the "TILL" icon tag;
     * null stays null.
     */
    private MyCard transferTillCardToShow(MyCard card) {
        if (card == null) {
            return null;
        }
        return new MyCard.Builder().copyFrom(card).setBankIconTag("TILL").mCardType(2).build();
    }

    /**
     * A null card shows the no-card layout and leaves mSelectedCard and the button state
     * untouched; the selected layout becomes INVISIBLE, so it keeps its space. A non-null card
     * becomes the selection, is marked in the popup by card number, and is shown with its last
     * four digits, so "6222000011112345" displays as "2345". The card number must have at least
     * four characters, or substring throws. Bank cards show their limits; till cards show their
     * available balance. The method ends with checkNextEnable, because a new card can change the
     * limit check.
     */
    private void initCard(MyCard card) {
        if (card == null) {
            ViewUtil.setViewsVisible(View.VISIBLE, mLlNoCard);
            ViewUtil.setViewsVisible(View.INVISIBLE, mLlSelectedCard);
            return;
        }
        ViewUtil.setViewsVisible(View.GONE, mLlNoCard);
        ViewUtil.setViewsVisible(View.VISIBLE, mLlSelectedCard);
        mSelectedCard = card;
        if (mPopupSelectCard != null) {
            mPopupSelectCard.setSelected(mSelectedCard.getBANK_CARD_NO());
        }
        String bankNo = mSelectedCard.getBANK_CARD_NO();
        String lastStr = bankNo.substring(bankNo.length() - 4);
        if (mSelectedCard.getCardType() != 2) {
            mTvBank.setText(Html.fromHtml(getString(R.string.fund_aip_bank, mSelectedCard.getCHANNEL_NAME(), lastStr)));
            mTvCardLimit.setText(SpanUtil.getBankLimitSpanStr(getContext(),
                    mSelectedCard.getSINGLELIMIT(), mSelectedCard.getSINGLEDAYLIMIT(), mSelectedCard.getSINGLEMONTHLIMIT()));
        } else {
            String str = mSelectedCard.getCHANNEL_NAME() + "(尾号" + lastStr + ")";
            MultiSpanUtil.create("钱柜 " + str).append("钱柜").setTextColorFromRes(R.color.common_black).setTextSize(14)
                    .append(str).setTextColorFromRes(R.color.color_black2).setTextSize(12)
                    .into(mTvBank);
            mTvCardLimit.setText(StringUtil.getString(R.string.tx_available_balance, DecimalUtil.format2(mSelectedCard.getCARD_AVAILABLE())));
            mTillAvaliableAmount = DecimalUtil.format2(mSelectedCard.getCARD_AVAILABLE());
        }
        // The icon resource looked up from the icon tag is passed along with the card's bank
        // image; for till cards that tag is "TILL".
        BankCardIconManager.loadBankIcon(mIvBank, mSelectedCard.getBankImage(),
                BankIconConstant.getIconResource(mSelectedCard.getBankIconTag()));
        checkNextEnable();
    }


    /**
     * Parameter bundle read in onInitView. Each setter returns this so calls can be chained, and
     * the two transferFrom overloads fill it from fund detail data or from the smart-investment
     * option.
     */
    public static class FundAipOption extends BaseActivityOption<FundAipOption> {
        String mFundName;
        String mFundCode;
        double mMin;
        String mShareType;
        String mTaNumber;
        String fundRisk;
        int fundType;
        double discount;
        String referenceLine;
        String reference;
        String referenceRange;
        String referenceLineCode;
        String referenceCode;
        String referenceRangeCode;
        boolean buyFlag, supportSmartAip;
        boolean isHightRisk;

        public double getMin() {
            return mMin;
        }

        public FundAipOption setMin(double min) {
            mMin = min;
            return this;
        }

        public String getFundName() {
            return mFundName;
        }

        public FundAipOption setFundName(String fundName) {
            mFundName = fundName;
            return this;
        }

        public String getFundCode() {
            return mFundCode;
        }

        public FundAipOption setFundCode(String fundCode) {
            mFundCode = fundCode;
            return this;
        }

        public String getShareType() {
            return mShareType;
        }

        public FundAipOption setShareType(String shareType) {
            mShareType = shareType;
            return this;
        }

        public String getTaNumber() {
            return mTaNumber;
        }

        public FundAipOption setTaNumber(String taNumber) {
            mTaNumber = taNumber;
            return this;
        }

        public int getFundType() {
            return fundType;
        }

        public FundAipOption setFundType(int fundType) {
            this.fundType = fundType;
            return this;
        }

        public double getDiscount() {
            return discount;
        }

        public FundAipOption setDiscount(double discount) {
            this.discount = discount;
            return this;
        }

        public boolean isBuyFlag() {
            return buyFlag;
        }

        FundAipOption setBuyFlag(boolean buyFlag) {
            this.buyFlag = buyFlag;
            return this;
        }

        boolean isSupportSmartAip() {
            return supportSmartAip;
        }

        public FundAipOption setSupportSmartAip(boolean supportSmartAip) {
            this.supportSmartAip = supportSmartAip;
            return this;
        }

        public boolean isHightRisk() {
            return isHightRisk;
        }

        public FundAipOption setHightRisk(boolean hightRisk) {
            isHightRisk = hightRisk;
            return this;
        }

        public String getFundRisk() {
            return fundRisk;
        }

        public FundAipOption setFundRisk(String fundRisk) {
            this.fundRisk = fundRisk;
            return this;
        }

        public String getReferenceLine() {
            return referenceLine;
        }

        public FundAipOption setReferenceLine(String referenceLine) {
            this.referenceLine = referenceLine;
            return this;
        }


        public String getReference() {
            return reference;
        }

        public FundAipOption setReference(String reference) {
            this.reference = reference;
            return this;
        }

        public String getReferenceRange() {
            return referenceRange;
        }

        public FundAipOption setReferenceRange(String referenceRange) {
            // Adds the "级差" prefix once: "5%" becomes "级差5%", and "级差5%" stays unchanged. Values
            // that noEmpty rejects are stored unchanged.
            if (StringUtil.noEmpty(referenceRange) && !referenceRange.startsWith("级差")) {
                referenceRange = "级差" + referenceRange;
            }
            this.referenceRange = referenceRange;
            return this;
        }

        public String getReferenceLineCode() {
            return referenceLineCode;
        }

        public FundAipOption setReferenceLineCode(String referenceLineCode) {
            this.referenceLineCode = referenceLineCode;
            return this;
        }

        public String getReferenceCode() {
            return referenceCode;
        }

        public FundAipOption setReferenceCode(String referenceCode) {
            this.referenceCode = referenceCode;
            return this;
        }

        public String getReferenceRangeCode() {
            return referenceRangeCode;
        }

        public FundAipOption setReferenceRangeCode(String referenceRangeCode) {
            this.referenceRangeCode = referenceRangeCode;
            return this;
        }

        /**
         * A null source leaves the option unchanged. setBuyFlag must stay at the end of the chain,
         * because it reads getFundRisk(), which setFundRisk fills from RISKLEVEL earlier in the
         * chain.
         */
        public FundAipOption transferFrom(FundDetailInfo fundDetailInfo) {
            if (fundDetailInfo == null) {
                return this;
            }
            return setFundName(fundDetailInfo.getFUNDNAME())
                    .setFundCode(fundDetailInfo.getFUNDCODE())
                    .setMin(fundDetailInfo.getPERMIN39())
                    .setShareType(fundDetailInfo.getSHARETYPE())
                    .setTaNumber(fundDetailInfo.getTANO())
                    .setFundType(fundDetailInfo.getShengshiFundTypeInt())
                    .setDiscount(fundDetailInfo.getDiscount())
                    .setHightRisk(FundUtil.isHightRiskFund(fundDetailInfo.getRISKLEVEL()))
                    .setFundRisk(fundDetailInfo.getRISKLEVEL())
                    .setSupportSmartAip(fundDetailInfo.isSupportSmartAip())
                    .setReference(fundDetailInfo.getReferenceDesc())
                    .setReferenceCode(fundDetailInfo.getReferenceCode())
                    .setReferenceLine(fundDetailInfo.getReferenceLineDesc())
                    .setReferenceLineCode(fundDetailInfo.getReferenceLineCode())
                    .setReferenceRange(fundDetailInfo.getReferenceRangeDesc())
                    .setReferenceRangeCode(fundDetailInfo.getReferenceRangeCode())
                    .setBuyFlag(FundUtil.isRiskFit(getFundRisk()));
        }

        /**
         * Copies the fields, including buyFlag, directly from the smart option. supportSmartAip is
         * not copied, so it keeps this option's current value, which is false on a new instance.
         */
        public FundAipOption transferFrom(FundSmartAipActivity.FundSmartAipOption fundSmartAipOption) {
            if (fundSmartAipOption == null) {
                return this;
            }
            return setFundName(fundSmartAipOption.getFundName())
                    .setFundCode(fundSmartAipOption.getFundCode())
                    .setMin(fundSmartAipOption.getMin())
                    .setShareType(fundSmartAipOption.getShareType())
                    .setTaNumber(fundSmartAipOption.getTaNumber())
                    .setFundType(fundSmartAipOption.getFundType())
                    .setDiscount(fundSmartAipOption.getDiscount())
                    .setHightRisk(fundSmartAipOption.isHightRisk())
                    .setFundRisk(fundSmartAipOption.getFundRisk())
                    .setBuyFlag(fundSmartAipOption.isBuyFlag())
                    .setReference(fundSmartAipOption.getReference())
                    .setReferenceCode(fundSmartAipOption.getReferenceCode())
                    .setReferenceLine(fundSmartAipOption.getReferenceLine())
                    .setReferenceLineCode(fundSmartAipOption.getReferenceLineCode())
                    .setReferenceRange(fundSmartAipOption.getReferenceRange())
                    .setReferenceRangeCode(fundSmartAipOption.getReferenceRangeCode());

        }
    }


}
