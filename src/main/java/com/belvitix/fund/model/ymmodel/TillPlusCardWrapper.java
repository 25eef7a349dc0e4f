/*
 * Adapts one YMBankCardInfo holding to the ICard interface so it can be listed in the
 * card-selection popup, taking its title, balance line, icon and image from the wrapped card. A
 * card can be picked only when its total available share is above zero, and its icon and image
 * switch to the disabled variants otherwise. A null card yields null, empty or zero values instead
 * of throwing.
 */
package com.belvitix.fund.model.ymmodel;

import com.belvitix.fund.R;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.utils.DecimalUtil;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.fund.widget.popup.selectcard.ICard;

public class TillPlusCardWrapper implements ICard, MultiType {

    private YMBankCardInfo card;

    public TillPlusCardWrapper(YMBankCardInfo info) {
        this.card = info;
    }

    public YMBankCardInfo getCard() {
        return card;
    }

    @Override
    public CharSequence getName() {
        if (card != null) {
            String bankNo = card.getBankCardNo();
            bankNo = BankUtil.getLastCardNo(bankNo);
            // Puts the bank name and the card-number tail from BankUtil.getLastCardNo into the
            // str_card_no string resource.
            return StringUtil.getString(R.string.str_card_no, card.getBankName(), bankNo);
        }
        return null;
    }

    @Override
    public CharSequence getDesc() {
        // With no card, the int 0 is concatenated directly, giving 总金额：0元 without DecimalUtil
        // formatting.
        String desc = "总金额：" + (card == null ? 0 : DecimalUtil.format(card.getTotalAvailShare())) + "元";
        return desc;
    }

    @Override
    public CharSequence getCardNo() {
        return card == null ? "" : card.getBankCardNo();
    }

    @Override
    public int getIconResid() {
        if (card != null) {
            if (!isClickable()) {
                return BankIconConstant.getIconDisableResource(card.getBankSimpleName());
            } else {
                return BankIconConstant.getIconResource(card.getBankSimpleName());
            }
        }
        return 0;
    }

    @Override
    public String getBankImage() {
        String bankImage;
        if (card != null) {
            if (!isClickable()) {
                bankImage = card.getBankImage_disable();
            } else {
                bankImage = card.getBankImage();
            }
        } else {
            bankImage = "";
        }
        return bankImage;
    }

    @Override
    public boolean isClickable() {
        return card != null && card.getTotalAvailShare() > 0;
    }

    @Override
    public int getItemType() {
        // Type and action 100 set these entries apart from YMCardWrapper, which reports 7.
        return 100;
    }

    @Override
    public int getAction() {
        return 100;
    }

    public Object getExtraData() {
        return null;
    }
}
