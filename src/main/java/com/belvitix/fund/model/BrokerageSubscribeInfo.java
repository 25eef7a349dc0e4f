/*
 * Holds one transaction row read by Gson through @SerializedName keys. It has getters only, so
 * values arrive just through deserialization, and getItemType answers 10 as its MultiType key.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;

public class BrokerageSubscribeInfo implements MultiType, Serializable {
    @SerializedName("TRANS_AMOUNT")
    private double transAmouont;
    /**
     * TRANS_TIME is read as a long, so the JSON must carry it as an integral number.
     */
    @SerializedName("TRANS_TIME")
    private long transTime;
    @SerializedName("TRANS_TYPE_FA_NAME")
    private String transName;
    @SerializedName("REMARK")
    private String remark;

    public String getTransName() {
        return transName;
    }

    public double getTransAmouont() {
        return transAmouont;
    }

    public long getTransTime() {
        return transTime;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
