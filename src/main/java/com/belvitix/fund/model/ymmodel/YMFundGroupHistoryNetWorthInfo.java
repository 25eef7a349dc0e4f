/*
 * Holds two series of dated net-value points, read from the keys groupList and hushengList; Gson's
 * SerializedName maps each JSON key onto an m-prefixed field. Only getters exist. A missing list
 * stays null, and a missing number in a point stays 0.
 */
package com.belvitix.fund.model.ymmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YMFundGroupHistoryNetWorthInfo {
    @SerializedName("groupList")
    private List<GroupListInfo> mGroupList;
    @SerializedName("hushengList")
    private List<HushengListInfo> mHushengList;

    public List<HushengListInfo> getHushengList() {
        return mHushengList;
    }

    public List<GroupListInfo> getGroupList() {
        return mGroupList;
    }

    public static class GroupListInfo {
        @SerializedName("navDate")
        private String mNavDate;
        @SerializedName("nav")
        private double mNav;
        /**
         * Only points in groupList carry dailyReturn; HushengListInfo has no such field.
         */
        @SerializedName("dailyReturn")
        private double mDailyReturn;
        @SerializedName("rate")
        private int mRate;

        public String getNavDate() {
            return mNavDate;
        }

        public double getNav() {
            return mNav;
        }

        public double getDailyReturn() {
            return mDailyReturn;
        }

        public int getRate() {
            return mRate;
        }
    }

    /**
     * Package-private, so code outside this package can call getHushengList but cannot name the
     * element type it returns.
     */
    static class HushengListInfo {
        @SerializedName("navDate")
        private String mNavDate;
        @SerializedName("nav")
        private double mNav;
        @SerializedName("rate")
        private int mRate;

        public double getNav() {
            return mNav;
        }

        public String getNavDate() {
            return mNavDate;
        }

        public int getRate() {
            return mRate;
        }

    }
}
