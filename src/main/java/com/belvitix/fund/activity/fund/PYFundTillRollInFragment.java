/*
 * Runs a screen for moving money in. It shows the chosen card, checks the typed amount against a
 * cap for that card, asks for a trade password, and then sends one of two requests depending on
 * the card type. initViews wires the amount watcher and the agreement link, and picks the first
 * card with channel status 1 and type 0. loadNetData then fetches balance info and the
 * confirm-date tip. mCurrentCardType chooses the request, while selectedCard and mBalanceTillInfo
 * feed the amount cap and the warning text. Card changes arrive through onActivityResult with
 * request code 1, and EventBus events refresh cards, reload balance info or close the screen.
 */
package com.belvitix.fund.activity.fund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.me.totill.PYToTillApplyFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.eventbus.FinishEvent;
import com.belvitix.fund.eventbus.FundTillEvent;
import com.belvitix.fund.eventbus.MyCardsEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.BalanceTillInfo;
import com.belvitix.fund.model.BalanceTillStatus;
import com.belvitix.fund.model.FundBuySuccess;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.TradeConfirm;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.newrequest.HttpTradeConfirmRequest;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.SpanUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.widget.popup.PopupBankRebind;
import com.belvitix.fund.widget.popup.PopupWarn;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PYFundTillRollInFragment extends BaseFundFragment {
    @BindView(R.id.tv_proxy)
    TextView tvProxy;
    @BindView(R.id.ll_selected_card)
    LinearLayout llSelectedCard;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_card_number)
    TextView tvBankName;
    @BindView(R.id.tv_tip)
    PYTextView tvTip;
    @BindView(R.id.tv_card_limit)
    TextView tvLimit;
    @BindView(R.id.tv_all_in)
    TextView tvAllIn;
    @BindView(R.id.cet_zrje)
    PYEditText cetMoney;
    @BindView(R.id.tv_money_tip)
    TextView tvMoneyTip;
    @BindView(R.id.tv_check_reason)
    TextView tvCheckReason;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_fail_tip)
    TextView tvFailTip;
    @BindView(R.id.ll_no_card)
    LinearLayout llNoCard;

    /**
     * Holds a copy of the last non-empty card list given to filterCards and is read only by
     * createCardUrl.
     */
    private List<MyCard> mCards;
    private PopupBankRebind mPopupBankRebind;
    /**
     * Stays null until initCard gets a non-null card, and while it is null submit stays disabled.
     */
    private MyCard selectedCard;
    /**
     * Set only on a successful balance load, so a failed load keeps the previous value or null. It
     * drives the type-1 cap, the all-in amount and the reason popup, and it is passed to the
     * select screen.
     */
    private BalanceTillInfo mBalanceTillInfo;
    /**
     * For type-1 cards only this and bankSimpleName are set, and only after balanceCheckAccount
     * succeeds. Both are passed to the select screen.
     */
    private String bankCardNo;
    private String bankSimpleName;
    /**
     * moneyAccount and channelId are set only for cards whose type is not 1, and fundBuy sends
     * them.
     */
    private String moneyAccount;
    private String channelId;
    /**
     * Starts at 0, so the submit path calls fundBuy until a card is picked in the select screen.
     * initCard does not set it; onActivityResult and filterCards do.
     */
    private int mCurrentCardType = 0;


    public static PYFundTillRollInFragment newInstance() {
        return new PYFundTillRollInFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_till_roll_in;
    }

    /**
     * Only afterTextChanged acts, so every edit, including programmatic setText calls, re-runs
     * validation.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkSubmitEnable();
        }
    };


    /**
     * The cap is CAN_QGZR_AMOUNT for type-1 cards, which is 0 before balance info loads, and
     * SINGLELIMIT for other cards. A cap of 0 skips the limit check entirely. For example,
     * SINGLELIMIT 50000 and input 60000 shows the over-limit warning if compare returns true,
     * while SINGLELIMIT 0 lets any non-empty amount enable submit.
     */
    private void checkSubmitEnable() {
        if (selectedCard == null) {
            tvMoneyTip.setText("转入金额");
            btnSubmit.setEnabled(false);
            return;
        }
        // The unformatted text is the same value that fundBuy and balanceApplyTill later send.
        String s = cetMoney.getNonFormatText();
        if (TextUtils.isEmpty(s)) {
            tvMoneyTip.setText("转入金额");
            btnSubmit.setEnabled(false);
            return;
        }

        double max;
        if (selectedCard.getCardType() == 1) {
            max = mBalanceTillInfo == null ? 0 : mBalanceTillInfo.getCAN_QGZR_AMOUNT();
        } else {
            max = selectedCard.getSINGLELIMIT();
        }

        // The cap goes in as a string, for example 50000.0 becomes "50000.0", because compare
        // takes two strings.
        if (max != 0 && DecimalMathUtil.compare(s, Double.toString(max))) {
            MultiSpanUtil.create("转入金额  " + "超出单笔限额")
                    .append("超出单笔限额").setTextSize(12).setTextColorFromRes(R.color.common_warn)
                    .into(tvMoneyTip);
            btnSubmit.setEnabled(false);
            return;
        }

        tvMoneyTip.setText("转入金额");
        btnSubmit.setEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected void onGetArguments(Bundle args) {

    }

    @Override
    protected void initViews() {
        // Unregistered in onDestroy. The three @Subscribe handlers receive nothing without this.
        EventBusUtil.register(this);
        cetMoney.addTextChangedListener(textWatcher);
        initAgreement();
        // Shows the no-card placeholder first. filterCards replaces it only if a qualifying card
        // exists.
        initCard(null);
        List<MyCard> myCards = UserInfoManager.get().getFundCards();
        filterCards(myCards);
    }

    /**
     * Turns the agreement string into a span that links to one agreement URL. The
     * LinkMovementMethod is what lets taps on that span open the link.
     */
    private void initAgreement() {
        ArrayList<String> others = new ArrayList<>();
        others.add(HttpUrlUtil.URL_XY_QGZRSQXY());

        String proxy = getString(R.string.balance_to_till_proxy);
        tvProxy.setText(
                SpanUtil.getClicktoWebActivitySpan(
                        getLifecycleActivity(),
                        proxy,
                        UIHelper.getColor(R.color.color_blue_more),
                        others
                )
        );
        tvProxy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void loadNetData() {
        // The two requests are independent, so their responses may arrive in either order.
        getBalanceInfo();
        getTradeConfirm();
    }

    /**
     * A null or empty list returns early, leaving mCards and the shown card unchanged. Otherwise
     * mCards is refilled in place. If no card matches, selectedCard keeps its earlier value.
     */
    private void filterCards(List<MyCard> myCards) {
        if (ToolUtil.isListEmpty(myCards)) {
            return;
        }

        if (mCards == null) {
            mCards = new ArrayList<>();
        } else {
            mCards.clear();
        }

        mCards.addAll(myCards);

        // 只选择第一张可用的普通卡
        for (MyCard myCard : myCards) {
            if (myCard.getCHANNEL_STATUS() == 1 &&
                    myCard.getCardType() == 0) {
                initCard(myCard);
                // The matched card always has type 0, so this resets the type to 0 even if another
                // card was picked before.
                mCurrentCardType = myCard.getCardType();
                break;
            }
        }
    }

    /**
     * Shows loading text, then fills in month, day and week on success. If the fragment is
     * detached or data is null, the loading text stays.
     */
    private void getTradeConfirm() {
        HttpTradeConfirmRequest request = new HttpTradeConfirmRequest();
        tvTip.setLoadingText();

        request.setOnResponseListener(new SimpleResponseListener<TradeConfirm>() {
            @Override
            public void onSuccess(Request request, BaseResponse<TradeConfirm> baseResponse) {
                if (isFragmentDetach() || baseResponse.getData() == null) {
                    return;
                }
                tvTip.setText(getString(R.string.tip_till_roll_in_income,
                        baseResponse.getData().getConfirmMonth(), baseResponse.getData().getConfirmDay(),
                        baseResponse.getData().getCONFIRM_WEEK()));
            }
        });
        request.requestByPost();
    }

    /**
     * onFinish passes the current field to handleReasonEvent, so after a failed load it shows or
     * hides the tip from the previous value or null.
     */
    private void getBalanceInfo() {
        addRequest(
                RequestManager.get().getBalanceTillInfo(new SimpleResponseListenerProxy<BalanceTillInfo>() {
                    @Override
                    public void onSuccess(BalanceTillInfo balanceTillInfo) {
                        mBalanceTillInfo = balanceTillInfo;
                    }

                    @Override
                    public void onFinish() {
                        handleReasonEvent(mBalanceTillInfo);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                })
        );
    }

    /**
     * Sends the amount and password. On success it closes this screen and opens the result
     * fragment with mode 1 and the returned string.
     */
    private void balanceApplyTill(String tradePwd) {
        addRequest(
                RequestManager.get().balanceApplyTill(cetMoney.getNonFormatText(), tradePwd, new SimpleResponseListenerProxy<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Returns early when detached, because getLifecycleActivity is needed to
                        // launch the next screen.
                        if (isFragmentDetach()) {
                            return;
                        }
                        back();
                        ActivityLauncher.startToFragment(getLifecycleActivity(), 281,
                                PYToTillApplyFragment.getBundle(1, s));
                    }
                }),
                true
        );
    }

    /**
     * Shows the fail tip and the reason link only when the current type is 1, data is non-null and
     * isTransAmountLessThanUsableAmount is true, and hides both otherwise. For example, a type-0
     * card always hides them. It is fed fetched info by getBalanceInfo and the card's own info by
     * onActivityResult.
     */
    private void handleReasonEvent(BalanceTillInfo data) {
        boolean isBank = mCurrentCardType == 1;

        if (isBank && data != null && data.isTransAmountLessThanUsableAmount()) {
            tvFailTip.setVisibility(View.VISIBLE);
            tvFailTip.setText(getString(R.string.roll_in_at_most,
                    DecimalUtil.formatRateNum(data.getCAN_QGZR_AMOUNT())));
            tvCheckReason.setVisibility(View.VISIBLE);
        } else {
            tvFailTip.setVisibility(View.GONE);
            tvCheckReason.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when submission may go on. A null card or a type-2 card skips the check, and a
     * card needing rebind returns false after showing the popup.
     */
    private boolean handleRebind(MyCard card) {
        // 检查是否更换了绑卡
        if (card != null && card.getCardType() != 2 && card.isNeedRebind()) {
            // A single popup instance is created once and then reused for later cards.
            if (mPopupBankRebind == null) {
                mPopupBankRebind = PopupBankRebind.handle(getContext(), card);
            } else {
                mPopupBankRebind.showPopupWindow(card);
            }

            // The listener is replaced on every call so it captures the current card. After a
            // rebind succeeds, the flag is cleared and the zero-amount check repeats before the
            // password dialog opens, so the user need not press submit again.
            mPopupBankRebind.setOnReBindSuccessListener(new PopupBankRebind.OnReBindSuccessListener() {
                @Override
                public void onSuccess(MyCard reboundCard) {
                    card.setNeedRebind(false);
                    if (DecimalUtil.equal(0.0, Double.valueOf(cetMoney.getNonFormatText()))) {
                        UIHelper.toast(R.string.input_legal_tran_amount);
                        return;
                    }
                    showTradePwdDlg();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * A null card shows the placeholder but leaves selectedCard as it was. Type-1 cards are shown
     * only after checkHasBindCard's response, while other cards are shown at once.
     */
    private void initCard(MyCard card) {
        if (card == null) {
            ViewUtil.setViewsVisible(View.VISIBLE, llNoCard);
            ViewUtil.setViewsVisible(View.GONE, llSelectedCard);
            return;
        }

        selectedCard = card;
        ViewUtil.setViewsVisible(View.GONE, llNoCard);
        ViewUtil.setViewsVisible(View.VISIBLE, llSelectedCard);

        selectedCard = card;

        if (card.getCardType() == 1) {
            checkHasBindCard(card);
        } else{
            moneyAccount = card.getMONEY_ACCOUNT();
            channelId = card.getCHANNEL_ID();
            bankCardNo = card.getBANK_CARD_NO();
            bankSimpleName = card.getBANK_SIMPLE_NAME();

            // Takes the last four digits, for example "6222021234567890" gives "7890".
            String ending = bankCardNo.substring(bankCardNo.length() - 4);
            tvBankName.setText(
                    getString(R.string.fund_trade_detail_card, card.getCHANNEL_NAME(), ending)
            );

            tvLimit.setText(SpanUtil.getBankLimitSpanStr(getLifecycleActivity(), card.getSINGLELIMIT(),
                    card.getSINGLEDAYLIMIT(), card.getSINGLEMONTHLIMIT()));

            BankCardIconManager.loadBankIcon(
                    ivIcon,
                    card.getBankImage(),
                    BankIconConstant.getIconResource(card.getBANK_SIMPLE_NAME())
            );

            // Cards that are not type 1 hide the all-in link and the agreement; checkHasBindCard
            // shows them again for type-1 cards.
            tvAllIn.setVisibility(View.GONE);
            btnSubmit.setText(getString(R.string.confirm_roll_in));
            tvProxy.setVisibility(View.GONE);
            // Re-validates because the cap depends on the card just shown.
            checkSubmitEnable();
        }
    }

    /**
     * Error code 6 opens a dialog offering to bind a card, and other errors get only the parent
     * handling. On success it shows the available balance instead of the card limits and leaves
     * moneyAccount and channelId untouched.
     */
    private void checkHasBindCard(final MyCard card) {

        addRequest(
                RequestManager.get().balanceCheckAccount(new SimpleResponseListenerProxy<BalanceTillStatus>() {
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                super.onError(errorCode, errorMsg);
                                if (errorCode == 6) {
                                    // The response can arrive after the fragment has lost its
                                    // context, so the dialog is skipped then.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    PYAlertDialog.create(getContext(),
                                            0,
                                            R.string.have_not_bind_card,
                                            18,
                                            new SimpleDialogButtonClickListener() {
                                                @Override
                                                public boolean onPositiveClicked() {
                                                    ActivityLauncher.startToBindCardActivity(getContext());
                                                    return true;
                                                }
                                            }
                                    )
                                            .setPositiveText(R.string.bind_card_immediately)
                                            .show();
                                }
                            }

                            @Override
                            public void onSuccess(BalanceTillStatus balanceTillStatus) {
                                bankCardNo = card.getBANK_CARD_NO();
                                bankSimpleName = card.getBANK_SIMPLE_NAME();

                                tvBankName.setText(card.getCHANNEL_NAME());
                                tvLimit.setText(getString(R.string.tx_available_balance,
                                        DecimalUtil.format(card.getCARD_AVAILABLE())));

                                BankCardIconManager.loadBankIcon(
                                        ivIcon,
                                        card.getBankImage(),
                                        BankIconConstant.getIconResource(card.getBANK_SIMPLE_NAME())
                                );

                                tvAllIn.setVisibility(View.VISIBLE);
                                btnSubmit.setText(getString(R.string.confirm_balance_roll_in));
                                tvProxy.setVisibility(View.VISIBLE);
                                checkSubmitEnable();
                            }
                        }), true
        );
    }


    /**
     * Request code 1 matches the startActivityForResult call in onClick. The type is updated after
     * initCard and before handleReasonEvent, so isBank reflects the new card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data != null) {
                final MyCard card = (MyCard) data.getSerializableExtra("card");
                if (card != null) {
                    initCard(card);
                    mCurrentCardType = card.getCardType();
                    // Clearing the field fires the watcher, which disables submit until a new
                    // amount is typed.
                    cetMoney.setText("");
                    handleReasonEvent(card.getBalanceTillInfo());
                }
            }
        }
    }

    /**
     * Every branch reaches the tracking call at the end. The rebind early return tracks the click
     * itself first, so each click is tracked once.
     */
    @OnClick({R.id.tv_check_reason, R.id.tv_all_in, R.id.btn_submit, R.id.ll_selected_card,
            R.id.ll_no_card, R.id.ll_large_remittance_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_large_remittance_tips:
                PYWebViewLauncher.getRouter(this)
                        .setUrl(createCardUrl())
                        .start();
                break;
            case R.id.ll_no_card:
                PYNormalActivity.start(getContext(), 265);
                break;
            case R.id.ll_selected_card:
                startActivityForResult(
                        PYTillInSelectCardActivity.getIntent(getLifecycleActivity(), bankCardNo, bankSimpleName, mBalanceTillInfo),
                        1
                );
                break;
            case R.id.tv_check_reason:
                checkReason();
                break;
            case R.id.btn_submit:
                // 检查是否已经重新绑定了该基金账户对应的银行卡
                if (!handleRebind(selectedCard)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The button is enabled only with non-empty text, and input such as "0" or "0.00"
                // gives the toast instead of the dialog.
                if (DecimalUtil.equal(0.0, Double.valueOf(cetMoney.getNonFormatText()))) {
                    UIHelper.toast(R.string.input_legal_tran_amount);
                    break;
                }
                showTradePwdDlg();
                break;
            case R.id.tv_all_in:
                rollInAllMoney();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Serializes each card's simple name, masked number and channel name to JSON and appends it as
     * the list query parameter.
     */
    private String createCardUrl() {
        List<Map> list = new ArrayList<>();
        if (!ToolUtil.isListEmpty(mCards)) {
            for (MyCard myCard : mCards) {
                Map<String, String> map = new HashMap<>();
                map.put("BANK_SIMPLE_NAME", myCard.getBANK_SIMPLE_NAME());
                map.put("BANK_CARD_NO", BankUtil.getShowCardNum(myCard.getBANK_CARD_NO()));
                map.put("CHANNEL_NAME", myCard.getCHANNEL_NAME());
                list.add(map);
            }
        }
        return HttpUrlUtil.URL_LARGE_REMIT() + "?list=" + GsonUtil.INSTANCE.toString(list);
    }

    /**
     * Does nothing until balance info has loaded. The non-history popup is given min(TX_LIMIT,
     * SINGLE_LIMIT), for example 20000 and 50000 give 20000.
     */
    private void checkReason() {
        PopupWarn popupWarn;
        if (mBalanceTillInfo != null) {
            if (mBalanceTillInfo.isHistory()) {
                popupWarn = new PopupWarn(getLifecycleActivity(), mBalanceTillInfo.getCAN_QGZR_AMOUNT(),
                        mBalanceTillInfo.getZH_SIMPLE_NAME(), mBalanceTillInfo.getBANK_CARD_NO());
            } else {
                popupWarn = new PopupWarn(getLifecycleActivity(), mBalanceTillInfo.getZH_SIMPLE_NAME(),
                        Math.min(mBalanceTillInfo.getTX_LIMIT(), mBalanceTillInfo.getSINGLE_LIMIT()),
                        mBalanceTillInfo.getSINGLE_LIMIT(), mBalanceTillInfo.getDAY_LIMIT(),
                        mBalanceTillInfo.getMONTH_LIMIT());
            }
            popupWarn.showPopupWindow();
        }
    }

    /**
     * Fills in the usable amount, and setText then re-runs validation through the watcher. Does
     * nothing before balance info loads.
     */
    private void rollInAllMoney() {
        if (mBalanceTillInfo != null) {
            cetMoney.setText(DecimalUtil.formatRateNum(mBalanceTillInfo.getCAN_QGZR_AMOUNT()));
        }
    }

    /**
     * Type 0 goes to fundBuy, and any other type, including 1 and 2, goes to balanceApplyTill.
     */
    private void showTradePwdDlg() {
        if (getLifecycleActivity() == null) {
            return;
        }
        PYPasswordInputDialog.create(getLifecycleActivity(), R.string.input_trade_pwd, 0, 18,
                new InputDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked(String result) {
                        if (mCurrentCardType == 0) {
                            fundBuy(result);
                        } else {
                            balanceApplyTill(result);
                        }
                        return true;
                    }
                })
                .show();
    }

    /**
     * Sends the amount with the account fields saved by initCard and fixed literals passed as they
     * stand. On success it closes this screen and opens the result fragment with mode 2 and an
     * empty string.
     */
    private void fundBuy(String pwd) {
        addRequest(
                RequestManager
                        .get()
                        .buyFund("000009", cetMoney.getNonFormatText(), pwd,
                                moneyAccount, channelId, "11", bankCardNo, false,
                                false,
                                new SimpleResponseListenerProxy<FundBuySuccess>() {
                                    @Override
                                    public void onSuccess(FundBuySuccess fundBuySuccess) {
                                        if (isFragmentDetach()) {
                                            return;
                                        }
                                        back();
                                        ActivityLauncher.startToFragment(getLifecycleActivity(), 281,
                                                PYToTillApplyFragment.getBundle(2, ""));
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        if (isFragmentDetach()) {
                                            return;
                                        }
                                        // For any code except -2, it also opens a failure screen
                                        // carrying the type and message, then closes this one. For
                                        // -2 only onHttpError runs.
                                        if (errorCode != -2) {
                                            onHttpError(errorCode, errorMsg);

                                            Bundle bundle = new Bundle();
                                            bundle.putString("arg_type", "type_roll_in");
                                            bundle.putString("error_msg", errorMsg);
                                            PYNormalActivity.start(getLifecycleActivity(), 260, bundle);
                                            back();
                                        } else {
                                            onHttpError(errorCode, errorMsg);
                                        }

                                    }
                                }
                        ), true
        );
    }


    @Subscribe
    public void onEvent(FundTillEvent event) {
        // Any FundTillEvent closes this screen.
        back();
    }

    @Subscribe
    public void onEvent(MyCardsEvent event) {
        // Reloads cards, which may replace a card the user picked with the first qualifying one
        // and reset the type to 0.
        filterCards(UserInfoManager.get().getFundCards());
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        // Only the "fund_add_card" finish event reloads balance info.
        if ("fund_add_card".equals(event.getWhich())) {
            getBalanceInfo();
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before super so no event reaches a destroyed fragment.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
