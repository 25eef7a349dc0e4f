/*
 * Lets a YingMi buy or plan screen choose the bank card to pay with. loadCards fetches the card
 * list, wraps each card for the popup's only page and picks one; select writes that card into the
 * host activity's card row and reports it to the listener. show opens the popup when cards exist
 * and otherwise sends the user to bind a card. mPaymentMethodId is shared between the first load
 * and the reload that follows a newly bound card, so both prefer the same card.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.ymmodel.YMAipCardWrapper;
import com.belvitix.fund.model.ymmodel.YMCardInfo;
import com.belvitix.fund.model.ymmodel.YMCardWrapper;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.widget.popup.selectcard.CardPageInfo;
import com.belvitix.fund.widget.popup.selectcard.CardWrapper;
import com.belvitix.fund.widget.popup.selectcard.ICard;
import com.belvitix.fund.widget.popup.selectcard.PopupSelectCard;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Card choice of the YingMi group buy and plan screens: loads the user's YingMi cards and offers
 * them in a PopupSelectCard with the new-card row, as PYQGPRollInActivity does; a newly bound card
 * loads the list again.
 */
class YMCardPicker {

    /**
     * Called on every load, including when the list is empty.
     */
    interface OnCardSelectedListener {
        /** card is null when the user has no card. */
        void onCardSelected(YMCardInfo card);
    }

    private final BaseActivity mActivity;
    private final String mCardType;
    private final boolean mAip;
    private final OnCardSelectedListener mListener;
    private final PopupSelectCard mPopupSelectCard;
    /**
     * The single page of the popup, always index 0; setAddNewCard(true) adds the extra row that is
     * not a YMCardWrapper.
     */
    private final CardPageInfo mCardPage = new CardPageInfo().setAddNewCard(true);
    /**
     * Null until the first response and null again when the response has no data, so show() treats
     * that the same as an empty list.
     */
    private List<YMCardInfo> mCards;
    /**
     * Only loadCards sets this, never a tap in the popup. After a new card is bound, the reload
     * selects the card given to the last loadCards call (or the first card), not the card last
     * tapped in the popup.
     */
    private String mPaymentMethodId;

    /**
     * cardType is the list asked for (getYMCardList); aip offers the cards that support plans,
     * otherwise those that support buying.
     */
    YMCardPicker(BaseActivity activity, String cardType, boolean aip, OnCardSelectedListener listener) {
        mActivity = activity;
        mCardType = cardType;
        mAip = aip;
        mListener = listener;
        mPopupSelectCard = new PopupSelectCard(activity);
        // The new card comes back only as a signal; the whole list is fetched again so the new
        // card gets the same wrapping and selection rules.
        mPopupSelectCard.setOnNewCardAddSuccessListener(card -> loadCards(mPaymentMethodId));
        mPopupSelectCard.registerViewHolder(YMCardViewHolder.class, 7);
        mPopupSelectCard.addPage(mCardPage);
        // Returning true tells the popup the tap is handled; false leaves it to the popup's own
        // behaviour.
        mPopupSelectCard.setOnSelectCardEventListener((card, position, popup) -> {
            // The new-card row is left to the popup, which opens card binding.
            if (!(card instanceof YMCardWrapper)) {
                return false;
            }
            select(((YMCardWrapper) card).getCard());
            popup.dismiss();
            return true;
        });
    }

