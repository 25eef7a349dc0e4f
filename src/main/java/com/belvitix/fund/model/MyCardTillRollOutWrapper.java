/*
 * Adapts a MyCard to ICard for a list that shows each card's available amount instead of its
 * limits. Every non-null card is clickable and is always shown with its normal icon and image. The
 * icon comes from the card's icon tag, which falls back to its short bank name. A null card gives
 * null texts, icon 0 and an empty image, and the action type starts at 5.
 */
package com.belvitix.fund.model;

import com.belvitix.fund.R;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.utils.DecimalUtil;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.fund.widget.popup.selectcard.ICard;

public class MyCardTillRollOutWrapper implements ICard {
    private int type;
    private MyCard card;
    private boolean checked;

    public MyCardTillRollOutWrapper(MyCard card) {
        // 默认动作类型
        this.type = 5;
        this.card = card;
    }

    @Override
    public CharSequence getName() {
        if (null != this.card) {
            // Takes the last four characters of the card number; a null number or one shorter than
            // four characters throws.
            String card_no_last4 = card.getBANK_CARD_NO().substring(card.getBANK_CARD_NO().length() - 4);
            return StringUtil.getString(R.string.bank_card_name_n_card_no, card.getCHANNEL_NAME(), card_no_last4);
        }
        return null;
    }

    @Override
    public CharSequence getDesc() {
        if (null != this.card) {
            // CARD_AVAILABLE is formatted by DecimalUtil.format2 and inserted into the
            // available_n_point string resource.
            return StringUtil.getString(R.string.available_n_point, DecimalUtil.format2(card.getCARD_AVAILABLE()));
        }
        return null;
    }

    @Override
    public int getIconResid() {
        if (null != this.card) {
            // Neither channel status nor AIP support is checked, so the enabled icon is used even
            // for an inactive channel.
            return BankIconConstant.getIconResource(card.getBankIconTag());
        }
        return 0;
    }

    @Override
    public String getBankImage() {
        if (null != this.card) {
            return this.card.getBankImage();
        }
        return "";
    }

    @Override
    public int getAction() {
        return type;
    }

    @Override
    public String getCardNo() {
        return null == this.card ? null : this.card.getBANK_CARD_NO();
    }

    @Override
    public boolean isClickable() {
        return null != this.card;
    }

    public Object getExtraData() {
        return this.card;
    }

    public MyCardTillRollOutWrapper setActionType(int type) {
        this.type = type;
        return this;
    }

    public MyCardTillRollOutWrapper setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public MyCardTillRollOutWrapper setExtraDatas(int type) {
        this.type = type;
        return this;
    }


    public MyCard getCard() {
        return card;
    }

    public MyCardTillRollOutWrapper setCard(MyCard card) {
        this.card = card;
        return this;
    }
}
