/*
 * Shows one bound fund bank card and lets the user edit it: branch bank (a province and city
 * picker, then a branch picker), phone, payment-method id, group service, card exchange and
 * account closing. The card arrives in a CardModifyOption; onInitView fills the views, then starts
 * two independent network checks whose results decide whether the exchange row is visible and
 * clickable. Every @OnClick handler first calls checkInSalesAndToast, so a card whose STATUS is
 * "3" blocks all edits. Picker choices are held in mProvinceSelected and mCitySelected until the
 * branch picker submits them, and EventBus events are both received here and posted after changes.
 */
package com.belvitix.fund.activity.fund.card;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.eventbus.FinishEvent;
import com.belvitix.fund.eventbus.FundCancelEvent;
import com.belvitix.fund.eventbus.MyCardsEvent;
import com.belvitix.fund.eventbus.UpdateCardDetailEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.BankCardExchangeSwitch;
import com.belvitix.fund.model.ChangeCardStateModel;
import com.belvitix.fund.model.ExchangeCardAccountBean;
import com.belvitix.fund.model.FundDeposit;
import com.belvitix.fund.model.FundProvinceCity;
import com.belvitix.fund.model.FundSalesAccountBean;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Helpers such as getActivityOption, addRequest, normalNetworkTrans and isActivityAlive are not
 * defined in this class and come from BaseActivity or its ancestors.
 */
public class CardModifyActivity extends BaseActivity {

