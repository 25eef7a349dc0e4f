/*
 * Exposes ProfileLinearChartView to React Native as "ProfitRunChartView" and draws its "datas"
 * array as a single profit line. Points are read in reverse array order, up to three x-axis labels
 * are chosen, and a LineChartConfig with a touch listener is applied one second later. While the
 * line is touched, the listener fills the view's description row with the touched point; when the
 * touch ends it hides the row.
 */
package com.belvitix.fund.rn.components.linechart;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.belvitix.fund.R;
import com.belvitix.fund.model.ProfitLineChartData;
import com.belvitix.fund.utils.DecimalUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.linechart.callback.OnChartTouchListener;
import com.belvitix.ui.widget.linechart.config.LineChartConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class ProfileLinearChartViewManager extends SimpleViewManager<ProfileLinearChartView> {
    private final static String TAG = "ProfileLinearChart";
    private final static String REACT_CLASS = "ProfitRunChartView";

    @Nonnull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Nonnull
    @Override
    protected ProfileLinearChartView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new ProfileLinearChartView(reactContext);
    }


    @ReactProp(name = "datas")
    public void setChartData(ProfileLinearChartView lineChartView, ReadableArray data) {
        LogHelper.trace("data:" + data.toString());
        ReadableMap map;

        List<ProfitLineChartData> chartData = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();
        LineChartConfig chartConfig = new LineChartConfig();
        // Walks from the last element to the first, so the chart holds the input reversed: [d3,
        // d2, d1] is plotted as d1, d2, d3. Null entries are skipped.
        for (int j = data.size()-1; j >= 0; j--) {
            map = data.getMap(j);
            if (map != null) {
                String date = map.getString("date");
                double profit = map.getDouble("profit");
                ProfitLineChartData chartItemData = new ProfitLineChartData();
                // Unlike the income-rate chart, profit is used as given, with no scaling by 100.
                chartItemData.setProfit(profit);
                chartItemData.setDate(date);
                chartData.add(chartItemData);
            }
        }

        if (!ToolUtil.isListEmpty(chartData)) {

            int[] labelsIndex = null;//坐标轴上的label显示对应的下标
            int interval = chartData.size()/8;
            // Same index choice as the income-rate chart: [0], [0, 1], or first, middle by ceil(n
            // / 2) and last, so 4 points give [0, 2, 3].
            if (chartData.size() == 1) {
                labelsIndex = new int[1];
                labelsIndex[0] = 0;
            } else if (chartData.size() == 2) {
                labelsIndex = new int[2];
                labelsIndex[0] = 0;
                labelsIndex[1] = (int) Math.ceil((float) chartData.size() / 2);
            } else if (chartData.size() > 2) {
                labelsIndex = new int[3];
                labelsIndex[0] = 0;
                labelsIndex[1] = (int) Math.ceil((float) chartData.size() / 2);
                labelsIndex[2] = chartData.size() - 1;
            }
            if(labelsIndex != null){
                for (int categoryIndex : labelsIndex) {
                    ProfitLineChartData item = chartData.get(categoryIndex);
                    // Labels keep only month and day.
                    xLabels.add(TimeUtil.transferDateFromate(item.getDate(), "yyyy-MM-dd", "MM-dd"));
                }
            }
            // The touch line and listener are tied to "line1", the name this series is added
            // under.
            chartConfig.addDatas("line1", chartData)
                    .xAxisLabels(xLabels).animLine(true)
                    .cube(false).touchPointRadius(8).touchPointColor(UIHelper.getColor(R.color.colorTextGray2))
                    .axisStringFormat("%1$s").axisValueFormat(DecimalUtil.dfMoney4)
                    .enableTouchLine("line1")
                    .chartTouchListener("line1", new OnChartTouchListener<ProfitLineChartData>() {
                        @Override
                        public void onChartSelected(@Nullable String lineName, int state, @Nullable ProfitLineChartData value) {
                            // The touch ending hides the description row instead of showing that
                            // point's value.
                            if (state == OnChartTouchListener.STATE_TOUCH_END) {
                                setTouchDesc(lineChartView, null);
                            } else {
                                setTouchDesc(lineChartView, value);
                            }
                        }
                    });
            // Applied after one second on the chart's message queue; chartConfig is a local, so
            // each runnable starts the config built by its own call.
            lineChartView.mLineChartView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogHelper.trace(TAG, "post delayed apply config.");
                    lineChartView.mLineChartView.applyConfig(chartConfig).start();
                }
            }, 1000);
        }
    }

    /**
     * A non-null point shows the description row with its date and its value formatted as a
     * percent by StringUtil.formatPercent with dfMoney4; null hides the row with INVISIBLE, which
     * keeps its layout space so neighbouring views do not shift.
     */
    private void setTouchDesc(ProfileLinearChartView lineChartView, ProfitLineChartData value) {
        if (value != null) {
            lineChartView.mLLDesc.setVisibility(View.VISIBLE);
            lineChartView.mTvDate.setText(value.getDate());
            lineChartView.mTvProfile.setText(String.format("累计收益：%s",
                    StringUtil.formatPercent(value.getValue(), DecimalUtil.dfMoney4, false)));
        } else {
            lineChartView.mLLDesc.setVisibility(View.INVISIBLE);
        }
    }

}
