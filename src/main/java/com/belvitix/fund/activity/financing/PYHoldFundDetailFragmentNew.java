/*
 * Shows one fund holding for one trade account: fund code, name, type and account ID come in
 * through the arguments Bundle. The detail is fetched with Retrofit into item and bound to the
 * views. Binding then starts three follow-up loads: trade points, which lead on to the chart
 * request; the dividend-method query into mDividendQueryInfo; and either the dividend banner or a
 * trade notice. Swipe-refresh repeats the whole chain, and a chart tab change re-fetches only the
 * chart. The buttons run FundCheckManager checks before purchase, redeem or scheduled-investment
 * screens open, and the dividend-method bottom sheet, confirm dialog and change request share the
 * dialog field.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.FundAipActivity;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.eventbus.FundTradeEvent;
import com.belvitix.fund.model.DividendQueryInfo;
import com.belvitix.fund.model.FundDetailNetValueTrendInfo;
import com.belvitix.fund.model.FundDetailPerformanceTrendInfo;
import com.belvitix.fund.model.FundTradeList;
import com.belvitix.fund.model.OrdinaryFundDetailBean;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.newrequest.myassets.DividendQueryRequest;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.apis.FundDetailApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.DateTimeHelper;
import com.belvitix.fund.util.FundHoldDetailTextUtil;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.widget.ChartsLayout;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYExpandLayout;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.dialog.DialogButtonClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 开放式基金详情页面
 */
public class PYHoldFundDetailFragmentNew extends BaseFundFragment {
    /**
     * Bundle keys that newInstance writes and onGetArguments reads back; both sides must use the
     * same constants or the fields end up null.
     */
    private static final String KEY_FUND_CODE = "KEY_FUND_CODE";
    private static final String KEY_FUND_NAME = "KEY_FUND_NAME";
    private static final String KEY_FUND_TYPE = "KEY_FUND_TYPE";
    private static final String KEY_TRANSACTIONACCOUNTID = "KEY_TRANSACTIONACCOUNTID";

    @BindView(R.id.ll_huo_bi_content)
    LinearLayout mLLHuoBiContent;

    @BindView(R.id.empty_view)
    PYDrawableTextView mEmpty;

    @BindView(R.id.el)
    PYExpandLayout mEL;

    @BindView(R.id.tv_more)
    TextView mTvMore;

    @BindView(R.id.v_diver)
    View mVDiver;

    @BindView(R.id.tv_hold_income_title)
    TextView mTvHoldIncomeTitle;

    @BindView(R.id.btn_redeem)
    Button btnRedeem;

    @BindView(R.id.btn_aip)
    Button btnAip;

    @BindView(R.id.btn_purchase)
    Button btnPurchase;

    @BindView(R.id.tv_huo_bi_cyfe)
    TextView mTvHuoBiHold;
    @BindView(R.id.tv_seven_days_percent_title)
    TextView mTvSevenDayTitle;
    @BindView(R.id.tv_huo_bi_zxqrnh)
    TextView mTvHuoBi7Day;

    @BindView(R.id.charts_layout)
    ChartsLayout mChartsLayout;

