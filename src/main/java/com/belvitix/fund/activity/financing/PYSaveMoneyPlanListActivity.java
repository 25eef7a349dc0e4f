/*
 * Shows the user's wallet investment plans with a formatted monthly total, and lets them open a
 * plan's detail, open the plan history from the title's right button, or start adding a plan. All
 * data comes from one TillPlusApi request in loadData. That request runs at view setup, on
 * swipe-to-refresh and on each SaveMoneyListUpdateEvent. bindData fills the total and the adapter,
 * and onComplete stops the refresh spinner. EventBus subscriptions live from onCreate to
 * onDestroy, and a NeedShowPasswordUpgradeEvent only sets a flag; the dialog it asks for waits for
 * the next onResume.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.adapter.SaveMoneyListAdapter;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.eventbus.NeedShowPasswordUpgradeEvent;
import com.belvitix.fund.eventbus.SaveMoneyListUpdateEvent;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.SaveMoneyPlanBean;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.TillPlusAipPlan;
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
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.widget.textview.PYTextView;

import org.greenrobot.eventbus.Subscribe;

public class PYSaveMoneyPlanListActivity extends BaseActivity {

    @BindView(R.id.tv_total_per_month)
    TextView mTvTotalPerMonth;
    @BindView(R.id.load_more_rv)
    LoadMoreRecycleView mLoadMoreRv;
    @BindView(android.R.id.empty)
    PYDrawableTextView mEmpty;
    @BindView(R.id.ll_content_lv)
    LinearLayout mLlContentLv;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_add)
    PYTextView mTvAdd;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.tv_total_per_month_des)
    TextView mTvTotalPerMonthDes;
    @BindView(R.id.refresh_layout)
    PYSwipeRefreshLayout mRefreshLayout;

    /**
     * Created in initView; each successful load hands it the response's row list through bindData.
     */
    private SaveMoneyListAdapter mAdapter;
    /**
     * Sent unchanged as the only argument of getWalletInvestPlansNew; nothing in this class
     * reassigns it.
     */
    private String typeStr = "0";
    //定投列表页检查
    private boolean needShowPasswordUpgradeDialog;

    /**
     * Starts this screen with an intent that carries no extras, so onHandleIntent has nothing to
     * read.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, PYSaveMoneyPlanListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Lays the content under a translucent status bar without fitting system windows, with dark
     * mode off.
     */
    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig statusBarConfig) {
        super.onApplyStatusBarConfig(statusBarConfig);
        statusBarConfig.setFitsSystemWindows(false);
        statusBarConfig.setTranslucentStatus(true);
        statusBarConfig.setDarkMode(false);
    }

    @Override
    protected void onInitView(View rootView) {
        initView(rootView);
    }

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        // Registered here and unregistered in onDestroy, so events also arrive while the screen is
        // in the background. That is why the handlers check isActivityAlive or only set a flag.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_money_plan_list;
    }

    /**
     * Turns the spinner on by hand before reloading, because a reload started in code does not
     * come from a swipe gesture; onLoadCompleted turns it off again.
     */
    @Subscribe
    public void onEvent(SaveMoneyListUpdateEvent event) {
        if (!isActivityAlive()) {
            return;
        }
        LogHelper.trace("onEvent");
        mRefreshLayout.setRefreshing(true);
        loadData();
    }

    @Subscribe
    public void onShowPasswordUpgradeEvent(NeedShowPasswordUpgradeEvent event) {
        // Only records the request. An event received while the screen is hidden gets its dialog
        // when the user returns and onResume runs.
        this.needShowPasswordUpgradeDialog = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needShowPasswordUpgradeDialog) {
            // Clearing the flag before showing the dialog means one event yields one dialog, not
            // one per later resume.
            needShowPasswordUpgradeDialog = false;
            PasswordUpgradePopManager.showDialog(getContext());
        }
    }

    private void initView(View rootView) {
        // A click opens the plan detail titled with the plan name, or with the fund name when the
        // plan name is null or empty.
        mAdapter = new SaveMoneyListAdapter(this, mLoadMoreRv, new SaveMoneyListAdapter.OnListItemClickListener() {
            @Override
            public void onItemClicked(TillPlusAipPlan bean) {
                String name = bean.getPlanName();
                if (!TextUtil.isEmptyWithNull(name)) {
                    gotoDetail(bean.getInvestPlanId(), name);
                } else {
                    gotoDetail(bean.getInvestPlanId(), bean.getFundName());
                }
            }
        }, false);
        // This layout manager reports that it cannot scroll vertically, so the RecyclerView never
        // scrolls its rows by itself.
        mLoadMoreRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mLoadMoreRv.setAdapter(mAdapter);
        mLoadMoreRv.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.dv_fm_investment, R.dimen.fm_investment_diver_height, 1));
        // Paging is off, so each load replaces the whole list rather than appending to it.
        mLoadMoreRv.setLoadMoreEnable(false);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // First load at view setup, with the spinner shown by hand as in onEvent.
        mRefreshLayout.setRefreshing(true);
        loadData();
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Every checker is added with a null argument, and the compliance checker is set for
        // TradeType.FIXED. The add-plan screen is opened only from onAllPass, and only if the
        // activity is still alive.
        FundCheckManager.with(this)
                .addLoginChecker(null)
                .addFundOpenChecker(null)
                .addRiskTestChecker(null)
                .addRiskTestOutDateChecker(null)
                .addUserInfoUpdateChecker(null)
                .addComplianceChecker(null, TradeType.FIXED, true)
                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                    @Override
                    public void onAllPass() {
                        if (!isActivityAlive()){
                            return;
                        }
                        // The option passed sets aipTillPlus true, with needBuy and showRate both
                        // false.
                        ActivityLauncher.startToSaveMoneyAddPlan(PYSaveMoneyPlanListActivity.this,
                                new PYSaveMoneyAddPlanActivity.FundGroupAipOption().setAipTillPlus(true).setNeedBuy(false).setShowRate(false));
                    }
                });
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        // The title's right button opens the plan history list.
        ActivityLauncher.startToSaveMoneyPlanHistoryList(this);
    }


    private void loadData() {
        // Results pass through normalNetworkTrans before reaching the listener, and every callback
        // returns early once the activity is no longer alive.
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getWalletInvestPlansNew(typeStr)
                .compose(this.<ObjectData<SaveMoneyPlanBean>>normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SaveMoneyPlanBean>>(this, false, false) {
                    @Override
                    public void onNext(ObjectData<SaveMoneyPlanBean> response) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // A null response or null data leaves the previous list and total on
                        // screen.
                        if (response != null && response.getData() != null) {
                            bindData(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(ApiException exception, int type, String message) {
                        super.onFailure(exception, type, message);
                        if (!isActivityAlive()) {
                            return;
                        }
                        // On failure the message becomes the empty-view text and the total shows
                        // formatted zero; the adapter keeps its previous rows.
                        mEmpty.setText(message);
                        mTvTotalPerMonth.setText(DecimalUtil.format("0.00"));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (!isActivityAlive()) {
                            return;
                        }
                        // The spinner stops here in onComplete, after the empty view is attached.
                        onLoadCompleted();
                    }
                });
    }

    /**
     * Runs after each completed load; it attaches mEmpty as the list's empty view each time and
     * then stops the refresh spinner.
     */
    private void onLoadCompleted() {
        mLoadMoreRv.setEmptyView(mEmpty);
        mRefreshLayout.setRefreshing(false);
    }


    private void bindData(SaveMoneyPlanBean responseData) {
        mTvTotalPerMonth.setText(DecimalUtil.format(responseData.getMonthWalletInvestAmount()));
        // getRows must be non-null, because the lines below call isEmpty on it. An empty list
        // turns the add area white; otherwise it uses common_F5.
        mAdapter.setDatas(responseData.getRows());
        //适配背景颜色
        if (responseData.getRows().isEmpty()) {
            //无数据展示
            mLlAdd.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            //有数据展示
            mLlAdd.setBackgroundColor(getResources().getColor(R.color.common_F5));
        }
    }

    private void gotoDetail(String investPlanId, String planName) {
        // The detail screen gets the plan id and the title chosen in the item click handler.
        ActivityLauncher.startToSaveMoneyPlanDetail(this, investPlanId, planName);
    }
}
