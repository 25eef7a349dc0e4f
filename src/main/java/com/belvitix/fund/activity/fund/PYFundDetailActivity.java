/*
 * Shows one fund's detail screen. It reads the fund code from the launch option and requests the
 * fund detail. From that response it fills the header, rating, trade rules, notice, news, fee text
 * and the buy, aip and favourite buttons, then starts the first chart. The fund kind is derived
 * from the detail into fundTypeInt. That value, together with curChartIndex and curWorthType,
 * decides which chart request runs and which of four in-memory caches, keyed by period code, holds
 * the result. Chart requests need mDetailInfo, so the order is onHandleIntent, onInitView, the
 * detail response, then setChartIndex(0); period and chart tabs re-dispatch after that. Most click
 * handlers do nothing until the detail has arrived.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.fund.smartaip.FundSmartAipActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.model.FundDetailInfo;
import com.belvitix.fund.model.FundDetailNetValueTrendInfo;
import com.belvitix.fund.model.FundDetailPerformanceListInfo;
import com.belvitix.fund.model.FundDetailPerformanceTrendInfo;
import com.belvitix.fund.model.TianTianFundInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundDetailApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.share.ShareFactory;
import com.belvitix.fund.util.FormatUtils;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.util.SpiderUtil;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.utils.BindDataUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.linechart.LineChartView;
import com.belvitix.ui.widget.linechart.callback.OnChartTouchListener;
import com.belvitix.ui.widget.linechart.config.LineChartConfig;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基金详情
 */
