/*
 * Shows the user's investment plans in three account lists (cash, finance, pension): active plans
 * normally, or stopped plans when the screen is launched with the stopped extra. onInitView sets
 * up the title, a pull-to-refresh frame and one ListAdapter per list, then starts a refresh after
 * 300 ms. Each refresh runs loadData, which fires three independent requests. Each request's
 * completion sets its own flag, shows or hides its list and title, and calls onLoaded, which ends
 * the refresh and decides on the empty view only after all three have finished. The adapters list
 * group plans before single-fund plans and report clicks through Listener.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.constants.Account;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.MyAipGroupList;
import com.belvitix.fund.model.MyAipList;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 我的定投列表
 */

public class PYMyAipListActivity extends BaseActivity {

    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.list_cash)
    LoadMoreRecycleView listCash;
    @BindView(R.id.list_financial)
    LoadMoreRecycleView listFinancial;
    @BindView(R.id.list_yl)
    LoadMoreRecycleView listYl;
    @BindView(R.id.tv_title_cash)
    TextView tvTitleCash;
    @BindView(R.id.tv_title_financial)
    TextView tvTitleFinancial;
    @BindView(R.id.tv_title_yl)
    TextView tvTitleYl;
    @BindView(android.R.id.empty)
    View emptyView;
    @BindView(R.id.ll_notice)
    View llNotice;

    /**
     * One adapter per account list; the completion handlers and onLoaded read their item counts to
     * decide visibility.
     */
    private ListAdapter cashAdapter;
    private ListAdapter financialAdapter;
    private ListAdapter ylAdapter;
    /**
     * Completion flags for the current refresh. loadData clears them and each request's onComplete
     * sets its own; onLoaded acts only when all three are true.
     */
    private boolean cashLoaded = false;
    private boolean financialLoaded = false;
    private boolean ylLoaded = false;
    /**
     * Read from the intent extra in onInitView; it picks the stopped-plan endpoint in loadData and
     * the plain title setup.
     */
    private boolean stopped = false;

    /**
     * Opens another instance of this screen in stopped mode; onInitView reads the extra back.
     */
    private static void startOfStopped(Context context) {
        Intent intent = new Intent(context, PYMyAipListActivity.class);
        intent.putExtra("stopped", true);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_aip_list;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View view) {
        // The assignment stores the extra and tests it in one step. In stopped mode only the title
        // is set and no right title text appears; in normal mode the right text leads to
        // onTitleRightClick.
        if (stopped = getIntent().getBooleanExtra("stopped", false)) {
            setTitleText(R.string.stopped_aip_plan);
        } else {
            setTitleText(R.string.my_aip);
            setTitleMode(18);
            if (getTitleBarView() != null)
                getTitleBarView().setRightText(R.string.stopped_aip_plan);
        }
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the scroll view rather than the content, so a pull starts a refresh only
                // when the outer scroll view is at its top; the lists themselves never scroll.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every pull reloads all three lists from scratch.
                loadData();
            }
        });

        // Each list gets its own adapter, but all three share the setup and click routing in
        // initList.
        cashAdapter = new ListAdapter(listCash);
        initList(listCash, cashAdapter);
        financialAdapter = new ListAdapter(listFinancial);
        initList(listFinancial, financialAdapter);
        ylAdapter = new ListAdapter(listYl);
        initList(listYl, ylAdapter);

        // The first load goes through autoRefresh, so it takes the same onRefreshBegin path as a
        // manual pull. The alive check skips it if the activity has finished within the 300 ms.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityAlive()) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 300);
    }

    /**
     * Applied to each of the three lists, whatever the parameter names say. Vertical scrolling is
     * turned off so the enclosing NestedScrollView scrolls all lists together. Load-more is off
     * because each list is filled by a single request per refresh.
     */
    private void initList(LoadMoreRecycleView listCash, ListAdapter cashAdapter) {
        listCash.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listCash.setAdapter(cashAdapter);
        listCash.setLoadMoreEnable(false);
        // Installed before any data arrives, so every bound row sees a non-null listener and gets
        // a click handler.
        cashAdapter.setListener(new PYMyAipListActivity.Listener() {
            @Override
            public void onFundItemClicked(FundAipPlan plan) {
                // Fund plans with SAVE_PLAN_FLAG 6 open startToSmartAipDetailActivity and all
                // others the regular plan detail. Group plans are passed on by their id only.
                if (plan.getSAVE_PLAN_FLAG() == 6) {
                    ActivityLauncher.startToSmartAipDetailActivity(getContext(), plan);
                } else {
                    ActivityLauncher.startToAipDetailActivity(getContext(), plan);
                }
            }

            @Override
            public void onGroupItemClicked(String investPlanId) {
                ActivityLauncher.startToYMAipDetailActivity(getContext(), investPlanId);
            }
        });
    }

    @Override
    public void onLoginSuccess(UserInfo data) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onTitleRightClick() {
        // Reached from the right title text, which onInitView sets only in normal mode.
        startOfStopped(this);
    }

    /**
     * Clears the three completion flags and hides the empty view before sending requests, so
     * onLoaded cannot end this refresh on flags left from an earlier round. The three requests run
     * independently and may finish in any order.
     */
    private void loadData() {
        cashLoaded = false;
        financialLoaded = false;
        ylLoaded = false;
        emptyView.setVisibility(View.GONE);
        if (stopped) {
            loadStoppedAipList(Account.CASH_ACCOUNT.toString(), cashAdapter);
            loadStoppedAipList(Account.FINANCE_ACCOUNT.toString(), financialAdapter);
            loadStoppedAipList(Account.PENSION_ACCOUNT.toString(), ylAdapter);
        } else {
            loadAipList(Account.CASH_ACCOUNT.toString(), cashAdapter);
            loadAipList(Account.FINANCE_ACCOUNT.toString(), financialAdapter);
            loadAipList(Account.PENSION_ACCOUNT.toString(), ylAdapter);
        }
        // The notice area is reloaded on each refresh too, but it does not take part in the
        // completion flags.
        NoticeUtil.handleNotice(this, llNotice, "ZMD-DT", "6", null);
    }

    /**
     * Fetches the active plans for one account type and fills the given adapter. The type string
     * selects the account in the request and, in onComplete, also picks which flag, list and title
     * to update.
     */
    private void loadAipList(String type, ListAdapter adapter) {
        RetrofitClient.getRestful()
                .create(FundApis.class)
                .getAipPlanList(type)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<MyAipList>>(this, true, false) {
                    @Override
                    public void onNext(ObjectData<MyAipList> data) {
                        // Ignores data that arrives after the activity is gone, and null
                        // responses. In either case the adapter keeps its previous list, and the
                        // completion step judges visibility from that list.
                        if (isActivityAlive() && data != null) {
                            adapter.setAipList(data.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Visibility is decided here rather than in onNext, so it also runs when
                        // no data was set. For example, if cash returns 3 plans and pension
                        // returns none, the cash list and title show while the pension list and
                        // title are hidden.
                        super.onComplete();
                        if (Account.CASH_ACCOUNT.toString().equals(type)) {
                            cashLoaded = true;
                            if (adapter.getAdapterItemCount() == 0) {
                                listCash.setVisibility(View.GONE);
                                tvTitleCash.setVisibility(View.GONE);
                            } else {
                                listCash.setVisibility(View.VISIBLE);
                                tvTitleCash.setVisibility(View.VISIBLE);
                            }
                        } else if (Account.FINANCE_ACCOUNT.toString().equals(type)) {
                            financialLoaded = true;
                            if (adapter.getAdapterItemCount() == 0) {
                                listFinancial.setVisibility(View.GONE);
                                tvTitleFinancial.setVisibility(View.GONE);
                            } else {
                                listFinancial.setVisibility(View.VISIBLE);
                                tvTitleFinancial.setVisibility(View.VISIBLE);
                            }
                        } else if (Account.PENSION_ACCOUNT.toString().equals(type)) {
                            ylLoaded = true;
                            if (adapter.getAdapterItemCount() == 0) {
                                listYl.setVisibility(View.GONE);
                                tvTitleYl.setVisibility(View.GONE);
                            } else {
                                listYl.setVisibility(View.VISIBLE);
                                tvTitleYl.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs after each of the three completions; only the last one to finish
                        // ends the refresh.
                        onLoaded();
                    }
                });
    }

    /**
     * Same flow as loadAipList but calls the stopped-plans endpoint. The completion handling is
     * identical and must be kept in step with it.
     */
    private void loadStoppedAipList(String type, ListAdapter adapter) {
        RetrofitClient.getRestful()
                .create(FundApis.class)
                .getStopedInvestPlans(type)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<MyAipList>>(this, true, false) {
                    @Override
                    public void onNext(ObjectData<MyAipList> data) {
                        if (isActivityAlive() && data != null) {
                            adapter.setAipList(data.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (Account.CASH_ACCOUNT.toString().equals(type)) {
                            cashLoaded = true;
                            if (adapter.getAdapterItemCount() == 0) {
                                listCash.setVisibility(View.GONE);
                                tvTitleCash.setVisibility(View.GONE);
                            } else {
                                listCash.setVisibility(View.VISIBLE);
                                tvTitleCash.setVisibility(View.VISIBLE);
                            }
                        } else if (Account.FINANCE_ACCOUNT.toString().equals(type)) {
                            financialLoaded = true;
                            if (adapter.getAdapterItemCount() == 0) {
                                listFinancial.setVisibility(View.GONE);
                                tvTitleFinancial.setVisibility(View.GONE);
                            } else {
                                listFinancial.setVisibility(View.VISIBLE);
                                tvTitleFinancial.setVisibility(View.VISIBLE);
                            }
                        } else if (Account.PENSION_ACCOUNT.toString().equals(type)) {
                            ylLoaded = true;
                            if (adapter.getAdapterItemCount() == 0) {
                                listYl.setVisibility(View.GONE);
                                tvTitleYl.setVisibility(View.GONE);
                            } else {
                                listYl.setVisibility(View.VISIBLE);
                                tvTitleYl.setVisibility(View.VISIBLE);
                            }
                        }
                        onLoaded();
                    }
                });
    }


    /**
     * Synchronized and guarded by all three flags, so the refresh ends once per round. The empty
     * view shows only when every adapter has zero items; counts of 0, 2 and 0 keep it hidden.
     */
    private synchronized void onLoaded() {
        if (cashLoaded && financialLoaded && ylLoaded) {
            mPtrFrame.refreshComplete();
            if (cashAdapter.getAdapterItemCount() <= 0 && financialAdapter.getAdapterItemCount() <= 0 && ylAdapter.getAdapterItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adapter for one account list. It holds one MyAipList, which is null until the first
     * response, and shows that list's group plans first, followed by its fund plans.
     */
    static class ListAdapter extends LoadMoreAdapter {

        private LayoutInflater inflater;
        private MyAipList aipList;
        private Listener listener;

        ListAdapter(LoadMoreRecycleView recycleView) {
            super(recycleView);
            // The inflater is built from the list's context and reused both to create rows and as
            // the context for string lookups.
            inflater = LayoutInflater.from(recycleView.getContext());
        }

        void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_my_aip, parent, false);
            return new ListHolder(view);
        }

        @Override
        public void onBindListViewHolder(DefaultHolder holder, int position) {
            // Maps a position across the two lists. With 2 group plans and 3 fund plans, positions
            // 0 and 1 are groups and position 3 is fund index 3 - 2 = 1. When the group list is
            // null, positions index the fund list directly.
            ArrayList<MyAipGroupList> groupLists = aipList.getGroupList();
            ArrayList<FundAipPlan> fundLists = aipList.getFundList();
            if (groupLists != null) {
                if (position < groupLists.size()) {
                    onGroupItem((ListHolder) holder, groupLists.get(position));
                } else {
                    onFundItem((ListHolder) holder, fundLists.get(position - groupLists.size()));
                }
            } else {
                onFundItem((ListHolder) holder, fundLists.get(position));
            }
        }

        private void onFundItem(ListHolder holder, final FundAipPlan item) {
            final Context context = inflater.getContext();
            holder.tvName.setText(item.getFUND_NAME());
            // The smart label shows only for SAVE_PLAN_FLAG 6, which also switches the amount
            // below to a range.
            ViewUtil.setViewsVisible(item.getSAVE_PLAN_FLAG() == 6 ? View.VISIBLE : View.GONE, holder.tvSmart);
            holder.tvState.setText(FundUtil.getFundAipStatus(context, item.getSTATUS()));
            String accountNo = item.getDEPOSIT_ACCT();
            // Keeps only the last four characters of the deposit account, so 6222001234 becomes
            // 1234. An empty or null account reaches the string unchanged.
            if (!TextUtils.isEmpty(accountNo))
                accountNo = accountNo.substring(accountNo.length() - 4);
            holder.tvBank.setText(context.getString(R.string.card_item_content, item.getCHANNEL_NAME(), accountNo));
            String dateText = context.getString(R.string.aip_plan_date, item.getPERIOD_REMARK(), item.getNEXT_INVEST_DATE());
            // The formatted text goes through Html.fromHtml, so the resource string may carry
            // markup around the period and the next date.
            holder.tvDate.setText(Html.fromHtml(dateText));
            String amount;
            // For flag 6 the amount is shown as the formatted lower bound, a dash and the
            // formatted upper bound; other plans show a single amount.
            if (item.getSAVE_PLAN_FLAG() == 6) {
                amount = DecimalUtil.format(item.getINVEST_AMOUNT_DOWN()) + " - " + DecimalUtil.format(item.getINVEST_AMOUNT_UP());
            } else {
                amount = DecimalUtil.format(item.getINVEST_AMOUNT());
            }
            holder.tvAmount.setText(context.getString(R.string.aip_plan_amount, amount));
            // Status N gets the blue badge, W the purple one, and any other code gray. Switching
            // on a String needs a non-null status.
            switch (item.getSTATUS()) {
                case "N":
                    holder.tvState.setBackgroundResource(R.drawable.bg_state_blue);
                    break;
                case "W":
                    holder.tvState.setBackgroundResource(R.drawable.bg_state_purple);
                    break;
                default:
                    holder.tvState.setBackgroundResource(R.drawable.bg_state_gray);
                    break;
            }
            // The handler is attached at bind time, so a recycled row always reports the item it
            // currently shows. The tracking call records the click.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onFundItemClicked(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        /**
         * Fills a row from a group plan. Group rows never show the smart label, and they take
         * their state text from YMFundUtil instead of FundUtil.
         */
        private void onGroupItem(final ListHolder holder, final MyAipGroupList item) {
            final Context context = inflater.getContext();
            holder.tvName.setText(item.getPoName());
            ViewUtil.setViewsVisible(View.GONE, holder.tvSmart);
            holder.tvState.setText(YMFundUtil.getFundAipStatus(context, item.getStatus()));
            // An empty wallet id selects the card wording, otherwise the wallet wording. Both show
            // the bank name and the last four digits as the item supplies them.
            if (TextUtils.isEmpty(item.getWalletId())) {
                holder.tvBank.setText(context.getString(R.string.fund_aip_plan_card_new, item.getBankName(), item.getBankNoLast4()));
            } else {
                holder.tvBank.setText(context.getString(R.string.fund_aip_plan_till_plus_new, item.getBankName(), item.getBankNoLast4()));
            }
            // The date shown is the retry trigger date when it is present, otherwise the next
            // trigger date.
            String dateText = context.getString(R.string.aip_plan_date, YMFundUtil.getAipDate(context, item.getInterval(), item.getIntervalTimeUnit(), item.getSendDay()),
                    TextUtil.isEmptyWithNull(item.getRetryTriggerDate()) ? item.getNextTriggerDate() : item.getRetryTriggerDate());
            holder.tvDate.setText(Html.fromHtml(dateText));
            holder.tvAmount.setText(context.getString(R.string.aip_plan_amount, DecimalUtil.format(item.getTradeAmount())));
            // Only status A gets the blue badge; every other status is gray.
            if ("A".equals(item.getStatus())) {
                holder.tvState.setBackgroundResource(R.drawable.bg_state_blue);
            } else {
                holder.tvState.setBackgroundResource(R.drawable.bg_state_gray);
            }
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onGroupItemClicked(item.getInvestPlanId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        /**
         * Adds the fund and group plan counts, treating a null list or sublist as zero. The
         * completion handlers and onLoaded use this count to hide lists and show the empty view.
         */
        @Override
        public int getAdapterItemCount() {
            int count = 0;
            if (aipList != null) {
                if (aipList.getFundList() != null) {
                    count += aipList.getFundList().size();
                }
                if (aipList.getGroupList() != null) {
                    count += aipList.getGroupList().size();
                }
            }
            return count;
        }

        /**
         * Replaces the whole data set and redraws every row; there is no per-item update.
         */
        void setAipList(MyAipList aipList) {
            this.aipList = aipList;
            notifyDataSetChanged();
        }

        /**
         * Holder for one plan row; its six text views are bound by id when it is constructed.
         */
        class ListHolder extends DefaultHolder {

            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_smart)
            TextView tvSmart;
            @BindView(R.id.tv_state)
            TextView tvState;
            @BindView(R.id.tv_bank)
            TextView tvBank;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_amount)
            TextView tvAmount;

            ListHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Click callbacks from the adapters: fund rows pass the whole plan, group rows only their plan
     * id.
     */
    interface Listener {
        void onFundItemClicked(FundAipPlan item);

        void onGroupItemClicked(String groupId);
    }
}
