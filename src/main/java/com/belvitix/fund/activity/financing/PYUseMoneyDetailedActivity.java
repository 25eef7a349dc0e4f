/*
 * Shows one payout plan from its list bean and lets the user modify or stop it. start puts the
 * bean in the intent, onHandleIntent reads it back and derives mPlanId, and onInitView fills the
 * fixed fields from the bean before calling loadData. loadData sends two independent requests with
 * that id: one for the paid-out total and records, one for the payout calendar. Pull-to-refresh
 * repeats both. Stopping goes through the payment password dialog into stopPlan, while modifying
 * opens the add-plan screen in edit mode with the bean's values.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.use.PYRedeemPlanCalendarActivity;
import com.belvitix.fund.eventbus.UseMoneyListUpdateEvent;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.UseMoneyDetailBean;
import com.belvitix.fund.model.UseMoneyPlanListBean;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.RedeemPlanCalendar;
import com.belvitix.fund.model.SucceedBean;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.widget.CalendarTextView;
import com.belvitix.fund.widget.CalendarView;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import butterknife.OnClick;

import java.util.List;

/**
 * 用钱计划详情: the plan passed in the intent (amount, card, frequency, end date), the total paid
 * out and its records, and the next payout in a calendar. The plan can be modified or stopped.
 */
public class PYUseMoneyDetailedActivity extends BaseActivity {

    TextView mTvDate;
    TextView mTvMoneyCount;
    TextView mTvBankInfo;
    TextView mTvTitle;
    CalendarView mCalendar;
    CalendarTextView mTvCalendar;
    TextView mTvMoreCalendar;
    TextView mTvEnd;
    TextView mTvTotalOut;
    TextView mTvOutFrequency;
    TextView mEmpty;
    LoadMoreRecycleView mLoadMoreRv;
    LinearLayout mLlListContent;
    NestedScrollView mSvView;
    TextView mBtnStop;
    LinearLayout mLlStop;
    LinearLayout mLlModify;
    LinearLayout mLlAipBtn;
    PYSwipeRefreshLayout mRefreshLayout;

    /**
     * The plan as passed in; its fields feed the header, the calendar screen and the edit form.
     */
    private UseMoneyPlanListBean mBean;
    /**
     * REDEEM_PLAN_ID as text, the key of every request this screen sends.
     */
    private String mPlanId;

