/*
 * Draws a line chart that compares a fund's return series with a benchmark series, and shows the
 * latest or touched values in three caption views. A host passes trade dates with setTradePoints,
 * then calls bindPerformanceChart. That call builds the axis labels, marks matching trade dates on
 * the fund points, fills the captions and starts the chart. While the user touches the chart,
 * listeners rewrite the shared chartDesc array and show trade text for the touched date. On
 * release the captions return to the snapshot in chartDescOriginal.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitix.fund.R;
import com.belvitix.fund.model.FundDetailNetValueTrendInfo;
import com.belvitix.fund.model.FundDetailPerformanceTrendInfo;
import com.belvitix.fund.model.TradePoint;
import com.belvitix.fund.utils.DecimalUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.linechart.LineChartView;
import com.belvitix.ui.widget.linechart.callback.OnChartTouchListener;
import com.belvitix.ui.widget.linechart.config.LineChartConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 详细说明： 业绩走势图表，作为一个独立的组件封装
 */
public class GroupChartsLayout extends LinearLayout {

    /**
     * Resolved once when the class is initialised; they tint buy, redeem and adjustment points in
     * the fund series.
     */
    private static final int COLOR_BUY = UIHelper.getColor(R.color.t_fund_detail_buy);
    private static final int COLOR_REDEEM = UIHelper.getColor(R.color.t_fund_detail_redeem);
    private static final int COLOR_ADJUSTMENT = UIHelper.getColor(R.color.trade_point_adjust_status_color);

    @BindView(R.id.tv_chart_desc1)
    TextView tvChartDesc1;
    @BindView(R.id.view_chart2)
    View viewChart2;
    @BindView(R.id.tv_chart_desc2)
    TextView tvChartDesc2;
    @BindView(R.id.view_chart3)
    View viewChart3;
    @BindView(R.id.tv_chart_desc3)
    TextView tvChartDesc3;
    @BindView(R.id.tv_trade)
    TextView tvTrade;
    @BindView(R.id.linechart)
    LineChartView linechart;
    @BindView(R.id.ll_rate)
    LinearLayout llRate;

    /**
     * Copied from setFullData on each bind; when false, the x-axis dates are cut from yyyy-MM-dd
     * to MM-dd.
     */
    private boolean mIsFull;

    private HashMap<String, List<FundDetailNetValueTrendInfo.Data>> mNetWorthCached = new HashMap<>();
    /**
     * Keyed by currentType; bindPerformanceChart stores a pair only when the key is absent, so the
     * first pair bound for a key is the one kept.
     */
    private HashMap<String, Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>>> mPerformanceTrendCached = new HashMap<>();

    private String currentType; // 当前类型，用作缓存的键
    private List<TradePoint> buyPoints;
    private List<TradePoint> redeemPoints;
    private List<TradePoint> adjustment;

    /**
     * Caption texts by slot: 0 is the touched date (blank by default), 1 is the fund's return and
     * 2 is the benchmark's return. Binding and the touch listeners overwrite them in place.
     */
    private String[] chartDesc = new String[]{"", "--", "--"};

    /**
     * Inflates the layout into this view before binding, because the bound fields are looked up
     * among the inflated children.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.v_charts, this);
        ButterKnife.bind(this);
    }

    public GroupChartsLayout(Context context) {
        super(context);
        init();
    }

    public GroupChartsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupChartsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setType(String type) {
        onTypeChanged(type);
    }

    private void onTypeChanged(String type) {
    }

    /**
     * 设置交易的数据
     */
    public void setTradePoints(List<TradePoint> buyPoints, List<TradePoint> redeemPoints, List<TradePoint> adjustment) {
        // Only references are kept. Highlights are applied during bindPerformanceChart, so these
        // lists must be set before it; the touch text reads them when a touch happens.
        this.buyPoints = buyPoints;
        this.redeemPoints = redeemPoints;
        this.adjustment = adjustment;
    }

