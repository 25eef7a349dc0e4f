/*
 * Maps a JSON payload whose NET_FUND_LIST array holds dated value rows into a list of Info entries
 * that implement MultiType. Both classes are Serializable, so a loaded list can be handed on as a
 * whole.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;
import java.util.List;

public class FundHistoryNetWorthListInfo implements Serializable {

    @SerializedName("NET_FUND_LIST")
    private List<Info> mDatas;

    /**
     * There is no setter; the list is filled only through the NET_FUND_LIST mapping and is null
     * when that key is missing.
     */
    public List<Info> getDatas() {
        return mDatas;
    }

    public static class Info implements MultiType , Serializable{

        /**
         * Gson fills this from either accumulative_value or annual_roi, so one Info type serves
         * two payload shapes. The same holds for net_value and return_income below.
         */
        @SerializedName(value = "accumulative_value", alternate = "annual_roi")
        private double mAccumulativeValue;
        @SerializedName(value = "net_value", alternate = "return_income")
        private double mNetValue;
        @SerializedName(value = "sub_date")
        private String mSubDate;
        @SerializedName(value = "IncreaseRate")
        private double mIncreaseRate;

        public double getAccumulativeValue() {
            return mAccumulativeValue;
        }

        public double getNetValue() {
            return mNetValue;
        }

        public String getSubDate() {
            return mSubDate;
        }

        public double getIncreaseRate() {
            return mIncreaseRate;
        }

        /**
         * Every entry reports type 0, so all rows share a single item type.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

}
