/*
 * Shows the user's fund-portfolio holdings: a header with total amount, total income and income
 * date, a pending-trade notice, and a pull-to-refresh list that mixes two kinds of holding rows.
 * The header figures come from the launch options or, when none were passed, from an asset-info
 * request. Each refresh fires a trading-info request and two list requests. mergeData collects
 * both list responses into mDatas, keeps the portfolio-hold rows ahead of the ordinary ones, and
 * substitutes an empty placeholder when nothing came back. It hands the list to the adapter only
 * once both flags say their request has finished, and coming back to the activity repeats the
 * refresh.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.CombinationItem;
import com.belvitix.fund.model.EmptyData;
import com.belvitix.fund.model.UserAllFundAssetList;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.FGTradingInfo;
import com.belvitix.fund.model.ymmodel.YMCombinationItem;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.AllUncategorizedApis;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PYFundCombManagerActivity extends BaseActivity {
    /**
     * Header figures, read from the intent in onHandleIntent, or built from the asset-info
     * response when the intent had none.
     */
    private FundCombManagerOption mFundManagerOption;
    @BindView(R.id.rv_list) PYPullRecyclerView mRvList;
    @BindView(R.id.tv_go_to_buy) PYTextView mTvGoToBuy;
    @BindView(R.id.tv_total_amount) PYTextView mTvTotalAmount;
    @BindView(R.id.tv_total_income) PYTextView mTvTotalIncome;
    /**
     * Lives in the list header inflated by initHoldListHeader, so it is looked up by hand rather
     * than bound with the other views.
     */
    private PYTextView mTvTransactionNotification;


    @BindView(R.id.fl_hold_hint_text) FrameLayout mLlHoldInfo;

    private MultiRecyclerViewAdapter mAdapter;
    /**
     * Rows shared by both list callbacks; cleared at the start of each load and given to the
     * adapter only after both requests are done.
     */
    private List<MultiType> mDatas = new ArrayList<>();
    /**
     * Single placeholder row; mergeData checks for it by identity against this instance when
     * adding or removing it.
     */
    private EmptyData mEmptyData;

    /**
     * Completion flags for the normal-combination request and the hold-list request respectively.
     * They are reset at each load and set in both the success and failure callbacks, so a failed
     * request still lets the list finish.
     */
    private AtomicBoolean isRequestFinish = new AtomicBoolean(false);
    private AtomicBoolean isRequest2Finish = new AtomicBoolean(false);

    @BindView(R.id.tv_income_update_date) PYTextView mTvIncomeUpdateDate;
    private PYTextView mTvHintHoldDetailText;


    /**
     * Launch options carrying the header figures; each setter returns this so calls can be
     * chained, as loadUserAllFundAssetInfo does.
     */
    public static class FundCombManagerOption extends BaseActivityOption<FundCombManagerOption> {
        double totalAmount;

        long incomeDate;

        double totalIncome;

        double getTotalAmount() {
            return totalAmount;
        }

        public FundCombManagerOption setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
            return this;
        }

        long getIncomeDate() {
            return incomeDate;
        }

        public FundCombManagerOption setIncomeDate(long incomeDate) {
            this.incomeDate = incomeDate;
            return this;
        }

        double getTotalIncome() {
            return totalIncome;
        }

        public FundCombManagerOption setTotalIncome(double totalIncome) {
            this.totalIncome = totalIncome;
            return this;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_group_manager;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // 通用的获取Activity参数的方法
        mFundManagerOption = getActivityOption(FundCombManagerOption.class);
    }

    @Override
    public void onTitleRightClick() {
        // The title's right action opens the trade records, the same screen the pending-trade
        // notice opens.
        ActivityLauncher.startToTradeRecordActivity(this);
    }

    @Override
    protected void onInitView(View rootView) {
        if (mFundManagerOption != null) {
            initHeaderViewData(mFundManagerOption);
        } else {
            loadUserAllFundAssetInfo();
        }
        ViewUtil.setViewsVisible(View.GONE, mLlHoldInfo);
        mTvGoToBuy.setText(StringUtil.getString(R.string.act_fund_portfolio_go_to_buy));
        // Stays hidden until mergeData finds that only the empty placeholder is left in the list.
        mTvGoToBuy.setVisibility(View.GONE);
        mTvGoToBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startToFundGroupActivity(v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mEmptyData = new EmptyData();
        initHoldListHeader();

        // Each row holder class is registered under its own numeric key: 1 for portfolio-hold
        // rows, 0 for ordinary combinations and 2 for the placeholder.
        mAdapter = new MultiRecyclerViewAdapter(this);
        mAdapter.addViewHolder(YinMIViewHolder.class, 1);
        mAdapter.addViewHolder(NormalViewHolder.class, 0);
        mAdapter.addViewHolder(EmptyViewHolder.class, 2);//空白
        mRvList.setAdapter(mAdapter);
        // Each list arrives whole in one response, so paging is off and onLoadMore does nothing.
        mRvList.setLoadMoreEnable(false);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int rowCount, int page) {
                loadData();
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int rowCount, int page) {

            }
        });
        mRvList.setEmptyViewText("暂无记录");
        // Starts the first load; loadData runs from onRefreshing, and later refreshes come from
        // pulling the list or from onRestart.
        mRvList.manualRefresh();


    }

    /**
     * Both header views are kept in fields because loadTradingInfo and mergeData update them after
     * their responses arrive.
     */
    private void initHoldListHeader() {
        // 列表头部：显示待处理交易提示，点击后跳转到交易记录页面
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_fg_manage_hold_list_header, mRvList, false);
        mTvHintHoldDetailText = (PYTextView) headerView.findViewById(R.id.tv_hint_hold_detail_text);
        mTvTransactionNotification = (PYTextView) headerView.findViewById(R.id.tv_transaction_notification);
        // 跳转到交易记录页面
        mTvTransactionNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startToTradeRecordActivity(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRvList.addHeaderView(headerView);

    }

    /**
     * The trading notice loads on its own; only the two list requests decide when the refresh
     * ends.
     */
    private void loadData() {
        loadTradingInfo();
        loadFundCombList();
    }

    private void loadTradingInfo() {
        // 请求待处理交易提示信息
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getTradingInfo()
                .compose(this.<ObjectData<FGTradingInfo>>normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FGTradingInfo>>(false) {
                    @Override
                    public void onNext(ObjectData<FGTradingInfo> response) {
                        // A null payload leaves the notice as it was. A count of zero or less
                        // hides it, and a count of 3 is formatted into fg_wait_process_num and
                        // shown.
                        if (response.getData() != null) {
                            if (response.getData().tradingOrder.tradingNum > 0) {
                                mTvTransactionNotification.setText(StringUtil.getString(R.string.fg_wait_process_num, response.getData().tradingOrder.tradingNum));
                                mTvTransactionNotification.setVisibility(View.VISIBLE);
                            } else {
                                mTvTransactionNotification.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    private void loadFundCombList() {
        // compareAndSet(true, false) leaves an already-false flag alone, so both flags end up
        // false and mergeData waits for two fresh responses.
        isRequestFinish.compareAndSet(true, false);
        isRequest2Finish.compareAndSet(true, false);
        // Cleared before either request returns, so rows from the previous refresh never mix with
        // the new ones.
        mDatas.clear();

        // 请求普通组合列表
        RetrofitClient.getRestful().create(AllUncategorizedApis.class)
                .getNormalFundComposeList()
                .compose(this.<NetworkResultData<List<CombinationItem>>>normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<List<CombinationItem>>>(false) {
                    @Override
                    public void onNext(NetworkResultData<List<CombinationItem>> response) {
                        // The flag is set before merging, so whichever callback runs second sees
                        // both flags true and publishes the list.
                        isRequestFinish.compareAndSet(false, true);
                        // 追加到列表末尾
                        mergeData(-1, response.data);
                    }

                    @Override
                    public void onFailure(ApiException tr, int errorCode, String errorMsg) {
                        isRequestFinish.compareAndSet(false, true);
                        // A failure adds no rows but still goes through mergeData, so the
                        // placeholder and completion checks still run.
                        mergeData(-1, null);
                    }
                });
        // 请求组合持仓列表，插入到列表头部
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getFGHoldList()
                .compose(this.<ListData<YMCombinationItem>>normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<YMCombinationItem>>(false) {
                    @Override
                    public void onNext(ListData<YMCombinationItem> response) {
                        isRequest2Finish.compareAndSet(false, true);
                        // Rows go in at index 0 so hold rows stay ahead of ordinary ones whichever
                        // response arrives first; a missing payload counts as an empty list.
                        mergeData(0, response.getData() == null ? null : response.getData().getRows());
                    }

                    @Override
                    public void onFailure(ApiException tr, int errorCode, String errorMsg) {
                        isRequest2Finish.compareAndSet(false, true);
                        mergeData(0, null);
                    }
                });
    }

    /**
     * Position -1 appends and 0 inserts at the front; when mDatas is empty either position simply
     * appends. Example: the ordinary list returns nothing, giving [placeholder]; the hold list
     * then returns two rows, which are inserted at 0 to give [h1, h2, placeholder], and the
     * placeholder is dropped. If both responses are empty the list stays [placeholder].
     */
    private void mergeData(int position, List<? extends MultiType> multiTypes) {
        if (mDatas.isEmpty() || position < 0) {
            // 列表为空或未指定位置时，直接追加
            if (!ToolUtil.isListEmpty(multiTypes)) {
                mDatas.addAll(multiTypes);
            }
        } else {
            // 插入到指定位置
            if (!ToolUtil.isListEmpty(multiTypes)) {
                mDatas.addAll(position, multiTypes);
            }
        }

        if (mDatas.isEmpty()) {
            mDatas.add(mEmptyData);
        } else {
            if (!(mDatas.size() == 1 && mDatas.get(0) == mEmptyData)) {
                // 已有实际数据时移除空数据占位项
                mDatas.remove(mEmptyData);
            }
        }

        // Only the call that follows the second response passes this test; the first call just
        // stages rows in mDatas.
        if (isRequestFinish.get() && isRequest2Finish.get()) {
            // mDatas holds at least the placeholder by now, so the buy button shows exactly when
            // neither request returned a row.
            mTvGoToBuy.setVisibility(mDatas.size() == 1 && mDatas.get(0) == mEmptyData || mDatas.size() == 0 ? View.VISIBLE : View.GONE);
            mTvHintHoldDetailText.setVisibility(mDatas.size() == 0 ? View.GONE : View.VISIBLE);
            mAdapter.updateData(mDatas);
            // Ends the pull-to-refresh state once the merged list has been handed over.
            mRvList.compelete();
        }
    }

    @OnClick(R.id.tv_total_income_tips)
    void onIncomeTipsClicked() {
        ActivityLauncher.startToTotalProfitInfo(getContext());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the notice and both lists each time the activity returns to the foreground; the
        // header figures are not reloaded here.
        loadData();
    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Runs only when no options came with the intent. Both totals show loading text until the
     * response arrives and keep it if the response has no data. If FUND_GROUP is missing,
     * mFundManagerOption stays null and the header shows "0.00" for both totals.
     */
    private void loadUserAllFundAssetInfo() {
        mTvTotalAmount.setLoadingText();
        mTvTotalIncome.setLoadingText();

        RetrofitClient.defaultApi()
                .getAllUserFundAssetListInfo()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<UserAllFundAssetList>>(false) {
                    @Override
                    public void onNext(ObjectData<UserAllFundAssetList> response) {
                        if (response.getData() != null) {
                            UserAllFundAssetList fundAssetList = response.getData();
                            if (fundAssetList.FUND_GROUP != null) {
                                mFundManagerOption = new FundCombManagerOption().setIncomeDate(fundAssetList.FUND_GROUP.INCOME_DATE)
                                        .setTotalAmount(fundAssetList.FUND_GROUP.TOTAL_AMOUNT)
                                        .setTotalIncome(fundAssetList.FUND_GROUP.ADD_INCOME);
                            }
                            initHeaderViewData(mFundManagerOption);
                        }
                    }
                });
    }

    /**
     * A null option shows "0.00" for both totals and leaves the date label untouched. Otherwise
     * the amount goes through DecimalUtil.format and the income through StringUtil.formatPercent,
     * and the date is formatted as "MM月dd日" and placed before "收益已更新".
     */
    private void initHeaderViewData(FundCombManagerOption option) {
        String totalAmountStr = option == null ? "0.00" : DecimalUtil.format(option.getTotalAmount());
        mTvTotalAmount.setText(totalAmountStr);

        String totalIncomeStr = option == null ? "0.00" : StringUtil.formatPercent(option.getTotalIncome(), false);
        mTvTotalIncome.setText(totalIncomeStr);

        if (option != null) {
            String incomeUpdateDate = TimeUtil.longToTimeStr(option.getIncomeDate(), "MM月dd日");
            mTvIncomeUpdateDate.setText(String.format("%s收益已更新", incomeUpdateDate));
        }
    }

    /**
     * Placeholder row used when both lists are empty; it has no data to bind, so its only work is
     * forcing the item view visible when created.
     */
    @LayoutId(id = R.layout.widget_empty_view)
    static class EmptyViewHolder extends BaseMultiRecyclerViewHolder<EmptyData> {

        EmptyViewHolder(View itemView, int position) {
            super(itemView, position);
            itemView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBindData(EmptyData data, int position) {
        }
    }

    /**
     * Row for an item from the normal-combination request.
     */
    @LayoutId(id = R.layout.item_hold_assets_info)
    static class NormalViewHolder extends BaseMultiRecyclerViewHolder<CombinationItem> {
        private View mItemView;
        private TextView tvProductName;
        private TextView tvProductDesc;
        private PYTextView tvAmount;
        private PYTextView tvYesterdayProfit;
        private PYTextView tvTotalProfit;
        private PYTextView tvBounds;

        NormalViewHolder(View itemView, int position) {
            super(itemView, position);
            mItemView = itemView;
            tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            tvProductDesc = (TextView) itemView.findViewById(R.id.tv_product_desc);
            tvAmount = (PYTextView) itemView.findViewById(R.id.tv_amount);
            tvYesterdayProfit = (PYTextView) itemView.findViewById(R.id.tv_yesterday_profit);
            tvTotalProfit = (PYTextView) itemView.findViewById(R.id.tv_total_profit);
            tvBounds = (PYTextView) itemView.findViewById(R.id.tv_bounds);
        }

        /**
         * Each stat cell shows the value and a label on two lines, with the appended value styled
         * at size 16. The amount is black, and both profits take their color from
         * FundUtil.getFundColor applied to the value. Tapping the row opens the combination screen
         * with the bound item.
         */
        @Override
        public void onBindData(final CombinationItem data, int position) {
            tvProductName.setText(data.getCombinationName());
            tvProductDesc.setText(StringUtil.getString(R.string.fund_buy_use_card, data.getChannel(), data.getShowDepositAcct()));
            // 金额
            String amount = DecimalUtil.format(data.getCurVal());
            MultiSpanUtil.create(amount + "\n" + "金额(元)")
                    .append(amount)
                    .setTextColorFromRes(R.color.common_black)
                    .setTextSize(16)
                    .into(tvAmount);
            // 昨日收益
            String yesterdayProfit = StringUtil.formatPercent(data.getYesterdayProfit(), false);
            MultiSpanUtil.create(yesterdayProfit + "\n" + "最新收益(元)")
                    .append(yesterdayProfit)
                    .setTextColor(FundUtil.getFundColor(data.getYesterdayProfit()))
                    .setTextSize(16)
                    .into(tvYesterdayProfit);
            // 累计收益
            String totalProfit = DecimalUtil.format(data.getTotalProfit());
            MultiSpanUtil.create(totalProfit + "\n" + "累计收益(元)")
                    .append(totalProfit)
                    .setTextColor(FundUtil.getFundColor(data.getTotalProfit()))
                    .setTextSize(16)
                    .into(tvTotalProfit);

            // 是否显示分红
            tvBounds.setVisibility(data.getShowDividend() == 1 ? View.VISIBLE : View.GONE);

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startToMyFundCombActivity(getContext(), data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Row for an item from the hold-list request; compared with the ordinary row it adds an action
     * button, a status badge and a hint line.
     */
    @LayoutId(id = R.layout.item_hold_yinmi_info)
    static class YinMIViewHolder extends BaseMultiRecyclerViewHolder<YMCombinationItem> {
        private View mItemView;
        private TextView tvProductName;
        private TextView tvProductDesc;
        private PYTextView tvAmount;
        private PYTextView tvYesterdayProfit;
        private PYTextView tvTotalProfit;
        private PYTextView tvAdjustWarehouse;
        private PYTextView tvSmallWarning;
        private TextView tvProductHint;
        private PYTextView tvBounds;

        YinMIViewHolder(View itemView, int position) {
            super(itemView, position);
            mItemView = itemView;
            tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            tvProductDesc = (TextView) itemView.findViewById(R.id.tv_channel);
            tvAmount = (PYTextView) itemView.findViewById(R.id.tv_amount);
            tvYesterdayProfit = (PYTextView) itemView.findViewById(R.id.tv_yesterday_profit);
            tvTotalProfit = (PYTextView) itemView.findViewById(R.id.tv_total_profit);
            tvAdjustWarehouse = (PYTextView) itemView.findViewById(R.id.tv_adjust_warehouse);
            tvSmallWarning = (PYTextView) itemView.findViewById(R.id.tv_small_warning);
            tvProductHint = (TextView) itemView.findViewById(R.id.tv_product_hint);
            tvBounds = (PYTextView) itemView.findViewById(R.id.tv_bounds);
        }

        @Override
        public void onBindData(final YMCombinationItem data, int position) {
            tvProductName.setText(data.poName);
            // The card number goes through BankUtil.getShowCardNum before it is shown next to the
            // bank's short name.
            tvProductDesc.setText(StringUtil.getString(R.string.fund_buy_use_card, data.bankSimpleName, BankUtil.getShowCardNum(data.bankCardNo)));
            // 金额
            String amount = DecimalUtil.format(data.totalAsset);
            MultiSpanUtil.create(amount + "\n" + "金额(元)")
                    .append(amount)
                    .setTextColorFromRes(R.color.common_black)
                    .setTextSize(16)
                    .into(tvAmount);
            // 昨日收益
            String yesterdayProfit = StringUtil.formatPercent(data.previousProfit, false);
            MultiSpanUtil.create(yesterdayProfit + "\n" + "最新收益(元)")
                    .append(yesterdayProfit)
                    .setTextColor(FundUtil.getFundColor(data.previousProfit))
                    .setTextSize(16)
                    .into(tvYesterdayProfit);
            // 累计收益
            String totalProfit = StringUtil.formatPercent(data.accumulatedProfit, false);
            MultiSpanUtil.create(totalProfit + "\n" + "累计收益(元)")
                    .append(totalProfit)
                    .setTextColor(FundUtil.getFundColor(data.accumulatedProfit))
                    .setTextSize(16)
                    .into(tvTotalProfit);

            tvBounds.setVisibility(data.showDividend == 1 ? View.VISIBLE : View.GONE);

            // Every branch sets the button's visibility, the badge text and the hint, so a
            // recycled row never keeps state from an item bound to it earlier.
            if (data.canAdjust) {
                tvAdjustWarehouse.setVisibility(View.VISIBLE);
                tvAdjustWarehouse.setNormalBackgroundColor(UIHelper.getColor(R.color.common_red));
                tvAdjustWarehouse.setText("一键调仓");
                tvAdjustWarehouse.apply();

                tvSmallWarning.setNormalBackgroundColor(UIHelper.getColor(R.color.common_red));
                tvSmallWarning.setText("需调仓");
                tvSmallWarning.apply();

                tvProductHint.setText(data.adjustNote);
            } else {

                // With no pending adjustment, the button appears only when isAdditional is 1, as a
                // blue append-investment action.
                if (data.isAdditional == 1) {
                    tvAdjustWarehouse.setVisibility(View.VISIBLE);
                    tvAdjustWarehouse.setNormalBackgroundColor(UIHelper.getColor(R.color.fund_blue));
                    tvAdjustWarehouse.setText("追加投资");
                    tvAdjustWarehouse.apply();
                } else {
                    tvAdjustWarehouse.setVisibility(View.GONE);
                }

                tvSmallWarning.setNormalBackgroundColor(UIHelper.getColor(R.color.fund_group_health));
                tvSmallWarning.setText("健康");
                tvSmallWarning.apply();

                tvProductHint.setText(data.poDesc);
                tvProductHint.setText(data.investNote);
            }

            // The button's action uses the same canAdjust test as its label. A pending adjustment
            // opens the adjust confirmation with poCode and paymentMethodId; otherwise groupUrl
            // opens in the web view.
            tvAdjustWarehouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.canAdjust) {
                        ActivityLauncher.startToConfirmAjustWareHouse(v.getContext(), data.poCode, data.paymentMethodId);
                    } else {
                        PYWebViewLauncher.getRouter(v.getContext())
                                .setUrl(data.groupUrl)
                                .start();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // A tap anywhere else on the row opens this portfolio's hold detail for its payment
            // method through RnRouterMain.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RnRouterMain.pushPortfolioHoldDetail(v.getContext(), data.poCode, data.paymentMethodId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
