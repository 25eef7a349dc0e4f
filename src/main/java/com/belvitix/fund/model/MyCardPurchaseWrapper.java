/*
 * Adapts a MyCard to ICard for a selection list where a card is usable when its channel status is
 * 1, whatever its AIP support. Methods read the wrapped card on each call. A null card gives a
 * null name, description and card number, icon 0, an empty image and no click. The action type
 * starts at 2, and setActionType or setExtraDatas replace it.
 */
package com.belvitix.fund.model;

import com.belvitix.fund.R;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.popup.selectcard.ICard;

public class MyCardPurchaseWrapper implements ICard {
    private int type;
    private MyCard card;
    private boolean checked;

    public MyCardPurchaseWrapper(MyCard card) {
        // 默认动作类型
        this.type = 2;
        this.card = card;
    }

    @Override
    public CharSequence getName() {
        if (null != this.card) {
            // How much of the card number is shown is left to BankUtil.concatBankNameAndCard.
            return BankUtil.concatBankNameAndCard(card.getCHANNEL_NAME(), card.getBANK_CARD_NO());
        }
        return null;
    }

    @Override
    public CharSequence getDesc() {
        if (null != this.card) {
            // Grey text whenever isClickable is false, so the description matches the greyed icon.
            return BankUtil.getBankCardDesc(this.card.getSINGLELIMIT(), card.getSINGLEDAYLIMIT(), card.getSINGLEMONTHLIMIT(), -1.0,
                    UIHelper.getColor(isClickable() ? R.color.color_text_black : R.color.color_text_gray));
        }
        return null;
    }

    @Override
    public int getIconResid() {
        if (null != card) {
            // Only the channel status decides: any value but 1, including the default -1, picks
            // the disabled icon. getBankImage applies the same test.
            if (this.card.getCHANNEL_STATUS() != 1) {
                // 暂停交易，使用置灰版本的银行图标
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
            if (this.card.getCHANNEL_STATUS() != 1) {
                // 暂停交易，使用置灰版本的银行图标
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
        return null != this.card && card.getCHANNEL_STATUS() == 1;
    }

    public Object getExtraData() {
        return this.card;
    }

    public MyCardPurchaseWrapper setActionType(int type) {
        this.type = type;
        return this;
    }

    public MyCardPurchaseWrapper setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public MyCardPurchaseWrapper setExtraDatas(int type) {
        this.type = type;
        return this;
    }


    public MyCard getCard() {
        return card;
    }

    public MyCardPurchaseWrapper setCard(MyCard card) {
        this.card = card;
        return this;
    }
}
