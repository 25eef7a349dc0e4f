/*
 * Adapts a MyCard to ICard for a selection list where a card is usable only if it supports AIP and
 * its channel status is 1; otherwise it is greyed out and not clickable. Each method reads the
 * wrapped card on every call, so card changes or setCard show up immediately. A null card gives
 * null texts, icon 0, an empty image and no click. The action type starts at 6.
 */
package com.belvitix.fund.model;

import com.belvitix.fund.R;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.popup.selectcard.ICard;

public class MyCardAipWrapper implements ICard {
    private int type;
    private MyCard card;
    private boolean checked;

    public MyCardAipWrapper(MyCard card) {
        // 默认动作类型
        this.type = 6;
        this.card = card;
    }

    @Override
    public CharSequence getName() {
        if (null != this.card) {
            // Keeps the last four characters of the card number, e.g. a number ending in 7890
            // gives 7890. A number shorter than four characters makes substring throw, and a null
            // number throws NullPointerException.
            String card_no_last4 = card.getBANK_CARD_NO().substring(card.getBANK_CARD_NO().length() - 4);
            return StringUtil.getString(R.string.bank_card_name_n_card_no, card.getCHANNEL_NAME(), card_no_last4);
        }
        return null;
    }

    @Override
    public CharSequence getDesc() {
        if (null != this.card) {
            // Text colour follows isClickable, black for a usable card and grey otherwise, so the
            // description matches the icon.
            return BankUtil.getBankCardDesc(this.card.getSINGLELIMIT(), card.getSINGLEDAYLIMIT(), card.getSINGLEMONTHLIMIT(), -1.0,
                    UIHelper.getColor(isClickable() ? R.color.color_text_black : R.color.color_text_gray));
        }
        return null;
    }

    @Override
    public int getIconResid() {
        if (null != card) {
            // This is isClickable's test negated, so the icon is greyed exactly when the card
            // cannot be picked. An unset status of -1 also greys it; getBankImage uses the same
            // test.
            if (!this.card.isSupportAip() || this.card.getCHANNEL_STATUS() != 1) {
                // 不支持AIP或暂停交易，使用置灰版本的银行图标
                return BankIconConstant.getIconDisableResource(card.getBANK_SIMPLE_NAME());
            } else {
                return BankIconConstant.getIconResource(card.getBANK_SIMPLE_NAME());
            }
        }
        return 0;
    }

    @Override
    public String getBankImage() {
        if (null != card) {
            if (!this.card.isSupportAip() || this.card.getCHANNEL_STATUS() != 1) {
                // 不支持AIP或暂停交易，使用置灰版本的银行图标
                return this.card.getBankImage_disable();
            } else {
                return this.card.getBankImage();
            }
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
        return null != this.card && card.isSupportAip() && card.getCHANNEL_STATUS() == 1;
    }

    public Object getExtraData() {
        return this.card;
    }

    public MyCardAipWrapper setActionType(int type) {
        this.type = type;
        return this;
    }

    public MyCardAipWrapper setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * Writes the same type field as setActionType; whichever is called last sets the value
     * getAction returns.
     */
    public MyCardAipWrapper setExtraDatas(int type) {
        this.type = type;
        return this;
    }


    public MyCard getCard() {
        return card;
    }

    public MyCardAipWrapper setCard(MyCard card) {
        this.card = card;
        return this;
    }
}