    /**
     * The bean travels as an extra under the key "bean", the same key onHandleIntent reads back as
     * Serializable.
     */
    public static void start(Context context, UseMoneyPlanListBean bean) {
        Intent intent = new Intent(context, PYUseMoneyDetailedActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        mBean = (UseMoneyPlanListBean) intent.getSerializableExtra("bean");
        // Without a bean there is no plan to show, so the screen closes at once.
        if (mBean == null) {
            finish();
            return;
        }
        mPlanId = String.valueOf(mBean.getREDEEM_PLAN_ID());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_money_detailed;
    }

    @Override
    protected void onInitView(View root) {
        setTitleText(mBean.getPLAN_NAME());
        mTvTitle.setText(mBean.getFUND_NAME());
        mTvMoneyCount.setText(DecimalUtil.format(mBean.getREDEEM_AMOUNT()));
        mTvBankInfo.setText(BankUtil.concatBankNameAndCardNew(mBean.getBANK_NAME(), mBean.getBANK_CARD_NO()));
        mTvOutFrequency.setText(YMFundUtil.getAipDate(mBean.getREDEEM_PERIODS(), mBean.getREDEEM_PERIODS_VALUE()));
        mTvDate.setText(mBean.getNEXT_REDEEM_DATE());
        mTvEnd.setText(mBean.getREDEEM_END_DATE());
        // "T" is a stopped plan (as UseMoneyListAdapter reads STATUS), which can be neither
        // modified nor stopped again.
        mLlAipBtn.setVisibility("T".equals(mBean.getSTATUS()) ? View.GONE : View.VISIBLE);
        // The list never scrolls by itself, so vertical scrolling is left to the enclosing layout.
        mLoadMoreRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // All records arrive in one detail response, so there is no further page to load.
        mLoadMoreRv.setLoadMoreEnable(false);
        // A pull reruns both requests; only the detail request turns the spinner off again.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Stopping first asks for the trade password; the stop request is sent only from the
        // dialog's callback.
        mLlStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTradePwdDlg();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The spinner is set here by hand because loadData never starts it; the detail request's
        // onComplete stops it.
        mRefreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        TillPlusApi api = RetrofitClient.getRestful().create(TillPlusApi.class);
        api.getUseMoneyPlanDetail(mPlanId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<UseMoneyDetailBean>>(this, false, false) {
                    @Override
                    public void onNext(ObjectData<UseMoneyDetailBean> data) {
                        // Responses may arrive after the screen has closed; the views are then
                        // left untouched.
                        if (!isActivityAlive()) return;
                        UseMoneyDetailBean detail = data == null ? null : data.getData();
                        // A null body or payload leaves the total and the list as they were.
                        if (detail == null) return;
                        mTvTotalOut.setText(DecimalUtil.format(detail.getTotalAmount()));
                        // Exactly one of mEmpty and mLlListContent is visible. With 0 rows the
                        // empty text shows and the list is hidden; with 3 rows a fresh adapter
                        // over those 3 replaces the old one.
                        boolean empty = ToolUtil.isListEmpty(detail.getRows());
                        mEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        mLlListContent.setVisibility(empty ? View.GONE : View.VISIBLE);
                        if (!empty) {
                            mLoadMoreRv.setAdapter(new PYSaveMoneyDetailedActivity.RecycleListAdapter(
                                    PYUseMoneyDetailedActivity.this, mLoadMoreRv, detail.getRows()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (isActivityAlive()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
        // The calendar request runs in parallel with the detail one and has no bearing on the
        // refresh spinner.
        api.queryRedeemPlanCalendar(mPlanId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<RedeemPlanCalendar>>() {
                    @Override
                    public void onNext(ListData<RedeemPlanCalendar> response) {
                        if (!isActivityAlive() || response == null || response.getData() == null) return;
                        List<RedeemPlanCalendar> rows = response.getData().getRows();
                        // With no rows the calendar keeps whatever it showed before.
                        if (ToolUtil.isListEmpty(rows)) return;
                        // The first row is the next payout: its start and confirm dates are marked.
                        RedeemPlanCalendar next = rows.get(0);
                        mTvCalendar.setText(next.getTitle());
                        mCalendar.setupDate(next.getStart_date(), next.getConfirm_date(),
                                next.getStart_title(), next.getConfirm_title());
                    }
                });
    }

    private void showTradePwdDlg() {
        PayManager.pay(this, new PayManager.PayListener() {
            @Override
            public void payListener(String deviceId, String type, String password, String payload, String device) {
                // The dialog's values are reordered into stopPlan's parameters, with the password
                // first.
                stopPlan(password, deviceId, type, payload);
            }
        });
    }

    /**
     * The API takes password, plan id, device id, verify type and pay token in that order.
     */
    private void stopPlan(String password, String deviceId, String verifyType, String payToken) {
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .stopUseMoneyPlan(password, mPlanId, deviceId, verifyType, payToken)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SucceedBean>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<SucceedBean> response) {
                        if (!isActivityAlive()) return;
                        // The server's message is shown whatever the outcome, so a failure is
                        // reported the same way as a success.
                        UIHelper.toast(response.getErrorMessage());
                        // Only a confirmed IS_SUCCESS closes the screen. Before that,
                        // UseMoneyListUpdateEvent is posted so its subscribers learn the plan
                        // changed.
                        if (response.getData() != null && response.getData().getIS_SUCCESS()) {
                            EventBusUtil.post(new UseMoneyListUpdateEvent());
                            finish();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_more_calendar, R.id.ll_modify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more_calendar:
                // The calendar screen gets the plan id and the plan name.
                PYRedeemPlanCalendarActivity.start(this, mPlanId, mBean.getPLAN_NAME());
                break;
            case R.id.ll_modify:
                // Edit mode reuses the add-plan screen: setEdit(true) with the plan id, prefilled
                // with the bean's fund, payment method, amount, name, period, send day, end date
                // and next date. REDEEM_PERIODS_VALUE goes in as a string, so 15 becomes "15".
                ActivityLauncher.startToUseMoneyAddPlan(this, new PYUseMoneyAddPlanActivity.FundGroupAipOption()
                        .setEdit(true)
                        .setPlanId(mPlanId)
                        .setPoCode(mBean.getFUND_CODE())
                        .setPoName(mBean.getFUND_NAME())
                        .setPaymentMethodId(mBean.getYM_PAYMENT_METHOD_ID())
                        .setTradeAmount(mBean.getREDEEM_AMOUNT())
                        .setPlanName(mBean.getPLAN_NAME())
                        .setRedeemPeriods(mBean.getREDEEM_PERIODS())
                        .setSendDay(String.valueOf(mBean.getREDEEM_PERIODS_VALUE()))
                        .setEndDate(mBean.getREDEEM_END_DATE())
                        .setNextTriggerDate(mBean.getNEXT_REDEEM_DATE())
                        .setAipTillPlus(true)
                        .setNeedBuy(false)
                        .setShowRate(false));
                break;
        }
        // Both branches, and any other id, reach this analytics call, once per click.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Login changes need no handling on this screen.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
