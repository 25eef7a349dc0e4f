/*
 * Shows the user's short-term financing holdings: a header with total amount, latest income and
 * the date that income was updated, above a refresh-only list of held products. The header values
 * come from a ShortFinancingManagerOption. That option is taken from the launching intent in
 * onHandleIntent or, when none was passed, built from the all-asset request.
 * mShortFinancingManagerOption is the shared state that both the asset request and the list
 * request read to redraw the header. The list request also decides whether the button leading to
 * short-term products is shown, and tapping a row opens the holding detail for that product.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.financing.PYHoldFundShortDetailActivity;
import com.belvitix.fund.model.ShortFinancingListInfo;
import com.belvitix.fund.model.UserAllFundAssetList;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.newrequest.shortfinancing.ShortFinancingListRequest;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.config.Mode;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnPullRefreshListener;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PYShortFinancingManagerActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    PYPullRecyclerView mRvList;
    @BindView(R.id.tv_go_to_buy)
    PYTextView mTvGoToBuy;
    @BindView(R.id.tv_total_amount)
    PYTextView mTvTotalAmount;
    @BindView(R.id.tv_total_income)
    PYTextView mTvTotalIncome;
    @BindView(R.id.tv_total_income_tips)
    TextView mTvTotalIncomeTips;
    /**
     * Hidden by initHeaderViewData when no income date is known; nothing in this class sets it
     * visible again.
     */
    @BindView(R.id.fl_hold_hint_text)
    FrameLayout mLlHoldInfo;
    @BindView(R.id.tv_income_update_date)
    PYTextView mTvIncomeUpdateDate;

    private InnerAdapter mShortFinancingManagerAdapter;
    /**
     * Null until an option arrives with the intent or the asset request finds SHORT_FUND data;
     * initHeaderViewData treats null as zero amounts.
     */
    private ShortFinancingManagerOption mShortFinancingManagerOption;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_manager;
    }

    @Override
    public void onHandleIntent(Intent bundle) {
        // Null when the launch carried no option, and in that case onInitView fetches the asset
        // figures itself.
        mShortFinancingManagerOption = getActivityOption(ShortFinancingManagerOption.class);
    }

    @Override
    protected void onInitView(View decorView) {
        // With no passed option, the header is filled later from the asset request; otherwise the
        // passed values are shown at once and no asset request is made.
        if (mShortFinancingManagerOption == null) {
            loadUserAllFundAssetInfo();
        } else {
            initHeaderViewData(mShortFinancingManagerOption);
        }
        setTitleText("短期理财管理");
        setTitleMode(16);
        initDetailList();
        mTvGoToBuy.setText("前往申购短期产品");
        // Kept hidden until the list request answers, which shows it when there are no rows or no
        // data.
        mTvGoToBuy.setVisibility(View.GONE);
        mTvGoToBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startToFundListActivity(getContext(), 5);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadUserAllFundAssetInfo() {
        // Both header amounts show a loading state until onNext or the list request rewrites them.
        mTvTotalAmount.setLoadingText();
        mTvTotalIncome.setLoadingText();
        RetrofitClient.defaultApi()
                .getAllUserFundAssetListInfo()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<UserAllFundAssetList>>(false) {
                    @Override
                    public void onNext(ObjectData<UserAllFundAssetList> userInfo) {
                        if (userInfo.getData() != null) {
                            UserAllFundAssetList all = userInfo.getData();
                            // When SHORT_FUND is missing the option stays null, so the header
                            // below falls back to 0.00 and hides the update hint.
                            if (all.SHORT_FUND != null) {
                                mShortFinancingManagerOption = new ShortFinancingManagerOption();
                                mShortFinancingManagerOption.setIncomeDate(all.SHORT_FUND.INCOME_DATE);
                                mShortFinancingManagerOption.setTotalAmount(all.SHORT_FUND.TOTAL_AMOUNT);
                                mShortFinancingManagerOption.setTotalIncome(all.SHORT_FUND.HOLD_INCOME);
                            }
                            initHeaderViewData(mShortFinancingManagerOption);
                        }
                    }
                });
    }

    private void initDetailList() {
        mShortFinancingManagerAdapter = new InnerAdapter(getContext());
        // In REFRESH mode a pull reloads the whole list; loadData takes no page because the list
        // request has no paging.
        mRvList.setMode(com.belvitix.ui.widget.pullrecyclerview.config.Mode.REFRESH);
        mRvList.setAdapter(mShortFinancingManagerAdapter);
        mRvList.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView content, int page, int pageSize) {
                loadData();
            }
        });
        mShortFinancingManagerAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<ShortFinancingListInfo.RowsInfo>() {
            @Override
            public void onItemClick(View itemView, int position, ShortFinancingListInfo.RowsInfo data2) {
                // A null row is skipped instead of opening the detail screen with no data.
                if (data2 == null)
                    return;
                // The detail loads by fund code and transaction account, which only start() sets.
                PYHoldFundShortDetailActivity.start(getContext(), data2.getFUNDNAME(), data2.getFUNDCODE(),
                        data2.getBANK_NAME(), data2.getBANKCARDNO(), data2.getINVESTID(),
                        data2.getTRANSID(), data2.getmSHAREREGISTERDATE());
            }
        });
        mRvList.setEmptyViewText("暂无记录");
        // Triggers the first list load through onRefreshing.
        mRvList.manualRefresh();
    }

    private void loadData() {
        new ShortFinancingListRequest().setOnResponseListener(new SimpleResponseListener<ShortFinancingListInfo>() {
            @Override
            public void onSuccess(Request request, BaseResponse<ShortFinancingListInfo> response) {
                // Each callback first checks that the activity is still alive, since the response
                // can arrive after the screen has closed, when its views must not be touched.
                if (!isActivityAlive()) {
                    return;
                }
                // A missing adapter, response or payload counts as no holdings: the buy button is
                // shown and the header is reset to zeros, overwriting any values the asset request
                // had set.
                if (mShortFinancingManagerAdapter == null || response == null || response.getData() == null) {
                    mTvGoToBuy.setVisibility(View.VISIBLE);
                    initHeaderViewData(null);
                } else {
                    // The buy button appears only for an empty row list; for example, three rows
                    // hide it and zero rows show it.
                    mTvGoToBuy.setVisibility(response.getData().getRows().size() == 0 ? View.VISIBLE : View.GONE);
                    mShortFinancingManagerAdapter.updateData(response.getData().getRows());
                    // The header is redrawn from the shared option, so whichever of the two
                    // requests finishes last decides what it shows.
                    initHeaderViewData(mShortFinancingManagerOption);
                }
            }

            @Override
            public void onError(Request request, BaseResponse<ShortFinancingListInfo> response, int errorCode, String errorMessage) {
                if (!isActivityAlive()) {
                    return;
                }
                super.onError(request, response, errorCode, errorMessage);
                // After an error the header is filled from the current option, so values the
                // asset request already set are kept.
                initHeaderViewData(mShortFinancingManagerOption);
            }

            @Override
            public void onFinish(Request request, BaseResponse<ShortFinancingListInfo> response) {
                if (!isActivityAlive()) {
                    return;
                }
                super.onFinish(request, response);
                // After the base finish handling, the list is told through compelete that the
                // request has ended.
                mRvList.compelete();
            }
        }).requestByPost();
    }

    /**
     * Turns an option into header text. A null option shows 0.00 for both amounts, and an income
     * date of 0 or below hides the update hint instead of writing a date.
     */
    private void initHeaderViewData(final ShortFinancingManagerOption data) {
        String totalAmount = data != null ? DecimalUtil.format(data.getTotalAmount()) : "0.00";
        mTvTotalAmount.setText(totalAmount);
        String totalProfit = data != null ? DecimalUtil.format(data.getTotalIncome()) : "0.00";
        mTvTotalIncome.setText(totalProfit);
        mTvTotalIncomeTips.setText("最新收益(元)");
        if (data != null && data.getIncomeDate() > 0) {
            // A positive date is formatted as month and day and placed before the fixed suffix by
            // String.format.
            String incomeTime = TimeUtil.longToTimeStr(data.getIncomeDate(), "MM月dd日");
            mTvIncomeUpdateDate.setText(String.format("%s收益已更新", incomeTime));
        } else {
            ViewUtil.setViewsVisible(View.GONE, mLlHoldInfo);
        }
    }

    /**
     * Wired to the income caption's click; it opens the total profit screen.
     */
    @OnClick(R.id.tv_total_income_tips)
    void onIncomeTipsClicked() {
        ActivityLauncher.startToTotalProfitInfo(getContext());
    }

    /**
     * Login state changes do not reload the header or the list here.
     */
    @Override
    public void onLoginSuccess(UserInfo info) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Static, so neither the adapter nor its holder keeps a reference to the activity; every row
     * uses view type 0 and the item_hold_assets_info layout.
     */
    private static class InnerAdapter extends BaseRecyclerViewAdapter<ShortFinancingListInfo.RowsInfo> {

        @Override
        protected int getViewType(final int position, ShortFinancingListInfo.RowsInfo data) {
            return 0;
        }

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_hold_assets_info;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new InnerViewHolder(convertView, viewType);
        }

        static class InnerViewHolder extends BaseRecyclerViewHolder<ShortFinancingListInfo.RowsInfo> {

            private TextView tvProductName;
            private TextView tvProductDesc;
            private PYTextView tvAmount;
            private PYTextView tvYesterdayProfit;
            private PYTextView tvTotalProfit;

            InnerViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                tvProductName = itemView.findViewById(R.id.tv_product_name);
                tvProductDesc = itemView.findViewById(R.id.tv_product_desc);
                tvAmount = itemView.findViewById(R.id.tv_amount);
                tvYesterdayProfit = itemView.findViewById(R.id.tv_yesterday_profit);
                tvTotalProfit = itemView.findViewById(R.id.tv_total_profit);
            }

            @Override
            public void onBindData(ShortFinancingListInfo.RowsInfo data, int position) {
                // The title is the fund name followed by its code in parentheses.
                tvProductName.setText(String.format("%1$s (%2$s)", data.getFUNDNAME(), data.getFUNDCODE()));
                // The second line fills the fund_buy_use_card string with the bank name and the
                // card number as formatted by BankUtil.getShowCardNum.
                tvProductDesc.setText(StringUtil.getString(R.string.fund_buy_use_card, data.getBANK_NAME(), BankUtil.getShowCardNum(data.getBANKCARDNO())));
                // The amount is formatted with DecimalUtil.format2, while the income cell below
                // uses DecimalUtil.format.
                String totalAmountStr = DecimalUtil.format2(data.getmTOTAL_AMOUNT());
                // Each cell's text is the value, a line break and a caption, and MultiSpanUtil
                // applies black colour and size 16 to the value passed through append.
                MultiSpanUtil.create(totalAmountStr + "\n" + "金额(元)")
                        .append(totalAmountStr)
                        .setTextColorFromRes(R.color.common_black)
                        .setTextSize(16)
                        .into(tvAmount);
                String yesterdayProfit = DecimalUtil.format(data.getmYEST_INCOME());
                // The caption carries the row's own INCOME_DATE as month-day, so rows can show
                // different dates.
                MultiSpanUtil.create(yesterdayProfit + "\n" + "最新收益(" + TimeUtil.longToTimeStr(data.getmINCOME_DATE(), "MM-dd") + ")")
                        .append(yesterdayProfit)
                        .setTextColorFromRes(R.color.common_black)
                        .setTextSize(16)
                        .into(tvYesterdayProfit);
                // Despite the variable name, this cell shows the row's REDEMDATE as a full date
                // with the latest-redemption caption.
                String totalProfit = TimeUtil.longToTimeStr(data.getREDEMDATE(), "yyyy-MM-dd");
                MultiSpanUtil.create(totalProfit + "\n" + "最近赎回日")
                        .append(totalProfit)
                        .setTextColorFromRes(R.color.common_black)
                        .setTextSize(16)
                        .into(tvTotalProfit);
            }
        }
    }

    /**
     * Carries the three header figures; each setter returns the same option so calls can be
     * chained.
     */
    public static class ShortFinancingManagerOption extends BaseActivityOption<ShortFinancingManagerOption> {
        /**
         * A time value passed to TimeUtil.longToTimeStr; 0 means no update date is known, and only
         * values above 0 are shown.
         */
        long incomeDate;
        double totalAmount;
        double totalIncome;

        double getTotalAmount() {
            return totalAmount;
        }

        public ShortFinancingManagerOption setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
            return this;
        }

        double getTotalIncome() {
            return totalIncome;
        }

        public ShortFinancingManagerOption setTotalIncome(double totalIncome) {
            this.totalIncome = totalIncome;
            return this;
        }

        long getIncomeDate() {
            return incomeDate;
        }

        public ShortFinancingManagerOption setIncomeDate(long incomeDate) {
            this.incomeDate = incomeDate;
            return this;
        }
    }
}
