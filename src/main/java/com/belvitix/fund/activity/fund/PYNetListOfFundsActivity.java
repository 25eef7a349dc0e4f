package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.FundNetValue;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.request.HttpFundHistoryNetValueRequest;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.pullrecyclerview.interfaces.OnRefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 基金净值列表: paged list of the net values of the fund passed in the intent.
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
        adapter = new InnerAdapter(getContext());
        mRvContent = findViewById(R.id.rv_content);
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
        mRvContent.manualRefresh();
    }

    private void loadData(final int page, int pageRows) {
        HashMap<String, String> params = new HashMap<>();
        params.put("FUND_CODE", fundId == null ? "" : fundId);
        params.put("PAGE_NO", String.valueOf(page));
        params.put("PAGE_SIZE", String.valueOf(pageRows));
        addRequest(new HttpFundHistoryNetValueRequest(params, new OnHttpResultHandler<ArrayList<FundNetValue>>() {
            @Override
            public void onSuccess(ArrayList<FundNetValue> data) {
                if (page <= 1) {
                    adapter.updateData(data);
                } else {
                    adapter.addMore(data);
                }
                mRvContent.setLoadMoreEnable(data);
            }

            @Override
            public void onError(int code, String message) {
                onHttpError(code, message);
            }

            @Override
            public void onFinish() {
                mRvContent.compelete();
            }
        }));
    }

    static class InnerAdapter extends BaseRecyclerViewAdapter<FundNetValue> {

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_fund_history_networth;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new InnerViewHolder(itemView, viewType);
        }

        @Override
        protected int getViewType(int position, FundNetValue item) {
            return 0;
        }

        static class InnerViewHolder extends BaseRecyclerViewHolder<FundNetValue> {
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
            public void onBindData(FundNetValue data, int position) {
                tvDate.setText(data.getNAVDATE());
                tvNetValue.setText(DecimalUtil.formatNetValue(data.getNAV()));
                tvTotalValue.setText(DecimalUtil.formatNetValue(data.getTOTALNAV()));
                tvIncreaseRate.setText(StringUtil.formatPercent(data.getINCREASEDAY(), true));
                tvIncreaseRate.setTextColor(FundUtil.getFundColor(data.getINCREASEDAY()));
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
