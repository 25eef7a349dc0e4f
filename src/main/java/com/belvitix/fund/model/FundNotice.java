/*
 * Notice row model for a multi-type list. Besides plain getters and setters over its five fields,
 * it reports a fixed item type through the MultiType interface. This gives a list built on that
 * interface a value by which to tell notice rows apart from other kinds.
 */
package com.belvitix.fund.model;

import com.belvitix.lib.base.baseadapter.MultiType;

public class FundNotice implements MultiType {
    /**
     * Every instance returns this constant from getItemType, whatever its field values.
     */
    public static final int ITEM_TYPE_FUND_NOTICE = 1;

    private String WEB_SHOWTIME;
    private String FUND_CODE;
    private String TITLE;
    private String ARTICLE_ID;
    private int CHANNEL_ID;

    public String getWEB_SHOWTIME() {
        return WEB_SHOWTIME;
    }

    public void setWEB_SHOWTIME(String WEB_SHOWTIME) {
        this.WEB_SHOWTIME = WEB_SHOWTIME;
    }

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public void setFUND_CODE(String FUND_CODE) {
        this.FUND_CODE = FUND_CODE;
    }

    public String getARTICLE_ID() {
        return ARTICLE_ID;
    }

    public void setARTICLE_ID(String ARTICLE_ID) {
        this.ARTICLE_ID = ARTICLE_ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public int getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public void setCHANNEL_ID(int CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_FUND_NOTICE;
    }
}