    /**
     * Fills the captions by index: texts[0] goes to the first view as is, texts[1] gets the fund
     * prefix, and texts[2] gets the benchmark prefix only when isRelativeTo is true. A shorter
     * array leaves the later views unchanged.
     */
    private void setTouchDesc(boolean isRelativeTo, String... texts) {
        if (texts != null && texts.length > 0) {
            for (int p = 0; p < texts.length; p++) {
                if (p == 0) {
                    tvChartDesc1.setText(texts[0]);
                }
                if (p == 1) {
                    tvChartDesc2.setText("本基金:" + texts[1]);
                }
                if (isRelativeTo && p == 2) {
                    tvChartDesc3.setText("业绩比较基准:" + texts[2]);
                }
            }
        } else {
            // A null or empty array resets the captions to a blank date and zero returns.
            tvChartDesc1.setText("");
            tvChartDesc2.setText("本基金:0.00%");
            if (isRelativeTo)
                tvChartDesc3.setText("业绩比较基准:0.00%");
        }
    }

    /**
     * 业绩
     */
    public void bindPerformanceChart(Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>> trendInfos, boolean setFullData) {
        // A null pair leaves the fields, the cache and the chart untouched.
        if (null == trendInfos) {
            return;
        }
        mIsFull = setFullData;

        if (!mPerformanceTrendCached.containsKey(currentType)) {
            mPerformanceTrendCached.put(currentType, trendInfos);
        }

        LineChartConfig config = new LineChartConfig();

        List<String> xAxisLabels = new ArrayList<>();
        List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> trendInfo = trendInfos.first;
        List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> trendInfo1 = trendInfos.second;
        if (!ToolUtil.isListEmpty(trendInfo)) {
            // Picks up to three label points: first, middle and last. For 5 points ceil(5/2F) is
            // 3, giving indices 0, 3 and 4; 2 points give 0 and 1; a single point gives only 0.
            int[] ps = null;
            if (trendInfo.size() == 1) {
                ps = new int[]{0};
            } else if (trendInfo.size() == 2) {
                int p = (int) Math.ceil(trendInfo.size() / 2F);
                ps = new int[]{0, p};
            } else if (trendInfo.size() > 2) {
                int p = (int) Math.ceil(trendInfo.size() / 2F);
                ps = new int[]{0, p, trendInfo.size() - 1};
            }
            if (null!=ps) {
                for (int p:ps) {
                    String fundDataStr = trendInfo.get(p).getFundDate();
                    if (!mIsFull) {
                        // Only the label text is converted; the point's own date stays in full
                        // format for trade matching and the captions.
                        fundDataStr = TimeUtil.transferDateFromate(fundDataStr,"yyyy-MM-dd","MM-dd");
                    }
                    xAxisLabels.add(fundDataStr);
                }
            }

        }
        // The default benchmark caption is the last benchmark point's hsRatio; with an empty
        // benchmark list, slot 2 keeps whatever it held before.
        if (!ToolUtil.isListEmpty(trendInfo1)) {
            // 最新值
            FundDetailPerformanceTrendInfo.TrendInfoWrapper lastValue = trendInfo1.get(trendInfo1.size() - 1);
            chartDesc[2]= com.belvitix.fund.utils.StringUtil.formatPercent(lastValue.getHsRatio(), true);
        }
        // 默认值
        if (!ToolUtil.isListEmpty(trendInfo)) {
            // Slot 1 defaults to the last fund point's fundRatio and the date caption is cleared;
            // an empty fund list leaves both slots as they were.
            FundDetailPerformanceTrendInfo.TrendInfoWrapper lastValue = trendInfo.get(trendInfo.size() - 1);
            chartDesc[0] = "";
            chartDesc[1]= com.belvitix.fund.utils.StringUtil.formatPercent(lastValue.getFundRatio(), true);
        }

        setTouchDesc(true, chartDesc);
        // Snapshot of the default captions; the touch listeners mutate chartDesc and restore from
        // this copy when a touch ends.
        System.arraycopy(chartDesc,0, chartDescOriginal,0,chartDesc.length);



        // Marks each fund point whose date equals a trade date, setting its highlight flag, colour
        // and type (1 buy, 2 redeem, 3 adjustment). The wrapper objects themselves are changed,
        // including any held in the cache, and each trade point needs a non-null date because
        // equals is called on it.
        if (trendInfo != null && trendInfo.size() > 0) {
            int size = trendInfo.size();

            for (int index = 0; index < size; index++) {
                FundDetailPerformanceTrendInfo.TrendInfoWrapper trendInfoBrf = trendInfo.get(index);
                // 买点高亮显示
                if (buyPoints != null && buyPoints.size() > 0) {
                    for (int i = 0; i < buyPoints.size(); i++) {
                        // Within one list only the first match counts. The lists are checked in
                        // order, so a date that is both a buy and an adjustment ends with the
                        // adjustment colour and type 3.
                        if (buyPoints.get(i).getTRADE_DATE().equals(trendInfoBrf.getFundDate())) {
                            trendInfoBrf.setHighLight(true);
                            trendInfoBrf.setHighLightColor(COLOR_BUY);
                            trendInfoBrf.setHighLightType(1);
                            LogHelper.trace("买入点");
                            break;
                        }
                    }

                }
                // 卖点高亮显示
                if (redeemPoints != null && redeemPoints.size() > 0) {
                    for (int j = 0; j < redeemPoints.size(); j++) {
                        if (redeemPoints.get(j).getTRADE_DATE().equals(trendInfoBrf.getFundDate())) {
                            trendInfoBrf.setHighLight(true);
                            trendInfoBrf.setHighLightColor(COLOR_REDEEM);
                            trendInfoBrf.setHighLightType(2);
                            LogHelper.trace("卖出点");
                            break;
                        }
                    }
                }

                // 调仓点高亮显示
                if (adjustment != null && adjustment.size() > 0) {
                    for (int j = 0; j < adjustment.size(); j++) {
                        if (adjustment.get(j).getTRADE_DATE().equals(trendInfoBrf.getFundDate())) {
                            trendInfoBrf.setHighLight(true);
                            trendInfoBrf.setHighLightColor(COLOR_ADJUSTMENT);
                            trendInfoBrf.setHighLightType(3);
                            LogHelper.trace("调仓点");
                            break;
                        }
                    }
                }

            }
        }


        //业绩走势图形 需要两个数据集 一个是基金本身的 一个是业绩比较基准的
        config.createMovementsLineChartConfigGroup().addDatas("baseLine", trendInfo1, false).addDatas("groupLine", trendInfo, true).build();

        // The preceding call registered the benchmark list as baseLine and the fund list as
        // groupLine, and the listeners below are keyed by those names. The y-axis pattern puts a
        // percent sign after each formatted value.
        config
                // 设置x轴
                .xAxisLabels(xAxisLabels)
                .cube(false)
                .animLine(true)
                .touchPointRadius(8)
                // 图表中点击点的颜色
                .touchPointColor(UIHelper.getColor(R.color.colorBackgroundRed))
                // yAxis 字符串样式
                .axisStringFormat("%1$s%%")
                // yAxis 数值样式
                .axisValueFormat(DecimalUtil.dfMoney4)
                // 按下时显示指引线
                .enableTouchLine("baseLine")
                // 按下时显示指引线
                .enableTouchLine("groupLine")
                // 点击监听
                .chartTouchListener("baseLine",new OnChartTouchListener<FundDetailPerformanceTrendInfo.TrendInfoWrapper>() {
                    // A benchmark touch only stores the touched hsRatio in slot 2 without
                    // redrawing; the caption shows it when the groupLine listener next calls
                    // setTouchDesc. Touch end restores the snapshot and hides the trade text.
                    @Override
                    public void onChartSelected(@Nullable String key, int state, @Nullable FundDetailPerformanceTrendInfo.TrendInfoWrapper elements) {
                        // 还原当前选中
                        if (state == OnChartTouchListener.STATE_TOUCH_END) {
                            setTouchDesc(true, chartDescOriginal);
                            resetDesc();
                        } else {
                            if (null==elements) return;
                            chartDesc[2] = com.belvitix.fund.utils.StringUtil.formatPercent(elements.getHsRatio(), true);
                        }
                    }
                })
                .chartTouchListener("groupLine", new OnChartTouchListener<FundDetailPerformanceTrendInfo.TrendInfoWrapper>() {
                    // A fund touch updates the date and fund-return slots, redraws all three
                    // captions and shows any trades on the touched date.
                    @Override
                    public void onChartSelected(@Nullable String key, int state, @Nullable FundDetailPerformanceTrendInfo.TrendInfoWrapper elements) {
                        // 还原当前选中
                        if (state == OnChartTouchListener.STATE_TOUCH_END) {
                            setTouchDesc(true, chartDescOriginal);
                            resetDesc();
                        } else {
                            if (null==elements) return;
                            chartDesc[0] = elements.getFundDate();
                            chartDesc[1] = com.belvitix.fund.utils.StringUtil.formatPercent(elements.getFundRatio(), true);
                            setTouchDesc(true, chartDesc);
                            updateTradeDate(elements.getFundDate());

                        }
                    }
                })
        ;

        linechart.start(config);

    }

