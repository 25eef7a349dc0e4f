/*
 * Maps a JSON net-value history into chart points through Gson names: a declared count plus a list
 * of Data entries. Each Data point supplies one value to the line chart interface, chosen between
 * net value and return income by its isAnnual flag. It also carries fixed colours, a line width
 * and a highlight radius, plus per-point highlight state that callers set before drawing.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.fund.R;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.linechart.model.ILineChartInfo;

import java.io.Serializable;
import java.util.List;

public class FundDetailNetValueTrendInfo implements Serializable {
    /**
     * Read from its own key and never checked against the list size.
     */
    @SerializedName("NET_VALUE_LIST_COUNT")
    private int dataCount;
    /**
     * Gson leaves this null when the key is absent, and getDatas returns the list as stored.
     */
    @SerializedName("NET_VALUE_LIST")
    private List<Data> mDatas;

    public List<Data> getDatas() {
        return mDatas;
    }

    public int getDataCount() {
        return dataCount;
    }

    public static class Data implements Serializable, ILineChartInfo {
        @SerializedName("accumulative_value")
        private double mAccumulativeValue;
        /**
         * Filled from "net_value" or, if that key is absent, "annual_roi". When both appear, Gson
         * keeps whichever comes later in the JSON.
         */
        @SerializedName(value = "net_value", alternate = {"annual_roi"})
        private double mNetValue;
        @SerializedName("sub_date")
        private String mSubDate;
        /**
         * Has no serialized name and defaults to true, so getValue returns the net value unless
         * setIsAnnual(false) is called.
         */
        private boolean isAnnual = true;
        @SerializedName("return_income")
        private double mRetrunIncome;

        public double getAccumulativeValue() {
            return mAccumulativeValue;
        }

        public double getNetValue() {
            return mNetValue;
        }

        public String getSubDate() {
            return mSubDate;
        }

        /**
         * Resolved once when Data is first loaded and shared by every point. Each point still
         * starts from HIGH_LINE_COLOR as its own highlight colour.
         */
        private static final int LINE_COLOR = UIHelper.getColor(R.color.brand_orange_dark);
        private static final int HIGH_LINE_COLOR = UIHelper.getColor(R.color.accent_gold);
        /**
         * Two density-independent pixels converted once to device pixels.
         */
        private static final int HIGHLIGHT_RADIUS = DisplayUtils.dip2px(2.0F);

        public String getDesc() {
            return null;
        }

        @Override
        public int getChatrLineColor() {
            return LINE_COLOR;
        }

        @Override
        public int getChartLineWidth() {
            return 2;
        }

        /**
         * For example, a point with net value 1.05 and return income 0.02 yields 1.05 by default
         * and 0.02 after setIsAnnual(false).
         */
        @Override
        public double getValue() {
            return isAnnual ? mNetValue : mRetrunIncome;
        }

        private boolean isHighLight = false;

        @Override
        public boolean isHightLight() {
            return isHighLight;
        }

        @Override
        public int getHightLightRadius() {
            return HIGHLIGHT_RADIUS;
        }

        private int highLightColor = HIGH_LINE_COLOR;

        @Override
        public int getHightLightColor() {
            return highLightColor;
        }

        private int highLightType = 1;

        public void setHighLightType(int type) {
            this.highLightType = type;
        }

        @Override
        public int getHighLightType() {
            return highLightType;
        }

        public void setHighLight(boolean highLight) {
            isHighLight = highLight;
        }

        public void setHighLightColor(int highLightColor) {
            this.highLightColor = highLightColor;
        }

        /**
         * Returns this so a caller can flip the mode while building or mapping a list.
         */
        public Data setIsAnnual(boolean annual) {
            isAnnual = annual;
            return this;
        }

        private double mTotal;

        /**
         * These three methods always return false, so the chart never draws redeem markers for
         * net-value points.
         */
        @Override
        public boolean isDrawRedeem() {
            return false;
        }

        @Override
        public boolean isLastRedeem() {
            return false;
        }

        @Override
        public boolean isFirstRedeem() {
            return false;
        }
   }
}
