/*
 * Drives the purchase screen for a brokerage product: it reads a serialized DetailInfo from the
 * launching intent, fills the product header, validates the typed amount, picks a payment card and
 * submits a password-confirmed buy or reservation request. Setup runs as a chain: onHandleIntent
 * stores the detail, onInitView fills views and calls isLimitSetupInvest, whose reply (success or
 * failure) triggers fetchCard, then quertTillCards, then initPopupCardsPage, which may preselect a
 * till card through initCard. initCard is the only writer of the selected-card fields
 * (mSelectedCard, moneyAccount, channelId, bankCard, cardLimit) that the amount validator and buy
 * both read. Purchasing runs checkAndBuy, handleRebind, the password dialog, then buy, which opens
 * a success or failure result screen.
 */
package com.belvitix.fund.activity.brokerage;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.BrokerageBuyInfo;
import com.belvitix.fund.model.DetailmapBean;
import com.belvitix.fund.model.FundLimit;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.MyCardPurchaseWrapper;
import com.belvitix.fund.model.MyCardTillWrapper;
import com.belvitix.fund.model.TillCardsInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.newrequest.brokerage.BrokerageBuyRequest;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.AllUncategorizedApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.MoneyUtil;
import com.belvitix.fund.util.PDFUtil;
import com.belvitix.fund.util.SpanUtil;
import com.belvitix.fund.widget.ClearableEditText;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.widget.popup.PopupAboutSubscribeRule;
import com.belvitix.fund.widget.popup.PopupBankRebind;
import com.belvitix.fund.widget.popup.PopupSelectBottomSheet;
import com.belvitix.fund.widget.popup.PopupTextAction;
import com.belvitix.fund.widget.popup.selectcard.CardPageInfo;
import com.belvitix.fund.widget.popup.selectcard.CardWrapper;
import com.belvitix.fund.widget.popup.selectcard.ICard;
import com.belvitix.fund.widget.popup.selectcard.PopupSelectCard;
import com.belvitix.fund.widget.popup.selectcard.carditems.ToTillCardWrapper;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class PYBrokerageBuyActivity extends BaseActivity {

    /**
     * Source-retained annotation type that serves as a namespace for intent extra keys;
     * KEY_PRODUCT_DETAIL names the extra holding the serialized DetailInfo read in onHandleIntent.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentKey {
        String KEY_PRODUCT_DETAIL = "productdetail";
    }

    @BindView(R.id.tv_product_name)
    PYTextView mTvProductName;

    @BindView(R.id.tv_performanace_base)
    PYTextView mTvPerformanaceBase;

    @BindView(R.id.tv_contract)
    PYTextView mTvContract;

    @BindView(R.id.tv_renew_way)
    PYTextView mTvRenewWay;

    @BindView(R.id.tv_deadline)
    PYTextView mTvDeadline;

    @BindView(R.id.tv_expected_earn)
    PYTextView mTvExpectedEarn;

    @BindView(R.id.ed_amount)
    ClearableEditText mEdAmount;

    @BindView(R.id.btn_buy)
    PYButton mBtnBuy;

    @BindView(R.id.layout_setting_end_date)
    LinearLayout mSettingEndDate;

    @BindView(R.id.iv_bank)
    ImageView mIvBank;

    @BindView(R.id.tv_bank)
    PYTextView mTvBank;

    @BindView(R.id.tv_card_limit)
    PYTextView mTvCardLimit;

    @BindView(R.id.ll_bank)
    LinearLayout mLlBank;
    /**
     * Arrow beside the card row; it is hidden and the row made unclickable when only till cards
     * are allowed and none exist, and initCard shows it again.
     */
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Bound to the no-till-card tip view; it is hidden along with tvCardTips for products without
     * subscription support, and tapping it opens the subscribe-rule popup.
     */
    @BindView(R.id.tv_notillcard_tips)
    TextView tvSubscribeRule;
    @BindView(R.id.tv_cardtips)
    TextView tvCardTips;
    @BindView(R.id.ll_selected_card)
    LinearLayout mLlSelectedCard;

    /**
     * Product snapshot from the intent; it stays null when the login check failed or the extra was
     * missing, and onInitView then shows placeholders and returns early.
     */
    private DetailInfo mDetailInfo;
    /**
     * Renewal choice sent with the order: seeded from DetailInfo.isRolling and changed by the
     * renewal bottom sheet.
     */
    private boolean isRoll;
    private String productPublishId;
    /**
     * Upper bound on the amount checked by the validator, where 0 turns that check off. For bank
     * cards it is the single-transaction limit; for till cards it is the available balance
     * truncated to an int.
     */
    private int cardLimit;
    /**
     * moneyAccount, channelId and bankCard are copied from the chosen card by initCard; the buy
     * button stays disabled until all three are present, and buy sends them in the request.
     */
    private String moneyAccount;
    private String channelId;
    private String bankCard;
    /**
     * Card picked in the selector or chosen automatically; card type 2 marks a till card, which
     * skips rebinding and adds a transaction account ID to the request.
     */
    private MyCard mSelectedCard;

    /**
     * The popups below are created on first use and reused afterwards.
     */
    private PopupSelectBottomSheet mBottomSheet;
    private PopupTextAction mPopupTextAction;
    private PopupBankRebind mPopupBankRebind;
    private PopupSelectCard mPopupSelectCard;
    /**
     * Purchase limits from the server, assigned before cards are fetched so the till-card choice
     * and the balance check can use its minimum; it stays null when the request failed or returned
     * no data.
     */
    private FundLimit mFundLimit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_brokerage_buy;
    }

    /**
     * Reruns intent handling and view setup after a login, so a screen opened while logged out can
     * fill itself in.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        onHandleIntent(getIntent());
        onInitView(getWindow().getDecorView());
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onHandleIntent(Intent intent) {

        // Without a login the detail is never read, so mDetailInfo stays null; -2 and the
        // login-timeout message go to the shared error handler.
        if (!UserInfoManager.get().isLogin()) {
            mHelper.handleHttpError(-2, "登陆超时，请重新登录", false);
            return;
        }

        DetailInfo detailInfo = (DetailInfo) intent.getSerializableExtra(IntentKey.KEY_PRODUCT_DETAIL);
        this.mDetailInfo = detailInfo;

        if (detailInfo == null) {
            finish();
            return;
        }

        this.productPublishId = detailInfo.getProductPublishId();
    }

    @Override
    protected void onInitView(View rootView) {
        bindCloseEvent();

        // Placeholder branch: every product field shows "--", the renewal row is hidden, and no
        // click listener, network call or card loading is started.
        if (mDetailInfo == null) {
            mTvProductName.setText("--");
            mTvPerformanaceBase.setText(StringUtil.getString(R.string.brokerage_buy_performance_base_format,"--"));
            mTvDeadline.setText(StringUtil.getString(R.string.brokerage_buy_deadline,"--"));
            mTvExpectedEarn.setText(StringUtil.getString(R.string.brokerage_buy_expected_earn,"--"));
            mEdAmount.setEditHint(StringUtil.getString(R.string.brokerage_buy_amount,"--","--"));
            mSettingEndDate.setVisibility(View.GONE);
            return;
        }

        // Subscription products get the reservation title; other products hide both till-card tip
        // views.
        if (this.mDetailInfo.getIsSupportSubscribe()) {
            setTitleText("预约申购");
        } else {
            ViewUtil.setViewsVisible(View.GONE, tvCardTips, tvSubscribeRule);
        }

        // Seeds the validator with the product's own minimum and increment so input is checked at
        // once; isLimitSetupInvest may then replace both with server limits.
        checkAndSetBuyButtonEnable(this.mDetailInfo.getInvestStart(), this.mDetailInfo.getInvestIncrease());
        this.isLimitSetupInvest();
        mSettingEndDate.setVisibility(this.mDetailInfo.isRolling() ? View.VISIBLE : View.GONE);
        mTvProductName.setText(this.mDetailInfo.getProductName());
        // The full formatted text is created first, then the rate followed by "%" is given size
        // 14; the agreement link and the renewal options are styled the same way, by naming a part
        // of the whole text.
        MultiSpanUtil.create(StringUtil.getString(R.string.brokerage_buy_performance_base_format, DecimalUtil.format(this.mDetailInfo.getYearPerformance())))
                .append(DecimalUtil.format(this.mDetailInfo.getYearPerformance()) + "%").setTextSize(14)
                .into(mTvPerformanaceBase);
        MultiSpanUtil.create(StringUtil.getString(R.string.brokerage_buy_deadline, this.mDetailInfo.getEndDate()))
                .append(this.mDetailInfo.getEndDate()).setTextSize(14)
                .into(mTvDeadline);

        // Expected earnings show "--" until the validator computes them from a typed amount.
        mTvExpectedEarn.setText(StringUtil.getString(R.string.brokerage_buy_expected_earn,"--"));

        MultiSpanUtil.create("阅读《相关协议》")
                .append("《相关协议》").setTextColorFromRes(R.color.common_blue)
                .into(mTvContract);

        mTvRenewWay.setText(R.string.brokerage_buy_renew_title1);
        isRoll = this.mDetailInfo.isRolling();

        // The buy click logs the tap, parses the current text into a double and enters the rebind
        // and password flow.
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.buyButton(productPublishId);
                checkAndBuy(productPublishId, StringUtil.toDouble(mEdAmount.getText()));
            }
        });

        KeyBoardUtil.open(mEdAmount.getEditText());
        // Tracking uses fundNo here, while the buy click tracks productPublishId.
        SensorsTracker.productDetailView(mDetailInfo.fundNo);
    }

    /**
     * Fetches the fund's purchase limits by fundNo, applies them to the validator and the input
     * hint, then starts card loading from both the success and failure callbacks, so cards always
     * load after mFundLimit has its final value.
     */
    private void isLimitSetupInvest() {
        RetrofitClient.getRestful().create(AllUncategorizedApis.class).investAmountLimit(mDetailInfo.getFundNo())
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<FundLimit>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(NetworkResultData<FundLimit> data) {
                        mFundLimit = data.data;
                        if (mFundLimit != null) {
                            // The minimum is the first-buy amount when FIRST_BUY is "T" and the
                            // continuing minimum otherwise, both parsed from strings; e.g.
                            // FIRST_BUY "T" with FIRSTBUY_AMOUNT "1000" gives min 1000. The hint
                            // shows that same minimum and the increment through
                            // MoneyUtil.formatMoney.
                            checkAndSetBuyButtonEnable(StringUtil.toDouble(TextUtils.equals("T", mFundLimit.getFIRST_BUY()) ?
                                            mFundLimit.getFIRSTBUY_AMOUNT() : mFundLimit.getCON_PER_MIN()),
                                    mFundLimit.getINCREASE_AMOUNT());
                            mEdAmount.setEditHint(StringUtil.getString(R.string.brokerage_buy_amount, MoneyUtil.formatMoney(StringUtil.toDouble("T".equals(mFundLimit.getFIRST_BUY()) ?
                                    mFundLimit.getFIRSTBUY_AMOUNT() : mFundLimit.getCON_PER_MIN())), MoneyUtil.formatMoney(mFundLimit.getINCREASE_AMOUNT())));
                        } else {
                            // With no limit data the detail's own minimum and increment apply.
                            if (mDetailInfo != null) {
                                checkAndSetBuyButtonEnable(mDetailInfo.getInvestStart(), mDetailInfo.getInvestIncrease());
                            }
                        }
                        fetchCard();
                    }

                    @Override
                    public void onFailure(ApiException t, int errorCode, String msg) {
                        super.onFailure(t, errorCode, msg);
                        // A failed limit call still loads cards, leaving mFundLimit as it was.
                        fetchCard();
                    }
                });
    }
    /**
     * Sets the validator's minimum and increment. The listener is installed only on the first
     * call; because it reads fields, not captured values, later changes to cardLimit and the card
     * fields apply on the next validation.
     */
    private void checkAndSetBuyButtonEnable(double min, double increase) {
        if (mEdAmount.getOnInputNumberValidatedListener() == null) {
            mEdAmount.setOnInputNumberValidatedListener(new ClearableEditText.OnInputNumberValidatedListener() {
                @Override
                public void onValidated(double min, double increase, double value, boolean isValid) {
                    // The amount is rejected when cardLimit is non-zero and
                    // DecimalMathUtil.compare of the amount against cardLimit returns true;
                    // otherwise the editor's own min and increment verdict stands, so with
                    // cardLimit 0 only isValid counts.
                    boolean enabled = cardLimit != 0 && DecimalMathUtil.compare(Double.toString(value), Integer.toString(cardLimit))
                            ? false : isValid;
                    // Even a valid amount leaves the button disabled until a card has supplied
                    // account, channel and card number.
                    ViewUtil.setViewsEnable(enabled && StringUtil.noEmpty(moneyAccount, channelId, bankCard), mBtnBuy);

                    // Expected earnings are recomputed on every validation callback, so the text
                    // follows the amount.
                    mTvExpectedEarn.setText(StringUtil.getString(R.string.brokerage_buy_expected_earn, getExpectedEarnValue(String.valueOf(value))));
                }
            });
        }

        mEdAmount.setMinNumber(min);
        mEdAmount.setIncreaseNumber(increase);
    }

    /**
     * Simple-interest estimate: amount × (annual rate / 100) × investTerm / 365. E.g. 10000 at 4.5
     * for a term of 90 gives 10000 × 0.045 × 90 / 365 ≈ 110.96 before DecimalUtil.format; zero or
     * negative amounts show "--".
     */
    private String getExpectedEarnValue(String v) {
        double value = StringUtil.toDouble(v);
        return value <= 0 ? "--" : DecimalUtil.format((value * (mDetailInfo.getYearPerformance() / 100.0) * mDetailInfo.getInvestTerm()) / 365);
    }

    /**
     * Gate for a purchase: a bank card that needs rebinding opens the rebind popup and stops here;
     * otherwise a password dialog opens, and its confirm passes the entered password to buy.
     */
    private void checkAndBuy(String productPublishId, double value) {

        if (!handleRebind(mSelectedCard)) {
            return;
        }

        PYPasswordInputDialog.createDefault(getContext(), new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String save) {
                buy(productPublishId, value, save);
                return true;
            }
        }).show();
    }

    private void buy(final String productId, double value, String password) {

        // card type 2 is a till (money cabinet) card
        boolean isTillCard = mSelectedCard.getCardType() == 2;
        // Builds one request from the selected card fields, the amount text and the renewal flag;
        // rolling is sent as 0 and non-rolling as 1, the same encoding DetailInfo.setRolling
        // reads. The subscribe flag given here is what isSubscribe() later uses to pick the result
        // screen.
        final BrokerageBuyRequest request = new BrokerageBuyRequest(mDetailInfo != null && mDetailInfo.getIsSupportSubscribe(), isTillCard)
                .setBankAccount(moneyAccount)
                .setBankCard(bankCard)
                .setChannelId(channelId)
                .setInvestAmount(mEdAmount.getText())
                .setIsRolling(isRoll ? 0 : 1)
                .setPassWord(password)
                .setProductPublishId(productPublishId);

        // Till cards also need their transaction account ID.
        if (isTillCard) {
            request.setTransActionAccountID(mSelectedCard.getTRANSACTION_ACCOUNT_ID());
        }

        request.setOnResponseListener(new SimpleResponseListener<BrokerageBuyInfo>() {
            @Override
            public void onSuccess(Request req, BaseResponse<BrokerageBuyInfo> response) {

                // A success reply with no data shows nothing and leaves the screen open.
                if (response.getData() == null) {
                    return;
                }

                String productName = response.getData().getPRODUCTNAME();
                // The message prefers the product name returned by the server and falls back to
                // the detail's name when that is null or empty.
                String msg = String.format("已经成功申购%s，可在我的资产查看", StringUtil.isEmptyWithNull(productName) ? mDetailInfo.getProductName() : productName);

                if (request.isSubscribe()) {
                    ActivityLauncher.startToBrokerageSubscribeResultActivity(getContext(), true, msg, productId);
                } else {
                    ActivityLauncher.startToBrokerageBuyResultActivity(getContext(), true, msg, productId);
                }
            }

            @Override
            public void onError(Request req, BaseResponse<BrokerageBuyInfo> response, int errorCode, String msg) {
                // Errors also open the result screen, marked as failed and carrying the server
                // message.
                if (request.isSubscribe()) {
                    ActivityLauncher.startToBrokerageSubscribeResultActivity(getContext(), false, msg, productId);
                } else {
                    ActivityLauncher.startToBrokerageBuyResultActivity(getContext(), false, msg, productId);
                }
            }
        }).requestByPost(true);
    }

    /**
     * Renewal sheet, built once: tag 1 means rolling renewal and tag 2 means not, and each choice
     * updates both the row text and isRoll. Tag 1 is preselected when the sheet is built, and the
     * accDate text in option two is read from mDetailInfo only at that first build.
     */
    @OnClick(R.id.tv_renew_way)
    void selectRenewPopup() {
        if (mBottomSheet == null) {
            mBottomSheet = new PopupSelectBottomSheet(this);
            // Each option is a title line plus content; the first option also highlights a phrase
            // in blue.
            SpannableStringBuilder s1 = MultiSpanUtil.create(StringUtil.getString(R.string.brokerage_buy_renew_title1) + "\n" + StringUtil.getString(R.string.brokerage_buy_renew_content1))
                    .append(R.string.brokerage_buy_renew_title1).setTextSize(16)
                    .append(R.string.brokerage_buy_renew_content1).setTextSize(12).setTextColorFromRes(R.color.color_black2)
                    .append(R.string.brokerage_buy_renew_highlight1).setTextSize(12).setTextColorFromRes(R.color.fund_blue)
                    .getSpannableStringBuilder(UIHelper.getColor(R.color.common_black));
            SpannableStringBuilder s2 = MultiSpanUtil.create(StringUtil.getString(R.string.brokerage_buy_renew_title2) + "\n" + StringUtil.getString(R.string.brokerage_buy_renew_content2, mDetailInfo.getAccDate()))
                    .append(R.string.brokerage_buy_renew_title2).setTextSize(16)
                    .append(StringUtil.getString(R.string.brokerage_buy_renew_content2, mDetailInfo.getAccDate())).setTextSize(12)
                    .getSpannableStringBuilder(UIHelper.getColor(R.color.common_black));
            mBottomSheet.addData(Pair.create(s1, 1)).addData(Pair.create(s2, 2));

            mBottomSheet.setOnSelectedListener(new PopupSelectBottomSheet.OnSelectedListener() {
                @Override
                public void onOrderSelected(CharSequence text, int tag) {
                    switch (tag) {
                        case 1: {
                            mTvRenewWay.setText(R.string.brokerage_buy_renew_title1);
                            isRoll = true;
                            break;
                        }
                        case 2: {
                            mTvRenewWay.setText(R.string.brokerage_buy_renew_title2);
                            isRoll = false;
                            break;
                        }
                    }
                }
            });
            mBottomSheet.setTitle(getString(R.string.brokerage_buy_detail_renew_title));
            mBottomSheet.setSelectedTag(1);
        }
        mBottomSheet.showPopupWindow();
    }

    /**
     * Agreement list built once with tags 0 to 3; a tap maps the tag to a title and a PDF path
     * under the public base URL and opens it with PDFUtil.
     */
    @OnClick(R.id.tv_contract)
    void showContract() {
        if (mPopupTextAction == null) {
            mPopupTextAction = new PopupTextAction(this);
            mPopupTextAction.addData(
                    "示例理财服务公司网上交易协议",
                    0, UIHelper.getColor(R.color.common_blue))
                    .addData(
                            "广发多添利集合计划风险揭示书",
                            1, UIHelper.getColor(R.color.common_blue))
                    .addData(
                            "广发多添利集合资产管理计划说明书",
                            2, UIHelper.getColor(R.color.common_blue))
                    .addData(
                            "广发多添利集合资产管理计划资产管理",
                            3, UIHelper.getColor(R.color.common_blue));
            mPopupTextAction.setTitle("相关协议");
            mPopupTextAction.setOnSelectedListener(new PopupTextAction.OnActionClickedListener() {
                @Override
                public void onClicked(CharSequence text, int tag) {
                    String title = null;
                    String url = null;
                    switch (tag) {
                        case 0: {
                            title = "示例理财服务公司网上交易协议";
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/FH_FUND_CONTRACT.pdf";
                            break;
                        }
                        case 1: {
                            title = "广发多添利集合计划风险揭示书";
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/DTL_RISK.pdf";
                            break;
                        }
                        case 2: {
                            title = "广发多添利集合资产管理计划说明书";
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/DTL_JHZCGLJH.pdf";
                            break;
                        }
                        case 3: {
                            title = "广发多添利集合资产管理计划资产管理合同";
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/DTL_JHZCZCGL.pdf";
                            break;
                        }
                    }
                    PDFUtil.openPDF(PYBrokerageBuyActivity.this, url, title);
                }
            });
        }

        if (mPopupTextAction != null) {
            mPopupTextAction.showPopupWindow();
        }

    }

    @OnClick(R.id.ll_bank)
    void goToSelectCard() {
        // Does nothing until initPopupCardsPage has created the popup.
        if (mPopupSelectCard != null) {
            mPopupSelectCard.show(0);
        }
    }

    /**
     * Creates and shows a new rule popup on every tap.
     */
    @OnClick(R.id.tv_notillcard_tips)
    void shoRules() {
        new PopupAboutSubscribeRule(getContext()).showPopupWindow();
    }

    /**
     * Applies a card to the screen and to the purchase state. Null shows the choose-card prompt
     * and disables buying but leaves earlier account fields as they were. Otherwise it records the
     * card, marks it in the selector (on page selectedIdx[0] when given), copies account, channel,
     * number and limit, draws it as a bank card or a till balance, loads its icon, and reruns
     * validation so the button reflects the new card.
     */
    private void initCard(MyCard card, int... selectedIdx) {
        ivArrow.setVisibility(View.VISIBLE);
        mLlBank.setClickable(true);
        if (card == null) {
            mTvBank.setText("选择银行卡");
            mTvCardLimit.setText("银行卡限额");
            mBtnBuy.setEnabled(false);
        } else {
            mSelectedCard = card;
            if (mPopupSelectCard != null) {
                if (selectedIdx != null && selectedIdx.length > 0) {
                    mPopupSelectCard.setSelected(selectedIdx[0], card.getBANK_CARD_NO());
                } else {
                    mPopupSelectCard.setSelected(card.getBANK_CARD_NO());
                }
            }
            moneyAccount = card.getMONEY_ACCOUNT();
            channelId = card.getCHANNEL_ID();
            bankCard = card.getBANK_CARD_NO();
            cardLimit = card.getSINGLELIMIT();

            String cardNo = card.getBANK_CARD_NO();
            // Keeps the last four digits for display, e.g. "1234567890" gives "7890".
            String finalCardNo = cardNo.substring(cardNo.length() - 4);

            if (card.getCardType() != 2) {
                mTvBank.setText(Html.fromHtml(getString(R.string.fund_aip_bank, card.getCHANNEL_NAME(), finalCardNo)));
                mTvCardLimit.setText(SpanUtil.getBankLimitSpanStr(getContext(), card.getSINGLELIMIT(),
                        card.getSINGLEDAYLIMIT(), card.getSINGLEMONTHLIMIT()));
            } else {
                String availiableAmount = "";
                // For a till card a non-positive balance reads "金额不足" (insufficient amount)
                // instead of the channel name and tail number.
                if (card.getCARD_AVAILABLE() <= 0) {
                    availiableAmount = "金额不足";
                } else {
                    availiableAmount = card.getCHANNEL_NAME() + "(尾号" + finalCardNo + ")";
                }
                MultiSpanUtil.create("钱柜 " + availiableAmount)
                        .append("钱柜").setTextColorFromRes(R.color.common_black).setTextSize(14)
                        .append(availiableAmount).setTextColorFromRes(R.color.color_black2).setTextSize(12)
                        .into(mTvBank);

                mTvCardLimit.setText(StringUtil.getString(R.string.tx_available_balance,
                        DecimalUtil.format2(card.getCARD_AVAILABLE())));
                // For till cards the cap becomes the available balance cut to an int, e.g. 1234.56
                // becomes 1234, replacing the single-transaction limit set above.
                cardLimit = (int) card.getCARD_AVAILABLE();

            }
            BankCardIconManager.loadBankIcon(mIvBank,
                    card.getBankImage(),
                    BankIconConstant.getIconResource(card.getBankIconTag()));
            mEdAmount.checkNumberValidated();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // Request code 17 returns a chosen card in the "card" extra, applied without a selector
        // page index; non-OK results or a missing extra change nothing.
        switch (requestCode) {
            case 17: {
                if (data != null) {
                    MyCard card = data.getParcelableExtra("card");
                    if (card != null) {
                        initCard(card);
                    }
                }
                break;
            }
        }

    }

    private void fetchCard() {
        // Subscription products are limited to till cards, so their flag decides whether the
        // selector offers only the till page.
        boolean onlyTill = mDetailInfo != null ? mDetailInfo.getIsSupportSubscribe() : false;
        quertTillCards(onlyTill);
    }

    /**
     * Returns true when the purchase may go on; null cards and till cards skip the check. A card
     * flagged for rebinding shows the rebind popup (created on first need, reused later) and
     * returns false; after a successful rebind the flag is cleared and checkAndBuy runs again, now
     * passing this check and opening the password dialog.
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

            // The listener is set again on each call so it refers to the current card.
            mPopupBankRebind.setOnReBindSuccessListener(new PopupBankRebind.OnReBindSuccessListener() {
                @Override
                public void onSuccess(MyCard reboundCard) {
                    card.setNeedRebind(false);
                    checkAndBuy(productPublishId, StringUtil.toDouble(mEdAmount.getText()));
                }
            });
            return false;
        }

        return true;
    }

    /**
     * Replaces the selector's listener; initPopupCardsPage calls this on every card load. Till
     * entries pass through transferTillCardToShow, so they are stored with card type 2, which buy
     * and handleRebind test.
     */
    private void bindPopupCardSelectedListener(PopupSelectCard pop) {
        pop.setOnSelectCardEventListener(new PopupSelectCard.OnSelectCardEventListener() {
            @Override
            public boolean onCardSelected(ICard card, int index, PopupSelectCard window) {

                // actions: 3 = next page, 2 = select purchase card, 5 = select till card
                switch (card.getAction()) {

                    case 3: {
                        mPopupSelectCard.nextPage();
                        break;
                    }

                    // Both selection cases ignore an item of the wrong wrapper type but still
                    // close the selector.
                    case 2: {
                        if (card instanceof MyCardPurchaseWrapper) {
                            MyCard item = ((MyCardPurchaseWrapper) card).getCard();
                            initCard(item);
                        }
                        mPopupSelectCard.dismiss();
                        break;
                    }

                    case 5: {

                        if (card instanceof MyCardTillWrapper) {
                            MyCard item = ((MyCardTillWrapper) card).getCard();
                            initCard(transferTillCardToShow(item));
                        }
                        mPopupSelectCard.dismiss();
                        break;
                    }
                }

                return false;
            }
        });
    }

    private void quertTillCards(boolean onlyTill) {
        // A null reply shows the empty card prompt; otherwise the selector pages are rebuilt from
        // the result.
        addRequest(RequestManager.get().getTillCards(new SimpleResponseResultListener<TillCardsInfo>() {
            @Override
            public void onSuccess(TillCardsInfo tillCardsInfo) {
                if (tillCardsInfo != null) {
                    initPopupCardsPage(tillCardsInfo, onlyTill);
                } else {
                    initCard(null);
                }
            }
        }), true);
    }

    /**
     * Rebuilds the selector: the main page holds an entry leading to till cards, the till page
     * lists each till card, and the best-funded till card is preselected through initCard.
     */
    private void initPopupCardsPage(TillCardsInfo result, boolean onlyTill) {
        // The selector is created once and reused across reloads.
        if (mPopupSelectCard == null) {
            mPopupSelectCard = new PopupSelectCard(getContext());
        }
        bindPopupCardSelectedListener(mPopupSelectCard);

        mPopupSelectCard.clearPage();

        CardPageInfo mainPage = mPopupSelectCard.getPage(0);

        // Falls back to a new page when none is returned.
        if (mainPage == null) {
            mainPage = new CardPageInfo();
        }

        mainPage.setAddNewCard(false);

        if (result == null) {
            mPopupSelectCard.addPage(mainPage);
            return;
        }

        final List<MyCard> cards = result.getTransedTillCards();

        CardPageInfo tillPage = new CardPageInfo();
        tillPage.setTitle(getString(R.string.fund_select_till_cards))
                .setShowBack(true);

        // A missing HOLDTILLCARDS counts as a zero balance, both in the shown text "0.00" and in
        // the minimum check that decides whether the till entry can be tapped.
        String availiableFund = result.getHOLDTILLCARDS() == null ? "0.00" : DecimalUtil.format2(result.getHOLDTILLCARDS().getAVAILABLEAMOUNT());
        boolean validated = isAmountValidated(result.getHOLDTILLCARDS() == null ? 0 : result.getHOLDTILLCARDS().getAVAILABLEAMOUNT());
        ToTillCardWrapper toTill = validated ? new ToTillCardWrapper("可用余额" + availiableFund) : new ToTillCardWrapper("金额不足");
        toTill.setClickable(validated);

        mainPage.addCard(0, new CardWrapper(toTill));

        // find max card
        MyCard maxCard = null;

        // Every card is added to the till page. The candidate starts as the first card and is
        // replaced only by a card with a larger balance that also reaches the minimum purchase
        // (first-buy or continuing, or any card when limits are missing); e.g. balances 50, 500,
        // 300 with minimum 100 choose 500, while a lone card of 50 is still chosen.
        if (!ToolUtil.isListEmpty(cards)) {
            mLlBank.setClickable(true);
            for (MyCard temp : cards) {
                if (maxCard == null) {
                    maxCard = temp;
                } else {
                    // 找最大金额的柜子
                    if (DecimalMathUtil.compare(Double.toString(temp.getCARD_AVAILABLE()), Double.toString(maxCard.getCARD_AVAILABLE()))) {
                        if (mFundLimit == null ||
                                DecimalMathUtil.compare(Double.toString(temp.getCARD_AVAILABLE()), mFundLimit.isFirstBuy() ? mFundLimit.getFIRSTBUY_AMOUNT() : mFundLimit.getCON_PER_MIN())) {
                            maxCard = temp;
                        }
                    }
                }
                tillPage.addCard(new MyCardTillWrapper(temp));
            }
        } else if (onlyTill) {
            mIvBank.setImageResource(R.mipmap.ic_to_till_enable);
            mTvBank.setText("钱柜");
            mTvCardLimit.setText("可用金额：0.00");
            mLlBank.setClickable(false);
            ivArrow.setVisibility(View.GONE);
        }

        boolean initWithTill = maxCard != null;

        if (maxCard != null) {
            // The page index matches the layout added below: the till page is index 0 when it
            // stands alone and index 1 after the main page.
            initCard(initWithTill ? transferTillCardToShow(maxCard) : maxCard, onlyTill ? 0 : 1);
        }

        // Subscription-only products get the till page alone, without a back button.
        if (onlyTill) {
            tillPage.setShowBack(false);
            mPopupSelectCard.addPage(tillPage);
        } else {
            mPopupSelectCard.addPage(mainPage);
            mPopupSelectCard.addPage(tillPage);
        }
    }

    /**
     * Checks a balance against the purchase minimum after formatting it to two decimals: it must
     * pass DecimalMathUtil.compare against "0" and compareWithEqual against the first-buy or
     * continuing minimum from mFundLimit, or against the detail's investStart when no limits were
     * loaded.
     */
    private boolean isAmountValidated(double availiableFund) {
        String temp = DecimalUtil.format2(availiableFund);
        return mFundLimit != null ? DecimalMathUtil.compare(temp, "0") && DecimalMathUtil.compareWithEqual(temp, mFundLimit.isFirstBuy() ? mFundLimit.getFIRSTBUY_AMOUNT() : mFundLimit.getCON_PER_MIN()) :
                DecimalMathUtil.compare(temp, "0") && DecimalMathUtil.compareWithEqual(temp, Integer.toString(mDetailInfo.getInvestStart()));
    }

    /**
     * Copies a card with the "TILL" icon tag and card type 2, so till entries display and submit
     * as till cards; null passes through.
     */
    private MyCard transferTillCardToShow(MyCard card) {
        if (card == null) {
            return null;
        }

        return new MyCard.Builder().copyFrom(card)
                .setBankIconTag("TILL")
                .mCardType(2)
                .build();
    }

    /**
     * Serializable product snapshot passed in the intent under KEY_PRODUCT_DETAIL; its setters
     * return this for chaining, and copyFrom fills it from a DetailmapBean.
     */
    public static class DetailInfo implements Serializable {
        private int investStart;
        private int investIncrease;
        private double yearPerformance;
        /**
         * The earnings estimate divides this term by 365.
         */
        private int investTerm;
        private String endDate;
        private String productName;
        private String productPublishId;
        private String accDate;
        /**
         * True when the server's rolling flag is 0, see setRolling.
         */
        private boolean isRolling;
        private String fundNo;
        private boolean isSupportSubscribe;

        public static DetailInfo create() {
            return new DetailInfo();
        }

        String getProductName() {
            return productName;
        }

        DetailInfo setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        double getYearPerformance() {
            return yearPerformance;
        }

        DetailInfo setYearPerformance(double yearPerformance) {
            this.yearPerformance = yearPerformance;
            return this;
        }

        String getEndDate() {
            return endDate;
        }

        DetailInfo setEndDate(String endDate) {
            this.endDate = endDate;
            return this;
        }

        int getInvestStart() {
            return investStart;
        }

        DetailInfo setInvestStart(int investStart) {
            this.investStart = investStart;
            return this;
        }

        int getInvestIncrease() {
            return investIncrease;
        }

        DetailInfo setInvestIncrease(int investIncrease) {
            this.investIncrease = investIncrease;
            return this;
        }

        String getProductPublishId() {
            return productPublishId;
        }

        DetailInfo setProductPublishId(String productPublishId) {
            this.productPublishId = productPublishId;
            return this;
        }

        int getInvestTerm() {
            return investTerm;
        }

        DetailInfo setInvestTerm(int investTerm) {
            this.investTerm = investTerm;
            return this;
        }

        String getAccDate() {
            return accDate;
        }

        DetailInfo setAccDate(String accDate) {
            this.accDate = accDate;
            return this;
        }

        boolean isRolling() {
            return isRolling;
        }

        /**
         * Maps the server's integer flag: 0 means rolling, any other value means not.
         */
        DetailInfo setRolling(int rolling) {
            this.isRolling = rolling == 0;
            return this;
        }

        String getFundNo() {
            return fundNo;
        }

        DetailInfo setFundCode(String fundNo) {
            this.fundNo = fundNo;
            return this;
        }

        boolean getIsSupportSubscribe() {
            return isSupportSubscribe;
        }

        DetailInfo setSupportSubscribe(boolean supportSubscribe) {
            isSupportSubscribe = supportSubscribe;
            return this;
        }

        /**
         * Fills every field from the bean and returns this; fundNo is set through setFundCode.
         */
        DetailInfo copyFrom(DetailmapBean detailmapBean) {
            return setProductName(detailmapBean.getPRODUCTNAME())
                    .setProductPublishId(detailmapBean.getPRODUCTPUBLISHID())
                    .setYearPerformance(detailmapBean.getAPPLYINTEREST())
                    .setEndDate(detailmapBean.getENDDATE())
                    .setInvestStart(detailmapBean.getINVESTSTART())
                    .setInvestIncrease(detailmapBean.getINCREASEAMOUNT())
                    .setInvestTerm(detailmapBean.getPRODUCTTERM())
                    .setAccDate(detailmapBean.getAccDate())
                    .setRolling(detailmapBean.getISROLLING())
                    .setFundCode(detailmapBean.getFundNo())
                    .setSupportSubscribe(detailmapBean.isSupportSubscribe());
        }

    }
}
