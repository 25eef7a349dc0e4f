/*
 * Shows a list of money-use plans with a monthly total, loaded from TillPlusApi when the screen
 * opens, on pull-to-refresh, and whenever a UseMoneyListUpdateEvent arrives. Every load goes
 * through loadData. Its callbacks fill the total and the adapter in bindData, then stop the
 * spinner and attach the empty view in onLoadCompleted. The add button runs a compliance check
 * before opening the add-plan screen, list rows open plan details, and the title's right button
 * opens the plan history. A NeedShowPasswordUpgradeEvent only sets a flag, which the next onResume
 * turns into a dialog.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.adapter.UseMoneyListAdapter;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.eventbus.NeedShowPasswordUpgradeEvent;
import com.belvitix.fund.eventbus.UseMoneyListUpdateEvent;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.UseMoneyPlanBean;
import com.belvitix.fund.model.UseMoneyPlanListBean;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.widget.textview.PYTextView;

import org.greenrobot.eventbus.Subscribe;

public class PYUseMoneyPlanListActivity extends BaseActivity {
    @BindView(R.id.load_more_rv)
    LoadMoreRecycleView mLoadMoreRv;
    @BindView(R.id.refresh_layout)
    PYSwipeRefreshLayout mRefreshLayout;
    @BindView(android.R.id.empty)
    PYDrawableTextView mEmpty;
    @BindView(R.id.ll_content_lv)
    LinearLayout mLlContentLv;
    @BindView(R.id.tv_total_per_month)
    TextView mTvTotalPerMonth;

    /**
     * Built in initView; its rows are set only through bindData.
     */
    private UseMoneyListAdapter mAdapter;

    /**
     * Sent as the only argument of every list request; nothing in this class changes it.
     */
    private String typeStr = "0";
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_add)
    PYTextView mTvAdd;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.tv_total_per_month_des)
    TextView mTvTotalPerMonthDes;
    /**
     * Set by onShowPasswordUpgradeEvent and consumed in onResume, so several events before one
     * resume still produce a single dialog.
     */
    private boolean needShowPasswordUpgradeDialog;

    /**
     * Lets the layout draw under a translucent status bar instead of fitting it to the system
     * windows, with dark mode turned off.
     */
    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        config.setFitsSystemWindows(false);
        config.setTranslucentStatus(true);
        config.setDarkMode(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_money_plan_list;
    }

    @Override
    protected void onInitView(View parent) {
        initView(parent);
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, PYUseMoneyPlanListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so list-update and password events reach
        // this screen only while it exists.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe
    public void onEvent(UseMoneyListUpdateEvent event) {
        // The event can arrive while the activity is finishing, and then nothing is reloaded. The
        // spinner is started by hand because this reload does not come from a swipe.
        if(isActivityAlive()){
            mRefreshLayout.setRefreshing(true);
            loadData();
        }

    }


    @Subscribe
    public void onShowPasswordUpgradeEvent(NeedShowPasswordUpgradeEvent event) {
        this.needShowPasswordUpgradeDialog = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is shown, so coming back to the screen again does
        // not show it a second time.
        if (needShowPasswordUpgradeDialog) {
            this.needShowPasswordUpgradeDialog = false;
            PasswordUpgradePopManager.showDialog(getContext());
        }
    }

    private void initView(View parent) {
        // Row clicks go straight to gotoDetail with the clicked plan.
        mAdapter = new UseMoneyListAdapter(this, mLoadMoreRv, new UseMoneyListAdapter.OnListItemClickListener() {
            @Override
            public void onItemClicked(UseMoneyPlanListBean bean) {
                gotoDetail(bean);
            }
        }, false);


        // Returning false turns off the list's own vertical scrolling.
        mLoadMoreRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mLoadMoreRv.setAdapter(mAdapter);
        mLoadMoreRv.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color
                .dv_fm_investment, R.dimen.fm_investment_diver_height, LinearLayout.VERTICAL));

        // Load-more is off; the rows change only when a loadData response reaches bindData.
        mLoadMoreRv.setLoadMoreEnable(false);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Shows the spinner for the first load, which is started directly rather than by a swipe.
        mRefreshLayout.setRefreshing(true);

        loadData();

    }


    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Checks run with TradeType.REDEEM. Only onAllPass opens the add-plan screen, with a fixed
        // amount of 12 and buying and rate display switched off.
        FundCheckManager.with(this).addComplianceChecker(null, TradeType.REDEEM,true).startCheck(new FundCheckManager.OnCheckListener() {
            @Override
            public void onAllPass() {
                double fixAmount = 12;
                ActivityLauncher.startToUseMoneyAddPlan(PYUseMoneyPlanListActivity.this,new PYUseMoneyAddPlanActivity.FundGroupAipOption().setFixAmount(fixAmount).setAipTillPlus(true).setNeedBuy(false).setShowRate(false));
            }

            @Override
            public void onError(String message) {

            }
        });
    }


    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        ActivityLauncher.startToUseMoneyPlanHistoryList(this);
    }

    /**
     * Each call subscribes a new request, so if refreshes overlap, the response that arrives last
     * decides what is shown.
     */
    private void loadData() {

        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getUseMoneyPlanList(typeStr)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<UseMoneyPlanBean>>(PYUseMoneyPlanListActivity.this, false, false) {
                    @Override
                    public void onNext(ObjectData<UseMoneyPlanBean> objectData) {
                        // A response can arrive after the screen is gone, so each callback checks
                        // that the activity is still alive before it touches any view.
                        if(!isActivityAlive()){
                            return;
                        }
                        // A null body or null data leaves the previous total and rows in place.
                        if (objectData != null && objectData.getData() != null) {
                            bindData(objectData.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if(!isActivityAlive()){
                            return;
                        }
                        onLoadCompleted();
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String message) {
                        super.onFailure(e, code, message);
                        if(!isActivityAlive()){
                            return;
                        }
                        // On failure, the server message becomes the empty view's text and the
                        // total is reset to a formatted 0.00, while the rows already shown stay as
                        // they are.
                        mEmpty.setText(message);
                        mTvTotalPerMonth.setText(DecimalUtil.format("0.00"));
                    }
                });

    }

    private void onLoadCompleted() {
        // The empty view is attached only here, after a load has completed.
        mLoadMoreRv.setEmptyView(mEmpty);
        mRefreshLayout.setRefreshing(false);
    }

    private void bindData(UseMoneyPlanBean bean) {
        mTvTotalPerMonth.setText(DecimalUtil.format(bean.getTotalMoney()));
        mAdapter.setDatas(bean.getList());

        // An empty list gives the add bar a white background; a non-empty one gives it the
        // common_F5 color.
        if (bean.getList().isEmpty()) {
            mLlAdd.setBackgroundColor(getResources().getColor(R.color.color_white));
        } else {
            mLlAdd.setBackgroundColor(getResources().getColor(R.color.common_F5));
        }
    }


    private void gotoDetail(UseMoneyPlanListBean bean) {
       ActivityLauncher.startToUseMoneyPlanDetail(this,bean);
    }
}
