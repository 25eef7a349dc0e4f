/*
 * Holds one page's header settings and its rows, with setters that return this so a page can be
 * set up in one chain. Real cards enter through addCard(ICard), which wraps each card and puts it
 * ahead of the new-card row when that row is already there, so later setCards or addCards calls
 * keep that row last. The addNewCard flag and the row are separate: setting the flag adds no row,
 * and only addNewCard and removeNewCard change it in the list. addCard(int, CardWrapper) places a
 * ready row where asked and does not check for the new-card row.
 */
package com.belvitix.fund.widget.popup.selectcard;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the card picker: its title, whether the back arrow and close button show, and its
 * rows. Every card put in is wrapped in a new {@link CardWrapper}; the "add a new card" row is kept
 * at the end while {@link #isAddNewCard()} is on (applied by the picker before it shows).
 */
public class CardPageInfo {

    private CharSequence title = "选择银行卡";
    private boolean showBack = true;
    private boolean showClose = true;
    private boolean addNewCard;
    /**
     * Stays -1 until setPage is called; this class only stores it.
     */
    private int page = -1;
    /**
     * Final list that getCards hands out, so anyone holding it sees every later change made
     * through this page.
     */
    private final List<CardWrapper> cards = new ArrayList<>();

    public CardPageInfo() {
    }

    public CharSequence getTitle() {
        return title;
    }

    public CardPageInfo setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public CardPageInfo setShowBack(boolean showBack) {
        this.showBack = showBack;
        return this;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public CardPageInfo setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public boolean isAddNewCard() {
        return addNewCard;
    }

    public CardPageInfo setAddNewCard(boolean addNewCard) {
        this.addNewCard = addNewCard;
        return this;
    }

    public int getPage() {
        return page;
    }

    public CardPageInfo setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * The rows, in order (the list the picker's adapter shows).
     */
    public List<CardWrapper> getCards() {
        // Returns the live list, not a copy; edits made on it directly skip the new-card ordering
        // that addCard keeps.
        return cards;
    }

    /**
     * Replaces the rows with these cards.
     */
    public CardPageInfo setCards(List<? extends ICard> list) {
        // Clearing also drops the new-card row, so after setCards that row is gone until
        // addNewCard runs again.
        cards.clear();
        return addCards(list);
    }

    public CardPageInfo addCards(List<? extends ICard> list) {
        // A null list adds nothing and still returns this for chaining.
        if (list != null) {
            for (ICard card : list) {
                addCard(card);
            }
        }
        return this;
    }

    /**
     * Appends a card (before the new-card row when there is one).
     */
    public CardPageInfo addCard(ICard card) {
        if (card == null) {
            return this;
        }
        // Example: rows [A, new-card] give index 1, so B goes in at 1 and the list becomes [A, B,
        // new-card].
        int index = indexOfNewCard();
        // A fresh wrapper every call, so a check mark on an earlier wrapper of the same card does
        // not carry over.
        CardWrapper wrapper = new CardWrapper<>(card);
        if (index >= 0) {
            cards.add(index, wrapper);
        } else {
            cards.add(wrapper);
        }
        return this;
    }

    /**
     * Inserts a ready row at this index (appends when the index is out of range).
     */
    public CardPageInfo addCard(int index, CardWrapper wrapper) {
        if (wrapper == null) {
            return this;
        }
        // An index equal to size is allowed and appends; -1 or size + 1 both fall to the plain
        // append.
        if (index >= 0 && index <= cards.size()) {
            cards.add(index, wrapper);
        } else {
            cards.add(wrapper);
        }
        return this;
    }

    public CardPageInfo clearCards() {
        cards.clear();
        return this;
    }

    /**
     * Adds the "add a new card" row at the end, once.
     */
    public void addNewCard() {
        // The check keeps the row unique: calling twice still leaves one.
        if (indexOfNewCard() < 0) {
            cards.add(new CardWrapper(CardWrapper.ACTION_NEW_CARD));
        }
    }

    public void removeNewCard() {
        int index;
        // Loops instead of removing once, so extra new-card rows added through addCard(int,
        // CardWrapper) are also removed.
        while ((index = indexOfNewCard()) >= 0) {
            cards.remove(index);
        }
    }

    private int indexOfNewCard() {
        for (int i = 0; i < cards.size(); i++) {
            CardWrapper wrapper = cards.get(i);
            // Both tests are needed: a real card whose own action is 4 still has a card, so it is
            // not taken for the new-card row.
            if (wrapper.getCard() == null && wrapper.getAction() == CardWrapper.ACTION_NEW_CARD) {
                return i;
            }
        }
        return -1;
    }
}
