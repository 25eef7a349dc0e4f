/*
 * Moves money out of a money-market fund holding, either to a bank card or, through zcPYT, to a
 * balance, after the user types an amount and a trade password. On startup it registers for
 * events, loads the holding data, builds the card picker from cards found in both the user's card
 * list and the holding's asset list, and shows the first card. The chosen card's account ID, bank
 * name, deposit province and city, exchange code and available amount are kept in fields that the
 * submit check and the card request both read. When the card's exchange bank code is not valid, a
 * province → city → branch dialog chain must fill those deposit fields before submit can be
 * enabled. The tab field decides which request the password dialog sends.
 */
package com.belvitix.fund.activity.fund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.define.constant.FundConstant;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.eventbus.FundTillEvent;
import com.belvitix.fund.eventbus.MyCardsEvent;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.FundDeposit;
import com.belvitix.fund.model.FundMyTillData;
import com.belvitix.fund.model.FundProvinceCity;
import com.belvitix.fund.model.FundRollOutBalanceBean;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.MyCardTillRollOutWrapper;
import com.belvitix.fund.model.RedeemResultInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.FundDateUtil;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.ListDialogItemClickListener;
import com.belvitix.fund.widget.dialog.PYListDialog;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.widget.popup.selectcard.CardPageInfo;
import com.belvitix.fund.widget.popup.selectcard.ICard;
import com.belvitix.fund.widget.popup.selectcard.PopupSelectCard;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.ObserverAdapter;
import com.belvitix.lib.net.retrofit.FragmentEvent;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.widget.edit.PYEditText;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 货币基金转出
 */
