/*
 * Lists the user's past savings plans, filled from a single network request. initView sets up the
 * list and pull-to-refresh, then starts the first load. loadData asks TillPlusApi for plans of
 * type typeStr and passes any non-empty rows to SaveMoneyListAdapter. When the request completes,
 * the spinner stops and the empty view is attached. Tapping a row opens the plan's detail screen
 * by plan id and display name.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.adapter.SaveMoneyListAdapter;
import com.belvitix.fund.model.SaveMoneyPlanBean;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.TillPlusAipPlan;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.ui.third.h5spanner.TextUtil;

import java.util.List;

/**
 * 历史省钱计划
 */

public class PYSaveMoneyHistoryActivity extends BaseActivity {

    @BindView(R.id.load_more_rv)
    LoadMoreRecycleView mLoadMoreRv;
    @BindView(android.R.id.empty)
    PYDrawableTextView mEmpty;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.refresh_layout)
    PYSwipeRefreshLayout mRefreshLayout;
    private SaveMoneyListAdapter mAdapter;
    /**
     * Plan type sent with every request; nothing in this class changes it from "1".
     */
    private String typeStr = "1";


    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_money_history;
    }

    @Override
    protected void onInitView(View contentView) {
        initView(contentView);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Opens this screen without extras, which is why onHandleIntent has nothing to read.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PYSaveMoneyHistoryActivity.class);
        context.startActivity(starter);
    }

    private void initView(View mContentView) {
        mAdapter = new SaveMoneyListAdapter(this, mLoadMoreRv, new SaveMoneyListAdapter.OnListItemClickListener() {
            @Override
            public void onItemClicked(TillPlusAipPlan aipPlanBean) {
                String planName = aipPlanBean.getPlanName();
                // The plan name wins when present; for a plan with a null or empty name and fund
                // name "Fund A", the detail screen gets "Fund A".
                String name = TextUtil.isEmptyWithNull(planName) ? aipPlanBean.getFundName() : planName;
                gotoDetail((aipPlanBean.getInvestPlanId()), name);
            }
        }, true);
        mLoadMoreRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mLoadMoreRv.setAdapter(mAdapter);
        mLoadMoreRv.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.dv_fm_investment, R.dimen.fm_investment_diver_height, RecyclerView.VERTICAL));
        // Paging is off, so the list shows only what one request returns.
        mLoadMoreRv.setLoadMoreEnable(false);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The spinner is switched on by hand because the direct loadData call below does not go
        // through the refresh listener.
        mRefreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getWalletInvestPlansNew(typeStr)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SaveMoneyPlanBean>>(this, false, false) {
                    @Override
                    public void onNext(ObjectData<SaveMoneyPlanBean> response) {
                        // The response can arrive after the activity has gone, so views are not
                        // touched in that case.
                        if (!isActivityAlive()) {
                            return;
                        }
                        // Rows reach the adapter only when the list is non-empty, so a refresh
                        // that returns zero rows leaves the previously shown rows in place.
                        if (null != response && null != response.getData().getRows() && !response.getData().getRows().isEmpty()) {
                            bindData(response.getData().getRows());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The parent handler runs first, before the activity check, so its work
                        // happens even when the activity is gone.
                        super.onComplete();
                        if (!isActivityAlive()) {
                            return;
                        }
                        onLoadCompleted();
                    }
                });
    }

    private void bindData(List<TillPlusAipPlan> rows) {
        mAdapter.setDatas(rows);
    }

    private void onLoadCompleted() {
        // The empty view is attached only here, after a request has ended, and not while the first
        // load is still running.
        mLoadMoreRv.setEmptyView(mEmpty);
        mRefreshLayout.setRefreshing(false);
    }

    private void gotoDetail(String planId, String name) {
        ActivityLauncher.startToSaveMoneyPlanDetail(this, planId, name);
    }
}
