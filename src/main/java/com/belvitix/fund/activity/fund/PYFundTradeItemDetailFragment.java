/*
 * Shows one fund trade record, passed in as a parcelable argument, and lets the user withdraw it.
 * newInstance stores the record under the key "item" and onGetArguments reads it back. initViews
 * fills the labels in one of three layouts, chosen by item.getType() as 0, 1 or anything else, and
 * then registers for event-bus events, which onDestroy unregisters. A withdrawal starts from the
 * button or from a FundCancelEvent and runs through a confirm dialog, an optional card-modify
 * screen, a trade-password dialog and the cancel request. When the request succeeds, the page
 * posts FundTradeItemEvent and closes.
 */
package com.belvitix.fund.activity.fund;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.fund.card.CardModifyActivity;
import com.belvitix.fund.eventbus.FundCancelEvent;
import com.belvitix.fund.eventbus.FundTradeItemEvent;
import com.belvitix.fund.model.ContractDataInfo;
import com.belvitix.fund.model.FundTradeItem;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.ui.widget.textview.button.PYButton;

import org.greenrobot.eventbus.Subscribe;

public class PYFundTradeItemDetailFragment extends BaseFundFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_confirm_amount_title)
    TextView tvConfirmAmountTitle;
    @BindView(R.id.tv_confirm_amount)
    TextView tvConfirmAmount;
    @BindView(R.id.tv_confirm_share_title)
    TextView tvConfirmShareTitle;
    @BindView(R.id.tv_confirm_share)
    TextView tvConfirmShare;
    @BindView(R.id.ll_confirm_net_value)
    LinearLayout llConfirmNetValue;
    @BindView(R.id.tv_confirm_net_value_title)
    TextView TvConfirmNetValueTitle;
    @BindView(R.id.tv_confirm_net_value)
    TextView tvConfirmNetValue;
    @BindView(R.id.v_confirm_net_value)
    View vConfirmNetValue;
    @BindView(R.id.tv_procedure)
    TextView tvProcedure;
    @BindView(R.id.btn_next)
    PYButton btnNext;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip_jdx)
    TextView tvTipJdx;
    @BindView(R.id.ll_confirm_amount)
    LinearLayout mLLConfirmAmount;
    @BindView(R.id.v_confirm_amount_divider)
    View mViewConfirmAmountDivider;
    @BindView(R.id.ll_confirm_share)
    LinearLayout mLLConfirmShare;
    @BindView(R.id.v_confirm_share_divider)
    View mViewConfirmShareDivider;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_cancel_order)
    LinearLayout mLLCancelOrder;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;

    /**
     * The trade record that every step of the page reads. It is assigned only from the arguments.
     * initViews dereferences it without a null check, while the dialog and cancel paths check it
     * for null first.
     */
    private FundTradeItem item;

    /**
     * Stores the record under the key "item", which onGetArguments reads back, so the fragment
     * should be created through this method for that key to match.
     */
    public static PYFundTradeItemDetailFragment newInstance(FundTradeItem item) {
        PYFundTradeItemDetailFragment fragment = new PYFundTradeItemDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle args) {
        // Reads from getArguments() rather than the args parameter. A bundle without the "item"
        // key leaves item null.
        if (getArguments() != null) {
            item = getArguments().getParcelable("item");
        }
    }


    @Override
    protected void onNoArguments() {
        // Without arguments there is no record to show, so the page closes at once.
        back();
    }

    /**
     * All displayed data comes from the argument, so nothing is fetched here. The only network
     * call on this page is the contract lookup in loadJdxContract.
     */
    @Override
    protected void loadNetData() {

    }

    @Override
    protected void initViews() {
        tvName.setText(getString(R.string.fund_trade_detail_name, item.getFUND_NAME(), item.getFUND_CODE()));

        // Type 0 shows an unsettled trade: all four value fields get the to-be-determined string.
        // The card tail here comes from DEPOSITACCT, while the other branches use DEPOSITCARD.
        if (item.getType() == 0) {
            // substring(length - 4) keeps the last four digits, so "6222001234" gives "1234". An
            // account of one to three characters throws here. A null or empty account shows "--"
            // instead.
            String acctNoEnd = TextUtils.isEmpty(item.getDEPOSITACCT()) ? "--" : item.getDEPOSITACCT().substring(item.getDEPOSITACCT().length() - 4);
            tvCard.setText(getString(R.string.fund_trade_detail_card, item.getBANKNAME(), acctNoEnd));
            tvConfirmAmount.setText(getString(R.string.to_be_determined));
            tvConfirmShare.setText(getString(R.string.to_be_determined));
            tvConfirmNetValue.setText(getString(R.string.to_be_determined));
            tvProcedure.setText(getString(R.string.to_be_determined));
        } else if (item.getType() == 1) {
            tvConfirmAmountTitle.setText(getString(R.string.fund_confirm_amount));
            // Amount and share show only when strictly positive, otherwise "--". For example, a
            // CONFIRMEDVOL of 0 gives "--", while 100.5 gives the DecimalUtil-formatted value
            // followed by "份".
            String confirmedMoneyText = item.getCONFIRMEDAMOUNT() > 0 ? item.getShowConfirmedAmount() + "元" : "--";
            tvConfirmAmount.setText(confirmedMoneyText);

            tvConfirmShareTitle.setText(getString(R.string.fund_confirm_share));
            String confirmedShareText = item.getCONFIRMEDVOL() > 0 ? DecimalUtil.format(item.getCONFIRMEDVOL()) + "份" : "--";
            tvConfirmShare.setText(confirmedShareText);

            String cardNoEnd = TextUtils.isEmpty(item.getDEPOSITCARD()) ? "--" : item.getDEPOSITCARD().substring(item.getDEPOSITCARD().length() - 4);
            tvCard.setText(getString(R.string.fund_trade_detail_card, item.getBANKNAME(), cardNoEnd));

            // In this branch the net-value row is reused for the confirmation date. Its title is
            // switched and the formatted string is parsed as HTML.
            String confirmDate = getString(R.string.fund_trade_detail_date, item.getTRANSACTIONCFMDATE());
            TvConfirmNetValueTitle.setText(getString(R.string.fund_confirm_time));
            tvConfirmNetValue.setText(Html.fromHtml(confirmDate));

            if (item.getCHARGE() > 0) {
                tvProcedure.setText(getString(R.string.money_yuan_string, DecimalUtil.format(item.getCHARGE())));
            } else {
                tvProcedure.setText("--");
            }

            // The contract tip loads only for this fund code and only on redemption. The response
            // fills tvTipJdx later, after initViews has returned.
            if ("952009".equals(item.getFUND_CODE()) && item.isRedeem()) {
                // 该基金赎回时展示产品说明书
                loadJdxContract();
            }
        } else {
            // Which rows show depends on isRedeem, isPurchase and aipAgreement, checked in that
            // order; the first one that matches decides the layout.
            String confirmedMoneyText, confirmedShareText;

            if (item.isRedeem()) {
                mLLConfirmAmount.setVisibility(View.GONE);
                mViewConfirmAmountDivider.setVisibility(View.GONE);
                tvConfirmShareTitle.setText("赎回份额");
                // Both texts take CONFIRM_DATA when APPLY_SHARE is positive, but the amount row is
                // hidden here, so only the share text is seen.
                confirmedMoneyText = item.getAPPLY_SHARE() > 0 ? item.getCONFIRM_DATA() : "--";
                confirmedShareText = item.getAPPLY_SHARE() > 0 ? item.getCONFIRM_DATA() : "--";
            } else if (item.isPurchase()) {
                mLLConfirmShare.setVisibility(View.GONE);
                mViewConfirmShareDivider.setVisibility(View.GONE);
                tvConfirmAmountTitle.setText("申购金额");

                confirmedMoneyText = item.getAPPLY_AMOUNT() > 0 ? item.getCONFIRM_DATA() : "--";
                confirmedShareText = item.getAPPLY_AMOUNT() > 0 ? item.getCONFIRM_DATA() : "--";
            } else if (item.aipAgreement()) {
                // Agreements also hide the whole bottom area, in addition to the share row.
                llBottom.setVisibility(View.GONE);
                mLLConfirmShare.setVisibility(View.GONE);
                mViewConfirmShareDivider.setVisibility(View.GONE);
                tvConfirmAmountTitle.setText("定投金额");

                confirmedMoneyText = item.getAPPLY_AMOUNT() > 0 ? item.getCONFIRM_DATA() : "--";
                confirmedShareText = item.getAPPLY_AMOUNT() > 0 ? item.getCONFIRM_DATA() : "--";
            } else {
                // The fallback formats the raw apply amount and share with their units. Each is
                // checked on its own, so one field can show a value while the other shows "--".
                confirmedMoneyText = item.getAPPLY_AMOUNT() > 0 ? DecimalUtil.format(item.getAPPLY_AMOUNT()) + "元" : "--";
                confirmedShareText = item.getAPPLY_SHARE() > 0 ? DecimalUtil.format(item.getAPPLY_SHARE()) + "份" : "--";
            }
            tvConfirmAmount.setText(confirmedMoneyText);

            tvConfirmShare.setText(confirmedShareText);

            //卡号为空时不显示尾号
            if (StringUtil.isEmptyWithNull(item.getDEPOSITCARD())) {
                tvCard.setText(getString(R.string.fund_trade_detail_card, item.getBANKNAME(), ""));
            } else {
                tvCard.setText(getString(R.string.fund_trade_detail_card, item.getBANKNAME(), item.getDEPOSITCARD().substring(item.getDEPOSITCARD().length() - 4)));
            }
            // The net-value text is set, but the next lines hide its row, so it is not seen in
            // this branch.
            String netValue = getString(R.string.fund_trade_detail_net_value, item.getTRANSACTIONDATE(), DecimalUtil.formatNetValue(item.getNAV()));
            tvConfirmNetValue.setText(Html.fromHtml(netValue));
            llConfirmNetValue.setVisibility(View.GONE);
            vConfirmNetValue.setVisibility(View.GONE);

            if (item.getCHARGE() > 0) {
                tvProcedure.setText(getString(R.string.money_yuan_string, DecimalUtil.format(item.getCHARGE())));
            } else {
                tvProcedure.setText("--");
            }

            // The cancel-order row shows only when APPLY_STATUS equals "05" and ARRIVE_DATE is
            // non-empty, and it displays ARRIVE_DATE.
            if ("05".equals(item.getAPPLY_STATUS()) && TextUtil.isNotEmptyWithNull(item.getARRIVE_DATE())) {
                mLLCancelOrder.setVisibility(View.VISIBLE);
                mTvCancelOrder.setText(item.getARRIVE_DATE());
            } else {
                mLLCancelOrder.setVisibility(View.GONE);
            }
        }

        // Applies to every branch: the withdraw button shows only when CANCELBTN is exactly "1". A
        // null value or any other value hides it.
        if ("1".equals(item.getCANCELBTN())) {
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
        }

        // Registering here, after the views are filled, lets onEvent receive FundCancelEvent until
        // onDestroy unregisters.
        EventBusUtil.register(this);
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call at the end of initViews.
        EventBusUtil.unregister(this);

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_trade_item_detail;
    }

    @Override
    protected String getPageName() {
        return "交易详情";
    }

    /**
     * Asks for the contracts of the item's fund code, with the fixed arguments "2" and "0". Only
     * the first row of the response is used, and an empty list leaves the tip untouched.
     */
    private void loadJdxContract() {
        RetrofitClient.getRestful().create(FundApis.class).getContract(item.getFUND_CODE(), "2", "0")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<ContractDataInfo>>() {
                    @Override
                    public void onNext(ListData<ContractDataInfo> listData) {
                        if (ToolUtil.isListEmpty(listData.getRows())) {
                            return;
                        }
                        bindJdxContract(listData.getRows().get(0));
                    }
                });
    }

    private void bindJdxContract(ContractDataInfo contractInfo) {
        // Makes the tip visible and builds it from the string resource plus a blue, clickable
        // title. A tap calls contractInfo.open with the current context.
        tvTipJdx.setVisibility(View.VISIBLE);
        MultiSpanUtil.create(R.string.trade_redeem_jdx_tip)
                .append("《君得鑫产品说明书》")
                .setTextColorFromRes(R.color.fund_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contractInfo.open(getContext());
                    }
                })
                .into(tvTipJdx);
    }

    @Subscribe
    public void onEvent(FundCancelEvent event) {
        verifyTradePass();
    }

    @OnClick(R.id.btn_next)
    public void showCancelTradeDlg() {
        // The dialog needs an activity. When there is none, nothing happens, not even the tracking
        // call.
        if (getLifecycleActivity() == null) {
            return;
        }

        // The tracked value is APPLY_SHARE for redemptions and APPLY_AMOUNT for every other kind,
        // and the kind label follows the same isRedeem test.
        SensorsTracker.cancelButton(item.getFUND_CODE(),
                item.isRedeem() ? "赎回" : "申购",
                String.valueOf(item.isRedeem() ? item.getAPPLY_SHARE() : item.getAPPLY_AMOUNT()));

        PYAlertDialog.create(getLifecycleActivity(), R.string.confirm_withdraw, 0, 18, new SimpleDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked() {
                if (item != null) {
                    // When the bank information needs changing, the user goes to the card-modify
                    // screen with type 2 and a card built from the item's DEPOSIT_ACCT and bank
                    // fields. The password step is not started in that case.
                    if (item.needModifyBankInfo()) {
                        MyCard login = new MyCard.Builder().mBANK_CARD_NO(item.getDEPOSIT_ACCT())
                                .mEXCHANGE_BANK_CODE(item.getEXCHANGE_BANK_CODE())
                                .mBANK_NAME_ID(item.getBANK_NAME_ID())
                                .mCHANNEL_ID(item.getCHANNEL_ID())
                                .mCHANNEL_NAME(item.getCHANNEL_NAME())
                                .mDEPOSIT_NAME(item.getDEPOSIT_NAME())
                                .build();
                        // 需要修改银行卡信息，去修改界面
                        ActivityLauncher.startToCardModifyDetailActivity(getContext(), new CardModifyActivity.CardModifyOption().setCard(login).setType(2));
                    } else {
                        verifyTradePass();
                    }
                }
                return true;
            }
        }).setPositiveText(R.string.withdraw).show();
    }

    private void verifyTradePass() {
        // The password dialog needs a context. Without one, the withdrawal stops here without any
        // message.
        if (getContext() == null) {
            return;
        }
        PYPasswordInputDialog.createDefault(getContext(), new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String text) {
                // The entered text goes to cancelTrade as the trade password, unchecked here.
                cancelTrade(text);
                return true;
            }
        }).show();
    }

    private void cancelTrade(String pass) {
        if (item != null) {
            // Sends the apply number, business kind, protocol number and password. The request is
            // passed to addRequest together with true.
            addRequest(RequestManager.get().fundCancel(item.getAPPLY_NO(), item.getBUSINESSKIND(), item.getPROTOCOLNO(),
                    pass, new BaseFragment.SimpleResponseListenerProxy<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // Tracking runs before the detach check, so the result is recorded
                            // even if the page has already gone.
                            SensorsTracker.cancelResult(item.getFUND_CODE(),
                                    item.isRedeem() ? "赎回" : "申购",
                                    String.valueOf(item.isRedeem() ? item.getAPPLY_SHARE() : item.getAPPLY_AMOUNT()),
                                    "是", "");

                            if (!isFragmentDetach()) {
                                // Posts FundTradeItemEvent to other subscribers, then toasts the
                                // server's success text and closes the page.
                                EventBusUtil.post(new FundTradeItemEvent());
                                UIHelper.toast(s);
                                back();
                            }
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            super.onError(errCode, errMsg);

                            SensorsTracker.cancelResult(item.getFUND_CODE(),
                                    item.isRedeem() ? "赎回" : "申购",
                                    String.valueOf(item.isRedeem() ? item.getAPPLY_SHARE() : item.getAPPLY_AMOUNT()),
                                    "否", errMsg);
                            if (!isFragmentDetach()) {
                                // A null or empty server message is replaced with api_error_msg
                                // before the toast.
                                if (!TextUtil.isNotEmptyWithNull(errMsg)) {
                                    errMsg = getResources().getString(R.string.api_error_msg);
                                }
                                UIHelper.toast(errMsg);
                            }
                        }
                    }), true);
        }
    }
}
