/*
 * Turns any ICard into a picker row that also reports a view type, and lets the same class stand
 * for rows that have no card. Each ICard getter forwards to the wrapped card and returns null, 0
 * or true when there is none. Only the check mark belongs to the wrapper, so it is lost whenever a
 * new wrapper is made for the same card.
 */
package com.belvitix.fund.widget.popup.selectcard;

import com.belvitix.lib.base.baseadapter.MultiType;

/**
 * A row of the card picker around an {@link ICard}: the card's texts and action pass through, and the
 * row keeps its own check mark. The row's view type is the card's item type when it has one,
 * otherwise its action code.
 */
public class CardWrapper<T extends ICard> implements ICard, MultiType {

    /** Action of the "add a new card" row. */
    public static final int ACTION_NEW_CARD = 4;
    /** Action of the "no card" row. */
    public static final int ACTION_EMPTY = 1;

    private final T card;
    private final int action;
    /**
     * Public and also written by setChecked; both change the same flag.
     */
    public boolean checked;

    public CardWrapper(T card) {
        this.card = card;
        // A null card gives an empty row (action 1) instead of failing.
        this.action = card != null ? card.getAction() : ACTION_EMPTY;
    }

    /**
     * A row without a card (new-card or empty row).
     */
    public CardWrapper(int action) {
        this.card = null;
        this.action = action;
    }

    public T getCard() {
        return card;
    }

    public boolean isChecked() {
        return checked;
    }

    public CardWrapper<T> setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    @Override
    public CharSequence getName() {
        return card == null ? null : card.getName();
    }

    @Override
    public CharSequence getDesc() {
        return card == null ? null : card.getDesc();
    }

    @Override
    public CharSequence getCardNo() {
        return card == null ? null : card.getCardNo();
    }

    @Override
    public int getIconResid() {
        return card == null ? 0 : card.getIconResid();
    }

    @Override
    public String getBankImage() {
        return card == null ? null : card.getBankImage();
    }

    @Override
    public int getAction() {
        // With a card, the card's current action is returned, not the value stored when the
        // wrapper was built.
        return card == null ? action : card.getAction();
    }

    /**
     * Rows without a card (new card, empty) are always tappable.
     */
    @Override
    public boolean isClickable() {
        return card == null || card.isClickable();
    }

    @Override
    public Object getExtraData() {
        return card == null ? null : card.getExtraData();
    }

    @Override
    public int getItemType() {
        // Example: a card that is not a MultiType and has action 5 gives view type 5; a new-card
        // row with no card gives 4.
        if (card instanceof MultiType) {
            return ((MultiType) card).getItemType();
        }
        return getAction();
    }
}
