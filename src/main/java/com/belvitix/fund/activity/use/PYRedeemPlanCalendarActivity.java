/*
 * Shows the redeem calendar of one plan as a vertical list that refreshes on swipe. start packs
 * the plan id and name into an Option extra, and onHandleIntent asks getActivityOption for it.
 * onInitView sets the title, builds the list and starts the first load. loadData fetches the
 * plan's calendar rows through TillPlusApi and refills the calendars list in place. ListAdapter
 * renders each RedeemPlanCalendar into a ListHolder whose views ButterKnife binds.
 */
package com.belvitix.fund.activity.use;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.RedeemPlanCalendar;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.util.TextUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.CalendarTextView;
import com.belvitix.fund.widget.CalendarView;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;

import java.util.ArrayList;

public class PYRedeemPlanCalendarActivity extends BaseActivity {

    /**
     * planId is the argument passed to the calendar query, and planName becomes the screen title
     * unless TextUtil.isEmptyWithNull rejects it, in which case a fixed default title is used.
     */
    public static void start(Context context, String planId, String planName) {
        Intent intent = new Intent(context, PYRedeemPlanCalendarActivity.class);
        intent.putExtra("activityOption", new Option().setPlanId(planId).setPlanName(planName));
        context.startActivity(intent);
    }

    /**
     * The setters are package-private and return this, so an Option is built by chaining, as start
     * does.
     */
    public static class Option extends BaseActivityOption<Option> {
        private String planId;
        private String planName;

        Option setPlanId(String planId) {
            this.planId = planId;
            return this;
        }

        Option setPlanName(String planName) {
            this.planName = planName;
            return this;
        }
    }

    /**
     * These fields are assigned directly by PYRedeemPlanCalendarActivity_ViewBinding, so they must
     * stay non-private.
     */
    @BindView(android.R.id.empty)
    PYDrawableTextView mEmpty;
    @BindView(R.id.swipe_refresh_layout)
    PYSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    LoadMoreRecycleView listView;
    /**
     * This is the same list instance the adapter holds. loadData mutates it rather than replacing
     * it, so the adapter keeps seeing the current rows.
     */
    private ArrayList<RedeemPlanCalendar> calendars;
    private ListAdapter mAdapter;

    private Option option;
    @Override
    public void onHandleIntent(Intent intent) {
        option = getActivityOption(Option.class);
        if (option == null) {
            UIHelper.toast("传参为空");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pywm_activity_recyclerview_container;
    }

    @Override
    public void onLoginSuccess(@Nullable UserInfo userInfo) {}

    @Override
    public void onLoginOut() {}

    @Override
    protected void onInitView(View container) {
        setTitleText(TextUtil.isEmptyWithNull(option.planName) ? "用钱计划" : option.planName);
        calendars = new ArrayList<>();
        mAdapter = new ListAdapter(listView, calendars);

        listView.setAdapter(mAdapter);
        // Adds a white divider of base_gap_in_large thickness between the vertical rows.
        listView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.pywmCommonWhite, R.dimen.base_gap_in_large, LinearLayoutManager.VERTICAL));
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The calendar query returns one complete list, so load-more paging is switched off.
        listView.setLoadMoreEnable(false);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Turns the spinner on for the first load, because loadData does not start it itself.
        // Later loads come from the user's swipe on the refresh layout.
        mRefreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        RetrofitClient.getRestful().create(TillPlusApi.class).queryRedeemPlanCalendar(option.planId)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<RedeemPlanCalendar>>() {
                    @Override
                    public void onNext(ListData<RedeemPlanCalendar> response) {
                        // Callbacks can arrive after the activity is gone, so views are touched
                        // only while isActivityAlive is true. A null response leaves the current
                        // rows as they are.
                        if (!isActivityAlive() || response == null) return;
                        // clear followed by addAll replaces every row. With rows [a, b] and a
                        // response holding [c], the list becomes [c] before the adapter is
                        // notified.
                        calendars.clear();
                        calendars.addAll(response.getData().getRows());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        // Stops the spinner and attaches the empty view only after a request
                        // finishes, so the empty message does not appear while the first load is
                        // still running.
                        if (!isActivityAlive()) return;
                        super.onComplete();
                        mRefreshLayout.setRefreshing(false);
                        listView.setEmptyView(mEmpty);
                    }
                });
    }

    static class ListAdapter extends LoadMoreAdapter {
        private final LayoutInflater mLayoutInflater;
        private ArrayList<RedeemPlanCalendar> values;

        ListAdapter(@NonNull LoadMoreRecycleView view, ArrayList<RedeemPlanCalendar> values) {
            super(view);
            this.values = values;
            mLayoutInflater = LayoutInflater.from(view.getContext());
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup viewGroup) {
            return new ListHolder(mLayoutInflater.inflate(R.layout.pywm_item_fund_plan_redeem_calendar, viewGroup, false));
        }

        @Override
        public void onBindListViewHolder(DefaultHolder viewHolder, int position) {
            ListHolder holder = (ListHolder) viewHolder;
            // position indexes the shared values list directly, and getAdapterItemCount reports
            // that list's size as the row count.
            RedeemPlanCalendar item = values.get(position);
            holder.tvTitle.setText(item.getTitle());
            holder.calendar.setupDate(item.getStart_date(),
                    item.getConfirm_date(), item.getStart_title(), item.getConfirm_title());
            // The start and confirm texts are joined onto two lines: a start of "A" and a confirm
            // of "B" give "A\nB".
            holder.tvCalendar.setText(item.getStart_text() + "\n" + item.getConfirm_text());
            // GONE rather than INVISIBLE, so a row that is not the end leaves no space for the end
            // label.
            holder.tvEnd.setVisibility(item.isIs_end() ? View.VISIBLE : View.GONE);
            // Only the first row shows the divider. The else branch is needed because holders are
            // recycled, and a holder reused from position 0 would otherwise keep VISIBLE.
            if (position == 0) {
                holder.vDiver.setVisibility(View.VISIBLE);
            } else {
                holder.vDiver.setVisibility(View.GONE);
            }

        }

        @Override
        public int getAdapterItemCount() {
            // A null list counts as zero rows.
            return values == null ? 0 : values.size();
        }

        class ListHolder extends DefaultHolder {
            @BindView(R.id.vDiver)
            View vDiver;
            @BindView(R.id.tvTitle)
            TextView tvTitle;
            @BindView(R.id.tv_calendar)
            CalendarTextView tvCalendar;
            @BindView(R.id.tv_end)
            TextView tvEnd;
            @BindView(R.id.calendar)
            CalendarView calendar;

            ListHolder(View itemView) {
                super(itemView);
                // Creates the ListHolder binding, which fills the @BindView fields above before
                // onBindListViewHolder reads them.
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
