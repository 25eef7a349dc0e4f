/*
 * Shows the holding detail of one short-term financing fund. The launch parameters are read from
 * the intent, a holding-detail request is posted, and the reply fills the header, income, share,
 * rate or net value, and button states. The reply is stored in mFundDetail, which every later step
 * reads. Storing it starts a trade-point request, whose reply then starts the chart request for
 * the selected period, and a dividend request whose reply overwrites the default dividend text.
 * Pull-to-refresh repeats the whole chain. The purchase, redemption, trade-record,
 * income-breakdown and fund-detail actions do nothing until mFundDetail is set.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.model.DividendQueryInfo;
import com.belvitix.fund.model.FundDetailNetValueTrendInfo;
import com.belvitix.fund.model.FundDetailPerformanceTrendInfo;
import com.belvitix.fund.model.FundTradeList;
import com.belvitix.fund.model.ShortFinancingDetailInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.newrequest.myassets.DividendQueryRequest;
import com.belvitix.fund.net.http.newrequest.shortfinancing.ShortFinancingHoldDetailRequest;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundDetailApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.DateTimeHelper;
import com.belvitix.fund.util.FundHoldDetailTextUtil;
import com.belvitix.fund.widget.ChartsLayout;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYExpandLayout;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.widget.textview.button.PYButton;

import java.io.Serializable;
import java.util.List;

/**
 * 短期理财持仓详情
 */
public class PYHoldFundShortDetailActivity extends BaseActivity {

