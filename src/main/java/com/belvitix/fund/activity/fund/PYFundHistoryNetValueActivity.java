/*
 * Loads a fund's net value history page by page from FundDetailApi and shows each day in a
 * multi-type adapter that has one type. onInitView reads the NetValueOption, sets the titles,
 * builds the adapter and the pull-to-refresh list, and starts the first load. Both refresh and
 * load-more then call loadData with the page and row count the list supplies. loadData replaces
 * the rows for the first page and appends them for later pages, and every request ends by telling
 * the list that loading is complete.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.FundHistoryNetWorthListInfo;
import com.belvitix.fund.model.FundHistoryNetWorthListInfo.Info;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundDetailApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 历史净值: paged list of a fund's unit and accumulated net values and daily change, in the
 * net-worth layout shared with the history income screen.
 */
public class PYFundHistoryNetValueActivity extends BaseActivity {

    private PYPullRecyclerView mRvContent;
    private MultiRecyclerViewAdapter<Info> adapter;

    @Override
    protected void onInitView(View root) {
        NetValueOption option = getActivityOption(NetValueOption.class);
        // A missing option closes the page before any listener is set, so no load is started.
        if (option == null) {
            finish();
            return;
        }
        setTitleText(option.funName);
        setSubTitleText(getString(R.string.fund_history_net_value_title));
        adapter = new MultiRecyclerViewAdapter<>(getContext());
        // Every row uses view type 0; InnerViewHolder's layout comes from its LayoutId annotation.
        adapter.addViewHolder(InnerViewHolder.class, 0);
        mRvContent = findViewById(R.id.rv_content);
        // Twenty rows are asked for per page; the list passes this value back as pageRows.
        mRvContent.setRequestRows(20);
        mRvContent.setAdapter(adapter);
        mRvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int page, int pageRows) {
                loadData(page, pageRows);
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int page, int pageRows) {
                loadData(page, pageRows);
            }
        });
        // The first load goes through the refresh listener, the same path as a user pull.
        mRvContent.manualRefresh();
    }

    private void loadData(final int page, int pageRows) {
        // The option is read again on each load rather than kept in a field; onInitView has
        // already closed the page when it is absent.
        NetValueOption option = getActivityOption(NetValueOption.class);
        RetrofitClient.getRestful().create(FundDetailApi.class)
                .getFundNetWorthList(option.fundCode, option.shengShidType, page, pageRows, option.navType)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundHistoryNetWorthListInfo>>(false) {
                    @Override
                    public void onNext(ObjectData<FundHistoryNetWorthListInfo> data) {
                        // A page of 1 or lower counts as a refresh and replaces the rows. A later
                        // page appends, so page 2 at 20 rows adds rows 21 to 40 after those
                        // already shown.
                        if (page <= 1) {
                            adapter.updateData(data.getData().getDatas());
                        } else {
                            adapter.addMore(data.getData().getDatas());
                        }
                        // The received page is handed to the list, which decides from it whether
                        // more can be loaded.
                        mRvContent.setLoadMoreEnable(data.getData().getDatas());
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String message) {
                        super.onFailure(e, code, message);
                        // A failed refresh empties the list instead of keeping stale rows; a
                        // failed load-more keeps what is already shown.
                        if (page <= 1) {
                            adapter.updateData(new ArrayList<Info>());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // compelete stops the list's refresh or load-more state; it runs after the
                        // base completion handling.
                        mRvContent.compelete();
                    }
                });
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_history_networth;
    }

    @LayoutId(id = R.layout.item_fund_history_networth)
    static class InnerViewHolder extends BaseMultiRecyclerViewHolder<Info> {
        private TextView tvDate;
        private TextView tvNetValue;
        private TextView tvTotalValue;
        private TextView tvIncreaseRate;

        InnerViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            tvDate = findViewById(R.id.tv_date);
            tvNetValue = findViewById(R.id.tv_net_value);
            tvTotalValue = findViewById(R.id.tv_total_value);
            tvIncreaseRate = findViewById(R.id.tv_increase_rate);
        }

        @Override
        public void onBindData(Info data, int position) {
            tvDate.setText(data.getSubDate());
            // Both net values go through formatNetValue, while the daily change is formatted with
            // formatPercent and coloured by getFundColor from the same rate.
            tvNetValue.setText(DecimalUtil.formatNetValue(data.getNetValue()));
            tvTotalValue.setText(DecimalUtil.formatNetValue(data.getAccumulativeValue()));
            tvIncreaseRate.setText(StringUtil.formatPercent(data.getIncreaseRate(), true));
            tvIncreaseRate.setTextColor(FundUtil.getFundColor(data.getIncreaseRate()));
        }
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    /**
     * Launch parameters: all four values go to getFundNetWorthList, and funName becomes the title.
     */
    public static class NetValueOption extends BaseActivityOption<NetValueOption> {
        String fundCode;
        String shengShidType;
        String funName;
        /**
         * navType is the last argument to getFundNetWorthList; an option built without setNavType
         * sends 0.
         */
        int navType;

        public NetValueOption setFundCode(String fundCode) {
            this.fundCode = fundCode;
            return this;
        }

        public NetValueOption setShengShidType(String shengShidType) {
            this.shengShidType = shengShidType;
            return this;
        }

        public NetValueOption setFunName(String funName) {
            this.funName = funName;
            return this;
        }

        public NetValueOption setNavType(int navType) {
            this.navType = navType;
            return this;
        }
    }
}
