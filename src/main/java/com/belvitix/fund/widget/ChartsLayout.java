/*
 * Shows a fund's line chart under a row of period tabs. Tapping a tab selects it, then either
 * redraws from a per-period cache or asks the ChartsListener to fetch data; the caller passes the
 * result to bindNetWorthList or bindPerformanceChart, depending on the chart type. Each bind
 * caches its data under the current period, marks points whose dates match the buy and redeem
 * trade points, builds x-axis labels and summary text, and starts the chart. Touching the chart
 * rewrites the summary for the touched point and shows any trade on that date, and releasing
 * restores the summary saved at bind time.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitix.fund.R;
import com.belvitix.fund.model.FundDetailNetValueTrendInfo;
import com.belvitix.fund.model.FundDetailPerformanceTrendInfo;
import com.belvitix.fund.model.TradePoint;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.linechart.LineChartView;
import com.belvitix.ui.widget.linechart.callback.OnChartTouchListener;
import com.belvitix.ui.widget.linechart.config.LineChartConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChartsLayout extends LinearLayout {

    /**
     * Period codes passed to onTypeChanged and to the listener; they also serve as cache keys. The
     * codes are not ordered by period length, so they are only compared by equality. CUR_YEAR has
     * no tab in this layout and can only be reached through setType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetWorthQueryType {
        /**
         * 最近一个月
         */
        String MONTH = "1";
        /**
         * 最近三个月
         */
        String THREE_MONTHS = "2";

        /**
         * 最近半年
         */
        String HALF_YEAR = "4";

        /**
         * 最近一年
         */
        String YEAR = "3";


        /**
         * 成立以来
         */
        String TOTAL = "5";

        /**
         * 本年
         */
        String CUR_YEAR = "6";


    }

    /**
     * Highlight colours for points whose date matches a buy point or a redeem point.
     */
    private static final int COLOR_BUY = UIHelper.getColor(R.color.fund_positive);
    private static final int COLOR_REDEEM = UIHelper.getColor(R.color.fund_negative);

    /**
     * True for YEAR, TOTAL and CUR_YEAR; then x-axis dates keep the full yyyy-MM-dd form,
     * otherwise they are shortened to MM-dd.
     */
    private boolean mIsFull;

    /**
     * 0 routes onTypeChanged to the performance cache and bindPerformanceChart; any other value
     * routes it to the net-worth cache and bindNetWorthList.
     */
    private int mChartType;

    /**
     * Fund type from the last performance bind, reused when a cached performance period is redrawn
     * from onTypeChanged.
     */
    private int mFundType;

    /**
     * Net-worth series keyed by period code. An entry is written only when the code is absent, so
     * later binds for the same code never replace it.
     */
    private HashMap<String, List<FundDetailNetValueTrendInfo.Data>> mNetWorthCached = new HashMap<>();
    /**
     * Performance data keyed by period code; first holds the fund series and second the benchmark
     * series used as "hs".
     */
    private HashMap<String, Pair<
            List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>,
            List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>>
            > mPerformanceTrendCached = new HashMap<>();


    /**
     * Summary slots: [0] date, [1] fund value, [2] benchmark value. Binds fill them from the last
     * point, and touch handlers overwrite them for the touched point.
     */
    private String[] chartDesc = {"日期：--", "--", "--"};
    /**
     * Copy of chartDesc taken at the end of each bind; touch-end handlers show it to restore the
     * summary.
     */
    private String[] chartDescOriginal = new String[3];


    private ChartsListener listener;

    public ChartsLayout(Context context) {
        super(context);
        init();
    }

    public ChartsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only decides which cache and bind path the next onTypeChanged uses; it does not redraw
     * anything.
     */
    public void setChartType(int chartType) {
        if (mChartType != chartType) {
            mChartType = chartType;
        }
    }

    /**
     * Trade points matched by date against chart points; both bind methods and updateTradeDate
     * read them.
     */
    private List<TradePoint> buyPoints;
    private List<TradePoint> redeemPoints;

    @BindView(R.id.tv_chart_desc_1)
    TextView tvChartDesc1;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.view_chart_2)
    View viewChart2;
    @BindView(R.id.tv_chart_desc_2)
    TextView tvChartDesc2;
    @BindView(R.id.view_chart_3)
    View viewChart3;
    @BindView(R.id.tv_chart_desc_3)
    TextView tvChartDesc3;
    @BindView(R.id.tv_trade)
    TextView tvTrade;
    @BindView(R.id.linechart)
    LineChartView linechart;
    @BindView(R.id.tb_tab_1_month)
    TextView tbTab1Month;
    @BindView(R.id.tb_tab_3_month)
    TextView tbTab3Month;
    @BindView(R.id.tb_tab_half_year)
    TextView tbTabHalfYear;
    @BindView(R.id.tb_tab_1_year)
    TextView tbTab1Year;
    @BindView(R.id.tb_tab_from_start)
    TextView tbTabFromStart;
    @BindView(R.id.ll_rate)
    View llRate;

    /**
     * Null until the first onTypeChanged; both bind methods cache under this code, whatever period
     * the data was fetched for.
     */
    private String currentType;

    /**
     * Inflation must come before binding, because the bound fields are looked up in the inflated
     * layout; each tab then maps to one period code.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_charts_layout, this);
        ButterKnife.bind(this);

        tbTab1Month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeChanged(NetWorthQueryType.MONTH);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tbTab3Month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeChanged(NetWorthQueryType.THREE_MONTHS);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tbTabHalfYear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeChanged(NetWorthQueryType.HALF_YEAR);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tbTab1Year.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeChanged(NetWorthQueryType.YEAR);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tbTabFromStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTypeChanged(NetWorthQueryType.TOTAL);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 重新请求数据
     */
    private void onTypeChanged(String type) {
        // Re-tapping the selected tab is ignored, so it triggers no refetch or redraw.
        if (type.equals(currentType)) {
            return;
        }
        currentType = type;

        // Full dates are kept for the long periods, where MM-dd alone would repeat across years.
        mIsFull = currentType.equals(NetWorthQueryType.TOTAL)
                || currentType.equals(NetWorthQueryType.CUR_YEAR)
                || currentType.equals(NetWorthQueryType.YEAR);
        tbTab1Month.setSelected(NetWorthQueryType.MONTH.equals(type));
        tbTab3Month.setSelected(NetWorthQueryType.THREE_MONTHS.equals(type));
        tbTabHalfYear.setSelected(NetWorthQueryType.HALF_YEAR.equals(type));
        tbTab1Year.setSelected(NetWorthQueryType.YEAR.equals(type));
        tbTabFromStart.setSelected(NetWorthQueryType.TOTAL.equals(type));

        // Without a listener the tabs still change selection, but nothing is loaded or redrawn.
        if (null != listener) {
            //从缓存中取数据，如果缓存中有，就不需要查询，否则去查询
            if (mChartType == 0) {
                Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>> data = mPerformanceTrendCached.get(type);
                // Example: the first tap on THREE_MONTHS with chart type 0 misses the cache and
                // calls listener.onTypeChanged("2"); when the caller binds the result it is cached
                // under "2", so a later return to that tab redraws without a request.
                if (data == null) {
                    listener.onTypeChanged(type);
                } else {
                    bindPerformanceChart(data, mFundType);
                }
            } else {
                List<FundDetailNetValueTrendInfo.Data> dataList = mNetWorthCached.get(type);
                if (dataList == null) {
                    listener.onTypeChanged(type);
                } else {
                    bindNetWorthList(dataList);
                }
            }
        }
    }


    /**
     * Same path as a tab tap, including the early return when the type is already current; this is
     * the only way to select CUR_YEAR.
     */
    public void setType(String type) {
        onTypeChanged(type);
    }

    public void setTypeChangedListener(ChartsListener typeChangedListener) {
        this.listener = typeChangedListener;
    }

    /**
     * Only stores the lists and redraws nothing, so they affect the next bind. Both lists must be
     * non-null, because their sizes are logged here and updateTradeDate iterates them.
     */
    public void setTradePoints(List<TradePoint> buyPoints, List<TradePoint> redeemPoints) {
        this.buyPoints = buyPoints;
        this.redeemPoints = redeemPoints;
        LogHelper.trace("buyPoints:" + buyPoints.size());
        LogHelper.trace("redeemPoints:" + redeemPoints.size());
    }

    /**
     * Writes desc[0] to the date view, desc[1] after the fund label, and desc[2] after the
     * benchmark label only when isChartType is true. A shorter array leaves the later views
     * unchanged, and a null or empty one shows zero placeholders.
     */
    private void setTouchDesc(boolean isChartType, String... desc) {
        if (null != desc && desc.length > 0) {
            for (int i = 0; i < desc.length; i++) {
                if (i == 0) {
                    tvChartDesc1.setText(desc[0]);
                }
                if (i == 1) {
                    tvChartDesc2.setText("本基金:" + desc[1]);
                }
                if (isChartType && i == 2) {
                    tvChartDesc3.setText("沪深300:" + desc[2]);
                }
            }
        } else {
            tvChartDesc1.setText("日期");
            tvChartDesc2.setText("本基金:" + "0.00%");
            if (isChartType) {
                tvChartDesc3.setText("沪深300:" + "0.00%");
            }
        }
    }

    /**
     * Swaps the chart for the progress bar and disables the tabs while loading, so the period
     * cannot change while a request is pending.
     */
    public void setStateLoading(boolean isLoading) {
        if (isLoading) {
            ViewUtil.setViewsVisible(GONE, linechart);
            ViewUtil.setViewsVisible(VISIBLE, progressBar);
        } else {
            ViewUtil.setViewsVisible(VISIBLE, linechart);
            ViewUtil.setViewsVisible(GONE, progressBar);
        }
        setTypeClickable(!isLoading);
    }


    private void setTypeClickable(boolean enable) {//是否可以被点击
        tbTab1Month.setClickable(enable);
        tbTab3Month.setClickable(enable);
        tbTabHalfYear.setClickable(enable);
        tbTab1Year.setClickable(enable);
        tbTabFromStart.setClickable(enable);
    }

    /**
     * 绑定净值走势图
     */
    public void bindNetWorthList(List<FundDetailNetValueTrendInfo.Data> data) {

        // A null list is neither cached nor given axis labels or a summary. Non-null data is
        // cached under currentType, so the caller must bind it while the requested period is still
        // selected.
        if (data != null) {
            if (!mNetWorthCached.containsKey(currentType)) {
                //做数据缓存
                mNetWorthCached.put(currentType, data);
            }
        }

        // Net-worth charts have no benchmark, so the third summary slot is hidden and setTouchDesc
        // is called with false.
        ViewUtil.setViewsVisible(GONE, viewChart3, tvChartDesc3);

        LineChartConfig config = new LineChartConfig();

        List<String> xAxisText = new ArrayList<>();
        if (!ToolUtil.isListEmpty(data)) {
            //处理x轴 时间
            int[] position = null;
            // Label positions are first, middle and last. For 10 points ceil(10/2f) = 5 gives
            // positions 0, 5 and 9; for 2 points ceil(1.0) = 1 gives 0 and 1; a single point is
            // labelled at 0.
            if (data.size() == 1) {
                position = new int[1];
            } else if (data.size() == 2) {
                int i2 = (int) Math.ceil(data.size() / 2f);
                position = new int[2];
                position[1] = i2;
            } else if (data.size() > 2) {
                int i2 = (int) Math.ceil(data.size() / 2f);
                position = new int[3];
                position[1] = i2;
                position[2] = data.size() - 1;
            }
            if (null != position) {
                for (int position1 : position) {
                    FundDetailNetValueTrendInfo.Data dataKey = data.get(position1);
                    String date = dataKey.getSubDate();
                    if (!mIsFull) {
                        date = TimeUtil.transferDateFromate(date, "yyyy-MM-dd", "MM-dd");
                    }
                    xAxisText.add(date);
                }
            }
            if (!ToolUtil.isListEmpty(data)) {
                FundDetailNetValueTrendInfo.Data dataKey = data.get(data.size() - 1);

                chartDesc[0] = dataKey.getSubDate();
                chartDesc[1] = StringUtil.formatPercent(dataKey.getValue(), DecimalUtil.dfMoney3, true);
            }
            // The summary shows the newest point, and the snapshot below is what touch-end
            // restores.
            setTouchDesc(false, chartDesc);

            System.arraycopy(chartDesc, 0, chartDescOriginal, 0, chartDesc.length);


            // Highlights are set on the data items themselves, which are the same objects held in
            // the cache, so the marks persist when the period is redrawn from the cache. If a date
            // is both bought and redeemed, the redeem loop runs second, so its colour and type 2
            // win.
            int len = data.size();
            for (int j = 0; j < len; j++) {

                FundDetailNetValueTrendInfo.Data dataKey = data.get(j);
                if (buyPoints != null && buyPoints.size() > 0) {
                    for (int i = 0; i < buyPoints.size(); i++) {
                        if (buyPoints.get(i).getTRADE_DATE().equals(dataKey.getSubDate())) {
                            dataKey.setHighLight(true);
                            dataKey.setHighLightColor(COLOR_BUY);
                            dataKey.setHighLightType(1);
                            break;
                        }
                    }
                }

                if (redeemPoints != null && redeemPoints.size() > 0) {
                    for (int i = 0; i < redeemPoints.size(); i++) {
                        if (redeemPoints.get(i).getTRADE_DATE()
                                .equals(dataKey.getSubDate())) {
                            dataKey.setHighLight(true);
                            dataKey.setHighLightColor(COLOR_REDEEM);
                            dataKey.setHighLightType(2);
                            break;
                        }
                    }
                }
            }
        }


        // "fund" is the only series, and the touch line and touch listener are attached to it by
        // that key.
        config.addDatas("fund", data)
                .xAxisLabels(xAxisText)
                .animLine(true)
                .cube(false)
                .axisStringFormat("%1$s%%")
                .axisValueFormat(DecimalUtil.dfMoney3)
                .enableTouchLine("fund")
                .chartTouchListener("fund", new OnChartTouchListener<FundDetailNetValueTrendInfo.Data>() {
                    @Override
                    public void onChartSelected(String key, int state, FundDetailNetValueTrendInfo.Data selectedData) {
                        // The chart reports the touch ending as the signal to reset. On that signal
                        // the trade text is cleared and the saved summary comes back.
                        if (state == OnChartTouchListener.STATE_TOUCH_END) {
                            resetDesc();
                            setTouchDesc(false, chartDescOriginal);
                            return;
                        }
                        // A touch with no point selected leaves the current summary unchanged.
                        if (null == selectedData) return;
                        chartDesc[0] = selectedData.getSubDate();
                        chartDesc[1] = StringUtil.formatPercent(selectedData.getValue(), DecimalUtil.dfMoney3, true);

                        setTouchDesc(false, chartDesc);
                        // Shows the trade text for the touched date and hides the rate row when
                        // there is a trade.
                        updateTradeDate(selectedData.getSubDate());
                    }
                });
        linechart.start(config);
    }

    /**
     * Caches and draws the fund series against the "hs" benchmark series, filling all three
     * summary slots. fundType is stored so that a cached redraw from onTypeChanged can pass it
     * back in.
     */
    public void bindPerformanceChart(
            Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>,
                    List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>> data,
            int fundType) {
        // A null pair leaves the cache, the summary and the chart untouched.
        if (null == data) return;

        if (!mPerformanceTrendCached.containsKey(currentType)) {
            //做数据缓存
            mPerformanceTrendCached.put(currentType, data);
        }

        if (mFundType != fundType) {
            this.mFundType = fundType;
        }

        LineChartConfig config = new LineChartConfig();


        List<String> xAxisText = new ArrayList<>();
        List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> fundDetailDataList = data.first;
        List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> fundBenchmarkDataList = data.second;


        // Same first, middle and last label selection as bindNetWorthList, using the fund series'
        // dates.
        if (!ToolUtil.isListEmpty(fundDetailDataList)) {
            //处理x轴 时间
            int[] position = null;
            if (fundDetailDataList.size() == 1) {
                position = new int[1];
            } else if (fundDetailDataList.size() == 2) {
                int i2 = (int) Math.ceil(fundDetailDataList.size() / 2f);
                position = new int[2];
                position[1] = i2;
            } else if (fundDetailDataList.size() > 2) {
                int i2 = (int) Math.ceil(fundDetailDataList.size() / 2f);
                position = new int[3];
                position[1] = i2;
                position[2] = fundDetailDataList.size() - 1;
            }
            if (null != position) {
                for (int position1 : position) {
                    FundDetailPerformanceTrendInfo.TrendInfoWrapper dataKey = fundDetailDataList.get(position1);
                    String date = dataKey.getFundDate();
                    if (!mIsFull) {
                        date = TimeUtil.transferDateFromate(date, "yyyy-MM-dd", "MM-dd");
                    }
                    xAxisText.add(date);
                }
            }
        }

        // The benchmark slot takes the last benchmark ratio. If that list is empty, slot 2 keeps
        // whatever value it held before.
        if (!ToolUtil.isListEmpty(fundBenchmarkDataList)) {
            chartDesc[2] = StringUtil.formatPercent(fundBenchmarkDataList.get(fundBenchmarkDataList.size() - 1).getHsRatio(), true);
        }
        if (!ToolUtil.isListEmpty(fundDetailDataList)) {
            FundDetailPerformanceTrendInfo.TrendInfoWrapper dataKey = fundDetailDataList.get(fundDetailDataList.size() - 1);

            chartDesc[0] = dataKey.getFundDate();
            chartDesc[1] = StringUtil.formatPercent(dataKey.getFundRatio(), true);
        }
        setTouchDesc(true, chartDesc);

        // The snapshot includes the benchmark slot, so touch-end restores all three values.
        System.arraycopy(chartDesc, 0, chartDescOriginal, 0, chartDesc.length);

        // Marking works as in bindNetWorthList: in place on cached items, with a redeem on the
        // same date overriding a buy.
        if (fundDetailDataList != null && fundDetailDataList.size() > 0) {
            int len = fundDetailDataList.size();
            for (int j = 0; j < len; j++) {

                FundDetailPerformanceTrendInfo.TrendInfoWrapper dataKey = fundDetailDataList.get(j);
                if (buyPoints != null && buyPoints.size() > 0) {
                    for (int i = 0; i < buyPoints.size(); i++) {
                        if (buyPoints.get(i).getTRADE_DATE().equals(dataKey.getFundDate())) {
                            dataKey.setHighLight(true);
                            dataKey.setHighLightColor(COLOR_BUY);
                            dataKey.setHighLightType(1);
                            break;
                        }
                    }
                }

                if (redeemPoints != null && redeemPoints.size() > 0) {
                    for (int i = 0; i < redeemPoints.size(); i++) {
                        if (redeemPoints.get(i).getTRADE_DATE()
                                .equals(dataKey.getFundDate())) {
                            dataKey.setHighLight(true);
                            dataKey.setHighLightColor(COLOR_REDEEM);
                            dataKey.setHighLightType(2);
                            break;
                        }
                    }
                }
            }


            // Logs the date of each highlighted point; it has no effect on drawing.
            for (FundDetailPerformanceTrendInfo.TrendInfoWrapper dataKey : fundDetailDataList) {
                if (dataKey.isHightLight()) {
                    LogHelper.trace("高亮：" + dataKey.getFundDate());
                }
            }

        }

        // Fund type 17 adds both series directly. Every other type goes through
        // createMovementsLineChartConfig, with the benchmark added under flag false and the fund
        // under flag true.
        if (fundType != 17) {
            config.createMovementsLineChartConfig()
                    .addDatas("hs", fundBenchmarkDataList, false)
                    .addDatas("fund", fundDetailDataList, true)
                    .build();
        } else {
            config.addDatas("hs", fundBenchmarkDataList)
                    .addDatas("fund", fundDetailDataList);
        }

        config.xAxisLabels(xAxisText)
                .cube(false)
                .animLine(true)
                .touchPointRadius(8)
                .touchPointColor(UIHelper.getColor(R.color.color_black3))
                .axisStringFormat("%1$s%%")
                .axisValueFormat(DecimalUtil.dfMoney4)
                .enableTouchLine("fund")
                .chartTouchListener("hs", new OnChartTouchListener<FundDetailPerformanceTrendInfo.TrendInfoWrapper>() {
                    @Override
                    public void onChartSelected(String label, int state, FundDetailPerformanceTrendInfo.TrendInfoWrapper data) {
                        if (state == OnChartTouchListener.STATE_TOUCH_END) {
                            resetDesc();
                            setTouchDesc(true, chartDescOriginal);
                            return;
                        }
                        // The benchmark listener only stores the touched benchmark value in slot
                        // 2. It appears on screen when setTouchDesc next runs, for example from
                        // the fund listener.
                        if (null == data) return;
                        chartDesc[2] = StringUtil.formatPercent(data.getHsRatio(), true);
                    }
                })
                .chartTouchListener("fund", new OnChartTouchListener<FundDetailPerformanceTrendInfo.TrendInfoWrapper>() {
                    @Override
                    public void onChartSelected(String label, int state, FundDetailPerformanceTrendInfo.TrendInfoWrapper selectedData) {
                        if (state == OnChartTouchListener.STATE_TOUCH_END) {
                            resetDesc();
                            setTouchDesc(true, chartDescOriginal);
                            return;
                        }
                        // Touching the fund line updates the date and fund slots, redraws all
                        // three slots, and shows the trade text for that date.
                        if (null == selectedData) return;
                        chartDesc[0] = selectedData.getFundDate();
                        chartDesc[1] = StringUtil.formatPercent(selectedData.getFundRatio(), true);

                        setTouchDesc(true, chartDesc);
                        updateTradeDate(selectedData.getFundDate());
                    }
                });

        linechart.start(config);
    }

    /**
     * Clears and hides the trade text and brings the rate row back, undoing what updateTradeDate
     * did for a trade date.
     */
    private void resetDesc() {
        if (tvTrade.getVisibility() == VISIBLE) {
            tvTrade.setText("");
            tvTrade.setVisibility(INVISIBLE);
        }

        if (llRate.getVisibility() == INVISIBLE) {
            llRate.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds one line from the first buy and first redeem matching the date. For example, amounts
     * 100 and 20 give "申购100元，赎回20份", and a buy alone gives "申购100元".
     */
    private void updateTradeDate(String date) {
        String str = "";
        for (TradePoint bint : buyPoints) {
            if (bint.getTRADE_DATE().equals(date)) {
                str = "申购" + bint.getTRADE_AMOUNT() + "元";
                break;
            }
        }

        for (TradePoint rint : redeemPoints) {
            if (rint.getTRADE_DATE().equals(date)) {
                if (!TextUtils.isEmpty(str)) {
                    str += "，";
                }
                str += "赎回" + rint.getTRADE_AMOUNT() + "份";
                break;
            }
        }
        // With no trade, the text is hidden and the rate row shown; with a trade, the text takes
        // the rate row's place and the row is hidden.
        if (TextUtils.isEmpty(str)) {
            tvTrade.setVisibility(INVISIBLE);
            if (llRate.getVisibility() == INVISIBLE) {
                llRate.setVisibility(VISIBLE);
            }
        } else {
            tvTrade.setVisibility(VISIBLE);
            tvTrade.setText(str);

            if (llRate.getVisibility() == VISIBLE) {
                llRate.setVisibility(INVISIBLE);
            }
        }

    }

    /**
     * Called only on a cache miss; the implementer must fetch data for the code and pass it to the
     * bind method matching the chart type.
     */
    public interface ChartsListener {
        /**
         * @see ChartsLayout.NetWorthQueryType
         */
        void onTypeChanged(String type);
    }
}
