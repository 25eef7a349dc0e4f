/*
 * Shows one pull-to-refresh list that mixes two kinds of products: fund entries from a Retrofit
 * call and a paged product list from a POST request. A refresh clears the shared datas list and
 * fires both requests at once. Each completion sets its own finish flag and calls onRefreshFinish,
 * which hands datas to the adapter only once both flags are true. Pages after the first go
 * straight into the adapter. Tapping a row opens a detail screen, while the invest button first
 * runs a chain of account checks.
 */
package com.belvitix.fund.activity.brokerage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.fund.PYFundDetailActivity;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.model.BrokerageProduct;
import com.belvitix.fund.model.ChangJiangBrokerageListInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.newrequest.brokerage.BrokerageProductListRequest;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.widget.popup.PopupConfirmationLetter;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.net.base.BaseResponse;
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
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PYBrokerageListActivity extends BaseActivity {
    @BindView(R.id.rv_content) PYPullRecyclerView mRecyclerView;

    /**
     * Buffer that both requests fill during a refresh; the adapter only sees it when
     * onRefreshFinish calls updateData.
     */
    private List<MultiType> datas;
    private MultiRecyclerViewAdapter mAdapter;
    /**
     * Finish flags for the two parallel requests, reset at the start of every refresh.
     */
    private boolean queryChangjiangFinish;
    private boolean queryBrokerageFinish;
    /**
     * Keeps the confirmation popup to the first completed load of this activity instance; later
     * refreshes skip it.
     */
    private boolean hasShowDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PYBrokerageListActivity.class));
    }

    @Override
    protected void onInitView(View rootView) {
        datas = new ArrayList<>();
        mAdapter = new MultiRecyclerViewAdapter(getContext());
        mAdapter.addViewHolder(ChangJiangViewHolder.class, 1)
                .addViewHolder(BrokerageViewHolder.class, 2);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout view, RecyclerView recyclerView, int pageIndex, int pageSize) {
                // Reset before querying, or a true left over from the last refresh would let
                // onRefreshFinish publish a half-filled list as soon as the first request ends.
                queryChangjiangFinish = false;
                queryBrokerageFinish = false;
                queryAllData();
            }

            @Override
            public void onLoadMore(PtrFrameLayout view, RecyclerView recyclerView, int pageIndex, int pageSize) {
                // Only the product list is paged; load-more never refetches the fund entries.
                queryBrokerage(pageIndex);
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                if (data instanceof ChangJiangBrokerageListInfo) {
                    ChangJiangBrokerageListInfo info = (ChangJiangBrokerageListInfo) data;
                    ActivityLauncher.startToFundDetailActivity(getContext(),
                            new PYFundDetailActivity.FundDetailOption().setFundCode(info.getFUND_CODE()));
                } else if (data instanceof BrokerageProduct) {
                    BrokerageProduct brokerageData = (BrokerageProduct) data;
                    ActivityLauncher.startToBrokerageDetailActivity(getContext(),
                            brokerageData.getPRODUCT_ID(),
                            brokerageData.getPRODUCT_PUBLISH_ID());
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first load from code; the flags and queries are driven from onRefreshing.
        mRecyclerView.manualRefresh();
    }

    private void queryAllData() {
        // Cleared once here so both requests add into an empty list; the brokerage query below
        // must not clear it.
        this.datas.clear();

        RetrofitClient.getRestful().create(FundApis.class)
                .getChangJiangBrokerageList()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<List<ChangJiangBrokerageListInfo>>>() {
                    @Override
                    public void onNext(ObjectData<List<ChangJiangBrokerageListInfo>> response) {
                        // The two requests may finish in either order. If the product page landed
                        // first, fund entries are inserted at index 0 so they still lead the list.
                        // For example, with 10 products already in datas, 3 fund entries take
                        // positions 0 to 2 and the products move to 3 to 12.
                        if (!ToolUtil.isListEmpty(datas)) {
                            datas.addAll(0, response.getData());
                        } else {
                            datas.addAll(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The flag is set in onComplete rather than onNext, so it marks the end of
                        // the stream, not just the arrival of data.
                        queryChangjiangFinish = true;
                        onRefreshFinish();
                    }
                });
        // Page 1 of products is requested in parallel with the fund list above.
        queryBrokerage(1);
    }

    private void queryBrokerage(final int pageNo) {
        // Requests pages of 10 items.
        BrokerageProductListRequest request = new BrokerageProductListRequest(pageNo, 10);
        request.setOnResponseListener(new SimpleResponseListener<BrokerageProduct>() {
            @Override
            public void onSuccess(Request request, BaseResponse<BrokerageProduct> response) {
                // The activity may be gone when the response arrives; touching datas or the
                // adapter then is skipped.
                if (!isActivityAlive()) {
                    return;
                }
                // Page 1 is part of a refresh, so it goes into datas to be merged with the fund
                // entries. Later pages are appended directly to the adapter.
                if (pageNo < 2) {
                    datas.addAll(response.getArrayData());
                } else {
                    mAdapter.addMore(response.getArrayData());
                }
            }

            @Override
            public void onFinish(Request request, BaseResponse<BrokerageProduct> response) {
                if (!isActivityAlive()) {
                    return;
                }
                // On a load-more the fund flag is still true from the last refresh, so this call
                // runs onRefreshFinish in full again, including updateData with datas and
                // compelete.
                queryBrokerageFinish = true;
                onRefreshFinish();
            }
        });
        request.requestByPost();
    }

    private void onRefreshFinish() {
        // Returns until both requests have reported; whichever finishes second publishes the data.
        if (!queryBrokerageFinish || !queryChangjiangFinish) {
            return;
        }

        // The flag is set before showing, so a second completion never opens another popup.
        // Cancelling the popup closes this screen.
        if (!this.hasShowDialog) {
            this.hasShowDialog = true;
            new PopupConfirmationLetter(getContext())
                    .setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PYBrokerageListActivity.this.finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).showPopupWindow();
        }

        // The whole merged list is pushed, then compelete ends the refresh or load-more indicator.
        mAdapter.updateData(datas);
        mRecyclerView.compelete();
    }

    /**
     * Binds one product row: name, performance benchmark, minimum amount, lock-up period, risk
     * level and an invest button whose look depends on the product's buy state.
     */
    @LayoutId(id = R.layout.layout_brokerage_item)
    class BrokerageViewHolder extends BaseMultiRecyclerViewHolder<BrokerageProduct> {
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvRateOfYieldDesc = findViewById(R.id.tv_rate_of_yield_desc);
        PYTextView tvRateOfYield = findViewById(R.id.tv_rate_of_yield);
        PYTextView tvMin = findViewById(R.id.tv_min);
        PYTextView tvCloseDate = findViewById(R.id.tv_close_date);
        PYTextView tvRisk = findViewById(R.id.tv_risk);
        LinearLayout llInfo = findViewById(R.id.ll_info);
        PYButton btnInvest = findViewById(R.id.btn_invest);

        BrokerageViewHolder(View rootView, int viewType) {
            super(rootView, viewType);
        }

        @Override
        public void onBindData(final BrokerageProduct data, int position) {
            tvName.setText(data.getPRODUCT_NAME());
            // The button is enabled when subscription is supported or isbuy is 1. For isbuy 2 it
            // stays disabled but is styled to show the opening date.
            boolean enable = data.getIsbuy() == 1 || data.isSupportSubscribe();
            btnInvest.setEnabled(enable);
            // 绩效基准
            tvRateOfYieldDesc.setText(R.string.brokerage_buy_performance_base);

            // Subscription support overrides the isbuy switch below.
            if (data.isSupportSubscribe()) {
                btnInvest.setText(R.string.invest_subscribe);
                btnInvest.setTextColor(UIHelper.getColor(R.color.color_white));
                btnInvest.setNormalBackgroundColor(UIHelper.getColor(R.color.fund_blue));
                btnInvest.setDisableBackgroundColor(UIHelper.getColor(R.color.color_gray));
                btnInvest.setStrokeMode(false);
                btnInvest.apply();
            } else {
                // isbuy 1 means buy now. isbuy 2 shows the opening date in outlined blue, using
                // the disabled colours because the button is off. Any other value shows the
                // sold-out label on a grey pressed background.
                switch (data.getIsbuy()) {
                    case 1:
                        btnInvest.setText(R.string.invest_immediately);
                        btnInvest.setTextColor(UIHelper.getColor(R.color.color_white));
                        btnInvest.setPressedBackgroundColor(UIHelper.getColor(R.color.fund_blue));
                        btnInvest.setStrokeMode(false);
                        btnInvest.apply();
                        break;
                    case 2:
                        // 开放申购
                        btnInvest.setText(StringUtil.getString(R.string.invest_opening, data.getPRODUCT_BUY_DATE_MIN()));
                        btnInvest.setStrokeMode(true);
                        btnInvest.setDisableBackgroundColor(UIHelper.getColor(R.color.fund_blue));
                        btnInvest.setDisableTextColor(UIHelper.getColor(R.color.fund_blue));
                        btnInvest.apply();
                        break;
                    default:
                        btnInvest.setText(R.string.brokerage_product_sold);
                        btnInvest.setTextColor(UIHelper.getColor(R.color.color_white));
                        btnInvest.setStrokeMode(false);
                        btnInvest.setPressedBackgroundColor(UIHelper.getColor(R.color.color_gray));
                        btnInvest.apply();
                        break;
                }
            }
            // 绩效基准
            String rate = DecimalUtil.format(data.getAPPLY_INTEREST()) + "%";
            MultiSpanUtil.create(rate)
                    .append("%").setTextSize(18)
                    .append(rate).setTextColor(FundUtil.getFundColor(data.getAPPLY_INTEREST()))
                    .into(tvRateOfYield);
            // The minimum investment is formatted by BankUtil.formatMoney and inserted into the
            // psjh_qtje_full string.
            tvMin.setText(StringUtil.getString(R.string.psjh_qtje_full, BankUtil.formatMoney(data.getINVEST_START())));
            // 封闭期
            if (data.getPRODUCT_TERM() > 0) {
                ViewUtil.setViewsVisible(View.VISIBLE, tvCloseDate);
                tvCloseDate.setText(String.format(Locale.getDefault(), "封闭期%d天", data.getPRODUCT_TERM()));
            } else {
                ViewUtil.setViewsVisible(View.GONE, tvCloseDate);
            }
            // 风险等级
            tvRisk.setText(data.getRISK_TYPE_NAME());
            // 立即投资
            btnInvest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toInvest(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Binds a fund entry into the same item layout. It shows the return since inception with its
     * update date, the minimum first purchase and risk name, and has no lock-up period.
     */
    @LayoutId(id = R.layout.layout_brokerage_item)
    class ChangJiangViewHolder extends BaseMultiRecyclerViewHolder<ChangJiangBrokerageListInfo> {
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvRateOfYieldDesc = findViewById(R.id.tv_rate_of_yield_desc);
        PYTextView tvRateOfYield = findViewById(R.id.tv_rate_of_yield);
        PYTextView tvMin = findViewById(R.id.tv_min);
        PYTextView tvCloseDate = findViewById(R.id.tv_close_date);
        PYTextView tvRisk = findViewById(R.id.tv_risk);
        LinearLayout llInfo = findViewById(R.id.ll_info);
        PYButton btnInvest = findViewById(R.id.btn_invest);

        ChangJiangViewHolder(View rootView, int viewType) {
            super(rootView, viewType);
        }

        @Override
        public void onBindData(final ChangJiangBrokerageListInfo data, int position) {
            tvName.setText(data.getFUND_NAME());
            btnInvest.setEnabled(true);
            // 成立以来
            tvRateOfYieldDesc.setText(String.format(Locale.getDefault(), "成立以来(%1$s更新)",
                    TimeUtil.transferDateFromate(data.getInput_date(), "MM-dd")));
            // 收益率
            String rate = DecimalUtil.format(data.getRatioall()) + "%";
            MultiSpanUtil.create(rate)
                    .append("%").setTextSize(18)
                    .append(rate).setTextColor(FundUtil.getFundColor(data.getRatioall()))
                    .into(tvRateOfYield);
            tvMin.setText(StringUtil.getString(R.string.psjh_qtje_full, BankUtil.formatMoney(data.getFIRST_PER_MIN())));
            // 不显示封闭期
            ViewUtil.setViewsVisible(View.GONE, tvCloseDate);
            // 风险等级
            tvRisk.setText(data.getRISK_NAME());
            // 立即投资
            if (data.canBuy()) {
                btnInvest.setEnabled(true);
                btnInvest.setText("立即申购");
                btnInvest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toInvest(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // The listener is cleared so a recycled row cannot keep a click handler bound to
                // another entry.
                btnInvest.setOnClickListener(null);
                btnInvest.setEnabled(false);
                btnInvest.setText("暂未开放");
            }
        }
    }

    /**
     * Runs the login, account-opening, user-info-update, risk-test and risk-test-expiry checks
     * through FundCheckManager. The fund detail screen opens only from onAllPass.
     */
    private void toInvest(final ChangJiangBrokerageListInfo data) {
        if (datas == null) {
            return;
        }

        FundCheckManager.with(this)
                .addLoginChecker(null)
                .addFundOpenChecker(null)
                .addUserInfoUpdateChecker(null)
                .addRiskTestChecker(null)
                .addRiskTestOutDateChecker(null)
                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                    @Override
                    public void onAllPass() {
                        ActivityLauncher.startToFundDetailActivity(getContext(), new PYFundDetailActivity.FundDetailOption()
                                .setFundCode(data.getFUND_CODE()));
                    }
                });
    }

    /**
     * Runs the same five checks, with user-info-update last, and opens the brokerage detail screen
     * for this product's ID and publish ID only when all pass. A null product does nothing.
     */
    private void toInvest(final BrokerageProduct data) {
        if (data == null) {
            return;
        }

        FundCheckManager.with(this)
                .addLoginChecker(null)
                .addFundOpenChecker(null)
                .addRiskTestChecker(null)
                .addRiskTestOutDateChecker(null)
                .addUserInfoUpdateChecker(null)
                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                    @Override
                    public void onAllPass() {
                        ActivityLauncher.startToBrokerageDetailActivity(getContext(),
                                data.getPRODUCT_ID(), data.getPRODUCT_PUBLISH_ID());
                    }
                });
    }

    /**
     * start passes no extras, so there is nothing to read from the intent.
     */
    @Override
    public void onHandleIntent(Intent intent) {

    }

    /**
     * Login state changes do not affect this list, so both callbacks are empty.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * The root layout must contain rv_content, which the view binding looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_brokerage_list;
    }
}