    /**
     * Builds one line describing trades on touchDate from the first matching buy, redeem and
     * adjustment point, in that order. For example, a buy and a redeem on the same date give the
     * buy text, a full-width comma, then the redeem text. Null lists are skipped.
     */
    private void updateTradeDate(String touchDate) {
        String trade1 = "";
        // 申购
        if (null!=buyPoints)
        for (TradePoint point : buyPoints) {
            if (point.getTRADE_DATE().equals(touchDate)) {
                trade1 = "申购 " + DecimalUtil.format(point.getTRADE_AMOUNT()) + "元";
                break;
            }
        }

        // 赎回
        if (null!=redeemPoints)
        for (TradePoint point : redeemPoints) {
            if (point.getTRADE_DATE().equals(touchDate)) {
                if (!TextUtils.isEmpty(trade1)) trade1 = trade1 + "，";
                trade1 = trade1 + "赎回 " + DecimalUtil.format(point.getTRADE_AMOUNT()) + "元";
                break;
            }
        }

        // 调仓
        if (null!=adjustment)
        for (TradePoint point : adjustment) {
            if (point.getTRADE_DATE().equals(touchDate)) {
                if (!TextUtils.isEmpty(trade1)) trade1 = trade1 + ",";
                trade1 = trade1 + "调仓 " + DecimalUtil.format(point.getTRADE_AMOUNT()) + "元";
                break;
            }
        }

        // 设置交易
        if (TextUtils.isEmpty(trade1)) {
            // The trade text and the rate row swap places: with no trades the rate row shows,
            // otherwise the trade text replaces it. INVISIBLE keeps each view's space, so the
            // layout does not jump.
            tvTrade.setVisibility(View.INVISIBLE);
            if (llRate.getVisibility()==View.INVISIBLE) {
                llRate.setVisibility(View.VISIBLE);
            }
        } else {
            tvTrade.setVisibility(View.VISIBLE);
            tvTrade.setText(trade1);
            if (llRate.getVisibility()==View.VISIBLE) {
                llRate.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * Returns the caption area to its resting state after a touch: the trade text is cleared and
     * hidden, and the rate row is visible.
     */
    private void resetDesc() {
        if (tvTrade.getVisibility()==View.VISIBLE) {
            tvTrade.setText("");
            tvTrade.setVisibility(View.INVISIBLE);
        }

        if (llRate.getVisibility()==View.INVISIBLE) {
            llRate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declared last, but as a field initialiser it runs before the constructor body, so the array
     * exists before any bind copies into it.
     */
    private String[] chartDescOriginal = new String[3];
}
