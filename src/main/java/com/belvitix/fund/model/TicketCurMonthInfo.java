/*
 * Gson model of two star counts read from upper-case JSON keys. Setters let callers build or
 * adjust it locally. Either count stays 0 when its key is absent from the response.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

public class TicketCurMonthInfo {


    /**
     * SHARE_CARD_COUNT : 0
     * CURRENT_CARD_COUNT : 2
     */

    @SerializedName("SHARE_CARD_COUNT")
    private int shareCardCount;//  SHARE_CARD_COUNT  	Long  被分享的奖励星数
    @SerializedName("CURRENT_CARD_COUNT")
    private int currentCardCount;// CURRENT_CARD_COUNT  	Long  可用星数

    public int getShareCardCount() {
        return shareCardCount;
    }

    public void setShareCardCount(int shareCardCount) {
        this.shareCardCount = shareCardCount;
    }

    public int getCurrentCardCount() {
        return currentCardCount;
    }

    public void setCurrentCardCount(int currentCardCount) {
        this.currentCardCount = currentCardCount;
    }
}
