/*
 * Presents a wallet balance as one selectable entry in the card picker. It reports a fixed name, a
 * description built from the formatted amount, and a fixed action and item type of 200.
 */
package com.belvitix.fund.model.ymmodel;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.popup.selectcard.ICard;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.utils.DecimalUtil;

public class ToTillPlusCardWrapper implements ICard, MultiType {

    private double amount;

    public ToTillPlusCardWrapper(double amount) {
        this.amount = amount;
    }

    @Override
    public CharSequence getName() {
        return "e钱包";
    }

    @Override
    public CharSequence getDesc() {
        return "总金额：" + DecimalUtil.format(amount) + "元";
    }

    @Override
    public int getIconResid() {
        return isClickable() ? R.mipmap.ic_to_till_plus_enable : R.mipmap.ic_to_till_plus_disable;
    }

    @Override
    public String getBankImage() {
        return "";
    }

    @Override
    public CharSequence getCardNo() {
        return null;
    }

    /**
     * The icon and the choice to allow picking both follow from this test. Example: an amount of
     * 0.0 gives false and the disabled icon, while 12.5 gives true and the enabled icon.
     */
    @Override
    public boolean isClickable() {
        return amount > 0;
    }

    @Override
    public Object getExtraData() {
        return null;
    }

    @Override
    public int getAction() {
        return 200;
    }

    @Override
    public int getItemType() {
        return 200;
    }
}
