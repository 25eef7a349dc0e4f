/*
 * Lists customers whose end date is either upcoming (type 0) or past (type 1), loading 10 per page
 * into a load-more RecyclerView under a pull-to-refresh frame. Refresh resets page to 1 and
 * load-more raises it, and both call getCustomers, which picks the request by type. Each request
 * gets a handler from handlerFor that forwards to the shared handler only if the tab has not
 * changed since the request was sent. The shared handler then merges the page into customers, the
 * same list the adapter renders. Tab clicks reset type, page and the list, then start a new load.
 */
package com.belvitix.fund.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.EndDateCustomer;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.DecimalUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class PYEndDateCustomersFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The adapter keeps this same ArrayList as its items, so clearing or filling either one
     * changes what the list shows.
     */
    private ArrayList<EndDateCustomer> customers;
    @BindView(R.id.lrv_list)
    LoadMoreRecycleView listView;
    private RecycleListAdapter mAdapter;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.tv_coming)
    TextView tvTabComing;
    @BindView(R.id.tv_past)
    TextView tvTabPast;
    /**
     * One-based page index; type 0 selects upcoming end dates and 1 selects past ones.
     */
    private int page = 1;
    private int type = 0;
    /**
     * Shared result handler; responses reach it only through handlerFor, which filters out replies
     * for a tab that is no longer selected.
     */
    private OnHttpResultHandler<ArrayList<EndDateCustomer>> handler = new OnHttpResultHandler<ArrayList<EndDateCustomer>>() {
        @Override
        public void onSuccess(ArrayList<EndDateCustomer> arrayList) {
            // A reply arriving after the fragment detached is dropped without touching views.
            if (PYEndDateCustomersFragment.this.isFragmentDetach()) {
                return;
            }
            PYEndDateCustomersFragment.this.getCustomersComplete(arrayList);
        }

        @Override
        public void onError(int i, String str) {
            // Undoes the increment made by load-more, so the same page is requested again next
            // time; page 1 is never lowered.
            if (PYEndDateCustomersFragment.this.page > 1) {
                PYEndDateCustomersFragment.this.page--;
            }
            if (PYEndDateCustomersFragment.this.isFragmentDetach()) {
                return;
            }
            PYEndDateCustomersFragment.this.onHttpError(i, str);
        }

        @Override
        public void onFinish() {
            // Stops the pull-to-refresh indicator whether the request succeeded or failed.
            PYEndDateCustomersFragment.this.mPtrFrame.refreshComplete();
            // The empty view is looked up in rootView by a fixed id and installed once, after the
            // first request that reaches this handler finishes.
            if (PYEndDateCustomersFragment.this.listView.getEmptyView() == null) {
                View emptyView = PYEndDateCustomersFragment.this.rootView.findViewById(16908292);
                PYEndDateCustomersFragment.this.listView.setEmptyView(emptyView);
            }
        }
    };

    @Override
    protected void loadNetData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_end_date_customer;
    }

    @Override
    protected String getPageName() {
        return "客户详情";
    }

    @Override
    protected void initViews() {
        this.customers = new ArrayList<>();
        this.mAdapter = new RecycleListAdapter(getLifecycleActivity(), this.listView, this.customers);
        // Vertical, non-reversed layout.
        this.listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), 1, false));
        this.listView.setAdapter(this.mAdapter);
        this.listView.setLoadMoreListener(new LoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is raised before the request, and a failed load lowers it again.
                PYEndDateCustomersFragment.this.page++;
                PYEndDateCustomersFragment.this.getCustomers();
            }
        });
        this.mPtrFrame.setLastUpdateTimeRelateObject(this);
        this.mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull-to-refresh is tested against listView instead of the content view passed
                // in.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, PYEndDateCustomersFragment.this.listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh always restarts from page 1, which makes getCustomersComplete clear
                // the old rows.
                PYEndDateCustomersFragment.this.page = 1;
                PYEndDateCustomersFragment.this.getCustomers();
            }
        });
        this.tvTabComing.setSelected(true);
        this.tvTabPast.setSelected(false);
        this.type = 0;
        // The first load starts 100 ms after setup by auto-refreshing the frame, which goes
        // through onRefreshBegin.
        this.mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                PYEndDateCustomersFragment.this.mPtrFrame.autoRefresh();
            }
        }, 100L);
    }

    private void getCustomers() {
        // Page size 10 here must match the size test in getCustomersComplete that decides whether
        // more pages remain.
        addRequest(this.type == 0 ? RequestManager.get().getCustomerComingEndDate(this.page, 10, handlerFor(this.type)) : RequestManager.get().getCustomerPastEndDate(this.page, 10, handlerFor(this.type)));
    }

    /**
     * Captures the tab type at send time. Example: a type 0 request is pending when the user
     * switches to past; type becomes 1, so when the reply arrives with requestType 0, its success,
     * error and finish callbacks are all dropped.
     */
    private OnHttpResultHandler<ArrayList<EndDateCustomer>> handlerFor(final int requestType) {
        return new OnHttpResultHandler<ArrayList<EndDateCustomer>>() {
            @Override
            public void onSuccess(ArrayList<EndDateCustomer> arrayList) {
                if (requestType == PYEndDateCustomersFragment.this.type) {
                    PYEndDateCustomersFragment.this.handler.onSuccess(arrayList);
                }
            }

            @Override
            public void onError(int i, String str) {
                if (requestType == PYEndDateCustomersFragment.this.type) {
                    PYEndDateCustomersFragment.this.handler.onError(i, str);
                }
            }

            @Override
            public void onFinish() {
                if (requestType == PYEndDateCustomersFragment.this.type) {
                    PYEndDateCustomersFragment.this.handler.onFinish();
                }
            }
        };
    }

    private void getCustomersComplete(ArrayList<EndDateCustomer> arrayList) {
        // On page 1 the list is replaced; on later pages rows are appended.
        if (this.page == 1) {
            this.customers.clear();
        }
        if (arrayList != null) {
            this.customers.addAll(arrayList);
            // Load-more stays on only after a full page: 10 rows keep it enabled, 7 rows disable
            // it, and a null reply leaves it unchanged.
            this.listView.setLoadMoreEnable(arrayList.size() >= 10);
        }
        RecycleListAdapter recycleListAdapter = this.mAdapter;
        if (recycleListAdapter != null) {
            recycleListAdapter.notifyDataSetChanged();
        }
    }

    private void initTabComing() {
        this.tvTabComing.setSelected(true);
        this.tvTabPast.setSelected(false);
        this.type = 0;
        this.page = 1;
        ArrayList<EndDateCustomer> arrayList = this.customers;
        // Clearing through the adapter also empties customers, since both refer to the same list.
        if (arrayList != null && arrayList.size() > 0) {
            this.customers.clear();
            RecycleListAdapter recycleListAdapter = this.mAdapter;
            if (recycleListAdapter != null) {
                recycleListAdapter.clearList();
            }
        }
        // While a refresh is already running, the request is sent directly instead of starting
        // another auto refresh; the earlier reply is ignored because type has changed.
        if (this.mPtrFrame.isRefreshing()) {
            getCustomers();
        } else {
            this.mPtrFrame.autoRefresh();
        }
    }

    private void initTabPast() {
        this.tvTabComing.setSelected(false);
        this.tvTabPast.setSelected(true);
        this.type = 1;
        this.page = 1;
        ArrayList<EndDateCustomer> arrayList = this.customers;
        if (arrayList != null && arrayList.size() > 0) {
            this.customers.clear();
            RecycleListAdapter recycleListAdapter = this.mAdapter;
            if (recycleListAdapter != null) {
                recycleListAdapter.clearList();
            }
        }
        if (this.mPtrFrame.isRefreshing()) {
            getCustomers();
        } else {
            this.mPtrFrame.autoRefresh();
        }
    }

    @Override
    @OnClick({R.id.tv_coming, R.id.tv_past})
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the tab that is already selected starts no load; the click is still tracked.
        if (id != R.id.tv_coming) {
            if (id == R.id.tv_past && this.type != 1) {
                initTabPast();
            }
        } else if (this.type != 0) {
            initTabComing();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Renders customers from the list it shares with the fragment, with alternating row
     * backgrounds.
     */
    static class RecycleListAdapter extends LoadMoreAdapter {
        private final LayoutInflater mLayoutInflater;
        private final ArrayList<EndDateCustomer> items;
        private final int colorGray;

        RecycleListAdapter(Context context, LoadMoreRecycleView loadMoreRecycleView, ArrayList<EndDateCustomer> arrayList) {
            super(loadMoreRecycleView);
            this.mLayoutInflater = LayoutInflater.from(context);
            this.items = arrayList;
            this.colorGray = context.getResources().getColor(R.color.color_list_gray);
        }

        @Override
        public LoadMoreAdapter.DefaultHolder onCreateViewHolder(ViewGroup viewGroup) {
            return new ListViewHolder(this.mLayoutInflater.inflate(R.layout.layout_customer_item, viewGroup, false));
        }

        @Override
        public void onBindListViewHolder(LoadMoreAdapter.DefaultHolder defaultHolder, int i) {
            ListViewHolder listViewHolder = (ListViewHolder) defaultHolder;
            EndDateCustomer endDateCustomer = this.items.get(i);
            String login_name = endDateCustomer.getLOGIN_NAME();
            listViewHolder.tvName.setText(login_name);
            // The time field shows the customer's USER_CNAME value.
            listViewHolder.tvTime.setText(endDateCustomer.getUSER_CNAME());
            // The amount is formatted by DecimalUtil and placed into the money_count string
            // resource.
            listViewHolder.tvState.setText(this.mLayoutInflater.getContext().getString(R.string.money_count, DecimalUtil.format(endDateCustomer.getINVEST_AMOUNT())));
            // Rows alternate by position: 0 and 2 get -1 (opaque white as an ARGB int), 1 and 3
            // get color_list_gray.
            if (i % 2 == 0) {
                listViewHolder.itemView.setBackgroundColor(-1);
            } else {
                listViewHolder.itemView.setBackgroundColor(this.colorGray);
            }
        }

        @Override
        public int getAdapterItemCount() {
            return this.items.size();
        }

        /**
         * Empties the shared list and redraws; the fragment's customers list becomes empty too.
         */
        public void clearList() {
            this.items.clear();
            notifyDataSetChanged();
        }

        class ListViewHolder extends LoadMoreAdapter.DefaultHolder {
            TextView tvName;
            TextView tvTime;
            TextView tvState;

            ListViewHolder(View view) {
                super(view);
                this.tvName = (TextView) view.findViewById(R.id.tv_name);
                this.tvTime = (TextView) view.findViewById(R.id.tv_time);
                this.tvState = (TextView) view.findViewById(R.id.tv_state);
            }
        }
    }
}
