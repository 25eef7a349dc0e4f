/*
 * Exposes GroupHoldDetailChartView to React Native as "PerformanceChartView" and turns its "type"
 * and "data" props into chart input. A data map supplies three trade-record arrays, converted to
 * TradePoint lists, and two profit series, converted to wrappers for the portfolio line and the
 * baseline line; the series go together as one Pair to bindPerformanceChart. The view keeps the
 * last type and data, so whichever prop arrives second binds with both, and a type change rebinds
 * the stored data.
 */
package com.belvitix.fund.rn.components.linechart;

import android.util.Pair;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.belvitix.fund.R;
import com.belvitix.fund.model.FundDetailPerformanceTrendInfo;
import com.belvitix.fund.model.TradePoint;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class GroupHoldDetailChartViewManager extends SimpleViewManager<GroupHoldDetailChartView> {
    private final static String TAG = "PerformanceChartView";
    private final static String REACT_CLASS = "PerformanceChartView";

    @Nonnull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Nonnull
    @Override
    protected GroupHoldDetailChartView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new GroupHoldDetailChartView(reactContext);
    }

    @ReactProp(name = "type")
    public void setChartType(GroupHoldDetailChartView groupHoldDetailChartView, int type) {
        LogHelper.trace("type:" + type);
        groupHoldDetailChartView.mType = type;
        // Data that came before the type is bound again in this type's mode.
        setChartData(groupHoldDetailChartView, groupHoldDetailChartView.mData);
    }

    @ReactProp(name = "data")
    public void setChartData(GroupHoldDetailChartView groupHoldDetailChartView, ReadableMap data) {
        // A null map, including the stored one when type arrives before any data, binds nothing
        // and leaves earlier data in place.
        if (data == null) {
            return;
        }
        // Stored before conversion so a later type change can rebind it.
        groupHoldDetailChartView.mData = data;
        ReadableArray groups = data.getArray("groupList");
        ReadableArray bases = data.getArray("baselineList");
        ReadableArray purchaseRecord = data.getArray("PUCHASE_LIST");
        ReadableArray redeemRecord = data.getArray("REDEEM_LIST");
        ReadableArray otherRecord = data.getArray("OTHER_LIST");


        List<TradePoint> purchaseTradePointList = getTradePointList(purchaseRecord);
        List<TradePoint> redeemTradePointList = getTradePointList(redeemRecord);
        List<TradePoint> otherTradePointList = getTradePointList(otherRecord);

        // Each list is null when its array is absent or empty, and is passed to setTradePoints as
        // null in that case.
        groupHoldDetailChartView.mLineChartView.setTradePoints(purchaseTradePointList, redeemTradePointList, otherTradePointList);

        List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> fundDataList = getFundPerformanceList(groups);
        List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> hsDataList = getHsList(bases);

        Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>> dataPair = Pair.create(fundDataList, hsDataList);

        // The flag is true only when the type prop is 1; the initial type 0 and every other value
        // give false.
        groupHoldDetailChartView.mLineChartView.bindPerformanceChart(dataPair, 1 == groupHoldDetailChartView.mType);

    }

    /**
     * Builds one portfolio point per map, with hs false and the rise color; profitRate is scaled
     * by 100, so 0.0523 becomes 5.23. Returns null, not an empty list, for a null or empty array.
     */
    public List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> getFundPerformanceList(ReadableArray groupList) {
        List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> groupDataList = null;
        if (groupList != null && groupList.size() > 0) {
            groupDataList = new ArrayList<>(groupList.size());
            for (int j = 0; j < groupList.size(); j++) {
                ReadableMap group = groupList.getMap(j);
                FundDetailPerformanceTrendInfo.TrendInfoWrapper groupData = new FundDetailPerformanceTrendInfo.TrendInfoWrapper();

                groupData.setHs(false);
                groupData.setLineColor(UIHelper.getColor(R.color.colorRise));
                groupData.setFundDate(group.getString("profitDate"));
                groupData.setFundRatio(group.getDouble("profitRate") * 100);

                groupDataList.add(groupData);
            }
        }
        return groupDataList;
    }

    /**
     * Same conversion as getFundPerformanceList for the baseline, but with hs true, the blue
     * color, and the date and ratio stored through the hs setters.
     */
    public List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> getHsList(ReadableArray baseList) {
        List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> baseDataList = null;
        if (baseList != null && baseList.size() > 0) {
            baseDataList = new ArrayList<>(baseList.size());
            for (int k = 0; k < baseList.size(); k++) {
                ReadableMap base = baseList.getMap(k);
                FundDetailPerformanceTrendInfo.TrendInfoWrapper baseData = new FundDetailPerformanceTrendInfo.TrendInfoWrapper();
                baseData.setHs(true);
                baseData.setLineColor(UIHelper.getColor(R.color.colorBlue));
                baseData.setHsDate(base.getString("profitDate"))
                        .setHsRatio(base.getDouble("profitRate") * 100);
                baseDataList.add(baseData);
            }
        }
        return baseDataList;
    }

    /**
     * Copies each record's orderTradeDate and tradeAmount strings into a TradePoint, keeping the
     * array's order; returns null for a null or empty array.
     */
    public List<TradePoint> getTradePointList(ReadableArray dataArray) {
        List<TradePoint> chartData = null;
        if (dataArray != null && dataArray.size() > 0) {
            chartData = new ArrayList<>(dataArray.size());
            for (int i = 0; i < dataArray.size(); i++) {
                ReadableMap map = dataArray.getMap(i);
                TradePoint tradePoint = new TradePoint();
                tradePoint.setTRADE_DATE(map.getString("orderTradeDate"));
                tradePoint.setTRADE_AMOUNT(map.getString("tradeAmount"));
                chartData.add(tradePoint);
            }
        }
        return chartData;
    }
}
