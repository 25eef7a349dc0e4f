/*
 * Shows one fixed-investment plan, identified by the planId argument, and lets the user edit or
 * stop it. Each onResume schedules loadData, whose response passes through onLoadData and bindData
 * to fill the summary texts, the pause/resume label and a non-scrolling record list built by
 * RecycleListAdapter. The loaded plan is kept in detail, and the modify, stop and title-right
 * handlers all do nothing while it is null. Editing fetches the group detail and runs a chain of
 * account checks before opening the edit page. Stopping either goes through payment authorization
 * and a terminate request, or opens a web page.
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
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.eventbus.NeedShowPasswordUpgradeEvent;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.ymmodel.FixInvest;
import com.belvitix.fund.model.ymmodel.MyFundGroupAipDetail;
import com.belvitix.fund.model.ymmodel.TerminaterAipResult;
import com.belvitix.fund.model.ymmodel.YMFundGroupDetail;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class PYYMFundAipDetailFragment extends BaseFundFragment {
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
     * Set from the arguments in onAttach, and used as the key for every request: load, terminate,
     * the stop page URL and the edit option.
     */
    private String planId;
    /**
     * The latest plan from loadData, replaced on each reload; it is null until the first response
     * arrives.
     */
    private MyFundGroupAipDetail detail;

    /**
     * Risk-confirmation flags handed to the edit page; they stay "0" unless the risk-level check
     * supplies values, and they keep the last values across later edit attempts.
     */
    private String isRiskConfirmAgain = "0";
    private String isRiskConfirmHigh = "0";

    /**
     * Set by the event handler and consumed in onResume, so the upgrade dialog shows once, on the
     * next resume after the event.
     */
    private boolean needShowPasswordUpgradeDialog;

    /**
     * Stores planId under the "planId" key, which onAttach reads back.
     */
    public static PYYMFundAipDetailFragment newInstance(String planId) {
        PYYMFundAipDetailFragment fragment = new PYYMFundAipDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("planId", planId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.ll_modify)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_modify: // 修改定投计划
                if (detail != null) checkToYMFundAIP(detail.getPoCode());
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * 关联组合定投终止方法
     */
    public void stopGroupFundAip() {
        // Of the values the pay flow returns, only the pay sign, trade token and SMS code are
        // forwarded to the terminate request.
        PayManager.pay(getLifecycleActivity(), new PayManager.PayListener() {
            @Override
            public void payListener(String thirdPartyPaySign, String token, String tradeToken, String smsCode, String tvTip) {
                stopAipPlan(thirdPartyPaySign, tradeToken, smsCode);
            }
        });
    }

    @Subscribe
    public void onPasswordUpgradeEvent(NeedShowPasswordUpgradeEvent event) {
        this.needShowPasswordUpgradeDialog = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments planId stays null; onGetArguments is left empty, so this is the only
        // place it is read.
        if (getArguments() != null) {
            planId = getArguments().getString("planId");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ym_fund_aip_detail;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy.
        EventBusUtil.register(this);
        // The stop row uses a shake-click helper rather than the binding. One specific portfolio
        // code is stopped in place through payment and stopAipPlan; any other plan opens a
        // retention web page whose URL depends on whether groupStyle is 2.
        ShakeClickUtils.onClick(findViewById(R.id.ll_stop), new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View view) {
                if (detail != null) {
                    if ("ZH038717".equals(detail.getPoCode())) {
                        stopGroupFundAip();
                    } else {
                        String url = detail.getGroupStyle() == 2 ? HttpUrlUtil.URL_AIP_HUOBI_STOP_RETAIN(planId) : HttpUrlUtil.URL_AIP_STOP_RETAIN(planId);
                        PYWebViewLauncher.getRouter(getLifecycleActivity()).setUrl(url).start();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the plan 300 ms after every resume, so coming back from the edit or stop pages
        // refreshes what is shown.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 300);

        // Clearing the flag right after showing keeps the dialog to one showing per event.
        if (needShowPasswordUpgradeDialog) {
            PasswordUpgradePopManager.showDialog(getContext());
            needShowPasswordUpgradeDialog = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void bindData(MyFundGroupAipDetail result) {
        detail = result;
        setTitleText(result.getPoName());

        String card = result.getBankCardNo();
        String cardNo = card;
        if (!TextUtils.isEmpty(card)) {
            // Only the last four characters are kept, e.g. "6222000012345678" gives "5678"; an
            // empty or null number is passed through unchanged.
            cardNo = card.substring(card.length() - 4);
        }
        // A non-empty walletId puts the e-wallet label before the bank name; the template is HTML,
        // hence Html.fromHtml.
        String cardDefinition = getString(R.string.ym_fund_aip_detail_card,
                (StringUtil.noEmpty(result.getWalletId()) ? "e钱包 " : "") + result.getBankName(),
                cardNo);
        tvCard.setText(Html.fromHtml(cardDefinition));

        String dateDefinition = getString(R.string.ym_fund_aip_detail_sign_date, result.getTradeAmount());
        tvDate.setText(Html.fromHtml(dateDefinition));

        // The schedule text is built from interval, unit and send day; the date shown is the retry
        // trigger date when one is set, otherwise the next trigger date.
        String nextDate = getString(R.string.ym_fund_aip_detail_pay_date, YMFundUtil.getAipDate(getLifecycleActivity(),
                result.getInterval(), result.getIntervalTimeUnit(), result.getSendDay()),
                TextUtil.isEmptyWithNull(result.getRetryTriggerDate()) ? (result.getNextTriggerDate()) : result.getRetryTriggerDate());
        tvNextDate.setText(Html.fromHtml(nextDate));

        // 根据定投状态展示暂停重启按钮
        if (result.isNormal()) {
            btnPause.setText(getString(R.string.pause));
            ivPause.setImageResource(R.mipmap.ic_pause);
        } else {
            // Reached for every state other than normal, stopped plans included, although a
            // stopped plan also hides the whole button row below.
            btnPause.setText(getString(R.string.resume));
            ivPause.setImageResource(R.mipmap.ic_open);
        }


        // The row is shown again for any non-stopped plan, so a reload undoes the hiding done in
        // stopAipPlan if the plan is still running.
        if (result.isStop()) {
            llAipBtn.setVisibility(View.GONE);
        } else {
            llAipBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        // The title's right action opens the portfolio page for the loaded plan.
        gotoDetail();
    }

    private void loadData() {

        // Both callbacks return early once the fragment is detached, so a late response does not
        // touch the views.
        RetrofitClient.getRestful().create(YMFundGroupApis.class).getYMFundAipDetail(planId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<MyFundGroupAipDetail>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<MyFundGroupAipDetail> result) {
                        if (isFragmentDetach()) return;
                        onLoadData(result);
                    }

                    @Override
                    public void onComplete() {
                        if (isFragmentDetach()) return;
                        super.onComplete();
                        // The empty view is attached only when the request completes, after onNext
                        // has set the adapter.
                        listView.setEmptyView(tvEmpty);
                    }
                });
    }

    private void onLoadData(ObjectData<MyFundGroupAipDetail> result) {
        // A missing body or missing data leaves the current display unchanged.
        if (result == null || result.getData() == null) return;

        // This local shadows the field; bindData is what stores it into the field.
        MyFundGroupAipDetail detail = result.getData();
        bindData(detail);
        String invest = getString(R.string.ym_fund_aip_total, DecimalUtil.format(detail.getTotalAmount()));
        tvTotalAip.setText(Html.fromHtml(invest));
        String times = getString(R.string.ym_fund_aip_invest, detail.getInvestCount());
        tvInvestAip.setText(Html.fromHtml(times));

        // A new adapter is built on every load and wraps the plan's own record list; tapping a
        // record opens its trade-detail page by order id.
        RecycleListAdapter adapter = new RecycleListAdapter(getLifecycleActivity(), listView, detail.getFixInvestList(), new ListListener() {
            @Override
            public void onItemClicked(FixInvest investLog) {
                if (investLog != null) {
                    PYWebViewLauncher.getRouter(getLifecycleActivity())
                            .setUrl(HttpUrlUtil.URL_AIP_TRADE_DETAIL(investLog.getOrderId()))
                            .start();
                }
            }
        });
        // Vertical scrolling and load-more are both turned off, so the list holds exactly the
        // records of this one response.
        listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()) {
            @Override
            public boolean canScrollVertically() {

                return false;
            }
        });
        listView.setLoadMoreEnable(false);
        listView.setAdapter(adapter);
        // The record section is made visible only here, once data has arrived.
        llAipRecord.setVisibility(View.VISIBLE);
    }


    /**
     * 停止定投计划
     *
     * @param thirdPartyPaySign
     */
    private void stopAipPlan(String thirdPartyPaySign, String tradeToken, String smsCode) {
        RetrofitClient.getRestful().create(YMFundGroupApis.class).terminaterYMFundAip(planId, tradeToken, thirdPartyPaySign, smsCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<TerminaterAipResult>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<TerminaterAipResult> result) {
                        if (isFragmentDetach()) return;
                        // On success it shows the password-upgrade dialog, toasts the server's
                        // message, posts FundAipModifyEvent on the event bus and hides the action
                        // row.
                        PasswordUpgradePopManager.showDialog(getContext());
                        UIHelper.toast(result.getErrorMessage());
                        EventBusUtil.post(new FundAipModifyEvent());
                        // 修改按钮状态
                        if (llAipBtn != null) {
                            llAipBtn.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void gotoDetail() {
        // Runs only with a loaded plan and an activity that is neither finishing nor destroyed.
        if (detail != null && getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()
                && !getLifecycleActivity().isDestroyed()) {
            try {
                JSONObject params = new JSONObject();
                String groupType = "";
                // Maps five portfolio codes to group types "1" to "5", e.g. "ZH032095" gives "3";
                // any other code sends an empty groupType.
                switch (detail.getPoCode()) {
                    case "ZH032090":
                        groupType = "2";
                        break;
                    case "ZH032095":
                        groupType = "3";
                        break;
                    case "ZH037390":
                        groupType = "4";
                        break;
                    case "ZH038717":
                        groupType = "1";
                        break;
                    case "ZH044702":
                        groupType = "5";
                        break;
                }
                params.put("groupType", groupType);
                params.put("poName", detail.getPoName());
                params.put("poCode", detail.getPoCode());
                params.put("url", detail.getPoUrl());
                AppFunctionManager.gotoGroupPage(getContext(), params);
            } catch (Exception e) {
                // JSON or navigation failures are only printed, so the tap has no visible effect.
                e.printStackTrace();
            }
        }
    }

    private void checkToYMFundAIP(String strategyCode) {
        // Fetches the group detail for the plan's portfolio code; the check chain starts only when
        // the data is non-null.
        RetrofitClient.getRestful().create(YMFundGroupApis.class).getGroupDetail(strategyCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<YMFundGroupDetail>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<YMFundGroupDetail> result) {
                        if (result == null || result.getData() == null) return;

                        // Checkers run in the order they are added: login, account opening, risk
                        // test and its expiry, user info update, group risk level, the two
                        // investment confirmations, and compliance for an edit trade. onAllPass
                        // then opens the edit page.
                        FundCheckManager.with(getContext())
                                .addLoginChecker(null)
                                .addFundOpenChecker(null, true)
                                .addRiskTestChecker(null)
                                .addRiskTestOutDateChecker(null)
                                .addUserInfoUpdateChecker(null)
                                .addYMFundGroupRiskLevelAndHighChecker(result.getData(), new FundCheckManager.OnInterceptListenerAdapter() {
                                    @Override
                                    public boolean onPositiveIntercept(FundCheckManager ritScope, Map<String, String> extra) {
                                        // Copies the answer under "isRiskConfirm" into
                                        // isRiskConfirmAgain and the answer under
                                        // "isRiskConfirmHigh" into isRiskConfirmHigh, so
                                        // gotoEditAipPlan can pass them on.
                                        if (extra != null) {
                                            isRiskConfirmAgain = extra.get("isRiskConfirm");
                                            isRiskConfirmHigh = extra.get("isRiskConfirmHigh");
                                        }
                                        return true;
                                    }
                                })
                                .addInvestConfirmChecker(result.getData().getComposition(), null)
                                .addInvestDoubleConfirmChecker(result.getData().getComposition(), null)
                                .addComplianceChecker(null, TradeType.EDIT_FIXED, true)
                                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                                    @Override
                                    public void onAllPass() {
                                        gotoEditAipPlan(result.getData());
                                    }
                                });

                    }
                });
    }

    private void gotoEditAipPlan(YMFundGroupDetail result) {
        // Rates are shown for every group style except 2.
        boolean showRate = detail.getGroupStyle() != 2;
        // Opens the editor preloaded with the current plan's settings and planId. The fixed amount
        // is parsed from its string, e.g. "500.00" becomes 500.0. The sub-account code is the only
        // value taken from the freshly fetched group detail.
        ActivityLauncher.startToGroupAipActivity(getContext(), new PYYMFundAipActivity.FundGroupAipOption()
                .setPoCode(detail.getPoCode())
                .setPoName(detail.getPoName())
                .setFixAmount(Double.parseDouble(detail.getFixInvestAmount()))
                .setIsRiskConfirmAgain(isRiskConfirmAgain)
                .setIsRiskConfirmHigh(isRiskConfirmHigh)
                .setNeedBuy(false)
                .setAipTillPlus(false)
                .setIncreasAmount(detail.getIncreasAmount())
                .setShowRate(showRate)
                .setEdit(true)
                .setPlanId(planId)
                .setPaymentMethodId(detail.getPaymentMethodId())
                .setWalletId(detail.getWalletId())
                .setInterval(detail.getInterval())
                .setIntervalTimeUnit(detail.getIntervalTimeUnit())
                .setSendDay(detail.getSendDay())
                .setSubAccountCode(result.getSubAccountCode())
                .setTradeAmount(detail.getTradeAmount()));
    }

    /**
     * Left empty because planId is read in onAttach, and data loads from onResume rather than from
     * loadNetData.
     */
    @Override
    protected void onGetArguments(Bundle arguments) {

    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected String getPageName() {
        return "定投计划详情";
    }

    /**
     * Holds the list it was given, not a copy, and reports that list's size as its item count.
     */
    static class RecycleListAdapter extends LoadMoreAdapter {
        private final LayoutInflater mLayoutInflater;
        private final ArrayList<FixInvest> items;
        private ListListener listListener;

        RecycleListAdapter(Context context, LoadMoreRecycleView listView, ArrayList<FixInvest> items, ListListener listener) {
            super(listView);
            mLayoutInflater = LayoutInflater.from(context);
            this.items = items;
            listListener = listener;
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_ym_fund_aip_record, parent, false));
        }

        @Override
        public void onBindListViewHolder(DefaultHolder holder, int position) {
            ListViewHolder h = (ListViewHolder) holder;
            // The position indexes directly into items.
            final FixInvest item = items.get(position);
            final Context context = mLayoutInflater.getContext();

            h.tvDate.setText(item.getOrderTradeDate());
            // The amount goes into the yuan money template, and the status text comes from the
            // confirm status code through YMFundUtil.
            h.tvAmount.setText(context.getString(R.string.money_yuan, item.getTradeAmount()));
            h.tvState.setText(YMFundUtil.getInvestStatus(context, item.getConfirmStatus()));

            // The listener is set on each bind and captures this row's item, so a recycled row
            // opens the record it currently shows.
            if (listListener != null) {
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listListener.onItemClicked(item);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
        }

        @Override
        public int getAdapterItemCount() {
            return items.size();
        }

        /**
         * Its three views are filled by ButterKnife.bind through the matching view binding class.
         */
        public class ListViewHolder extends DefaultHolder {

            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_amount)
            TextView tvAmount;
            @BindView(R.id.tv_state)
            TextView tvState;

            ListViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Callback from a record row to the fragment, which opens that record's trade detail.
     */
    interface ListListener {
        void onItemClicked(FixInvest investLog);
    }
}
