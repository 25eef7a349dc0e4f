/*
 * Runs a screen that redeems an entered amount from the selected bank card's wallet in either a
 * quick or a normal mode. onInitView starts three independent requests. The assets request fills
 * the card picker and auto-selects the card with the largest total available share. The
 * maintain-info request enables or disables the two modes, and the notice request shows an
 * optional notice row. Every change of card, mode or typed amount passes through updateAvail and
 * checkNextEnable, which recompute the amount hint and whether submit is enabled. Submit needs
 * login and a wallet id, collects credentials through PayManager, sends the redeem request,
 * reports the result to SensorsTracker and opens the success or failure screen.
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
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.FundConstant;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.FundNewsNotice;
import com.belvitix.fund.model.FundTimeMaintainInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.RedeemYMWallet;
import com.belvitix.fund.model.ymmodel.TillPlusCardWrapper;
import com.belvitix.fund.model.ymmodel.YMAssetsInfo;
import com.belvitix.fund.model.ymmodel.YMBankCardInfo;
import com.belvitix.fund.model.ymmodel.YMCardWrapper;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.apis.FundDetailApi;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.FundDateUtil;
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.fund.widget.popup.selectcard.CardPageInfo;
import com.belvitix.fund.widget.popup.selectcard.CardWrapper;
import com.belvitix.fund.widget.popup.selectcard.ICard;
import com.belvitix.fund.widget.popup.selectcard.PopupSelectCard;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PYQGPRollOutActivity extends BaseActivity {

    @BindView(R.id.btn_submit)
    PYButton btnSubmit;
    @BindView(R.id.ll_selected_card)
    LinearLayout llSelectedCard;

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @BindView(R.id.ll_quick)
    LinearLayout llQuick;
    @BindView(R.id.tv_quick_to_account_title)
    TextView tvQuickToAccountTitle;
    @BindView(R.id.tv_quick_to_account)
    TextView tvQuickToAccount;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.tv_normal_to_account_title)
    TextView tvNormalToAccountTitle;
    @BindView(R.id.tv_normal_to_account)
    TextView tvNormalToAccount;
    @BindView(R.id.iv_check_quick)
    ImageView ivCheckQuick;
    @BindView(R.id.iv_check_normal)
    ImageView ivCheckNormal;

    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.tv_bank)
    PYTextView tvBank;
    @BindView(R.id.tv_card_limit)
    PYTextView tvCardLimit;

    @BindView(R.id.ed_amount)
    PYEditText edAmount;
    @BindView(R.id.tv_nocard_tips)
    TextView tvNocardTips;
    @BindView(R.id.ll_no_card)
    LinearLayout llNoCard;
    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_warn)
    TextView tvWarn;

    /**
     * Created on the first assets response and reused afterwards; it stays null until then, so
     * tapping the card row does nothing before that response arrives.
     */
    private PopupSelectCard mPopupSelectCard;
    /**
     * The card that every cap, hint and request reads; while it is null, submit stays disabled
     * through checkNextEnable.
     */
    private YMBankCardInfo mSelectedCard;
    /**
     * Set from each assets response before the UI is updated from it, so it may hold null when the
     * response carried no data.
     */
    public YMAssetsInfo ymAssetsInfo;
    /**
     * Saved for reference only; the mode enablement it drives is applied directly in
     * onLoadMaintainInfo.
     */
    private FundTimeMaintainInfo maintainInfo;

    /**
     * Starts the screen with no extras; onHandleIntent reads nothing either.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PYQGPRollOutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zcqg_plus;
    }

    @Override
    protected void onInitView(View contentView) {
        FontManager.get().setCustomFont(edAmount);

        initEdittextEvent();
        edAmount.setSizeableHint("请输入金额");
        // Quick mode is selected by default so the form works before maintain info arrives;
        // onLoadMaintainInfo may later reverse this.
        ivCheckQuick.setSelected(true);
        // The three requests run in parallel and may finish in any order, so each handler
        // refreshes only the views it owns and then re-runs the shared checks where needed.
        loadBankCards();
        loadNotice();
        loadMaintainInfo();
        // The click also goes to SensorsDataAutoTrackHelper, which records the tap on the submit
        // button.
        ShakeClickUtils.onClick(findViewById(R.id.btn_submit), new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Every edit of the amount re-runs checkNextEnable, including text set programmatically by
     * inputAll.
     */
    private void initEdittextEvent() {
        final TextWatcherAdapter edtListener = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkNextEnable();
            }
        };
        edAmount.addTextChangedListener(edtListener);
    }

    /**
     * Decides submit enablement and the tip text in this order: no card, empty input, over the cap
     * of the current mode, no mode selected, then not above zero. Each failing step disables the
     * button. For example, in quick mode with a withdraw share of 500 and an input of 600, the tip
     * shows the quick cap warning and submit is disabled.
     */
    private void checkNextEnable() {
        if (null == mSelectedCard) {
            tvTip.setText("转出金额");
            btnSubmit.setEnabled(false);
            return;
        }

        // Uses the unformatted text, so separators that the edit text adds for display do not
        // reach the numeric comparison.
        String inputStr = edAmount.getNonFormatText();
        if (TextUtils.isEmpty(inputStr)) {
            tvTip.setText("转出金额");
            btnSubmit.setEnabled(false);
        } else {
            //1 判断最大值
            String maxShare;
            // Quick mode caps at the withdraw-available share, normal mode at the output-available
            // share; these are the same two values shown by updateAvail and filled by inputAll.
            if (ivCheckQuick.isSelected()) {
                maxShare = mSelectedCard.getWithdrawAvailShare();
            } else {
                maxShare = mSelectedCard.getOutputAvailShare();
            }
            String word;
            boolean isOverMax = DecimalMathUtil.compare(inputStr, maxShare);
            // The result of compare(input, cap) is treated as the over-cap flag; the two modes
            // differ only in the warning wording.
            if (isOverMax) {
                if (ivCheckQuick.isSelected()) {
                    word = "快速到账最大额度为" + maxShare;
                } else {
                    word = "超过可用额度" + maxShare;
                }
                // The warning is appended after two spaces and styled as smaller text in the
                // warning colour, while the leading label keeps its normal style.
                MultiSpanUtil.create("转出金额" + "  " + word)
                        .append(word).setTextSize(12).setTextColorFromRes(R.color.common_warn).into(tvTip);
                btnSubmit.setEnabled(false);
                return;
            }

            //2 是否选择快速还是普通
            if (!ivCheckQuick.isSelected() && !ivCheckNormal.isSelected()) {
                tvTip.setText("转出金额");
                btnSubmit.setEnabled(false);
            } else {
                //3 判断最小值
                tvTip.setText("转出金额");

                // Submit follows compare(input, "0"), so an input of zero keeps it disabled.
                boolean isEnable = DecimalMathUtil.compare(inputStr, "0");
                btnSubmit.setEnabled(isEnable);
            }
        }
    }

    private void selectCard() {
        if (mPopupSelectCard != null) {
            // Always opens on the first page, the only page added in onGetAssetInfo.
            mPopupSelectCard.show(0);
        }
    }

    /**
     * The notice row is shown only when the request returns data; on failure it is hidden, and on
     * an empty response it keeps its layout default.
     */
    private void loadNotice() {
        RetrofitClient.getRestful()
                .create(FundDetailApi.class)
                .getFundNotice("000509", "2")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundNewsNotice>>() {
                    @Override
                    public void onNext(ObjectData<FundNewsNotice> data) {
                        if (data != null && data.getData() != null) {
                            llNotice.setVisibility(View.VISIBLE);

                            final FundNewsNotice info = data.getData();
                            tvNotice.setText(info.getNEW_TITLE());
                            tvNotice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A URL takes priority over inline content. Inline content
                                    // opens as an HTML page titled with the notice title and dated
                                    // with its update date as yyyy-MM-dd. With neither, the tap
                                    // opens nothing but is still tracked.
                                    if (StringUtil.noEmpty(info.getNEW_URL())) {
                                        PYWebViewLauncher.getRouter(getContext())
                                                .setUrl(info.getNEW_URL())
                                                .start();
                                    } else if (StringUtil.noEmpty(info.getNEW_CONTENT())) {
                                        PYWebViewLauncher.getRouter(getContext())
                                                .setHtmlSource(info.getNEW_TITLE(),
                                                        TimeUtil.longToTimeStr(info.getUPDATE_DATE(), "yyyy-MM-dd"),
                                                        "",
                                                        info.getNEW_CONTENT())
                                                .start();
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int errCode, String reason) {
                        super.onFailure(e, errCode, reason);
                        llNotice.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * No failure handler is overridden here, so on failure the default quick selection from
     * onInitView stays in place.
     */
    private void loadMaintainInfo() {
        RetrofitClient.getRestful()
                .create(FundApis.class)
                .fundTimeMaintainInfo("000509")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundTimeMaintainInfo>>() {
                    @Override
                    public void onNext(ObjectData<FundTimeMaintainInfo> data) {
                        if (data != null && data.getData() != null) {
                            onLoadMaintainInfo(data.getData());
                        }
                    }

                });
    }

    /**
     * A flag value of 1 enables a mode. Quick is preferred: when both modes are enabled quick is
     * selected. Normal is selected only when quick is disabled. A disabled mode gets the disabled
     * icon, grey title text and a non-clickable row, so onViewClicked cannot select it.
     */
    private void onLoadMaintainInfo(FundTimeMaintainInfo info) {
        maintainInfo = info;
        boolean isQuickEnable = 1 == info.getIfQuickRedeem();
        if (isQuickEnable) {
            llQuick.setClickable(true);
            ivCheckQuick.setImageResource(R.drawable.selector_checkbox);
            tvQuickToAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black1));
            ivCheckNormal.setSelected(false);
            ivCheckQuick.setSelected(true);
        } else {
            llQuick.setClickable(false);
            ivCheckQuick.setImageResource(R.mipmap.ic_check_disable);
            tvQuickToAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black3));
            ivCheckQuick.setSelected(false);
        }

        boolean isNormalEnable = 1 == info.getIfCommonRedeem();
        if (isNormalEnable) {
            llNormal.setClickable(true);
            ivCheckNormal.setImageResource(R.drawable.selector_checkbox);
            tvNormalToAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black1));
            if (!isQuickEnable) {
                ivCheckNormal.setSelected(true);
            }
        } else {
            llNormal.setClickable(false);
            ivCheckNormal.setImageResource(R.mipmap.ic_check_disable);
            tvNormalToAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black3));
            ivCheckNormal.setSelected(false);
        }

        // The selected mode may have changed, so the cap hint and submit state are recomputed.
        updateAvail();
    }

    private void loadBankCards() {
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getYMAssets(null)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<YMAssetsInfo>>() {

                    @Override
                    public void onNext(ObjectData<YMAssetsInfo> data) {
                        // An envelope with null data still reaches onGetAssetInfo, which ignores a
                        // null info.
                        if (data != null) {
                            ymAssetsInfo = data.getData();
                            onGetAssetInfo(data.getData());
                        }
                    }
                });
    }

    private void onGetAssetInfo(YMAssetsInfo info) {
        if (null != info) {
            CardPageInfo pageInfo;
            // The popup, its single page and its selection listener are built once; later
            // responses only refresh page 0.
            if (mPopupSelectCard == null) {
                mPopupSelectCard = new PopupSelectCard(this.getContext());
                mPopupSelectCard.registerViewHolder(YMCardViewHolder.class, 7);
                pageInfo = new CardPageInfo();
                mPopupSelectCard.addPage(pageInfo);
                mPopupSelectCard.setOnSelectCardEventListener(new PopupSelectCard.OnSelectCardEventListener() {

                    @Override
                    public boolean onCardSelected(ICard card, int page, PopupSelectCard dialog) {
                        // Only cards with action 100 that are CardWrapper instances change the
                        // selection; any tap closes the popup either way.
                        if (card.getAction() == 100 && card instanceof CardWrapper) {
                            onSelectedCard(((CardWrapper<TillPlusCardWrapper>) card).getCard());
                        }
                        mPopupSelectCard.dismiss();
                        return false;
                    }
                });
            } else {
                pageInfo = mPopupSelectCard.getPage(0);
            }
            pageInfo.setTitle(getString(R.string.choose_bank_card));

            // With an empty bank list the method returns before the normal-mode date text is set,
            // so that text keeps its layout default.
            if (ToolUtil.isListEmpty(info.getBankList())) {
                return;
            }
            List<YMBankCardInfo> cards = info.getBankList();
            List<CardWrapper<TillPlusCardWrapper>> ymCardWrappers = new ArrayList<>();
            TillPlusCardWrapper selected = null;
            if (!ToolUtil.isListEmpty(cards)) {
                TillPlusCardWrapper maxTotalAvailShareCard = null;
                for (YMBankCardInfo card : cards) {
                    TillPlusCardWrapper tmp = new TillPlusCardWrapper(card);
                    CardWrapper<TillPlusCardWrapper> cardWrapper = new CardWrapper<>(tmp);
                    ymCardWrappers.add(cardWrapper);

                    // Replaces the running best only when the new card's total available share is
                    // strictly larger, so on a tie the earlier card wins. For shares 100, 300 and
                    // 300, the first card is taken, then the second (300 is more than 100), and
                    // the third is skipped because 300 >= 300.
                    if (maxTotalAvailShareCard == null || !(maxTotalAvailShareCard.getCard().getTotalAvailShare() >= tmp.getCard().getTotalAvailShare())) {
                        maxTotalAvailShareCard = tmp;
                    }
                }
                selected = maxTotalAvailShareCard != null ? maxTotalAvailShareCard : selected;

                // Every card in the list is offered in the picker, not only the one auto-selected.
                pageInfo.setCards(ymCardWrappers);
                mPopupSelectCard.notifyDataSetChanged();
            }

            if (selected != null) {
                // Auto-selecting a card also marks it in the popup and refreshes the hint and the
                // submit state.
                onSelectedCard(selected);
            }
            // The normal-mode label shows the next trade date from the same assets response.
            String contentDate = getString(R.string.zc_normal, FundDateUtil.formatDate(info.getNextTradeDate()));
            tvNormalToAccount.setText(contentDate);
        }
    }

    /**
     * A null item clears the selection without refreshing the views, so the previous card's name,
     * limit and icon stay visible.
     */
    private void onSelectedCard(TillPlusCardWrapper item) {
        if (item == null) {
            mSelectedCard = null;
            return;
        }

        mSelectedCard = item.getCard();
        edAmount.checkNumberValidated();
        if (null != mPopupSelectCard) {
            // The popup marks the checked card by matching its bank card number.
            mPopupSelectCard.setSelected(mSelectedCard.getBankCardNo());
        }
        tvBank.setText(item.getName());
        // Name, description and icon come from the wrapper, while caps and ids are read later from
        // the raw card stored in mSelectedCard.
        tvCardLimit.setText(item.getDesc());
        BankCardIconManager.loadBankIcon(ivBank, item.getBankImage(), item.getIconResid());
        updateAvail();
    }

    /**
     * Shows the cap of the current mode in the amount hint, or 0.00 without a card. It ends with
     * checkNextEnable, so every mode or card change also re-evaluates submit.
     */
    private void updateAvail() {
        String avail = null;
        if (mSelectedCard == null) {
            avail = "0.00";
        } else {
            if (ivCheckQuick.isSelected()) {
                // The raw share string is parsed and formatted for display only; checkNextEnable
                // still compares against the unformatted string.
                avail = DecimalUtil.format(Double.parseDouble(mSelectedCard.getWithdrawAvailShare()));
            } else {
                avail = DecimalUtil.format(Double.parseDouble(mSelectedCard.getOutputAvailShare()));
            }
        }

        if (ivCheckQuick.isSelected()) {
            edAmount.setSizeableHint(getString(R.string.zc_amount_max, avail));
        } else {
            edAmount.setSizeableHint(getString(R.string.zc_amount_max, avail));
        }
        checkNextEnable();
    }

    /**
     * Fills the full cap of the current mode as the raw share string and moves the cursor to the
     * end. The text watcher then runs checkNextEnable.
     */
    private void inputAll() {
        if (mSelectedCard == null) {
            return;
        }

        String avail = null;
        if (ivCheckQuick.isSelected()) {
            avail = mSelectedCard.getWithdrawAvailShare();
        } else {
            avail = mSelectedCard.getOutputAvailShare();
        }
        edAmount.setText(avail);
        edAmount.setSelection(avail.length());
    }

    /**
     * Login events need no handling here; onSubmitClicked checks the login state at the moment of
     * submitting.
     */
    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

    @Override
    public void onLoginOut() {

    }


    @OnClick({R.id.tv_all, R.id.ll_quick, R.id.ll_normal, R.id.ll_selected_card, R.id.ib_close_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                inputAll();
                break;
            // Quick and normal are mutually exclusive: each row selects itself, clears the other,
            // then refreshes the cap hint.
            case R.id.ll_quick:
                ivCheckNormal.setSelected(false);
                ivCheckQuick.setSelected(true);
                updateAvail();
                break;
            case R.id.ll_normal:
                ivCheckNormal.setSelected(true);
                ivCheckQuick.setSelected(false);
                updateAvail();
                break;
            case R.id.ll_selected_card:
                selectCard();
                break;
            // Closing the notice only hides the row; it reappears only if the screen is reopened.
            case R.id.ib_close_notice:
                llNotice.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both an active login and a loaded user object are required; otherwise the login screen opens
     * and no redemption starts.
     */
    private void onSubmitClicked() {
        if (UserInfoManager.get().isLogin() && UserInfoManager.get().getUserInfo() != null) {
            checkHasBindYMCard();
        } else {
            ActivityLauncher.startToLoginActivity(getContext());
        }
    }

    private void checkHasBindYMCard() {
        // Without a wallet id on the selected card, submit silently does nothing.
        if (!TextUtils.isEmpty(mSelectedCard.getWalletId())) {
            showTradePwdDlg();
        }
    }

    private void showTradePwdDlg() {
        PayManager.pay(this,
                new PayManager.PayListener() {
                    @Override
                    public void payListener(String password, String payType, String bioToken, String sign, String extra) {
                        redeemYMwallet(password, bioToken, sign);
                    }
                }
        );
    }

    private void redeemYMwallet(String password, String bio, String sign) {
        final String amount = edAmount.getNonFormatText().trim();
        // Mode "1" is sent for quick and "0" for normal; the same code is passed to the success
        // screen as its type.
        final String mode = ivCheckQuick.isSelected() ? "1" : "0";

        RetrofitClient.getRestful().create(TillPlusApi.class)
                .redeemYMwallet(mSelectedCard.getWalletId(), mSelectedCard.getPaymentMethodId(), amount, mode, bio, password, sign)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<RedeemYMWallet>>(this, false, true) {

                    @Override
                    public void onNext(ObjectData<RedeemYMWallet> data) {
                        // The tracked rate is amount divided by total available share, rounded
                        // half up to 4 decimals, for example 100 / 300 gives 0.3333. An unparsable
                        // amount or a zero share, whose Infinity result cannot become a
                        // BigDecimal, falls into the catch and reports 0.
                        double rate = 0;
                        try {
                            rate = Double.valueOf(amount) / mSelectedCard.getTotalAvailShare();
                            rate = new BigDecimal(rate).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                            rate = 0;
                        }
                        // Reported before checking data, so a success with an empty envelope is
                        // still tracked as a success.
                        SensorsTracker.fundRedeemResult(FundConstant.CODE_TILL_PLUS,
                                amount,
                                "",
                                "",
                                "",
                                "",
                                String.valueOf(rate),
                                ivCheckQuick.isSelected() ? "快速到账" : "普通到账",
                                "是",
                                "");

                        // Navigation happens only when the envelope is non-null; data.getData() is
                        // then read for the transfer-in date.
                        if (data != null) {
                            String cardNumber = mSelectedCard.getBankCardNo();
                            if (!TextUtils.isEmpty(cardNumber)) {
                                // Only the last four characters of the card number are passed on;
                                // a 16-character number keeps characters 13 to 16.
                                cardNumber = cardNumber.substring(cardNumber.length() - 4);
                            }
                            ActivityLauncher.startToTillPlusRollOutSuccessActivity(PYQGPRollOutActivity.this,
                                    new PYQGPRollOutSuccessActivity.Option()
                                            .setAmount(amount)
                                            .setBankName(mSelectedCard.getBankName())
                                            .setType(mode)
                                            .setDate(data.getData().getTransferIntoDate())
                                            .setCardNumber(cardNumber)
                            );
                            // The form is closed after a success, so pressing back does not return
                            // to it.
                            PYQGPRollOutActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int errCode, String reason) {
                        super.onFailure(e, errCode, reason);

                        // The same rate calculation as the success path, so both outcomes report
                        // comparable values.
                        double rate = 0;
                        try {
                            rate = Double.valueOf(amount) / mSelectedCard.getTotalAvailShare();
                            rate = new BigDecimal(rate).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            rate = 0;
                        }
                        SensorsTracker.fundRedeemResult(FundConstant.CODE_TILL_PLUS,
                                amount,
                                "",
                                "",
                                "",
                                "",
                                String.valueOf(rate),
                                ivCheckQuick.isSelected() ? "快速到账" : "普通到账",
                                "否",
                                reason);

                        // The failure screen opens with the server reason, and this screen stays
                        // open beneath it so the user can retry.
                        PYQGPRollFailActivity.startOut(PYQGPRollOutActivity.this, reason);
                    }
                });
    }

    /**
     * Row holder for the card picker, registered with the popup as view type 7; its layout comes
     * from the LayoutId annotation.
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
            // Binds the annotated fields through the generated YMCardViewHolder ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(CardWrapper<YMCardWrapper> card, int position) {
            BankCardIconManager.loadBankIcon(mIvLogo, card.getBankImage(), card.getIconResid());
            mTvCard.setText(card.getName());
            mTvCardLimit.setText(card.getDesc());
            ViewUtil.setViewsVisible(card.isChecked() ? View.VISIBLE : View.GONE, mIvCheck);
        }
    }
}
