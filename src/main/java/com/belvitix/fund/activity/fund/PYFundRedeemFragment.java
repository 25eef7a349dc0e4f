/*
 * Shows a form for selling back (redeeming) shares of one fund to a bank card. The arguments from
 * newInstance are read in onGetArguments. initViews then sets up the amount field, starts loading
 * the card and trade-date data, and registers with EventBus, and loadNetData prefetches fee ratios
 * and notices. Each edit of the amount reruns checkRedeemEnable, which checks the share count
 * against the balance and the minimum, and the bank data against the card or the province, city
 * and branch chosen in chained dialogs. The redeem button asks for the trade password, then sends
 * saleFund. On success the page posts FundTradeEvent and opens the result screen.
 */
package com.belvitix.fund.activity.fund;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.FundTradeEvent;
import com.belvitix.fund.eventbus.MyCardsEvent;
import com.belvitix.fund.model.FundDeposit;
import com.belvitix.fund.model.FundProvinceCity;
import com.belvitix.fund.model.FundRedeemRatioInfo;
import com.belvitix.fund.model.FundTradeDateDetail;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.RedeemResultInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.FormatUtils;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.widget.ClearableEditText;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.ListDialogItemClickListener;
import com.belvitix.fund.widget.dialog.PYListDialog;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.widget.popup.PopupTextAction;
import com.belvitix.fund.widget.popup.PopupTipsItem;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.ObserverAdapter;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.net.retrofit.FragmentEvent;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PYFundRedeemFragment extends BaseFundFragment {
    private String fundCode;
    private String fundType;
    private String fundName;
    private String shareType;
    private String branchCode;
    private String accountId;
    private String bankName;
    private String investId;
    /**
     * availbleVol is the redeemable share balance and the upper bound of the input, and
     * minRedeemAmount is the lower bound. Both are compared as strings through DecimalMathUtil
     * after String.valueOf.
     */
    private double availbleVol, minRedeemAmount;
    /**
     * The punitive description is shown only when mIsPunitive is "1" and mAvoidPunitiveOrderDate
     * is non-empty (see setupPunitiveDesc).
     */
    private String mAvoidPunitiveOrderDate, mIsPunitive;

    private PYFundRedeemFragmentListener listener;

    /**
     * exchangeBankCode, depositProv and depositCity are sent with the sale request. They are
     * seeded from the matching card in initBankInfo and overwritten when a branch is picked.
     */
    private String exchangeBankCode;
    private String depositProv;
    private String depositCity;
    /**
     * province and city hold the picker choices while the dialogs are open. They are copied into
     * depositProv and depositCity only when a branch is finally chosen.
     */
    private String province;
    private String city;

    @BindView(R.id.cet_amount)
    ClearableEditText cetAmount;
    @BindView(R.id.btn_redeem)
    Button btnRedeem;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_redeem_tip)
    TextView tvRedeemTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_redeem_detail)
    View tvRedeemDetail;
    @BindView(R.id.tv_deposit_bank)
    TextView tvDepositBank;
    @BindView(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    @BindView(R.id.ll_notice)
    View llNotice;
    @BindView(R.id.tv_error_tip)
    TextView errorTips;
    @BindView(R.id.tv_keep_redeem_choice)
    TextView tvKeepRedeemChoice;
    @BindView(R.id.tv_punitive_desc)
    TextView tvPunitiveDesc;

    /**
     * Starts true and is flipped by the popup in showLargeAmountPopupWindow. saleFund receives it
     * unchanged.
     */
    private boolean largeAmountFlag = true;

    /* 自定义赎回到银行卡 */
    private Map<String, String[]> dataMap;
    /**
     * Once provinces and dataMap are both non-null, a click on the bank info row reuses them
     * instead of requesting the list again.
     */
    private String[] provinces;
    /**
     * Kept so the branch dialog can map the picked display text back to its PARA_TYPE code.
     */
    private List<FundDeposit> mFundDeposits;
    /**
     * Set only when initBankInfo finds the card whose transaction account matches accountId.
     * loadCardDepositInfo reads its bank name id.
     */
    private MyCard mCard;
    private boolean isShortFund;
    private PopupTipsItem mPopupTipsItem;

    public static PYFundRedeemFragment newInstance(
            String fundCode,
            String fundName,
            String shareType,
            String accountId,
            String branchCode,
            double available,
            String bankName,
            String investId,
            boolean short_fund,
            String isPunitive,
            String avoidPunitiveOrderDate,
            double minRedeemAmount
    ) {
        // The keys must match those read in onGetArguments. short_fund goes under "fund_type" as a
        // boolean and comes back as isShortFund.
        Bundle args = new Bundle();
        args.putString("fund_code", fundCode);
        args.putString("fund_name", fundName);
        args.putString("share_type", shareType);
        args.putString("account_id", accountId);
        args.putString("branch_code", branchCode);
        args.putDouble("available", available);
        args.putString("bank_name", bankName);
        args.putString("invest_id", investId);
        args.putBoolean("fund_type", short_fund);
        args.putString("is_punitive", isPunitive);
        args.putString("avoid_punitive_order_date", avoidPunitiveOrderDate);
        args.putDouble("min_redeem_amount", minRedeemAmount);
        PYFundRedeemFragment fragment = new PYFundRedeemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Declares no methods. onAttach keeps the host activity only if it implements this, and
     * onDetach drops it.
     */
    public interface PYFundRedeemFragmentListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getLifecycleActivity() instanceof PYFundRedeemFragmentListener) {
            listener = (PYFundRedeemFragmentListener) getLifecycleActivity();
        }
        // Created here, before any view or request, so formatData always has a map to fill.
        dataMap = new HashMap<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_redeem;
    }

    @Override
    protected void onNoArguments() {
        // Without arguments there is no fund to redeem, so the page closes.
        back();
    }

    @Override
    protected String getPageName() {
        return "基金赎回页面";
    }

    @Override
    protected void onGetArguments(Bundle arguments) {
        // Bundle.getDouble returns 0.0 for missing keys, so an absent balance or minimum becomes
        // 0.
        if (getArguments() != null) {
            fundCode = getArguments().getString("fund_code");
            fundType = getArguments().getString("fund_type");
            fundName = getArguments().getString("fund_name");
            accountId = getArguments().getString("account_id");
            shareType = getArguments().getString("share_type");
            branchCode = getArguments().getString("branch_code");
            bankName = getArguments().getString("bank_name");
            availbleVol = getArguments().getDouble("available");
            investId = getArguments().getString("invest_id");
            isShortFund = getArguments().getBoolean("fund_type");
            mIsPunitive = getArguments().getString("is_punitive");
            mAvoidPunitiveOrderDate = getArguments().getString("avoid_punitive_order_date");
            minRedeemAmount = getArguments().getDouble("min_redeem_amount");
        }
    }

    /**
     * Recomputes the button state after every edit. checkRedeemEnable also updates the error line
     * as a side effect.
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
            btnRedeem.setEnabled(checkRedeemEnable());
        }
    };

    @Override
    protected void initViews() {
        // A short fund can only be redeemed whole. The field is prefilled with the full balance
        // and locked, the "all" link is disabled, and the button is enabled at once.
        if (isShortFund) {
            cetAmount.setText(DecimalUtil.format(availbleVol));
            cetAmount.getEditText().setEnabled(false);
            cetAmount.setShowClearBtn(false);
            tvAll.setEnabled(false);
            tvAll.setTextColor(getResources().getColor(R.color.color_black3));
            btnRedeem.setEnabled(true);
        } else {
            // The keyboard opens only when the balance is at least the minimum. Otherwise
            // checkMinRedeemShare locks the field a few steps later.
            if (DecimalMathUtil.compareWithEqual(String.valueOf(availbleVol), String.valueOf(minRedeemAmount))) {//可赎回份额 >= 最小赎回份额
                showSoftInputFromWindow(getLifecycleActivity(), cetAmount.getEditText());
            }
        }

        // For this one fund code the fee detail link is hidden and the alternate tip is used.
        // setTips makes the same choice when it restores the tip.
        if ("952009".equals(fundCode)) {
            tvRedeemDetail.setVisibility(View.GONE);
            tvRedeemTip.setText(R.string.redeem_tip_jdx);
        }

        setupPunitiveDesc(mIsPunitive, mAvoidPunitiveOrderDate);
        // Runs before addTextWatcher, so its setText does not fire the watcher, and it computes
        // the button state itself.
        checkMinRedeemShare();
        // The card lookup is asynchronous, so the bank fields may still be unset when the user
        // first types.
        initBankInfo(accountId);

        setTitle(fundName, 14);
        setSubTitle(fundCode, 12);
        cetAmount.setEditHint(
                getString(R.string.fund_max_redeem_share,
                        DecimalUtil.format(availbleVol)));
        cetAmount.addTextWatcher(textWatcher);
        mPopupTipsItem = new PopupTipsItem(getContext());
        // Registered here and unregistered in onDestroy. It receives MyCardsEvent, which reloads
        // the card data.
        EventBusUtil.register(this);

        loadFundTradeDateDetail(fundCode);
    }

    /**
     * The formatted date is put in by a literal replace of "%1$s" in the resource text, not by
     * String.format. For example, text holding "%1$s" gets FormatUtils.formatDate of the order
     * date in that place.
     */
    private void setupPunitiveDesc(String isPunitive, String avoidPunitiveOrderDate) {
        final Context context = getContext();
        if (!"1".equals(isPunitive) || TextUtils.isEmpty(avoidPunitiveOrderDate) || context == null) {
            tvPunitiveDesc.setText("");
            tvPunitiveDesc.setVisibility(View.GONE);
        } else {
            String date = FormatUtils.formatDate(avoidPunitiveOrderDate);
            String text = context.getString(R.string.punitive_desc);
            text = text.replace("%1$s", date);
            tvPunitiveDesc.setText(text);
            tvPunitiveDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focus is forced on the field before showSoftInput, which needs a focused view. A null input
     * manager skips only the keyboard request.
     */
    private static void showSoftInputFromWindow(Activity activity, EditText editText) {
        if (activity == null) return;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText,0);
        }
    }

    /**
     * Pairs of (amount band, fee rate) from the ratio response. It stays null until a non-empty
     * list arrives.
     */
    private List<Pair<String, String>> mRedeemRateLists;

    /**
     * needShowNet is passed through to addRequest. An empty or null response returns early, so the
     * cache keeps its earlier value and the callback is never called.
     */
    private void loadFundDetailRate(boolean needShowNet, SimpleCallback<List<Pair<String, String>>> callback) {
        addRequest(
                RequestManager.get().getFundRedeemRatio(fundCode, 24, new SimpleResponseListenerProxy<FundRedeemRatioInfo>() {
                    @Override
                    public void onSuccess(FundRedeemRatioInfo redeemRatioInfo) {
                        if (redeemRatioInfo == null || ToolUtil.isListEmpty(redeemRatioInfo.getSHRATELIST())) {
                            return;
                        }
                        mRedeemRateLists = new ArrayList<>();
                        for (FundRedeemRatioInfo.SHRATELISTInfo info : redeemRatioInfo.getSHRATELIST()) {
                            mRedeemRateLists.add(Pair.create(info.getTmpLowUpAmount(), info.getTmpFeeRate()));
                        }
                        if (callback != null) {
                            callback.onCall(mRedeemRateLists);
                        }
                    }
                }), needShowNet);
    }

    /**
     * A successful load builds the tip from the refund date, shortened to month and day, and
     * appends the text "交易规则" in blue, which opens the trade rule page. Missing data or a failed
     * request hides the tip with INVISIBLE, which keeps its layout space.
     */
    private void loadFundTradeDateDetail(final String fundCode) {
        RetrofitClient.getRestful().create(FundApis.class)
                .requestFundTradeDateDetail(fundCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundTradeDateDetail>>(false) {
                    @Override
                    public void onNext(ObjectData<FundTradeDateDetail> fundTradeDateDetailObjectData) {
                        if (fundTradeDateDetailObjectData != null && fundTradeDateDetailObjectData.getData() != null) {
                            MultiSpanUtil.create(String.format("预计%1$s 20:00前到账，详情详见交易规则",
                                    FormatUtils.dateToMonthAndDay(fundTradeDateDetailObjectData.getData().getRedeemToBankRefundDate())))
                                    .append("交易规则").setTextColorFromRes(R.color.common_blue).setSpanClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RnRouter.gotoTradeRulePage(getContext(), "redeem", fundCode, "0", fundType);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }).into(tvTip);
                        } else {
                            tvTip.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int httpCode, String rawData) {
                        LogHelper.trace(TAG, "requestFundTradeDateDetail failed.");
                        tvTip.setVisibility(View.INVISIBLE);
                    }
                });
    }

    @Override
    protected void loadNetData() {
        // Prefetches the fee ratios without a network indicator or callback, so the detail popup
        // usually finds them cached.
        loadFundDetailRate(false, null);
        NoticeUtil.handleNotice(this, llNotice, "JJGG-JJSH", "2", fundCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns at once for an empty accountId, and the callback returns if the fragment has
     * detached. Every matching card is copied with no break, so a later duplicate wins. A valid
     * exchange bank code hides the deposit picker, and an invalid one shows it. If no card
     * matches, the fields keep their earlier values.
     */
    private void initBankInfo(final String accountId) {
        if (TextUtils.isEmpty(accountId)) return;
        UserInfoManager.get().getFundCards(new SimpleCallback<List<MyCard>>() {
            @Override
            public void onCall(List<MyCard> arg) {
                if (isFragmentDetach()) return;
                for (MyCard card : arg) {
                    if (TextUtils.equals(accountId, card.getTRANSACTION_ACCOUNT_ID())) {
                        mCard = card;
                        exchangeBankCode = card.getEXCHANGE_BANK_CODE();
                        depositProv = card.getDEPOSIT_PROV();
                        depositCity = card.getDEPOSIT_CITY();
                        if (!card.isExchangeBankCodeValid()) {
                            showDepositBankInfo();
                        } else {
                            hideDepositBankInfo();
                        }
                    }
                }
                // 特定账户使用占位的开户行信息
                if (TextUtils.equals(accountId, "1000A00000019")) {
                    exchangeBankCode = "1";
                    depositProv = "1";
                    depositCity = "1";
                }
            }
        });
    }

    /**
     * When true, checkRedeemEnable also requires depositProv and depositCity. Only the two methods
     * below change it.
     */
    private boolean showDepositBankInfo = false;

    /**
     * Called only from the matching-card branch of initBankInfo, so mCard is set whenever the
     * picker row can be tapped.
     */
    private void showDepositBankInfo() {
        showDepositBankInfo = true;
        tvDepositBank.setVisibility(View.VISIBLE);
        llBankInfo.setVisibility(View.VISIBLE);
        tvDepositBank.setText(getString(R.string.add_deposit_info));
    }

    private void hideDepositBankInfo() {
        showDepositBankInfo = false;
        tvDepositBank.setVisibility(View.GONE);
        llBankInfo.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(MyCardsEvent event) {
        initBankInfo(accountId);
    }

    /**
     * Returns when the balance is at least the minimum. Otherwise the field is locked at the full
     * balance with an error shown. For example, a balance of 50 with a minimum of 100 fills
     * "50.0", and checkRedeemEnable then takes its full-balance branch and returns true.
     */
    private void checkMinRedeemShare() {
        String currentShare = String.valueOf(availbleVol);
        if (DecimalMathUtil.compareWithEqual(currentShare, String.valueOf(minRedeemAmount))) {//可卖份额大于最小卖份额
            return;
        }

        cetAmount.setText(currentShare);
        cetAmount.setEditEnable(false);
        cetAmount.setShowClearBtn(false);
        tvAll.setClickable(false);
        setError(StringUtil.getString(R.string.fund_redeem_not_enough_tips));
        btnRedeem.setEnabled(checkRedeemEnable());
    }

    /**
     * The checks run in a fixed order, and the first match decides the result. Example with
     * balance 1000 and minimum 10: "1,000" loses its comma and equals the balance, giving true
     * with no bank check; "1200" is over the balance, giving an error and false; "5" is under the
     * minimum, giving an error and false; "500" clears the error and goes on to the bank checks.
     * Any exception, such as from unparsable text, gives false.
     */
    @SuppressWarnings("ConstantConditions")
    private boolean checkRedeemEnable() {

        //判断可赎回份额 是否满足
        try {
            String share = cetAmount.getText();
            // An empty field clears the error, restores the default tip and disables the button.
            if (TextUtils.isEmpty(share)) {
                setError(null);
                setTips("", false);
                return false;
            }
            // Grouping commas, as in "1,000", are removed so the decimal comparisons see a plain
            // number.
            if (cetAmount.getText().contains(",")) {
                share = cetAmount.getText().replaceAll(",", "");
            }

            if (DecimalMathUtil.isEqual(Double.toString(availbleVol), share)) {  //全部赎回
                LogHelper.trace(TAG, "全部赎回：availbleVol = " + availbleVol);
                return true;
            } else if (!DecimalMathUtil.compareWithEqual(Double.toString(availbleVol), share)) {//超出可赎回份额
                setError(StringUtil.getString(R.string.fund_redeem_over_tips));
                return false;    //显示error tips
            } else if (!DecimalMathUtil.compareWithEqual(share, String.valueOf(minRedeemAmount))) {//小于最小赎回份额
                setError("至少赎回" + DecimalUtil.format(minRedeemAmount) + "份");
                return false;
            } else {
                setError("至少赎回" + DecimalUtil.format(minRedeemAmount) + "份");
                setError(null);
            }
        } catch (Exception e) {
            return false;
        }
        //判断银行信息
        if (showDepositBankInfo) {
            return StringUtil.noEmpty(cetAmount.getText()) && StringUtil.noEmpty(depositProv) && StringUtil.noEmpty(depositCity) && BankUtil.isExchangeBankCodeValid(exchangeBankCode);
        } else {
            return StringUtil.noEmpty(cetAmount.getText()) && BankUtil.isExchangeBankCodeValid(exchangeBankCode);
        }
    }

    /**
     * When not red, the content argument is ignored and the default tip for the fund code is
     * restored.
     */
    private void setTips(String content, boolean isRed) {
        if (isRed) {
            tvRedeemTip.setTextColor(getResources().getColor(R.color.common_red));
            tvRedeemTip.setText(content);
        } else {
            tvRedeemTip.setTextColor(getResources().getColor(R.color.color_black1));
            if ("952009".equals(fundCode)) {
                tvRedeemTip.setText(R.string.redeem_tip_jdx);
            } else {
                tvRedeemTip.setText(R.string.redeem_tip);
            }
        }
    }


    @OnClick({R.id.btn_redeem, R.id.ll_bank_info, R.id.tv_all, R.id.tv_keep_redeem_choice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_redeem:
                showTradePwdDlg();
                break;
            case R.id.ll_bank_info:
                // The first tap loads provinces from the server, and later taps reuse the cache
                // that formatData built.
                if (provinces == null || dataMap == null) {
                    loadProvinceInfo();
                } else {
                    showSelectProvince(provinces);
                }
                break;
            case R.id.tv_all:
                // Fills the whole balance with format2 and moves the cursor to the end. The change
                // goes through the text watcher, so the button state updates.
                if (!isShortFund) {
                    String all = DecimalUtil.format2(availbleVol);
                    cetAmount.setText(all);
                    cetAmount.getEditText().setSelection(all.length());
                }
                break;
            case R.id.tv_keep_redeem_choice:
                showLargeAmountPopupWindow();
                break;
        }
        // Every handled click is reported to the analytics tracker after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //保留份额赎回提示
    private void showLargeAmountPopupWindow() {
        KeyBoardUtil.close(getLifecycleActivity());
        Context context = getContext();
        PopupTextAction dlg = new PopupTextAction(context);
        dlg.setTitleVisible(false);
        dlg.allowDismissWhenTouchOutside(true);

        int primaryColor = UIHelper.getColor(R.color.colorPrimary);
        int defaultColor = UIHelper.getColor(R.color.common_black);

        dlg.addData(new PopupTextAction.InnerItemInfo().setCode(0).setColor(largeAmountFlag ? primaryColor : defaultColor).setDesc(getString(R.string.keep_redeem)).setData(true));
        dlg.addData(new PopupTextAction.InnerItemInfo().setCode(0).setColor(largeAmountFlag ? defaultColor : primaryColor).setDesc(getString(R.string.give_up_apart)).setData(false));
        dlg.setOnExtraActionClickedListener(new PopupTextAction.OnExtraActionClickedListener<Boolean>() {
            @Override
            public void onClicked(PopupTextAction.InnerItemInfo<Boolean> info) {
                largeAmountFlag = info.getData();
                String text = getString(largeAmountFlag ? R.string.keep_redeem : R.string.give_up_apart);
                tvKeepRedeemChoice.setText(text);
                LogHelper.trace(TAG, "largeAmountFlag = " + largeAmountFlag);
            }
        });
        dlg.showPopupWindow();
    }

    /**
     * Returning true from onPositiveClicked goes with starting the sale at once with the typed
     * password.
     */
    private void showTradePwdDlg() {
        PYPasswordInputDialog.create(getContext(), R.string.input_trade_pwd, 0, 18, new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String text) {
                fundRedeem(text);
                return true;
            }
        }).show();
    }


    private void fundRedeem(String psw) {
        // The amount is sent without commas, together with the full balance as a string, the bank
        // fields as they are now, and largeAmountFlag.
        addRequest(RequestManager.get().saleFund(fundCode, cetAmount.getText().replaceAll(",", ""), psw, shareType, accountId, branchCode, String.valueOf(availbleVol), bankName, depositProv, depositCity, exchangeBankCode, largeAmountFlag, investId, new SimpleResponseListenerProxy<RedeemResultInfo>() {
            @Override
            public void onSuccess(RedeemResultInfo redeemResultInfo) {
                // Nothing happens once the fragment has detached or the result is null.
                if (isFragmentDetach() || redeemResultInfo == null) return;
                double percent = 0;
                try {
                    // The share ratio is amount divided by balance, rounded half-up to four
                    // places: 250 of 1000 gives 0.25, and 1 of 3 gives 0.3333. A zero balance
                    // yields a non-finite ratio, and BigDecimal rejects it inside the try, so
                    // percent stays 0.
                    double ratio = Double.parseDouble(cetAmount.getText().replaceAll(",", "")) / availbleVol;
                    BigDecimal decimal = new BigDecimal(ratio);
                    percent = decimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsTracker.fundRedeemResult(fundCode, cetAmount.getText().replaceAll(",", ""), "", "", "", "", String.valueOf(percent), "赎回到银行卡", "是", "");
                // Posted before the result screen opens, so subscribers elsewhere can refresh
                // their holdings.
                EventBusUtil.post(new FundTradeEvent());
                ActivityLauncher.startToFundRedeemResultActivity(getContext(), new FundRedeemResultActivity.RedeemResultOption().setFundCode(redeemResultInfo.getFUNDCODE()).setFundName(redeemResultInfo.getFUNDNAME()).setAmount(redeemResultInfo.getREDEEMAMOUNT()).setApplyNo(redeemResultInfo.getAPPLYNO()).setConfirmDate(redeemResultInfo.getREDEEMCONFIRMDAY()).setArrivalDate(redeemResultInfo.getREDEEMARRIVEDAY()));
            }

            @Override
            public void onError(int code, String msg) {
                // The base handler runs first. The failure is then tracked with the same ratio,
                // "否" and the server message, and the page stays open.
                super.onError(code, msg);
                double percent = 0;
                try {
                    double ratio = Double.parseDouble(cetAmount.getText().replaceAll(",", "")) / availbleVol;
                    BigDecimal decimal = new BigDecimal(ratio);
                    percent = decimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsTracker.fundRedeemResult(fundCode, cetAmount.getText().replaceAll(",", ""), "", "", "", "", String.valueOf(percent), "赎回到银行卡", "否", msg);
            }
        }), true);
    }


    /* region 自定义省份城市信息选择器*/
    private void loadProvinceInfo() {
        addRequest(RequestManager.get().getFundProvinceInfo(new SimpleResponseListenerProxy<List<FundProvinceCity>>() {
            @Override
            public void onSuccess(List<FundProvinceCity> arg) {
                // A null or empty list shows no dialog.
                if (arg != null && arg.size() > 0) {
                    formatData(arg);
                }
            }
        }), true);
    }


    private void formatData(List<FundProvinceCity> list) {
        //格式化数据
        Observable.just(list).map(new Function<List<FundProvinceCity>, List<String>>() {
            @Override
            public List<String> apply(List<FundProvinceCity> list) throws Exception {
                List<String> province = new ArrayList<>();
                for (FundProvinceCity info : list) {
                    province.add(info.getPROVINCE_NAME());
                    String[] result = info.getCITY_LIST().toArray(new String[0]);
                    dataMap.put(info.getPROVINCE_NAME(), result);
                }
                return province;
            }
        }).map(new Function<List<String>, String[]>() {
            @Override
            public String[] apply(List<String> list) throws Exception {
                provinces = list.toArray(new String[0]);
                return provinces;
            }
        }).compose(RxHelper.<String[]>io_main())
                .compose(this.<String[]>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ObserverAdapter<String[]>() {
                    @Override
                    public void onNext(String[] strings) {
                        showSelectProvince(strings);
                    }
                });
    }


    private void showSelectProvince(final String[] provinces) {
        PYListDialog dialog = PYListDialog.create(getLifecycleActivity(), R.string.choose_province, 0, provinces, new ListDialogItemClickListener() {
            @Override
            public boolean onItemClicked(PYListDialog.DialogListItemModel item, int index) {
                // Only the in-progress choice is stored. depositProv changes when a branch is
                // picked.
                province = provinces[index];

                showSelectCity(province);
                return true;
            }
        });
        dialog.show();
    }

    private void showSelectCity(String key) {
        // Looks up the cities formatData stored for this province.
        final String[] citys = dataMap.get(key);
        PYListDialog dialog = PYListDialog.create(getLifecycleActivity(), R.string.choose_city, 0, citys, new ListDialogItemClickListener() {

            @Override
            public boolean onItemClicked(PYListDialog.DialogListItemModel item, int index) {
                city = citys[index];
                loadCardDepositInfo(city);
                return true;
            }

            @Override
            public boolean onNegativeClicked() {
                // Back reopens the province list from the cached field, not from a parameter.
                showSelectProvince(provinces);
                return super.onNegativeClicked();
            }
        }).setNegativeText(R.string.back).setNegativeColorId(R.color.colorPrimary);
        dialog.show();
    }

    private void loadCardDepositInfo(String city) {
        // mCard is set before this can run, because the picker row becomes visible only from
        // initBankInfo's matching-card branch.
        addRequest(RequestManager.get().getFundDepostiInfo(mCard.getBANK_NAME_ID(), city, new SimpleResponseListenerProxy<List<FundDeposit>>() {
            @Override
            public void onSuccess(List<FundDeposit> arg) {
                if (arg != null) {
                    mFundDeposits = arg;
                    formatDepositData(arg);
                }
            }
        }), true);
    }

    private void formatDepositData(List<FundDeposit> list) {
        //格式化数据
        Observable.just(list).map(new Function<List<FundDeposit>, String[]>() {
            @Override
            public String[] apply(List<FundDeposit> list) throws Exception {
                // The list named province here holds the branch display names (PARA_VALUE), in
                // server order.
                List<String> province = new ArrayList<>();
                for (FundDeposit info : list) {
                    province.add(info.getPARA_VALUE());
                }
                return province.toArray(new String[0]);
            }
        }).compose(RxHelper.<String[]>io_main())
                .compose(this.<String[]>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ObserverAdapter<String[]>() {
                    @Override
                    public void onNext(String[] strings) {
                        showSelectDeposit(strings);
                    }
                });
    }

    private void showSelectDeposit(final String[] deposits) {
        PYListDialog dialog = PYListDialog.create(getLifecycleActivity(), R.string.choose_branch, 0, deposits, new ListDialogItemClickListener() {
            @Override
            public boolean onItemClicked(PYListDialog.DialogListItemModel item, int index) {
                // The pending province and city are committed only here, and bankName becomes the
                // branch text. exchangeBankCode takes the PARA_TYPE of the first deposit whose
                // PARA_VALUE matches, and if none matches the earlier code stays.
                depositCity = city;
                depositProv = province;
                bankName = deposits[index];
                for (FundDeposit deposit : mFundDeposits) {
                    if (deposits[index].equals(deposit.getPARA_VALUE())) {
                        exchangeBankCode = deposit.getPARA_TYPE();
                        break;
                    }
                }
                tvDepositBank.setText(getString(R.string.fund_deposit_bank, province, city, bankName));
                // Rechecks the button, since the bank code and deposit fields may now pass the
                // checks.
                btnRedeem.setEnabled(checkRedeemEnable());
                return true;
            }

            @Override
            public boolean onNegativeClicked() {
                // Back reopens the city list for the province chosen earlier.
                showSelectCity(province);
                return super.onNegativeClicked();
            }
        }).setNegativeText(R.string.back).setNegativeColorId(R.color.colorPrimary);
        dialog.show();
    }

    private void setError(CharSequence msg) {
        // Null or empty text hides the line with INVISIBLE, which keeps its space so the layout
        // does not jump.
        ViewUtil.setViewsVisible(TextUtils.isEmpty(msg) ? View.INVISIBLE : View.VISIBLE, errorTips);
        errorTips.setText(msg);
    }

    @OnClick(R.id.tv_redeem_detail)
    void showRedeemRateDetail() {
        // Cached rate pairs are copied at once. Otherwise a request with a network indicator
        // starts, and its callback appends into this same list.
        final List<Pair<String, String>> datas = new ArrayList<>();
        if (ToolUtil.isListEmpty(mRedeemRateLists)) {
            loadFundDetailRate(true, new SimpleCallback<List<Pair<String, String>>>() {
                @Override
                public void onCall(List<Pair<String, String>> arg) {
                    if (ToolUtil.isListEmpty(arg)) {
                        return;
                    }
                    datas.addAll(arg);
                }
            });
        } else {
            datas.addAll(mRedeemRateLists);
        }

        // The keyboard is closed so it does not cover the popup.
        KeyBoardUtil.close(cetAmount);

        mPopupTipsItem.setTitle("查看费率详情");
        mPopupTipsItem.allowDismissWhenTouchOutside(true);
        // Rows replace those of the reused popup item created in initViews.
        mPopupTipsItem.addDatas(datas);
        mPopupTipsItem.showPopupWindow();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Drops the host reference taken in onAttach.
        listener = null;
        super.onDetach();
    }
}
