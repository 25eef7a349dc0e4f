/*
 * Shows one fund combination: its title, headline earnings and net value, daily gain, risk level,
 * member fund holdings, period performance, strategy texts, a purchase button and a profit chart
 * switched by period tabs. onGetArguments reads the combination code and goes back when it is
 * empty. initViews builds the view holder and checks the first tab, which starts the first chart
 * query; loadNetData fetches the detail, bound by bindDatas, and the buy dates. Chart responses
 * are cached per period in five fields, and curPorfit with isFull let buy dates that arrive after
 * the chart redraw it with those dates merged in. Purchase runs a chain of account and risk checks
 * before opening the buy screen.
 */
package com.belvitix.fund.activity.fund.combination;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.api.viewmodel.StatusBarConfigViewModel;
import com.belvitix.fund.model.FundCombBuyDateInfo;
import com.belvitix.fund.model.FundCombDataInfo;
import com.belvitix.fund.model.FundCombInfo;
import com.belvitix.fund.model.FundProfitDataInfo;
import com.belvitix.fund.model.FundProfitInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.newrequest.combination.FundCombinationBuyDateRequest;
import com.belvitix.fund.net.http.newrequest.combination.FundCombinationDetailRequest;
import com.belvitix.fund.net.http.newrequest.combination.FundProfitChatRequest;
import com.belvitix.fund.share.ShareFactory;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.linechart.LineChartView;
import com.belvitix.ui.widget.linechart.callback.OnChartTouchListener;
import com.belvitix.ui.widget.linechart.config.LineChartConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the purchase button and the history net value text, which
 * initViews registers on this fragment.
 */
