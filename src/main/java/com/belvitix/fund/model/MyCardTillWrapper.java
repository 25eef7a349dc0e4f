/*
 * Adapts a MyCard to the ICard interface used by the card-selection popup, deriving name,
 * description, icon and image from the wrapped card on every call. When no card is set, each
 * getter falls back to null, 0 or an empty string, and isClickable returns false. The action code
 * starts at 5, and the fluent setters return this so calls can be chained.
 */
package com.belvitix.fund.model;

import com.belvitix.fund.R;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.utils.DecimalUtil;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.fund.widget.popup.selectcard.ICard;

public class MyCardTillWrapper implements ICard {
    /**
     * May be null; every getter that reads card data checks it first.
     */
    private MyCard card;
    private boolean checked;
    /**
     * Returned by getAction; setActionType and setExtraDatas both overwrite it.
     */
    private int type = 5;

    public MyCardTillWrapper(MyCard card) {
        this.card = card;
    }

    @Override
    public CharSequence getName() {
        if (card != null) {
            return BankUtil.concatBankNameAndCard(card.getCHANNEL_NAME(), card.getBANK_CARD_NO());
        }
        return null;
    }

    @Override
    public CharSequence getDesc() {
        if (card != null) {
            // card_available_balance is a format string whose argument is the available balance
            // formatted by DecimalUtil.format2.
            return StringUtil.getString(R.string.card_available_balance, DecimalUtil.format2(card.getCARD_AVAILABLE()));
        }
        return null;
    }

    @Override
    public int getIconResid() {
        if (card != null) {
            // Maps the card's icon tag to a drawable resource id through BankIconConstant.
            return BankIconConstant.getIconResource(card.getBankIconTag());
        }
        return 0;
    }

    @Override
    public String getBankImage() {
        if (card != null) {
            return card.getBankImage();
        }
        return "";
    }

    @Override
    public int getAction() {
        return type;
    }

    @Override
    public boolean isClickable() {
        return card != null;
    }

    /**
     * Returns the wrapped card itself as an Object, or null when none is set.
     */
    public Object getExtraData() {
        return card;
    }

    public MyCardTillWrapper setActionType(int type) {
        this.type = type;
        return this;
    }

    public MyCardTillWrapper setChecked(boolean isChecked) {
        this.checked = isChecked;
        return this;
    }

    public MyCardTillWrapper setExtraDatas(int type) {
        this.type = type;
        return this;
    }

    public MyCard getCard() {
        return card;
    }

    public MyCardTillWrapper setCard(MyCard card) {
        this.card = card;
        return this;
    }

    @Override
    public String getCardNo() {
        return card == null ? null : card.getBANK_CARD_NO();
    }
}