    /**
     * Loads the cards and selects the one paying with paymentMethodId (the plan's own card when
     * editing), otherwise the first.
     */
    void loadCards(String paymentMethodId) {
        // Stored before the request so the response and any later reload compare against it.
        mPaymentMethodId = paymentMethodId;
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getYMCardList(mCardType)
                .compose(mActivity.<ListData<YMCardInfo>>normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<YMCardInfo>>(mActivity.getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ListData<YMCardInfo> data) {
                        // The response can arrive after the screen is gone, and select() looks up
                        // views on the activity.
                        if (!mActivity.isActivityAlive()) return;
                        mCards = data == null || data.getData() == null ? null : data.getData().getRows();
                        List<ICard> cards = new ArrayList<>();
                        YMCardInfo selected = null;
                        if (!ToolUtil.isListEmpty(mCards)) {
                            // Defaults to the first card. The loop below overrides it on a match,
                            // and a later duplicate id wins over an earlier one. Example: rows
                            // A(p1), B(p2) with mPaymentMethodId p2 selects B; a null
                            // mPaymentMethodId never matches, so A is selected.
                            selected = mCards.get(0);
                            for (YMCardInfo card : mCards) {
                                cards.add(mAip ? new YMAipCardWrapper(card) : new YMCardWrapper(card));
                                // The null check comes first because getPaymentMethodId is the
                                // receiver of equals.
                                if (card.getPaymentMethodId() != null && card.getPaymentMethodId().equals(mPaymentMethodId)) {
                                    selected = card;
                                }
                            }
                        }
                        // The page is refreshed before select() so setSelected marks a row in the
                        // new list rather than the old one.
                        mCardPage.setCards(cards);
                        mPopupSelectCard.notifyDataSetChanged();
                        // Reached even with an empty list, so the listener receives null and the
                        // no-card row is shown.
                        select(selected);
                    }
                });
    }

    /** With no card loaded the user goes to bind one. */
    void show() {
        // This also covers a call made before the first response arrives.
        if (ToolUtil.isListEmpty(mCards)) {
            ActivityLauncher.startToBindCardActivity(mActivity);
            return;
        }
        // 0 is the index of mCardPage, the only page added.
        mPopupSelectCard.show(0);
    }

    /** Shows the card in the screen's card row (or its no-card row) and marks it in the popup. */
    private void select(YMCardInfo card) {
        // Exactly one of the two rows is visible: the card row when a card is selected, the
        // no-card row when it is null.
        ViewUtil.setViewsVisible(card != null ? View.VISIBLE : View.GONE, mActivity.findViewById(R.id.ll_selected_card));
        ViewUtil.setViewsVisible(card == null ? View.VISIBLE : View.GONE, mActivity.findViewById(R.id.ll_no_card));
        if (card != null) {
            BankCardIconManager.loadBankIcon((ImageView) mActivity.findViewById(R.id.iv_bank), card.getBankImage(), R.mipmap.ic_bank_card_default);
            ((TextView) mActivity.findViewById(R.id.tv_bank)).setText(BankUtil.concatBankNameAndCardNew(card.getBankName(), card.getBankCardNo()));
            ((TextView) mActivity.findViewById(R.id.tv_card_limit)).setText(StringUtil.getString(R.string.ym_card_limit,
                    DecimalUtil.format(card.getMaxRapidPayAmountPerTxn()), DecimalUtil.format(card.getMaxRapidPayAmountPerDay())));
            // The popup row is matched by card number on page 0, so the check mark follows the
            // screen's choice.
            mPopupSelectCard.setSelected(0, card.getBankCardNo());
        }
        // The listener is told even for null, so the host can disable paying without a card.
        mListener.onCardSelected(card);
    }

    /** A YingMi card row; cards that cannot be chosen are drawn grey. */
    @LayoutId(id = R.layout.item_ym_fundgroup_bank_card)
    static class YMCardViewHolder extends BaseMultiRecyclerViewHolder<CardWrapper<YMCardWrapper>> {

        YMCardViewHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        public void onBindData(CardWrapper<YMCardWrapper> data, int position) {
            TextView tvCard = findViewById(R.id.tv_card);
            TextView tvCardLimit = findViewById(R.id.tv_card_limit);
            BankCardIconManager.loadBankIcon((ImageView) findViewById(R.id.iv_logo), data.getBankImage(), data.getIconResid());
            tvCard.setText(data.getName());
            tvCardLimit.setText(data.getDesc());
            // The check icon marks the row that setSelected matched.
            ViewUtil.setViewsVisible(data.isChecked() ? View.VISIBLE : View.GONE, findViewById(R.id.iv_check));
            // Both texts turn grey when the wrapper reports the card as not clickable; the name
            // and the limit use different dark colours otherwise.
            tvCard.setTextColor(data.isClickable() ? UIHelper.getColor(R.color.common_black) : UIHelper.getColor(R.color.color_gray));
            tvCardLimit.setTextColor(data.isClickable() ? UIHelper.getColor(R.color.color_black2) : UIHelper.getColor(R.color.color_gray));
        }
    }
}
