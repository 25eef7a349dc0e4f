/*
 * Holds a two-series performance trend that Gson parses from an object with HS_FUND and NET_FUND
 * keys, each holding a count and a list of dated points. getHsList and getFundPerformanceList turn
 * each series into TrendInfoWrapper points, and a line chart reads those points through
 * ILineChartInfo. getValue picks which ratio a point reports by its series flag. Both builders
 * return null when their series or its list is absent or empty. With isNeedDefault set, they first
 * overwrite the stored ratio of the first point with 0, and that change stays in the parsed data
 * for later calls.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.linechart.model.ILineChartInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FundDetailPerformanceTrendInfo implements Serializable {
    /**
     * Gson fills this from the HS_FUND key and leaves it null when the key is missing, which
     * getHsList checks before use.
     */
    @SerializedName("HS_FUND")
    private HSFUNDInfo mHSFUND;

    @SerializedName("NET_FUND")
    private NETFUNDInfo mNETFUND;


    HSFUNDInfo getHSFUND() {
        return mHSFUND;
    }

    NETFUNDInfo getNETFUND() {
        return mNETFUND;
    }

    /**
     * One chart point for either series; the builders set only the fields of their own series, and
     * the isHs flag decides which ratio getValue reports.
     */
    public static class TrendInfoWrapper implements Serializable, ILineChartInfo {
        /**
         * Computed once at class load by converting 2 dip to pixels for the current display.
         */
        private final static int HIGHLIGHT_RADIUS = DisplayUtils.dip2px(2);
        private final static int LINE_COLOR = UIHelper.getColor(2131099832);
        private final static int HIGHLIGHT_LINE_COLOR = UIHelper.getColor(2131099835);

        private boolean isHs;
        /**
         * Defaults to LINE_COLOR, but both builders overwrite it per series through setLineColor.
         */
        private int mLineColor = LINE_COLOR;

        private int highLightColor = HIGHLIGHT_LINE_COLOR;

        /**
         * Starts at 1 and changes only through setHighLightType; the chart reads it through
         * getHighLightType.
         */
        private int highLightType = 1;

        private boolean isHighLight;
        private String mHsDate;
        private double mHsPrice;
        private double mHsRatio;
        private String mFundDate;
        private double mFundRatio;


        public TrendInfoWrapper setLineColor(int color) {
            this.mLineColor = color;
            return this;
        }
        public TrendInfoWrapper setHs(boolean hs) {
            isHs = hs;
            return this;
        }

        public String getHsDate() {
            return mHsDate;
        }

        public TrendInfoWrapper setHsDate(String hsDate) {
            mHsDate = hsDate;
            return this;
        }

        public double getHsPrice() {
            return mHsPrice;
        }

        public TrendInfoWrapper setHsPrice(double hsPrice) {
            mHsPrice = hsPrice;
            return this;
        }

        public double getHsRatio() {
            return mHsRatio;
        }

        public TrendInfoWrapper setHsRatio(double hsRatio) {
            mHsRatio = hsRatio;
            return this;
        }

        public String getFundDate() {
            return mFundDate;
        }

        public TrendInfoWrapper setFundDate(String fundDate) {
            mFundDate = fundDate;
            return this;
        }

        public double getFundRatio() {
            return mFundRatio;
        }

        public TrendInfoWrapper setFundRatio(double fundRatio) {
            mFundRatio = fundRatio;
            return this;
        }

        @Override
        public int getChatrLineColor() {
            return mLineColor;
        }

        @Override
        public double getValue() {
            // Example: a point from getHsList with SUB_RATIO 1.5 reports 1.5 here, while a point
            // from getFundPerformanceList reports its INCREASERATE and leaves mHsRatio at 0.
            return isHs ? mHsRatio : mFundRatio;
        }

        @Override
        public boolean isHightLight() {
            return isHighLight;
        }


        /**
         * Trend points never draw redeem markers, so all three redeem flags are fixed at false.
         */
        @Override
        public boolean isDrawRedeem() {
            return false;
        }

        @Override
        public boolean isFirstRedeem() {
            return false;
        }

        @Override
        public boolean isLastRedeem() {
            return false;
        }

        public void setHighLight(boolean highLight) {
            isHighLight = highLight;
        }

        public void setHighLightColor(int highLightColor) {
            this.highLightColor = highLightColor;
        }

        @Override
        public int getHightLightRadius() {
            return HIGHLIGHT_RADIUS;
        }

        @Override
        public int getHightLightColor() {
            return highLightColor;
        }

        @Override
        public int getHighLightType() {
            return highLightType;
        }

        public void setHighLightType(int highLightType) {
            this.highLightType = highLightType;
        }

        @Override
        public int getChartLineWidth() {
            // Fixed at 2 and, unlike the highlight radius, not passed through dip2px.
            return 2;
        }

        /**
         * Trend points carry no description, so this returns null.
         */
        public String getDesc() {
            return null;
        }
    }

    /**
     * Returns null rather than an empty list when HS_FUND or its list is missing or empty, so
     * callers must check for null.
     */
    public List<TrendInfoWrapper> getHsList(boolean isNeedDefault) {
        List<TrendInfoWrapper> result = null;
        if (mHSFUND != null && !ToolUtil.isListEmpty(mHSFUND.mHSFUNDLIST)) {
            result = new ArrayList<>(mHSFUND.mHSFUNDLIST.size());
            // The zero is written into the parsed point itself, so after one call with true, later
            // calls with false also see 0 for the first point.
            if (isNeedDefault) {
                // 起始点的涨幅置为0
                (mHSFUND.mHSFUNDLIST.get(0)).setSUBRATIO(0);
            }
            for (HSFUNDInfo.HSFUNDLISTInfo info : mHSFUND.mHSFUNDLIST) {
                TrendInfoWrapper wrapper = new TrendInfoWrapper();
                // This series uses the same color resource as HIGHLIGHT_LINE_COLOR, which sets it
                // apart from the fund series and its LINE_COLOR resource.
                wrapper.setHs(true).setLineColor(UIHelper.getColor(2131099835))
                        .setHsDate(info.getTRADEDATE()).setHsPrice(info.getSUBPRICE())
                        .setHsRatio(info.getSUBRATIO());

                result.add(wrapper);
            }
        }

        return result;
    }

    /**
     * Mirrors getHsList for the NET_FUND series: it returns null for a missing or empty list,
     * builds one wrapper per point in list order, and copies only the fund date and ratio.
     */
    public List<TrendInfoWrapper> getFundPerformanceList(boolean isNeedDefault) {
        List<TrendInfoWrapper> result = null;
        if (mNETFUND != null && !ToolUtil.isListEmpty(mNETFUND.mNETFUNDLIST)) {
            result = new ArrayList<>(mNETFUND.mNETFUNDLIST.size());
            // As in getHsList, this overwrites the first parsed INCREASERATE, so the zero persists
            // in mNETFUND across calls.
            if (isNeedDefault) {
                // 起始点的涨幅置为0
                (mNETFUND.mNETFUNDLIST.get(0)).setINCREASERATE(0);
            }
            for (NETFUNDInfo.NETFUNDLISTInfo info : mNETFUND.mNETFUNDLIST) {
                TrendInfoWrapper wrapper = new TrendInfoWrapper();
                wrapper.setHs(false).setLineColor(UIHelper.getColor(2131099832))
                        .setFundDate(info.getSUBDATE()).setFundRatio(info.getINCREASERATE());

                result.add(wrapper);
            }
        }

        return result;
    }


    /**
     * Gson target for the HS_FUND object; the count is parsed next to the list, but getHsList
     * iterates the list itself and ignores the count.
     */
    static class HSFUNDInfo implements Serializable {
        @SerializedName("HS_FUND_COUNT")
        private int mHSFUNDCOUNT;
        @SerializedName("HS_FUND_LIST")
        private List<HSFUNDLISTInfo> mHSFUNDLIST;

        public int getHSFUNDCOUNT() {
            return mHSFUNDCOUNT;
        }

        public void setHSFUNDCOUNT(int HSFUNDCOUNT) {
            this.mHSFUNDCOUNT = HSFUNDCOUNT;
        }

        public List<HSFUNDLISTInfo> getHSFUNDLIST() {
            return mHSFUNDLIST;
        }

        public void setHSFUNDLIST(List<HSFUNDLISTInfo> HSFUNDLIST) {
            this.mHSFUNDLIST = HSFUNDLIST;
        }

        /**
         * One point of the HS_FUND series, read from the SUB_PRICE, SUB_RATIO and TRADE_DATE keys.
         */
        public static class HSFUNDLISTInfo implements Serializable {
            @SerializedName("SUB_PRICE")
            private double mSUBPRICE;
            @SerializedName("SUB_RATIO")
            private double mSUBRATIO;
            @SerializedName("TRADE_DATE")
            private String mTRADEDATE;

            double getSUBRATIO() {
                return mSUBRATIO;
            }

            double getSUBPRICE() {
                return mSUBPRICE;
            }

            String getTRADEDATE() {
                return mTRADEDATE;
            }

            /**
             * Package-private, so code outside this package cannot reset a ratio, while getHsList
             * uses it to zero the first point.
             */
            HSFUNDLISTInfo setSUBRATIO(double SUBRATIO) {
                this.mSUBRATIO = SUBRATIO;
                return this;
            }

            public HSFUNDLISTInfo setSUBPRICE(double SUBPRICE) {
                this.mSUBPRICE = SUBPRICE;
                return this;
            }

            public HSFUNDLISTInfo setTRADEDATE(String TRADEDATE) {
                this.mTRADEDATE = TRADEDATE;
                return this;
            }
        }
    }

    /**
     * Gson target for NET_FUND; like HSFUNDInfo, it keeps the count, but getFundPerformanceList
     * does not use it.
     */
    static class NETFUNDInfo implements Serializable {
        @SerializedName("NET_FUND_COUNT")
        private int mNETFUNDCOUNT;
        @SerializedName("NET_FUND_LIST")
        private List<NETFUNDLISTInfo> mNETFUNDLIST;

        public int getNETFUNDCOUNT() {
            return mNETFUNDCOUNT;
        }

        public void setNETFUNDCOUNT(int NETFUNDCOUNT) {
            this.mNETFUNDCOUNT = NETFUNDCOUNT;
        }

        public List<NETFUNDLISTInfo> getNETFUNDLIST() {
            return mNETFUNDLIST;
        }

        public void setNETFUNDLIST(List<NETFUNDLISTInfo> NETFUNDLIST) {
            this.mNETFUNDLIST = NETFUNDLIST;
        }

        /**
         * One point of the NET_FUND series, with its ratio from the INCREASERATE key and its date
         * from SUB_DATE.
         */
        public static class NETFUNDLISTInfo implements Serializable {
            @SerializedName("SUB_DATE")
            private String mSUBDATE;
            @SerializedName("INCREASERATE")
            private double mINCREASERATE;

            String getSUBDATE() {
                return mSUBDATE;
            }

            double getINCREASERATE() {
                return mINCREASERATE;
            }

            public NETFUNDLISTInfo setSUBDATE(String SUBDATE) {
                this.mSUBDATE = SUBDATE;
                return this;
            }

            NETFUNDLISTInfo setINCREASERATE(double INCREASERATE) {
                this.mINCREASERATE = INCREASERATE;
                return this;
            }
        }
    }
}
