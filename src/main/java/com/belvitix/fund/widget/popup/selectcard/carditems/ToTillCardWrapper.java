/*
 * Row with fixed content whose only variable parts are the description passed in and the clickable
 * flag. The flag sets both isClickable and which of two icons is returned, so a row that cannot be
 * used also looks different. The row has no card number or bank image, and getExtraData keeps the
 * interface default.
 */
package com.belvitix.fund.widget.popup.selectcard.carditems;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.popup.selectcard.ICard;

/**
 * The "pay from till" row of the card picker: its action (3) moves the picker to the page of till
 * cards. The description is the available balance, or why it cannot be used.
 */
public class ToTillCardWrapper implements ICard {

    public static final int ACTION = 3;

    private final CharSequence desc;
    /**
     * Starts true; setClickable returns this so it can be chained onto the constructor.
     */
    private boolean clickable = true;

    public ToTillCardWrapper(String desc) {
        this.desc = desc;
    }

    public ToTillCardWrapper setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    @Override
    public CharSequence getName() {
        return "钱柜";
    }

    @Override
    public CharSequence getDesc() {
        return desc;
    }

    @Override
    public CharSequence getCardNo() {
        return null;
    }

    @Override
    public int getIconResid() {
        // Picked on each call, not stored, so the icon always matches the current flag.
        return clickable ? R.mipmap.ic_to_till_enable : R.mipmap.ic_to_till_disable;
    }

    @Override
    public String getBankImage() {
        return null;
    }

    @Override
    public int getAction() {
        return ACTION;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }
}
