/*
 * Shows the user's automatic investment plans in one pull-to-refresh list: active plans when type
 * is 1, stopped plans when it is 2. Each refresh clears three lists and refills them from the
 * network. The adapter holds these same list objects and lays them out as up to three titled
 * sections. For active plans, three requests each set a completion flag, and whichever finishes
 * last ends the refresh. Stopped plans come in a single response. A modify event from EventBus
 * starts a fresh refresh, and tapping a row opens a detail screen through a click callback.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.tillplusmodel.StoppedAipPlan;
import com.belvitix.fund.model.tillplusmodel.TillPlusAipPlan;
import com.belvitix.fund.model.ymmodel.AipPlanFail;
import com.belvitix.fund.model.ymmodel.MyFundGroupAipList;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PYFundAipPlanFragment extends BaseFundFragment {
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.list_view)
    LoadMoreRecycleView listView;
    @BindView(R.id.add_aip)
    LinearLayout llAddAip;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    /**
     * Shown only when the failure query in loadData reports isShow. Tapping it opens a web page
     * from onClick.
     */
    @BindView(R.id.tv_aip_fail_warn)
    View tvAipFailWarn;

    /**
     * Completion flags for the three list requests in loadData. loadData resets them before
     * sending, and onLoadCompleted runs only once all three are true.
     */
    private boolean tillPlusLoaded = false;
    private boolean aipPlanLoaded = false;
    private boolean ymAipPlanLoaded = false;
    private RecycleListAdapter mAdapter;
    /**
     * These lists are passed to the adapter in initViews and are never replaced, so clearing or
     * filling them here changes what the adapter shows. Every change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<FundAipPlan> aipPlans;
    private ArrayList<TillPlusAipPlan> tillPlusAipPlans;
    private ArrayList<MyFundGroupAipList> aipList;
    /**
     * 1 means active plans and 2 means stopped plans. initViews reads it from the "type" argument
     * and keeps 1 when there are no arguments.
     */
    private int type = 1;

    /**
     * The type travels in the argument bundle, so a re-created fragment reads the same value back
     * in initViews.
     */
    private static PYFundAipPlanFragment newInstance(int type) {
        PYFundAipPlanFragment fragment = new PYFundAipPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PYFundAipPlanFragment newStoppedInstance() {
        return newInstance(2);
    }

    public static PYFundAipPlanFragment newNormalInstance() {
        return newInstance(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_aip_plan;
    }

    @Override
    protected void initViews() {
        // Only the active view gets the right-hand title text, which leads to the stopped-plan
        // screen through onTitleRightClick.
        if (getArguments() != null) type = getArguments().getInt("type");
        if (type == 1) {
            setTitleText(R.string.my_aip);
            if (getTitleBarView() != null) {
                getTitleBarView().setRightText(R.string.stopped_aip_plan);
            }
        } else {
            setTitleText(R.string.stopped_aip_plan);
        }
        tillPlusAipPlans = new ArrayList<>();
        aipPlans = new ArrayList<>();
        aipList = new ArrayList<>();
        // The adapter receives the fragment's own list instances, not copies, so the onLoad
        // helpers and clear() calls feed it directly.
        mAdapter = new RecycleListAdapter(getLifecycleActivity(), listView, aipPlans, aipList, tillPlusAipPlans, new RecycleListAdapter.OnListItemClickListener() {
            @Override
            public void onItemClicked(FundAipPlan plan) {
                // Plans with flag 6 open the smart-plan detail screen, and all others open the
                // ordinary detail screen. The adapter uses the same flag to show the smart tag and
                // an amount range.
                if (plan.getSAVE_PLAN_FLAG() == 6) {//智能定投
                    ActivityLauncher.startToSmartAipDetailActivity(getLifecycleActivity(), plan);
                } else {
                    ActivityLauncher.startToAipDetailActivity(getLifecycleActivity(), plan);
                }
            }

            @Override
            public void onTillPlusItemClicked(TillPlusAipPlan plan) {
                // Only the plan id is passed on, so the detail screen must load the rest itself.
                ActivityLauncher.startToFundAipPlusDetailActivity(getLifecycleActivity(), plan.getInvestPlanId());
            }

            @Override
            public void onYMItemClicked(MyFundGroupAipList list) {

            }
        });
        listView.setAdapter(mAdapter);
        listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        // Load-more is switched off: each refresh requests complete lists, so there is no further
        // page to fetch.
        listView.setLoadMoreEnable(false);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is accepted only when listView is at its top, so a downward drag
                // inside a scrolled list still scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The loader is chosen by type on every refresh. Both auto-refresh paths (the
                // delayed start and onEvent) end up here.
                if (type == 1) {
                    loadData();
                } else {
                    loadStoppedData();
                }

            }
        });
        // The add entry appears only on the active list and only when FundCheckManager reports the
        // fund as open.
        ViewUtil.setViewsVisible(type == 1 && FundCheckManager.isFundOpen() ? View.VISIBLE : View.GONE, llAddAip);
        // The first load is started by an automatic refresh 300 ms after setup. The null check
        // skips it if the bound frame field has been cleared by then.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPtrFrame) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 300);
        // Registered here and unregistered in onDestroy, so modify events refresh the list for the
        // fragment's whole lifetime.
        EventBusUtil.register(this);
    }

    @Override
    public void onTitleRightClick() {
        // Opens the stopped-plan screen. initViews sets the right text that triggers this only for
        // type 1.
        PYFundStoppedAipPlanActivity.start(getLifecycleActivity());
    }

    /**
     * A single response carries all three stopped groups, so one onComplete ends the refresh. The
     * lists are cleared first, so each refresh of the stopped list replaces the rows already
     * shown.
     */
    private void loadStoppedData() {
        tillPlusAipPlans.clear();
        aipList.clear();
        aipPlans.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        OnResponseListener<ObjectData<StoppedAipPlan>> listener = new OnResponseListener<ObjectData<StoppedAipPlan>>(false) {
            @Override
            public void onNext(ObjectData<StoppedAipPlan> data) {
                // Results that arrive after the fragment has detached are dropped, so they never
                // touch the lists or views.
                if (!isFragmentDetach() && data != null && data.getData() != null) {
                    // The three groups are fed through the same append helpers that loadData uses,
                    // so the adapter shows them with the same sections and row layouts.
                    onLoadData(data.getData().getFundFixed());
                    onLoadTillPlusAip(data.getData().getYmbFixed());
                    onLoadYMAip(data.getData().getGroupFixed());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                onLoadCompleted();
            }
        };
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getStopedInvestPlans()
                .compose(normalNetworkTrans())
                .subscribe(listener);
    }

    @Override
    protected void loadNetData() {

    }

    /**
     * Sends three list requests in parallel and a fourth for the failure banner. The lists are
     * cleared first, so rows from an earlier refresh do not repeat.
     */
    private void loadData() {
        tillPlusAipPlans.clear();
        aipList.clear();
        aipPlans.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Flags must be reset before any request is sent; a stale true from the last refresh would
        // end this one early.
        tillPlusLoaded = aipPlanLoaded = ymAipPlanLoaded = false;
        OnResponseListener<ListData<TillPlusAipPlan>> listener = new OnResponseListener<ListData<TillPlusAipPlan>>(false) {
            @Override
            public void onNext(ListData<TillPlusAipPlan> data) {
                if (!isFragmentDetach() && data != null && data.getData() != null) {
                    onLoadTillPlusAip(data.getData().getRows());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Each completion handler sets its own flag and then checks the other two. For
                // example, if the fund request and the group request are already done, this one
                // calls onLoadCompleted.
                tillPlusLoaded = true;
                if (aipPlanLoaded && ymAipPlanLoaded) {
                    onLoadCompleted();
                }
            }
        };
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getWalletInvestPlans()
                .compose(normalNetworkTrans())
                .subscribe(listener);


        OnResponseListener<ListData<MyFundGroupAipList>> listener1 = new OnResponseListener<ListData<MyFundGroupAipList>>(false) {
            @Override
            public void onNext(ListData<MyFundGroupAipList> data) {
                if (!isFragmentDetach() && data != null && data.getData() != null) {
                    onLoadYMAip(data.getData().getRows());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Same rule as the other completion handlers: the last of the three to finish ends
                // the refresh.
                ymAipPlanLoaded = true;
                if (aipPlanLoaded && tillPlusLoaded) {
                    onLoadCompleted();
                }
            }
        };

        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getYMFundAipList()
                .compose(normalNetworkTrans())
                .subscribe(listener1);

        // The fund plans use a different request path than the Retrofit calls. Its completion is
        // reported through onFinish rather than onComplete, and that is where its flag is set.
        addRequest(RequestManager.get().getAllFundApiPlan(new BaseFragment.NoToastResponseListenerProxy<ArrayList<FundAipPlan>>() {

            @Override
            public void onSuccess(ArrayList<FundAipPlan> plans) {
                if (isFragmentDetach()) return;
                onLoadData(plans);
            }

            @Override
            public void onFinish() {
                // Its flag is set even when the detach guard in onSuccess dropped the data, so the
                // refresh still ends.
                aipPlanLoaded = true;
                if (ymAipPlanLoaded && tillPlusLoaded) {
                    onLoadCompleted();
                }
            }
        }));

        //查询定投失败提示
        OnResponseListener<ObjectData<AipPlanFail>> listener2 = new OnResponseListener<ObjectData<AipPlanFail>>(false) {
            @Override
            public void onNext(ObjectData<AipPlanFail> data) {
                if (!isFragmentDetach() && data != null && data.getData() != null) {
                    tvAipFailWarn.setVisibility(data.getData().isShow() ? View.VISIBLE : View.GONE);
                }
            }
        };
        // The failure query never touches the completion flags, so it neither delays nor ends the
        // refresh. Its listener handles only onNext.
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .queryAipFail()
                .compose(normalNetworkTrans())
                .subscribe(listener2);
    }


    /**
     * Null or empty results are ignored. Otherwise rows are appended rather than replaced, which
     * relies on the caller having cleared the list first.
     */
    private void onLoadTillPlusAip(List<TillPlusAipPlan> list) {
        if (list != null && list.size() > 0) {
            tillPlusAipPlans.addAll(list);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onLoadYMAip(List<MyFundGroupAipList> list) {
        if (list != null && list.size() > 0) {
            aipList.addAll(list);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same append-then-notify rule as the other two helpers, for the fund plan list.
     */
    private void onLoadData(ArrayList<FundAipPlan> data) {
        if (data != null && data.size() > 0) {
            aipPlans.addAll(data);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * The empty view is attached only after a load has finished, and the loading text is hidden at
     * the same moment. This also ends the pull-to-refresh animation.
     */
    private void onLoadCompleted() {
        listView.setEmptyView(llEmpty);
        tvLoading.setVisibility(View.GONE);
        mPtrFrame.refreshComplete();
    }

    @Override
    protected String getPageName() {
        return "修改定投计划页";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBusUtil.unregister(this);
    }

    @Subscribe
    public void onEvent(FundAipModifyEvent event) {
        if (mPtrFrame != null) {
            // autoRefresh triggers onRefreshBegin, so a modified plan reloads whichever list this
            // fragment shows.
            mPtrFrame.autoRefresh(true);
        }
    }

    @OnClick({R.id.add_aip
            , R.id.tv_aip_fail_warn
    })
    public void onClick(View v) {
        // add_aip opens the list of funds to start a new plan. The warning banner opens a web
        // page. The click is reported to analytics in both cases.
        switch (v.getId()) {
            case R.id.add_aip:
                ActivityLauncher.startToFundAipListActivity(getContext());
                break;
            case R.id.tv_aip_fail_warn:
                PYWebViewLauncher.getRouter(this).setUrl(HttpUrlUtil.URL_H5_AIP_FAIL_WARN()).start();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean onHttpError(int errorCode, String errorMessage) {
        // For these two server messages, returning false skips the superclass's error handling.
        // Every other error is passed up.
        if (
                "请先实名登陆".equals(errorMessage) ||
                        "用户未开通基金账户".equals(errorMessage)
        )
            return false;
        return super.onHttpError(errorCode, errorMessage);
    }

    /**
     * Lays out up to three sections in a fixed order, each a title row followed by its plan rows:
     * cash management (title 92, rows 95), strategy groups (title 90, rows 93) and fund plans
     * (title 91, rows 94). A section whose list is empty takes no rows, not even its title.
     */
    static class RecycleListAdapter extends LoadMoreAdapter {
        /**
         * Each method receives the data object behind the tapped row, one method per section.
         */
        interface OnListItemClickListener {
            void onItemClicked(FundAipPlan plan);

            void onTillPlusItemClicked(TillPlusAipPlan plan);

            void onYMItemClicked(MyFundGroupAipList list);
        }

        /**
         * ButterKnife.bind fills these fields through the generated binding class, and every id
         * must exist in layout_aip_plan_item.
         */
        public class ListViewHolder extends DefaultHolder {
            @BindView(R.id.root_view)
            View root;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_card)
            TextView tvCard;
            @BindView(R.id.tv_state)
            TextView tvState;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_amount)
            TextView tvAmount;
            @BindView(R.id.tv_tag_smart)
            PYTextView tvTagSmartAip;

            ListViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        private final LayoutInflater mLayoutInflater;
        private final ArrayList<FundAipPlan> items;
        private final ArrayList<MyFundGroupAipList> aipList;
        private final ArrayList<TillPlusAipPlan> tillPlusAipPlans;
        private OnListItemClickListener listener;


        RecycleListAdapter(Context context
                , LoadMoreRecycleView recyclerView
                , ArrayList<FundAipPlan> items
                , ArrayList<MyFundGroupAipList> aipList
                , ArrayList<TillPlusAipPlan> tillPlusAipPlans
                , OnListItemClickListener listener
        ) {
            super(recyclerView);
            mLayoutInflater = LayoutInflater.from(context);
            this.items = items;
            this.aipList = aipList;
            this.tillPlusAipPlans = tillPlusAipPlans;
            this.listener = listener;
            // Status colours are resolved once here and reused in every bind call.
            colorBlack = context.getResources().getColor(R.color.color_black1);
            colorGray = context.getResources().getColor(R.color.color_black3);
            colorRed = context.getResources().getColor(R.color.colorPrimary);
            colorBlue = context.getResources().getColor(R.color.fund_blue);
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 1, 2, 3: header, footer and load-more types of LoadMoreAdapter
            if (viewType == 1) return onCreateHeaderViewHolder(parent);
            if (viewType == 2) return onCreateFooterViewHolder(parent);
            if (viewType == 3) return onCreateLoadMoreViewHolder(parent);
            // Types 90, 91 and 92 are section titles that reuse one TextView layout with fixed
            // text. Any other type falls through to a plan row.
            if (viewType == 90 || viewType == 91 || viewType == 92) {
                TextView tv = (TextView) mLayoutInflater.inflate(R.layout.layout_header_aip_title, parent, false);
                switch (viewType) {
                    case 90:
                        tv.setText("策略组合");
                        break;
                    case 91:
                        tv.setText("基金定投");
                        break;
                    case 92:
                        tv.setText("现金管理");
                        break;
                    default:
                        break;
                }
                return new DefaultHolder(tv);
            }
            // Types 93, 94 and 95 all share the same plan-row layout. The bind methods decide what
            // fills it.
            return onCreateViewHolder(parent);
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_aip_plan_item, parent, false));
        }

        @Override
        public void onBindListViewHolder(DefaultHolder holder, int position) {

        }

        @Override
        public int getAdapterItemCount() {
            //被加载的总条数
            int size = 0;
            // Each non-empty list adds its rows plus one title row. For example, 2 cash plans, 0
            // group plans and 3 fund plans give 3 + 0 + 4 = 7.
            if (tillPlusAipPlans != null && tillPlusAipPlans.size() > 0) {
                size += tillPlusAipPlans.size() + 1;
            }
            if (aipList != null && aipList.size() > 0) {
                size += aipList.size() + 1;
            }
            if (items != null && items.size() > 0) {
                size += items.size() + 1;
            }
            return size;
        }


        private final int colorGray, colorBlack, colorRed, colorBlue;

        /**
         * Row type for strategy-group plans. 95 marks cash-management rows, while the title types
         * and the fund row type 94 are written as literals.
         */
        private static final int TYPE_11 = 93;
        private static final int TYPE_CASH_MANAGER = 95;


        @Override
        public int getItemViewType(int position) {
            // A nonzero type from the superclass is returned as it is, so its own rows keep their
            // types.
            int pType = super.getItemViewType(position);
            if (pType != 0) return pType;

            int n = 0;
            // n grows by each section's size, title included. With 2 cash plans, position 0 is 92
            // and positions 1 and 2 are 95.
            if (tillPlusAipPlans != null && tillPlusAipPlans.size() > 0) {
                n+=tillPlusAipPlans.size() + 1;
                if (position == 0) return 92;
                if (position < n) return TYPE_CASH_MANAGER;
            }
            if (aipList != null && aipList.size() > 0) {
                int t = aipList.size() + 1;
                n+=t;
                // _p is the position relative to this section's title. With 2 cash plans and 1
                // group plan, n becomes 5 and t is 2, so position 3 gives _p 0 (title 90) and
                // position 4 gives _p 1 (row 93).
                int _p = position - n + t;
                if (_p == 0) return 90;
                if (_p < t) return TYPE_11;
            }

            if (items != null && items.size() > 0) {
                int t = items.size() + 1;
                n+=t;

                // Continuing that example with 3 fund plans, t is 4 and n becomes 9, so _p =
                // position - 5. Position 5 is title 91, and every later position returns 94.
                int _p = position-n+t;
                if (_p==0) return 91;
                return 94;
            }
            return pType;
        }

        @Override
        public void onBindViewHolder(DefaultHolder holder, int position) {
            // The type comes from the holder's adapter position, but the list index below is
            // derived from the position argument.
            int type = getItemViewType(holder.getAdapterPosition());
            if (type == TYPE_CASH_MANAGER) {
                // A cash row's index is its position minus the title, and minus one more when a
                // header view exists. For example, position 1 gives index 0.
                position -= 1;
                position -= hasHeaderView() ? 1 : 0;
                onBindTillAipHolder(holder, position);
                return;
            }

            // Skipping the cash section, title included, puts position relative to the group
            // section. With 2 cash plans, position 4 becomes 1.
            if (tillPlusAipPlans != null && tillPlusAipPlans.size() > 0) {
                int t = tillPlusAipPlans.size() + 1;
                position -= t;
            }

            if (type == TYPE_11) {
                // Subtracting the group title then gives the index. In the example, position 1
                // becomes index 0 of aipList.
                position -= 1;
                position -= hasHeaderView() ? 1 : 0;
                onBindYMFundAipHolder(holder, position);
                return;
            }

            if (aipList != null && aipList.size() > 0) {
                int t = aipList.size() + 1;
                position -= t;
            }
            // Fund rows skip both earlier sections and their own title. With sizes 2, 1 and 3,
            // position 7 becomes 7 - 3 - 2 - 1 = index 1 of items.
            if (type == 94) {
                position -= 1;
                position -= hasHeaderView() ? 1 : 0;
                onBindAipHolder(holder, position);
            }
        }

        /**
         * Fills a row from a cash-management plan and sends taps to onTillPlusItemClicked.
         */
        private void onBindTillAipHolder(DefaultHolder holder, int position) {
            ListViewHolder viewHolder = (ListViewHolder) holder;
            final TillPlusAipPlan plan = tillPlusAipPlans.get(position);
            Context context = mLayoutInflater.getContext();
            viewHolder.tvName.setText(plan.getFundName());
            String cardNo = plan.getBankCardNo();
            if (!TextUtils.isEmpty(cardNo)) {
                // Only the last four characters of a non-empty card number are shown.
                cardNo = cardNo.substring(cardNo.length() - 4);
            }
            viewHolder.tvCard.setText(context.getString(R.string.fund_aip_plan_card, plan.getBankName(), cardNo));
            String status = plan.getStatus();
            viewHolder.tvState.setText(YMFundUtil.getFundAipStatus(context, status));
            // The amount appears both as a template argument and as an appended span, so
            // MultiSpanUtil can colour that text black.
            String amount = "￥" + plan.getTradeAmount();
            MultiSpanUtil.create(R.string.fund_aip_plan_date, YMFundUtil.getAipDate(context, plan.getInterval(), plan.getIntervalTimeUnit(), plan.getSendDay()), amount)
                    .append(amount)
                    .setTextColorFromRes(R.color.color_black1)
                    .into(viewHolder.tvAmount);
            // The next date stays "--" unless the status is "A". That status gets black text, "P"
            // gets blue, and "T" or any other status gets gray.
            String date = "--";
            switch (status) {
                case "A":
                    viewHolder.tvState.setTextColor(colorBlack);
                    date = plan.getNextTriggerDate();
                    break;
                case "T":
                    viewHolder.tvState.setTextColor(colorGray);
                    break;
                case "P":
                    viewHolder.tvState.setTextColor(colorBlue);
                    break;
                default:
                    viewHolder.tvState.setTextColor(colorGray);
                    break;
            }
            MultiSpanUtil.create(R.string.fund_aip_plan_next_date, date)
                    .append(date)
                    .setTextColorFromRes(R.color.color_black1)
                    .into(viewHolder.tvDate);
            // The smart tag is hidden on every cash row, because the holder may have been used for
            // a fund row with the tag shown.
            ViewUtil.setViewsVisible(View.GONE, viewHolder.tvTagSmartAip);
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTillPlusItemClicked(plan);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private void onBindYMFundAipHolder(DefaultHolder holder, int position) {
            ListViewHolder viewHolder = (ListViewHolder) holder;
            final MyFundGroupAipList plan = aipList.get(position);
            Context context = mLayoutInflater.getContext();
            viewHolder.tvName.setText(plan.getPoName());

            String cardNo = plan.getBankCardNo();
            if (!TextUtils.isEmpty(cardNo)) {
                cardNo = cardNo.substring(cardNo.length() - 4);
            }
            // Without a wallet id the card line uses the bank-card template; with one, it uses the
            // till-plus template. Both take the bank name and the last four card characters.
            if (TextUtils.isEmpty(plan.getWalletId())) {
                viewHolder.tvCard.setText(context.getString(R.string.fund_aip_plan_card, plan.getBankName(), cardNo));
            } else {
                viewHolder.tvCard.setText(context.getString(R.string.fund_aip_plan_till_plus, plan.getBankName(), cardNo));
            }
            String status = plan.getStatus();
            viewHolder.tvState.setText(YMFundUtil.getFundAipStatus(context, status));
            String amount = "￥" + plan.getTradeAmount();
            MultiSpanUtil.create(R.string.fund_aip_plan_date, YMFundUtil.getAipDate(context, plan.getInterval(), plan.getIntervalTimeUnit(), plan.getSendDay()), amount)
                    .append(amount)
                    .setTextColorFromRes(R.color.color_black1)
                    .into(viewHolder.tvAmount);
            String date = "--";
            switch (status) {
                case "A":
                    viewHolder.tvState.setTextColor(colorBlack);
                    date = plan.getNextTriggerDate();
                    break;
                case "T":
                    viewHolder.tvState.setTextColor(colorGray);
                    break;
                case "P":
                    viewHolder.tvState.setTextColor(colorBlue);
                    break;
                default:
                    viewHolder.tvState.setTextColor(colorGray);
                    break;
            }
            MultiSpanUtil.create(R.string.fund_aip_plan_next_date, date)
                    .append(date)
                    .setTextColorFromRes(R.color.color_black1)
                    .into(viewHolder.tvDate);
            // The tag is hidden here for the same reason as in the cash rows: the holder may have
            // been used for a fund row.
            ViewUtil.setViewsVisible(View.GONE, viewHolder.tvTagSmartAip);
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The fragment's implementation of this callback has an empty body.
                        listener.onYMItemClicked(plan);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private void onBindAipHolder(DefaultHolder holder, int position) {
            ListViewHolder viewHolder = (ListViewHolder) holder;
            final FundAipPlan plan = items.get(position);
            Context context = mLayoutInflater.getContext();
            // The name line combines fund name and fund code through a string template.
            viewHolder.tvName.setText(context.getString(R.string.fund_buy_name, plan.getFUND_NAME(), plan.getFUND_CODE()));
            String cardNo = plan.getDEPOSIT_ACCT();
            if (!TextUtils.isEmpty(cardNo)) {
                cardNo = cardNo.substring(cardNo.length() - 4);
            }
            viewHolder.tvCard.setText(context.getString(R.string.fund_aip_plan_card, plan.getCHANNEL_NAME(), cardNo));

            String status = plan.getSTATUS();
            viewHolder.tvState.setText(FundUtil.getFundAipStatus(context, status));
            String amount;
            // Plans with flag 6 show the range from the lower to the upper investment amount;
            // others show a single formatted amount.
            if (plan.getSAVE_PLAN_FLAG() == 6) {//智能定投，显示定投区间
                amount = "￥" + DecimalUtil.format(plan.getINVEST_AMOUNT_DOWN()) + " - " + DecimalUtil.format(plan.getINVEST_AMOUNT_UP());
            } else {
                amount = "￥" + DecimalUtil.format(plan.getINVEST_AMOUNT());
            }

            MultiSpanUtil.create(R.string.fund_aip_plan_date, plan.getPERIOD_REMARK(), amount)
                    .append(amount)
                    .setTextColorFromRes(R.color.color_black1)
                    .into(viewHolder.tvAmount);
            MultiSpanUtil.create(R.string.fund_aip_plan_next_date, plan.getNEXT_INVEST_DATE())
                    .append(plan.getNEXT_INVEST_DATE())
                    .setTextColorFromRes(R.color.color_black1)
                    .into(viewHolder.tvDate);

            // The tag is set visible or gone on every bind, so a holder that was used for a flag-6
            // plan is corrected here.
            ViewUtil.setViewsVisible(plan.getSAVE_PLAN_FLAG() == 6 ? View.VISIBLE : View.GONE, viewHolder.tvTagSmartAip);
            // Fund plans use their own status codes: "C" and "N" are black, "W" red, "P" blue and
            // any other gray.
            switch (status) {
                case "C":
                case "N":
                    viewHolder.tvState.setTextColor(colorBlack);
                    break;
                case "W":
                    viewHolder.tvState.setTextColor(colorRed);
                    break;
                case "P":
                    viewHolder.tvState.setTextColor(colorBlue);
                    break;
                default:
                    viewHolder.tvState.setTextColor(colorGray);
                    break;
            }

            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClicked(plan);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
