/*
 * Shows a user's holding in one pension fund: it reads the fund code, name, type and transaction
 * account from its arguments, loads the holding detail over Retrofit and binds amounts, income,
 * dividend notices and button states from the returned bean. Binding the detail starts the
 * follow-on loads: the trade points are fetched, and their arrival triggers the performance chart
 * load, while a dividend-method query runs alongside and may overwrite the dividend text. The item
 * field holds the last loaded detail, and the click handlers, the dividend-method dialogs and the
 * chart loader all read it, so most of them do nothing until a load has succeeded. Changing the
 * dividend method posts the change, then reloads the detail and posts a FundTradeEvent on the
 * event bus.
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
import com.belvitix.fund.util.DateTimeHelper;
import com.belvitix.fund.util.FundHoldDetailTextUtil;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.widget.ChartsLayout;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYExpandLayout;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.dialog.DialogButtonClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Views are bound by ButterKnife from fragment_my_fund_pension_detail_new; the host activity may
 * implement PYHoldFundDetailFragmentListener to receive the transaction-record click.
 */
public class PYHoldFundPensionDetailFragmentNew extends BaseFundFragment {

    @BindView(R.id.btn_purchase)
    Button btnPurchase;
    @BindView(R.id.btn_aip)
    Button btnAip;
    @BindView(R.id.btn_redeem)
    Button btnRedeem;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_hold_income)
    TextView tvHoldIncome;
    @BindView(R.id.tv_hold_income_rate)
    TextView tvHoldIncomeRate;
    @BindView(R.id.tv_yesterday_income)
    TextView tvYesterdayIncome;
    @BindView(R.id.refresh_layout)
    PYSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.tv_bounds_tips)
    TextView mTvBounds;
    @BindView(R.id.el)
    PYExpandLayout mEL;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.empty_view)
    PYDrawableTextView mEmpty;
    @BindView(R.id.ll_divider)
    LinearLayout mLLDivider;
    @BindView(R.id.v_diver)
    View mVDiver;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hold_income_title)
    TextView mTvHoldIncomeTitle;
    @BindView(R.id.ll_huo_bi_content)
    LinearLayout mLLHuoBiContent;
    @BindView(R.id.tv_huo_bi_cyfe)
    TextView mTvHuoBiHold;
    @BindView(R.id.tv_huo_bi_zxqrnh)
    TextView mTvHuoBi7Day;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_distribute)
    TextView tvDistribute;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_net_value)
    TextView tvNetValue;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.charts_layout)
    ChartsLayout mChartsLayout;

    /**
     * Detail from the last successful load; null before that or when the server returns no data.
     * changeDividendMethod writes a new dividend method into it directly after a successful
     * change.
     */
    private OrdinaryFundDetailBean item;

    private String fundCode;
    private String fundName;
    private String fundType;
    /**
     * Account id passed in by the caller. Income breakdown and dividend changes prefer the
     * detail's own id when it is non-empty, while the trade-point load prefers this one when it is
     * non-empty.
     */
    private String transactionAccountId;

    /**
     * Set in onAttach only when the host activity implements the interface and cleared in
     * onDetach; the transaction-record click does nothing while it is null.
     */
    private PYHoldFundDetailFragmentListener listener;
    private double discount = -99d;
    /**
     * Bottom sheet for choosing the dividend method, kept so the success callback of a change can
     * dismiss it.
     */
    private BottomSheetDialog dialog;
    private UserInfo mUserInfo;
    /**
     * Last state passed to updateDividendWay, from the server query or built from the detail's own
     * method; a HASAPPLYING value of 1 blocks opening the change sheet.
     */
    private DividendQueryInfo mDividendQueryInfo;
    /**
     * Chart period type last requested; it starts as "2" and changes only when the chart layout
     * reports a different type.
     */
    private String currentChartType = "2";

    /**
     * Packs the four values under the same key strings that onGetArguments reads back, so the keys
     * must match in both places.
     */
    public static PYHoldFundPensionDetailFragmentNew newInstance(String fundCode,
                                                                 String fundName, String fundType, String transactionAccountId) {
        PYHoldFundPensionDetailFragmentNew fragment =
                new PYHoldFundPensionDetailFragmentNew();
        Bundle args = new Bundle();
        args.putString("KEY_FUND_CODE", fundCode);
        args.putString("KEY_FUND_NAME", fundName);
        args.putString("KEY_FUND_TYPE", fundType);
        args.putString("KEY_TRANSACTIONACCOUNTID", transactionAccountId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_fund_pension_detail_new;
    }

    @Override
    protected String getPageName() {
        return "我的基金详情页";
    }

    @Override
    protected void onGetArguments(Bundle arguments) {
        fundCode = arguments.getString("KEY_FUND_CODE");
        fundName = arguments.getString("KEY_FUND_NAME");
        fundType = arguments.getString("KEY_FUND_TYPE");
        transactionAccountId = arguments.getString("KEY_TRANSACTIONACCOUNTID");
    }

    @Override
    protected void onNoArguments() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getLifecycleActivity() instanceof PYHoldFundDetailFragmentListener) {
            listener = (PYHoldFundDetailFragmentListener) getLifecycleActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister call in onDestroy.
        EventBusUtil.register(this);

        SensorsTracker.productHoldDetailView(fundCode);
        mTvBounds.setSelected(true);
        FontManager.get().setCustomFont(tvAmount, tvHoldIncomeRate, tvYesterdayIncome, tvHoldIncome, tvHoldIncomeRate);
        // Read once here; when it is null the dividend notices address a generic user and tapping
        // the dividend banner does nothing.
        mUserInfo = UserInfoManager.get().getUserInfo();
        // The string resource is formatted with the fund name and code and then parsed as HTML.
        tvTitle.setText(Html.fromHtml(getString(R.string.my_fund_detail_name, fundName, fundCode)));
        mEL.initExpand(false);
        // The spinner is turned off again only in showEmpty, which both the success and failure
        // paths of loadDetail call.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });

        mChartsLayout.setTypeChangedListener(new ChartsLayout.ChartsListener() {
            @Override
            public void onTypeChanged(String type) {
                // Reselecting the type already shown triggers no reload.
                if (!currentChartType.equals(type)) {
                    currentChartType = type;
                    loadPerformanceChart(currentChartType);
                }
            }
        });
    }

    @Override
    protected void loadNetData() {
        loadDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Queries the current dividend-method state; unless the fragment has detached, the result goes
     * to updateDividendWay, which may overwrite the text bindData set from the detail.
     */
    private void loadDivid() {
        new DividendQueryRequest().setTransId(transactionAccountId).setFundCode(fundCode).setOnResponseListener(new BaseFragment.SimpleResponseListener<DividendQueryInfo>() {
            @Override
            public void onSuccess(Request request, BaseResponse<DividendQueryInfo> response) {
                if (isFragmentDetach()) {
                    return;
                }
                updateDividendWay(response.getData());
            }
        }).requestByPost();
    }

    /**
     * Hides the content first; on success it stores and binds the bean and shows the empty view
     * when the data is null; on failure it shows the empty view with the server's reason.
     */
    private void loadDetail() {
        showLoading();
        RetrofitClient.getRestful().create(FundApis.class)
                .getOrdinaryFundDetail(fundCode, transactionAccountId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<OrdinaryFundDetailBean>>(getContext(), false, false) {
                    @Override
                    public void onNext(ObjectData<OrdinaryFundDetailBean> response) {
                        if (isFragmentDetach()) {
                            return;
                        }
                        PYHoldFundPensionDetailFragmentNew.this.item = response.getData();
                        // bindData returns at once for a null item, so in that case the empty view
                        // is the only visible change.
                        bindData();
                        if (PYHoldFundPensionDetailFragmentNew.this.item == null) {
                            showEmpty(true, "");
                        } else {
                            showEmpty(false, "");
                        }
                    }

                    @Override
                    public void onFailure(ApiException exception, int code, String reason) {
                        super.onFailure(exception, code, reason);
                        if (isFragmentDetach()) {
                            return;
                        }
                        showEmpty(true, reason);
                    }
                });
    }


    /**
     * Pushes the loaded bean into every view and starts the trade-point and dividend queries; it
     * needs item non-null and the views bound.
     */
    private void bindData() {
        if (item == null) {
            return;
        }

        // The chart layout gets the current period before loadTradePoint eventually requests data
        // for that same period.
        mChartsLayout.setType(currentChartType);

        loadTradePoint();

        // The query here is asynchronous, so updateDividenFirst shows the detail's method
        // immediately, and the updateDividendWay call at the end of this method sets it again from
        // the same value until the query result replaces it.
        loadDivid();
        updateDividenFirst();
        //展示分红的布局
        if (TextUtil.isNotEmptyWithNull(item.getShowDividend()) && "1".equals(item.getShowDividend())) {
            ViewUtil.setViewsVisible(View.VISIBLE, mLLDivider);
            if (TextUtil.isNotEmptyWithNull(item.getHadDividend()) && "1".equals(item.getHadDividend())) {
                if (TextUtil.isNotEmptyWithNull(item.getDividendType()) && "1".equals(item.getDividendType())) {
                    //现金分红
                    mTvBounds.setText(String.format("尊敬的%1$s，您持有的%2$s于%3$s进行分红，现金分红%4$s元将于%5$s24：00前到账，请留意银行账户变动！",
                            mUserInfo != null ? mUserInfo.getRealName() : "用户",
                            fundName,
                            item.getDividendDate(),
                            DecimalUtil.format(item.getDividendAmount()),
                            DateTimeHelper.getYYYYMMDD(item.getPayDate())));
                } else {
                    // Reinvestment notice uses the share count from the detail and has no pay
                    // date.
                    mTvBounds.setText(String.format("尊敬的%1$s，您持有的%2$s于%3$s进行分红，红利再投资份额为%4$s，详情请查看交易明细。",
                            mUserInfo != null ? mUserInfo.getRealName() : "用户",
                            fundName,
                            item.getDividendDate(),
                            DecimalUtil.format(item.getDividendShare())));
                }
            } else {
                // The upcoming notice fills three placeholders with the pay date and puts the
                // colon after the name inside the first argument.
                mTvBounds.setText(String.format("尊敬的%1$s，您持有的%2$s基金近期将进行分红，具体分红信息如下：权益登记日：%3$s；除息日：%4$s;分红方案：每份派%5$s元;现金红利发放日：%6$s。选择现金分红的投资者，现金分红将于%7$s24点前到账；选择红利再投的投资者，其现金红利将按%8$s的基金净值转换为基金份额，本次分红免收分红手续费和红利再投申购费用。备注：基金组合内成分基金默认红利再投，暂不支持修改分红方式。",
                        (mUserInfo != null ? mUserInfo.getRealName() + "：" : "用户："),
                        fundName,
                        DateTimeHelper.getYYYYMMDD(item.getRecordDate()),
                        DateTimeHelper.getYYYYMMDD(item.getExDividendDate()),
                        DecimalUtil.format2(item.getUnitDividendAmount()),
                        DateTimeHelper.getYYYYMMDD(item.getPayDate()),
                        DateTimeHelper.getYYYYMMDD(item.getPayDate()),
                        DateTimeHelper.getYYYYMMDD(item.getPayDate())));
            }
        }

        // Each amount is formatted and written into its view by FundHoldDetailTextUtil.
        FundHoldDetailTextUtil.setTotal(tvAmount, item.getTotalAsset());
        FundHoldDetailTextUtil.setHoldIncome(tvHoldIncome, item.getHoldProfit());
        FundHoldDetailTextUtil.setHoldIncomeRate(tvHoldIncomeRate, item.getHoldProfitRate());
        FundHoldDetailTextUtil.setLatestIncomeWidthDate(tvYesterdayIncome, item.getPreviousProfit(), item.getProfitDate());
        FundHoldDetailTextUtil.setHoldShare(tvShare, item.getTotalShare());
        FundHoldDetailTextUtil.setAccumulativeIncome(tvIncome, item.getAccumulatedProfit());
        FundHoldDetailTextUtil.setPositionCostPrice(tvCost, item.getCostPrice());
        FundHoldDetailTextUtil.setLatestNetValue(tvNetValue, item.getNav(), item.getNavDate());
        FundHoldDetailTextUtil.setBankInfo(tvCard, item.getBankName(), item.getBankNo());

        // Each trade button is enabled from the matching flag in the detail and coloured blue when
        // enabled or grey when not; the buttons stay visible either way.
        btnRedeem.setEnabled(item.isRedeemEnable());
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
        // Builds a query-info object carrying only the detail's method, converted from its string
        // code, so mDividendQueryInfo is set and the change sheet can open even before loadDivid
        // returns.
        updateDividendWay(new DividendQueryInfo().setDEFDIVIDENDMETHOD(StringUtil.toInt(item.getDividendMethod())));

        //隐藏定投入口
        if (TextUtils.equals(item.getTaNo(), "89")) {
            btnAip.setVisibility(View.GONE);
        }

    }

    private void showLoading() {
        // INVISIBLE rather than GONE keeps the content's space in the layout while loading.
        mLayoutContent.setVisibility(View.INVISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    /**
     * Ends the refresh spinner and switches between content and empty view; with b true the empty
     * view shows msg, or the generic API error string when msg is null or empty.
     */
    private void showEmpty(boolean b, String msg) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (b) {
            mLayoutContent.setVisibility(View.GONE);
            mEmpty.setText(TextUtil.isEmptyWithNull(msg) ? getResources().getString(R.string.api_error_msg) : msg);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutContent.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_bounds_tips)
    void toBoundsTips() {
        // Works only once both the detail and user info exist. A paid dividend uses the cash
        // amount (type "1") or the reinvested shares with the dividend date; an upcoming one uses
        // the per-unit amount with the ex-dividend date. The amount is formatted with format2
        // before it goes into the URL.
        if (item != null && mUserInfo != null) {
            String hadAmount;
            String hadDate;
            if ("1".equals(item.getHadDividend())) {//已经分红
                if ("1".equals(item.getDividendType())) {//现金分红
                    hadAmount = item.getDividendAmount();
                } else {//再投
                    hadAmount = item.getDividendShare();
                }
                hadDate = item.getDividendDate();
            } else {//未分红
                hadAmount = item.getUnitDividendAmount();
                hadDate = item.getExDividendDate();
            }

            String temp = DecimalUtil.format2(hadAmount);
            String url = HttpUrlUtil.URL_H5_BONUS_DETAIL(item.getFundName(), item.getRecordDate(), hadDate,
                    item.getPayDate(), temp, item.getDividendType(), item.getHadDividend(), mUserInfo.getRealName());
            PYWebViewLauncher.getRouter(PYHoldFundPensionDetailFragmentNew.this).setUrl(url).setTitle("详情").start();
        }
    }

    @OnClick(R.id.iv_close)
    void closeDividerLayout() {
        // Hides the banner only until the next bindData, which shows it again when showDividend is
        // "1".
        mLLDivider.setVisibility(View.GONE);
    }

    /**
     * Null input is ignored and keeps the previous state. Method 0 shows reinvestment and 1 shows
     * cash, each switching to its pending string when HASAPPLYING is nonzero; any other method
     * leaves the text unchanged.
     */
    private void updateDividendWay(DividendQueryInfo info) {
        if (info != null) {
            mDividendQueryInfo = info;
            switch (info.getDEFDIVIDENDMETHOD()) {
                //再投
                case 0:
                    tvDistribute.setText(info.getHASAPPLYING() == 0 ? R.string.dividend_reinvestment : R.string.dividend_reinvestment_waiting);
                    break;
                //分红
                case 1:
                    tvDistribute.setText(info.getHASAPPLYING() == 0 ? R.string.cash_fenhong : R.string.dividend_reinvest_waiting);
                    break;
            }
        }
    }


    @OnClick(
            {
                    R.id.btn_purchase,
                    R.id.btn_aip,
                    R.id.tv_more,
                    R.id.btn_redeem,
                    R.id.ll_transaction_record,
                    R.id.ll_income_breakdown,
                    R.id.tv_distribute,
                    R.id.tv_hold_income_title,
                    R.id.tv_income_title,
                    R.id.tv_detail,
                    R.id.btn_close
            }
    )
    public void onClick(View v) {
        // Branches that return early make the tracking call themselves; all other branches reach
        // the single tracking call at the end, so each click is tracked once.
        switch (v.getId()) {
            case R.id.tv_detail:
                //没有数据的时候，无法跳转
                if (null == item) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Fund code "952009" opens an H5 page titled 高端理财 instead of the native fund
                // detail screen.
                if ("952009".equals(item.getFundCode())) {
                    String url = HttpUrlUtil.URL_H5_HIGH_FINANCIAL_MANAGEMENT();
                    PYWebViewLauncher.getRouter(getLifecycleActivity()).setUrl(url).setTitle("高端理财").start();
                } else {
                    ActivityLauncher.startToPYFundDetailActivity(getLifecycleActivity(), item.getFundCode());
                }
                break;
            case R.id.ll_income_breakdown:
                if (item != null) {
                    // The detail's own account id is preferred, falling back to the one passed in
                    // when it is null or empty.
                    String tI = item.getTransactionAccountId();
                    ActivityLauncher.startToProfitDetail(
                            getLifecycleActivity(),
                            item.getAccumulatedProfit(),
                            item.getPreviousProfit(),
                            item.getProfitDate(),
                            item.getFundCode(),
                            TextUtil.isEmptyWithNull(tI) ? transactionAccountId : tI, "0", "");
                }
                break;
            case R.id.tv_hold_income_title:
                // The hold-income explanation is not shown for fund type "4".
                if (item != null && !String.valueOf(4).equals(item.getFundType())) {
                    showDialogIncome(getContext().getResources().getString(R.string.hold_fund_detail_hold_income_dialog_msg));
                }
                break;
            case R.id.tv_income_title:
                if (item != null) {
                    showDialogIncome(getContext().getResources().getString(R.string.hold_fund_detail_add_income_dialog_msg));
                }
                break;
            case R.id.btn_close:
                back();
                break;
            case R.id.btn_purchase:
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsTracker.buyButtonHoldDetail(item.getFundCode());
                // Runs the default fund checks with the risk level parsed as an int and opens
                // purchase only in onAllPass; onError is empty, so a failed check leads to nothing
                // further here.
                FundCheckManager.with(getLifecycleActivity())
                        .defaultFundCheck(item.getFundName(), Integer.parseInt(item.getRiskLevel()), TradeType.PURCHASE, new FundCheckManager.OnCheckListener() {
                            @Override
                            public void onAllPass() {
                                RnRouter.pushFundPurchase(getContext(), item);
                            }

                            @Override
                            public void onError(String err) {
                            }
                        });
                break;
            case R.id.btn_aip:
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsTracker.fundPlanButtonHoldDetail(item.getFundCode());
                FundCheckManager.with(getLifecycleActivity())
                        .defaultFundCheck(
                                item.getFundName(),
                                Integer.parseInt(item.getRiskLevel()),
                                TradeType.FIXED,
                                new FundCheckManager.OnCheckListener() {
                                    @Override
                                    public void onAllPass() {
                                        // Opens the automatic-investment screen with fields copied
                                        // from the detail; the smart-investment reference fields
                                        // all come from its zndtSet object.
                                        ActivityLauncher.startToFundAipActivity(
                                                getContext(),
                                                new FundAipActivity.FundAipOption()
                                                        .setFundName(item.getFundName())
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
                                                        .setReferenceRangeCode(item.getZndtSet().getRangeCode())
                                        );
                                    }

                                    @Override
                                    public void onError(String err) {
                                    }
                                });
                break;
            case R.id.tv_more:
                showHindMore();
                break;
            case R.id.btn_redeem:
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsTracker.fundRedeemButton(item.getFundCode());
                // Redemption builds its own checker chain of login, fund account opening, user
                // info update and compliance for REDEEM, and only when all pass posts a redeem
                // event carrying the detail.
                FundCheckManager.with(getLifecycleActivity())
                        .addLoginChecker(null)
                        .addFundOpenChecker(null)
                        .addUserInfoUpdateChecker(null)
                        .addComplianceChecker(null, TradeType.REDEEM, true)
                        .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                            @Override
                            public void onAllPass() {
                                RnEventManager.postFundRedeem(item, null);
                            }
                        });
                break;
            case R.id.ll_transaction_record:
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    listener.showTradeList(item.getFundName(), item.getFundCode(), item.getBankNo());
                }
                break;
            case R.id.tv_distribute:
                showChangeFenhongWayDlg();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showDialogIncome(String content) {
        // Alert with no title and a single confirm button.
        PYAlertDialog.create(getContext(), null, content,
                16, null).setPositiveText("我知道了")
                .setTitleVisibility(View.GONE).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with TAG; the Retrofit callbacks instead check isFragmentDetach
        // before touching views.
        cancelRequest(TAG);
    }

    private void updateDividenFirst() {
        // Runs from bindData, so item is set. "1" shows cash and "0" shows reinvestment; any other
        // method leaves the text unchanged.
        switch (item.getDividendMethod()) {
            case "1":
                tvDistribute.setText(getResources().getString(R.string.cash_fenhong));
                break;
            case "0":
                tvDistribute.setText(getResources().getString(R.string.dividend_reinvestment));
                break;
        }
    }

    /**
     * 分红方式
     */
    private void showChangeFenhongWayDlg() {
        // Refuses with a toast while a method change is pending. Otherwise it builds a bottom
        // sheet with cash and reinvestment rows, ticks the row matching the current method, and
        // routes a row tap to a confirmation dialog.
        if (mDividendQueryInfo != null && mDividendQueryInfo.getHASAPPLYING() == 1) {
            UIHelper.toast("分红方式确认中");
            return;
        }
        dialog = new BottomSheetDialog(getLifecycleActivity());
        View rootView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_change_fenhong_new, null);
        // Tapping the sheet's background dismisses it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View xianjin = rootView.findViewById(R.id.rl_xianjin);
        View check_xianjin = rootView.findViewById(R.id.iv_check_xianjin);
        View hongli = rootView.findViewById(R.id.rl_hongli);
        View check_hongli = rootView.findViewById(R.id.iv_check_hongli);
        View cancel = rootView.findViewById(R.id.tv_cancel);

        boolean isXianjin = false;
        boolean isHongli = false;
        // The tick follows the method in the query info when a change is pending and the detail's
        // method otherwise; a method other than "0" or "1" ticks neither row.
        if (mDividendQueryInfo.getHASAPPLYING() == 1) {//申请中，使用申请后的类型显示
            if (Integer.valueOf("1") == mDividendQueryInfo.getDEFDIVIDENDMETHOD()) {//现金分红
                isXianjin = true;
            }
            if (Integer.valueOf("0") == mDividendQueryInfo.getDEFDIVIDENDMETHOD()) {//再投
                isHongli = true;
            }
        } else {//未在申请中，使用当前分红方式
            if (item.getDividendMethod().equals("1")) {
                isXianjin = true;
            }
            if (item.getDividendMethod().equals("0")) {
                isHongli = true;
            }
        }

        if (isXianjin) {
            check_xianjin.setVisibility(View.VISIBLE);
        } else {
            check_xianjin.setVisibility(View.INVISIBLE);
        }

        if (isHongli) {
            check_hongli.setVisibility(View.VISIBLE);
        } else {
            check_hongli.setVisibility(View.INVISIBLE);
        }

        // Tapping a row opens the confirmation for that method and leaves the sheet open until the
        // change succeeds or the user cancels.
        xianjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        hongli.setOnClickListener(new View.OnClickListener() {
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

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showDialog(final String type) {

        // Type "1" names cash dividends, and any other type names reinvestment, in the
        // confirmation text.
        String temp = "修改分红方式为\"" + ("1".equals(type) ? "现金分红" : "红利在投资") + "\"，分红方式修改确认前将不能再次修改。";
        PYAlertDialog.create(getContext(), null, temp, 18, new DialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked() {
                // Confirming sends the change; declining does nothing further.
                changeDividendMethod(type);
                return true;
            }

            @Override
            public boolean onNegativeClicked() {
                return true;
            }
        }).setPositiveText("确认修改").setNegativeText("放弃修改").setTitleVisibility(View.GONE).show();
    }

    private void changeDividendMethod(String type) {
        // Choosing the method already in the detail sends nothing, so confirming the ticked row
        // only closes the confirmation.
        if (type.equals(item.getDividendMethod())) { //不能选择相同的分红方式
            return;
        }
        String tI = item.getTransactionAccountId();
        // This local shadows the field: the detail's own account id is used unless it is null or
        // empty.
        String transactionAccountId = TextUtil.isEmptyWithNull(tI) ? this.transactionAccountId : tI;
        // On success, and only while attached, it toasts the server message, records the new
        // method in the detail, reloads everything, posts a FundTradeEvent and closes the sheet if
        // it is still showing.
        addRequest(RequestManager.get().fundDividendWay(item.getFundCode(), type, item.getBranchCode(),
                transactionAccountId,
                new BaseFragment.SimpleResponseListenerProxy<String>() {
                    @Override
                    public void onSuccess(String message) {
                        if (!isFragmentDetach()) {
                            UIHelper.toast(message);
                            item.setDividendMethod(type);
                            loadNetData();
                            EventBusUtil.post(new FundTradeEvent());
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }), true);
    }

    /**
     * Toggles the extra data section and swaps the label to match the new state.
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
     * Needs item for its navType. Shows the chart's loading state, requests trend data with the
     * fund code, 5 as the second argument, the period type and the navType, and binds the fund and
     * comparison series as a pair.
     */
    private void loadPerformanceChart(String type) {
        if (item == null) {
            return;
        }
        mChartsLayout.setStateLoading(true);
        RetrofitClient.getRestful().create(FundDetailApi.class)
                .getFundPerformanceTrendDatas(
                        String.valueOf(fundCode),
                        String.valueOf(5),
                        type,
                        Integer.valueOf(item.getNavType())
                )
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundDetailPerformanceTrendInfo>>() {
                    @Override
                    public void onNext(ObjectData<FundDetailPerformanceTrendInfo> response) {
                        if (isFragmentDetach()) {
                            return;
                        }
                        mChartsLayout.setStateLoading(false);
                        if (response.getData() != null) {
                            bindPerformanceChart(
                                    Pair.create(
                                            response.getData().getFundPerformanceList(Integer.valueOf(fundType) != 17),
                                            response.getData().getHsList(Integer.valueOf(fundType) != 17)
                                    )
                            );
                        }
                    }

                    @Override
                    public void onFailure(ApiException exception, int code, String reason) {
                        super.onFailure(exception, code, reason);
                        if (isFragmentDetach()) {
                            return;
                        }
                        // A failure only clears the loading state and leaves the previous chart
                        // data in place.
                        mChartsLayout.setStateLoading(false);
                    }

                });
    }

    private void bindPerformanceChart(Pair<List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>,
            List<FundDetailPerformanceTrendInfo.TrendInfoWrapper>> data) {
        // The fund type is passed as an int alongside the two series.
        mChartsLayout.bindPerformanceChart(data, Integer.valueOf(fundType));
    }

    /**
     * Fetches purchase and redemption points, preferring the passed account id when it is
     * non-empty, then sets chart type 0 and loads the performance chart. No failure handler is
     * overridden here, so when this request fails the chart is not loaded from bindData.
     */
    private void loadTradePoint() {
        if (item == null) {
            return;
        }
        RetrofitClient.getRestful().create(FundDetailApi.class)
                .getFundTradeList(
                        fundCode,
                        TextUtil.isEmptyWithNull(transactionAccountId)
                                ? item.getTransactionAccountId()
                                : transactionAccountId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundTradeList>>() {
                    @Override
                    public void onNext(ObjectData<FundTradeList> response) {
                        if (isFragmentDetach()) {
                            return;
                        }
                        // A response whose data is null sets no trade points but still loads the
                        // chart.
                        if (response != null) {
                            if (response.getData() != null) {
                                mChartsLayout.setTradePoints(
                                        response.getData().getPUCHASE_LIST(),
                                        response.getData().getREDEEM_LIST());
                            }
                            mChartsLayout.setChartType(0);
                            loadPerformanceChart(currentChartType);
                        }
                    }
                });
    }

    /**
     * Implemented by the host activity to show the trade list for this fund and bank card.
     */
    public interface PYHoldFundDetailFragmentListener {
        void showTradeList(String fundName, String fundCode, String bankNo);
    }
}
