/*
 * Exposes IncomeRateChartView to React Native as "IncomeRateChartView" and turns its
 * "chartYieldData" map into a two-line chart. Baseline and group points become ProfitLineChartData
 * with rates scaled by 100, and drawdown points serve only to flag group points with matching
 * dates. Up to three x-axis labels are picked from the group series, and a new LineChartConfig is
 * applied to the chart one second later. Nothing is posted when the group series is empty.
 */
package com.belvitix.fund.rn.components.linechart;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.belvitix.fund.R;
import com.belvitix.fund.model.ProfitLineChartData;
import com.belvitix.fund.utils.DecimalUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.linechart.config.LineChartConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class IncomeRateChartViewManager extends SimpleViewManager<IncomeRateChartView> {
    private final static String TAG = "IncomeRateChartView";
    private final static String REACT_CLASS = "IncomeRateChartView";
    /**
     * Shared by all views of this manager; each data update replaces it, and the delayed runnable
     * applies the config captured when it was posted.
     */
    private LineChartConfig chartConfig;

    @Nonnull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Nonnull
    @Override
    protected IncomeRateChartView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new IncomeRateChartView(reactContext);
    }

    @ReactProp(name = "chartYieldData")
    public void setChartData(IncomeRateChartView lineChartView, ReadableMap data) {
        if (data == null) {
            return;
        }
        ReadableArray baseList = null;
        ReadableArray groupList = null;
        ReadableArray drawList = null;
        // The reads run in order, so an exception leaves that array and all later ones null while
        // earlier ones keep their values; each null array is then skipped.
        try{
            baseList = data.getArray("baselineList");
            groupList = data.getArray("groupList");
            drawList = data.getArray("drawDownList");
        }catch (Exception e){
            e.printStackTrace();
        }

        List<ProfitLineChartData> baseChartData = new ArrayList<>();
        List<ProfitLineChartData> groupChartData = new ArrayList<>();
        List<ProfitLineChartData> drawChartData = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();
        // Replaced on every non-null update, even when the group series is empty and nothing is
        // posted.
        chartConfig = new LineChartConfig();
        if(baseList != null){
            for (int j = 0; j < baseList.size(); j++) {
                ReadableMap hs = baseList.getMap(j);
                // Null entries are skipped, so a series can be shorter than its input array.
                if(hs == null){
                    continue;
                }
                String hsDate = hs.getString("profitDate");
                double profitRate = hs.getDouble("profitRate");

                ProfitLineChartData hsChartData = null;

                hsChartData = new ProfitLineChartData();

                // Fractions become percent: 0.0523 becomes 5.23.
                hsChartData.setProfit(profitRate * 100);
                hsChartData.setDate(hsDate);
                hsChartData.setLineColor(UIHelper.getColor(R.color.colorBlue));

                baseChartData.add(hsChartData);
            }
        }
        if(drawList != null){
            for (int j = 0; j < drawList.size(); j++) {
                ReadableMap item = drawList.getMap(j);
                if(item == null){
                    continue;
                }
                String date = item.getString("profitDate");
                LogHelper.trace(TAG, "drawDownList date:" + date);
                double profitRate = item.getDouble("profitRate");
                ProfitLineChartData drawChartItemData = null;

                drawChartItemData = new ProfitLineChartData();
                drawChartItemData.setLineColor(UIHelper.getColor(R.color.colorTextDark));
                drawChartItemData.setProfit(profitRate * 100);
                drawChartItemData.setDate(date);

                drawChartData.add(drawChartItemData);
            }
        }
        if(groupList != null){
            for (int j = 0; j < groupList.size(); j++) {
                ReadableMap item = groupList.getMap(j);

               if(item == null){
                    continue;
                }
                String date = item.getString("profitDate");
                double profitRate = item.getDouble("profitRate");
                ProfitLineChartData groupChartItemData = null;

                groupChartItemData = new ProfitLineChartData();
                groupChartItemData.setProfit(profitRate * 100);
                groupChartItemData.setDate(date);

                // Marks a group point as drawdown when its non-empty date equals any drawdown
                // date. A match at the first drawdown entry also sets first, one at the last entry
                // sets last; with a single drawdown entry only first is set, since index 0 takes
                // the first branch. The scan does not stop at a match, so duplicate drawdown dates
                // can set both flags.
                if(!drawChartData.isEmpty()){
                    for(int k = 0;k<drawChartData.size();k++){
                        if (!TextUtils.isEmpty(date) && date.equals(drawChartData.get(k).getDate())){
                            groupChartItemData.setDrawRedeem(true);
                            if (k == 0)
                                groupChartItemData.setFirstRedeem(true);
                            else if(k == drawChartData.size()-1)
                                groupChartItemData.setLastRedeem(true);
                        }
                    }
                }

                groupChartData.add(groupChartItemData);
            }
        }

        if (!ToolUtil.isListEmpty(groupChartData)) {

            int[] labelsIndex = null;//坐标轴上的label显示对应的下标
            int interval = groupChartData.size()/8;
            // One point gives [0]; two give [0, 1], since ceil(2 / 2) is 1; more give first,
            // middle and last, so 5 points give [0, 3, 4] and 3 points give [0, 2, 2], repeating
            // the last date.
            if (groupChartData.size() == 1) {
                labelsIndex = new int[1];
                labelsIndex[0] = 0;
            } else if (groupChartData.size() == 2) {
                labelsIndex = new int[2];
                labelsIndex[0] = 0;
                labelsIndex[1] = (int) Math.ceil((float) groupChartData.size() / 2);
            } else if (groupChartData.size() > 2) {
                labelsIndex = new int[3];
                labelsIndex[0] = 0;
                labelsIndex[1] = (int) Math.ceil((float) groupChartData.size() / 2);
                labelsIndex[2] = groupChartData.size() - 1;
            }

            if(labelsIndex != null){
                for (int categoryIndex : labelsIndex) {
                    ProfitLineChartData labelData = groupChartData.get(categoryIndex);
                    // Each label is the point's date passed through TimeUtil.transferDateFromate
                    // with the same pattern on both sides.
                    xLabels.add(TimeUtil.transferDateFromate(labelData.getDate(), "yyyy-MM-dd", "yyyy-MM-dd"));
                }
            }

            chartConfig.createMovementsLineChartConfigGroup()
                    .addDatas("baseLine", baseChartData, false).addDatas("groupLine", groupChartData, true, false)
                    .build();
            // "%1$s%%" prints the formatted value followed by a literal percent sign, matching the
            // rates scaled to percent above.
            chartConfig.xAxisLabels(xLabels).animLine(false)
                    .cube(false).touchPointRadius(8).axisTextColor(UIHelper.getColor(R.color.colorTextGray7))
                    .touchPointColor(UIHelper.getColor(R.color.colorTextGray2))
                    .axisStringFormat("%1$s%%").yAxesCount(5).axisValueFormat(DecimalUtil.dfMoney4);
            final LineChartConfig config = chartConfig;
            // Configuration and start run one second after the prop arrives; each update posts its
            // own runnable, and they run in posting order.
            lineChartView.mLineChartView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lineChartView.mLineChartView.applyConfig(config).start();
                }
            }, 1000);
        }
    }

}
