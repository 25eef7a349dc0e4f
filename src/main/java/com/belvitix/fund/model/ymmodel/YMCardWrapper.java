/*
 * Adapts a YMCardInfo payment card to the ICard interface for the card-selection popup. It shows
 * the bank name with the last four card digits and a limit description built from the card's pay
 * limits. A card can be selected only when isSupportBuy is true, and its icon and image use the
 * disabled variants otherwise.
 */
package com.belvitix.fund.model.ymmodel;

import android.text.TextUtils;

import com.belvitix.fund.R;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.fund.widget.popup.selectcard.ICard;

public class YMCardWrapper implements ICard, MultiType {

    YMCardInfo card;

    public YMCardWrapper(YMCardInfo card) {
        this.card = card;
    }

    public YMCardInfo getCard() {
        return card;
    }

    @Override
    public CharSequence getName() {
        if (card != null) {
            String bankNo = card.getBankCardNo();
            // Keeps only the last four characters when the number has at least four, for example
            // 12345678 becomes 5678; shorter, empty or null numbers pass through as they are.
            if (!TextUtils.isEmpty(bankNo) && bankNo.length() >= 4) {
                bankNo = bankNo.substring(bankNo.length() - 4);
            }
            return StringUtil.getString(R.string.str_card_no, card.getBankName(), bankNo);
        }
        return null;
    }

    @Override
    public CharSequence getDesc() {
        if (card != null) {
            // Passes the per-transaction, daily and monthly limits plus the fixed arguments -1.0
            // and 0 to BankUtil, which builds the text.
            return BankUtil.getBankCardDesc(card.getMaxRapidPayAmountPerTxn(), card.getMaxRapidPayAmountPerDay(), card.getMaxRapidPayAmountPerMonth(), -1.0, 0);
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getCardNo() {
        return card == null ? null : card.getBankCardNo();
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
        return card != null && card.isSupportBuy();
    }

    @Override
    public int getItemType() {
        return 7;
    }

    @Override
    public int getAction() {
        return 7;
    }

    /**
     * Returns the per-transaction limit, boxed as a Double.
     */
    public Object getExtraData() {
        return card.getMaxRapidPayAmountPerTxn();
    }
}
