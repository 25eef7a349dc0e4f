/*
 * Card entry for investment plans, selectable only when a card exists and supports plans.
 */
package com.belvitix.fund.model.ymmodel;

public class YMAipCardWrapper extends YMCardWrapper {

    public YMAipCardWrapper(YMCardInfo cardInfo) {
        super(cardInfo);
    }

    @Override
    public boolean isClickable() {
        return card != null && card.isSupportAip();
    }
}
