/*
 * Lets the user enter an amount to buy into a fund combination, pay from a bound bank card, and go
 * on to a confirmation screen. onGetArguments reads the values packed by getBundle. loadNetData
 * fetches the user's cards and the transaction and confirm dates, which fill the tip line with an
 * agreement link. A card can come from the fetched list, from a MyCardsEvent or from the card
 * picker's result, and each of these goes through bindCard. Every text edit and card change reruns
 * checkBuyEnable, which shows or clears the error line and enables the confirm button; pressing it
 * asks for confirmation before gotoConfirm starts the next screen.
 */
package com.belvitix.fund.activity.fund.combination;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.PYFundSelectCardActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.eventbus.MyCardsEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.FundCombConfirmDateInfo;
import com.belvitix.fund.model.FundCombInfo;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.newrequest.combination.FundCombinationConfirmDateRequest;
import com.belvitix.fund.util.SpanUtil;
import com.belvitix.fund.widget.ClearableEditText;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PYFundCombBuyFragment extends BaseFragment {
    @BindView(R.id.ll_selected_card)
    LinearLayout llSelectedCard;
    @BindView(R.id.ll_no_card)
    LinearLayout llNoCard;
    @BindView(R.id.iv_bank)
    ImageView mIvBank;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv_card_limit)
    TextView mTvCardLimit;
    @BindView(R.id.ll_bank)
    RelativeLayout mLlBank;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.ed_amount)
    ClearableEditText mEdAmount;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    /**
     * Combination passed in the arguments; a missing value makes onGetArguments call back() at
     * once.
     */
    private FundCombInfo mFundCombInfo;
    private String fundGroupCode;
    private String fundGroupName;
    /**
     * Minimum amount and step size from the arguments; they fill the input hint and drive the
     * checks in checkBuyEnable, and they default to 0.0 when the bundle lacks them.
     */
    private double startAmount;
    private double increaseAmount;

    /**
     * Currently bound card; null keeps the confirm button disabled, because checkBuyEnable
     * requires a card.
     */
    private MyCard card;

    /**
     * Single-transaction limit of the last bound card; while it is 0, checkBuyEnable skips the
     * limit check.
     */
    private int cardLimit;


    private String moneyAccount;
    private String channelId;
    /**
     * Current card number, handed to the card picker in selectCard.
     */
    private String bankCardNo;
    private String payCenterlID;
    private String bankName;

    public static PYFundCombBuyFragment newInstance(Bundle bundle) {
        PYFundCombBuyFragment fragment = new PYFundCombBuyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param fundCombInfo  组合对象
     * @return Bundle
     */
    public static Bundle getBundle(FundCombInfo fundCombInfo, String fundGroupName, String fundGroupCode, double startAmount, double increaseAmount) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", fundCombInfo);
        bundle.putString("fundGroupCode", fundGroupCode);
        bundle.putString("fundGroupName", fundGroupName);
        bundle.putDouble("startAmount", startAmount);
        bundle.putDouble("increaseAmount", increaseAmount);
        return bundle;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        mFundCombInfo = (FundCombInfo) bundle.get("info");
        // A missing combination or group code ends the screen, and the return leaves the later
        // fields unread.
        if (mFundCombInfo == null) {
            back();
            return;
        }
        fundGroupCode = bundle.getString("fundGroupCode");
        if (TextUtil.isEmptyWithNull(fundGroupCode)) {
            back();
            return;
        }
        fundGroupName = bundle.getString("fundGroupName");
        startAmount = bundle.getDouble("startAmount");
        increaseAmount = bundle.getDouble("increaseAmount");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    protected void onNoArguments() {
        back();
    }

    @Subscribe
    public void onEvent(MyCardsEvent event) {
        // A non-empty new card number in the event forces a refetch even when a card is already
        // bound.
        initCards(event != null && !TextUtils.isEmpty(event.getNewCardNo()));
    }

    private void initCards(boolean isCleaning) {
        // Without isCleaning, the fetch runs only while no card is bound, so a card the user
        // picked is not overwritten.
        if (isCleaning || card == null) {
            UserInfoManager.get().getFundCards(new SimpleCallback<List<MyCard>>() {
                @Override
                public void onCall(List<MyCard> obj) {
                    // The callback can arrive after the fragment has left, when its views must not
                    // be touched.
                    if (isFragmentDetach()) {
                        return;
                    }

                    // An empty or missing list changes nothing and keeps whatever is currently
                    // shown.
                    if (ToolUtil.isListEmpty(obj)) {
                    } else {
                        boolean findBankCard = false;
                        for (MyCard card : obj) {
                            // The first card whose CHANNEL_STATUS is 1 is bound; if none has it,
                            // the no-card layout is shown.
                            if (card.getCHANNEL_STATUS() == 1) {
                                bindCard(card);
                                findBankCard = true;
                                break;
                            }
                        }
                        if (!findBankCard) {
                            bindCard(null);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_plan_buy;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; it lets onEvent receive MyCardsEvent.
        EventBusUtil.register(this);
        FontManager.get().setCustomFont(mEdAmount.getEditText());
        mEdAmount.setEditHint(StringUtil.getString(R.string.fund_plan_buy_amount_hint,
                DecimalUtil.formatYHQ(startAmount),
                DecimalUtil.formatYHQ(increaseAmount)));
        mEdAmount.getEditText().addTextChangedListener(textWatcher);
        setTitleText(StringUtil.getString(R.string.fund_plan_title_seeds_buy, fundGroupName));
    }

    @Override
    protected void loadNetData() {
        // Passing false fetches cards only if none is bound yet.
        initCards(false);

        FundCombinationConfirmDateRequest fundConfirmDateRequest = new FundCombinationConfirmDateRequest(fundGroupCode, 1);
        fundConfirmDateRequest.setOnResponseListener(new SimpleResponseListener<FundCombConfirmDateInfo>() {

            @Override
            public void onSuccess(Request request, BaseResponse<FundCombConfirmDateInfo> response) {
                FundCombConfirmDateInfo confirmDateInfo = response.getData();
                if (confirmDateInfo != null) {
                    // LinkMovementMethod is needed so that the clickable agreement span in the tip
                    // receives taps.
                    mTvTip.setMovementMethod(LinkMovementMethod.getInstance());

                    // The tip is built from the transaction and confirm dates, followed by an
                    // agreement title that opens a web view with the templated URL.
                    MultiSpanUtil.create(R.string.fund_buy_tips, confirmDateInfo
                            .getTRANSDATE(), confirmDateInfo.getCONFIRMDATE())
                            .append("《基金组合投资服务协议》")
                            .setUrl(true, UIHelper.getColor(R.color.color_blue_more),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            PYWebViewLauncher.getRouter(getContext())
                                                    .setTitle("基金组合投资服务协议")
                                                    .setUrl(HttpUrlUtil.URLTEMPLATE() + "ZHSGXY")
                                                    .start();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        }
                                    })
                            .into(mTvTip);

                    // The progress bar is hidden on every path, including onFinish, so it cannot
                    // stay on screen after a response.
                    ViewUtil.setViewsVisible(View.GONE, mProgressBar);
                } else {
                    ViewUtil.setViewsVisible(View.GONE, mProgressBar);
                }
            }

            @Override
            public void onFinish(Request request, BaseResponse<FundCombConfirmDateInfo> response) {
                super.onFinish(request, response);
                ViewUtil.setViewsVisible(View.GONE, mProgressBar);
            }
        });
        fundConfirmDateRequest.requestByPost();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnConfirm.setEnabled(checkBuyEnable());
        }
    };

    /**
     * The result needs three things: the field's length check, a bound card and an amount that
     * passes every check below. Each failing check sets its own error text, and an empty field
     * clears the error and returns false.
     */
    private boolean checkBuyEnable() {
        boolean paySuccess = true;


        boolean enough = mEdAmount.isLengthEnough();

        // paySuccess now holds the length and card conditions, and is combined with the step check
        // at the end.
        paySuccess = enough && paySuccess && card != null;

        boolean result = false;

        try {
            String amount = mEdAmount.getText();
            if (TextUtils.isEmpty(amount)) {
                setError(null);
                return false;
            }

            // When compareWithEqual reports false for the amount against startAmount, the
            // minimum-amount error is shown.
            if (!DecimalMathUtil.compareWithEqual(amount, Double.toString(startAmount))) {
                String error = StringUtil.getString(R.string.fund_plan_buy_amount_error_tips2,
                        DecimalUtil.format(startAmount));
                setError(error);
                return false;
            }

            // A limit of 0 means no limit check is made.
            if (cardLimit != 0) {
                if (DecimalMathUtil.compare(amount, Integer.toString(cardLimit))) {
                    String error = "超过单笔限额";
                    setError(error);
                    return false;
                }
            }

            double value = Double.parseDouble(amount);
            String reminder = null;
            // The amount above startAmount is passed, with the step, to remainder at scale 2. For
            // example, 1250 with start 1000 and step 100 passes "250.0" and "100.0". A step of 0
            // or less leaves reminder null, so the step check passes.
            if (increaseAmount > 0) {
                reminder = DecimalMathUtil.remainder(Double.toString(value - startAmount),
                        Double.toString(increaseAmount), 2);
            }
            LogHelper.trace(17, TAG, "reminder   >>>  " + reminder);

            // td is true when no remainder was computed, or when compare reports false for the
            // remainder against "0.0".
            boolean td = TextUtils.isEmpty(reminder) || !DecimalMathUtil.compare(reminder, "0.0");

            if (!td) {
                String error = StringUtil.getString(R.string.fund_plan_buy_amount_error_tips,
                        DecimalUtil.format(increaseAmount));
                setError(error);
                paySuccess = false;
            } else {
                setError(null);
            }
            // The error line was already updated above, so a false result here can still show no
            // error when only the card or length condition failed.
            result = paySuccess;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void setError(CharSequence string) {
        // Null or empty text hides the error view; any other text shows it.
        ViewUtil.setViewsVisible(TextUtils.isEmpty(string) ? View.GONE : View.VISIBLE, mTvErrorTip);
        mTvErrorTip.setText(string);
    }

    @OnClick(R.id.ll_bank)
    void selectCard() {
        // Request code 1001 must match the check in onActivityResult.
        startActivityForResult(PYFundSelectCardActivity.getIntent(getLifecycleActivity(),
                bankCardNo), 1001);
    }

    @OnClick(R.id.btn_confirm)
    void checkAmount() {
        // The confirm button only opens a confirmation dialog, and the positive button then calls
        // gotoConfirm.
        PYAlertDialog.create(getContext(), R.string.warm_tips, R.string.fund_comb_check_amount, 18,
                new SimpleDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked() {
                        gotoConfirm();
                        return true;
                    }
                }).setNegativeColorId(R.color.color_black2)
                .setPositiveText("确定")
                .setNegativeText("返回")
                .show();
    }

    private void gotoConfirm() {
        try {
            // The text is parsed again here because checkBuyEnable keeps no parsed value; a parse
            // failure shows a toast instead of navigating.
            double amount = Double.parseDouble(mEdAmount.getText());
            ActivityLauncher.startToFundCombinationBuyActivity(getContext(), 292, PYFundCombBuyConfirmFragment
                    .getBundle(fundGroupName, fundGroupCode, mFundCombInfo, card, amount));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            UIHelper.toast("金额格式不正确");
        }

    }

    /**
     * Null shows the no-card layout, clears the bound card and leaves the other previously stored
     * card fields untouched.
     */
    private void bindCard(MyCard card) {
        if (card == null) {
            ViewUtil.setViewsVisible(View.VISIBLE, llNoCard);
            ViewUtil.setViewsVisible(View.INVISIBLE, llSelectedCard);
            this.card = null;
            mBtnConfirm.setEnabled(checkBuyEnable());
        } else {
            ViewUtil.setViewsVisible(View.GONE, llNoCard);
            ViewUtil.setViewsVisible(View.VISIBLE, llSelectedCard);

            this.card = card;

            moneyAccount = card.getMONEY_ACCOUNT();
            channelId = card.getCHANNEL_ID();
            bankCardNo = card.getBANK_CARD_NO();
            payCenterlID = card.getPAY_CENTER_ID();
            bankName = card.getBANK_NAME();

            // Only the last four digits of the card number are shown, next to the channel name.
            String number = card.getBANK_CARD_NO();
            number = number.substring(number.length() - 4);
            String bankStr = card.getCHANNEL_NAME();

            mTvBank.setText(Html.fromHtml(getString(R.string.fund_aip_bank, bankStr, number)));
            mTvCardLimit.setText(SpanUtil.getBankLimitSpanStr(getLifecycleActivity(),
                    card.getSINGLELIMIT(), card.getSINGLEDAYLIMIT(),
                    card.getSINGLEMONTHLIMIT()));

            // The limit is stored before checkBuyEnable runs below, so the new card's limit is
            // applied straight away.
            cardLimit = card.getSINGLELIMIT();

            BankCardIconManager.loadBankIcon(mIvBank, card.getBankImage(),
                    BankIconConstant.getIconResource(card.getBANK_SIMPLE_NAME()));

            // The enable state is rechecked because the card and its limit have changed.
            mBtnConfirm.setEnabled(checkBuyEnable());


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the 1001 request with data is used; a missing "card" extra
        // binds null and shows the no-card layout.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            MyCard card = (MyCard) data.getSerializableExtra("card");
            bindCard(card);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops events from reaching the fragment after it is destroyed.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
