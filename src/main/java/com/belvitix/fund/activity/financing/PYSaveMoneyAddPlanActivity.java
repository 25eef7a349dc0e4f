/*
 * Runs the screen that creates or edits a recurring save-money plan: amount, paying bank card,
 * schedule (monthly day, weekly or biweekly weekday) and plan name. Four independent requests fill
 * shared state (card list, minimum buy amount, contract list, growth curve), and every text change
 * re-runs checkInputMoney and checkTips. checkTips is the only place that sets canSubmit, and that
 * flag gates the add button. On submit, the flow goes through login, card signing if the card has
 * no payment method id, and the payment password. Then it calls the add or update plan API and
 * opens a result screen. The FundGroupAipOption passed in decides new versus edit mode and seeds
 * the edit values.
 */
package com.belvitix.fund.activity.financing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.SaveMoneyListUpdateEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.ContractDataInfo;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.QGPlusGrowthCurve;
import com.belvitix.fund.model.UpdatePlanTriggerDateBean;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.UpdateWalletInvestPlan;
import com.belvitix.fund.model.tillplusmodel.WalletBuyAmount;
import com.belvitix.fund.model.ymmodel.CreateGroupPlanResult;
import com.belvitix.fund.model.ymmodel.TillPlusCardWrapper;
import com.belvitix.fund.model.ymmodel.ToTillPlusCardWrapper;
import com.belvitix.fund.model.ymmodel.YMAipCardWrapper;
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
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.popup.PopupTextAction;
import com.belvitix.fund.widget.popup.PopupYMBind;
import com.belvitix.fund.widget.popup.selectcard.CardPageInfo;
import com.belvitix.fund.widget.popup.selectcard.CardWrapper;
import com.belvitix.fund.widget.popup.selectcard.ICard;
import com.belvitix.fund.widget.popup.selectcard.OnNewCardAddSuccessListener;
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
import com.belvitix.ui.widget.textview.PYTextView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 说明：存钱计划添加
 */
public class PYSaveMoneyAddPlanActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener, OnOptionsSelectListener {
    @BindView(R.id.ll_product)
    LinearLayout mLlProduct;
    @BindView(R.id.et_input_money)
    EditText mEtInputMoney;
    @BindView(R.id.iv_clean)
    ImageView mIvClean;
    @BindView(R.id.tv_income_des)
    TextView mTvIncomeDes;
    @BindView(R.id.tv_select_bank_card)
    TextView mTvSelectBankCard;
    @BindView(R.id.tv_select_date)
    TextView mTvSelectDate;
    @BindView(R.id.et_plan_name)
    EditText mEtPlanName;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_aip_rule)
    TextView mTvAipRule;
    @BindView(R.id.tv_total_per_month_des)
    TextView mTvTotalPerMonthDes;
    @BindView(R.id.tv_next_deduction_date)
    TextView mTvNextDeductionDate;
    @BindView(R.id.tv_add)
    TextView mTvAdd;

    /**
     * Level one of the schedule picker, in the order 每月, 每周, 每双周; its index is the options1 value
     * handled in onOptionsSelect.
     */
    private List<String> options1Items;//时间类型集合
    /**
     * Level two, one list per level-one entry and in the same order, so
     * options2Items.get(options1) gives the choices for that schedule type.
     */
    private ArrayList<ArrayList<String>> options2Items;//每月几号、每周几、每双周几集合
    /**
     * Days 01日 to 28日; its size (28) also caps the default day in initView.
     */
    private ArrayList<String> options2Sub1List = new ArrayList<>();//每月几号list
    // 每周一到周五的数组
    private ArrayList<String> options2Sub2List = new ArrayList<>();
    /**
     * Weekday choices for the biweekly schedule, filled with the same five entries as
     * options2Sub2List.
     */
    private ArrayList<String> options2Sub3List = new ArrayList<>();
    /**
     * Display text of the chosen schedule, e.g. 每月15日; checkTips requires it and the result screen
     * shows it as "后续...转入".
     */
    private String selectData;//存钱-存钱计划-每月/每周/双周选择的具体天数  显示的天数

    /**
     * Launch options from the caller; onHandleIntent finishes the screen when it is null, and most
     * methods read it without a null check.
     */
    private FundGroupAipOption option;
    private QGPlusGrowthCurve mQGPlusGrowthCurve;
    /**
     * Minimum purchase amount from loadMin; until it arrives, checkTips and checkInputMoney return
     * early and the add tap is ignored.
     */
    private WalletBuyAmount mWalletBuyAmount;
    /**
     * Card the plan will debit; its payment method id and per-transaction limit feed validation
     * and the API calls.
     */
    private YMCardInfo mSelectedCard;
    private PopupSelectCard mPopupSelectCard;
    /**
     * Becomes true only in checkTips after every rule passes, and goes back to false through
     * setAddBtnBgGray; addPlan does nothing while it is false.
     */
    private boolean canSubmit = false;//是否可以提交
    private String tradePass = null;//交易密码
    private PopupYMBind mPopupYMBind;

    private String buyResult = "存钱成功";
    // 存钱计划要提交的参数
    private String interval; //间隔周期数（1:每个周期  2:每两个周期）
    private String intervalTimeUnit; //(2:月   1:周)
    private String sendDay; //周 天数  月 号数
    private String bankNameAndNumber;//选择的银行卡名称
    /**
     * When set, a clickable card with this number in the next card list wins the default
     * selection, and the field is then cleared.
     */
    private String mAddedNewCardNo;//新添加的银行卡号

    private PopupTextAction mTextAction;

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_money_add_plan;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        initPickerView();
        option = getActivityOption(FundGroupAipOption.class);
        // Without options, every later read of option would fail, so the screen closes
        // immediately.
        if (option == null) {
            finish();
            return;
        }
    }

    @Override
    protected void onInitView(View view) {
        // The four loads run in parallel and finish in any order; each UI update checks that its
        // own data has arrived.
        initView();
        loadCards();
        loadMin();
        loadContract();
        getTillPlusRate();
        ShakeClickUtils.onClick(findViewById(R.id.tv_add), new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum amount has not loaded yet, so validation cannot have run.
                if(mWalletBuyAmount == null){
                    return;
                }
                //点击存钱
                addPlan();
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

    private void loadContract() {
        // 服务协议
        RetrofitClient.getRestful().create(FundApis.class).getContract("000509","3","0")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<ContractDataInfo>>() {
                    @Override
                    public void onNext(ListData<ContractDataInfo> data) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // With no contract rows, the agreement link stays in its layout state and
                        // gets no click handler.
                        if (ToolUtil.isListEmpty(data.getRows())) {
                            return;
                        }
                        bindContract(data.getRows());

                    }
                });

    }

    private void bindContract(List<ContractDataInfo> rows) {
        String rule = StringUtil.getString(R.string.save_money_agreement);
        // Builds "查看" followed by the agreement name, with the name part colored blue.
        MultiSpanUtil.create("查看" + rule).append(rule).setTextColorFromRes(R.color.fund_blue).into(mTvAipRule);
        ViewUtil.setViewsVisible(View.VISIBLE, mTvAipRule);
        // The popup and its items are built once; a later call reuses them, so rows are not added
        // twice.
        if (mTextAction == null) {
            mTextAction = new PopupTextAction(getContext());
            mTextAction.setTitleVisible(false);
            mTextAction.setTitle("查看" + rule);
            mTextAction.setOnExtraActionClickedListener(new PopupTextAction.OnExtraActionClickedListener<ContractDataInfo>() {
                @Override
                public void onClicked(PopupTextAction.InnerItemInfo<ContractDataInfo> data) {
                    // Tapping a contract item opens that document and closes the popup.
                    data.getData().open(getContext());
                    mTextAction.dismiss(false);
                }
            });
            for (int i = 0; i < rows.size(); i++) {
                ContractDataInfo contractDataInfo = rows.get(i);
                // Each item's code is its index in rows, so the first contract gets code 0.
                mTextAction.addData(new PopupTextAction.InnerItemInfo<ContractDataInfo>().setCode(i).setDesc(contractDataInfo.getFILE_NAME()).setData(contractDataInfo));
            }
        }
        mTvAipRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextAction.showPopupWindow();
            }
        });
    }

    private void getTillPlusRate() {
        //零钱+-最新数据
        RetrofitClient.getRestful().create(TillPlusApi.class).getFundNavSeries()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<QGPlusGrowthCurve>>(this, false, false) {
                    @Override
                    public void onNext(ObjectData<QGPlusGrowthCurve> data) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (data != null) {
                            mQGPlusGrowthCurve = data.getData();
                            // In edit mode the amount may already be filled in, but
                            // calculationIncomeDetail returned early without the curve, so the
                            // projection is recomputed now.
                            if (option.isEdit) {
                                checkInputMoney();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.ll_select_pay_card, R.id.ll_select_in_date, R.id.iv_clean, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                mEtInputMoney.setText("");
                break;//清空金额
            case R.id.ll_select_pay_card:
                //选择银行卡
                if (mPopupSelectCard != null) {
                    // Opens at page 0, the card list; the popup exists only after loadCards has
                    // returned.
                    mPopupSelectCard.show(0);
                }
                break;
            case R.id.ll_select_in_date:
                //选择定存时间-pickerView选择
                showPickerView();
                break;
            case R.id.tv_edit: //点击编辑名称
                setUpPlanNameEditText();
                break;
        }
    }

    private void addPlan() {
        /*
         * 校验金额和限额
         */
        if (!canSubmit) {
            return;
        }

        // Not logged in, or no user info, sends the user to login instead of paying.
        if (UserInfoManager.get().isLogin() && UserInfoManager.get().getUserInfo() != null) {
            checkHasBindYMCard();
            return;
        }
        ActivityLauncher.startToLoginActivity(getContext());

    }

    private void checkHasBindYMCard() {
        // mSelectedCard is non-null here because checkTips refuses to set canSubmit without it; an
        // empty payment method id means the card still has to be signed.
        if (TextUtils.isEmpty(mSelectedCard.getPaymentMethodId())) {
            showSignCardPopup();
        } else {
            showTradePwdDlg();
        }
    }

    private void showSignCardPopup() {
        // Created once with the card selected at that moment; later calls reuse the popup and pass
        // the current card to showPopupWindow.
        if (mPopupYMBind == null) {
            mPopupYMBind = PopupYMBind.handle(getContext(), mSelectedCard);
            mPopupYMBind.setOnBindSuccessListener(new PopupYMBind.OnBindSuccessListener() {
                @Override
                public void onSuccess(YMCardInfo data) {
                    // After signing succeeds, the flow continues to the same password step as an
                    // already signed card.
                    showTradePwdDlg();
                }
            });
        }
        mPopupYMBind.showPopupWindow(mSelectedCard);
    }

    // 输入支付密码 
    private void showTradePwdDlg() {
        PayManager.pay(this, new PayManager.PayListener() {
            @Override
            public void payListener(String channelNo, String type, String choiceRes, String inputRes, String source) {
                // choiceRes is passed on as the trade password and inputRes as the pay extra
                // parameter, in both modes.
                tradePass = choiceRes;
                if (option.isEdit){
                    editAip(channelNo, choiceRes, inputRes);
                }else {
                    aip(channelNo, choiceRes, inputRes);
                }
            }
        });
    }

    //新增存钱计划
    private void aip(String payChannel, String tradePassword, String payExtra) {
        final String tradeAmount = mEtInputMoney.getText().toString().trim();
        String realTradeAmount = tradeAmount;
        // Strips thousand separators, so "1,200.5" becomes "1200.5" before parsing; an empty field
        // becomes "0".
        if (realTradeAmount.contains(",")) {
            realTradeAmount = realTradeAmount.replace(",", "");
        }
        if (TextUtil.isEmptyWithNull(realTradeAmount)) {
            realTradeAmount = "0";
        }
        // The formatted string is sent to the API and parsed again for the result screen's amount.
        String amount = DecimalUtil.format2(Double.valueOf(realTradeAmount));
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .addSaveMoneyPlan(mSelectedCard.getPaymentMethodId(), amount, tradePassword, interval, intervalTimeUnit, sendDay, mEtPlanName.getText().toString().trim(), payChannel, payExtra)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<CreateGroupPlanResult>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<CreateGroupPlanResult> data) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // Success text combines the server's next trigger date with the chosen
                        // schedule text, e.g. 首次转入<date> and 后续每月15日转入.
                        buyResult = "首次转入" + data.getData().getNextTriggerDate();
                        String fixTime = "后续" + selectData + "转入";
                        PYSaveMoneyPlanAddResultActivity.FundAipOption option = new PYSaveMoneyPlanAddResultActivity.FundAipOption();
                        option.setAmount(Double.parseDouble(amount))
                                .setTip(fixTime)//定投时间
                                .setBuyResult(buyResult)//下次扣款时间
                                .setSucceed(true)
                                .setWarm(mSelectedCard.getTips())
                                .setAipTillPlus(true)
                                .setBankInfo(bankNameAndNumber.trim());
                        // Posted before the result screen opens, so plan lists listening for this
                        // event can refresh.
                        EventBusUtil.post(new SaveMoneyListUpdateEvent());
                        ActivityLauncher.startToSaveMoneyPlanResultActivity(PYSaveMoneyAddPlanActivity.this, option);
                        finish();
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        super.onFailure(e, code, msg);
                        if (!isActivityAlive()) {
                            return;
                        }
                        // On failure the result screen shows the error message, but this screen
                        // stays open, so the user can retry with the same input.
                        buyResult = "";
                        PYSaveMoneyPlanAddResultActivity.FundAipOption option = new PYSaveMoneyPlanAddResultActivity.FundAipOption();
                        option.setAmount(Double.parseDouble(amount))
                                .setTip("")//定投时间
                                .setBuyResult(buyResult)//下次扣款时间
                                .setWarm(mSelectedCard.getTips())
                                .setSucceed(false)
                                .setErrorMsg(msg)
                                .setAipTillPlus(true);
                        ActivityLauncher.startToSaveMoneyPlanResultActivity(PYSaveMoneyAddPlanActivity.this, option);
                    }
                });
    }

    /**
     * Same amount handling and result flow as aip, but it calls the update API with option.planId
     * and posts the refresh event before building the result.
     */
    private void editAip(String payChannel, String tradePassword, String payExtra) {
        final String tradeAmount = mEtInputMoney.getText().toString().trim();
        String realTradeAmount = tradeAmount;
        if (realTradeAmount.contains(",")) {
            realTradeAmount = realTradeAmount.replace(",", "");
        }
        if (TextUtil.isEmptyWithNull(realTradeAmount)) {
            realTradeAmount = "0";
        }
        String amount = DecimalUtil.format2(Double.valueOf(realTradeAmount));
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .updateSaveMoneyPlan(mSelectedCard.getPaymentMethodId(), amount, tradePassword, interval, intervalTimeUnit, sendDay, option.planId, mEtPlanName.getText().toString().trim(), payChannel, payExtra)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<UpdateWalletInvestPlan>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<UpdateWalletInvestPlan> data) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        EventBusUtil.post(new SaveMoneyListUpdateEvent());
                        buyResult = "首次转入" + data.getData().nextTriggerDate;
                        String fixTime = "后续" + selectData + "转入";
                        PYSaveMoneyPlanAddResultActivity.FundAipOption option = new PYSaveMoneyPlanAddResultActivity.FundAipOption();
                        option.setAmount(Double.parseDouble(amount))
                                .setTip(fixTime)//定投时间
                                .setBuyResult(buyResult)//下次扣款时间
                                .setSucceed(true)
                                .setWarm(mSelectedCard.getTips())
                                .setAipTillPlus(true)
                                .setBankInfo(bankNameAndNumber.trim());
                        ActivityLauncher.startToSaveMoneyPlanResultActivity(PYSaveMoneyAddPlanActivity.this, option);
                        finish();
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        super.onFailure(e, code, msg);
                        if (!isActivityAlive()) {
                            return;
                        }
                        buyResult = "";
                        PYSaveMoneyPlanAddResultActivity.FundAipOption option = new PYSaveMoneyPlanAddResultActivity.FundAipOption();
                        option.setAmount(Double.parseDouble(amount))
                                .setTip("")//定投时间
                                .setBuyResult(buyResult)//下次扣款时间
                                .setSucceed(false)
                                .setErrorMsg(msg)
                                .setWarm(mSelectedCard.getTips())
                                .setAipTillPlus(true);
                        ActivityLauncher.startToSaveMoneyPlanResultActivity(PYSaveMoneyAddPlanActivity.this, option);
                    }
                });
    }

    /**
     * 保存默认值（当前日期）
     * 保存存钱计划的类型，默认为每月
     */
    private void initView() {
        mEtInputMoney.addTextChangedListener(this);
        mEtPlanName.addTextChangedListener(this);
        mEtPlanName.setOnFocusChangeListener(this);

        InputFilter[] filters = {new CashierInputFilter()};
        mEtInputMoney.setFilters(filters);

        // A new plan defaults to monthly on today's day of the month. On the 29th to 31st the day
        // is capped to 28, the last day the picker offers.
        if (!option.isEdit){
            // Set directly, because setAddBtnBgGray only repaints when canSubmit is currently
            // true.
            mTvAdd.setBackground(getResources().getDrawable(R.drawable.bg_save_money_add_gray));
            canSubmit = false;
            Calendar c = Calendar.getInstance();//获取系统的日期
            //获取当前月第几天
            String com_day = String.valueOf(Math.min(c.get(Calendar.DAY_OF_MONTH), options2Sub1List.size()));
            sendDay = com_day;
            intervalTimeUnit = "2";
            interval = "1";
            selectData = YMFundUtil.getAipDate(this, interval, intervalTimeUnit, sendDay);
            mTvSelectDate.setTextColor(getResources().getColor(R.color.color_black1));
            mTvSelectDate.setText(selectData);
        }
    }

    //进入页面初始化数据
    private void setEdit() {
        // Called from loadMin's onComplete, so the amount written below is validated against a
        // loaded minimum.
        mLlProduct.setVisibility(View.GONE);
        mTvAdd.setText("修改存钱计划");
        mTvNextDeductionDate.setVisibility(View.VISIBLE);
        mTvNextDeductionDate.setText("下一扣款日：" + option.nextTriggerDate);
        // Writing the text fires afterTextChanged, which runs checkInputMoney and checkTips with
        // the seeded amount.
        mEtInputMoney.setText(DecimalUtil.format(String.valueOf(option.tradeAmount)));
        // Writing the name also fires the shared text watcher; an empty plan name falls back to
        // 定时转入.
        mEtPlanName.setText(TextUtil.isEmptyWithNull(option.planName)?"定时转入":option.planName);
        canSubmit = false;
        //续投日期
        sendDay = option.sendDay;
        intervalTimeUnit = option.intervalTimeUnit;
        interval = option.interval;
        // Rebuilds the display text from the saved interval, unit and day, so the edit screen
        // shows the existing schedule.
        selectData = YMFundUtil.getAipDate(this, interval, intervalTimeUnit, sendDay);
        mTvSelectDate.setTextColor(getResources().getColor(R.color.color_black1));
        mTvSelectDate.setText(selectData);
    }

    /**
     * 验证规则
     * 1、用户输入的金额必须大于等于最小购买金额
     * 2、用户输入的金额不超过银行卡单笔限额
     * 3、计划名称、银行卡和扣款日期不为空
     */
    private void checkTips() {
        // Without the minimum amount or a card, the rules cannot be checked; the button keeps its
        // current state.
        if (mWalletBuyAmount == null) {
            return;
        }
        if (mSelectedCard == null) {
            return;
        }
        String tradeAmount = mEtInputMoney.getText().toString().trim();
        if (TextUtil.isEmptyWithNull(tradeAmount)) {
            setAddBtnBgGray();
            return;
        }

        if (tradeAmount.contains(",")) {
            tradeAmount = tradeAmount.replace(",", "");
        }
        // Only reached if the text was all commas; replacing it with "0" keeps Double.valueOf from
        // failing.
        if (TextUtil.isEmptyWithNull(tradeAmount)) {
            tradeAmount = "0";
        }
        // The minimum amount here is strict, and the card limit check skips a 0 limit the way
        // checkInputMoney does.
        double amount = Double.valueOf(tradeAmount);
        // Example: with a minimum of 10, an input of 9.99 grays the button and 10 passes this
        // rule.
        if (amount < mWalletBuyAmount.getWalletBuy()) {
            setAddBtnBgGray();
            return;
        }
        if (mSelectedCard.getMaxRapidPayAmountPerTxn() != 0 && amount > mSelectedCard.getMaxRapidPayAmountPerTxn()) {
            setAddBtnBgGray();
            return;
        }

        if (TextUtil.isEmptyWithNull(mEtPlanName.getText().toString())) {
            setAddBtnBgGray();
            return;
        }

        if (TextUtil.isEmptyWithNull(bankNameAndNumber)) {
            setAddBtnBgGray();
            return;
        }

        if (TextUtil.isEmptyWithNull(selectData)) {
            setAddBtnBgGray();
            return;
        }

        // Repaints only on the transition to true, so repeated passing checks do not reset the
        // background.
        if (!canSubmit) {
            mTvAdd.setBackground(getResources().getDrawable(R.drawable.bg_save_money_add_blue));
            canSubmit = true;
        }
    }

    private void setAddBtnBgGray() {
        if (this.canSubmit){
            mTvAdd.setBackground(getResources().getDrawable(R.drawable.bg_save_money_add_gray));
            this.canSubmit = false;
        }
    }

    private void setUpPlanNameEditText() {
        // Focuses the name field and raises the keyboard, then puts the caret after the existing
        // text.
        showSoftInputFromWindow(this, mEtPlanName);
        Editable ea = mEtPlanName.getEditableText();
        if (ea != null && ea.length() > 0) {
            Selection.setSelection(ea, ea.length());
        }
    }

    /**
     * Marks the field focusable in touch mode and requests focus before asking the input method to
     * show, because the keyboard attaches to the focused view.
     */
    private static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 金额输入框提示文本小字体设置
     */
    private void initEditHintTextSize() {
        // Before the minimum amount has loaded, the hint shows 0 as the minimum.
        String hint = getString(R.string.save_money_input_money_hint_1,
                mWalletBuyAmount == null ? "0" : DecimalUtil.formatYHQ(mWalletBuyAmount.getWalletBuy()));
        SpannableString ss = new SpannableString(hint);
        // The second argument marks 16 as dip, so the hint stays 16dp whatever text size the field
        // uses.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        ss.setSpan(ass, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtInputMoney.setHint(
                new SpannedString(ss)); // 一定要进行转换,否则属性会消失
    }

    private void loadCards() {
        loadBankCards()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<YMCardInfo>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ListData<YMCardInfo> data) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (data != null) {
                            // loadCards passes null for assetsInfo, so on this path only the
                            // regular card list is built.
                            initCardPopup(null, data.getRows());
                        }
                    }
                });
    }

    private void loadMin() {
        RetrofitClient.getRestful().create(TillPlusApi.class).getWalletBuyAmount()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<WalletBuyAmount>>() {
                    @Override
                    public void onNext(ObjectData<WalletBuyAmount> data) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (data != null) {
                            mWalletBuyAmount = data.getData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (!isActivityAlive()) {
                            return;
                        }
                        initEditHintTextSize();
                        if (option.isEdit){
                            setEdit();
                        }
                    }
                });
    }

    private Observable<ListData<YMCardInfo>> loadBankCards() {
        return RetrofitClient.getRestful().create(YMFundGroupApis.class).getYMCardList("2");
    }

    /**
     * 初始化存钱计划选择银行卡
     *
     * @param assetsInfo
     * @param cardList
     */

    private void initCardPopup(YMAssetsInfo assetsInfo, List<YMCardInfo> cardList) {
        CardPageInfo tillPlusCardPage;
        if (mPopupSelectCard == null) {
            mPopupSelectCard = new PopupSelectCard(getContext());
            mPopupSelectCard.setOnNewCardAddSuccessListener(new OnNewCardAddSuccessListener() {
                @Override
                public void onNewCardAddSuccess(MyCard card) {
                    //如果添加成功，再重新拉接口添加一张，这里不用card返回的内容处理
                    if (card != null) {
                        // After a new card is added, the whole list is fetched again and the
                        // default selection is re-evaluated.
                        loadCards();
                    }
                }
            });
            // Rows with view type 7 are drawn by YMCardViewHolder, which matches the action code 7
            // handled below.
            mPopupSelectCard.registerViewHolder(YMCardViewHolder.class, 7);
            tillPlusCardPage = new CardPageInfo();
            mPopupSelectCard.setPageInfo(0, tillPlusCardPage);
            mPopupSelectCard.setOnSelectCardEventListener(new PopupSelectCard.OnSelectCardEventListener() {
                @Override
                public boolean onCardSelected(ICard card, int position, PopupSelectCard dialog) {
                    // Action 200 moves the popup to its next page, 100 selects a wallet bank card,
                    // 7 selects a regular card; other actions return false.
                    if (card.getAction() == 200) {
                        mPopupSelectCard.nextPage();
                        return true;
                    }
                    if (card.getAction() == 100 && card instanceof CardWrapper) {
                        LogHelper.trace("CardWrapper");
                        onSelectedCard((TillPlusCardWrapper) ((CardWrapper) card).getCard());
                        mPopupSelectCard.dismiss();
                        return true;
                    }
                    if (card.getAction() == 7 && card instanceof CardWrapper) {
                        LogHelper.trace("CardWrapper");
                        onSelectedCard((YMAipCardWrapper) ((CardWrapper) card).getCard());
                        mPopupSelectCard.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            tillPlusCardPage = mPopupSelectCard.getPage(0);
        }

        // Clears page 0 before refilling, so a reload replaces the card list rather than appending
        // to it.
        tillPlusCardPage.clearCards();


        ICard tillPlusSelectedCard = null;
        if (assetsInfo != null) {
            tillPlusCardPage.addCard(new ToTillPlusCardWrapper(assetsInfo.getTotalAmount()));

            List<YMBankCardInfo> bankList = assetsInfo.getBankList();
            List<CardWrapper> list = new ArrayList<>();
            if (!ToolUtil.isListEmpty(bankList)) {
                CardPageInfo bankCardPage = mPopupSelectCard.getPage(1);
                if (bankCardPage == null) {
                    bankCardPage = new CardPageInfo();
                }
                bankCardPage.setShowBack(true).setTitle("选择e钱包内银行卡");

                for (YMBankCardInfo bankCard : bankList) {
                    ICard tillPlusCard = new TillPlusCardWrapper(bankCard);
                    list.add(new CardWrapper(tillPlusCard));
                    // In edit mode, the wallet card whose id matches option.walletId becomes the
                    // preselected card.
                    if (option.isEdit && !TextUtils.isEmpty(option.walletId) && option.walletId.equals(bankCard.getWalletId())) {
                        LogHelper.trace(" 修改定存钱计划：");
                        tillPlusSelectedCard = tillPlusCard;
                    }
                }
                bankCardPage.setCards(list);
                mPopupSelectCard.setPageInfo(1, bankCardPage);
            }
        }

        // 钱包内已选中的卡不会被普通银行卡替换
        ICard selectedCard = tillPlusSelectedCard;
        ICard addedCard = null;

        List<CardWrapper> list = new ArrayList<>();
        if (!ToolUtil.isListEmpty(cardList)) {
            for (YMCardInfo cardInfo : cardList) {
                YMAipCardWrapper ymCard = new YMAipCardWrapper(cardInfo);
                //popupSelectCard 显示是否可用，那怕不可用的时候设置为false
                list.add(new CardWrapper(ymCard));
                // Unclickable cards are still listed, shown grayed by the view holder, but can
                // never become the default.
                if (!ymCard.isClickable()) {
                    continue;
                }
                if (StringUtil.noEmpty(mAddedNewCardNo)) {
                    if (TextUtils.equals(mAddedNewCardNo, cardInfo.getBankCardNo())) {
                        addedCard = ymCard;
                        mAddedNewCardNo = null;
                    }
                }
                // The first clickable card becomes the default; later cards only replace a default
                // that is itself a regular card.
                if (selectedCard == null) {
                    selectedCard = ymCard;
                } else if (selectedCard instanceof YMAipCardWrapper) {
                    // Editing a plan with no wallet id: the card whose payment method id equals
                    // the plan's always takes over.
                    if (option.isEdit && TextUtils.isEmpty(option.walletId) && option.paymentMethodId.equals(ymCard.getCard().getPaymentMethodId())) {
                        selectedCard = ymCard;
                    } else if (!(option.isEdit && TextUtils.isEmpty(option.walletId)
                            && option.paymentMethodId.equals(((YMAipCardWrapper) selectedCard).getCard().getPaymentMethodId()))) {
                        double prePayAmount = (double) selectedCard.getExtraData();
                        if (prePayAmount < ymCard.getCard().getMaxRapidPayAmountPerTxn()) {
                            selectedCard = ymCard;
                        }
                    }
                }

            }
        }


        tillPlusCardPage.addCards(list);
        tillPlusCardPage.setAddNewCard(true);

        //优先新添加的卡
        selectedCard = addedCard == null ? selectedCard : addedCard;
        mPopupSelectCard.notifyDataSetChanged();
        // No clickable card leaves mSelectedCard null, so checkTips never enables submit until a
        // card is chosen.
        if (selectedCard == null) {
            mSelectedCard = null;
        } else if (selectedCard instanceof TillPlusCardWrapper) {
            LogHelper.trace(" TillPlusCardWrapper：");
            onSelectedCard((TillPlusCardWrapper) selectedCard);
        } else if (selectedCard instanceof YMAipCardWrapper) {
            LogHelper.trace(" YMAipCardWrapper：");
            onSelectedCard((YMAipCardWrapper) selectedCard);
        }
    }

    private void onSelectedCard(TillPlusCardWrapper wrapper) {
        if (wrapper == null) {
            mSelectedCard = null;
            return;
        }

        // Converts the wallet card to a YMCardInfo and marks it selected on page 1, the wallet
        // bank-card page.
        mSelectedCard = YMCardInfo.transfer(wrapper.getCard());
        if (mPopupSelectCard != null) {
            mPopupSelectCard.setSelected(1, mSelectedCard.getBankCardNo());
        }
        updateSelectCardTv();
    }

    private void onSelectedCard(YMAipCardWrapper wrapper) {
        if (wrapper == null) {
            mSelectedCard = null;
            return;
        }

        mSelectedCard = wrapper.getCard();
        if (mPopupSelectCard != null) {
            // Regular cards live on page 0, so the selection mark goes there.
            mPopupSelectCard.setSelected(0, mSelectedCard.getBankCardNo());
        }
        updateSelectCardTv();
    }

    /**
     * 更新存钱计划选择的卡内显示信息
     */
    private void updateSelectCardTv() {
        // Example: a card ending in 1234 shows as "<bank> （尾号1234)"; the same text is required by
        // checkTips and passed to the result screen.
        bankNameAndNumber = String.format("%1$s （尾号%2$s)", mSelectedCard.getBankName(), BankUtil.getLastCardNo(mSelectedCard.getBankCardNo()));
        mTvSelectBankCard.setTextColor(getResources().getColor(R.color.color_black1));
        mTvSelectBankCard.setText(bankNameAndNumber);
        // A different card may change the per-transaction limit, so the submit rules run again.
        checkTips();
    }

    /**
     * 选择续投方式的 PickerView
     */
    private void initPickerView() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();

        // -选项1
        options1Items.add("每月");
        options1Items.add("每周");
        options1Items.add("每双周");

        //选项2
        options2Sub2List.add("周一");
        options2Sub2List.add("周二");
        options2Sub2List.add("周三");
        options2Sub2List.add("周四");
        options2Sub2List.add("周五");

        options2Sub3List.add("周一");
        options2Sub3List.add("周二");
        options2Sub3List.add("周三");
        options2Sub3List.add("周四");
        options2Sub3List.add("周五");

        int mDay=1;    // 月日期遍历
        // Builds 28 entries with a zero pad below 10: 01日 to 09日, then 10日 to 28日.
        for (int i = 0; i < 28; i++) {
            // 这里界面不区分大小月和闰年都为28天
            String day;
            if (mDay < 10){
                day = "0" + mDay + "日";
            }else{
                day = mDay + "日";
            }
            mDay += 1;
            options2Sub1List.add( day);
        }
        // Added in the same order as options1Items, so index 0 is monthly, 1 weekly, 2 biweekly.
        options2Items.add(options2Sub1List);
        options2Items.add(options2Sub2List);
        options2Items.add(options2Sub3List);
    }

    private void showPickerView() {// 弹出选择器
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, this)
                .setTitleText("扣款日期")
                .isRestoreItem(true)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        //二级选择器
        pickerView.setPicker(options1Items, options2Items);
        int option1 = 0;
        // Maps the saved schedule back to the level-one index: interval 1 with unit 1 is weekly
        // (1), interval 2 is biweekly (2), anything else is monthly (0).
        if ("1".equals(interval)) {
            if ("1".equals(intervalTimeUnit)) { // 每周
                option1 = 1;
            } else {// 每月
                option1 = 0;
            }
        } else if ("2".equals(interval)) { // 每双周
            option1 = 2;
        } else {
            option1 = 0;
        }
        int option2 = 0;
        // sendDay is 1-based; for example, monthly on day 15 opens the picker at (0, 14), and
        // weekly day 3 at (1, 2).
        option2 = TextUtils.isEmpty(sendDay) ? 0 : Integer.parseInt(sendDay) - 1;
        pickerView.setSelectOptions(option1, option2);
        pickerView.show();
    }

    @Override
    /**
     *选中的定投类型和时间日期
     *
     * options1:0每月 1每周 2每双周
     */
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // The size checks return empty text instead of failing when a list is empty.
        String tx1 = options1Items.size() > 0 ? options1Items.get(options1) : "";
        String tx2 = options2Items.size() > 0 && options2Items.get(options1).size() > 0
                ? options2Items.get(options1).get(options2) : "";
        LogHelper.trace("option1:" + options1 + " options2:" + options2 + " options3:" + options3);
        // Every branch stores sendDay as the 1-based position; for example, options1 2 with
        // options2 0 gives interval 2, unit 1, sendDay 1 and the text 每双周周一.
        switch (options1) {
            case 0:
                intervalTimeUnit = "2";
                interval = "1";
                sendDay = String.valueOf(options2 + 1);

                break;
            case 1:
                intervalTimeUnit = "1";
                interval = "1";
                sendDay = String.valueOf(options2 + 1);
                break;
            case 2:
                intervalTimeUnit = "1";
                interval = "2";
                sendDay = String.valueOf(options2 + 1);
                break;
        }
        selectData = tx1 + tx2;
        mTvSelectDate.setTextColor(getResources().getColor(R.color.color_black1));
        mTvSelectDate.setText(selectData);
        if(option.isEdit){
            // In edit mode the new schedule is sent right away, only to fetch the next deduction
            // date for display; the plan itself is saved later by editAip.
            updateSaveMoneyPlanTriggerDate();
        }
        checkTips();
    }

    /**
     * 存钱计划中进行修改存钱计划的修改定投日期
     */
    private void updateSaveMoneyPlanTriggerDate() {
        RetrofitClient.getRestful().create(TillPlusApi.class).updateSaveMoneyPlanTriggerDate(interval, intervalTimeUnit, sendDay)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<UpdatePlanTriggerDateBean>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<UpdatePlanTriggerDateBean> data) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (data != null && data.getData() != null) {
                            // Only the next-deduction label changes; the schedule fields were
                            // already set in onOptionsSelect.
                            mTvNextDeductionDate.setText("下一扣款日：" + data.getData().getNextTriggerDate());
                        }
                    }
                });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both the amount field and the plan-name field use this watcher, so editing either one
        // re-runs the amount message and the submit rules.
        checkInputMoney();
        checkTips();
    }

    private void checkInputMoney() {
        LogHelper.trace("checkInputMoney");
        if (mEtInputMoney.getText().toString().trim().length() > 0) {
            // Without the minimum amount or a card, the message under the field is left unchanged.
            if (mWalletBuyAmount == null) {
                return;
            }
            if (mSelectedCard == null) {
                return;
            }
            String inputResult = mEtInputMoney.getText().toString().trim();
            if (inputResult.contains(",")) {
                inputResult = inputResult.replaceAll(",", "");
            }

            // Example with a minimum of 10 and a card limit of 5000: 5 shows the minimum warning,
            // 6000 shows 超出单笔限额, and 100 shows the income projection. A limit of 0 is treated as
            // no limit.
            if (Double.valueOf(inputResult) < mWalletBuyAmount.getWalletBuy()) {
                mIvClean.setVisibility(View.VISIBLE);
                mTvIncomeDes.setVisibility(View.VISIBLE);
                mTvIncomeDes.setTextColor(getResources().getColor(R.color.common_warn));
                mTvIncomeDes.setText(getString(R.string.save_money_input_money_hint, DecimalUtil.formatYHQ(mWalletBuyAmount.getWalletBuy())));
            } else {
                if (mSelectedCard.getMaxRapidPayAmountPerTxn() != 0
                        && Double.valueOf(inputResult) > mSelectedCard.getMaxRapidPayAmountPerTxn()) {
                    mIvClean.setVisibility(View.VISIBLE);
                    mTvIncomeDes.setVisibility(View.VISIBLE);
                    mTvIncomeDes.setTextColor(getResources().getColor(R.color.common_warn));
                    mTvIncomeDes.setText("超出单笔限额");
                } else {
                    mIvClean.setVisibility(View.VISIBLE);
                    // Passes the raw text; calculationIncomeDetail strips the commas itself.
                    calculationIncomeDetail(mEtInputMoney.getText().toString().trim());
                }
            }
        } else {
            // An empty field hides the clear icon but keeps its space, and removes the message
            // line completely.
            mIvClean.setVisibility(View.INVISIBLE);
            mTvIncomeDes.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 计划名称为空时恢复默认名称
        if (TextUtil.isEmptyWithNull(mEtPlanName.getText().toString().trim())) {
            mEtPlanName.setText("存钱计划");
        }
        // The edit label is hidden while the name field has focus and shown again when it loses
        // focus.
        mTvEdit.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo info) {

    }

    /**
     * Launch options for this screen, built with chained setters. This activity reads isEdit,
     * planId, planName, tradeAmount, nextTriggerDate, interval, intervalTimeUnit, sendDay,
     * walletId and paymentMethodId; the remaining fields are only set here.
     */
    public static class FundGroupAipOption extends BaseActivityOption<FundGroupAipOption> {
        private String poCode;
        private String poName;
        private double fixAmount;//定投金额
        private String isRiskConfirmAgain = "0";
        private String isRiskConfirmHigh = "0";
        private String nextTriggerDate; //下一扣款日

        private boolean needBuy = true;
        private boolean isAipTillPlus = false;
        private double increasAmount = 0f;
        private boolean showRate = true;
        private boolean isEdit = false;

        private String planId;
        private String paymentMethodId;
        private String interval;
        private String intervalTimeUnit;
        private String sendDay;
        private String tradeAmount;
        private String planName;//计划名称
        private String walletId;

        public FundGroupAipOption setNextTriggerDate(String nextTriggerDate) {
            this.nextTriggerDate = nextTriggerDate;
            return this;
        }

        public FundGroupAipOption setPlanName(String planName) {
            this.planName = planName;
            return this;
        }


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

        public FundGroupAipOption setTradeAmount(String tradeAmount) {
            this.tradeAmount = tradeAmount;
            return this;
        }
    }

    /**
     * Projects one year of deposits of amount s at the curve's annual rate, compounded per deposit
     * period, and shows the year's total and the projected profit.
     */
    private void calculationIncomeDetail(String s) {
        if (TextUtil.isEmptyWithNull(s)) {
            return;
        }
        if (mQGPlusGrowthCurve == null) {
            return;
        }
        if (s.contains(",")) {
            s = s.replace(",", "");
        }
        double mDailyReturnYMB = Double.valueOf(s);
        double todayYmbRatio = mQGPlusGrowthCurve.ymbIncomeRatio;//当前年化收益率
        // Deposit periods per year: 12 for a monthly unit, otherwise 52 for weekly (interval 1) or
        // 26 for biweekly.
        double days = "2".equals(intervalTimeUnit) ? 12 : ("1".equals(interval) ? 52 : 26   );
        // Converts the annual rate to a per-period rate, so that compounding over all periods of a
        // year gives back the annual rate.
        double d = Math.pow(1 + todayYmbRatio, 1.0 / days);
        double mZF3FQRate = d - 1;
        double mYear = 1;  //年数
        double mTotal = mYear * days * mDailyReturnYMB;     // 当前总投入
        double mffTotal = 0;
        // Deposit i grows for (periods + 1 − i) periods; with 12 monthly deposits the first
        // compounds 12 times and the last once.
        for (int i = 1; i <= (days * mYear); i++) {
            // 累加每期投入到期末的复利系数
            mffTotal = mffTotal + (1.0 * Math.pow(1.0 + mZF3FQRate, (days * mYear) + 1.0 - i));
        }
        // Profit is the grown value minus the deposits; at a rate of 0 every factor is 1, so
        // mffTotal is 12 and the profit is 0 for a monthly plan.
        double mPureProfitAmount = mffTotal * mDailyReturnYMB - mTotal;
        // The year's total deposits, e.g. 12 × 100 = 1200 for a monthly plan of 100.
        double totalPerMonth = days * mDailyReturnYMB;
        String amount = DecimalUtil.format(totalPerMonth);
        String profitAmount = DecimalUtil.format(mPureProfitAmount);
        if (mTvIncomeDes.getVisibility() != View.VISIBLE) {
            mTvIncomeDes.setVisibility(View.VISIBLE);
        }
        mTvIncomeDes.setTextColor(getResources().getColor(R.color.color_black2));
        mTvIncomeDes.setText(Html.fromHtml(getString(R.string.save_money_total_income, amount, profitAmount)));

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

        YMCardViewHolder(View itemView, int type) {
            super(itemView, type);

            // Fills the five @BindView fields from the row view through the generated ViewBinding
            // class.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(CardWrapper<YMCardWrapper> data, int position) {
            BankCardIconManager.loadBankIcon(mIvLogo, data.getBankImage(), data.getIconResid());
            mTvCard.setText(data.getName());
            mTvCardLimit.setText(data.getDesc());

            // GONE rather than INVISIBLE, so unchecked rows leave no empty space for the check
            // icon.
            ViewUtil.setViewsVisible(data.isChecked() ? View.VISIBLE : View.GONE, mIvCheck);

            mTvCard.setTextColor(data.isClickable() ? UIHelper.getColor(R.color.common_black)
                    : UIHelper.getColor(R.color.color_gray));
            mTvCardLimit.setTextColor(data.isClickable() ? UIHelper.getColor(R.color.color_black2)
                    : UIHelper.getColor(R.color.color_gray));
        }
    }


}
