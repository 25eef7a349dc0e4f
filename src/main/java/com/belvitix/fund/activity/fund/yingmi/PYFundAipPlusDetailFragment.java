/*
 * Shows one investment plan. About 300 ms after the view is set up, it fetches the plan by planId
 * and fills in the summary texts, the card line and the pause or resume state. It also lists the
 * plan's records in a list that does not scroll. The fetched plan is kept in detail, which the
 * modify click needs before it can open the edit screen. Stopping first goes through PayManager
 * and then sends the terminate request, and a successful response posts FundAipModifyEvent. This
 * fragment subscribes to that event and reloads, so a stop, or any other sender of the event,
 * refreshes the page.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.fund.till.TradeDetailActivity;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.tillplusmodel.FundAipPlusDetailInfo;
import com.belvitix.fund.model.tillplusmodel.TerminateWalletInvestPlan;
import com.belvitix.fund.model.tillplusmodel.TillPlusRecordTradeInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.UIHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 定投计划详情
 */

public class PYFundAipPlusDetailFragment extends BaseFundFragment {

    @BindView(R.id.tv_total_aip)
    TextView tvTotalAip;
    @BindView(R.id.tv_invest_aip)
    TextView tvInvestAip;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_next_date)
    TextView tvNextDate;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.list_view)
    LoadMoreRecycleView listView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_stop)
    TextView btnStop;
    @BindView(R.id.btn_pause)
    TextView btnPause;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.ll_aip_btn)
    LinearLayout llAipBtn;
    @BindView(R.id.ll_aip_record)
    LinearLayout llAipRecord;

    /**
     * Read from the "InvestPlanId" argument in onAttach; it stays null if the fragment was created
     * without arguments.
     */
    private String planId;

    /**
     * Null until the first successful load. onClick skips the edit screen while it is null, and
     * bindData replaces it on each reload.
     */
    private FundAipPlusDetailInfo detail;

    /**
     * Stores the id under "InvestPlanId", the key onAttach reads back.
     */
    public static PYFundAipPlusDetailFragment newInstance(String investPlanId) {
        PYFundAipPlusDetailFragment fragment = new PYFundAipPlusDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("InvestPlanId", investPlanId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_aip_plus_detail;
    }

    /**
     * The generated binding wires the ll_modify click here. The analytics call runs whether or not
     * detail has loaded.
     */
    @OnClick({R.id.ll_modify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_modify:
                if (detail != null) {
                    gotoEditAipPlan();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            planId = getArguments().getString("InvestPlanId");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onGetArguments(Bundle bundle) {

    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected String getPageName() {
        return "定投计划详情";
    }

    @Override
    protected void initViews() {
        // The first load is posted 300 ms after view setup instead of running at once. If the
        // fragment has detached by the time the response arrives, onNext drops it.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 300);
        // Registered here and unregistered in onDestroy, so every FundAipModifyEvent posted in
        // between triggers a reload, including the one this fragment posts after a stop.
        EventBusUtil.register(this);

        // The stop button's click goes through ShakeClickUtils, and each click it passes on opens
        // the trade password flow.
        ShakeClickUtils.onClick(findViewById(R.id.ll_stop), new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View v) {
                showTradePwdDlg();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Reloads the plan on any FundAipModifyEvent, including the one stopAipPlan posts after a
     * successful terminate.
     */
    @Subscribe
    public void onEvent(FundAipModifyEvent event) {
        loadData();
    }

    @Override
    protected void loadNetData() {

    }

    /**
     * Also stores the plan in detail for later clicks. The card line shows only the last four
     * characters of bankCardNo, so "6222021234567890" becomes "7890". An empty or null number goes
     * into the string unchanged.
     */
    private void bindData(FundAipPlusDetailInfo detail) {
        this.detail = detail;
        setTitleText(detail.fundName);
        String bankNo = detail.bankCardNo;
        if (!TextUtils.isEmpty(bankNo)) {
            bankNo = bankNo.substring(bankNo.length() - 4);
        }
        String s = getString(R.string.ym_fund_aip_detail_card, detail.bankName, bankNo);
        tvCard.setText(Html.fromHtml(s));
        s = getString(R.string.ym_fund_aip_detail_sign_date, detail.tradeAmount);
        tvDate.setText(Html.fromHtml(s));
        s = getString(R.string.ym_fund_aip_detail_pay_date,
                YMFundUtil.getAipDate(getLifecycleActivity(),
                        detail.interval, detail.intervalTimeUnit, detail.sendDay),
                detail.nextTriggerDate);
        tvNextDate.setText(Html.fromHtml(s));

        // isNormal and isStop are checked separately. A plan that is not normal shows the resume
        // label and icon, and a stopped plan also hides the whole button row llAipBtn.
        if (detail.isNormal()) {
            btnPause.setText(getString(R.string.pause));
            ivPause.setImageResource(R.mipmap.ic_pause);
        } else {
            btnPause.setText(getString(R.string.resume));
            ivPause.setImageResource(R.mipmap.ic_open);
        }

        if (detail.isStop()) {
            llAipBtn.setVisibility(View.GONE);
        } else {
            llAipBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title bar's right button opens ActivityLauncher's cash manage screen, passing 1.
     */
    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        gotoDetail();
    }

    /**
     * Each call fetches the plan again and rebuilds the record list, with the loading dialog
     * handler given to the listener. tvEmpty becomes the list's empty view only when the request
     * completes.
     */
    private void loadData() {
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getSingleWalletInvestPlan(planId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundAipPlusDetailInfo>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<FundAipPlusDetailInfo> result) {
                        if (isFragmentDetach()) {
                            return;
                        }
                        onLoadData(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        listView.setEmptyView(tvEmpty);
                    }

                });
    }

    /**
     * A null response or null data leaves the page as it was.
     */
    private void onLoadData(ObjectData<FundAipPlusDetailInfo> result) {
        if (result == null || result.getData() == null) {
            return;
        }

        FundAipPlusDetailInfo plan = result.getData();
        bindData(plan);

        String s = getString(R.string.ym_fund_aip_total, DecimalUtil.format(plan.totalAmount));

        tvTotalAip.setText(Html.fromHtml(s));
        s = getString(R.string.ym_fund_aip_invest, plan.investCount);
        tvInvestAip.setText(Html.fromHtml(s));


        // Every load creates a new adapter and layout manager, so a reload after
        // FundAipModifyEvent shows the refreshed record list.
        RecycleListAdapter adapter = new RecycleListAdapter(getLifecycleActivity(), listView,
                plan.fixInvestList);

        // Vertical scrolling is turned off in the layout manager and load-more is disabled, so the
        // list shows only the records from this one response.
        listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        listView.setLoadMoreEnable(false);
        listView.setAdapter(adapter);

        // The record section becomes visible only after a plan has loaded.
        llAipRecord.setVisibility(View.VISIBLE);
    }

    /**
     * PayManager collects the password. Its callback hands values on to stopAipPlan, which sends
     * the terminate request for planId.
     */
    private void showTradePwdDlg() {
        PayManager.pay(getLifecycleActivity(), new PayManager.PayListener() {
            @Override
            public void payListener(String key, String payPwd, String wtType,
                                    String appChannel, String bankID) {
                stopAipPlan(key, wtType, appChannel);
            }
        });
    }

    /**
     * If the fragment has detached, the response is ignored. Otherwise it shows the server's
     * message as a toast, posts FundAipModifyEvent (which makes onEvent reload this page) and then
     * asks PasswordUpgradePopManager to show its dialog.
     */
    private void stopAipPlan(String key, String payPwd, String wtType) {
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .terminateWalletInvestPlan(planId, payPwd, key, wtType)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<TerminateWalletInvestPlan>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<TerminateWalletInvestPlan> result) {
                        if (isFragmentDetach()) {
                            return;
                        }
                        UIHelper.toast(result.getErrorMessage());
                        EventBusUtil.post(new FundAipModifyEvent());
                        PasswordUpgradePopManager.showDialog(getContext());
                    }
                });
    }


    private void gotoDetail() {
        ActivityLauncher.startToCashManageActivity(getContext(), 1);
    }

    /**
     * Called only once detail is non-null. It opens the edit flow in edit mode with buying off and
     * an increase amount of 0. It copies the fund code and name, amounts, payment method and
     * schedule (interval, unit, send day) from detail, and passes planId.
     */
    private void gotoEditAipPlan() {
        ActivityLauncher.startToGroupAipActivity(getContext(), new PYYMFundAipActivity.FundGroupAipOption()
                .setPoCode(detail.fundCode)
                .setPoName(detail.fundName)
                .setFixAmount(detail.fixInvestAmount)
                .setNeedBuy(false)
                .setAipTillPlus(true)
                .setIncreasAmount(0d)
                .setShowRate(false)
                .setEdit(true)
                .setPlanId(planId)
                .setPaymentMethodId(detail.paymentMethodId)
                .setInterval(detail.interval)
                .setIntervalTimeUnit(detail.intervalTimeUnit)
                .setSendDay(detail.sendDay)
                .setTradeAmount(detail.tradeAmount)
        );
    }

    /**
     * Adapter over the record list it is given, kept by reference rather than copied. Each row
     * inflates layout_ym_fund_aip_record.
     */
    static class RecycleListAdapter extends LoadMoreAdapter {

        private final LayoutInflater mLayoutInflater;
        private final List<TillPlusRecordTradeInfo.InnerData> items;

        RecycleListAdapter(Context context, LoadMoreRecycleView loadMoreRecycleView,
                           List<TillPlusRecordTradeInfo.InnerData> data) {
            super(loadMoreRecycleView);
            mLayoutInflater = LayoutInflater.from(context);
            items = data;
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_ym_fund_aip_record, parent, false));
        }

        /**
         * Each row shows the order date as yyyy-MM-dd, the trade amount through the money_yuan
         * string and a status text from YMFundUtil. Clicking a row opens the trade detail screen
         * for that record.
         */
        @Override
        public void onBindListViewHolder(DefaultHolder holder, int position) {
            final ListViewHolder dealHolder = ((ListViewHolder) holder);
            final TillPlusRecordTradeInfo.InnerData item = items.get(position);
            final Context context = mLayoutInflater.getContext();
            dealHolder.tvDate.setText(TimeUtil.longToTimeStr(item.getOrderCreatedOn(), "yyyy-MM-dd"));
            String s = context.getString(R.string.money_yuan,
                    DecimalUtil.format(item.getTradeAmount()));
            dealHolder.tvAmount.setText(s);

            dealHolder.tvState.setText(YMFundUtil.getQGPlusInvestStatus(context, item.getConfirmStatus()));

            dealHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.startToTradeDetailActivity(mLayoutInflater.getContext(),
                            new TradeDetailActivity.Option()
                                    .setInnerData(item)
                    );
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getAdapterItemCount() {
            return items.size();
        }

        public class ListViewHolder extends DefaultHolder {
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_amount)
            TextView tvAmount;
            @BindView(R.id.tv_state)
            TextView tvState;

            /**
             * ButterKnife.bind runs the generated ListViewHolder binding, which fills the three
             * text views.
             */
            ListViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
