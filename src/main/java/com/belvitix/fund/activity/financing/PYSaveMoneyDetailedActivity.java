/*
 * Shows a single savings plan. The plan id and display name come from the launching Intent. The
 * screen fetches the plan from TillPlusApi, fills summary text and a list of investment records,
 * and switches between the content layout and an empty/error view. A pull-to-refresh or a
 * FundAipModifyEvent loads the data again. Stopping the plan first collects the trade password
 * through PayManager, then calls terminate and posts SaveMoneyListUpdateEvent, which this same
 * activity receives and finishes on. Editing first passes a compliance check, then opens the
 * add-plan screen in edit mode, prefilled from the last loaded detail.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.fund.till.TradeDetailActivity;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.eventbus.NeedShowPasswordUpgradeEvent;
import com.belvitix.fund.eventbus.SaveMoneyListUpdateEvent;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.FundAipPlusDetailInfo;
import com.belvitix.fund.model.tillplusmodel.TerminateWalletInvestPlan;
import com.belvitix.fund.model.tillplusmodel.TillPlusRecordTradeInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 存钱宝详情
 */
public class PYSaveMoneyDetailedActivity extends BaseActivity {


    @BindView(R.id.tv_total_aip)
    TextView tvTotalAip;
    @BindView(R.id.tv_invest_aip)
    TextView tvInvestAip;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_next_date)
    TextView tvNextDate;
    @BindView(R.id.list_view)
    LoadMoreRecycleView listView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(android.R.id.empty)
    PYDrawableTextView mEmpty;
    @BindView(R.id.tv_empty)
    PYDrawableTextView tvEmpty;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.btn_stop)
    TextView btnStop;
    @BindView(R.id.ll_aip_btn)
    LinearLayout llAipBtn;
    @BindView(R.id.ll_aip_record)
    LinearLayout llAipRecord;
    @BindView(R.id.ll_content)
    LinearLayout mLayoutContent;
    /**
     * Read from the Intent and sent unchanged to both the fetch call and the terminate call.
     */
    private String planId;
    /**
     * Stays null until a load returns data; showLoading and the edit click both test it.
     */
    private FundAipPlusDetailInfo detail;
    private String mPlanName;


    /**
     * The extra keys here must match the ones read in onHandleIntent.
     */
    public static void start(Context context, String planId, String planName) {
        Intent intent = new Intent(context, PYSaveMoneyDetailedActivity.class);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("PLAN_NAME", planName);
        context.startActivity(intent);
    }


    @OnClick(R.id.ll_modify)
    public void onClick(View view) {
        // Only ll_modify is bound to this handler, but the id check keeps other views from
        // starting the compliance flow if they are ever bound here.
        if (view.getId() == R.id.ll_modify) {
            FundCheckManager.with(this)
                    .addComplianceChecker(null, TradeType.EDIT_FIXED, true)
                    .startCheck(new FundCheckManager.OnCheckListener() {
                        @Override
                        public void onAllPass() {
                            // If no load has succeeded yet, passing the checks does nothing,
                            // because gotoEditAipPlan reads fields from detail.
                            if (detail != null) {
                                gotoEditAipPlan();
                            }
                        }

                        @Override
                        public void onError(String s) {

                        }
                    });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showTradePwdDlg() {
        // Of the values PayManager hands back, only the password, the message token and the
        // verification code are used; payMethodID and fundName are ignored.
        PayManager.pay(this, new PayManager.PayListener() {
            @Override
            public void payListener(String pwd, String payMethodID, String messageToken, String verificationCode, String fundName) {
                stopAipPlan(pwd, messageToken, verificationCode);
            }
        });
    }


    private void stopAipPlan(String PayPwd, String messageToken, String checkSmsCode) {
        // The API takes its arguments in the order planId, messageToken, password, SMS code, which
        // differs from this method's parameter order.
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .terminateWalletInvestPlan(planId, messageToken, PayPwd, checkSmsCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<TerminateWalletInvestPlan>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<TerminateWalletInvestPlan> response) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // The server message is shown whatever it says. The success event then
                        // reaches onEnventToList, which closes this screen, and presumably
                        // refreshes any plan list that is listening for it.
                        String msg = response.getErrorMessage();
                        UIHelper.toast(msg);
                        EventBusUtil.post(new SaveMoneyListUpdateEvent());
                        EventBusUtil.post(new NeedShowPasswordUpgradeEvent());
                    }
                });
    }

    private void loadData() {
        // On the first load this hides the content; on later loads the previous content stays on
        // screen while the request runs.
        showLoading();
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getSingleWalletInvestPlan(planId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundAipPlusDetailInfo>>(this, false, false) {
                    @Override
                    public void onNext(ObjectData<FundAipPlusDetailInfo> data) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // onLoadData ignores a null payload. The empty message passed below then
                        // falls back to the generic api_error_msg text.
                        onLoadData(data);
                        if (data != null && data.getData() != null) {
                            showEmpty(false, "");
                        } else {
                            showEmpty(true, "");
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int errorCode, String errorMessage) {
                        // The superclass handling runs before the alive check, so it happens even
                        // when the activity is already gone.
                        super.onFailure(e, errorCode, errorMessage);
                        if (!isActivityAlive()) {
                            return;
                        }
                        showEmpty(true, errorMessage);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (!isActivityAlive()) {
                            return;
                        }
                        // The spinner is stopped here as well as in showEmpty, so it clears on
                        // both success and failure paths.
                        mRefreshLayout.setRefreshing(false);
                        listView.setEmptyView(tvEmpty);
                    }
                });
    }

    private void onLoadData(ObjectData<FundAipPlusDetailInfo> data) {
        if (data == null || data.getData() == null) return;
        FundAipPlusDetailInfo aipDetail = data.getData();
        bindData(aipDetail);
        // The formatted strings are parsed as HTML, so any markup in the string resources renders
        // as styling.
        String total = getString(R.string.save_money_total, DecimalUtil.format(aipDetail.totalAmount));
        tvTotalAip.setText(Html.fromHtml(total));
        String invest = getString(R.string.save_money_invest, aipDetail.investCount);
        tvInvestAip.setText(Html.fromHtml(invest));
        // Each load builds a new adapter over the fresh list instead of updating the old one.
        RecycleListAdapter adapter = new RecycleListAdapter(this, listView, aipDetail.fixInvestList);
        // Vertical scrolling is turned off, so the list itself never scrolls its records.
        listView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Load-more is off because all records arrive in the single plan response.
        listView.setLoadMoreEnable(false);
        listView.setAdapter(adapter);
        llAipRecord.setVisibility(View.VISIBLE);
    }

    private void bindData(FundAipPlusDetailInfo detail) {
        this.detail = detail;
        String bankName = detail.bankName;
        String cardNo = detail.bankCardNo;
        // Only the last four characters are kept; for a 16-digit card number this keeps digits 13
        // to 16. An empty or null number is passed through as it is.
        if (!TextUtils.isEmpty(cardNo)) {
            cardNo = cardNo.substring(cardNo.length() - 4);
        }
        String card = getString(R.string.save_money_card, bankName, cardNo);
        tvCard.setText(Html.fromHtml(card));
        String date = getString(R.string.save_money_sign_date, detail.tradeAmount);
        tvDate.setText(Html.fromHtml(date));
        // The schedule text is built from interval, intervalTimeUnit and sendDay, then combined
        // with nextTriggerDate in one resource string.
        String nextDate = YMFundUtil.getAipDate(this, detail.interval, detail.intervalTimeUnit, detail.sendDay);
        nextDate = getString(R.string.save_money_pay_date, nextDate, detail.nextTriggerDate);
        tvNextDate.setText(Html.fromHtml(nextDate));
        // A stopped plan hides the action buttons, so it cannot be edited or stopped again.
        if (detail.isStop()) {
            llAipBtn.setVisibility(View.GONE);
        } else {
            llAipBtn.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        // Content is hidden only before the first successful load.
        if (detail != null) return;
        mLayoutContent.setVisibility(View.INVISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    private void showEmpty(boolean isEmpty, String errorMsg) {
        // This guard lets showEmpty run even if the layout fields are not bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (isEmpty) {
            mLayoutContent.setVisibility(View.GONE);
            // A null or empty error message falls back to the generic api_error_msg string.
            mEmpty.setText(TextUtil.isEmptyWithNull(errorMsg) ? getResources().getString(R.string.api_error_msg) : errorMsg);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutContent.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }

    }

    private void gotoDetail() {
        ActivityLauncher.startToCashManageActivity(getContext(), 1);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        planId = intent.getStringExtra("PLAN_ID");
        mPlanName = intent.getStringExtra("PLAN_NAME");
        // When no name is passed in, the default save_money_title string is used as the screen
        // title.
        if (TextUtil.isEmptyWithNull(mPlanName)) {
            mPlanName = getResources().getString(R.string.save_money_title);
        }
    }

    @Override
    protected void onInitView(View view) {
        // Registration is needed for the two @Subscribe handlers; it is undone in onDestroy.
        EventBusUtil.register(this);
        // Uses mPlanName, which is set from the Intent in onHandleIntent.
        setTitleText(mPlanName);
        listView.addItemDecoration(new LinearLayoutColorDivider(getResources(),
                R.color.color_divider, R.dimen.divider_height, DividerItemDecoration.VERTICAL,
                R.dimen.fm_investment_main_padding, R.dimen.fm_investment_main_padding));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Shows the spinner for the first load; onComplete or showEmpty hides it.
        mRefreshLayout.setRefreshing(true);
        loadData();
        // Tapping ll_stop opens the password dialog; the terminate request is sent only after a
        // password is entered.
        ShakeClickUtils.onClick(findViewById(R.id.ll_stop), new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View v) {
                showTradePwdDlg();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_money_detailed;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        gotoDetail();
    }

    @Subscribe
    public void onEvent(FundAipModifyEvent event) {
        // Reloads so the summary shows the values after an edit.
        loadData();
    }

    @Subscribe
    public void onEnventToList(SaveMoneyListUpdateEvent event) {
        // Posted by stopAipPlan after a terminate response, so a stopped plan closes this screen.
        finish();
    }

    private void gotoEditAipPlan() {
        // Every prefilled value comes from the loaded detail. planId is passed so the edit applies
        // to this plan, and setEdit(true) with setNeedBuy(false) puts the target screen in edit
        // mode instead of a new purchase.
        ActivityLauncher.startToSaveMoneyAddPlan(getContext(), new PYSaveMoneyAddPlanActivity.FundGroupAipOption()
                .setPoCode(detail.fundCode)
                .setPoName(detail.fundName)
                .setFixAmount(detail.fixInvestAmount)
                .setNeedBuy(false)
                .setAipTillPlus(true)
                .setIncreasAmount(0)
                .setShowRate(false)
                .setEdit(true)
                .setPlanId(planId)
                .setPaymentMethodId(detail.paymentMethodId)
                .setInterval(detail.interval)
                .setIntervalTimeUnit(detail.intervalTimeUnit)
                .setSendDay(detail.sendDay)
                .setTradeAmount(detail.tradeAmount)
                .setPlanName(mPlanName)
                .setNextTriggerDate(detail.nextTriggerDate));
    }

    /**
     * Shows one row per record in the list given at construction; the list is not changed
     * afterwards.
     */
    static class RecycleListAdapter extends LoadMoreAdapter {
        private final LayoutInflater mLayoutInflater;
        private final List<TillPlusRecordTradeInfo.InnerData> items;

        public RecycleListAdapter(Context context, LoadMoreRecycleView recycleView, List<TillPlusRecordTradeInfo.InnerData> items) {
            super(recycleView);
            this.mLayoutInflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.item_save_detail_list, parent, false));
        }

        @Override
        public void onBindListViewHolder(DefaultHolder holder, int position) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            // Rows map one-to-one to items, by the same count returned from getAdapterItemCount.
            TillPlusRecordTradeInfo.InnerData info = items.get(position);
            Context context = mLayoutInflater.getContext();
            // The order creation time is a long value formatted as a date only, such as
            // 2020-01-31.
            listViewHolder.tvDate.setText(TimeUtil.longToTimeStr(info.getOrderCreatedOn(), "yyyy-MM-dd"));
            listViewHolder.tvAmount.setText(context.getString(R.string.money_yuan, DecimalUtil.format(info.getTradeAmount())));
            listViewHolder.tvState.setText(YMFundUtil.getQGPlusInvestStatus(context, info.getConfirmStatus()));
            // The listener is replaced on every bind, so a recycled row opens the record it
            // currently shows.
            listViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.startToTradeDetailActivity(mLayoutInflater.getContext(),
                            new TradeDetailActivity.Option().setInnerData(info));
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

            public ListViewHolder(View itemView) {
                super(itemView);
                // Binding runs through the generated ListViewHolder binding, which fills these
                // three fields from itemView.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
