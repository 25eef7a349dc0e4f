/*
 * Shows the dated net values of one fund in a pull-to-refresh list. start() puts the fund id and
 * name in the intent, and onHandleIntent reads them back. onInitView sets the titles, hides two
 * header columns, wires the adapter and triggers a first refresh. Each refresh calls loadData,
 * which posts one request for the list's page size and replaces the adapter's items with the
 * result. Load more is switched off after any success, so only that first page is ever shown.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.FundNetListInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.newrequest.HttpNetListOfFundsRequest;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 基金净值列表: the net values of the fund passed in the intent, newest first as the server
 * sends them, in the two first columns of the shared net-worth layout.
 */
public class PYNetListOfFundsActivity extends BaseActivity {
    private String fundId;
    private String fundName;
    private PYPullRecyclerView mRvContent;
    private InnerAdapter adapter;

    public static void start(Context context, String fundId, String fundName) {
        Intent intent = new Intent(context, PYNetListOfFundsActivity.class);
        intent.putExtra("fundId", fundId);
        intent.putExtra("fundName", fundName);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent it) {
        fundId = it.getStringExtra("fundId");
        fundName = it.getStringExtra("fundName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_history_networth;
    }

    @Override
    protected void onInitView(View root) {
        setTitleText(fundName);
        setSubTitleText(getString(R.string.fund_history_net_value_title));
        // The shared layout has four header columns, but each row fills only a date and a net
        // value, so the third and fourth headers are hidden.
        findViewById(R.id.tv_title_3).setVisibility(View.GONE);
        findViewById(R.id.tv_title_4).setVisibility(View.GONE);
        adapter = new InnerAdapter(getContext());
        mRvContent = findViewById(R.id.rv_content);
        mRvContent.setAdapter(adapter);
        mRvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame, RecyclerView recyclerView, int page, int pageRows) {
                // The page argument is ignored and pageRows rows are asked for from the start, so
                // every pull reloads the list rather than appending to it.
                loadData(pageRows);
            }

            @Override
            public void onLoadMore(PtrFrameLayout frame, RecyclerView recyclerView, int page, int pageRows) {
                // Load more fetches nothing and only ends the loading state.
                // setLoadMoreEnable(false) after a success also stops it from being offered.
                mRvContent.compelete();
            }
        });
        // The first load goes through the same onRefreshing path that a pull by the user would
        // take.
        mRvContent.manualRefresh();
    }

    private void loadData(int rows) {
        HttpNetListOfFundsRequest request = new HttpNetListOfFundsRequest(rows, fundId, null);
        request.setOnResponseListener(new SimpleResponseListener<FundNetListInfo>() {
            @Override
            public void onSuccess(Request request, BaseResponse<FundNetListInfo> response) {
                // A response with no data body passes null to updateData instead of failing on
                // getData().nav_list. Otherwise the nav_list items replace the rows that were
                // shown.
                adapter.updateData(response.getData() == null ? null : response.getData().nav_list);
                mRvContent.setLoadMoreEnable(false);
            }

            @Override
            public void onFinish(Request request, BaseResponse<FundNetListInfo> response) {
                // The pull indicator is ended only after the parent's own finish handling has run.
                super.onFinish(request, response);
                mRvContent.compelete();
            }
        });
        request.requestByPost(false);
    }

    /**
     * Adapter with a single row type, where each item is one date and its net value.
     */
    static class InnerAdapter extends BaseRecyclerViewAdapter<FundNetListInfo.FundNetListInfoItem> {

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_fund_net_list;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new InnerViewHolder(itemView, viewType);
        }

        @Override
        protected int getViewType(int position, FundNetListInfo.FundNetListInfoItem item) {
            // Every row uses view type 0, which matches the single layout returned by
            // getLayoutResId.
            return 0;
        }

        static class InnerViewHolder extends BaseRecyclerViewHolder<FundNetListInfo.FundNetListInfoItem> {
            private TextView tvDate;
            private TextView tvNetValue;

            InnerViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                tvDate = findViewById(R.id.tv_date);
                tvNetValue = findViewById(R.id.tv_net_value);
            }

            @Override
            public void onBindData(FundNetListInfo.FundNetListInfoItem data, int position) {
                tvDate.setText(data.nav_date);
                // The raw nav_value goes through DecimalUtil.formatNetValue, so all rows show the
                // same number format.
                tvNetValue.setText(DecimalUtil.formatNetValue(data.nav_value));
            }
        }
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }
}
