/*
 * Gson target for a net value list: a total kept as a string, plus NAV_LIST entries that each map
 * NAV_DATE and NAV_VALUE into public fields.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundNetListInfo {
    public String total;
    @SerializedName("NAV_LIST")
    public List<FundNetListInfoItem> nav_list;

    public static class FundNetListInfoItem {
        @SerializedName("NAV_DATE")
        public String nav_date;

        @SerializedName("NAV_VALUE")
        public double nav_value;
    }
}
