/*
 * Single-method callback that receives the bound card as a MyCard, not as a picker row.
 */
package com.belvitix.fund.widget.popup.selectcard;

import com.belvitix.fund.model.MyCard;

/**
 * Told by {@link PopupSelectCard} when a card added from its "new card" row has been bound.
 */
public interface OnNewCardAddSuccessListener {
    void onNewCardAddSuccess(MyCard card);
}
