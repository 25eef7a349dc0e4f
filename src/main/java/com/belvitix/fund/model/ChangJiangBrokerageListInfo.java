/*
 * Holds one fund list entry with getters only, no setters or constructor arguments. It decides
 * canBuy from BUY_STATE and answers the type key 1 for MultiType.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;

public class ChangJiangBrokerageListInfo implements MultiType, Serializable {
    private double FIRST_PER_MIN;
    private String FUND_CODE;
    private double ratioall;
    private String FUND_FULL_NAME;
    private double CON_PER_MIN;
    private String RISK_NAME;
    private String input_date;
    private String FUND_NAME;

    private String BUY_STATE;

    public double getFIRST_PER_MIN() {
        return FIRST_PER_MIN;
    }

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public double getRatioall() {
        return ratioall;
    }

    public String getFUND_FULL_NAME() {
        return FUND_FULL_NAME;
    }

    public double getCON_PER_MIN() {
        return CON_PER_MIN;
    }

    public String getRISK_NAME() {
        return RISK_NAME;
    }

    public String getInput_date() {
        return input_date;
    }

    public String getFUND_NAME() {
        return FUND_NAME;
    }

    /**
     * TextUtils.equals tolerates null, so a missing BUY_STATE gives false. Only the exact string
     * "0" allows buying; "1" or " 0" do not.
     */
    public boolean canBuy() {
        return TextUtils.equals(BUY_STATE, "0");
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