public class PYFundDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_detail;
    }

    /**
     * Source-retained, so these ints act only as constants. fundTypeInt holds one of them,
     * defaults to NORMAL, and is recomputed in bindViewDetail.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FundType {
        int NORMAL = 16;
        int CURRENCY = 17;
        int FINANCIAL = 18;
    }

    /**
     * Period codes sent as the query type of the trend requests and reused as keys of every chart
     * cache, so a tab and its cached data share one code. The radio group maps its five tabs onto
     * MONTH, THREE_MONTHS, HALF_YEAR, YEAR and TOTAL.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NetWorthQueryType {
        String MONTH = "1";
        String HALF_YEAR = "4";
        String THREE_MONTHS = "2";
        String TOTAL = "5";
        String CUR_YEAR = "6";
        String YEAR = "3";
    }

    /**
     * Created once in onInitView; the methods that touch views rely on it existing from then on.
     */
    private ViewHolder vh;
    /**
     * Last period picked on the tab group, or null until a dispatch with loaded detail records
     * one. setChartIndex falls back to MONTH when this is null, so switching charts keeps the
     * chosen period.
     */
    private String curWorthType = null;
    /**
     * Set only by a successful, non-null detail response. The null guards in dispatchChartValues
     * and the click handlers depend on it staying null until then.
     */
    private FundDetailInfo mDetailInfo;
    private String fundCode;
    private ShareFactory shareFactory;

    /**
     * Chart routing, cache choice, header layout and share text all branch on this value.
     */
    private int fundTypeInt = FundType.NORMAL;
    /**
     * Net worth series for NORMAL funds, one list per period code, filled by loadNetWorthList and
     * read by changeNetWorthList.
     */
    private HashMap<String, List<FundDetailNetValueTrendInfo.Data>> mNetWorthCached = new HashMap<>();
    /**
     * Chart 0 series for CURRENCY and FINANCIAL funds, per period code.
     */
    private HashMap<String, List<FundDetailNetValueTrendInfo.Data>> mAnnualCached = new HashMap<>();
    /**
     * Chart 1 series for CURRENCY and FINANCIAL funds, per period code.
     */
    private HashMap<String, List<FundDetailNetValueTrendInfo.Data>> mThousandIncomeCached = new HashMap<>();
    /**
     * Performance chart data per period code: first is the fund list, second is the hs list drawn
     * as the comparison line.
     */
    private HashMap<String, Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>,
            List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>>> mPerformanceTrendCached
            = new HashMap<>();
    /**
     * A value of -1 means no chart has been chosen yet, which lets the first setChartIndex(0) pass
     * its same-index check. After that it is only 0 or 1.
     */
    private int curChartIndex = -1;
    /**
     * Text for the three description views of the performance chart: slot 0 is the date, slot 1
     * the fund ratio and slot 2 the hs ratio. It starts as placeholders and is overwritten by
     * bindPerformanceChart and by touches on the chart.
     */
    private String[] chartDesc = {"日期：--", "--", "--"};
    /**
     * Snapshot of chartDesc taken after each performance bind; the touch-end callbacks restore the
     * labels from it.
     */
    private String[] chartDescOriginal = new String[3];
    /**
     * Launch option. It supplies fundCode, the isZndt switch read by aip(), and the code used by
     * the risk-tip link.
     */
    private FundDetailOption fundDetailOption;

    /**
     * Last performance table response; share() reads the ratio of its last row.
     */
    private FundDetailPerformanceListInfo mPerformanceListInfo;

    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        config.setFitsSystemWindows(false);
        config.setTranslucentStatus(true);
        config.setDarkMode(false);
    }

    /**
     * Reads the launch option and closes the screen when the option is missing or carries an empty
     * fund code, so later steps can expect fundCode to be set.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        fundDetailOption = getActivityOption(FundDetailOption.class);
        if (fundDetailOption == null) {
            finish();
            return;
        }
        fundCode = fundDetailOption.fundCode;
        if (TextUtils.isEmpty(fundCode)) {
            finish();
        }
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    /**
     * Builds the holder only once, then starts the detail request and wires the period tabs. The
     * empty-code check repeats the one in onHandleIntent, so no request is sent for an empty code.
     */
    @Override
    protected void onInitView(View view) {
        if (vh == null) {
            vh = new ViewHolder(view);
        }
        if (TextUtils.isEmpty(fundCode)) {
            finish();
            return;
        }
        shareFactory = new ShareFactory(getContext());
        loadData();
        // The tab is checked before the listener is attached, so this selection sends no chart
        // request. The first chart comes from setChartIndex(0) after the detail arrives.
        vh.mTbTab1Month.setChecked(true);
        vh.mRadioGroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab maps to one period code. dispatchChartValues ignores the change while
                // the detail has not loaded, and a checkedId outside these five ids dispatches
                // nothing.
                switch (checkedId) {
                    case R.id.tb_tab_1_month:
                        dispatchChartValues(NetWorthQueryType.MONTH);
                        break;
                    case R.id.tb_tab_1_year:
                        dispatchChartValues(NetWorthQueryType.YEAR);
                        break;
                    case R.id.tb_tab_3_month:
                        dispatchChartValues(NetWorthQueryType.THREE_MONTHS);
                        break;
                    case R.id.tb_tab_from_start:
                        dispatchChartValues(NetWorthQueryType.TOTAL);
                        break;
                    case R.id.tb_tab_half_year:
                        dispatchChartValues(NetWorthQueryType.HALF_YEAR);
                        break;
                }
                // The analytics call is made for every checked change, after the chart dispatch.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        // 神策
        SensorsTracker.productDetailView(fundCode);
    }

    /**
     * Routes a period change to the right chart. Chart 0 of a non-CURRENCY fund is the
     * fund-versus-hs performance chart. Chart 0 of a CURRENCY fund, and chart 1 of any fund, use
     * the single-series list chart. Example: a NORMAL fund on chart 0 with the three-month tab
     * calls changePerformanceList("2").
     */
    private void dispatchChartValues(String queryType) {
        if (mDetailInfo == null)
            return;
        // Recorded before routing, and only once the detail exists, so a later chart switch reuses
        // this period.
        this.curWorthType = queryType;
        if (curChartIndex == 0) {
            if (fundTypeInt == FundType.CURRENCY) {
                changeNetWorthList(queryType);
            } else {
                changePerformanceList(queryType);
            }
        } else {
            changeNetWorthList(queryType);
        }
    }

    /**
     * Requests the fund detail. Success binds the returned data. Failure binds null, which
     * disables buy and aip and unselects favourite, while the loading layer stays visible because
     * only a full bind hides it. The notice banner is requested independently of the detail
     * response.
     */
    private void loadData() {
        RetrofitClient.getRestful()
                .create(FundDetailApi.class)
                .getFundDetail(fundCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundDetailInfo>>() {
                    @Override
                    public void onNext(ObjectData<FundDetailInfo> fundDetailInfoObjectData) {
                        bindViewDetail(fundDetailInfoObjectData.getData());
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String err) {
                        super.onFailure(e, code, err);
                        bindViewDetail(null);
                    }
                });
        // 公告
        NoticeUtil.handleNotice(this, vh.llNotice, "JJGG-JJXQ", "2", fundCode);
    }

    /**
     * Fetches an intraday estimate for the fund from an external script URL. The URL is built from
     * the fund code and the current time in milliseconds, so each request URL differs. No-sell
     * funds skip the request, and checkYingMiFund also hides their estimate row. This method reads
     * mDetailInfo through that check, so it is only called from bindViewDetail.
     */
    private void loadEstimate() {
        if (!TextUtils.isEmpty(fundCode)) {
            if (checkYingMiFund()) {
                return;
            }
            SpiderUtil.getHtmlAsync(String.format("https://fundgz.1234567.com.cn/js/%1$s.js?rt=%2$s",
                    fundCode, String.valueOf(System.currentTimeMillis())),
                    "utf-8", new SimpleCallback<String>() {
                        @Override
                        public void onCall(String s) {
                            parsingHtmlResult(s);
                        }
                    });
        }
    }

    /**
     * Cuts the JSON object out of a script-wrapped response by taking the text from the first '{'
     * to the last '}' inclusive; for example x({"a":1}); gives {"a":1}. An empty body, missing or
     * misordered braces, or a failed parse leave the estimate row untouched.
     */
    private void parsingHtmlResult(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int startIndex = content.indexOf("{");
        int endIndex = content.lastIndexOf("}");
        if (startIndex >= 0 && endIndex >= 0 && endIndex > startIndex) {
            String json = content.substring(startIndex, endIndex + 1);
            TianTianFundInfo tianTianFundInfo = GsonUtil.INSTANCE.toObject(json, TianTianFundInfo.class);
            if (tianTianFundInfo != null) {
                // 估算日涨幅
                String positive = StringUtil.formatPercent(tianTianFundInfo.getGszzl(), true);
                MultiSpanUtil.create("估算日涨幅 " + positive)
                        .append(positive)
                        .setTextColor(FundUtil.getFundColor(tianTianFundInfo.getGszzl()))
                        .into(vh.mTvEstimatedDayRatio);
                // 估算净值
                String estimatedNetWorth = DecimalUtil.formatNetValue(tianTianFundInfo.getGsz());
                // The estimate time below is reformatted from yyyy-MM-dd HH:mm to MM-dd HH:mm,
                // dropping the year.
                vh.mTvEstimatedNetworth.setText("估算净值 " + estimatedNetWorth);
                // 估算日期
                vh.mTvEstimatedDate.setText(
                        TimeUtil.transferDateFromate(tianTianFundInfo.getGztime()
                                , "yyyy-MM-dd HH:mm"
                                , "MM-dd HH:mm")
                );
                // Posted so that it runs after layout, when getHeight returns the measured height.
                // The row starts transparent and shifted up by its own height, then slides down
                // and fades in over 500 ms.
                vh.mLlEstimate.post(new Runnable() {
                    @Override
                    public void run() {
                        vh.mLlEstimate.setAlpha(0);
                        vh.mLlEstimate.setTranslationY(-vh.mLlEstimate.getHeight());
                        vh.mLlEstimate.setVisibility(View.VISIBLE);
                        vh.mLlEstimate.animate().alpha(1).translationY(0).setDuration(500).start();
                    }
                });
            }
        }
    }

    /**
     * Shows the list chart for a period, from the cache or by loading it. CURRENCY and FINANCIAL
     * funds keep a separate cache per chart index; NORMAL funds use one. YEAR and TOTAL keep full
     * dates on the axis, and the other periods shorten them to MM-dd.
     */
    private void changeNetWorthList(String queryType) {
        List<FundDetailNetValueTrendInfo.Data> list = null;
        if (fundTypeInt == FundType.CURRENCY || fundTypeInt == FundType.FINANCIAL) {
            if (curChartIndex == 0) {
                list = mAnnualCached.get(queryType);
            } else {
                list = mThousandIncomeCached.get(queryType);
            }
        } else {
            list = mNetWorthCached.get(queryType);
        }
        if (list == null) {
            loadNetWorthList(queryType,
                    TextUtils.equals(queryType, NetWorthQueryType.YEAR)
                            || TextUtils.equals(queryType, NetWorthQueryType.TOTAL));
        } else {
            // isAnnual is true on chart 0, which adds a percent suffix to the axis values.
            bindNetWorthList(list,
                    TextUtils.equals(queryType, NetWorthQueryType.YEAR)
                            || TextUtils.equals(queryType, NetWorthQueryType.TOTAL),
                    curChartIndex == 0);
        }
    }

    /**
     * Same cache-or-load step for the performance chart, which keeps one fund and hs Pair per
     * period.
     */
    private void changePerformanceList(String queryType) {
        Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>>
                pair = mPerformanceTrendCached.get(queryType);
        if (pair == null) {
            loadPerformanceChart(queryType);
        } else {
            bindPerformanceChart(pair,
                    TextUtils.equals(queryType, NetWorthQueryType.YEAR)
                            || TextUtils.equals(queryType, NetWorthQueryType.TOTAL)
            );
        }
    }

    /**
     * 加载表现图表
     */
    private void loadPerformanceChart(String queryType) {
        // 将LineChartView隐藏
        ViewUtil.setViewsVisible(View.INVISIBLE, vh.mLinechart);
        // Only a non-null response reaches bindPerformanceChart, which is what reveals the chart
        // and hides the spinner again.
        ViewUtil.setViewsVisible(View.VISIBLE, vh.mProgress);

        // The fund type and nav type come from mDetailInfo, so this needs the detail to be loaded.
        // The response is split into the fund and hs lists, with the boolean argument true for
        // every kind except CURRENCY.
        RetrofitClient.getRestful()
                .create(FundDetailApi.class)
                .getFundPerformanceTrendDatas(fundCode, mDetailInfo.getShengshiFundType(), queryType, mDetailInfo.getNavTypeInt())
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundDetailPerformanceTrendInfo>>() {
                    @Override
                    public void onNext(ObjectData<FundDetailPerformanceTrendInfo> data) {
                        if (data.getData() != null) {
                            Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>>
                                    pair = Pair.create(
                                    data.getData().getFundPerformanceList(fundTypeInt != FundType.CURRENCY),
                                    data.getData().getHsList(fundTypeInt != FundType.CURRENCY)
                            );
                            // The pair is cached under its period and drawn straight away, without
                            // comparing against the tab or chart now selected.
                            mPerformanceTrendCached.put(queryType, pair);
                            bindPerformanceChart(pair,
                                    TextUtils.equals(queryType, NetWorthQueryType.YEAR)
                                            || TextUtils.equals(queryType, NetWorthQueryType.TOTAL)
                            );
                        }
                    }
                });


    }

    /**
     * 绑定表现图表
     */
    private void bindPerformanceChart(Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>> pair, boolean full) {
        // Builds the fund-versus-hs chart. X-axis labels come from at most three points: first,
        // middle and last. With 5 points the indexes are 0, ceil(2.5)=3 and 4; with 2 points they
        // are 0 and ceil(1)=1; with 1 point only 0; an empty list gives no labels.
        LineChartConfig config = new LineChartConfig();
        List<String> labels = new ArrayList<>();
        List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> fundList = pair.first;
        List<FundDetailPerformanceTrendInfo.TrendInfoWrapper> hsList = pair.second;
        if (!ToolUtil.isListEmpty(fundList)) {
            int[] indexArray = null;
            if (fundList.size() == 1) {
                indexArray = new int[]{0};
            } else if (fundList.size() == 2) {
                indexArray = new int[]{0, (int) Math.ceil(fundList.size() / 2f)};
            } else if (fundList.size() > 2) {
                indexArray = new int[]{0, (int) Math.ceil(fundList.size() / 2f), fundList.size() - 1};
            }
            if (indexArray != null) {
                for (int index : indexArray) {
                    String date = fundList.get(index).getFundDate();
                    // For periods other than YEAR and TOTAL the date is shortened from yyyy-MM-dd
                    // to MM-dd.
                    if (!full) {
                        date = TimeUtil.transferDateFromate(date, "yyyy-MM-dd", "MM-dd");
                    }
                    labels.add(date);
                }
            }
        }

        // The resting description shows the last point of each series. An empty series leaves its
        // slot with whatever text it already held.
        if (!ToolUtil.isListEmpty(hsList)) {
            this.chartDesc[2] = StringUtil.formatPercent(hsList.get(hsList.size() - 1).getHsRatio(), true);
        }
        if (!ToolUtil.isListEmpty(fundList)) {
            FundDetailPerformanceTrendInfo.TrendInfoWrapper tmpInfo = fundList.get(fundList.size() - 1);
            this.chartDesc[0] = tmpInfo.getFundDate();
            this.chartDesc[1] = StringUtil.formatPercent(tmpInfo.getFundRatio(), true);
        }

        // Shown, then copied into chartDescOriginal, so a touch end restores these last-point
        // values rather than the last touched ones.
        setTouchDesc(chartDesc);
        System.arraycopy(chartDesc, 0, chartDescOriginal, 0, chartDesc.length);

        // Non-CURRENCY funds use the movements config, passing false for the hs series and true
        // for the fund series; CURRENCY funds add both series to a plain config.
        if (fundTypeInt != FundType.CURRENCY) {
            config.createMovementsLineChartConfig()
                    .addDatas("hs", hsList, false)
                    .addDatas("fund", fundList, true)
                    .build();
        } else {
            config.addDatas("hs", hsList)
                    .addDatas("fund", fundList);
        }

        // Touch tracking follows the fund series. On chart 0 the axis pattern %1$s%% renders each
        // value followed by a percent sign; on chart 1 the value is shown bare.
        config.xAxisLabels(labels)
                .cube(false)
                .animLine(true)
                .touchPointRadius(8)
                .touchPointColor(UIHelper.getColor(R.color.color_black2))
                .axisStringFormat(curChartIndex == 0 ? "%1$s%%" : "%1$s")
                .axisValueFormat(DecimalUtil.dfMoney4)
                .enableTouchLine("fund");
        // The index listener only updates chartDesc[2]. It is shown by the next fund callback's
        // setTouchDesc, so the fund series listener should keep calling setTouchDesc. In both
        // listeners, STATE_TOUCH_END is treated as the touch-end signal.
        config.chartTouchListener("hs", new OnChartTouchListener<FundDetailPerformanceTrendInfo.TrendInfoWrapper>() {
            @Override
            public void onChartSelected(String key, int state, FundDetailPerformanceTrendInfo.TrendInfoWrapper trendInfoWrapper) {
                // 触摸结束时恢复原始描述
                if (state == OnChartTouchListener.STATE_TOUCH_END) {
                    setTouchDesc(chartDescOriginal);
                    return;
                }
                chartDesc[2] = StringUtil.formatPercent(trendInfoWrapper.getHsRatio(), true);
            }
        }).chartTouchListener("fund", new OnChartTouchListener<FundDetailPerformanceTrendInfo.TrendInfoWrapper>() {
            @Override
            public void onChartSelected(String key, int state, FundDetailPerformanceTrendInfo.TrendInfoWrapper trendInfoWrapper) {
                if (state == OnChartTouchListener.STATE_TOUCH_END) {
                    setTouchDesc(chartDescOriginal);
                    return;
                }
                // A touch writes the touched point into chartDesc and leaves chartDescOriginal
                // unchanged for the restore.
                chartDesc[0] = trendInfoWrapper.getFundDate();
                chartDesc[1] = StringUtil.formatPercent(trendInfoWrapper.getFundRatio(), true);
                setTouchDesc(chartDesc);
            }
        });
        vh.mLinechart.start(config);

        // The chart is revealed and the spinner hidden on a call delayed by 100 ms after start,
        // rather than at once.
        RxHelper.delay(100, new RxCall<Long>() {
            @Override
            public void onCall(Long aLong) {
                ViewUtil.setViewsVisible(View.VISIBLE, vh.mLinechart);
                ViewUtil.setViewsVisible(View.GONE, vh.mProgress);
            }
        });
    }

    /**
     * Writes up to three labels: slot 0 as is, slot 1 after the fund prefix and slot 2 after the
     * index prefix. A null or empty array shows default zero texts. Entries past the third are
     * ignored, and a shorter array leaves the remaining views untouched.
     */
    private void setTouchDesc(String... desc) {
        if (desc == null || desc.length <= 0) {
            vh.mTvChartDesc1.setText("日期");
            vh.mTvChartDesc2.setText("本基金:0.00%");
            vh.mTvChartDesc3.setText("沪深300:0.00%");
        } else {
            for (int i = 0; i < desc.length; i++) {
                if (i == 0)
                    vh.mTvChartDesc1.setText(desc[0]);
                if (i == 1)
                    vh.mTvChartDesc2.setText("本基金:" + desc[1]);
                if (i == 2)
                    vh.mTvChartDesc3.setText("沪深300:" + desc[2]);
            }
        }
    }

    /**
     * 加载净值数据
     *
     * @param isFull 是否显示完整日期
     */
    private void loadNetWorthList(String queryType, boolean isFull) {
        // 将LineChartView隐藏
        ViewUtil.setViewsVisible(View.INVISIBLE, vh.mLinechart);
        // The chart stays hidden and the spinner shown until the delayed call in bindNetWorthList
        // reverses this.
        ViewUtil.setViewsVisible(View.VISIBLE, vh.mProgress);

        // Writes the cache chosen by the chart index at request time. If the user switches chart
        // before it returns, the data is cached but not drawn. An empty or null payload leaves the
        // spinner showing.
        final int requestChartIndex = curChartIndex;
        RetrofitClient.getRestful()
                .create(FundDetailApi.class)
                .getFundNetWorthTrendDatas(fundCode, mDetailInfo.getShengshiFundType(), queryType, mDetailInfo.getNavTypeInt())
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundDetailNetValueTrendInfo>>() {
                    @Override
                    public void onNext(ObjectData<FundDetailNetValueTrendInfo> data) {
                        if (data.getData() != null && data.getData().getDatas() != null) {
                            if (fundTypeInt == FundType.CURRENCY || fundTypeInt == FundType.FINANCIAL) {
                                if (requestChartIndex == 0) {
                                    mAnnualCached.put(queryType, data.getData().getDatas());
                                } else {
                                    mThousandIncomeCached.put(queryType, data.getData().getDatas());
                                }
                            } else {
                                mNetWorthCached.put(queryType, data.getData().getDatas());
                            }
                            if (requestChartIndex == curChartIndex) {
                                bindNetWorthList(data.getData().getDatas(), isFull, requestChartIndex == 0);
                            }
                        }
                    }
                });
    }

    /**
     * 绑定净值数据
     *
     * @param isAnnual 是不是年化
     */
    private void bindNetWorthList(List<FundDetailNetValueTrendInfo.Data> list, boolean isFull, boolean isAnnual) {
        // Hides the three-part description, which only the performance chart fills. Labels follow
        // the same first, middle and last rule as bindPerformanceChart; for example 3 points give
        // indexes 0, ceil(1.5)=2 and 2.
        ViewUtil.setViewsVisible(View.GONE, vh.mLayoutChartDesc);
        LineChartConfig config = new LineChartConfig();
        List<String> labels = new ArrayList<>();
        if (!ToolUtil.isListEmpty(list)) {
            int[] indexArray = null;
            if (list.size() == 1) {
                indexArray = new int[]{0};
            } else if (list.size() == 2) {
                indexArray = new int[]{0, (int) Math.ceil(list.size() / 2f)};
            } else if (list.size() > 2) {
                indexArray = new int[]{0, (int) Math.ceil(list.size() / 2f), list.size() - 1};
            }
            if (indexArray != null) {
                for (int index : indexArray) {
                    String date = list.get(index).getSubDate();
                    if (!isFull) {
                        date = TimeUtil.transferDateFromate(date, "yyyy-MM-dd", "MM-dd");
                    }
                    labels.add(date);
                }
            }
        }

        // Every point is flagged annual for NORMAL and FINANCIAL funds, and for CURRENCY funds
        // only on chart 0. The loop dereferences list, so callers pass a non-null list, as both
        // callers here do.
        for (FundDetailNetValueTrendInfo.Data data : list) {
            data.setIsAnnual((fundTypeInt == FundType.NORMAL || fundTypeInt == FundType.FINANCIAL) || isAnnual);
        }
        // Axis values use dfMoney3 here, against dfMoney4 in the performance chart, and the
        // percent suffix follows isAnnual.
        config.addDatas("fund", list)
                .xAxisLabels(labels)
                .animLine(true)
                .cube(false)
                .axisStringFormat(isAnnual ? "%1$s%%" : "%1$s")
                .axisValueFormat(DecimalUtil.dfMoney3);
        vh.mLinechart.start(config);

        // Same 100 ms delayed reveal as in bindPerformanceChart.
        RxHelper.delay(100, new RxCall<Long>() {
            @Override
            public void onCall(Long aLong) {
                ViewUtil.setViewsVisible(View.VISIBLE, vh.mLinechart);
                ViewUtil.setViewsVisible(View.GONE, vh.mProgress);
            }
        });
    }

    /**
     * Fills the screen from one detail response. A null response only disables buy and aip and
     * unselects favourite. Otherwise mDetailInfo is stored first, because checkYingMiFund,
     * loadEstimate and the chart dispatch all read it.
     */
    private void bindViewDetail(FundDetailInfo data) {
        if (data == null) {
            ViewUtil.setViewsEnable(false, vh.mBtnAip);
            ViewUtil.setViewsEnable(false, vh.mBtnBuy);
            vh.mBtnFav.setSelected(false);
            return;
        }
        mDetailInfo = data;

        // 首发基金
        if (data.getIsIpo()) {
            // An IPO fund is handed to the subscribe screen with this detail and the screen
            // closes. The return means nothing below is bound for it.
            ActivityLauncher.startToFundSubscribeActivity(this, new PYFundSubscribeActivity.FundSubscribeOption().setFundDetail(data));
            finish();
            return;
        }
        // isYingmi is true for a no-sell fund; the call also hides the content, estimate and trade
        // rule rows for it.
        boolean isYingmi = checkYingMiFund();

        loadEstimate();

        // Only a successful, non-IPO detail hides the loading layer.
        ViewUtil.setViewsVisible(View.GONE, vh.progressView);

        // For a no-sell fund, mLlContent is replaced by null in this call instead of being made
        // visible again after checkYingMiFund hid it.
        ViewUtil.setViewsVisible(View.VISIBLE
                , vh.mLlCharts, vh.mLlPerformance, isYingmi ? null : vh.mLlContent);

        // Sets fundTypeInt from the server type: type 5 with nav type 1 becomes CURRENCY, type 5
        // otherwise FINANCIAL, type 4 CURRENCY, and anything else NORMAL. The kind-dependent code
        // below relies on this running first.
        if (data.getShengshiFundTypeInt() == 5) {
            if (data.getNavTypeInt() == 1) {
                fundTypeInt = FundType.CURRENCY;
            } else {
                fundTypeInt = FundType.FINANCIAL;
            }
        } else if (data.getShengshiFundTypeInt() == 4) {
            fundTypeInt = FundType.CURRENCY;
        } else {
            fundTypeInt = FundType.NORMAL;
        }
        // The chart tab titles follow the kind: CURRENCY uses two string resources, the other
        // kinds a literal title and a resource.
        if (fundTypeInt == FundType.CURRENCY) {
            // 货币型
            vh.mTvChart1.setText(R.string.fund_qrnhsy);
            vh.mTvChart2.setText(R.string.fund_mwfsy);
        } else {
            vh.mTvChart1.setText("业绩走势");
            vh.mTvChart2.setText(R.string.fund_jzzs);
        }

        // 申购、赎回状态
        if (!isYingmi) {
            // A state of 1 selects the paused text for buying and for redeeming; any other value
            // selects the open text. The title then shows name(code) on the first line and the
            // combined state on a second line at text size 12.
            String subscribeState = getString(data.getBUYSTATE() == 1
                    ? R.string.pause_purchase : R.string.open_purchase);
            String redeemState = getString(data.getSELLSTATE() == 1
                    ? R.string.pause_redeem : R.string.open_redeem);
            String tradeState = subscribeState + " " + redeemState;
            vh.mTvFundState.setText(String.format("交易状态：%1$s", tradeState));
            MultiSpanUtil.create(String.format("%1$s(%2$s)\n%3$s", data.getFUNDNAME(), data.getFUNDCODE(), tradeState))
                    .append(tradeState).setTextSize(12).into(vh.mTvTitle);
        } else {
            vh.mTvTitle.setText(String.format("%1$s(%2$s)", data.getFUNDNAME(), data.getFUNDCODE()));
        }

        // 基金类型与风险等级
        vh.mTvFundType.setText(String.format("%1$s  %2$s",
                FundUtil.getFundTypeName(data.getShengshiFundTypeInt()),
                FundUtil.getFundRiskLevel(data.getRISKLEVEL())));

        // A grade of 0 or below shows a no-rating label and hides the bar; a positive grade is
        // passed to setRating unchanged.
        ViewUtil.setViewsVisible(View.VISIBLE, vh.mTvFundRiskLevel);
        // 基金综合评级
        if (data.getFUNDGRADE() <= 0) {
            vh.mTvFundRiskLevel.setText("暂无评级");
            vh.mRatingBar.setVisibility(View.GONE);
        } else {
            vh.mTvFundRiskLevel.setText("综合评级");
            vh.mRatingBar.setVisibility(View.VISIBLE);
            vh.mRatingBar.setRating(data.getFUNDGRADE());
        }

        // 基金经理
        vh.mTvFundManager.setText(data.getMANAGERNAME());

        // 交易规则
        if (!isYingmi
                && data.getApplyProcess() != null) {
            // Shown only for sellable funds that carry an apply process. The confirm and
            // profit-check dates arrive as longs. They are turned into yyyy-MM-dd text, then into
            // month-day form with the weekday appended in parentheses.
            ViewUtil.setViewsVisible(View.VISIBLE, vh.mLlTradeRules);
            FundDetailInfo.ApplyProcess applyProcess = data.getApplyProcess();
            vh.mTvSubmitTime.setText(applyProcess.getSubmitDate());
            String confirmDate = TimeUtil.longToTimeStr(applyProcess.getConfirmDate(), "yyyy-MM-dd");
            String confirmTime = FormatUtils.dateToMonthAndDay2(confirmDate)
                    + "(" + applyProcess.getConfirmTimeOfWeek() + ")";
            vh.mTvConfirmTime.setText(confirmTime);
            String checkProfitDate = TimeUtil.longToTimeStr(applyProcess.getPorfitCheckDate(), "yyyy-MM-dd");
            String checkProfitTime = FormatUtils.dateToMonthAndDay2(checkProfitDate)
                    + "(" + applyProcess.getLookProfitTimeOfWeek() + ")";
            vh.mTvCheckProfit.setText(checkProfitTime);
        } else {
            ViewUtil.setViewsVisible(View.GONE, vh.mLlTradeRules);
        }

        // 基金公告
        ViewUtil.setViewsVisible(data.getNotice() == null ? View.GONE : View.VISIBLE, vh.mLayoutTvFundNotice);
        // The notice card is hidden when there is no notice. A tap opens the stored HTML only when
        // its content is non-empty, but the analytics click is recorded either way.
        if (data.getNotice() != null) {
            vh.mTvFundNotice.setText(data.getNotice().getNewsTitle());
            vh.mTvFundNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.noEmpty(data.getNotice().getNewsContent())) {
                        PYWebViewLauncher.getRouter(getContext())
                                .setHtmlSource(data.getNotice().getNewsTitle()
                                        , TimeUtil.longToTimeStr(data.getNotice().getUpdateTime(), "yyyy-MM-dd")
                                        , "", data.getNotice().getNewsContent())
                                .start();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // 基金新闻
        ViewUtil.setViewsVisible(data.getNewsInfo() == null ? View.GONE : View.VISIBLE, vh.mLlFundNews);
        // A news tap opens the news URL when one is present; otherwise it opens the title, update
        // date and content as HTML.
        if (data.getNewsInfo() != null) {
            vh.mTvFundNews.setText(data.getNewsInfo().getNewsTitle());
            vh.mLlFundNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.noEmpty(data.getNewsInfo().getNewsUrl())) {
                        PYWebViewLauncher
                                .getRouter(getContext())
                                .setUrl(data.getNewsInfo().getNewsUrl())
                                .start();
                    } else {

                        PYWebViewLauncher.getRouter(getContext())
                                .setHtmlSource(data.getNewsInfo().getNewsTitle()
                                        , TimeUtil.longToTimeStr(data.getNewsInfo().getNewsUpdateDate(), "yyyy-MM-dd")
                                        , "", data.getNewsInfo().getNewsContent())
                                .start();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // NORMAL and FINANCIAL share the net value header, which also starts the performance table
        // request. CURRENCY shows income figures and hides the performance section.
        switch (fundTypeInt) {
            case FundType.FINANCIAL:
            case FundType.NORMAL:
                bindNormalFundAmount(data);
                break;
            case FundType.CURRENCY:
                bindCurrencyFundAmount(data);
                break;
        }
        // Runs after fundTypeInt and mDetailInfo are set, because its dispatch needs both. On the
        // first bind, curChartIndex is -1, so the same-index check passes. curWorthType is still
        // null, because earlier tab changes returned before recording it, so the MONTH chart
        // loads.
        setChartIndex(0);

        // 费率
        SpannableStringBuilder exeRatioSSB = null;
        SpannableStringBuilder aipRatioSSB = null;
        // Fee text appears only for sellable funds whose discount, original rate and executed rate
        // are all positive. The discount is multiplied by 10 before formatting, so 0.8 becomes 8.
        // Both rates pass through multiply100 before a percent sign is added. The original rate is
        // struck through and the executed rate gets the warning colour.
        if (!isYingmi
                && data.getDiscount() > 0 && data.getOriginalRate() > 0 && data.getExeRate() > 0) {
            String origin = DecimalUtil.formatDiscount(DecimalUtil.multiply100(data.getOriginalRate()));
            String exe = DecimalUtil.formatDiscount(DecimalUtil.multiply100(data.getExeRate()));
            String exeStr = String.format("申购费率%1$s折 %2$s%% %3$s%%"
                    , String.valueOf(DecimalUtil.formatDiscount(data.getDiscount() * 10))
                    , origin, exe);
            exeRatioSSB = MultiSpanUtil.create(exeStr)
                    .append(origin + "%")
                    .setDeleteLine(true)
                    .append(exe + "%")
                    .setTextColorFromRes(R.color.common_warn)
                    .matchLast(true)
                    .getSpannableStringBuilder();
        }
        // Same rules for the aip rate. When both texts exist, they are joined as the purchase
        // text, a comma, then the aip text. When only one exists it is shown alone, and when
        // neither exists the ratio view is hidden.
        if (!isYingmi
                && data.getAipRatio() > 0 && data.getAipOriginRatio() > 0 && data.getAipDiscount() > 0) {
            String origin = DecimalUtil.formatDiscount(DecimalUtil.multiply100(data.getAipOriginRatio()));
            String exe = DecimalUtil.formatDiscount(DecimalUtil.multiply100(data.getAipRatio()));
            String aipStr = String.format("定投费率%1$s折 %2$s%% %3$s%%"
                    , String.valueOf(DecimalUtil.formatDiscount(data.getAipDiscount() * 10))
                    , origin, exe);
            aipRatioSSB = MultiSpanUtil.create(aipStr)
                    .append(origin + "%")
                    .setDeleteLine(true)
                    .append(exe + "%")
                    .setTextColorFromRes(R.color.common_warn)
                    .matchLast(true)
                    .getSpannableStringBuilder();
            if (exeRatioSSB != null) {
                exeRatioSSB.append(", ").append(aipRatioSSB);
                aipRatioSSB = exeRatioSSB;
            }
        } else {
            aipRatioSSB = exeRatioSSB;
        }
        ViewUtil.setViewsVisible(aipRatioSSB == null ? View.GONE : View.VISIBLE, vh.mTvFundRatio);
        vh.mTvFundRatio.setText(aipRatioSSB);
        // When both buying and aip are paused, the bottom content is hidden and the disabled
        // button takes its place; for no-sell funds the disabled button stays hidden too.
        if (data.getBUYSTATE() == 1 && data.getAIPSTATE() == 1) {
            ViewUtil.setViewsVisible(isYingmi ? View.GONE : View.VISIBLE, vh.mTvDisable);
            ViewUtil.setViewsVisible(View.GONE, vh.mLlContent);
        }
        // Each button is enabled only for state 0. Favourite is selected for flag 1, which
        // collect() later reads to choose between adding and cancelling.
        ViewUtil.setViewsEnable(data.getAIPSTATE() == 0, vh.mBtnAip);
        ViewUtil.setViewsEnable(data.getBUYSTATE() == 0, vh.mBtnBuy);
        vh.mBtnFav.setSelected(data.getFUNDSAVEFLAG() == 1);

        // For a TANO of "89" on a sellable fund, aip, favourite, both dividers and share are
        // hidden, and title mode 16 is applied.
        if (TextUtils.equals(data.getTANO(), "89") && !isYingmi) {
            ViewUtil.setViewsVisible(View.GONE, vh.mBtnAip, vh.mBtnFav, vh.divider, vh.divider2);
            setTitleMode(16);
            ViewUtil.setViewsVisible(View.GONE, vh.mIbShare);
        }

        // 隐藏分享
        ViewUtil.setViewsVisible(View.GONE, vh.mIbShare);

        // 风险提示
        showRiskTips();
    }

    /**
     * Returns mDetailInfo.isNoSell() and, when true, hides the content, estimate and trade rule
     * rows. It dereferences mDetailInfo, so it may only run after the detail is stored;
     * bindViewDetail and loadEstimate both call it.
     */
    private boolean checkYingMiFund() {
        boolean flag = mDetailInfo.isNoSell();
        if (flag) {
            ViewUtil.setViewsVisible(View.GONE, vh.mLlContent, vh.mLlEstimate, vh.mLlTradeRules);
        }
        return flag;
    }

    /**
     * Header for NORMAL and FINANCIAL funds: daily change and unit net value with its nav date,
     * each number enlarged to size 20. The performance table is requested afterwards.
     */
    private void bindNormalFundAmount(FundDetailInfo data) {
        // 日涨跌幅
        String positive = StringUtil.formatPercent(data.getRECENTRAISE(), true);
        MultiSpanUtil.create("日涨跌幅\n" + positive)
                .append(positive)
                .setTextSize(20)
                .into(vh.mTvFundDesc1);
        // 净值
        String netWorth = DecimalUtil.formatNetValue(data.getNAV());
        MultiSpanUtil.create("单位净值(" + data.getNAVDATE() + ")\n" + netWorth)
                .append(netWorth)
                .setTextSize(20)
                .into(vh.mTvFundDesc2);
        loadPerformanceList(data);
    }

    /**
     * Header for CURRENCY funds: WFINCOMERATIO with the nav date, and GROWTHRATE with a percent
     * sign. The performance section is hidden and the history profit link shown; no performance
     * table request is made for this kind.
     */
    private void bindCurrencyFundAmount(FundDetailInfo data) {
        ViewUtil.setViewsVisible(View.GONE, vh.mLlPerformance);
        ViewUtil.setViewsVisible(View.VISIBLE, vh.mBtnToHistoryProfit);
        // 每万份收益
        String positive = DecimalUtil.formatNetValue(data.getWFINCOMERATIO());
        MultiSpanUtil.create("每万份收益(" + data.getNAVDATE() + ")\n" + positive)
                .append(positive).setTextSize(20)
                .into(vh.mTvFundDesc1);
        // 七日年化收益率
        String earningPercent = DecimalUtil.formatNetValue(data.getGROWTHRATE()) + "%";
        MultiSpanUtil.create("七日年化收益率\n" + earningPercent)
                .append(earningPercent).setTextSize(20)
                .into(vh.mTvFundDesc2);
    }

    /**
     * 基金业绩(货币型不显示)
     */
    private void loadPerformanceList(FundDetailInfo data) {
        // The loading text replaces the title row while the request runs. Only onNext here hides
        // it again, so without a successful response the loading text stays.
        ViewUtil.setViewsVisible(View.VISIBLE, vh.mTvPerformanceLoading);
        ViewUtil.setViewsVisible(View.GONE, vh.mPerformanceTitleLayout);
        vh.mTvPerformanceLoading.setLoadingText("业绩加载中...", 2000);
        RetrofitClient.getRestful()
                .create(FundDetailApi.class)
                .getFundPerformanceList(fundCode, data.getShengshiFundType())
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundDetailPerformanceListInfo>>(false) {
                    @Override
                    public void onNext(ObjectData<FundDetailPerformanceListInfo> data) {
                        ViewUtil.setViewsVisible(View.GONE, vh.mTvPerformanceLoading);
                        vh.mTvPerformanceLoading.setText("");
                        bindPerformanceList(data.getData());
                    }
                });
    }

    /**
     * A null payload changes nothing and leaves the title row hidden. Each row of ACHPERFORMLIST
     * is inflated from item_funddetail_performance into the content layout, and the payload is
     * kept for share().
     */
    private void bindPerformanceList(FundDetailPerformanceListInfo data) {
        if (data != null) {
            mPerformanceListInfo = data;
            ViewUtil.setViewsVisible(View.VISIBLE, vh.mPerformanceTitleLayout);
            BindDataUtil.bindDataToLayout(data.getACHPERFORMLIST(), vh.mLlFundPerformanceContent
                    , R.layout.item_funddetail_performance
                    , new BindDataUtil.OnBindingDataListener<FundDetailPerformanceListInfo.ACHPERFORMLISTInfo>() {
                        @Override
                        public void onBindData(View v, FundDetailPerformanceListInfo.ACHPERFORMLISTInfo data, int position) {
                            TextView tv_cycle = v.findViewById(R.id.tv_cycle);
                            TextView tv_cur_fund_ratio = v.findViewById(R.id.tv_cur_fund_ratio);
                            TextView tv_hs_ratio = v.findViewById(R.id.tv_hs_ratio);
                            TextView tv_fund_rank = v.findViewById(R.id.tv_fund_rank);
                            // A rank such as 12/340 splits into two parts, and only the part
                            // before the slash is coloured. An empty rank, or one that does not
                            // split into exactly two parts, shows a no-rank label.
                            String[] rankText = TextUtils.isEmpty(data.getFUNDRANK()) ? null
                                    : data.getFUNDRANK().split("/");
                            // 周期
                            tv_cycle.setTextColor(UIHelper.getColor(R.color.common_black));
                            tv_cycle.setText(data.getFUNDCYCLE());
                            // 基金收益率
                            tv_cur_fund_ratio.setTextColor(FundUtil.getFundColor(data.getRATIO()));
                            tv_cur_fund_ratio.setText(StringUtil.formatPercent(data.getRATIO(), true));
                            // 沪深收益率
                            tv_hs_ratio.setTextColor(FundUtil.getFundColor(data.getHSRATIO()));
                            tv_hs_ratio.setText(StringUtil.formatPercent(data.getHSRATIO(), true));
                            // 排名
                            if (rankText != null && rankText.length == 2) {
                                MultiSpanUtil.create(data.getFUNDRANK()).append(rankText[0])
                                        .setTextColorFromRes(R.color.common_title_text_color)
                                        .into(tv_fund_rank);
                            } else {
                                tv_fund_rank.setText("暂无");
                            }
                        }
                    });
        }
    }


    /**
     * Bound to the back button; the override only adds that click binding.
     */
    @OnClick(R.id.btn_back)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.btn_to_networth)
    void toNetWorth() {
        // Opens the net value history with code, type, name and nav type; a tap before the detail
        // loads does nothing.
        if (mDetailInfo != null) {
            ActivityLauncher.startToFundHistoryActivity(getContext(),
                    new PYFundHistoryNetValueActivity.NetValueOption()
                            .setFundCode(fundCode)
                            .setShengShidType(mDetailInfo.getShengshiFundType())
                            .setFunName(mDetailInfo.getFUNDNAME())
                            .setNavType(mDetailInfo.getNavTypeInt()));
        }
    }

    @OnClick({R.id.ll_fund_manager, R.id.ll_fund_distribution
            , R.id.ll_fund_hold_comb, R.id.ll_fund_notice, R.id.ll_fund_situtation, R.id.btn_to_trade_rules})
    void click(View view) {
        // Each record entry opens the record page at a fixed tab, 0 to 4 in the order of these
        // cases. The trade rule link passes the IPO flag as "1" or "0" and the fund type as text.
        switch (view.getId()) {
            case R.id.ll_fund_situtation:
                gotoFundRecordPage(0);
                break;
            case R.id.ll_fund_manager:
                gotoFundRecordPage(1);
                break;
            case R.id.ll_fund_distribution:
                gotoFundRecordPage(2);
                break;
            case R.id.ll_fund_hold_comb:
                gotoFundRecordPage(3);
                break;
            case R.id.ll_fund_notice:
                gotoFundRecordPage(4);
                break;
            case R.id.btn_to_trade_rules:
                if (mDetailInfo == null) {
                    return;
                }
                RnRouter.gotoTradeRulePage(this, "subscribe", mDetailInfo.getFUNDCODE(),
                        mDetailInfo.getIsIpo() ? "1" : "0", mDetailInfo.getShengshiFundTypeInt() + "");
                break;
        }

    }

    /**
     * Does nothing until mDetailInfo is set. Tab indexes 0 to 4 match the entries handled in
     * click().
     */
    private void gotoFundRecordPage(int curTabIndex) {
        if (mDetailInfo == null) {
            return;
        }
        boolean isYingmi = mDetailInfo.isNoSell();
        RnRouter.pushFundRecord(getContext(), curTabIndex, fundCode, isYingmi);
    }

    /**
     * Switches between chart 0 and chart 1. An index outside 0..1, or the index already shown, is
     * ignored, so tapping the selected tab sends nothing. Chart 0 shows the three-part description
     * except for CURRENCY funds, and chart 1 always hides it. The chart is then reloaded for the
     * current period, or for MONTH when none is recorded.
     */
    private void setChartIndex(int newChartIndex) {
        if (newChartIndex < 0 || newChartIndex > 1 || this.curChartIndex == newChartIndex) {
            return;
        }
        this.curChartIndex = newChartIndex;
        switch (curChartIndex) {
            case 0:
                vh.mTvChart1.setSelected(true);
                vh.mTvChart2.setSelected(false);
                vh.mViewChart1.setVisibility(View.VISIBLE);
                vh.mViewChart2.setVisibility(View.INVISIBLE);
                if (fundTypeInt == FundType.CURRENCY) {
                    ViewUtil.setViewsVisible(View.GONE, vh.mLayoutChartDesc);
                } else {
                    ViewUtil.setViewsVisible(View.VISIBLE, vh.mLayoutChartDesc);
                }
                break;
            case 1:
                vh.mTvChart1.setSelected(false);
                vh.mTvChart2.setSelected(true);
                vh.mViewChart1.setVisibility(View.INVISIBLE);
                vh.mViewChart2.setVisibility(View.VISIBLE);
                ViewUtil.setViewsVisible(View.GONE, vh.mLayoutChartDesc);
                break;
            default:
                break;
        }
        dispatchChartValues(curWorthType == null ? NetWorthQueryType.MONTH : curWorthType);
    }

    @OnClick(R.id.ll_chart_2)
    void selectChart2() {
        setChartIndex(1);
    }

    @OnClick(R.id.ll_chart_1)
    void selectChart1() {
        setChartIndex(0);
    }

    @OnClick(R.id.btn_to_history_profit)
    void toHistoryProfit() {
        // Counterpart of toNetWorth for the income history, with the same fields taken from the
        // loaded detail.
        if (mDetailInfo != null) {
            ActivityLauncher.startToFundHistoryIncomeActivity(getContext(),
                    new PYFundHistoryIncomeActivity.IncomeOption()
                            .setFundCode(fundCode)
                            .setShengShidType(mDetailInfo.getShengshiFundType())
                            .setFunName(mDetailInfo.getFUNDNAME())
                            .setNavType(mDetailInfo.getNavTypeInt()));
        }
    }

    @OnClick(R.id.btn_buy)
    void buy() {
        // Requires both a stored user and a logged-in state; otherwise the login screen opens. The
        // check runs with the fund name, the risk level as an int and the purchase trade type.
        // Errors are shown as a toast, and only onAllPass tracks the click and opens the purchase
        // page.
        if (mDetailInfo == null) {
            return;
        }
        if (UserInfoManager.get().getUserInfo() != null
                && UserInfoManager.get().isLogin()) {
            FundCheckManager.with(getContext()).defaultFundCheck(mDetailInfo.getFUNDNAME(), StringUtil.toInt(mDetailInfo.getRISKLEVEL()), TradeType.PURCHASE, new FundCheckManager.OnCheckListener() {
                @Override
                public void onError(String msg) {
                    UIHelper.toast(msg);
                }

                @Override
                public void onAllPass() {
                    SensorsTracker.buyButton(fundCode);
                    RnRouter.pushFundPurchase(getContext(), mDetailInfo);
                }
            });
        } else {
            ActivityLauncher.startToLoginActivity(getContext());
        }
    }

    @OnClick(R.id.btn_aip)
    void aip() {
        // Same gate as buy(), with the fixed trade type. After the checks pass, isZndt from the
        // launch option chooses between the smart aip screen and the plain aip screen. The smart
        // screen gets the plain option copied in, with setShowNormalAip(true).
        if (mDetailInfo == null) {
            return;
        }
        if (UserInfoManager.get().getUserInfo() != null
                && UserInfoManager.get().isLogin()) {
            FundCheckManager.with(getContext()).defaultFundCheck(mDetailInfo.getFUNDNAME(), StringUtil.toInt(mDetailInfo.getRISKLEVEL()), TradeType.FIXED, new FundCheckManager.OnCheckListener() {
                @Override
                public void onError(String msg) {
                    UIHelper.toast(msg);
                }

                @Override
                public void onAllPass() {
                    SensorsTracker.fundPlanButton(mDetailInfo.getFUNDCODE());
                    FundAipActivity.FundAipOption option = new FundAipActivity.FundAipOption().transferFrom(mDetailInfo);
                    if (fundDetailOption.isZndt) {
                        ActivityLauncher.startToFundSmartAipActivity(getContext(), new FundSmartAipActivity.FundSmartAipOption().transferFrom(option).setShowNormalAip(true));
                    } else {
                        ActivityLauncher.startToFundAipActivity(getContext(), option);
                    }
                }
            });

        } else {
            ActivityLauncher.startToLoginActivity(getContext());
        }
    }

    @OnClick(R.id.ib_share)
    void share() {
        // Builds share text by fund kind. NORMAL uses the ratio of the last performance row, or 0
        // when the table is absent or empty, plus NAV. CURRENCY uses GROWTHRATE. FINANCIAL uses
        // WFINCOMERATIO and GROWTHRATE. The user code is empty when no user is stored.
        if (mDetailInfo != null) {
            String _fundType = FundUtil.getFundTypeName(mDetailInfo.getShengshiFundTypeInt());
            String title = getString(R.string.fund_share_title);
            String content = null;
            switch (fundTypeInt) {
                case FundType.NORMAL:
                    double perRate = mPerformanceListInfo != null
                            && !ToolUtil.isListEmpty(mPerformanceListInfo.getACHPERFORMLIST()) ?
                            mPerformanceListInfo.getACHPERFORMLIST().get(mPerformanceListInfo.getACHPERFORMLIST().size() - 1).getRATIO() : 0;
                    content = title + "  " + fundCode
                            + "  " + DecimalUtil.format(perRate) + "%"
                            + "  " + DecimalUtil.format4(mDetailInfo.getNAV());
                    break;
                case FundType.CURRENCY:
                    content = title + "  " + fundCode + "  " + DecimalUtil.format4(mDetailInfo.getGROWTHRATE()) + "%";
                    break;
                case FundType.FINANCIAL:
                    content = title + "  " + fundCode
                            + "  " + DecimalUtil.formatNetValue(mDetailInfo.getWFINCOMERATIO())
                            + "  " + DecimalUtil.formatNetValue(mDetailInfo.getGROWTHRATE()) + "%";
                    break;
            }
            String userCode = UserInfoManager.get().getUserInfo() == null ? "" : UserInfoManager.get().getUserInfo().getUserRcode();
            String url = HttpUrlUtil.URL_H5_SHARE_FUND_DETAIL(fundCode, mDetailInfo.getShengshiFundType(), userCode, _fundType, mDetailInfo.getFUNDNAME());

            shareFactory.showSelectDlg(getContext(), getString(R.string.share), fundCode, url, title, content, null);
        }
    }

    @OnClick(R.id.btn_fav)
    void collect() {
        // Adds or removes the favourite according to FUNDSAVEFLAG. Only onSuccess changes state:
        // it shows a toast, updates the button and flips the flag, so the next tap does the
        // opposite.
        if (mDetailInfo == null) {
            return;
        }
        addRequest(mDetailInfo.getFUNDSAVEFLAG() != 1
                ? RequestManager.get().collectFund(fundCode, new SimpleResponseResultListener<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        UIHelper.toast(msg);
                        vh.mBtnFav.setSelected(true);
                        if (mDetailInfo != null) {
                            mDetailInfo.setFUNDSAVEFLAG(1);
                        }
                    }
                })
                : RequestManager.get().cancelFundMyCollection(fundCode, new SimpleResponseResultListener<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        UIHelper.toast(msg);
                        vh.mBtnFav.setSelected(false);
                        if (mDetailInfo != null) {
                            mDetailInfo.setFUNDSAVEFLAG(0);
                        }
                    }
                }), true);
    }

    /**
     * Shows the fixed risk text with two linked spans. The product summary title opens a summary
     * page for the launch fund code. The prospectus title opens the record page at tab 4, the same
     * tab as the notice entry.
     */
    private void showRiskTips() {
        vh.expandTextView.setVisibility(View.VISIBLE);
        MultiSpanUtil.create("风险揭示：\n" +
                "市场有风险，投资需谨慎。基金的过往业绩并不预示其未来表现，" +
                "并不构成基金业绩表现的保证。作出投资决定前，请阅读完整的招募说明书等销售文件，并自行承担投资风险。" +
                "《基金产品概要》提供本基金的重要信息，是《招募说明书》的一部分。" +
                "\n中国证监会对本基金募集的注册，并不表明其对本基金的价值和收益作出实质性判断或保证，也不表明投资于本基金没有风险。" +
                "\n本页所载信息不代表投资策略、投资回报的任何承诺和预期。")
                .append("《基金产品概要》")
                .setTextColorFromRes(R.color.fund_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RnRouter.pushFundAbstractDetail(PYFundDetailActivity.this, fundDetailOption.fundCode);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .append("《招募说明书》")
                .setTextColorFromRes(R.color.fund_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoFundRecordPage(4);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .into(vh.expandTextView);
    }

    /**
     * Launch parameters. fundCode is required, since an empty code closes the screen. isZndt
     * defaults to false, which routes aip to the plain screen.
     */
    public static class FundDetailOption extends BaseActivityOption<FundDetailOption> {
        String fundCode;
        boolean isFromYingMi;
        boolean isZndt = false;

        public FundDetailOption setFromYingMi(boolean fromYingMi) {
            isFromYingMi = fromYingMi;
            return this;
        }

        public FundDetailOption setFundCode(String fundCode) {
            this.fundCode = fundCode;
            return this;
        }
    }

    /**
     * Holds every view the activity touches. The constructor binds the annotated fields through
     * ButterKnife, which fills them via PYFundDetailActivity$ViewHolder_ViewBinding, so a missing
     * id or wrong widget type throws at construction.
     */
    static class ViewHolder {
        @BindView(R.id.layout_loading)
        View progressView;
        @BindView(R.id.btn_back)
        ImageButton mBtnBack;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.ib_share)
        ImageButton mIbShare;
        @BindView(R.id.tv_fund_desc_1)
        TextView mTvFundDesc1;
        @BindView(R.id.tv_fund_desc_2)
        TextView mTvFundDesc2;
        @BindView(R.id.tv_fund_type)
        TextView mTvFundType;
        @BindView(R.id.tv_fund_risk_level)
        TextView mTvFundRiskLevel;
        @BindView(R.id.ratingBar)
        RatingBar mRatingBar;
        @BindView(R.id.tv_fund_news)
        TextView mTvFundNews;
        @BindView(R.id.ll_fund_news)
        LinearLayout mLlFundNews;
        @BindView(R.id.tv_chart_1)
        TextView mTvChart1;
        @BindView(R.id.view_chart_1)
        View mViewChart1;
        @BindView(R.id.ll_chart_1)
        LinearLayout mLlChart1;
        @BindView(R.id.tv_chart_2)
        TextView mTvChart2;
        @BindView(R.id.view_chart_2)
        View mViewChart2;
        @BindView(R.id.ll_chart_2)
        LinearLayout mLlChart2;
        @BindView(R.id.tv_chart_desc_1)
        TextView mTvChartDesc1;
        @BindView(R.id.tv_chart_desc_2)
        TextView mTvChartDesc2;
        @BindView(R.id.tv_chart_desc_3)
        TextView mTvChartDesc3;
        @BindView(R.id.linechart)
        LineChartView mLinechart;
        @BindView(R.id.progress)
        ProgressBar mProgress;
        @BindView(R.id.tb_tab_1_month)
        RadioButton mTbTab1Month;
        @BindView(R.id.tb_tab_3_month)
        RadioButton mTbTab3Month;
        @BindView(R.id.tb_tab_half_year)
        RadioButton mTbTabHalfYear;
        @BindView(R.id.tb_tab_1_year)
        RadioButton mTbTab1Year;
        @BindView(R.id.tb_tab_from_start)
        RadioButton mTbTabFromStart;
        @BindView(R.id.radio_group_tab)
        RadioGroup mRadioGroupTab;
        @BindView(R.id.btn_to_history_profit)
        PYTextView mBtnToHistoryProfit;
        @BindView(R.id.ll_charts)
        LinearLayout mLlCharts;
        @BindView(R.id.tv_performance_loading)
        PYTextView mTvPerformanceLoading;
        @BindView(R.id.layout_performance_title)
        View mPerformanceTitleLayout;
        @BindView(R.id.ll_fund_performance_content)
        LinearLayout mLlFundPerformanceContent;
        @BindView(R.id.btn_to_networth)
        PYTextView mBtnToNetworth;
        @BindView(R.id.ll_performance)
        LinearLayout mLlPerformance;
        @BindView(R.id.ll_fund_situtation)
        LinearLayout mLlFundSitutation;
        @BindView(R.id.tv_fund_manager)
        TextView mTvFundManager;
        @BindView(R.id.ll_fund_manager)
        LinearLayout mLlFundManager;
        @BindView(R.id.ll_fund_distribution)
        LinearLayout mLlFundDistribution;
        @BindView(R.id.ll_fund_hold_comb)
        LinearLayout mLlFundHoldComb;
        @BindView(R.id.ll_fund_notice)
        LinearLayout mLlFundNotice;
        @BindView(R.id.ll_fund_archives)
        LinearLayout mLlFundArchives;
        @BindView(R.id.tv_fund_state)
        TextView mTvFundState;
        @BindView(R.id.tv_submit_time)
        TextView mTvSubmitTime;
        @BindView(R.id.ll_submit_time)
        LinearLayout mLlSubmitTime;
        @BindView(R.id.tv_confirm_time)
        TextView mTvConfirmTime;
        @BindView(R.id.ll_confirm_time)
        LinearLayout mLlConfirmTime;
        @BindView(R.id.tv_check_profit)
        TextView mTvCheckProfit;
        @BindView(R.id.ll_check_profit)
        LinearLayout mLlCheckProfit;
        @BindView(R.id.btn_to_trade_rules)
        PYTextView mBtnToTradeRules;
        @BindView(R.id.ll_trade_rules)
        LinearLayout mLlTradeRules;
        @BindView(R.id.tv_fund_notice)
        TextView mTvFundNotice;
        @BindView(R.id.layout_tv_fund_notice)
        CardView mLayoutTvFundNotice;
        @BindView(R.id.tv_fund_ratio)
        PYTextView mTvFundRatio;
        @BindView(R.id.btn_fav)
        Button mBtnFav;
        @BindView(R.id.btn_aip)
        PYButton mBtnAip;
        @BindView(R.id.btn_buy)
        PYButton mBtnBuy;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.tv_disable)
        PYButton mTvDisable;
        @BindView(R.id.ll_chart_desc)
        LinearLayout mLayoutChartDesc;
        @BindView(R.id.tv_estimated_day_ratio)
        PYTextView mTvEstimatedDayRatio;
        @BindView(R.id.tv_estimated_networth)
        PYTextView mTvEstimatedNetworth;
        @BindView(R.id.tv_estimated_date)
        PYTextView mTvEstimatedDate;
        @BindView(R.id.ll_estimate)
        LinearLayout mLlEstimate;
        @BindView(R.id.view_divider)
        View divider;
        @BindView(R.id.view_divider2)
        View divider2;
        @BindView(R.id.ll_notice)
        View llNotice;
        @BindView(R.id.ept_tv)
        TextView expandTextView;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