public class PYFundCombDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Methods that touch views use it without a null check, so they rely on initViews having run
     * first.
     */
    private ViewHolder vh;
    /**
     * Title text. It comes from the arguments, or from the detail response when the arguments gave
     * none, and is also passed to sharing, the history screen and the buy screen.
     */
    private String fundGroupName = null;
    private String fundCombCode;
    /**
     * Minimum purchase amount, set only for group status "1", the only status that enables the
     * purchase button.
     */
    private double minAmount;
    private String groupValue;
    /**
     * Buy dates from the second request; null until that response arrives, and passed to
     * insertDate either way.
     */
    private List<FundCombBuyDateInfo> mCombBuyDateInfos;
    private ShareFactory shareFactory;
    /**
     * Latest combination detail; purchase does nothing while it is null.
     */
    private FundCombInfo response;
    /**
     * One cache per chart period, filled by the response of the matching type. Once a period holds
     * data, switching back to its tab draws it without a new request.
     */
    private FundProfitInfo mAllProfitInfo;
    private FundProfitInfo mOneMonthProfitInfo;
    private FundProfitInfo mAYearProfitInfo;
    private FundProfitInfo mThreeMonthProfitInfo;
    private FundProfitInfo mSixMonthProfitInfo;
    /**
     * Whether the chart last drawn shows full dates (types 4 and 5); kept so a later buy-date
     * redraw uses the same label format.
     */
    private boolean isFull;
    /**
     * Formatted one-year gain, also used in the share text; sharing does nothing while it is
     * empty.
     */
    private String yearPerformance;
    /**
     * Profit data last passed to bindChartData; lets the buy-date response redraw the current
     * chart.
     */
    private FundProfitInfo curPorfit;
    /**
     * The response handler compares against this field by identity to tell the current request
     * from older ones.
     */
    private FundProfitChatRequest mProfitChatRequest;

    public PYFundCombDetailFragment() {
    }

    public static PYFundCombDetailFragment newInstance(Bundle args) {

        PYFundCombDetailFragment fragment = new PYFundCombDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The name is stored with putSerializable but read back with getString, which works because
     * the value is a String.
     */
    public static Bundle getBundle(String fundGroupName, String fundCombCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("fundGroupName", fundGroupName);
        bundle.putString("code", fundCombCode);
        return bundle;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        fundGroupName = bundle.getString("fundGroupName");
        fundCombCode = bundle.getString("code");
        // An empty or null code makes the fragment go back at once; every later request passes
        // this code.
        if (TextUtils.isEmpty(fundCombCode)) {
            back();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        shareFactory = new ShareFactory(context);
        if (getLifecycleActivity() != null) {
            StatusBarConfigViewModel viewModel = ViewModelProviders.of(getLifecycleActivity())
                    .get(StatusBarConfigViewModel.class);
           PYBaseActivity.StatusBarConfig statusBarConfig = viewModel.getAndResetStatusBarConfig();
            //将状态栏颜色设置为透明
            statusBarConfig.setFitsSystemWindows(false);
            statusBarConfig.setTranslucentStatus(true);
            statusBarConfig.setDarkMode(false);
            viewModel.getStatusLiveData().setValue(statusBarConfig);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_comb_detail;
    }

    @Override
    protected void initViews() {
        // Built only on the first call, so the holder and its bound views carry over when
        // initViews runs again on the same instance.
        if (vh == null) {
            vh = new ViewHolder(rootView);
        }
        setTitleMode(18);
        setFundGroupName(fundGroupName);
        // Only these two views route clicks to onClick below.
        ViewUtil.setViewsClickListener(this, vh.mBtnPurchase, vh.mTvHistoryWorth);
        vh.mRadioGroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than the checkedId argument. Each tab maps
                // to its own cache and a type from 1 to 5, and types 4 and 5 draw with full dates.
                switch (vh.mRadioGroupTab.getCheckedRadioButtonId()) {
                    case R.id.tb_tab_1_month:
                        queryProfit(mOneMonthProfitInfo, 1);
                        break;
                    case R.id.tb_tab_3_month:
                        queryProfit(mThreeMonthProfitInfo, 2);
                        break;
                    case R.id.tb_tab_half_year:
                        queryProfit(mSixMonthProfitInfo, 3);
                        break;
                    case R.id.tb_tab_1_year:
                        queryProfit(mAYearProfitInfo, 4);
                        break;
                    case R.id.tb_tab_from_start:
                        queryProfit(mAllProfitInfo, 5);
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
            }
        });
        // Checking the first tab fires the listener when its state changes, which loads the
        // one-month chart (type 1).
        vh.mTbTab1Month.setChecked(true);
    }

    @Override
    protected void loadNetData() {
        // The detail and buy-date requests are sent together and may answer in either order;
        // bindChartData and queryCombBuyDate each handle the case where the other has not arrived
        // yet.
        FundCombinationDetailRequest request = new FundCombinationDetailRequest(fundCombCode);
        request.setOnResponseListener(new SimpleResponseListener<FundCombInfo>() {
            @Override
            public void onSuccess(Request request, BaseResponse<FundCombInfo> response) {
                bindDatas(response.getData());
            }
        });
        request.requestByPost(true);
        queryCombBuyDate();
    }

    private void queryCombBuyDate() {
        FundCombinationBuyDateRequest request = new FundCombinationBuyDateRequest(fundCombCode);
        request.setOnResponseListener(new SimpleResponseListener<FundCombBuyDateInfo>() {
            @Override
            public void onSuccess(Request request, BaseResponse<FundCombBuyDateInfo> response) {
                // A null response leaves the buy dates unset, and errors are ignored as well, so
                // the chart simply draws without them.
                if (response != null) {
                    mCombBuyDateInfos = response.getArrayData();
                    // If a chart is already drawn, the dates are merged into it and it is redrawn
                    // with the same date format. Otherwise bindChartData merges them when the
                    // chart data arrives.
                    if (curPorfit != null) {//收到数据前收益数据加载完成
                        curPorfit.insertDate(mCombBuyDateInfos);
                        bindChartData(curPorfit, isFull);
                    }
                }
            }

            @Override
            public void onError(Request request, BaseResponse<FundCombBuyDateInfo> response, int errCode, String errMsg) {
                //错误不需要显示
            }
        });
        request.requestByPost();
    }

    private void bindDatas(FundCombInfo response) {
        // A null detail leaves all header views untouched.
        if (response == null) return;
        this.response = response;
        // Uses the server's group name only when the arguments supplied none.
        if (TextUtils.isEmpty(fundGroupName)) {
            this.fundGroupName = response.getGroupName();
            setFundGroupName(fundGroupName);
        }
        String groupStatus = response.getGROUPSTATUS();
        applyPurchaseButtonState(groupStatus, response.getMININVESTAMOUNT());
        // Profit values are fractions: 0.0523 becomes 5.23 before formatPercent. The result fills
        // the template, then the number and percent sign are styled white, with the number at size
        // 24.
        String earnRate = StringUtil.formatPercent(response.getINTERVALPROFIT() * 100, DecimalUtil.dfMoney, false);
        MultiSpanUtil.create(R.string.fund_plan_half_year_earnings_formatted,
                response.getINTERVALTYPENAME(), earnRate + "%")
                .append(earnRate).setTextColor(Color.WHITE).setTextSize(24).matchLast(true)
                .append("%").setTextColor(Color.WHITE)
                .into(vh.mTvHalfYearEarn);
        // Kept in a field because the share text also needs it.
        groupValue = DecimalUtil.formatNetValue(response.getGROUPNAVVALUE());
        MultiSpanUtil.create(R.string.fund_plan_group_worth_formatted, response.getGROUPNAVDATE(), groupValue)
                .append(groupValue).setTextColor(Color.WHITE).setTextSize(24).matchLast(true)
               .into(vh.mTvGroupWorth);
        String dayEarn = StringUtil.formatPercent(response.getINCREASE1DAY() * 100, DecimalUtil.dfMoney, true);
        vh.mTvDayGains.setText(StringUtil.getString(R.string.fund_plan_day_gains_formatted, dayEarn));
        // The numeric risk type is turned into a string for FundUtil's label lookup.
        String riskType = FundUtil.getFundRiskLevelType(String.valueOf(response.getRISKTYPE()));
        vh.mTvRiskLevel.setText(StringUtil.getString(R.string.fund_plan_risk_level_formatted, riskType));
        addFundInvestment(response.getGROUPDATA());
        bindPerformance(response);
        vh.mTvFundStrategy.setText(response.getGROUPINVESTSTRATEGY());
        vh.mTvFundSuitble.setText(response.getSUITCROWDDETAIL());
    }

    /**
     * Status "1" enables purchase and stores the minimum. A limit of 0 or less shows the plain
     * label, while a limit of 1000 shows the label with that amount formatted by format5. Status
     * "2", any other value and null all disable the button with a pause or stop label.
     */
    private void applyPurchaseButtonState(String groupStatus, double limitPrice) {

        if (TextUtils.equals(groupStatus, "1")) {
            minAmount = limitPrice;
            String purchaseButtonText = limitPrice <= 0 ? StringUtil.getString(R.string.one_key_to_purchase) :
                    StringUtil.getString(R.string.one_key_to_purchase_formatted, DecimalUtil.format5(limitPrice));
            setPurchaseButtonState(true, purchaseButtonText);
        } else if (TextUtils.equals(groupStatus, "2")) {//暂停交易
            setPurchaseButtonState(false, StringUtil.getString(R.string.pause_trading));
        } else {//停止交易
            setPurchaseButtonState(false, StringUtil.getString(R.string.stop_trading));
        }
    }

    private void setFundGroupName(String fundGroupName) {
        this.fundGroupName = fundGroupName;
        setTitleText(fundGroupName);
    }

    private void setPurchaseButtonState(boolean enable, String string) {
        vh.mBtnPurchase.setEnabled(enable);
        // Disabled buttons take the color_black2 resource color instead of white.
        vh.mBtnPurchase.setTextColor(enable ? Color.WHITE : UIHelper.getColor(R.color.color_black2));
        vh.mBtnPurchase.setText(string);
    }

    @Override
    public void onClick(View view) {
        // Clicks on views other than the two registered ones only reach the tracking call.
        switch (view.getId()) {
            case R.id.btn_purchase:
                purchase();
                break;
            case R.id.tv_history_worth:
                goToHistory();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        // Sharing works only after the detail has been bound, since both values are set in
        // bindDatas and bindPerformance.
        if (!TextUtils.isEmpty(yearPerformance) && !TextUtils.isEmpty(groupValue)) {
            String title = getString(R.string.fund_share_title);
            String content = title + "  " + yearPerformance + "  " + groupValue;
            // Without user info the share URL gets an empty code.
            String rcode = UserInfoManager.get().getUserInfo() == null ? "" : UserInfoManager.get().getUserInfo().getUserRcode();
            String shareUrl = HttpUrlUtil.URL_H5_SHARE_FUND_COMB_DETAIL(this.fundCombCode, rcode, this.fundGroupName);
            shareFactory.showSelectDlg(getLifecycleActivity(), getString(R.string.share), fundCombCode, shareUrl, title, content, null);
        }
    }

    private void goToHistory() {
        ActivityLauncher.startToFundCombActivity(getContext(), 305,
                PYFundCombHistoryNetValueFragment.getBundle(this.fundCombCode, this.fundGroupName));
    }

    private void purchase() {
        // Before the detail arrives there are no member funds to check or pass on.
        if (response == null) {
            return;
        }
        // Each checker is added to FundCheckManager's chain; the buy screen is opened only from
        // onAllPass.
        FundCheckManager.with(getContext())
                .addLoginChecker(null)
                .addFundOpenChecker(null, true)
                .addRiskTestChecker(null)
                .addRiskTestOutDateChecker(null)
                .addUserInfoUpdateChecker(null)
                .addFundCombRiskLevelChecker(response.getGROUPDATA(), null)
                .addFundCombHighRiskLevelChecker(response.getGROUPDATA(), null)
                .addInvestConfirmChecker(response.getGROUPDATA(), null)
                .addInvestDoubleConfirmChecker(response.getGROUPDATA(), null)
                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                    @Override
                    public void onAllPass() {
                        // Passes the whole detail, the title, the code, the stored minimum and the
                        // detail's increase amount to the buy screen.
                        ActivityLauncher.startToFundCombinationBuyActivity(getContext(), 291,
                                PYFundCombBuyFragment.getBundle(response, fundGroupName, fundCombCode,
                                        minAmount, response.getINCREASAMOUNT()));
                    }
                });

    }

    /**
     * A cached period is drawn at once. Otherwise a request is sent for the tab's type, reusing the
     * previous request object only when its type matches. Each response handler reads the type
     * from its own request to decide which cache to fill, and only the latest request draws.
     */
    private void queryProfit(FundProfitInfo fundProfitInfo, int type) {
        if (fundProfitInfo != null) {
            // type > 3 selects full dates for the 1-year and from-start periods.
            bindChartData(fundProfitInfo, type > 3);
        } else {
            if (mProfitChatRequest == null || mProfitChatRequest.getType() != type) {
                final FundProfitChatRequest chatRequest = new FundProfitChatRequest();
                mProfitChatRequest = chatRequest;
                mProfitChatRequest.setOnResponseListener(new SimpleResponseListener<FundProfitInfo>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<FundProfitInfo> response) {
                        switch (chatRequest.getType()) {
                            case 1:
                                mOneMonthProfitInfo = response.getData();
                                break;
                            case 2:
                                mThreeMonthProfitInfo = response.getData();
                                break;
                            case 3:
                                mSixMonthProfitInfo = response.getData();
                                break;
                            case 4:
                                mAYearProfitInfo = response.getData();
                                break;
                            case 5:
                                mAllProfitInfo = response.getData();
                                break;
                        }
                        if (chatRequest == mProfitChatRequest) {
                            bindChartData(response.getData(), chatRequest.getType() > 3);
                        }
                    }

                    @Override
                    public void onFinish(Request request, BaseResponse<FundProfitInfo> response) {
                        super.onFinish(request, response);
                    }
                });
            }
            // The type is set on every send, including the first send of a new request, so getType
            // in the handler returns the type this request was last sent with.
            mProfitChatRequest.setType(type);
            mProfitChatRequest.setFundGroupCode(fundCombCode);
            mProfitChatRequest.requestByPost();
            // The spinner stays until bindChartData's delayed swap; a response without data leaves
            // it showing.
            ViewUtil.setViewsVisible(View.GONE, vh.mLinechat);
            ViewUtil.setViewsVisible(View.VISIBLE, vh.mProgress);
        }
    }


    private void bindPerformance(FundCombInfo response) {
        if (response == null) {
            return;
        }
        //近一月收益
        String month1Perfomance = StringUtil.formatPercent(response.getINCREASE1MON() * 100, DecimalUtil.dfMoney, true);
        //近三月收益
        String month3Perfomance = StringUtil.formatPercent(response.getINCREASE3MON() * 100, DecimalUtil.dfMoney, true);
        //近六月收益
        String month6Perfomance = StringUtil.formatPercent(response.getINCREASE6MON() * 100, DecimalUtil.dfMoney, true);
        //近一年收益
        yearPerformance = StringUtil.formatPercent(response.getINCREASE1YEAR() * 100, DecimalUtil.dfMoney, true);
        // Colors are chosen from the raw fractions rather than from the formatted text.
        int month1PerfomanceColor = FundUtil.getFundColor(response.getINCREASE1MON());
        int month3PerfomanceColor = FundUtil.getFundColor(response.getINCREASE3MON());
        int month6PerfomanceColor = FundUtil.getFundColor(response.getINCREASE6MON());
        int yearPerfomanceColor = FundUtil.getFundColor(response.getINCREASE1YEAR());
        // Each label is the formatted template with only the percentage part recolored and
        // enlarged to size 16.
        MultiSpanUtil.create(R.string.fund_1_month_formatted, month1Perfomance)
                .append(month1Perfomance).setTextColor(month1PerfomanceColor).setTextSize(16)
                .into(vh.mTvFundPerfomanceOneMonth);
        MultiSpanUtil.create(R.string.fund_3_month_formatted, month3Perfomance)
                .append(month3Perfomance).setTextColor(month3PerfomanceColor).setTextSize(16)
                .into(vh.mTvFundPerfomanceThreeMonth);
        MultiSpanUtil.create(R.string.fund_half_year_formatted, month6Perfomance)
                .append(month6Perfomance).setTextColor(month6PerfomanceColor).setTextSize(16)
                .into(vh.mTvFundPerfomanceSixMonth);
        MultiSpanUtil.create(R.string.fund_1_year_formatted, yearPerformance)
                .append(yearPerformance).setTextColor(yearPerfomanceColor).setTextSize(16)
                .into(vh.mTvFundPerfomanceAYear);
    }

    private void bindChartData(FundProfitInfo response, boolean isFull) {
        // Null data keeps the spinner up and the chart hidden instead of drawing an empty chart.
        if (response == null) {
            ViewUtil.setViewsVisible(View.GONE, vh.mLinechat);
            ViewUtil.setViewsVisible(View.VISIBLE, vh.mProgress);
            return;
        }
        // Stored before drawing so the buy-date callback can redraw with the same date format.
        this.isFull = isFull;
        LineChartConfig lineChartConfig = new LineChartConfig();
        List<String> textDatas = new ArrayList<>();
        List<FundProfitDataInfo> basicInfos = response.getHsProduct();
        List<FundProfitDataInfo> productInfos = response.getProduct();//基金收益信息
        List<FundProfitDataInfo> datas = new ArrayList<>();
        // line1 comes from getHsProduct. When that list is longer than the product list it is cut
        // to the product length, so 30 and 22 points give the first 22 of the 30.
        if (!ToolUtil.isListEmpty(basicInfos) && !ToolUtil.isListEmpty(productInfos)) {
            if (basicInfos.size() > productInfos.size()) {
                for (int i = 0; i < productInfos.size(); i++) {
                    datas.add(basicInfos.get(i));
                }
            }
        }
        // In every other case, including an empty product list, line1 takes the whole getHsProduct
        // list.
        if (datas.isEmpty()) {
            datas.addAll(basicInfos);
        }
        // Buy dates may still be null here; a later buy-date response merges them and redraws
        // through curPorfit.
        response.insertDate(mCombBuyDateInfos);
        curPorfit = response;
        // With no product points nothing is drawn, and the chart and spinner keep their current
        // visibility.
        if (!ToolUtil.isListEmpty(productInfos)) {
            int i = productInfos.size() / 8;
            int[] index = null;
            // Up to three x labels are taken, from the first, middle and last points, with the
            // middle index ceil(size / 2). For example, 2 points give {0, 1}, 4 give {0, 2, 3} and
            // 5 give {0, 3, 4}.
            if (productInfos.size() == 1) {
                index = new int[]{0};
            } else if (productInfos.size() == 2) {
                index = new int[]{0, (int) Math.ceil((float) productInfos.size() / 2)};
            } else if (productInfos.size() > 2) {
                index = new int[]{0, (int) Math.ceil((float) productInfos.size() / 2), productInfos.size() - 1};
            }
            if (index != null) {
                for (int ii : index) {
                    //非全量时只显示月日
                    String date = productInfos.get(ii).getPROFITDATE();
                    // Dates arrive as yyyy-MM-dd, and the shorter periods keep only the month and
                    // day.
                    if (!isFull) {
                        date = TimeUtil.transferDateFromate(date, "yyyy-MM-dd",
                                "MM-dd");
                    }
                    textDatas.add(date);
                }
            }
            // The touch line, the touch callback and the labels all follow line2, the product
            // data. Axis text gets a percent sign appended by the %1$s%% format.
            lineChartConfig
                    .addDatas("line1", datas)
                    .addDatas("line2", productInfos)
                    .xAxisLabels(textDatas)
                    .animLine(true)
                    .touchPointRadius(8)
                    .touchPointColor(UIHelper.getColor(R.color.color_black2))
                    .axisStringFormat("%1$s%%").axisValueFormat(DecimalUtil.dfMoney4)
                    .enableTouchLine("line2")
                    .chartTouchListener("line2", new OnChartTouchListener<FundProfitDataInfo>() {
                        @Override
                        public void onChartSelected(String name, int state, FundProfitDataInfo other) {
                            // STATE_TOUCH_END is treated as releasing the touch. The touch
                            // readout is hidden again and the default description returns.
                            if (state == OnChartTouchListener.STATE_TOUCH_END)
                                setTouchDesc(null);
                            else
                                setTouchDesc(other);
                        }
                    });
            vh.mLinechat
                    .applyConfig(lineChartConfig)
                    .start();
            // After 100 ms the spinner is swapped for the chart, whose config has by then been
            // applied and started.
            RxHelper.delay(100, new RxCall<Long>() {
                @Override
                public void onCall(Long aLong) {
                    ViewUtil.setViewsVisible(View.VISIBLE, vh.mLinechat);
                    ViewUtil.setViewsVisible(View.GONE, vh.mProgress);
                }
            });

        }
    }

    private void setTouchDesc(FundProfitDataInfo other) {
        // The readout text is updated only for a real point.
        if (other != null) {
            vh.mTvTouchDate.setText(other.getPROFITDATE());
            // The point value is formatted as it stands, with no multiplication by 100, unlike the
            // header figures.
            vh.mmTvTouchProfit.setText(String.format("涨幅：%s", StringUtil.formatPercent(other.getValue(), DecimalUtil.dfMoney4, true)));
        }
        if (other == null) {
            // Both panels fade over 300 ms in opposite directions, bringing the default
            // description back.
            vh.mLlChatouchDesc.animate().alpha(0f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
            vh.mLlChatDesc.animate().alpha(1f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        } else if (vh.mLlChatouchDesc.getAlpha() <= 0) {
            vh.mLlChatouchDesc.animate().alpha(1f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
            vh.mLlChatDesc.animate().alpha(0f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    private void addFundInvestment(List<FundCombDataInfo> datas) {
        // A null or empty list leaves the existing rows as they are.
        if (ToolUtil.isListEmpty(datas)) {
            return;
        }
        int updateViewCount = 0;
        // Existing rows are refilled in place first, then rows are inflated only for entries
        // beyond them; 3 rows and 5 entries refill 3 and add 2, so repeated binds do not duplicate
        // rows.
        int count = vh.mLlInvestContent.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = vh.mLlInvestContent.getChildAt(i);
                FundCombDataInfo data = datas.get(i);
                addFundInvestmentInternal(data, view);
                updateViewCount++;
            }
        }
        //数据多于已有视图时补充新视图
        if (datas.size() - count > 0) {
            for (int i = updateViewCount; i < datas.size(); i++) {
                FundCombDataInfo data = datas.get(i);
                View view = View.inflate(getContext(), R.layout.item_fund_invest, null);
                view = addFundInvestmentInternal(data, view);
                if (view != null) {
                    vh.mLlInvestContent.addView(view);
                }
            }
        }

    }

    private View addFundInvestmentInternal(FundCombDataInfo info, View view) {
        // Returns the view unchanged when either argument is null; child views that are missing
        // are skipped.
        if (view == null || info == null)
            return view;
        TextView tv_fund_title = view.findViewById(R.id.tv_fund_title);
        TextView tv_fund_percent = view.findViewById(R.id.tv_fund_percent);
        if (tv_fund_title != null) {
            tv_fund_title.setText(info.getMEMFUNDNAME());
        }
        if (tv_fund_percent != null) {
            // Weights are fractions: 0.25 becomes 25 before format5, and a percent sign is
            // appended.
            double value = info.getMEMFUNDPERCENT() * 100;
            tv_fund_percent.setText(String.format("%s%%", DecimalUtil.format5(value)));
        }
        // Each bind sets a new listener, replacing the one on a reused row, so a click opens the
        // fund now shown in that row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.startToPYFundDetailActivity(getLifecycleActivity(), info.getMEMFUNDCODE());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_half_year_earn)
        TextView mTvHalfYearEarn;
        @BindView(R.id.tv_day_gains)
        TextView mTvDayGains;
        @BindView(R.id.tv_group_worth)
        TextView mTvGroupWorth;
        @BindView(R.id.tv_risk_level)
        TextView mTvRiskLevel;
        @BindView(R.id.ll_invest_group)
        LinearLayout mLlInvestGroup;
        @BindView(R.id.ll_invest_content)
        LinearLayout mLlInvestContent;
        @BindView(R.id.tv_history_worth)
        TextView mTvHistoryWorth;
        @BindView(R.id.ll_chat_desc)
        LinearLayout mLlChatDesc;
        @BindView(R.id.ll_chat_touch_desc)
        LinearLayout mLlChatouchDesc;
        @BindView(R.id.linechart)
        LineChartView mLinechat;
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
        @BindView(R.id.ll_chat_contents)
        LinearLayout mLlChatContents;
        @BindView(R.id.tv_fund_perfomance)
        TextView mTvFundPerfomance;
        @BindView(R.id.tv_fund_perfomance_one_month)
        TextView mTvFundPerfomanceOneMonth;
        @BindView(R.id.tv_fund_perfomance_three_month)
        TextView mTvFundPerfomanceThreeMonth;
        @BindView(R.id.tv_fund_perfomance_six_month)
        TextView mTvFundPerfomanceSixMonth;
        @BindView(R.id.tv_fund_perfomance_a_year)
        TextView mTvFundPerfomanceAYear;
        @BindView(R.id.earn_line_chat)
        LinearLayout mEarnLineChat;
        @BindView(R.id.tv_fund_strategy)
        TextView mTvFundStrategy;
        @BindView(R.id.invest_strategy)
        LinearLayout mInvestStrategy;
        @BindView(R.id.tv_fund_suitble)
        TextView mTvFundSuitble;
        @BindView(R.id.fund_plan_suitable)
        LinearLayout mFundPlanSuitable;
        @BindView(R.id.tv_warehouse_date)
        TextView mTvWarehouseDate;
        @BindView(R.id.tv_history_warehouse)
        TextView mTvHistoryWarehouse;
        @BindView(R.id.tv_warehouse_desc)
        TextView mTvWarehouseDesc;
        @BindView(R.id.ll_warehouse_record)
        LinearLayout mLlWarehouseRecord;
        @BindView(R.id.btn_purchase)
        Button mBtnPurchase;
        @BindView(R.id.tv_touch_date)
        TextView mTvTouchDate;
        @BindView(R.id.tv_touch_profit)
        TextView mmTvTouchProfit;

        ViewHolder(View view) {
            // ButterKnife.bind fills the fields through the generated binding class, which throws
            // if any required view is missing.
            ButterKnife.bind(this, view);
            // The custom font is applied after binding, when these six numeric text views are set.
            FontManager.get().setCustomFont(mTvHalfYearEarn, mTvDayGains, mTvFundPerfomanceOneMonth,
                    mTvFundPerfomanceThreeMonth, mTvFundPerfomanceSixMonth, mTvFundPerfomanceAYear);
        }
    }
}
