/*
 * Holds two Gson-filled lists of chart points, one under OWNPRODUCT and one under HSPRODUCT, and
 * marks buy dates on the first list only. insertDate compares every point against every buy date
 * and flags matches for highlighting. A boolean guard makes this run at most once per instance.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.utils.ToolUtil;

import java.io.Serializable;
import java.util.List;

public class FundProfitInfo implements Serializable {
    @SerializedName("OWNPRODUCT")
    private List<FundProfitDataInfo> mProduct;
    @SerializedName("HSPRODUCT")
    private List<FundProfitDataInfo> mHsProduct;

    private boolean hasInsertDate;

    public List<FundProfitDataInfo> getProduct() {
        return mProduct;
    }

    public void setProduct(List<FundProfitDataInfo> OWNPRODUCT) {
        this.mProduct = OWNPRODUCT;
    }

    public List<FundProfitDataInfo> getHsProduct() {
        return mHsProduct;
    }

    public void setHsProduct(List<FundProfitDataInfo> HSPRODUCT) {
        this.mHsProduct = HSPRODUCT;
    }


    /**
     * Dates are compared with TextUtils.equals, which treats two nulls as equal. For example, 60
     * points and 3 buy dates make 180 comparisons. An empty input returns before the guard is set,
     * so a later call with data still applies.
     */
    public void insertDate(List<FundCombBuyDateInfo> fundCombBuyDateInfoList) {
        if (ToolUtil.isListEmpty(fundCombBuyDateInfoList)) {
            return;
        }
        if (ToolUtil.isListEmpty(mProduct)) {
            return;
        }
        if (hasInsertDate) {
            return;
        }
        for (FundProfitDataInfo info : mProduct) {
            for (FundCombBuyDateInfo info2 : fundCombBuyDateInfoList) {
                if (TextUtils.equals(info2.getDate(), info.getPROFITDATE())) {
                    info.isHighLight = true;
                }
            }
        }
        hasInsertDate = true;
    }
}