    @BindView(R.id.empty_view)
    PYDrawableTextView mEmpty;
    @BindView(R.id.refresh_layout)
    PYSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.v_diver)
    View mVDiver;
    @BindView(R.id.charts_layout)
    ChartsLayout mChartsLayout;
    @BindView(R.id.tv_bounds_tips)
    TextView mTvBoundsTips;
    @BindView(R.id.ll_seven_day)
    LinearLayout mLLSevenDay;
    @BindView(R.id.tv_hold)
    TextView mTvHold;
    @BindView(R.id.tv_thousand_income)
    TextView mTvThousandIncome;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.el)
    PYExpandLayout mEl;
    @BindView(R.id.btn_purchase)
    PYButton mBtnPurchase;
    @BindView(R.id.btn_redeem)
    PYButton mBtnRedeem;
    @BindView(R.id.tv_distribute)
    TextView mTvDistribute;
    @BindView(R.id.ll_income_breakdown)
    LinearLayout mLlIncomeBreakdown;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_channel)
    TextView mTvChannel;
    @BindView(R.id.tv_due_in_title)
    TextView mTvDueInTitle;
    @BindView(R.id.tv_due_in)
    TextView mTvDueIn;
    @BindView(R.id.tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(R.id.tv_trade_record)
    LinearLayout mTvTradeRecord;
    @BindView(R.id.ll_fenhong_way)
    LinearLayout mLlFenhongWay;
    @BindView(R.id.tv_hold_income_title)
    TextView mTvHoldIncomeTitle;
    @BindView(R.id.tv_chart_title)
    TextView mTvChartTitle;
    @BindView(R.id.tv_seven_days_percent_title)
    TextView mTvSevenDaysPercentTitle;
    @BindView(R.id.tv_recent_redeem)
    TextView mTvRecentRedeem;
    @BindView(R.id.tv_seven_days_percent)
    TextView mTvSevenDaysPercent;



    /**
     * Launch arguments carried as a Serializable intent extra under the key "Params". Each setter
     * returns this so calls can be chained. The activity reads the private fields directly, which
     * works because this is a nested class of it.
     */
    public static class Params implements Serializable {
        private String mFundName;

        private String mFundCode;
        private String mTransactionAccountId;
        private String mTransId;
        private String mBankCard;
        private String mBankName;
        private String mInvestId;
        /**
         * Passed unchanged to the holding-detail request as its share register date.
         */
        private String shareRegisterDate;

        public Params setInvestId(String mInvestId) {
            this.mInvestId = mInvestId;
            return this;
        }

        String getBankName() {
            return mBankName;
        }

        public Params setBankName(String mBankName) {
            this.mBankName = mBankName;
            return this;
        }

        public Params setTransId(String mTransId) {
            this.mTransId = mTransId;
            return this;
        }

        public String getTransactionAccountId() {
            return mTransactionAccountId;
        }

        String getBankCard() {
            return mBankCard;
        }

        public Params setBankCard(String mBankCard) {
            this.mBankCard = mBankCard;
            return this;
        }

        Params setTransactionAccountId(String mTransactionAccountId) {
            this.mTransactionAccountId = mTransactionAccountId;
            return this;
        }

        Params setFundCode(String mFundCode) {
            this.mFundCode = mFundCode;
            return this;
        }

        Params setFundName(String mFundName) {
            this.mFundName = mFundName;
            return this;
        }

        Params setshareRegisterDate(String mshareRegisterDate) {
            this.shareRegisterDate = mshareRegisterDate;
            return this;
        }
    }

    /**
     * Set once in onHandleIntent. It stays null when the intent lacks the extra, and onInitView
     * then finishes the activity before anything reads it.
     */
    private Params mParams;
    /**
     * Latest holding detail, null until the first load returns data. Click handlers and loaders
     * either check it or are reached only after bindData has set it.
     */
    private ShortFinancingDetailInfo mFundDetail;
    /**
     * Period type last requested for the chart, starting at "2". It is sent as the date argument
     * of both chart APIs and applied to the chart layout again after each trade-point reply.
     */
    private String currentChartType = "2"; // 当前所选择的图表类型


    /**
     * Uses an opaque, dark-mode status bar that the content does not draw under, since
     * fitsSystemWindows and translucency are both off.
     */
    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        config.setFitsSystemWindows(false);
        config.setTranslucentStatus(false);
        config.setDarkMode(true);
    }

    /**
     * Builds a Params from the given values and starts the activity with it. The transaction
     * account id later becomes the trans id of the holding-detail request and, when non-empty, the
     * account of the trade-list request.
     */
    public static void start(Context context,String fundName, String fundCode,
                             String bankName,String bankCard,String investId, String transactionAccountId,String shareRegisterDate) {
        Intent intent = new Intent(context, PYHoldFundShortDetailActivity.class);


        Params params = new Params();
        params.setFundName(fundName);
        params.setFundCode(fundCode);
        params.setInvestId(investId);
        params.setTransactionAccountId(transactionAccountId);
        params.setBankName(bankName);
        params.setBankCard(bankCard);
        params.setshareRegisterDate(shareRegisterDate);
        intent.putExtra("Params", params);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A missing extra leaves mParams null; onInitView handles that case by finishing.
        mParams = (Params) intent.getSerializableExtra("Params");
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
    }

    @Override
    public void onLoginOut() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hold_fund_short_detail_new;
    }

    @Override
    protected void onInitView(View contentView) {
        // Guard for a launch without Params, because the title, tracking and every request below
        // dereference mParams.
        if (mParams == null) {
            finish();
            return;
        }

        SensorsTracker.productHoldDetailView(mParams.mFundCode);

        String title = getString(R.string.my_fund_detail_name, mParams.mFundName, mParams.mFundCode);
        tvTitle.setText(Html.fromHtml(title));
        // Starts with the extra-data section collapsed, which matches the initial state that
        // showHindMore toggles from.
        mEl.initExpand(false);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });
        mChartsLayout.setTypeChangedListener(new ChartsLayout.ChartsListener() {
            @Override
            public void onTypeChanged(String type) {
                // Only a real change refetches. Reporting the period that is already current, for
                // example the default "2", triggers no request.
                if(!currentChartType.equals(type)) {
                    currentChartType = type;
                    getChartData(currentChartType);
                }
            }
        });
        // Starts the spinner by hand for the first load. showEmpty stops it on both success and
        // error.
        mRefreshLayout.setRefreshing(true);
        loadDetail();
    }

    @OnClick({R.id.tv_detail,R.id.tv_more, R.id.btn_purchase,
            R.id.btn_redeem, R.id.ll_income_breakdown,
            R.id.tv_trade_record, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more://展示更多信息
                showHindMore();
                break;
            case R.id.btn_purchase://申购
                buyFund();
                break;
            case R.id.btn_redeem://赎回
                // Redeem does nothing until the detail has loaded. The REDEEM compliance check
                // must pass before redeem posts the event. A failed check shows nothing here,
                // unlike purchase, which toasts the message.
                if (mFundDetail == null)
                    break;
                SensorsTracker.fundRedeemButton(mFundDetail.getFUND_CODE());
                FundCheckManager.with(this)
                        .addComplianceChecker(null, TradeType.REDEEM, true)
                        .startCheck(new FundCheckManager.OnCheckListener() {
                            @Override
                            public void onAllPass() {
                                redeem();
                            }

                            @Override
                            public void onError(String data) {

                            }
                        });
                break;
            case R.id.ll_income_breakdown://收益拆解
                if (mFundDetail != null) {
                    // Yesterday's income is passed as a string, together with the income date,
                    // fund code, trans id and share register date of the loaded detail.
                    ActivityLauncher.startToProfitDetail(this,"",String.valueOf(mFundDetail.getYEST_INCOME()), mFundDetail.getINCOME_DATE(),mFundDetail.getFUND_CODE(), mFundDetail.getTRANS_ID(), "1",mFundDetail.getSHAREREGISTERDATE());
                }
                break;
            case R.id.tv_trade_record://交易记录
                showTradeList();
                break;
            case R.id.tv_detail:
                if (mFundDetail != null) {
                    ActivityLauncher.startToPYFundDetailActivity(this, mFundDetail.getFUND_CODE());
                }
                break;
            case R.id.btn_close:
                finish();
                break;
            default:
                break;
        }
    }

    private void setRedeemEnable(boolean isEnable) {
        mBtnRedeem.setEnabled(isEnable);
    }

    /**
     * Hides the content before requesting. The trans id sent is the launch transaction account id,
     * not a value from any earlier detail, so a refresh always asks for the same holding.
     */
    private void loadDetail() {
        if (mParams == null)
            return;
        showLoading();
        // 活期持仓基金详情
        new ShortFinancingHoldDetailRequest().setTransId(mParams.mTransactionAccountId)
                .setFundCode(mParams.mFundCode)
                .setShareRegisterDate(mParams.shareRegisterDate)
                .setOnResponseListener(new SimpleResponseListener<ShortFinancingDetailInfo>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<ShortFinancingDetailInfo> response) {
                        // The reply can arrive after the activity is gone, so views are touched
                        // only while it is alive.
                        if (isActivityAlive() == false) {
                            return;
                        }
                        // A successful reply without data shows the empty view with the default
                        // error text, because an empty hint falls back to api_error_msg. bindData
                        // then returns at once on null.
                        if (response.getData() == null) {
                            showEmpty(true, "");
                        } else {
                            showEmpty(false, "");
                        }
                        bindData(response.getData());
                    }

                    @Override
                    public void onError(Request request, BaseResponse<ShortFinancingDetailInfo> response, int code, String msg) {
                        super.onError(request, response, code, msg);
                        if (isActivityAlive() == false) {
                            return;
                        }
                        // The server message becomes the empty-view text, or api_error_msg when it
                        // is null or empty.
                        showEmpty(true, msg);
                    }
                }).requestByPost(true);
    }

    private DividendQueryInfo mDividendQueryInfo;

    /**
     * Queries the current dividend method by trans id and fund code of the loaded detail. Only
     * success is handled, so on an error the default text from updateDividenFirst stays.
     */
    private void loadDivid() {
        if (mFundDetail == null)
            return;
        new DividendQueryRequest().setTransId(mFundDetail.getTRANS_ID())
                .setFundCode(mFundDetail.getFUND_CODE())
                .setOnResponseListener(new SimpleResponseListener<DividendQueryInfo>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<DividendQueryInfo> response) {
                        if (isActivityAlive() == false) {
                            return;
                        }
                        changeDividendType(response.getData());
                    }
                }).requestByPost();
    }

    /**
     * Fills every view from one holding-detail reply and starts the follow-up requests. A null
     * reply changes nothing, so the previous detail stays in mFundDetail.
     */
    private void bindData(ShortFinancingDetailInfo data) {
        if (data == null) {
            return;
        }
        mFundDetail = data;

        // Both requests read mFundDetail, so it has to be assigned first. The chart is loaded from
        // loadTradePoint's reply rather than here, so the buy and redeem points are already set
        // when the chart request starts.
        loadTradePoint();
        loadDivid();

        // Shows the default dividend method of the detail right away; loadDivid's reply may
        // replace it later.
        updateDividenFirst();

        setTitleTextSize(14);
        setTitleText(data.getFUND_NAME());
        setSubTitleText(data.getFUND_CODE());
        // 最新收益
        mTvDueInTitle.setText("最新收益（" + DateTimeHelper.getMD(data.getINCOME_DATE()) + ")：");
        FundHoldDetailTextUtil.setLatestIncome(mTvDueIn, data.getYEST_INCOME());
        FundHoldDetailTextUtil.setTotal(mTvTotalAmount, data.getTOTAL_AMOUNT());
        FundHoldDetailTextUtil.setBankInfo(mTvChannel, mParams.getBankName(), mParams.getBankCard());
        FundHoldDetailTextUtil.setHoldShare(mTvHold, data.getHOLD_AMOUNT());

        String navDate = TimeUtil.longToTimeStr(data.getNAV_DATE(), "MM-dd");
        // NAV_TYPE "1" shows the seven-day annualized rate in colour, with the unit income line
        // visible. "2" hides that line and shows the latest net value in black. Any other value
        // leaves these views as they were.
        switch (data.getNAV_TYPE()) {
            case "1":
                mTvChartTitle.setText("七日年化收益走势图");
                mTvThousandIncome.setVisibility(View.VISIBLE);
                mTvSevenDaysPercentTitle.setText("七日年化(" + navDate + ")：");
                FundHoldDetailTextUtil.setSevenYearWithColor(mTvSevenDaysPercent,data.getGROWTH_RATE());
                FundHoldDetailTextUtil.setUnitIncome(mTvThousandIncome, data.getUNIT_INCOME());
                break;
            case "2":
                mTvChartTitle.setText("业绩走势图");
                mTvThousandIncome.setVisibility(View.GONE);
                mTvSevenDaysPercentTitle.setText("最新净值(" + navDate + ")：");
                mTvSevenDaysPercent.setTextColor(getResources().getColor(R.color.color_black1));
                FundHoldDetailTextUtil.setLatestNetValueNoDate(mTvSevenDaysPercent,data.getNAV());
                break;
        }

        // Redeem is enabled only when IS_CAN_REDEEM is exactly 1; purchase follows isCanBuy.
        mTvRecentRedeem.setText(TimeUtil.longToTimeStr(data.getREDEM_DATE(), "yyyy-MM-dd"));
        mBtnPurchase.setEnabled(data.isCanBuy());
        setRedeemEnable(data.getIS_CAN_REDEEM() == 1);
    }


    /**
     * INVISIBLE rather than GONE keeps the content's space in the layout while the request runs.
     */
    private void showLoading() {
        mLayoutContent.setVisibility(View.INVISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    /**
     * Ends a load in either state. isEmpty true swaps the content for the empty view with the
     * hint, and false shows the content. The spinner stops in both cases.
     */
    private void showEmpty(boolean isEmpty, String hint) {
        // Guard in case the layout did not bind.
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
        if (isEmpty) {
            mLayoutContent.setVisibility(View.GONE);
            mEmpty.setText(TextUtil.isEmptyWithNull(hint) ? getResources().getString(R.string.api_error_msg) : hint);
            mEmpty.setVisibility(View.VISIBLE);

        } else {
            mLayoutContent.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Method 0 maps to the reinvestment text and 1 to the cash dividend text; any other value
     * keeps the current text.
     */
    private void updateDividenFirst() {
        switch (mFundDetail.getDEF_DIVIDEND_METHOD()) {
            case 0:
                mTvDistribute.setText(getResources().getString(R.string.dividend_reinvestment));
                break;
            case 1:
                mTvDistribute.setText(getResources().getString(R.string.cash_fenhong));
                break;
        }
    }

    /**
     * 切换分红类型时候刷新界面
     */
    private void changeDividendType(DividendQueryInfo data) {
        if (data != null) {
            this.mDividendQueryInfo = data;
            switch (data.getDEFDIVIDENDMETHOD()) {
                case 0:
                    // A HASAPPLYING of 0 shows the settled method; any other value shows that
                    // method's waiting text. A method other than 0 or 1 leaves the text unchanged.
                    mTvDistribute.setText(data.getHASAPPLYING() == 0 ? R.string.dividend_reinvestment : R.string.dividend_reinvestment_waiting);
                    break;
                case 1:
                    mTvDistribute.setText(data.getHASAPPLYING() == 0 ? R.string.cash_fenhong : R.string.dividend_reinvest_waiting);
                    break;
            }
        }
    }


    private void redeem() {
        // Posts the redemption as an event together with the launch account id and bank name. Both
        // objects must exist, although onViewClicked already checked mFundDetail.
        if (mFundDetail != null && mParams != null) {
            RnEventManager.postFundRedeem(mFundDetail, mParams.getTransactionAccountId(), mParams.getBankName());
        }
    }

    private void showTradeList() {
        if (mFundDetail == null)
            return;
        // Opens the trade list for this fund, using the bank card number from the detail, not the
        // card from the launch parameters.
        ActivityLauncher.startToFundTradeListFragment(getContext(), mFundDetail.getFUND_NAME(), mFundDetail.getFUND_CODE(),mFundDetail.getBANKCARD_NO());
    }

    /**
     * Records the tap, then runs the default checks with the fund name and risk level. Only when
     * all checks pass does it push the purchase page with the loaded detail; otherwise the error
     * text is shown as a toast.
     */
    private void buyFund() {
        if (mFundDetail == null)
            return;
        SensorsTracker.buyButtonHoldDetail(mFundDetail.getFUND_CODE());
        FundCheckManager.with(this.getContext())
                .defaultFundCheck(mFundDetail.getFUND_NAME(), mFundDetail.getRISK_LEVEL(), TradeType.PURCHASE, new FundCheckManager.OnCheckListener() {
                    @Override
                    public void onAllPass() {
                        RnRouter.pushFundPurchase(PYHoldFundShortDetailActivity.this.getContext(), mFundDetail);
                    }

                    @Override
                    public void onError(String data) {
                        UIHelper.toast(data);
                    }
                });
    }

    /**
     * Toggles the expand layout and keeps the link text in step with it: "show more" when
     * collapsed, "hide more" when expanded.
     */
    private void showHindMore() {
        if (mEl.isExpand()) {
            mEl.collapse();
            mTvMore.setText("展示更多数据");
        } else {
            mEl.expand();
            mTvMore.setText("隐藏更多数据");
        }
    }

    /**
     * NAV_TYPE "1" uses chart type 1 and the net worth trend; every other value, including null,
     * uses chart type 0 and the performance trend. Loading is turned on here and turned off by the
     * chosen loader's callbacks.
     */
    private void getChartData(String dateType) {
        if (mFundDetail == null)
            return;
        mChartsLayout.setStateLoading(true);
        if ("1".equals(mFundDetail.getNAV_TYPE())) {
            mChartsLayout.setChartType(1);
            loadNetWorthList(dateType);
        } else {// 百分比
            mChartsLayout.setChartType(0);
            loadPerformanceChart(dateType);
        }
    }

    /**
     * 获取业绩走势图
     */
    private void loadPerformanceChart(String dateInfo) {
        // Sends the fund code, a fixed "5", the period, and NAV_TYPE parsed as an integer. Both
        // list getters get a flag that is false only when FUND_TYPE is 17. The fund list becomes
        // the pair's first element and the second list its second.
        RetrofitClient
                .getRestful()
                .create(FundDetailApi.class)
                .getFundPerformanceTrendDatas(String.valueOf(mFundDetail.getFUND_CODE()),
                        String.valueOf(5), dateInfo, Integer.valueOf(mFundDetail.getNAV_TYPE()))
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundDetailPerformanceTrendInfo>>() {

                    @Override
                    public void onNext(ObjectData<FundDetailPerformanceTrendInfo> data) {
                        if (isActivityAlive() == false) {
                            return;
                        }
                        // Loading is cleared even when the reply holds no data, so a reply never
                        // leaves the chart stuck in the loading state.
                        if (data.getData() != null) {
                            Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>> pair = Pair.create(data.getData().getFundPerformanceList(mFundDetail.getFUND_TYPE() != 17), data.getData().getHsList(mFundDetail.getFUND_TYPE() != 17));
                            bindPerformanceChart(pair);
                        }
                        mChartsLayout.setStateLoading(false);
                    }

                    @Override
                    public void onFailure(ApiException apiException, int errCode, String errMsg) {
                        super.onFailure(apiException, errCode, errMsg);
                        if (isActivityAlive() == false) {
                            return;
                        }
                        mChartsLayout.setStateLoading(false);
                    }
                });
    }

    /**
     * 净值走势图
     */
    private void loadNetWorthList(String dateInfo) {
        // Sends the fund code, FUND_TYPE as a string, the period and the parsed NAV_TYPE. Loading
        // is cleared before binding, and a reply without a data list leaves the chart contents
        // unchanged.
        RetrofitClient
                .getRestful()
                .create(FundDetailApi.class)
                .getFundNetWorthTrendDatas(mFundDetail.getFUND_CODE(), String.valueOf(mFundDetail.getFUND_TYPE()),
                        dateInfo, Integer.valueOf(mFundDetail.getNAV_TYPE()))
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundDetailNetValueTrendInfo>>() {

                    @Override
                    public void onNext(ObjectData<FundDetailNetValueTrendInfo> data) {
                        if (isActivityAlive() == false) {
                            return;
                        }
                        mChartsLayout.setStateLoading(false);
                        if (data.getData() != null && data.getData().getDatas() != null) {
                            mChartsLayout.bindNetWorthList(data.getData().getDatas());
                        }
                    }

                    @Override
                    public void onFailure(ApiException apiException, int errCode, String errMsg) {
                        super.onFailure(apiException, errCode, errMsg);
                        if (isActivityAlive() == false) {
                            return;
                        }
                        mChartsLayout.setStateLoading(false);
                    }
                });
    }

    /**
     * Also passes FUND_TYPE, so the layout renders the pair from loadPerformanceChart with the
     * same fund type that chose its list flag.
     */
    private void bindPerformanceChart(Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>> chartData) {
        mChartsLayout.bindPerformanceChart(chartData, mFundDetail.getFUND_TYPE());
    }

    /**
     * Prefers the launch transaction account id and falls back to the detail's TRANS_ID when it is
     * null or empty. For example, an empty launch id with TRANS_ID "T1" queries "T1".
     */
    private void loadTradePoint() {
        if (mFundDetail == null)
            return;
        RetrofitClient
                .getRestful()
                .create(FundDetailApi.class)
                .getFundTradeList(mFundDetail.getFUND_CODE(), TextUtil.isEmptyWithNull(mParams.mTransactionAccountId) ? mFundDetail.getTRANS_ID() : mParams.mTransactionAccountId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundTradeList>>() {

                    @Override
                    public void onNext(ObjectData<FundTradeList> data) {
                        if (isActivityAlive() == false) {
                            return;
                        }
                        // Trade points are set only when the reply holds data, but any non-null
                        // reply still loads the chart for the current period. The layout is then
                        // told which period is selected.
                        if (data != null) {
                            if (data.getData() != null)
                                mChartsLayout.setTradePoints(data.getData().getPUCHASE_LIST(), data.getData().getREDEEM_LIST());
                            getChartData(currentChartType);
                            mChartsLayout.setType(currentChartType);
                        }
                    }
                });
    }

}
