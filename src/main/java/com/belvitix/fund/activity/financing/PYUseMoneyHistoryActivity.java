/*
 * Shows a refreshable list of past use-money plans, and opening a row leads to that plan's detail
 * page. initView builds the adapter, divider and layout, turns off load-more, points
 * pull-to-refresh at loadData, and starts the first load with the spinner already showing.
 * loadData requests the plan list for the fixed typeStr and hands any non-empty list to the
 * adapter. When the request completes, onLoadCompleted attaches the empty view and stops the
 * spinner. Tapping a row passes its bean to ActivityLauncher.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.adapter.UseMoneyListAdapter;
import com.belvitix.fund.model.UseMoneyPlanBean;
import com.belvitix.fund.model.UseMoneyPlanListBean;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;

import java.util.List;

/**
 * 历史用款计划页面
 */

public class PYUseMoneyHistoryActivity extends BaseActivity {

    @BindView(R.id.load_more_rv)
    LoadMoreRecycleView mLoadMoreRv;
    @BindView(android.R.id.empty)
    PYDrawableTextView mEmpty;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.refresh_layout)
    PYSwipeRefreshLayout mRefreshLayout;

    private UseMoneyListAdapter mAdapter;
    /**
     * Sent unchanged with every request; nothing in this class reassigns it.
     */
    private String typeStr = "1";

    /**
     * 启动
     */
    public static void start(Context context) {
        // Starts the page with no extras, which is why onHandleIntent has nothing to read.
        context.startActivity(new Intent(context, PYUseMoneyHistoryActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_money_history;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View view) {
        initView(view);
    }

    private void initView(View view) {
        // Row taps are routed to gotoDetail with the clicked bean.
        mAdapter=new UseMoneyListAdapter(this, mLoadMoreRv, new UseMoneyListAdapter.OnListItemClickListener() {
            @Override
            public void onItemClicked(UseMoneyPlanListBean item) {
                gotoDetail(item);
            }
        },true);

        mLoadMoreRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mLoadMoreRv.setAdapter(mAdapter);
        mLoadMoreRv.addItemDecoration(
                new LinearLayoutColorDivider(getResources(), R.color.dv_fm_investment, R.dimen.fm_investment_diver_height, LinearLayoutManager.VERTICAL));
        // Load-more is off, so each request replaces the list with one response and never pages.
        mLoadMoreRv.setLoadMoreEnable(false);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Setting the refreshing state from code does not fire the refresh listener, so the first
        // load is started by calling loadData directly.
        mRefreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getUseMoneyPlanList(typeStr)
                .compose(normalNetworkTrans()).subscribe(
                new OnResponseListener<ObjectData<UseMoneyPlanBean>>(this,false,false) {
                    @Override
                    public void onNext(ObjectData<UseMoneyPlanBean> response) {
                        // Drops the response if the activity is no longer alive, so views are not
                        // touched after it is gone.
                        if (!isActivityAlive()) return;
                        // An empty or missing list leaves the adapter's current rows unchanged, so
                        // a refresh that returns nothing does not clear rows shown earlier. A null
                        // response or null data is treated the same way.
                        if (response != null && response.getData() != null && response.getData().getList() != null && !response.getData().getList().isEmpty()) {
                            bindData(response.getData().getList());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The parent's completion handling runs before the alive check, so it
                        // happens even when the page has gone.
                        super.onComplete();
                        if (!isActivityAlive()) return;
                        // Completion runs after onNext, so the spinner stops and the empty view is
                        // set whether or not rows arrived.
                        onLoadCompleted();
                    }
                });
    }

    private void bindData(List<UseMoneyPlanListBean> dataList) {
        mAdapter.setDatas(dataList);
    }

    private void onLoadCompleted() {
        // The empty view is attached only after a load has finished, so before the first response
        // the list has no empty view to show.
        mLoadMoreRv.setEmptyView(mEmpty);
        mRefreshLayout.setRefreshing(false);
    }

    private void gotoDetail(UseMoneyPlanListBean item) {
        // Hands the clicked bean as it is to the launcher that opens the plan detail page.
        ActivityLauncher.startToUseMoneyPlanDetail(this,item);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