public class PYFundTillRollOutFragment extends BaseFundFragment {
    /**
     * Amount input; getNonFormatText is the value checkBuyEnable validates and both roll-out
     * requests send.
     */
    @BindView(R.id.cet_money)
    PYEditText cetMoney;
    @BindView(R.id.ll_bank_info)
    RelativeLayout llBankInfo;
    @BindView(R.id.ll_bank_info_null)
    LinearLayout llBankInfoNull;
    /**
     * Submit button; its enabled state is recomputed by checkBuyEnable after each text change,
     * card change and branch choice.
     */
    @BindView(R.id.btn_zc)
    Button btnZc;
    @BindView(R.id.tv_card_limit)
    TextView tvCardLimit;
    @BindView(R.id.ll_card)
    LinearLayout llBank;
    @BindView(R.id.tv_deposit_bank)
    TextView tvDepositBank;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_card_number)
    TextView tvBank;
    @BindView(R.id.tv_money_tip)
    TextView tvMoneyTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_notice)
    View llNotice;
    @BindView(R.id.ll_bank)
    LinearLayout llBankLayout;

    /**
     * Province names and the province-to-cities map, both filled by formatData from one server
     * response and then reused, so later taps on the branch row skip the request.
     */
    private String[] provinces;
    private Map<String, String[]> dataMap;
    /**
     * Values sent with a card roll-out; initCardInfo copies them from the chosen card, and
     * showSelectDeposit overwrites them with the picked branch.
     */
    private String exchangeCode;
    private String bankName;
    private String bankCardNo;
    private String accountID;
    /**
     * Current choices in the province and city dialogs; they reach depositProv and depositCity
     * only once a branch is picked.
     */
    private String province, city;
    private String depositCity, depositProv;
    private MyCard mCard;
    private FundMyTillData mTillData;
    /**
     * Most the user may move to the selected card: it caps the amount in checkBuyEnable, fills the
     * input for the all button, and is sent as a string with the card request.
     */
    private double balanceAvailableVol;
    private double cardAvailableVol;
    /**
     * Created on the first initPopup call; while it is null, tapping the card row reloads the
     * holding data instead of opening a picker.
     */
    private PopupSelectCard mPopupSelectCard;
    @BindView(android.R.id.empty)
    View mEmptyView;
    /**
     * 0 sends the password to the card request and gates the deposit-bank row and the empty view;
     * any other value sends it to zcPYT.
     */
    private int tab = 0;
    /**
     * Branch list from the last deposit request, searched by showSelectDeposit to map a picked
     * name back to its exchange code.
     */
    private List<FundDeposit> mFundDeposits;
    /**
     * True while the branch row is visible, which makes checkBuyEnable also require province, city
     * and bank name.
     */
    private boolean showDepositBankInfo = false;

    @Override
    protected void onGetArguments(Bundle arguments) {

    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_till_roll_out;
    }

    public static PYFundTillRollOutFragment newInstance(Bundle bundle) {
        PYFundTillRollOutFragment fragment = new PYFundTillRollOutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registers for EventBus here; onDestroy unregisters. dataMap must exist before formatData
     * writes into it, and the watcher is attached before any card is bound so later setText calls
     * also refresh the button.
     */
    @Override
    protected void initViews() {
        EventBusUtil.register(this);
        dataMap = new HashMap<>();
        cetMoney.addTextChangedListener(textWatcher);
        zcCard();
        loadTillAmount();
        NoticeUtil.handleNotice(this, llNotice, "JJGG-JJSH", "2", FundConstant.CODE_TILL);
    }

    @Override
    protected void loadNetData() {

    }

    private void loadTillAmount() {
        // The loading dialog is dismissed only after the result has been applied to the views.
        addRequest(RequestManager.get().getFundMyTillData(new SimpleResponseListenerProxy<FundMyTillData>() {
            @Override
            public void onSuccess(FundMyTillData data) {
                onLoadFundTillDataCompleted(data);
                dismissLoadingDlg();
            }
        }), true);
    }

    /**
     * Stores the holding data, takes its transferable amount (0 when data is null), rebuilds the
     * card list from it and, on the card tab, redraws the card area. With null data the card list
     * falls back to all of the user's fund cards.
     */
    private void onLoadFundTillDataCompleted(FundMyTillData data) {
        mTillData = data;
        if (data != null) {
            this.balanceAvailableVol = data.getREST_TRANSABLE_AMOUNT();
            // The tip shows the next trade date taken from the holding data.
            tvTip.setText(getString(R.string.tip_till_roll_out_trade_date, FundDateUtil.formatDate(mTillData.getNEXT_TRADE_DATE())));
        } else {
            this.balanceAvailableVol = 0;
        }
        initCard();
        if (tab == 0) {
            bindCardView();
        }
    }

    /**
     * Fills the picker and shows the first card; with an empty list nothing is selected, so mCard
     * and the card fields keep their earlier values.
     */
    private void initCard() {
        List<MyCard> bankCards = filterBankData();
        initPopup(bankCards);
        if (!ToolUtil.isListEmpty(bankCards))
            initCardInfo(bankCards.get(0));
    }

    private void initPopup(List<MyCard> bankCards) {
        // The first call builds the popup with a single page; later calls reuse it.
        if (mPopupSelectCard == null) {
            mPopupSelectCard = new PopupSelectCard(getContext());
            CardPageInfo pageInfo = new CardPageInfo();
            pageInfo.setShowBack(false);
            if (!ToolUtil.isListEmpty(bankCards)) {
                for (MyCard bean : bankCards) {
                    pageInfo.addCard(new MyCardTillRollOutWrapper(bean));
                }
            }
            mPopupSelectCard.addPage(pageInfo);
            mPopupSelectCard.setOnSelectCardEventListener(new PopupSelectCard.OnSelectCardEventListener() {
                @Override
                public boolean onCardSelected(ICard card, int position, PopupSelectCard view) {
                    // Only a selection whose action is 5 applies a card and closes the popup; the
                    // listener returns true in every case.
                    if (card.getAction() == 5) {
                        if (card instanceof MyCardTillRollOutWrapper) {
                            initCardInfo(((MyCardTillRollOutWrapper) card).getCard());
                        }
                        mPopupSelectCard.dismiss();
                    }
                    return true;
                }
            });
        } else {
            // Refresh path: page 0 is cleared and refilled so cards that are gone since the last
            // call disappear; if the popup has no page 0, a new page is added.
            CardPageInfo pageInfo = mPopupSelectCard.getPage(0);
            if (pageInfo != null) {
                pageInfo.clearCards();
                if (!ToolUtil.isListEmpty(bankCards)) {
                    for (MyCard bean : bankCards) {
                        pageInfo.addCard(new MyCardTillRollOutWrapper(bean));
                    }
                }
            } else {
                CardPageInfo pageInfo2 = new CardPageInfo();
                pageInfo2.setShowBack(false);
                if (!ToolUtil.isListEmpty(bankCards)) {
                    for (MyCard bean : bankCards) {
                        pageInfo2.addCard(new MyCardTillRollOutWrapper(bean));
                    }
                }
                mPopupSelectCard.addPage(pageInfo2);
            }
        }
    }

    /**
     * Without holding data or an asset list, the user's fund-card list is returned as it is.
     * Otherwise the result holds at most one card per asset entry, in asset order: the first user
     * card with the same card number, merged with that asset by BankUtil.transferCard. Assets with
     * an empty number or no matching card are dropped; e.g. assets A, B, C where the user holds
     * only A and C give two cards.
     */
    private List<MyCard> filterBankData() {
        List<MyCard> bankCards = UserInfoManager.get().getFundCards();
        if (mTillData != null && mTillData.getASSET_INFO_LIST() != null) {
            bankCards = new ArrayList<>();
            for (FundMyTillData.ASSETINFOLISTBean cardAsset : mTillData.getASSET_INFO_LIST()) {
                for (MyCard bank : UserInfoManager.get().getFundCards()) {
                    if (!TextUtils.isEmpty(cardAsset.getBANK_CARD_NO()) && cardAsset.getBANK_CARD_NO().equals(bank.getBANK_CARD_NO())) {
                        bankCards.add(BankUtil.transferCard(cardAsset, bank));
                        break;
                    }
                }
            }
        }
        return bankCards;
    }

    private void initCardInfo(MyCard card) {
        // Marks the same card as selected in the popup so the picker matches the card shown.
        if (mPopupSelectCard != null) {
            mPopupSelectCard.setSelected(card.getBANK_CARD_NO());
        }

        this.depositProv = card.getDEPOSIT_PROV();
        this.depositCity = card.getDEPOSIT_CITY();
        this.exchangeCode = card.getEXCHANGE_BANK_CODE();
        this.bankName = card.getBANK_NAME();
        String cardNumberFull = card.getBANK_CARD_NO();
        bankCardNo = card.getBANK_CARD_NO();
        // Keeps the last four characters for display, e.g. a number ending in 6789 shows 6789; a
        // card number shorter than four characters makes substring throw.
        String cardNumber = cardNumberFull.substring(cardNumberFull.length() - 4);
        accountID = card.getTRANSACTION_ACCOUNT_ID();
        cardAvailableVol = card.getCARD_AVAILABLE();
        tvBank.setText(getString(R.string.fund_trade_detail_card, card.getCHANNEL_NAME(), cardNumber));
        cetMoney.setSizeableHint(getString(R.string.hint_till_roll_out_amount, DecimalUtil.format(cardAvailableVol)));
        tvCardLimit.setText(StringUtil.getString(R.string.fund_till_out_bank_limit, BankUtil.formatMoney(card.getSINGLELIMIT())));
        BankCardIconManager.loadBankIcon(ivIcon, card.getBankImage(), BankIconConstant.getIconResource(card.getBANK_SIMPLE_NAME()));
        mCard = card;
        // Runs after mCard is set because it may show the branch row, which changes what
        // checkBuyEnable requires on the next line.
        checkShowBankDepositInfo(mCard);
        btnZc.setEnabled(checkBuyEnable());
    }

    private void checkShowBankDepositInfo(MyCard card) {
        // On the card tab, a card whose exchange bank code is not valid needs a branch chosen by
        // hand, so the row is shown and its fields start from the card's own values.
        if (card != null && !card.isExchangeBankCodeValid() && tab == 0) {
            exchangeCode = card.getEXCHANGE_BANK_CODE();
            depositProv = card.getDEPOSIT_PROV();
            depositCity = card.getDEPOSIT_CITY();
            showDepositBankInfo();
        } else {
            hideDepositBankInfo();
        }

        // With no card on the card tab, the empty view replaces the bank info block.
        if (null == card && tab == 0) {
            llBankInfoNull.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            llBankInfoNull.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void showDepositBankInfo() {
        showDepositBankInfo = true;
        tvDepositBank.setVisibility(View.VISIBLE);
        llBankLayout.setVisibility(View.VISIBLE);
        tvDepositBank.setText(getString(R.string.add_deposit_info));
    }

    private void hideDepositBankInfo() {
        showDepositBankInfo = false;
        tvDepositBank.setVisibility(View.GONE);
        llBankLayout.setVisibility(View.GONE);
    }

    /**
     * Switches to the card tab; if the holding data has not arrived it is requested, and its
     * completion redraws the card area.
     */
    private void zcCard() {
        tab = 0;
        if (mTillData == null) {
            loadTillAmount();
        } else {
            bindCardView();
        }
    }

    /**
     * Redraws the card area from the fields already held, without a request; mCard may still be
     * null here, which shows the empty view.
     */
    private void bindCardView() {
        llBank.setVisibility(View.VISIBLE);
        checkShowBankDepositInfo(mCard);
        btnZc.setEnabled(checkBuyEnable());
        cetMoney.setSizeableHint(getString(R.string.hint_till_roll_out_amount, DecimalUtil.format(cardAvailableVol)));
    }

    @OnClick(R.id.tv_zc_all)
    void selectAll() {
        // Fills the input with the full available amount, which fires the watcher; String.valueOf
        // writes 100.0 for a hundred and 1.0E7 for ten million.
        cetMoney.setText(String.valueOf(cardAvailableVol));
    }

    @OnClick(R.id.iv_tip2)
    void availableAmountInfo() {
        PYWebViewLauncher.getRouter(getLifecycleActivity()).setUrl(HttpUrlUtil.URL_AVAIL_AMOUNT_INFO()).start();
    }

    @OnClick(R.id.ll_card)
    void selectCard() {
        // A null popup means the holding data never loaded, so the request is retried instead of
        // opening the picker.
        if(mPopupSelectCard == null){
            loadTillAmount();
        }else{
            mPopupSelectCard.show();
        }
    }

    @OnClick(R.id.btn_zc)
    void rollOut() {
        showTradePwdDlg();
    }

    private void showTradePwdDlg() {
        // Returns when the fragment has no host activity, since the dialog needs one.
        if (getLifecycleActivity() == null) return;
        PYPasswordInputDialog.create(getLifecycleActivity(), R.string.input_trade_pwd, 0
                , 18, new InputDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked(String inputText) {
                        // The typed password goes straight to the request for the current tab;
                        // returning true lets the dialog close.
                        if (tab == 0) {
                            zcCard(inputText);
                        } else {
                            zcPYT(inputText);
                        }
                        return true;
                    }
                }).show();
    }


    /**
     * 转出到余额
     */
    private void zcPYT(String pwd) {
        addRequest(RequestManager.get()
                .fundTillRollOutBalance(cetMoney.getNonFormatText(), pwd,
                        new SimpleResponseListenerProxy<FundRollOutBalanceBean>() {

                            @Override
                            public void onSuccess(FundRollOutBalanceBean data) {
                                // A null body does nothing; otherwise, if still attached, the
                                // award amount is passed to the result screen opened with 259 and
                                // this screen closes.
                                if (data != null) {
                                    if (isFragmentDetach()) return;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arg_type", "type_roll_out");
                                    bundle.putDouble("arg_amount", data.getAWARD_AMOUNT());
                                    PYNormalActivity.start(getLifecycleActivity(), 259, bundle);
                                    back();
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                if (isFragmentDetach()) return;
                                // Any error code except -2 opens the result screen 260 with the
                                // server message and closes this screen; -2 goes to the shared
                                // onHttpError handling and the user stays here.
                                if (code != -2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arg_type", "type_roll_out");
                                    bundle.putString("error_msg", msg);
                                    PYNormalActivity.start(getLifecycleActivity(), 260, bundle);
                                    back();
                                } else {
                                    onHttpError(code, msg);
                                }
                            }

                            @Override
                            public void onFinish() {
                                dismissLoadingDlg();
                            }
                        }), true);
    }

    /**
     * 转出到卡
     */
    private void zcCard(String pwd) {
        // Sends the typed amount with the card and branch fields held right now, which come from
        // initCardInfo or, after a branch is picked, from showSelectDeposit.
        addRequest(RequestManager.get()
                .FundRollOutBank(cetMoney.getNonFormatText(), pwd, accountID, String.valueOf(cardAvailableVol)
                        , bankName, depositProv, depositCity, exchangeCode, new SimpleResponseListenerProxy<RedeemResultInfo>() {
                            @Override
                            public void onSuccess(RedeemResultInfo data) {
                                // Ignores the result if the fragment was detached while the
                                // request ran, since starting the result screen needs the
                                // activity.
                                if (isFragmentDetach()) return;
                                Bundle bundle = new Bundle();
                                bundle.putString("arg_type", "type_roll_out");
                                PYNormalActivity.start(getLifecycleActivity(), 259, bundle);
                                back();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                if (isFragmentDetach()) return;
                                if (code != -2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arg_type", "type_roll_out");
                                    bundle.putString("error_msg", msg);
                                    PYNormalActivity.start(getLifecycleActivity(), 260, bundle);
                                    back();
                                } else {
                                    onHttpError(code, msg);
                                }
                            }
                        }), true);
    }

    @OnClick(R.id.ll_bank)
    void selectBank() {
        // Province data is requested on the first tap; after that the cached array opens the
        // dialog directly.
        if (provinces == null || dataMap == null) {
            loadProvinceInfo();
        } else {
            showSelectProvince(provinces);
        }
    }

    private void showSelectProvince(final String[] data) {
        if (getLifecycleActivity() == null) return;
        PYListDialog.create(getLifecycleActivity(), R.string.choose_province, 0, data
                , new ListDialogItemClickListener() {
                    @Override
                    public boolean onItemClicked(PYListDialog.DialogListItemModel item, int position) {
                        // Remembers the province for the city dialog, the back step from branches
                        // and the final deposit label.
                        province = data[position];
                        showSelectCity(province);
                        return true;
                    }
                }).show();
    }

    private void showSelectCity(String province) {
        if (getLifecycleActivity() == null) return;
        // No city list for the province means no dialog opens.
        final String[] citys = dataMap.get(province);
        if (citys == null) return;

        PYListDialog.create(getLifecycleActivity(), R.string.choose_city, 0, citys
                , new ListDialogItemClickListener() {
                    @Override
                    public boolean onItemClicked(PYListDialog.DialogListItemModel item, int position) {
                        city = citys[position];
                        loadCardDepositInfo(city);
                        return true;
                    }

                    @Override
                    public boolean onNegativeClicked() {
                        // Back returns to the province dialog instead of only closing.
                        showSelectProvince(provinces);
                        return super.onNegativeClicked();
                    }
                }).setNegativeColorId(R.color.colorPrimary).setNegativeText(R.string.back).show();
    }

    private void loadCardDepositInfo(String city) {
        // Reads mCard, so a card must be bound; branches are fetched for the card's bank ID and
        // the chosen city.
        addRequest(RequestManager.get().getFundDepostiInfo(mCard.getBANK_NAME_ID(), city
                , new SimpleResponseListenerProxy<List<FundDeposit>>() {
                    @Override
                    public void onSuccess(List<FundDeposit> data) {
                        if (data != null) {
                            // Kept so the picked branch name can later be mapped back to its code.
                            mFundDeposits = data;
                            formatDepositData(data);
                        }
                    }
                }), true);
    }

    private void formatDepositData(List<FundDeposit> beans) {
        // Turns the branch list into its display names in the same order, so one dialog position
        // indexes both lists alike; the result is dropped if the view is destroyed before it
        // arrives.
        Observable.just(beans)
                .map(new Function<List<FundDeposit>, String[]>() {
                    @Override
                    public String[] apply(List<FundDeposit> fundDeposits) throws Exception {
                        List<String> list = new ArrayList<>();
                        for (FundDeposit bean : fundDeposits) {
                            list.add(bean.getPARA_VALUE());
                        }
                        return list.toArray(new String[0]);
                    }
                })
                .compose(this.<String[]>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxHelper.<String[]>io_main())
                .subscribe(new ObserverAdapter<String[]>() {
                    @Override
                    public void onNext(String[] strings) {
                        showSelectDeposit(strings);
                    }
                });
    }

    private void showSelectDeposit(final String[] lists) {
        if (getLifecycleActivity() == null) return;
        PYListDialog.create(getLifecycleActivity(), R.string.choose_branch, 0, lists
                , new ListDialogItemClickListener() {
                    @Override
                    public boolean onItemClicked(PYListDialog.DialogListItemModel item, int position) {
                        // Only here do the province and city choices become the deposit fields
                        // that the card request sends.
                        depositCity = city;
                        depositProv = province;
                        bankName = lists[position];
                        // The first branch whose name equals the picked one gives the exchange
                        // code; if none matches, the previous code is kept.
                        for (FundDeposit bean : mFundDeposits) {
                            if (lists[position].equals(bean.getPARA_VALUE())) {
                                exchangeCode = bean.getPARA_TYPE();
                                break;
                            }
                        }
                        tvDepositBank.setText(getString(R.string.fund_deposit_bank, province, city
                                , bankName));
                        // Re-evaluates submit now that the branch fields are filled.
                        btnZc.setEnabled(checkBuyEnable());
                        return true;
                    }

                    @Override
                    public boolean onNegativeClicked() {
                        // Back reopens the city dialog for the same province.
                        showSelectCity(province);
                        return super.onNegativeClicked();
                    }
                }).setNegativeColorId(R.color.colorPrimary).setNegativeText(R.string.back).show();
    }

    private void loadProvinceInfo() {
        addRequest(RequestManager.get().
                getFundProvinceInfo(new SimpleResponseListenerProxy<List<FundProvinceCity>>() {
                    @Override
                    public void onSuccess(List<FundProvinceCity> data) {
                        // A null or empty list leaves provinces unset, so the next tap on the
                        // branch row requests again.
                        if (data != null && data.size() > 0) {
                            formatData(data);
                        }
                    }
                }), true);
    }

    private void formatData(List<FundProvinceCity> data) {
        Observable.just(data).map(new Function<List<FundProvinceCity>, List<String>>() {
            @Override
            public List<String> apply(List<FundProvinceCity> fundProvinceCities) throws Exception {
                // Fills dataMap as a side effect while collecting province names in server order;
                // a repeated province name keeps the last city list put.
                List<String> list = new ArrayList<>();
                for (FundProvinceCity bean : fundProvinceCities) {
                    list.add(bean.getPROVINCE_NAME());
                    String[] cities = bean.getCITY_LIST().toArray(new String[0]);
                    dataMap.put(bean.getPROVINCE_NAME(), cities);
                }
                return list;
            }
        })
                .map(new Function<List<String>, String[]>() {
                    @Override
                    public String[] apply(List<String> list) throws Exception {
                        // provinces is assigned only after every city list has been put, so a
                        // non-null provinces means dataMap is complete when selectBank checks it.
                        provinces = list.toArray(new String[0]);
                        return provinces;
                    }
                })
                .compose(RxHelper.<String[]>io_main())
                .compose(this.<String[]>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ObserverAdapter<String[]>() {
                    @Override
                    public void onNext(String[] strings) {
                        showSelectProvince(strings);
                    }
                });
    }

    @Subscribe
    public void onEvent(MyCardsEvent event) {
        // The card list changed: rebuilds the picker and reselects the first card from the holding
        // data already held.
        initCard();
    }

    @Subscribe
    public void onEvent(FundTillEvent event) {
        // Closes this screen when a FundTillEvent is posted.
        back();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Runs after each edit, including the setText from selectAll, so the button tracks the
        // current amount.
        @Override
        public void afterTextChanged(Editable editable) {
            //输入监听
            btnZc.setEnabled(checkBuyEnable());
        }
    };

    /**
     * Returns whether submit may be enabled and, as a side effect, sets the amount tip. Empty
     * input disables. Otherwise the exchange code must be valid, and while the branch row is
     * shown, province, city and bank name must also be non-empty.
     */
    private boolean checkBuyEnable() {
        if (TextUtils.isEmpty(cetMoney.getNonFormatText())) {
            tvMoneyTip.setText("转出金额");
            return false;
        } else {
            // When compare reports the typed amount against cardAvailableVol as true, the tip gets
            // the over-limit text; e.g. with 100.0 available it ends in 100.0 and submit is
            // disabled.
            if (DecimalMathUtil.compare(cetMoney.getNonFormatText(), Double.toString(cardAvailableVol))) {
                String str1 = "超出最多可转出金额" + cardAvailableVol;
                String str = "转出金额  " + str1;
                MultiSpanUtil.create(str).append(str1).setTextSize(12)
                        .setTextColorFromRes(R.color.common_warn).into(tvMoneyTip);
                return false;
            } else {
                tvMoneyTip.setText("转出金额");
                if (showDepositBankInfo) {
                    return StringUtil.noEmpty(depositCity)
                            && StringUtil.noEmpty(depositProv)
                            && StringUtil.noEmpty(bankName)
                            && BankUtil.isExchangeBankCodeValid(exchangeCode);
                } else {
                    return BankUtil.isExchangeBankCodeValid(exchangeCode);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with a serializable card extra switches the selected card; any other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        MyCard card = (MyCard) data.getSerializableExtra("card");
                        if (card != null)
                            initCardInfo(card);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

}
