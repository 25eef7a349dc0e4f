/*
 * Screen that sets up or edits a recurring money-use plan: an amount, a bank card, a day of the
 * month and an optional end date, all sent to the server. FundGroupAipOption picks the mode; in
 * edit mode, initView pre-fills the form and onGetAssetInfo reselects the plan's card. The text
 * watchers, the card popup and the day picker each call checkTips, which keeps canSubmit and the
 * button colour in step. Submitting runs addPlan, then the card-binding popup if needed, then the
 * PayManager password step. Its result goes to add or editAip; both open the result screen, and on
 * success they post a list-update event and close.
 */
package com.belvitix.fund.activity.financing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.cashaccount.PYFundTillPlusActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.AddCardSucceedEvent;
import com.belvitix.fund.eventbus.UseMoneyListUpdateEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.ContractDataInfo;
import com.belvitix.fund.model.SucceedBean;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.TillPlusCardWrapper;
import com.belvitix.fund.model.ymmodel.YMAssetsInfo;
import com.belvitix.fund.model.ymmodel.YMBankCardInfo;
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
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.CashierInputFilter;
import com.belvitix.fund.util.DateTimeHelper;
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.popup.PopupTextAction;
import com.belvitix.fund.widget.popup.PopupYMBind;
import com.belvitix.fund.widget.popup.selectcard.CardPageInfo;
import com.belvitix.fund.widget.popup.selectcard.CardWrapper;
import com.belvitix.fund.widget.popup.selectcard.ICard;
import com.belvitix.fund.widget.popup.selectcard.PopupSelectCard;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.dialog.DialogButtonClickListener;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PYUseMoneyAddPlanActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener, OnOptionsSelectListener {

    /**
     * Mirrors the add button's colour: true only while the button is blue. checkTips and
     * setAddBtnBgGray change it together with the background, and addPlan reads it as the final
     * gate.
     */
    private boolean canSubmit = false;
    @BindView(R.id.et_input_money)
    EditText mEtInputMoney;
    @BindView(R.id.iv_clean)
    ImageView mIvClean;
    @BindView(R.id.et_plan_name)
    EditText mEtPlanName;
    @BindView(R.id.tv_edit)
    TextView mIvEdit;
    @BindView(R.id.tv_select_bank_card)
    TextView mTvSelectBankCard;
    @BindView(R.id.tv_select_bank_card_msg)
    TextView mTvSelectBankCardMsg;
    @BindView(R.id.tv_select_date)
    TextView mTvSelectDate;
    @BindView(R.id.tv_select_end_date)
    TextView mTvSelectEndDate;
    @BindView(R.id.tv_total_per_month_des)
    TextView mTvTotalPerMonthDes;
    @BindView(R.id.tv_date_des)
    TextView mTvDateDes;
    @BindView(R.id.tv_aip_rule)
    TextView mTvAipRule;
    @BindView(R.id.ll_product)
    LinearLayout mLlProduct;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    /**
     * Created lazily by onGetAssetInfo on the first card response and reused on later reloads.
     */
    private PopupSelectCard mPopupSelectCard;
    private PopupYMBind mPopupYMBind;
    private PopupTextAction mTextAction;
    /**
     * Read from the launching intent in onHandleIntent; its isEdit flag switches the whole screen
     * between a new plan and an edited one.
     */
    private FundGroupAipOption option;
    /**
     * The card used for submission. It is set only through onSelectedCard, and addPlan does
     * nothing while it is null.
     */
    private YMCardInfo mSelectedCard;
    private TimePickerView mEndDatePickerView;
    /**
     * Card label shown in the card row; checkTips treats an empty value as no card chosen.
     */
    private String bankNameAndNumber;
    /**
     * Day of the month as a 1-based string, e.g. "5" for the fifth. It is sent to the server and
     * also preselects the picker.
     */
    private String sendDay;
    /**
     * Together with interval, set from the picker's first column in onOptionsSelect, or taken from
     * the option when editing.
     */
    private String intervalTimeUnit;
    private String interval;
    /**
     * Date label shown in the date row; checkTips requires it to be non-empty.
     */
    private String selectData;
    private List<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    //每月的1日～28日
    private ArrayList<String> options2Sub1List = new ArrayList<>();
    /**
     * Last non-empty bank list from the server. While it is null or empty, tapping the card row
     * offers to open the service instead of showing the card popup.
     */
    private List<YMBankCardInfo> bankCardInfos;
    /**
     * Set by AddCardSucceedEvent so that onResume reloads the cards; cleared once a card response
     * arrives.
     */
    private boolean isAddCard;
    /**
     * True once an end date is picked, or when editing a plan that already has one; submit then
     * reads the end date back from mTvSelectEndDate.
     */
    private boolean isSelectEndDate;
    /**
     * End date in the yyyyMMdd form sent to the server; stays null for a new plan if no end date
     * is picked.
     */
    private String endDateStr;
    // 赎回频率
    private String redeemPeriods = "0";
    /**
     * Fixed product name passed to createUseMoneyPlan; editAip does not send it.
     */
    private String fundName = "e钱包";

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_money_add_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive AddCardSucceedEvent; onDestroy undoes it.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Builds the picker data first, because initView reads options2Sub1List.size() to cap the
        // default send day.
        initPickerView();
        initEndTimePicker();
        option = getActivityOption(FundGroupAipOption.class);
        // Without launch options the screen closes.
        if (option == null) {
            finish();
        }
    }

    @Override
    protected void onInitView(View rootView) {
        initView();
        initEditHintTextSize();
        // Cards and agreement contracts load in parallel; each response checks isActivityAlive
        // before touching views.
        loadCards();
        loadContract();
        // Clicks on the add button go through ShakeClickUtils to addPlan, not through
        // onViewClicked.
        ShakeClickUtils.onClick(findViewById(R.id.tv_add), new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View v) {
                addPlan();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        config.setFitsSystemWindows(false);
        config.setTranslucentStatus(true);
        config.setDarkMode(false);
    }

    @OnClick({R.id.iv_clean, R.id.ll_select_card, R.id.ll_select_date, R.id.ll_select_end_date, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean://清除金额
                mEtInputMoney.setText("");
                break;
            case R.id.ll_select_card:
                // bankCardInfos stays null until a non-empty card list arrives, so this branch
                // also covers taps made before the first response.
                if (bankCardInfos == null || bankCardInfos.isEmpty()) {
                    showOpenEPService();
                    return;
                }
                if (mPopupSelectCard != null) {
                    mPopupSelectCard.show(0);
                }
                break;
            case R.id.ll_select_date:
                showPickerView();
                break;
            case R.id.ll_select_end_date:
                // The end-date picker is built in onHandleIntent by initEndTimePicker.
                mEndDatePickerView.show();
                break;
            case R.id.tv_edit:
                setUpPlanNameEditText();
                break;
            default:
                break;

        }
    }


    @Subscribe
    public void onEvent(AddCardSucceedEvent event) {
        // Only sets a flag; the cards are fetched in onResume when the user returns to this
        // screen.
        isAddCard = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAddCard is false on the first resume, so cards are not loaded a second time alongside
        // onInitView.
        if (isAddCard) {
            loadCards();
        }
    }

    private void addPlan() {
        // The checks run in order. A card must be chosen, the user must be logged in (otherwise
        // the login screen opens), and checkTips must have enabled the button. Only then does
        // payment begin.
        if (null == mSelectedCard)
            return;
        // 检查登录状态
        if (!UserInfoManager.get().isLogin() || UserInfoManager.get().getUserInfo() == null) {
            ActivityLauncher.startToLoginActivity(getContext());
            return;
        }

        if (!canSubmit) {
            return;
        }
        checkHasBindYMCard();
    }

    private void checkHasBindYMCard() {
        // An empty payment method id means the card is not bound yet, so the binding popup comes
        // first; bound cards go straight to the password step.
        if (TextUtils.isEmpty(mSelectedCard.getPaymentMethodId())) {
            showSignCardPopup();
        } else {
            showTradePwdDlg();
        }
    }


    private void showSignCardPopup() {
        // The popup is built once, with the card selected at that time; later calls only pass the
        // current card to showPopupWindow.
        if (mPopupYMBind == null) {
            mPopupYMBind = PopupYMBind.handle(getContext(), mSelectedCard);
            mPopupYMBind.setOnBindSuccessListener(new PopupYMBind.OnBindSuccessListener() {
                @Override
                public void onSuccess(YMCardInfo cardInfo) {
                    // After a successful bind, the flow continues to the password dialog using
                    // mSelectedCard.
                    if (!isActivityAlive()) return;

                    showTradePwdDlg();
                }
            });
        }
        mPopupYMBind.showPopupWindow(mSelectedCard);
    }

    private void showTradePwdDlg() {
        // PayManager collects the trade password. Its callback hands the token, trade password and
        // trade key to editAip or add, depending on the edit flag.
        PayManager.pay(this, new PayManager.PayListener() {
            @Override
            public void payListener(String safePwdToken, String msg, String tradePwd, String tradeKey, String phoneNo) {
                if (option.isEdit){
                    editAip(safePwdToken,tradePwd,tradeKey);
                }else {
                    add(safePwdToken, tradePwd, tradeKey);
                }
            }
        });
    }

    /**
     * Called with the PayManager token, trade password and trade key, which arrive in
     * safePwdToken, msg and tradePwd respectively and are forwarded in the positions shown below.
     */
    private void add(String safePwdToken, String msg, String tradePwd) {
        String inputMoney = mEtInputMoney.getText().toString().trim();
        String inputMoneyW;
        // Grouping commas are removed before sending, e.g. "12,500.00" becomes "12500.00". The
        // same string is later parsed for the result screen.
        if (inputMoney.contains(",")) {
            inputMoneyW = inputMoney.replace(",", "");
        } else {
            inputMoneyW = inputMoney;
        }
        PYUseMoneyPlanAddResultActivity.FundAipOption fundAipOption = new PYUseMoneyPlanAddResultActivity.FundAipOption();
        // The picker writes yyyy-MM-dd, and dropping the dashes gives yyyyMMdd. Without a pick,
        // endDateStr keeps its earlier value.
        if (isSelectEndDate) {
            endDateStr = mTvSelectEndDate.getText().toString().replaceAll("-", "");
        }
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .createUseMoneyPlan(mSelectedCard.getWalletId(), mEtPlanName.getText().toString().trim(), mSelectedCard.getPaymentMethodId(),
                        inputMoneyW, fundName, redeemPeriods, sendDay, endDateStr, msg, safePwdToken, tradePwd)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SucceedBean>>(this, false, false) {
                    @Override
                    public void onNext(ObjectData<SucceedBean> model) {
                        // Both callbacks return early once the screen is gone, because they launch
                        // activities and read fields.
                        if (!isActivityAlive()) return;

                        boolean aipSucceed = false;
                        // Success requires a response, its data and a true IS_SUCCESS flag;
                        // anything else is reported as a failure.
                        if (model != null && model.getData() != null && model.getData().getIS_SUCCESS()) {
                            aipSucceed = true;
                        }
                        fundAipOption.setAmount(Double.parseDouble(inputMoneyW)).setWarm(mSelectedCard.getTips())
                                .setSucceed(aipSucceed).setErrorMsg(model.getErrorMessage()).setAipTillPlus(true);
                        // The result screen opens whether or not the plan was created. Only on
                        // success are plan lists refreshed through the event bus and this screen
                        // closed, so after a failure the filled form stays available for a retry.
                        ActivityLauncher.startToUseMoneyPlanResultActivity(PYUseMoneyAddPlanActivity.this, fundAipOption);
                        if (aipSucceed) {
                            EventBusUtil.post(new UseMoneyListUpdateEvent());
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(ApiException e, int errorCode, String errorMsg) {
                        super.onFailure(e, errorCode, errorMsg);
                        // A request failure is shown on the result screen with the server's
                        // message, and this screen stays open.
                        if (!isActivityAlive()) return;

                        fundAipOption.setAmount(Double.parseDouble(inputMoneyW)).setWarm(mSelectedCard.getTips())
                                .setSucceed(false).setErrorMsg(errorMsg).setAipTillPlus(true);
                        ActivityLauncher.startToUseMoneyPlanResultActivity(PYUseMoneyAddPlanActivity.this, fundAipOption);
                    }
                });
    }

    /**
     * Same flow as add, but it updates the plan identified by option.planId, with the same
     * argument order from PayManager.
     */
    private void editAip(String safePwdToken, String msg, String tradePwd) {
        String inputMoney = mEtInputMoney.getText().toString().trim();
        if (inputMoney.contains(",")) {
            inputMoney = inputMoney.replace(",", "");
        }
        PYUseMoneyPlanAddResultActivity.FundAipOption fundAipOption = new PYUseMoneyPlanAddResultActivity.FundAipOption();
        if (isSelectEndDate) {
            endDateStr = mTvSelectEndDate.getText().toString().replaceAll("-", "");
        } else {
            // Without a picked or pre-filled date, the plan's stored end date is sent unchanged.
            endDateStr = option.endDate;
        }
        // inputMoney is reassigned above, so this effectively final copy is what the anonymous
        // listener may capture.
        String inputMoney1 = inputMoney;
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .updateUseMoneyPlan(mSelectedCard.getWalletId(), option.planId,mEtPlanName.getText().toString().trim(), mSelectedCard.getPaymentMethodId(),
                        inputMoney, redeemPeriods, sendDay, msg, endDateStr, safePwdToken, tradePwd)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SucceedBean>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<SucceedBean> model) {
                        if (!isActivityAlive()) return;

                        boolean aipSucceed = false;
                        if (model != null && model.getData() != null && model.getData().getIS_SUCCESS()) {
                            aipSucceed = true;
                        }
                        fundAipOption.setAmount(Double.parseDouble(inputMoney1)).setWarm(mSelectedCard.getTips()).
                                setErrorMsg(model.getErrorMessage()).setSucceed(aipSucceed).setAipTillPlus(true);
                        ActivityLauncher.startToUseMoneyPlanResultActivity(PYUseMoneyAddPlanActivity.this, fundAipOption);
                        // Same success rule as add: only a confirmed update refreshes the lists
                        // and closes the screen.
                        if (aipSucceed) {
                                EventBusUtil.post(new UseMoneyListUpdateEvent());
                                finish();
                        }

                    }

                    @Override
                    public void onFailure(ApiException e, int errorCode, String errorMsg) {
                        super.onFailure(e, errorCode, errorMsg);
                        if (!isActivityAlive()) return;

                        fundAipOption.setAmount(Double.parseDouble(inputMoney1)).setWarm(mSelectedCard.getTips())
                                .setErrorMsg(errorMsg).setSucceed(false).setAipTillPlus(true);
                        ActivityLauncher.startToUseMoneyPlanResultActivity(PYUseMoneyAddPlanActivity.this, fundAipOption);
                    }
                });


    }

    private void initView() {
        // Both fields share this activity as their watcher, so editing either one re-runs
        // checkTips through afterTextChanged.
        mEtInputMoney.addTextChangedListener(this);
        mEtPlanName.addTextChangedListener(this);
        mEtPlanName.setOnFocusChangeListener(this);
        InputFilter[] filters = {new CashierInputFilter()};
        mEtInputMoney.setFilters(filters);
        if (option.isEdit){//编辑放开
            // Edit mode hides the product block and date hint, shows the blue button with the edit
            // label, and fills the fields from the option.
            mLlProduct.setVisibility(View.GONE);
            mTvDateDes.setVisibility(View.GONE);
            mTvAdd.setBackground(getResources().getDrawable(R.drawable.bg_save_money_add_blue));
            mTvAdd.setText("修改用钱计划");
            //回显输入金额
            mEtInputMoney.setText(DecimalUtil.format(option.tradeAmount));
            mEtPlanName.setText(option.planName);
            // The setText calls above already ran checkTips while canSubmit was still false, so
            // they left the button unchanged. Setting it true here makes an edit submittable at
            // once, matching the blue background.
            canSubmit = true;
            sendDay = option.sendDay;
            intervalTimeUnit = option.intervalTimeUnit;
            interval = option.interval;
            // Builds the date label from the stored interval, unit and day, so checkTips finds
            // selectData non-empty.
            selectData = YMFundUtil.getAipDate(this, interval, intervalTimeUnit, sendDay);
            // A stored end date pre-sets isSelectEndDate, so submit reads it back from the text
            // view; it is displayed exactly as stored.
            if (!TextUtil.isEmptyWithNull(option.endDate)){
                isSelectEndDate = true;
                mTvSelectEndDate.setTextColor(getResources().getColor(R.color.color_black1));
                mTvSelectEndDate.setText(option.endDate);
            }
            mTvSelectDate.setTextColor(getResources().getColor(R.color.color_black1));
            mTvSelectDate.setText(selectData + "到账");
        }else {
            // A new plan starts with the grey button and canSubmit false until checkTips sees
            // every field filled.
            mTvSelectBankCardMsg.setGravity(Gravity.LEFT);
            mTvAdd.setBackground(getResources().getDrawable(R.drawable.bg_save_money_add_gray));
            canSubmit = false;
            // New plans default sendDay to today's day of month. On the 29th to 31st it is capped
            // to 28, the last day the picker offers.
            sendDay = String.valueOf(Math.min(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), options2Sub1List.size()));
        }
    }

    //检查必要参数是否填写
    private void checkTips() {
        // Each failed condition greys the button: an empty or non-positive amount, an empty plan
        // name, no card label or no date label. Commas are stripped first, so "1,200" counts as
        // 1200. The button turns blue only when every check passes.
        String cash = mEtInputMoney.getText().toString().trim();
        double amount;
        if (TextUtil.isEmptyWithNull(cash)) {
            setAddBtnBgGray();
            return;
        }
        if (cash.contains(",")){
            cash = cash.replace(",","");
        }
        amount = TextUtil.isEmptyWithNull(cash) ? 0 : Double.valueOf(cash);
        if (amount <= 0) {
            setAddBtnBgGray();
            return;
        }
        if (TextUtil.isEmptyWithNull(mEtPlanName.getText().toString())) {
            setAddBtnBgGray();
            return;
        }

        if (TextUtil.isEmptyWithNull(bankNameAndNumber)){
            setAddBtnBgGray();
            return;
        }
        if (TextUtil.isEmptyWithNull(selectData)){
            setAddBtnBgGray();
            return;
        }

        // The background changes only on a state transition, so repeated passes do not reset it.
        if (!canSubmit) {
            mTvAdd.setBackground(getResources().getDrawable(R.drawable.bg_save_money_add_blue));
            canSubmit = true;
        }
    }

    private void setAddBtnBgGray() {
        // Like the end of checkTips, this acts only when the state actually changes.
        if (canSubmit) {
            mTvAdd.setBackground(getResources().getDrawable(R.drawable.bg_save_money_add_gray));
            canSubmit = false;
        }
    }

    /**
     * 弹出键盘并把Plan Name 的Edittext 光标移到末尾
     */
    private void setUpPlanNameEditText() {
        // Focuses the field and shows the keyboard first, then moves the caret to the end of any
        // existing name so typing appends to it.
        showSoftInputFromWindow(this, mEtPlanName);
        Editable mUsername = mEtPlanName.getEditableText();
        if (mUsername != null && mUsername.length() > 0) {
            Selection.setSelection(mUsername, mUsername.length());
        }
    }

    /**
     * 显示键盘
     */
    private static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The focusable flags are set before requestFocus, since a view that is not focusable
        // refuses the request.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 输入框提示文字初始化
     */
    private void initEditHintTextSize() {

        SpannableString spannableString = new SpannableString(getString(R.string.use_money_input_money_hint));
        // The hint gets its own 16dp size (the true flag selects dip units), independent of the
        // size of the typed text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString sp2 = new SpannedString(spannableString);
        mEtInputMoney.setHint(sp2);
    }


    /*                      加载银行卡
     * ---------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------*/

    private void loadCards() {
        loadTillPlusCards().compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<YMAssetsInfo>>(this, true, true) {
                    @Override
                    public void onNext(ObjectData<YMAssetsInfo> model) {
                        if (!isActivityAlive()) return;

                        // isAddCard is cleared only on a real response, so a failed reload after
                        // adding a card is retried on the next onResume; a null body shows an API
                        // error toast.
                        if (model != null) {
                            isAddCard = false;
                            onGetAssetInfo(model.getData());
                        } else {
                            UIHelper.toast(getResources().getString(R.string.api_error_msg));
                        }
                    }
                });

    }

    private Observable<ObjectData<YMAssetsInfo>> loadTillPlusCards() {
        return RetrofitClient.getRestful()
                .create(YMFundGroupApis.class)
                .getYMAssets("1");
    }

    private void onGetAssetInfo(YMAssetsInfo data) {
        if (data == null)
            return;

        CardPageInfo page0;
        // The popup, its view holder and its first page are built once; later responses reuse page
        // 0 and only replace its cards.
        if (mPopupSelectCard == null) {
            mPopupSelectCard = new PopupSelectCard(getContext());
            mPopupSelectCard.registerViewHolder(YMCardViewHolder.class, 7);
            page0 = new CardPageInfo();
            mPopupSelectCard.addPage(page0);
            mPopupSelectCard.setOnSelectCardEventListener(new PopupSelectCard.OnSelectCardEventListener() {
                @Override
                public boolean onCardSelected(ICard card, int position, PopupSelectCard popup) {
                    // Only card wrappers with action 100 change the selection; the popup closes on
                    // any tap.
                    if (card.getAction() == 100 && card instanceof CardWrapper) {
                        TillPlusCardWrapper dataWrapper = (TillPlusCardWrapper) ((CardWrapper) card).getCard();
                        onSelectedCard(dataWrapper);
                    }
                    mPopupSelectCard.dismiss();
                    return false;
                }
            });
        } else {
            page0 = mPopupSelectCard.getPage(0);
        }
        page0.setTitle(getString(R.string.choose_bank_card));
        // An empty bank list returns before bankCardInfos is replaced, so if no list was ever
        // received the card row keeps offering the open-service dialog.
        if (ToolUtil.isListEmpty(data.getBankList()))
            return;
        TillPlusCardWrapper hasMaxSuportCard = null;
        bankCardInfos = data.getBankList();
        List<CardWrapper> card1Wrappers = new ArrayList<>();
        if (!ToolUtil.isListEmpty(bankCardInfos)) {
            // Starts from the first card, then scans all of them.
            hasMaxSuportCard = new TillPlusCardWrapper(bankCardInfos.get(0));
            boolean matchedEditCard = false;
            // In edit mode with an empty walletId, the card whose payment method id matches the
            // plan wins and ends the search for the maximum. Otherwise the largest total share
            // wins, and ties keep the earlier card: shares 100, 300, 300 pick the second card.
            for (YMBankCardInfo bankCardInfo : bankCardInfos) {
                TillPlusCardWrapper _dataWrapper = new TillPlusCardWrapper(bankCardInfo);
                card1Wrappers.add(new CardWrapper(_dataWrapper));
                //编辑时按支付方式ID匹配，否则取总金额最大的卡
                if (option.isEdit && TextUtils.isEmpty(option.walletId)
                        && option.paymentMethodId.equals(_dataWrapper.getCard().getPaymentMethodId())) {
                    hasMaxSuportCard = _dataWrapper;
                    matchedEditCard = true;
                } else if (!matchedEditCard && hasMaxSuportCard.getCard().getTotalAvailShare() < _dataWrapper.getCard().getTotalAvailShare()) {
                    hasMaxSuportCard = _dataWrapper;
                }
            }


            // The popup lists every card, whichever one is preselected.
            page0.setCards(card1Wrappers);
            mPopupSelectCard.notifyDataSetChanged();
        }
        if (hasMaxSuportCard != null) {
            // Only edit mode selects the card for submission here. A new plan gets just the
            // highlight below, and mSelectedCard stays null until the user picks a card.
            if (option != null && option.isEdit) {
                onSelectedCard(hasMaxSuportCard);
            }
            // The highlight is skipped when the best card has no available share.
            if (hasMaxSuportCard.getCard().getTotalAvailShare() > 0) {
                mPopupSelectCard.setSelected(0, hasMaxSuportCard.getCard().getBankCardNo());
            }
        }
    }

    private void onSelectedCard(TillPlusCardWrapper dataWrapper) {
        // A null wrapper clears the selection. Otherwise the card is converted to YMCardInfo,
        // highlighted in the popup by card number and shown in the card row.
        if (dataWrapper == null) {
            mSelectedCard = null;
            return;
        }
        mSelectedCard = YMCardInfo.transfer(dataWrapper.getCard());
        if (null != mPopupSelectCard) {
            mPopupSelectCard.setSelected(0, mSelectedCard.getBankCardNo());
        }
        updateSelectCardTv(dataWrapper);
    }

    private void updateSelectCardTv(TillPlusCardWrapper cardWrapper) {

        // bankNameAndNumber also serves as the card-chosen flag for checkTips, so it must be set
        // before checkTips runs at the end. It combines the bank name with the last digits from
        // BankUtil.
        bankNameAndNumber = String.format("%1$s （尾号%2$s)", mSelectedCard.getBankName(), BankUtil.getLastCardNo(mSelectedCard.getBankCardNo()));
        mTvSelectBankCard.setTextColor(getResources().getColor(R.color.color_black1));
        mTvSelectBankCard.setText(bankNameAndNumber);
        mTvSelectBankCardMsg.setGravity(Gravity.RIGHT);
        // A wrapper without a card shows 0 as the total.
        mTvSelectBankCardMsg.setText("总金额：".concat(DecimalUtil.format(cardWrapper.getCard() == null ? 0 : cardWrapper.getCard().getTotalAvailShare())).concat("元"));
        checkTips();
    }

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

        YMCardViewHolder(View itemView, int adapterPosition) {
            super(itemView, adapterPosition);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(CardWrapper<YMCardWrapper> wrapper, int position) {
            BankCardIconManager.loadBankIcon(mIvLogo, wrapper.getBankImage(), wrapper.getIconResid());

            mTvCard.setText(wrapper.getName());
            mTvCardLimit.setText(wrapper.getDesc());
            // The check mark follows the wrapper's checked flag; non-clickable cards get grey name
            // and description text.
            ViewUtil.setViewsVisible(wrapper.isChecked() ? View.VISIBLE : View.GONE, mIvCheck);

            mTvCard.setTextColor(wrapper.isClickable() ? UIHelper.getColor(R.color.common_black) : UIHelper.getColor(R.color.color_gray));
            mTvCardLimit.setTextColor(wrapper.isClickable() ? UIHelper.getColor(R.color.color_black2) : UIHelper.getColor(R.color.color_gray));
        }
    }

    /*                      加载定投协议
     * ---------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------*/

    private void loadContract() {
        // Fetches the agreement files with fixed arguments. An empty row list leaves the rule text
        // as it was.
        RetrofitClient.getRestful().create(FundApis.class)
                .getContract("000509", "2", "0")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<ContractDataInfo>>() {
                    @Override
                    public void onNext(ListData<ContractDataInfo> model) {
                        if (!isActivityAlive()) return;

                        if (ToolUtil.isListEmpty(model.getRows()))
                            return;

                        bindContract(model.getRows());
                    }
                });
    }

    private void bindContract(List<ContractDataInfo> contracts) {
        // The rule text is the prefix plus the agreement title, with the title coloured blue; it
        // is made visible only here, once contracts exist.
        String extra = StringUtil.getString(R.string.use_money_agreement);
        String content = "查看" + extra;
        MultiSpanUtil.create(content)
                .append(extra).setTextColorFromRes(R.color.fund_blue)
                .into(mTvAipRule);
        ViewUtil.setViewsVisible(View.VISIBLE, mTvAipRule);
        // The popup and its items are built only on the first call. Each item's code is its index
        // and its data the contract, which opens on tap and dismisses the popup.
        if (mTextAction == null) {
            mTextAction = new PopupTextAction(getContext());
            mTextAction.setTitleVisible(false);
            mTextAction.setTitle("查看" + extra);
            mTextAction.setOnExtraActionClickedListener(new PopupTextAction.OnExtraActionClickedListener<ContractDataInfo>() {
                @Override
                public void onClicked(PopupTextAction.InnerItemInfo<ContractDataInfo> itemInfo) {
                    itemInfo.getData().open(getContext());
                    mTextAction.dismiss(false);
                }
            });

            for (int i = 0; i < contracts.size(); i++) {
                ContractDataInfo contract = contracts.get(i);
                mTextAction.addData(new PopupTextAction.InnerItemInfo()
                        .setCode(i)
                        .setDesc(contract.getFILE_NAME())
                        .setData(contract));
            }
        }
        // The click listener is replaced on each call, but it always shows the same popup.
        mTvAipRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTextAction.showPopupWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
    }

    @Override
    public void onLoginOut() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This watcher serves both fields but always inspects the amount: the clear icon shows,
        // and the text is drawn fake-bold, only while the amount is non-empty.
        if (mEtInputMoney.getText().toString().trim().length() > 0) {
            mIvClean.setVisibility(View.VISIBLE);
            mEtInputMoney.getPaint().setFakeBoldText(true);
        } else {
            mIvClean.setVisibility(View.INVISIBLE);
            mEtInputMoney.getPaint().setFakeBoldText(false);
        }
        checkTips();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On any focus change, an empty plan name is refilled with the default text, which also
        // re-runs checkTips through the watcher. The edit label hides while the field has focus.
        if (TextUtil.isEmptyWithNull(mEtPlanName.getText().toString().trim())) {
            mEtPlanName.setText("用钱计划");
        }
        mIvEdit.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
    }

    private void showOpenEPService() {

        // Shown when no bank cards are available; the positive button opens
        // PYFundTillPlusActivity.
        PYAlertDialog.create(getContext(),
                null,
                getString(R.string.use_money_open_service),
                18,
                new DialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked() {
                        PYFundTillPlusActivity.start(PYUseMoneyAddPlanActivity.this);
                        return true;
                    }

                    @Override
                    public boolean onNegativeClicked() {

                        return true;
                    }
                })
                .setNegativeText("取消")
                .setPositiveText("立即转入")
                .setTitleVisibility(View.GONE)
                .show();
    }


    // 一级列表数据
    private void initPickerView() {
        // Builds one first-level entry and one matching list of 28 days, padded to two digits: 5
        // becomes "05日" and 12 stays "12日".
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options1Items.add("每月");
        for (int i = 1; i < 29; i++) {
            String date;
            if (i < 10) {
                date = "0" + i + "日";
            } else {
                date = i + "日";
            }
            options2Sub1List.add(date);
        }
        options2Items.add(options2Sub1List);
    }

    private void showPickerView() {
        // A new picker is built on every tap, with this activity as the selection listener.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, this)
                .setTitleText("到款时间").isRestoreItem(true)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items);
        // The first-column index comes from interval and unit: ("1", "1") gives 1, interval "2"
        // gives 2, and anything else gives 0. The day index is sendDay minus 1, so "15" selects
        // index 14.
        int defaultOption1 = 0;
        if (("1").equals(interval)) {
            if (("1").equals(intervalTimeUnit)) {
                defaultOption1 = 1;
            }
        } else if (("2").equals(interval)) {
            defaultOption1 = 2;
        }
        int defaultOption = 0;
        if (!TextUtils.isEmpty(sendDay)) {
            defaultOption = Integer.parseInt(sendDay) - 1;
        }
        pvOptions.setSelectOptions(defaultOption1, defaultOption);
        pvOptions.show();
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        String tx1 = "";
        // Reads the chosen labels, falling back to empty strings when a list is empty.
        if (options1Items.size() > 0) {
            tx1 = options1Items.get(options1);
        }
        String tx2 = "";
        if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
            tx2 = options2Items.get(options1).get(options2);
        }
        LogHelper.trace("option1:" + options1 + " options2:" + options2 + " options3:" + options3);
        // Each first-column index sets unit, interval and redeemPeriods the same way
        // FundGroupAipOption.setRedeemPeriods maps 0, 1 and 2. The day is the second index plus 1,
        // so index 4 gives "5".
        switch (options1) {
            case 0:
                intervalTimeUnit = "2";
                interval = "1";
                sendDay = String.valueOf(options2 + 1);
                redeemPeriods = "0";
                break;
            case 1:
                intervalTimeUnit = "1";
                interval = "1";
                sendDay = String.valueOf(options2 + 1);
                redeemPeriods = "1";
                break;
            case 2:
                intervalTimeUnit = "1";
                interval = "2";
                sendDay = String.valueOf(options2 + 1);
                redeemPeriods = "2";
                break;
            default:
                break;
        }
        // The label joins both columns and the suffix, e.g. "每月" plus "05日" plus "到账", so
        // checkTips then sees a non-empty selectData.
        selectData = tx1 + tx2 + "到账";
        mTvSelectDate.setTextColor(getResources().getColor(R.color.color_black1));
        mTvSelectDate.setText(selectData);
        // Hides the date hint once a day is chosen.
        if (mTvDateDes.getVisibility() != View.GONE) {
            mTvDateDes.setVisibility(View.GONE);
        }
        checkTips();
    }

    private void initEndTimePicker() {
        // By their use below, endDate (today plus one month) is the earliest selectable day,
        // selectedDate (a fixed far-future limit; Calendar months count from 0) is the latest, and
        // startDate (today plus three years) is the date first shown.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) + 3, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));
        selectedDate.set(2100, 1, 1);
        mEndDatePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a date sets isSelectEndDate, so submit reads this yyyy-MM-dd text back
                // and strips the dashes.
                isSelectEndDate = true;
                mTvSelectEndDate.setTextColor(getResources().getColor(R.color.color_black1));
                mTvSelectEndDate.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
            }
        })
                .setDecorView((RelativeLayout) findViewById(R.id.activity_rootview))
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")// 默认为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setTitleText("转出结束时间")//标题文字
                .setTitleSize(20)//标题文字大小
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.color_black1))
                .setLineSpacingMultiplier(1.8f)//设置两横线间的距离的倍数
                .setDividerColor(getResources().getColor(R.color.color_black2))
                .setRangDate(endDate,selectedDate)//起始终止年月日设定
                .setDate(startDate)// 如果不设置的话，默认是系统时间
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launch options for this screen. The activity reads isEdit, planId, planName, tradeAmount,
     * sendDay, interval, intervalTimeUnit, endDate, walletId and paymentMethodId directly; each
     * setter returns this for chaining.
     */
    public static class FundGroupAipOption extends BaseActivityOption<FundGroupAipOption> {
        private boolean isEdit = false;
        private String poCode;//基金代码
        private String poName;//基金名称
        private double fixAmount;//定投日常申购下限
        private String intervalTimeUnit;//时间周期单位
        private String interval;//周或者月对应的次数，如间隔3个月。
        private String sendDay;//定时投资的日期日，星期
        private int redeemPeriods;//赎回周期
        private String endDate;//投资的计划截至时间，格式为yyyyMMdd
        private String nextTriggerDate;//下次触发时间日期格式为yyyyMMdd
        private boolean isAipTillPlus = false;//是否是理财e管家定投

        private double tradeAmount;//每次定投的交易金额，单位是元
        /**
         * Also steers card matching in onGetAssetInfo: the card is matched by paymentMethodId only
         * while this is empty.
         */
        private String walletId;//流水号
        private String isRiskConfirmAgain = "0";//上次测评需要再次提醒，1：再次提醒 0：无需提醒
        private String isRiskConfirmHigh = "0";//是否是更高的风险等级，1：是 0：不是
        private String paymentMethodId;//支付方式ID
        private String planId;//修改用钱计划时需要
        private boolean needBuy = true;
        private String planName;//用钱计划名称
        private double increasAmount = 0;//需要补钱的数量
        private boolean showRate = true;//是否展示年化收益率 false:年化收益率展示为--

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

        public FundGroupAipOption setSendDay(String sendDay) {
            this.sendDay = sendDay;
            return this;
        }

        public FundGroupAipOption setTradeAmount(double tradeAmount) {
            this.tradeAmount = tradeAmount;
            return this;
        }

        public FundGroupAipOption setPlanName(String planName) {
            this.planName = planName;
            return this;
        }

        public FundGroupAipOption setNextTriggerDate(String nextTriggerDate) {
            this.nextTriggerDate = nextTriggerDate;
            return this;
        }

        public FundGroupAipOption setRedeemPeriods(int redeemPeriods) {
            this.redeemPeriods = redeemPeriods;
            // Besides storing the value, this derives the schedule: 0 gives unit "2" and interval
            // "1", 1 gives "1" and "1", and 2 gives "1" and "2"; other values leave both
            // unchanged.
            switch (redeemPeriods) {
                case 0:
                    intervalTimeUnit = "2";
                    interval = "1";
                    break;
                case 1:
                    intervalTimeUnit = "1";
                    interval = "1";
                    break;
                case 2:
                    intervalTimeUnit = "1";
                    interval = "2";
                    break;
                default:
                    break;
            }
            return this;
        }

        public FundGroupAipOption setEndDate(String endDate) {
            this.endDate = endDate;
            return this;
        }
    }
}
