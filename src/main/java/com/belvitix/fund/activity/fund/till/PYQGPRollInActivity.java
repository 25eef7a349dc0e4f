/*
 * Runs the screen where a user types an amount, picks a bank card and pays it in. On start it
 * opens the keyboard and fires three independent requests, one each for the minimum amount, the
 * card list and the agreements. Whichever order they come back in, checkNextEnable re-evaluates
 * the submit button from the shared mSelectedCard and walletBuyAmount state. Submitting goes
 * through a fixed chain: login check, card binding if the card has no payment method id, the
 * PayManager password step, then the buy request. That request either finishes directly or asks
 * for an SMS code that confirmBuy sends, and every outcome ends on a success, in-process or
 * failure screen.
 */
package com.belvitix.fund.activity.fund.till;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.FundConstant;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.ContractDataInfo;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.BuyYMWallet;
import com.belvitix.fund.model.tillplusmodel.ConfirmYMWallet;
import com.belvitix.fund.model.tillplusmodel.WalletBuyAmount;
import com.belvitix.fund.model.ymmodel.YMCardInfo;
import com.belvitix.fund.model.ymmodel.YMCardWrapper;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.fund.widget.popup.PopupSmsCode;
import com.belvitix.fund.widget.popup.PopupTextAction;
import com.belvitix.fund.widget.popup.PopupYMBind;
import com.belvitix.fund.widget.popup.selectcard.CardPageInfo;
import com.belvitix.fund.widget.popup.selectcard.CardWrapper;
import com.belvitix.fund.widget.popup.selectcard.ICard;
import com.belvitix.fund.widget.popup.selectcard.OnNewCardAddSuccessListener;
import com.belvitix.fund.widget.popup.selectcard.PopupSelectCard;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PYQGPRollInActivity extends BaseActivity {

    /**
     * The fund code travels as an extra that loadContract reads back through getIntent(); without
     * it no agreement link is set up.
     */
    public static void start(Context context, String fundCode) {
        Intent intent = new Intent(context, PYQGPRollInActivity.class);
        intent.putExtra("fundCode", fundCode);
        context.startActivity(intent);
    }

    @BindView(R.id.et_amount)
    PYEditText etAmount;

    @BindView(R.id.tv_agreement)
    PYTextView mTvAgreement;
    @BindView(R.id.ll_no_card)
    LinearLayout llNoCard;
    @BindView(R.id.ll_selected_card)
    LinearLayout llSelectedCard;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.tv_bank)
    PYTextView tvBank;
    @BindView(R.id.tv_card_limit)
    PYTextView tvCardLimit;
    @BindView(R.id.tv_warn)
    TextView tvWarn;
    @BindView(R.id.btn_submit)
    PYButton btnSubmit;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_nocard_tips)
    TextView tvNocardTips;
    @BindView(R.id.ll_notice)
    View llNotice;

    private PopupSelectCard mPopupSelectCard;
    private YMCardInfo mSelectedCard;
    private PopupYMBind mPopupYMBind;
    private PopupTextAction mTextAction;
    private WalletBuyAmount walletBuyAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zrqg_plus;
    }

    /**
     * Intent data is not read here; loadContract reads the fund code straight from getIntent()
     * when needed.
     */
    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View view) {
        // Listeners and requests are set up before any data arrives, so the submit state is first
        // computed only after the text changes or a card is chosen.
        FontManager.get().setCustomFont(etAmount);
        initEdittextEvent();
        KeyBoardUtil.open(etAmount);
        getWalletBuyAmount();
        loadBankCards();
        loadContract();
        NoticeUtil.handleNotice(this, llNotice, "JJGG-JJSG", "2", FundConstant.CODE_TILL_PLUS);
        // The submit click goes through ShakeClickUtils rather than a plain listener, and is also
        // reported to the analytics helper.
        ShakeClickUtils.onClick(findViewById(R.id.btn_submit), new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Login changes are not reacted to on this screen; onSubmitClicked checks login again at the
     * moment of submit.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * The watcher re-runs the submit check on every edit of the amount field.
     */
    private void initEdittextEvent() {
        TextWatcherAdapter nextEnablechangedWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkNextEnable();
            }
        };
        etAmount.addTextChangedListener(nextEnablechangedWatcher);
    }

    /**
     * The checks run in a fixed order: card present, amount non-empty, per-transaction limit,
     * minimum amount. Each failing step disables submit and sets the tip text, and only the
     * minimum check lets the method fall through to the final enable line.
     */
    private void checkNextEnable() {
        if (mSelectedCard == null) {
            tvTip.setText("转入金额");
            btnSubmit.setEnabled(false);
            return;
        }
        // The unformatted text is used so that display formatting does not enter the numeric
        // comparisons.
        String etAmountText = etAmount.getNonFormatText();
        if (TextUtils.isEmpty(etAmountText)) {
            tvTip.setText("转入金额");
            btnSubmit.setEnabled(false);
            return;
        }

        // A limit of 0 skips the check entirely. A limit of 50000.0 is compared as the string
        // "50000.0", because Double.toString keeps the decimal part.
        double maxQuota = mSelectedCard.getMaxRapidPayAmountPerTxn();
        if (maxQuota!=0 && DecimalMathUtil.compare(etAmountText, Double.toString(maxQuota))) {
            MultiSpanUtil.create("转入金额  超出单笔限额")
                    .append("超出单笔限额")
                    .setTextSize(12)
                    .setTextColorFromRes(R.color.common_warn)
                    .into(tvTip);
            btnSubmit.setEnabled(false);
            return;
        }
        // The tip is reset here so an earlier over-limit warning disappears once the amount is
        // back within the limit.
        tvTip.setText("转入金额");

        // Until getWalletBuyAmount returns, the minimum is "0", so any amount passing the
        // comparison with "0" can enable submit.
        String minMoney = "0";
        if(walletBuyAmount!=null){
            minMoney = String.valueOf(walletBuyAmount.getWalletBuy());
        }

        boolean canNext = true;
        if (!DecimalMathUtil.compareWithEqual(etAmountText, minMoney)) {
            canNext = false;
            String min = "最低转入" + minMoney + "元";
            MultiSpanUtil.create("转入金额  " + min)
                    .append(min)
                    .setTextSize(12)
                    .setTextColorFromRes(R.color.common_warn)
                    .into(tvTip);
        }
        btnSubmit.setEnabled(canNext);
    }

    /**
     * Besides storing the minimum used by checkNextEnable, a successful reply puts that minimum,
     * formatted by qianweifuInt, into the amount field's hint.
     */
    private void getWalletBuyAmount(){
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getWalletBuyAmount()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<WalletBuyAmount>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<WalletBuyAmount> data) {
                       // Both the wrapper and its payload are checked for null before use.
                       if(data!=null && data.getData()!=null){
                           walletBuyAmount = data.getData();
                           etAmount.setSizeableHint(getString(R.string.zr_hint,
                                   DecimalUtil.qianweifuInt(walletBuyAmount.getWalletBuy())));
                       }
                    }
                });
    }

    /**
     * The request runs only when a fund code was passed to start; with an empty rows list the
     * agreement link is never set up.
     */
    private void loadContract() {
        String fundCode = getIntent().getStringExtra("fundCode");
        if (TextUtils.isEmpty(fundCode)) {
            return;
        }
        RetrofitClient.getRestful().create(FundApis.class)
                .getContract(fundCode,"1","0")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<ContractDataInfo>>() {
                    @Override
                    public void onNext(ListData<ContractDataInfo> data) {
                        if (ToolUtil.isListEmpty(data.getRows()))
                            return;
                        bindContract(data.getRows());
                    }
                });
    }

    /**
     * The link text, the popup and the click handler are set here. The popup and its items are
     * built only on the first call, so later calls keep the first list of agreements.
     */
    private void bindContract(List<ContractDataInfo> contracts) {
        //查看相关协议
        MultiSpanUtil.create("查看相关协议")
                .append("相关协议")
                .setTextColorFromRes(R.color.fund_blue)
                .into(mTvAgreement);
        ViewUtil.setViewsVisible(View.VISIBLE, mTvAgreement);

        if (mTextAction == null) {
            mTextAction = new PopupTextAction(getContext());
            mTextAction.setTitleVisible(false);
            mTextAction.setTitle("查看相关协议");
            mTextAction.setOnExtraActionClickedListener(new PopupTextAction.OnExtraActionClickedListener<ContractDataInfo>() {
                @Override
                public void onClicked(PopupTextAction.InnerItemInfo<ContractDataInfo> item) {
                    // Choosing an item opens that agreement and closes the popup.
                    item.getData().open(PYQGPRollInActivity.this.getContext());
                    mTextAction.dismiss(false);
                }
            });
            // Each item's code is its position in the list, and it carries the whole
            // ContractDataInfo for opening.
            for (int i = 0; i < contracts.size(); i++) {
                ContractDataInfo contract = contracts.get(i);
                PopupTextAction.InnerItemInfo item = new PopupTextAction.InnerItemInfo();
                item.setCode(i).setDesc(contract.getFILE_NAME()).setData(contract);
                mTextAction.addData(item);
            }
        }

        mTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextAction.showPopupWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Set by the new-card listener and consumed by initCardPopup, which picks that card as the
     * default once it appears in the reloaded list.
     */
    private String mAddedNewCardNo;//新增银行卡后，需要选中该卡片

    @OnClick(R.id.ll_selected_card)
    void selectCard() {
        KeyBoardUtil.close(etAmount);
        // Before the card list has loaded the popup does not exist yet, so tapping the selected
        // card does nothing.
        if (mPopupSelectCard != null) {
            mPopupSelectCard.show(0);
        }
    }

    @OnClick(R.id.tv_nocard_tips)
    void bindNewCard() {
        PYNormalActivity.start(getContext(), 265);
    }

    /**
     * Called at start and again after a new card is added; each reply rebuilds the popup contents
     * through initCardPopup.
     */
    private void loadBankCards() {
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getYMCardList("1")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<YMCardInfo>>() {
                    @Override
                    public void onNext(ListData<YMCardInfo> ymCardInfos) {
                        // dataList stays empty when the response has no data, so initCardPopup
                        // shows the no-card state.
                        List<YMCardInfo> dataList = new ArrayList<>();
                        // A reply with no data keeps the empty list, so initCardPopup selects
                        // nothing and the no-card layout shows.
                        if (ymCardInfos.getData() != null)
                            dataList = ymCardInfos.getData().getRows();
                        initCardPopup(dataList);
                    }
                });
    }

    /**
     * A null card puts the screen in the no-card state and disables submit. Otherwise it stores
     * the card, marks it selected in the popup and shows its name, limit text and icon. The
     * warning line is filled in only for cards that do not support withdrawal.
     */
    private void onSelectedCard(YMCardWrapper card) {
        if (card == null) {
            mSelectedCard = null;
            btnSubmit.setEnabled(false);
            ViewUtil.setViewsVisible(View.VISIBLE, llNoCard);
            ViewUtil.setViewsVisible(View.INVISIBLE, llSelectedCard);
            return;
        }
        ViewUtil.setViewsVisible(View.GONE, llNoCard);
        ViewUtil.setViewsVisible(View.VISIBLE, llSelectedCard);
        // mSelectedCard is what checkNextEnable, the binding check and the buy request all read,
        // so this assignment is what enables the rest of the flow.
        mSelectedCard = card.getCard();
        etAmount.checkNumberValidated();
        if (mPopupSelectCard != null) {
            mPopupSelectCard.setSelected(mSelectedCard.getBankCardNo());
        }
        tvBank.setText(card.getName());
        tvCardLimit.setText(card.getDesc());
        BankCardIconManager.loadBankIcon(ivBank, card.getBankImage(), card.getIconResid());
        if(mSelectedCard.isSupportWithdraw()){
            tvWarn.setText("");
            tvWarn.setTextColor(ContextCompat.getColor(this, R.color.color_black3));
        }else{
            tvWarn.setText(R.string.zr_qg_plus_warn_no_widthdraw);
            tvWarn.setTextColor(ContextCompat.getColor(this, R.color.common_warn));
        }
    }

    /**
     * Draws one card row in the selection popup; initCardPopup registers it under type 7. Rows
     * that are not clickable are drawn in grey, and only the checked row shows the tick.
     */
    @LayoutId(id = R.layout.item_ym_fundgroup_bank_card)
    static class YMCardViewHolder extends BaseMultiRecyclerViewHolder<CardWrapper<YMCardWrapper>> {

        @BindView(R.id.iv_logo)
        ImageView mIvLogo;
        @BindView(R.id.tv_card)
        TextView mTvCard;
        @BindView(R.id.iv_not_support_fundgroup)
        PYTextView mIvNotSupportFundgroup;
        @BindView(R.id.tv_card_limit)
        TextView mTvCardLimit;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;

        YMCardViewHolder(View itemView, int type) {
            super(itemView, type);
            // This binding is done by the generated ViewBinding class for this holder.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(CardWrapper<YMCardWrapper> data, int position) {
            BankCardIconManager.loadBankIcon(mIvLogo, data.getBankImage(), data.getIconResid());
            mTvCard.setText(data.getName());
            mTvCardLimit.setText(data.getDesc());
            ViewUtil.setViewsVisible(data.isChecked() ? View.VISIBLE : View.GONE, mIvCheck);
            mTvCard.setTextColor(data.isClickable() ? UIHelper.getColor(R.color.common_black) : UIHelper.getColor(R.color.color_gray));
            mTvCardLimit.setTextColor(data.isClickable() ? UIHelper.getColor(R.color.color_black2) : UIHelper.getColor(R.color.color_gray));
        }
    }

    /**
     * The first call builds the popup, registers the row type, adds one page and installs the
     * listeners; later calls reuse page 0. The default card is the newly added card if it is in
     * the list, else the first clickable card, else none.
     */
    private void initCardPopup(List<YMCardInfo> ymCardInfos) {
        CardPageInfo cardPageInfo;
        if (mPopupSelectCard == null) {
            mPopupSelectCard = new PopupSelectCard(getContext());
            mPopupSelectCard.setOnNewCardAddSuccessListener(new OnNewCardAddSuccessListener() {
                @Override
                public void onNewCardAddSuccess(MyCard newCard) {
                    // Only a non-null new card triggers a reload; its number is kept so that the
                    // reload selects it.
                    if (newCard != null) {
                        mAddedNewCardNo = newCard.getBANK_CARD_NO();
                        loadBankCards();
                    }
                }
            });
            mPopupSelectCard.registerViewHolder(YMCardViewHolder.class, 7);
            cardPageInfo = new CardPageInfo();
            mPopupSelectCard.addPage(cardPageInfo);
            mPopupSelectCard.setOnSelectCardEventListener(new PopupSelectCard.OnSelectCardEventListener() {
                @Override
                public boolean onCardSelected(ICard card, int pagePosition, PopupSelectCard detector) {
                    // Only cards of row type 7 change the selection, but the popup is dismissed
                    // for any card tapped.
                    if (card.getAction() == 7 && card instanceof CardWrapper) {
                        onSelectedCard((YMCardWrapper) ((CardWrapper) card).getCard());
                    }
                    mPopupSelectCard.dismiss();
                    return false;
                }
            });
        } else {
            cardPageInfo = mPopupSelectCard.getPage(0);
        }
        cardPageInfo.setAddNewCard(true);

        List<ICard> cardList = new ArrayList<>();
        YMCardWrapper defaultCard = null, wrapper;
        for (YMCardInfo ymCardInfo : ymCardInfos) {
            wrapper = new YMCardWrapper(ymCardInfo);
            cardList.add(new CardWrapper(wrapper));

            // The new card overrides an earlier default. With rows A (not clickable), B
            // (clickable) and C (the new card), B is chosen first and then replaced by C. If C
            // never appears, mAddedNewCardNo stays set for the next reload.
            if (StringUtil.noEmpty(mAddedNewCardNo) && TextUtils.equals(mAddedNewCardNo, ymCardInfo.getBankCardNo())) {
                defaultCard = wrapper;
                mAddedNewCardNo = null;
            }
            if (defaultCard == null && wrapper.isClickable()) {
                defaultCard = wrapper;
            }
        }

        cardPageInfo.setCards(cardList);
        mPopupSelectCard.notifyDataSetChanged();
        // Applying the default calls onSelectedCard, which marks the card in the popup and updates
        // the screen; a list with no clickable and no new card gives null and the no-card state.
        onSelectedCard(defaultCard);
    }

    /**
     * This relies on mSelectedCard being set, which holds because submit is enabled only while a
     * card is selected. A card without a payment method id must be bound before the password step.
     */
    private void checkHasBindYMCard() {
        if (TextUtils.isEmpty(mSelectedCard.getPaymentMethodId())) {
            showSignCardPopup();
            return;
        }
        showTradePwdDlg();
    }

    private void showSignCardPopup() {
        // The popup is built once with the first card and its success listener, and each later
        // show passes the card that is selected now.
        if (mPopupYMBind == null) {
            mPopupYMBind = PopupYMBind.handle(getContext(), mSelectedCard);
            mPopupYMBind.setOnBindSuccessListener(new PopupYMBind.OnBindSuccessListener() {
                @Override
                public void onSuccess(YMCardInfo ymCardInfo) {
                    showTradePwdDlg();
                }
            });
        }
        mPopupYMBind.showPopupWindow(mSelectedCard);
    }

    private void showTradePwdDlg() {
        // The password dialog's result feeds the buy request with the SMS value, password and
        // random key it returns.
        PayManager.pay(PYQGPRollInActivity.this, new PayManager.PayListener() {
            @Override
            public void payListener(String sms, String payFieldone, String payPwd, String randomKey, String payFieldTwo) {
                buyYMWallet(sms, payPwd,randomKey);
            }
        });
    }

    public void onSubmitClicked() {
        // A user who is not logged in, or has no loaded user info, is sent to login and nothing is
        // submitted.
        if (!UserInfoManager.get().isLogin() || UserInfoManager.get().getUserInfo() == null) {
            ActivityLauncher.startToLoginActivity(getContext());
            return;
        }
        checkHasBindYMCard();
    }

    /**
     * The amount is read once here and captured by the callbacks, so tracking and the SMS flow use
     * this value even if the field changes later.
     */
    private void buyYMWallet(String smsCode, String payPwd,String randomKey) {
        String amount = etAmount.getNonFormatText().trim();
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .buyYMWallet(mSelectedCard.getPaymentMethodId(),amount,payPwd,smsCode,randomKey)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<BuyYMWallet>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<BuyYMWallet> buyYMWallet) {
                       if(buyYMWallet!=null){
                           //如果申购确认需要输入验证码
                           if (!TextUtils.isEmpty(buyYMWallet.getData().getNeedVerifyCode())
                                   && "1".equals(buyYMWallet.getData().getNeedVerifyCode())) {
                               showSmsDlg(buyYMWallet.getData().getOrderId(),amount);
                           } else {
                               SensorsTracker.fundBuyResultSucceed(FundConstant.CODE_TILL_PLUS, amount);
                               // rollInSuccess already finishes the activity, so the finish call
                               // after it ends the same screen.
                               rollInSuccess(buyYMWallet.getData().getResultMsg());
                               finish();
                           }
                       }
                    }

                    @Override
                    public void onFailure(ApiException ex, int code, String error) {
                        // Code 1129 is tracked as in progress and shows the process screen; any
                        // other code is tracked as failed, handled by the default listener and
                        // followed by the failure screen. The activity finishes in both cases.
                        if (code == 1129) {
                            SensorsTracker.fundBuyResultProcess(FundConstant.CODE_TILL_PLUS, amount, error);
                            rollInProcess(error);
                        } else {
                            SensorsTracker.fundBuyResultFailed(FundConstant.CODE_TILL_PLUS, amount, error);
                            super.onFailure(ex, code, error);
                            PYQGPRollFailActivity.startIn(PYQGPRollInActivity.this,error);
                        }
                        finish();
                    }
                });
    }


    /**
     * The message shows the card's bank name and last four digits; for card number "6222001234"
     * the tail is "1234", and an empty number gives an empty tail. The phone field is filled with
     * the card's bound phone and then disabled.
     */
    private void showSmsDlg(String orderId,String amount) {
        //弹出短信验证页面
        PopupSmsCode popupSmsCode = new PopupSmsCode(this);

        String cardNo = mSelectedCard.getBankCardNo();
        String cardPart = TextUtils.isEmpty(cardNo) ? "" : cardNo.substring(cardNo.length() - 4);
        popupSmsCode.setContent(String.format("应银行支付要求，支付需要验证信息，请确认您输入的手机号为%1$s（尾号%2$s）的银行卡预留手机号。", mSelectedCard.getBankName(), cardPart));
        popupSmsCode.setBindPhone(mSelectedCard.getBindPhone());

        popupSmsCode.setTitle("申购认证");
        popupSmsCode.setListener(new PopupSmsCode.Listener() {
            @Override
            public void onGetCodeClicked() {
                // A resend restarts the countdown when it succeeds and stops it when it fails, so
                // the user can ask again.
                RetrofitClient.getRestful().create(TillPlusApi.class)
                        .resendVerifyCodeWallet(orderId)
                        .compose(normalNetworkTrans())
                        .subscribe(new OnResponseListener<ObjectData<SingleStringData>>(getLoadingDialogHandler()) {
                            @Override
                            public void onNext(ObjectData<SingleStringData> singleStringDataObjectData) {
                                UIHelper.toast(singleStringDataObjectData.getErrorMessage());
                                //开始倒计时
                                popupSmsCode.startCountDown();
                            }

                            @Override
                            public void onFailure(ApiException ex, int code, String error) {
                                UIHelper.toast(error);
                                //停止倒计时
                                popupSmsCode.stopCountDown();
                            }
                        });

            }

            @Override
            public void onConfirmClicked(String smsCode) {
                confirmBuy(orderId,smsCode,amount);
            }
        });
        // The countdown starts as soon as the dialog opens, before any resend is requested.
        popupSmsCode.startCountDown();
        popupSmsCode.showPopupWindow(false);
        popupSmsCode.setEdPhoneDisable();
    }

    /**
     * Success leads to rollInSuccess, which closes this screen. Every failure is tracked as
     * failed, and code 1129 shows the process screen where other codes show the failure screen.
     */
    private void confirmBuy(String oid,String smsCode,String amount){
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .confirmYMWallet(oid,smsCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<ConfirmYMWallet>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<ConfirmYMWallet> data) {
                        SensorsTracker.fundBuyResultSucceed(FundConstant.CODE_TILL_PLUS, amount);
                        rollInSuccess(data.getData().getResultMsg());
                    }

                    @Override
                    public void onFailure(ApiException ex, int code, String error) {
                        SensorsTracker.fundBuyResultFailed(FundConstant.CODE_TILL_PLUS, amount, error);
                        if (code == 1129) {
                            rollInProcess(error);
                        } else {
                            super.onFailure(ex, code, error);
                            PYQGPRollFailActivity.startIn(PYQGPRollInActivity.this,error);
                        }
                    }
                });
    }

    /**
     * The success screen gets the amount currently in the field, the bank name and the last four
     * digits of the card number, or the number as it is when it is empty.
     */
    private void rollInSuccess(String text) {
        PYQGPRollInSuccessActivity.TillPlusOption option = new PYQGPRollInSuccessActivity.TillPlusOption();
        option.setAmount(etAmount.getNonFormatText().trim());
        option.setBankName(mSelectedCard.getBankName());
        String cardNo = mSelectedCard.getBankCardNo();
        option.setCardNumber(TextUtils.isEmpty(cardNo) ? cardNo : cardNo.substring(cardNo.length() - 4));
        ActivityLauncher.startToTillPlusRollInSuccessActivity(this,option);
        finish();
    }


    /**
     * Shows the in-process screen with the server's message; this method does not close the
     * current screen itself.
     */
    private void rollInProcess(String text) {
        ActivityLauncher.startToTillPlusRollInProcessActivity(this,
                new PYQGPRollInProcessActivity.Option().setText(text));
    }
}
