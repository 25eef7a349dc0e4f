/*
 * Contract that every picker row meets; CardWrapper forwards each method to the card it holds, and
 * getAction chooses what the picker does on a tap. Only getExtraData has a default.
 */
package com.belvitix.fund.widget.popup.selectcard;

/**
 * One row of the card picker ({@link PopupSelectCard}): what it shows, whether it can be tapped and
 * the action code the picker's listener switches on (e.g. 2 purchase card, 3 / 200 go to the next
 * page, 4 add a new card, 5 till card, 6 regular-investment card, 7 / 100 wallet cards).
 */
public interface ICard {

    CharSequence getName();

    CharSequence getDesc();

    CharSequence getCardNo();

    int getIconResid();

    String getBankImage();

    int getAction();

    boolean isClickable();

    /**
     * The model behind the row, if any.
     */
    default Object getExtraData() {
        return null;
    }
}