    @BindView(R.id.tv_chart_title)
    TextView mChartTitle;

    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    @BindView(R.id.refresh_layout)
    PYSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_divider)
    LinearLayout mLLDivider;

    @BindView(R.id.tv_bounds_tips)
    TextView mTvBounds;


    /**
     * Factory that stores the four strings under the KEY_ constants, so onGetArguments can restore
     * fundCode, fundName, fundType and transactionAccountId from the Bundle.
     */
    public static PYHoldFundDetailFragmentNew newInstance(String fundCode, String fundName, String fundType, String transId) {
        PYHoldFundDetailFragmentNew fmt = new PYHoldFundDetailFragmentNew();
        Bundle args = new Bundle();
        args.putString(KEY_FUND_CODE, fundCode);
        args.putString(KEY_FUND_NAME, fundName);
        args.putString(KEY_FUND_TYPE, fundType);
        args.putString(KEY_TRANSACTIONACCOUNTID, transId);
        fmt.setArguments(args);
        return fmt;
    }

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_hold_income)
    TextView tvHoldIncome;

    @BindView(R.id.tv_yesterday_income)
    TextView tvYesterdayIncome;

    @BindView(R.id.tv_hold_income_rate)
    TextView tvHoldIncomeRate;

    @BindView(R.id.tv_share)
    TextView tvShare;

    @BindView(R.id.tv_avl)
    TextView tvAvl;

    @BindView(R.id.tv_cost)
    TextView tvCost;

    @BindView(R.id.tv_net_value)
    TextView tvNetValue;

    @BindView(R.id.tv_income)
    TextView tvIncome;

    @BindView(R.id.tv_distribute)
    TextView tvDistribute;

    @BindView(R.id.tv_card)
    TextView tvCard;

    @BindView(R.id.ll_notice)
    View llNotice;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Latest detail response, null until loadDetail succeeds and reset by every refresh; nearly
     * every click handler and loader checks it before use.
     */
    private OrdinaryFundDetailBean item;
    /**
     * Cached dividend-method status, set only when the dividend query returns non-null data; the
     * distribute click opens the change sheet only once this is present.
     */
    private DividendQueryInfo mDividendQueryInfo;

    private String fundCode;
    private String fundName;
    private String fundType;
    private String transactionAccountId;
    /**
     * Read once in initViews; its real name fills the dividend banner and the bonus-detail link,
     * and the link is not opened while it is null.
     */
    private UserInfo mUserInfo;

    /**
     * Host callback for the trade list: set in onAttach, cleared in onDetach, so the
     * transaction-record click does nothing while it is null.
     */
    private PYHoldFundDetailFragmentListener listener;
    private double discount = -99;

    public PYHoldFundDetailFragmentNew() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof guard leaves listener null when the host activity does not implement the
        // interface, instead of throwing a ClassCastException.
        if (getLifecycleActivity() instanceof PYHoldFundDetailFragmentListener) {
            listener = (PYHoldFundDetailFragmentListener) getLifecycleActivity();
        }
    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected void onGetArguments(Bundle arguments) {
        // Bundle.getString returns null for an absent key, so any of these four fields can be null
        // if the caller passed null to newInstance.
        fundCode = arguments.getString(KEY_FUND_CODE);
        fundName = arguments.getString(KEY_FUND_NAME);
        fundType = arguments.getString(KEY_FUND_TYPE);
        transactionAccountId = arguments.getString(KEY_TRANSACTIONACCOUNTID);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void initViews() {
        SensorsTracker.productHoldDetailView(fundCode);
        // Registered here and unregistered in onDestroy; the two calls must stay paired so the
        // fragment is not left subscribed.
        EventBusUtil.register(this);
        mTvBounds.setSelected(true);
        String des = getString(R.string.my_fund_detail_name, fundName, fundCode);
        // The formatted resource string is parsed as HTML, so markup in it renders as styling
        // around the fund name and code.
        tvTitle.setText(Html.fromHtml(des));
        mEL.initExpand(false);
        mUserInfo = UserInfoManager.get().getUserInfo();
        // The spinner starts before the first load; showEmpty is the place that turns it off, on
        // success and on failure alike.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });
        mChartsLayout.setTypeChangedListener(new ChartsLayout.ChartsListener() {
            @Override
            public void onTypeChanged(String chartType) {
                // Only a real tab change triggers a request. currentChartType is also read by
                // loadTradePoint, so a swipe-refresh reloads the tab the user last picked.
                if (!currentChartType.equals(chartType)) {
                    currentChartType = chartType;
                    getChartData(currentChartType);
                }
            }
        });
    }

    /**
     * Initial chart tab; this string is sent as the period argument of the chart APIs and passed
     * to ChartsLayout.setType.
     */
    private String currentChartType = "2";

    @Override
    protected void loadNetData() {
        // Delegates to loadDetail; changeDividendMethod also calls this to refresh the page after
        // a successful change.
        loadDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_fund_detail_new;
    }

    @Override
    protected String getPageName() {
        return "我的基金详情页";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Posts the dividend-method query for this fund and account and forwards the result to
     * updateDividendWay, unless the fragment has detached. bindData calls it on every detail load,
     * and the distribute click calls it again when no status is cached yet.
     */
    private void loadDivid() {
        new DividendQueryRequest().setTransId(transactionAccountId).setFundCode(fundCode)
                .setOnResponseListener(new BaseFragment.SimpleResponseListener<DividendQueryInfo>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<DividendQueryInfo> iBaseResponse) {
                        if (isFragmentDetach()) return;
                        updateDividendWay(iBaseResponse.getData());
                    }
                }).requestByPost();
    }

    /**
     * Hides the content, fetches the detail and binds it. A null body still goes through bindData,
     * which shows the empty view; the showEmpty call that follows then repeats that state or
     * reveals the content and stops the spinner.
     */
    private void loadDetail() {
        showLoading();
        RetrofitClient.getRestful().create(FundApis.class).getOrdinaryFundDetail(fundCode, transactionAccountId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<OrdinaryFundDetailBean>>(getContext(), true, false) {
                    @Override
                    public void onNext(ObjectData<OrdinaryFundDetailBean> orderDetailBean) {
                        // Responses can arrive after the fragment has left its activity; returning
                        // early keeps bound views and getResources from being used then.
                        if (isFragmentDetach()) return;
                        item = orderDetailBean.getData();
                        bindData();
                        if (item == null) {
                            showEmpty(true, "");
                        } else {
                            showEmpty(false, "");
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int errorCode, String errorMessage) {
                        super.onFailure(e, errorCode, errorMessage);
                        if (isFragmentDetach()) return;
                        // The server message goes to the empty view; showEmpty swaps an empty
                        // message for the api_error_msg resource text.
                        showEmpty(true, errorMessage);
                    }
                });
    }

    /**
     * Binds item to the whole page in a fixed order: trade points, which lead to the chart; the
     * dividend label; the dividend banner or notice; the fields for the fund type; and last the
     * button states. It runs again on every refresh, so each branch below sets visibility both
     * ways.
     */
    private void bindData() {
        if (item == null) {
            showEmpty(true, "");
            return;
        }
        // Started first because the chart request is issued only from its success callback.
        loadTradePoint();
        //设置分红方式
        updateDividenFirst();
        loadDivid();
        // The banner appears only when showDividend is exactly "1"; any other value, null
        // included, falls through to the trade notice.
        if (TextUtil.isNotEmptyWithNull(item.getShowDividend()) && "1".equals(item.getShowDividend())) {
            //显示分红提示
            ViewUtil.setViewsVisible(View.VISIBLE, mLLDivider);
            // The notice is hidden while the banner shows; closeDividerLayout brings it back by
            // loading the notice.
            ViewUtil.setViewsVisible(View.GONE, llNotice);
            String message = "";
            // hadDividend "1" means the dividend is already paid. Within it, dividendType "1"
            // builds the cash message with amount and pay date, and any other type builds the
            // reinvested-shares message.
            if (TextUtil.isNotEmptyWithNull(item.getHadDividend()) && "1".equals(item.getHadDividend())) {                            //    已经分红
                if (TextUtil.isNotEmptyWithNull(item.getDividendType()) && "1".equals(item.getDividendType())) {
                    //现金分红
                    message = String.format("尊敬的%1$s，您持有的%2$s于%3$s进行分红，现金分红%4$s元将于%5$s24：00前到账，请留意银行账户变动！", mUserInfo != null ? mUserInfo.getRealName() : "用户", fundName, item.getDividendDate(), DecimalUtil.format(item.getDividendAmount()), DateTimeHelper.getYYYYMMDD(item.getPayDate()));
                } else {
                    //红利再投
                    message = String.format("尊敬的%1$s，您持有的%2$s于%3$s进行分红，红利再投资份额为%4$s，详情请查看交易明细。", mUserInfo != null ? mUserInfo.getRealName() : "用户", fundName, item.getDividendDate(), DecimalUtil.format(item.getDividendShare()));
                }
            } else {
                // Message for a dividend not yet paid. The single pay date fills three
                // placeholders (%6$s, %7$s and %8$s), and the greeting prefix carries its own
                // colon, falling back to 用户： when no user info is loaded.
                message = String.format("尊敬的%1$s，您持有的%2$s基金近期将进行分红，具体分红信息如下：权益登记日：%3$s；除息日：%4$s;分红方案：每份派%5$s元;现金红利发放日：%6$s。选择现金分红的投资者，现金分红将于%7$s24点前到账；选择红利再投的投资者，其现金红利将按%8$s的基金净值转换为基金份额，本次分红免收分红手续费和红利再投申购费用。备注：基金组合内成分基金默认红利再投，暂不支持修改分红方式。",
                        mUserInfo != null ? mUserInfo.getRealName() + "：" : "用户：",
                        fundName,
                        DateTimeHelper.getYYYYMMDD(item.getRecordDate()),
                        DateTimeHelper.getYYYYMMDD(item.getExDividendDate()),
                        DecimalUtil.format2(item.getUnitDividendAmount()),
                        DateTimeHelper.getYYYYMMDD(item.getPayDate()),
                        DateTimeHelper.getYYYYMMDD(item.getPayDate()),
                        DateTimeHelper.getYYYYMMDD(item.getPayDate()));
            }
            mTvBounds.setText(message);
        } else {
            //显示交易公告
            NoticeUtil.handleNotice(this, llNotice, "JJGG-JJCY", "2", fundCode);
        }
        // The total asset is set for every fund type before the branch.
        FundHoldDetailTextUtil.setTotal(tvAmount, item.getTotalAsset());
        // String.valueOf(4) is "4", so the branch compares the fund type as a string. Type "4"
        // swaps the holding-income title for a latest-income title, removes its info icon, and
        // fills the available-share and seven-day rows.
        if (String.valueOf(4).equals(item.getFundType())) {
            mTvHoldIncomeTitle.setText("最新收益(元)");
            mTvHoldIncomeTitle.setCompoundDrawables(null, null, null, null);
            // In this branch the holding-income view shows previous profit, and tvYesterdayIncome
            // is reused as the available-share caption.
            FundHoldDetailTextUtil.setLatestIncome(tvHoldIncome, item.getPreviousProfit());
            tvYesterdayIncome.setText("可用份额(份)");
            mTvHuoBiHold.setText(DecimalUtil.format(item.getAvailShare()));
            FundHoldDetailTextUtil.setSevenYearTitle(mTvSevenDayTitle, item.getNavDate());
            FundHoldDetailTextUtil.setSevenYear(mTvHuoBi7Day, item.getYearlyRoe());
            //以下货币基显示，以上正常基金隐藏
            mLLHuoBiContent.setVisibility(View.VISIBLE);
            mTvSevenDayTitle.setVisibility(View.VISIBLE);
            //以下正常基金显示，以上货币基金隐藏
            tvHoldIncomeRate.setVisibility(View.GONE);
            mEL.setVisibility(View.GONE);
            mVDiver.setVisibility(View.GONE);
            mTvMore.setVisibility(View.GONE);
        } else {
            // For other types every holding field is filled, including the bank card shown through
            // BankUtil.getShowCardNum, and the visibility set by the type-4 branch is reversed.
            mTvHoldIncomeTitle.setText("持仓收益(元)");
            FundHoldDetailTextUtil.setLatestIncome(tvHoldIncome, item.getHoldProfit());
            FundHoldDetailTextUtil.setLatestIncomeWidthDate(tvYesterdayIncome, item.getPreviousProfit(), item.getProfitDate());
            FundHoldDetailTextUtil.setHoldIncomeRate(tvHoldIncomeRate, item.getHoldProfitRate());
            FundHoldDetailTextUtil.setHoldShare(tvShare, item.getTotalShare());
            FundHoldDetailTextUtil.setAvailableShare(tvAvl, item.getAvailShare());
            FundHoldDetailTextUtil.setPositionCostPrice(tvCost, item.getCostPrice());
            FundHoldDetailTextUtil.setLatestNetValue(tvNetValue, item.getNav(), item.getNavDate());
            FundHoldDetailTextUtil.setAccumulativeIncome(tvIncome, item.getAccumulatedProfit());
            FundHoldDetailTextUtil.setBankInfo(tvCard, item.getBankName(), BankUtil.getShowCardNum(item.getBankNo()));
            //以下货币基显示，以上正常基金隐藏
            mLLHuoBiContent.setVisibility(View.GONE);
            mTvSevenDayTitle.setVisibility(View.GONE);
            //以下正常基金显示，以上货币基金隐藏
            tvHoldIncomeRate.setVisibility(View.VISIBLE);
            mEL.setVisibility(View.VISIBLE);
            mVDiver.setVisibility(View.VISIBLE);
            mTvMore.setVisibility(View.VISIBLE);
        }

        // Each button's enabled state comes straight from the matching flag in item, and its text
        // color follows: fund_blue when enabled, color_black3 when not.
        btnRedeem.setEnabled(item.isRedeemEnable());
        // The colors need a Context; without one the method stops here, after redeem's enabled
        // state is set but before the colors and the remaining buttons are handled.
        if (getContext() == null) return;
        if (item.isRedeemEnable()) {
            btnRedeem.setTextColor(ContextCompat.getColor(getContext(), R.color.fund_blue));
        } else {
            btnRedeem.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black3));
        }

        btnAip.setEnabled(item.isAipEnable());
        if (item.isAipEnable()) {
            btnAip.setTextColor(ContextCompat.getColor(getContext(), R.color.fund_blue));
        } else {
            btnAip.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black3));
        }

        btnPurchase.setEnabled(item.isPurchaseEnable());
        if (item.isPurchaseEnable()) {
            btnPurchase.setTextColor(ContextCompat.getColor(getContext(), R.color.fund_blue));
        } else {
            btnPurchase.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black3));
        }

        // The scheduled-investment button is hidden when the TA number equals "89".
        if (TextUtils.equals(item.getTaNo(), "89")) {
            btnAip.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the content's layout space while loading, whereas showEmpty uses GONE to
     * give the space to the empty view.
     */
    private void showLoading() {
        mLayoutContent.setVisibility(View.INVISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    /**
     * Stops the refresh spinner in both cases and toggles content against the empty view; a null
     * or empty message shows the generic api_error_msg text.
     */
    private void showEmpty(boolean isShow, String message) {
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
        if (isShow) {
            mLayoutContent.setVisibility(View.GONE);
            mEmpty.setText(TextUtil.isEmptyWithNull(message) ? getResources().getString(R.string.api_error_msg) : message);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutContent.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the bonus-detail web page. For a paid dividend the value is the cash amount when
     * dividendType is "1" and the share count otherwise, with the dividend date. For a pending one
     * it is the per-unit amount with the ex-dividend date. Nothing opens unless both item and
     * mUserInfo are set.
     */
    @OnClick(R.id.tv_bounds_tips)
    void toBoundsTips() {
        //分红详情
        if (item != null && mUserInfo != null) {
            String interest;
            String falseDate;
            if ("1".equals(item.getHadDividend())) {
                interest = "1".equals(item.getDividendType()) ? item.getDividendAmount() : item.getDividendShare();
                falseDate = item.getDividendDate();
            } else {
                interest = item.getUnitDividendAmount();
                falseDate = item.getExDividendDate();
            }
            // Both branches' values pass through format2 before going into the URL.
            interest = DecimalUtil.format2(interest);
            PYWebViewLauncher.getRouter(this).setUrl(HttpUrlUtil.URL_H5_BONUS_DETAIL(
                    item.getFundName(),
                    item.getRecordDate(),
                    falseDate,
                    item.getPayDate(),
                    interest,
                    item.getDividendType(),
                    item.getHadDividend(),
                    mUserInfo.getRealName()
            )).setTitle("详情").start();
        }
    }

    /**
     * Dismisses the dividend banner and loads the trade notice in its place, the same notice
     * bindData shows when there is no dividend.
     */
    @OnClick(2131296885)
    void closeDividerLayout() {
        //关闭分红提示，改为显示交易公告
        mLLDivider.setVisibility(View.GONE);
        NoticeUtil.handleNotice(this, llNotice, "JJGG-JJCY", "2", fundCode);
    }

    /**
     * Each early return after a null item calls trackViewOnClick itself, because returning skips
     * the shared call at the end; this way every click is tracked exactly once.
     */
    @OnClick({R.id.ll_transaction_record, R.id.tv_detail, R.id.btn_aip, R.id.ll_income_breakdown, R.id.tv_distribute, R.id.btn_close, R.id.btn_purchase, R.id.tv_income_title,
            R.id.tv_more, R.id.tv_hold_income_title, R.id.btn_redeem})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail:
                //查看基金详情
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // One fixed fund code opens the high-end wealth web page; every other code opens
                // the native fund detail screen.
                if ("952009".equals(item.getFundCode())) {
                    //跳转到高端理财网页
                    PYWebViewLauncher.getRouter(getLifecycleActivity())
                            .setUrl(HttpUrlUtil.URL_H5_HIGH_FINANCIAL_MANAGEMENT())
                            .setTitle("高端理财").start();
                } else {
                    //跳转到原生基金详情
                    ActivityLauncher.startToPYFundDetailActivity(getLifecycleActivity(), item.getFundCode());
                }
                break;

            case R.id.btn_close:
                back();
                break;
            case R.id.btn_purchase: {
                //购买
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsTracker.buyButtonHoldDetail(item.getFundCode());
                //校验
                FundCheckManager.with(getLifecycleActivity())
                        .defaultFundCheck(item.getFundName(), Integer.parseInt(item.getRiskLevel()), TradeType.PURCHASE, new FundCheckManager.OnCheckListener() {
                            @Override
                            public void onAllPass() {
                                // Runs only after the default purchase checks pass, and hands the
                                // whole item to the React Native purchase route.
                                RnRouter.pushFundPurchase(getContext(), item);
                            }

                            @Override
                            public void onError(String errorMsg) {

                            }
                        });
                break;
            }
            case R.id.btn_redeem: {
                //赎回
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsTracker.fundRedeemButton(item.getFundCode());
                //校验
                FundCheckManager.with(getLifecycleActivity()).addLoginChecker(null).addFundOpenChecker(null)
                        .addUserInfoUpdateChecker(null).addComplianceChecker(null, TradeType.REDEEM, true)
                        .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                            @Override
                            public void onAllPass() {
                                // Re-checks detachment before posting the redeem event with item.
                                if (isFragmentDetach()) return;
                                RnEventManager.postFundRedeem(item, null);
                            }
                        });
                break;
            }
            case R.id.btn_aip: {
                //定期定额
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsTracker.fundPlanButtonHoldDetail(item.getFundCode());
                //校验
                FundCheckManager.with(getLifecycleActivity())
                        .defaultFundCheck(item.getFundName(), Integer.parseInt(item.getRiskLevel()), TradeType.FIXED, new FundCheckManager.OnCheckListener() {
                            @Override
                            public void onAllPass() {
                                // Every reference field below comes from getZndtSet(), so a null
                                // set stops the navigation silently after the checks have passed.
                                if (item.getZndtSet() == null) {
                                    return;
                                }
                                ActivityLauncher.startToFundAipActivity(getContext(),
                                        new FundAipActivity.FundAipOption().setFundName(item.getFundName())
                                                .setFundCode(item.getFundCode())
                                                .setFundType(Integer.valueOf(item.getFundType()))
                                                .setTaNumber(item.getTaNo())
                                                .setMin(item.getMinFixedAmount())
                                                .setShareType(item.getShareType())
                                                .setHightRisk(FundUtil.isHightRiskFund(item.getRiskLevel()))
                                                .setFundRisk(item.getRiskLevel())
                                                .setSupportSmartAip(item.isSupportSmartAip())
                                                .setReference(item.getZndtSet().getReferenceIndex())
                                                .setReferenceCode(item.getZndtSet().getReferenceIndexCode())
                                                .setReferenceLine(item.getZndtSet().getReferenceLine())
                                                .setReferenceLineCode(item.getZndtSet().getReferenceLineCode())
                                                .setReferenceRange(item.getZndtSet().getRange())
                                                .setReferenceRangeCode(item.getZndtSet().getRangeCode()));
                            }

                            @Override
                            public void onError(String errorMsg) {

                            }
                        });
                break;
            }
            case R.id.tv_hold_income_title:
                if (item != null && getContext() != null) {
                    // No explanation dialog for type "4", where bindData relabeled this title and
                    // removed its icon.
                    if (!String.valueOf(4).equals(item.getFundType())) {
                        showDialogIncome(getContext().getResources().getString(R.string.hold_fund_detail_hold_income_dialog_msg));
                    }
                }
                break;
            case R.id.tv_income_title:
                if (item != null && getContext() != null) {
                    showDialogIncome(getContext().getResources().getString(R.string.hold_fund_detail_add_income_dialog_msg));
                }
                break;
            case R.id.tv_more:
                showHindMore();
                break;
            case R.id.ll_income_breakdown:
                if (item != null) {
                    // Passes the accumulated and previous profit, the profit date, fund code and
                    // account ID to the profit-detail screen, with the fixed trailing arguments
                    // "0" and "".
                    ActivityLauncher.startToProfitDetail(getLifecycleActivity(), item.getAccumulatedProfit(),
                            item.getPreviousProfit(), item.getProfitDate(), item.getFundCode(), item.getTransactionAccountId(), "0", "");
                }
                break;
            case R.id.tv_distribute:
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only types other than 4 can change the dividend method. With a cached status the
                // sheet opens; otherwise the query runs again, which only updates the label, so
                // the user has to tap again to get the sheet.
                if (Integer.valueOf(item.getFundType()) != 4) {
                    if (mDividendQueryInfo != null) showChangeFenhongWayDlg();
                    else loadDivid();
                }
                break;
            case R.id.ll_transaction_record:
                //交易记录
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    listener.showTradeList(item.getFundName(), item.getFundCode(), item.getBankNo());
                }
                break;
            default:
                break;
        }
        // Shared tracking call for every path that reaches the end of the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Contract the host activity implements to show the transaction list for this fund and bank
     * card.
     */
    public interface PYHoldFundDetailFragmentListener {
        void showTradeList(String fundName, String fundCode, String bankNo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests queued under this fragment's TAG once the view is gone.
        cancelRequest(TAG);
    }

    /**
     * Kept as a field so changeDividendMethod can dismiss the sheet once the change succeeds.
     */
    private BottomSheetDialog dialog;

    /**
     * A change already being confirmed (HASAPPLYING == 1) only shows a toast. The caller opens
     * this sheet only when mDividendQueryInfo is non-null, which the lines below rely on.
     */
    private void showChangeFenhongWayDlg() {
        if (mDividendQueryInfo != null && mDividendQueryInfo.getHASAPPLYING() == 1) {
            UIHelper.toast("分红方式确认中");
            return;
        }
        if (getLifecycleActivity() == null)
            return;
        dialog = new BottomSheetDialog(getLifecycleActivity());
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_change_fenhong_new, null);
        // A tap on the sheet's root view, outside the option rows, dismisses the sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        View xianjinLayout = view.findViewById(R.id.rl_xianjin);
        View xianjinCheck = view.findViewById(R.id.iv_check_xianjin);
        View hongliLayout = view.findViewById(R.id.rl_hongli);
        View hongliCheck = view.findViewById(R.id.iv_check_hongli);
        View cancel = view.findViewById(R.id.tv_cancel);
        boolean isXianjin, isHongli;
        // Because the method has already returned when HASAPPLYING is 1, the checkmarks come from
        // item.getDividendMethod(): "1" ticks cash and "0" ticks reinvestment. Any other value
        // leaves both unticked, and a null method throws here.
        isXianjin = mDividendQueryInfo.getHASAPPLYING() == 1 ? Integer.valueOf("1") == mDividendQueryInfo.getDEFDIVIDENDMETHOD() : item.getDividendMethod().equals("1");
        isHongli = mDividendQueryInfo.getHASAPPLYING() == 1 ? Integer.valueOf("0") == mDividendQueryInfo.getDEFDIVIDENDMETHOD() : item.getDividendMethod().equals("0");
        if (isXianjin) {
            xianjinCheck.setVisibility(View.VISIBLE);
        } else {
            xianjinCheck.setVisibility(View.INVISIBLE);
        }
        if (isHongli) {
            hongliCheck.setVisibility(View.VISIBLE);
        } else {
            hongliCheck.setVisibility(View.INVISIBLE);
        }

        xianjinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row opens the confirmation dialog with its method code: "1" for cash, "0"
                // for reinvestment.
                showDialog("1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        hongliLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("0");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Picking the current method sends nothing. On success the sheet is dismissed, the server's
     * message is shown as a toast, item takes the new method, the page reloads, and a
     * FundTradeEvent tells other subscribers a trade changed.
     */
    private void changeDividendMethod(final String method) {
        if (method.equals(item.getDividendMethod()))
            return;//分红方式未做修改
        addRequest(RequestManager.get().fundDividendWay(item.getFundCode(), method, item.getBranchCode(), item.getTransactionAccountId(), new BaseFragment.SimpleResponseListenerProxy<String>() {
            @Override
            public void onSuccess(String s) {
                if (isFragmentDetach()) return;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                UIHelper.toast(s);
                item.setDividendMethod(method);
                // The reload runs bindData again, and its loadDivid call brings back the pending
                // status, so the label shows the waiting text.
                loadNetData();
                EventBusUtil.post(new FundTradeEvent());
            }
        }), true);
    }

    /**
     * 修改分红方式
     */
    private void showDialog(String method) {
        if (getContext() == null)
            return;
        // "1" names cash dividend in the text; any other method code names reinvestment.
        String text = "修改分红方式为\"" + ("1".equals(method) ? "现金分红" : "红利在投资") + "\"，分红方式修改确认前将不能再次修改。";
        PYAlertDialog.create(getContext(), null, text, 18, new DialogButtonClickListener() {

            @Override
            public boolean onPositiveClicked() {
                changeDividendMethod(method);
                return true;
            }

            @Override
            public boolean onNegativeClicked() {
                return true;
            }
        }).setTitleVisibility(View.GONE).setPositiveText("确认修改").setNegativeText("放弃修改").show();
    }

    private void showDialogIncome(String text) {
        if (getContext() == null)
            return;
        // Information-only dialog with a single positive button and no click listener.
        PYAlertDialog.create(getContext(), null, text, 16, null).setPositiveText("我知道了").setTitleVisibility(View.GONE).show();
    }

    /**
     * Caches the response and sets the label from DEFDIVIDENDMETHOD: 1 is cash and 0 is
     * reinvestment, each with a settled text when HASAPPLYING is 0 and a waiting text otherwise.
     * Other method values leave the label unchanged, and a null response leaves both the label and
     * the cache unchanged.
     */
    private void updateDividendWay(DividendQueryInfo response) {
        if (response != null) {
            mDividendQueryInfo = response;
            switch (response.getDEFDIVIDENDMETHOD()) {
                case 1:
                    tvDistribute.setText(response.getHASAPPLYING() == 0 ? R.string.cash_fenhong
                            : R.string.dividend_reinvest_waiting);
                    break;

                case 0:
                    tvDistribute.setText(response.getHASAPPLYING() == 0 ? R.string.dividend_reinvestment
                            : R.string.dividend_reinvestment_waiting);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * First-pass label taken from the detail; an empty or unknown method leaves the previous text,
     * and loadDivid later replaces it with the server status.
     */
    private void updateDividenFirst() {
        if (TextUtils.isEmpty(item.getDividendMethod())) return;
        switch (item.getDividendMethod()) {
            case "1":
                tvDistribute.setText(getResources().getString(R.string.cash_fenhong));
                break;
            case "0":
                tvDistribute.setText(getResources().getString(R.string.dividend_reinvestment));
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the expandable section and flips the button text between 展示更多数据 and 隐藏更多数据, based on
     * the current state.
     */
    private void showHindMore() {
        if (mEL.isExpand()) {
            mEL.collapse();
            mTvMore.setText("展示更多数据");
        } else {
            mEL.expand();
            mTvMore.setText("隐藏更多数据");
        }
    }

    /**
     * Uses the account ID from the arguments, or item's when that is empty. Only a successful
     * response sets the trade markers and then requests the chart, so the first chart depends on
     * this call returning.
     */
    private void loadTradePoint() {
        if (item == null) {
            return;
        }
        RetrofitClient.getRestful().create(FundDetailApi.class)
                .getFundTradeList(fundCode, TextUtil.isEmptyWithNull(transactionAccountId) ? item.getTransactionAccountId() : transactionAccountId).compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundTradeList>>() {
                    @Override
                    public void onNext(ObjectData<FundTradeList> data) {
                        if (isFragmentDetach()) return;
                        if (data != null) {
                            // getData() may be null when there are no trades; the chart still
                            // loads. The chart is drawn only after the trade points are set, so
                            // the markers land on the first draw.
                            if (data.getData() != null) {
                                mChartsLayout.setTradePoints(data.getData().getPUCHASE_LIST(), data.getData().getREDEEM_LIST());
                            }
                            getChartData(currentChartType);
                            // Syncs the tab selector to currentChartType after the data request is
                            // issued, so a refresh keeps the selected tab highlighted.
                            mChartsLayout.setType(currentChartType);
                        }
                    }
                });
    }

    /**
     * Turns on the chart's loading state, then picks the seven-day chart (setChartType(1)) for
     * type "4" and the performance chart (setChartType(0)) for every other type.
     */
    private void getChartData(String chartType) {
        if (item == null) {
            return;
        }
        mChartsLayout.setStateLoading(true);
        if (String.valueOf(4).equals(item.getFundType())) {
            mChartTitle.setText("七日年化收益走势图");
            mChartsLayout.setChartType(1);
            loadNetWorthList(chartType);
        } else {
            mChartTitle.setText("业绩走势图");
            mChartsLayout.setChartType(0);
            loadPerformanceChart(chartType);
        }
    }

    /**
     * Needs a non-empty navType because it is parsed to an int for the request; without one no
     * request is made.
     */
    private void loadPerformanceChart(String chartType) {
        if (TextUtil.isEmptyWithNull(item.getNavType())) {
            return;
        }
        RetrofitClient.getRestful().create(FundDetailApi.class)
                .getFundPerformanceTrendDatas(fundCode, fundType, chartType, Integer.valueOf(item.getNavType())).compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundDetailPerformanceTrendInfo>>() {
                    @Override
                    public void onNext(ObjectData<FundDetailPerformanceTrendInfo> data) {
                        if (isFragmentDetach()) return;
                        if (data.getData() != null) {
                            // The flag passed to both list getters is false when fundType is 17
                            // and true for every other type; the fund series and the comparison
                            // series use the same flag.
                            Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>> pair = Pair.create(
                                    data.getData().getFundPerformanceList(!(Integer.valueOf(fundType) == 17)),
                                    data.getData().getHsList(!(Integer.valueOf(fundType) == 17)));
                            bindPerformanceChart(pair);
                            // The loading state is cleared only when data arrives; onFailure
                            // clears it for errors.
                            mChartsLayout.setStateLoading(false);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        super.onFailure(e, code, msg);
                        if (isFragmentDetach()) return;
                        mChartsLayout.setStateLoading(false);
                    }
                });
    }

    private void bindPerformanceChart(Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>, List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>> pair) {
        // Parses the fund type from the arguments for ChartsLayout; a non-numeric type throws
        // NumberFormatException.
        mChartsLayout.bindPerformanceChart(pair, Integer.valueOf(fundType));
    }

    private void loadNetWorthList(String chartType) {
        // Uses item's fund code and type, and sends navType 0 when item has none, so this request
        // is always made, unlike the performance chart.
        RetrofitClient.getRestful().create(FundDetailApi.class)
                .getFundNetWorthTrendDatas(item.getFundCode(), item.getFundType(), chartType, Integer.valueOf(TextUtil.isNotEmptyWithNull(item.getNavType()) ? item.getNavType() : "0")).compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundDetailNetValueTrendInfo>>() {
                    @Override
                    public void onNext(ObjectData<FundDetailNetValueTrendInfo> data) {
                        if (isFragmentDetach()) return;
                        if (data.getData() != null && data.getData().getDatas() != null) {
                            mChartsLayout.bindNetWorthList(data.getData().getDatas());
                            mChartsLayout.setStateLoading(false);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        super.onFailure(e, code, msg);
                        if (isFragmentDetach()) return;
                        mChartsLayout.setStateLoading(false);
                    }
                });
    }
}