    @BindView(R.id.bg_white)
    ImageView mBgWhite;
    @BindView(R.id.rl_bank_bg)
    RelativeLayout mRlBankBg;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_card_number_part_1)
    TextView mTvCardNumberPart1;
    @BindView(R.id.tv_card_number_part_2)
    TextView mTvCardNumberPart2;
    @BindView(R.id.tv_card_number_part_3)
    TextView mTvCardNumberPart3;
    @BindView(R.id.tv_card_number_part_4)
    TextView mTvCardNumberPart4;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_deposit_bank)
    TextView mTvDepositBank;
    @BindView(R.id.ll_bank)
    RelativeLayout mLlBank;
    @BindView(R.id.id_open_group_right)
    TextView tvGroupOpenState;
    @BindView(R.id.ll_open_group)
    RelativeLayout mRlOpenGroup;
    @BindView(R.id.tv_fund_change_card_state)
    TextView tvChangeCardState;
    @BindView(R.id.rl_fund_change_card)
    RelativeLayout mChangeCardView;
    //无基金销户
    @BindView(R.id.tv_fund_sales_message)
    TextView mTvFundSalesMessage;
    @BindView(R.id.tv_fund_sales_account_state)
    TextView mTvFundSalesAccountState;
    @BindView(R.id.rl_fund_sales_account)
    RelativeLayout mRlFundSalesAccount;
    @BindView(R.id.tv_sales_more_info)
    TextView mTvFundSalesMoreInfo;
    @BindView(R.id.ll_sign_pay_id_layout)
    LinearLayout mSignPayIdLayout;

    /**
     * Province and city confirmed in the first picker, read later by the branch picker's submit,
     * so both must be set before modifyCardDepositInfo runs; either becomes "" when its list was
     * empty.
     */
    private String mProvinceSelected;
    private String mCitySelected;
    /**
     * Province names and, at the same index, that province's city list; both stay null until
     * loadProvinceInfo succeeds, after which taps reuse them without another request.
     */
    private List<String> mProvinces;
    private List<List<String>> mCities;
    /**
     * Launch options; onInitView finishes the screen when they or their card are absent, so later
     * handlers call getCard() without null checks.
     */
    private CardModifyOption mCardModifyOption;
    /**
     * Same card as mCardModifyOption.getCard(), kept for the change-card state request.
     */
    private MyCard card;
    /**
     * Latest change-card state from the server; stays null until that request succeeds, and while
     * null the exchange route is given an empty apply number and status.
     */
    private ChangeCardStateModel changeCardStateModel;


    @Override
    protected void onInitView(View rootView) {
        // Registration comes before the early finish() calls so that onDestroy, which always
        // unregisters, has a matching registration even when the screen closes at once.
        EventBusUtil.register(this);
        mCardModifyOption = getActivityOption(CardModifyOption.class);
        if (mCardModifyOption == null) {
            finish();
            return;
        }
        MyCard card = mCardModifyOption.getCard();
        if (card == null) {
            finish();
            return;
        }
        this.card = card;
        bindCardView(card);

        // Static views are set before the asynchronous calls; updateUI reads STATUS, isOpen and
        // canBind straight from the card.
        initMoreInfoAboutSalesFundAccount();
        updateUI();
        // The two requests run independently: this one sets the exchange row's text and
        // clickability, the next one its visibility.
        getChangeCardState();
        bankCardExchangeSwitch();


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_card_info;
    }

    @Override
    public void onHandleIntent(Intent data) {
    }

    /**
     * The deposit bank name is shown only when the card's exchange bank code is valid; otherwise a
     * prompt to add deposit info is shown.
     */
    private void bindCardView(MyCard card) {
        if (card.isExchangeBankCodeValid()) {
            mTvDepositBank.setText(card.getBANK_NAME());
        } else {
            mTvDepositBank.setText(getString(R.string.add_deposit_info));
        }
        mRlBankBg.setBackground(BankIconConstant.getIconBackgroundDrawable(card.getBANK_SIMPLE_NAME()));
        mTvBankName.setText(card.getCHANNEL_NAME());
        try {
            // The number is masked to its first and last four characters, e.g. 1234567890123456
            // shows as 1234 **** **** 3456; a null number or one shorter than four characters
            // throws before any part is set, and the catch leaves all four views unchanged.
            mTvCardNumberPart1.setText(card.getBANK_CARD_NO().substring(0, 4));
            mTvCardNumberPart2.setText("****");
            mTvCardNumberPart3.setText("****");
            mTvCardNumberPart4.setText(card.getBANK_CARD_NO().substring(card.getBANK_CARD_NO().length() - 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The icon call gets the card's image plus a local resource chosen by the bank short name.
        BankCardIconManager.loadBankIcon(mIvIcon, card.getBankImage(), BankIconConstant.getIconResource(card.getBANK_SIMPLE_NAME()));
    }

    /**
     * Starts the two-step branch selection; province data is fetched only while the cache is
     * empty, so later taps open the picker at once.
     */
    @OnClick(R.id.ll_bank)
    void chooseDepositInfo() {
        if (checkInSalesAndToast()) return;
        if (mProvinces != null && mCities != null) {
            showProvinceAndCityPicker(mProvinces, mCities);
        } else {
            loadProvinceInfo();
        }
    }

    /**
     * Asks the group API for the card's change-card state. Called from onInitView and again on
     * each UpdateCardDetailEvent; returns early if no card is held.
     */
    private void getChangeCardState() {
        if (card == null) return;
        RetrofitClient.getRestful()
                .create(YMFundGroupApis.class)
                .getChangeCardState(card.getBANK_CARD_NO())
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<ChangeCardStateModel>>(this, false, true) {
                    @Override
                    public void onNext(ObjectData<ChangeCardStateModel> data) {
                        // A reply can arrive after the screen is gone, so view updates are skipped
                        // then.
                        if (!isActivityAlive()) return;
                        if (data != null && data.getData() != null) {
                            changeCardStateModel = data.getData();
                            // An empty state message keeps whatever text the row already shows.
                            if (TextUtil.isNotEmptyWithNull(changeCardStateModel.getStateMsg()))
                                tvChangeCardState.setText(changeCardStateModel.getStateMsg());
                            // When changing is not allowed the row is made unclickable and its
                            // trailing drawable removed, so it no longer looks tappable.
                            if (changeCardStateModel.canGotoChangeCard()) {
                                mChangeCardView.setClickable(true);
                            } else {
                                mChangeCardView.setClickable(false);
                                tvChangeCardState.setCompoundDrawables(null, null, null, null);
                            }
                        } else {
                            UIHelper.toast(getResources().getString(R.string.api_error_msg));
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String message) {
                        if (!isActivityAlive()) return;
                        // On failure the row is also made unclickable, and the server message, or
                        // a generic error when empty, is toasted.
                        mChangeCardView.setClickable(false);
                        UIHelper.toast(TextUtil.isNotEmptyWithNull(message) ? message : getResources().getString(R.string.api_error_msg));
                    }
                });
    }

    /**
     * Request code 101 has to come back as the result code for onActivityResult to react.
     */
    @OnClick(R.id.ll_modify_phone)
    void modifyPhone() {
        if (checkInSalesAndToast()) return;
        ActivityLauncher.startToCardPhoneModifyActivity(getContext(), new CardPhoneModifyActivity.CardPhoneModifyOption()
                .setMyCard(mCardModifyOption.getCard()).setRequestCode(101));
    }

    /**
     * Request code 103 has to come back as the result code for the group row to be updated.
     */
    @OnClick(R.id.ll_open_group)
    void openGroupService() {
        if (checkInSalesAndToast()) return;
        ActivityLauncher.startToCardOpenGroupServiceActivity(getContext(), new CardOpenGroupServiceActivity.CardOpenGroupServiceOption()
                .setMyCard(mCardModifyOption.getCard()).setRequestCode(103));
    }

    /**
     * Request code 102 has to come back as the result code for the success toast.
     */
    @OnClick(R.id.ll_modify_pay_id)
    void modifyPayId() {
        if (checkInSalesAndToast()) return;
        ActivityLauncher.startToCardPaymentMethodIdModifyActivity(getContext(),
                new CardPaymentMethodIdModifyActivity.PaymentMethodIdOption().setMyCard(mCardModifyOption.getCard()).setRequestCode(102));
    }

    /**
     * Exchange is not opened directly; a server eligibility check runs first.
     */
    @OnClick(R.id.rl_fund_change_card)
    void peerExchange() {
        if (checkInSalesAndToast()) return;
        checkCanExChangeCard();
    }

    /**
     * Sends card number, bank name id, money account and the fixed version tag "v2" to the
     * eligibility check.
     */
    void checkCanExChangeCard() {
        RetrofitClient.getRestful()
                .create(FundApis.class)
                .canCardExchange(mCardModifyOption.getCard().getBANK_CARD_NO()
                        , mCardModifyOption.getCard().getBANK_NAME_ID()
                        , mCardModifyOption.getCard().getMONEY_ACCOUNT()
                        , "v2")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<ExchangeCardAccountBean>>(getContext(), false, true) {
                    @Override
                    public void onNext(ObjectData<ExchangeCardAccountBean> data) {
                        // A null response or payload is silently ignored.
                        if (data == null || data.getData() == null) return;
                        ExchangeCardAccountBean bean = data.getData();
                        // Both flags must be exactly "0" to proceed; e.g. onWayFlag "1" with
                        // fixedFlag "0" goes to the dialog with the in-progress message, and null
                        // flags also go to the dialog.
                        if ("0".equals(bean.getFixedFlag()) && "0".equals(bean.getOnWayFlag())) {
                            UserInfo userInfo = UserInfoManager.get().getUserInfo();
                            MyCard card = mCardModifyOption.getCard();
                            // Opens the React Native exchange flow with the user's real name and
                            // id card and the card's short name, number and channel id; apply
                            // number and status come from changeCardStateModel when it has loaded.
                            RnRouter.gotoBankExchange(
                                    getContext(),
                                    userInfo.getRealName(), userInfo.getRealIDCard(),
                                    card.getBANK_SIMPLE_NAME(), card.getBANK_CARD_NO(),
                                    card.getCHANNEL_ID(), changeCardStateModel != null ? changeCardStateModel.getApplyNo() : "",changeCardStateModel != null ? changeCardStateModel.getApplyStatus() : "");
                        } else {
                            showCanNoExchangeCardDialog(bean);
                        }
                    }
                });
    }
    /**
     * Closing is a chain: checkCanSales, then the trade password dialog, then startSalesWidthAPI.
     */
    @OnClick(R.id.rl_fund_sales_account)
    void salesAccount() {
        if (checkInSalesAndToast()) return;
        checkCanSales();
    }

    /**
     * Delivered on the main thread; each posted UpdateCardDetailEvent refetches the change-card
     * state and so refreshes the exchange row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCardDetailEvent(UpdateCardDetailEvent event) {
        getChangeCardState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs the result code to equal the request code, e.g. 103 sent by
        // openGroupService and 103 returned; any other pair is ignored.
        if (requestCode == 101 && resultCode == 101) {
            // After a phone change the fund cards held by UserInfoManager are updated.
            UserInfoManager.get().updateFundCards(null);
            UIHelper.toast("签约已成功");
        } else if (requestCode == 103 && resultCode == 103) {
            tvGroupOpenState.setText("已开通");
            tvGroupOpenState.setCompoundDrawables(null, null, null, null);
            mRlOpenGroup.setEnabled(false);
            // Setting isOpen to "1" on the card keeps later updateUI calls consistent with the
            // opened state shown here.
            mCardModifyOption.getCard().setIsOpen("1");
            UIHelper.toast("开通已成功");
        } else if (requestCode == 102 && resultCode == 102) {
            UIHelper.toast("签约已成功");
        }
    }


    /**
     * Fetches provinces and builds parallel lists so mCities index i holds the cities of
     * mProvinces index i, which the linked picker needs. A null or empty reply leaves both fields
     * null, so the next tap retries.
     */
    private void loadProvinceInfo() {
        addRequest(RequestManager.get().getFundProvinceInfo(new SimpleResponseResultListener<List<FundProvinceCity>>() {
            @Override
            public void onSuccess(List<FundProvinceCity> data) {
                if (data == null || data.size() == 0) return;
                mProvinces = new ArrayList<>();
                mCities = new ArrayList<>();
                for (FundProvinceCity provinceCity : data) {
                    mProvinces.add(provinceCity.getPROVINCE_NAME());
                    mCities.add(provinceCity.getCITY_LIST());
                }
                showProvinceAndCityPicker(mProvinces, mCities);
            }
        }), true);
    }


    /**
     * 省市二级联动
     */
    private void showProvinceAndCityPicker(List<String> provinces, List<List<String>> cities) {
        // The picker's first column is the province list; the second shows the city list of the
        // chosen province.
        final int bgColor = getResources().getColor(R.color.colorPrimary);
        // 条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 indexes provinces and option2 that province's cities; e.g. options1 2
                // and option2 0 give the first city of the third province. Empty lists give "" and
                // no branch lookup follows.
                if (provinces.size() > 0) {
                    mProvinceSelected = provinces.get(options1);
                } else {
                    mProvinceSelected = "";
                }
                if (provinces.size() > 0 && cities.size() > 0) {
                    mCitySelected = cities.get(options1).get(option2);
                } else {
                    mCitySelected = "";
                }
                LogHelper.trace(TAG, "选择结果：省份 = " + mProvinceSelected + "，城市 = " + mCitySelected);

                //获取具体开户信息
                if (!TextUtils.isEmpty(mCitySelected)) {
                    loadCardDepositInfo(mCitySelected);
                }
            }
        })
                .setTitleText("选择省市")
                .setTitleColor(Color.BLACK)
                .setCancelText("取消")
                .setSubmitText("下一步")
                .setCancelColor(bgColor)
                .setSubmitColor(bgColor)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2f)
                .build();
        // Passing two lists links the second column to the first column's selection.
        pvOptions.setPicker(provinces, cities);//二级选择器
        pvOptions.show();
    }

    /**
     * 加载开户行信息
     */
    private void loadCardDepositInfo(String address) {
        // Looks up branches of the card's bank, by bank name id, in the chosen city; a null or
        // empty reply toasts that no branch info exists and stops.
        final MyCard card = mCardModifyOption.getCard();
        addRequest(RequestManager.get().getFundDepostiInfo(card.getBANK_NAME_ID(), address, new SimpleResponseResultListener<List<FundDeposit>>() {
            @Override
            public void onSuccess(List<FundDeposit> data) {
                if (data == null || data.size() == 0) {
                    UIHelper.toast(StringUtil.getString(R.string.fund_no_deposit_info));
                    return;
                }
                showDepositPicker(data);
            }
        }), true);
    }

    /**
     * 开户行选择器
     */
    private void showDepositPicker(List<FundDeposit> data) {
        // Each branch's display value maps to its type; duplicate display values keep only the
        // last type, because HashMap.put overwrites.
        final List<String> depositValues = new ArrayList<>();
        final Map<String, String> depositMap = new HashMap<>();
        for (FundDeposit deposit : data) {
            depositValues.add(deposit.getPARA_VALUE());
            depositMap.put(deposit.getPARA_VALUE(), deposit.getPARA_TYPE());
        }
        final int bgColor = getResources().getColor(R.color.colorPrimary);
        // 条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The chosen display value and its mapped type are sent with the saved province
                // and city; a missing type makes modifyCardDepositInfo stop.
                String depositInfo = depositValues.size() > 0 ? depositValues.get(options1) : "";
                modifyCardDepositInfo(mProvinceSelected, mCitySelected, depositInfo, depositMap.get(depositInfo));
            }
        })
                .setTitleText("选择支行")
                .setTitleColor(Color.BLACK)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setCancelColor(bgColor)
                .setSubmitColor(bgColor)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f)
                .build();
        pvOptions.setPicker(depositValues);
        pvOptions.show();
    }

    /**
     * 修改银行卡信息
     */
    private void modifyCardDepositInfo(String province, String city, final String bankName, String type) {
        // All four values must be non-empty; otherwise the change is only logged and dropped, with
        // no message to the user.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(type)) {
            LogHelper.trace(TAG, "选择的省市、支行参数不能为空");
            return;
        }
        final MyCard card = mCardModifyOption.getCard();
        // Sends channel id, card number, deposit name and channel name along with the new type,
        // province, city and branch name.
        addRequest(RequestManager.get().modifyFundCardDepositInfo(card.getCHANNEL_ID(), card.getBANK_CARD_NO(),
                card.getDEPOSIT_NAME(), card.getCHANNEL_NAME(), type, province, city, bankName, new SimpleResponseResultListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Cancel-fund mode posts FundCancelEvent and closes without a toast;
                        // normal mode toasts the server's reply, stays open and posts a
                        // FinishEvent tagged "fund_add_card". Both show the new branch and update
                        // the fund cards.
                        if (mCardModifyOption.getType() == CardModifyOption.Type.TYPE_CANCEL_FUND) {
                            mTvDepositBank.setText(bankName);
                            UserInfoManager.get().updateFundCards(null);
                            EventBusUtil.post(new FundCancelEvent());
                            finish();
                        } else {
                            UIHelper.toast(data);
                            mTvDepositBank.setText(bankName);
                            UserInfoManager.get().updateFundCards(null);
                            EventBusUtil.post(new FinishEvent("fund_add_card"));
                        }

                    }
                }), true);
    }

    /**
     * One-button information dialog with no follow-up action, shown when checkCanSales does not
     * report success.
     */
    private void showMessageDialog() {
        PYAlertDialog.create(getContext(), R.string.fund_sales_dialog_title, R.string.fund_sales_dialog_message, Gravity.CENTER_VERTICAL,
                new SimpleDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked() {
                        return true;
                    }
                })
                .setPositiveText(R.string.fund_sales_dialog_button)
                .show();
    }

    private void showCanNoExchangeCardDialog(ExchangeCardAccountBean bean) {

        String msg;

        //    - onWayFlag：【进行中交易】是否存在getOnWayFlag，1-存在，0-不存在
        //    - fixedFlag：【有效定投】是否存在getFixedFlag，1-存在，0-不存在
        if ("1".equals(bean.getOnWayFlag()) && "1".equals(bean.getFixedFlag())) {
            msg = "当前您暂无法进行业务操作，因您的银行卡存在“进行中”交易或有效定投。请您确保没有“进行中”交易，并终止所有定投后再继续操作。";
        } else if ("1".equals(bean.getOnWayFlag())) {
            msg = "当前您暂无法进行业务操作，因您的银行卡存在“进行中”交易。请您确保没有“进行中”交易后再继续操作。";
        } else {
            msg = "当前您暂无法进行业务操作，因您的银行卡存在有效定投。请您确保终止所有定投后再继续操作。";
        }

        PYAlertDialog.create(getContext(), R.string.fund_sales_dialog_title, msg, Gravity.CENTER_VERTICAL,
                new SimpleDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked() {
                        return true;
                    }
                })
                .setPositiveText("我知道了")
                .show();
    }

    private void showTradePwdDlg() {
        // Whatever the user enters is passed unchecked to startSalesWidthAPI.
        PYPasswordInputDialog.create(getContext(), R.string.input_trade_pwd, 0, 18,
                new InputDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked(String content) {
                        startSalesWidthAPI(content);
                        return true;
                    }
                }).show();
    }

    private void initMoreInfoAboutSalesFundAccount() {
        // Appends a coloured clickable span to the closing help text; tapping it opens the
        // account-closing guide in the app's web view.
        MultiSpanUtil.create(R.string.fund_sales_more_info)
                .append("点击这里")
                .setTextColor(UIHelper.getColor(R.color.fund_blue))
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PYWebViewLauncher.getRouter(getContext())
                                .setUrl(HttpUrlUtil.URL_H5_DESTROY_ACCOUNT_GUIDE())
                                .setTitle("安泰理财销户流程")
                                .start();
                    }
                })
                .into(mTvFundSalesMoreInfo);
    }

    /**
     * Derives row states from card fields only, so it can be rerun after a field changes, as
     * startSalesWidthAPI does.
     */
    private void updateUI() {
        // This block has no else, so it only ever adds the closing state and never clears it.
        if ("3".equals(mCardModifyOption.getCard().getSTATUS())) {
            mTvFundSalesMessage.setVisibility(View.VISIBLE);
            mTvFundSalesAccountState.setCompoundDrawables(null, null, null, null);
            mTvFundSalesAccountState.setText(R.string.fund_sales_state);
        }
        // An opened group service makes the row unclickable and drops its trailing drawable;
        // otherwise the state text is blanked.
        if ("1".equals(mCardModifyOption.getCard().getIsOpen())) {
            mRlOpenGroup.setClickable(false);
            tvGroupOpenState.setText("已开通");
            tvGroupOpenState.setCompoundDrawables(null, null, null, null);

        } else {
            tvGroupOpenState.setText("");
        }
        // The payment-id row is shown only when isOpen and canBind are both "1".
        if ("1".equals(mCardModifyOption.getCard().getIsOpen()) && "1".equals(mCardModifyOption.getCard().getCanBind())) {
            mSignPayIdLayout.setVisibility(View.VISIBLE);
        } else {
            mSignPayIdLayout.setVisibility(View.GONE);
        }
    }

    private void startSalesWidthAPI(String password) {
        // Submits the closing request with card number, channel id and the entered trade password.
        RetrofitClient.getRestful().create(FundApis.class).fundSalesAccount(mCardModifyOption.getCard().getBANK_CARD_NO(),
                mCardModifyOption.getCard().getCHANNEL_ID(), password).compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundSalesAccountBean>>(getContext(), false, true) {
                    @Override
                    public void onNext(ObjectData<FundSalesAccountBean> data) {
                        // A missing payload or IS_SUCCESS counts as a failure. When the
                        // request succeeds, the card is marked as closing ("3"), which locks every
                        // edit action through checkInSalesAndToast.
                        if (data.getData() != null && "1".equals(data.getData().getIS_SUCCESS())) {
                            mCardModifyOption.getCard().setSTATUS("3");
                            updateUI();
                            EventBusUtil.post(new MyCardsEvent());
                            UIHelper.toast(getString(R.string.fund_sales_submit_succeed));
                        } else {
                            UIHelper.toast(data.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        // The base listener handles the failure first, then the message is toasted
                        // as well.
                        super.onFailure(e, code, msg);
                        UIHelper.toast(msg);
                    }

                });
    }

    private void checkCanSales() {
        RetrofitClient.getRestful().create(FundApis.class)
                .canCardSales(mCardModifyOption.getCard().getBANK_CARD_NO()).compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundSalesAccountBean>>(getContext(), false, true) {
                    @Override
                    public void onNext(ObjectData<FundSalesAccountBean> data) {
                        // Only an IS_SUCCESS of "1" moves on to the password dialog; anything
                        // else, including a missing payload, shows the information dialog.
                        if (data.getData() != null && "1".equals(data.getData().getIS_SUCCESS())) {
                            showTradePwdDlg();
                        } else {
                            showMessageDialog();
                        }
                    }
                });
    }

    /**
     * Guard shared by all click handlers: when STATUS is "3" it toasts and returns true, and the
     * caller returns without acting.
     */
    private boolean checkInSalesAndToast() {
        boolean inSales = "3".equals(mCardModifyOption.getCard().getSTATUS());
        if (inSales) {
            UIHelper.toast(R.string.fund_sales_in_sales_toast);
        }
        return inSales;
    }

    /**
     * Reads the exchange switch: "1" shows the exchange row, "0" hides it, and any other value or
     * missing data leaves the current visibility.
     */
    private void bankCardExchangeSwitch() {
        RetrofitClient.getRestful().create(FundApis.class)
                .bankCardExchangeSwitch()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<BankCardExchangeSwitch>>(getContext(), false, false) {
                    @Override
                    public void onNext(ObjectData<BankCardExchangeSwitch> data) {
                        // Skips view updates once the screen is finishing or destroyed.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }

                        if (data != null && data.getData() != null && "1".equals(data.getData().getCardSwitch())) {
                            mChangeCardView.setVisibility(View.VISIBLE);
                        } else if (data != null && data.getData() != null && "0".equals(data.getData().getCardSwitch())) {
                            mChangeCardView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Login changes need no action on this screen.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made at the start of onInitView.
        EventBusUtil.unregister(this);
    }

    /**
     * Carries the card and the mode into the screen; the setters return this so calls can be
     * chained.
     */
    public static class CardModifyOption extends BaseActivityOption<CardModifyOption> {
        /**
         * Source-retained int constants: TYPE_CANCEL_FUND makes a successful branch change close
         * the screen, TYPE_NORMAL keeps it open.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int TYPE_NORMAL = 1;
            int TYPE_CANCEL_FUND = 2;
        }

        private MyCard mMyCard;

        /**
         * Normal mode is used when setType is never called.
         */
        private int type = Type.TYPE_NORMAL;

        /**
         * Package-private; onInitView finishes the screen if this returns null, so the rest of the
         * activity relies on it being set.
         */
        MyCard getCard() {
            return mMyCard;
        }

        public CardModifyOption setCard(MyCard myCard) {
            this.mMyCard = myCard;
            return this;
        }

        int getType() {
            return type;
        }

        public CardModifyOption setType(int type) {
            this.type = type;
            return this;
        }
    }
}
