/*
 * Looks up the detail screen's views from a root view, stores each in a field of a
 * PYUseMoneyDetailedActivity, and clears those fields again in unbind. The constructor does every
 * lookup at once and casts each view to the type of its field, failing instead of leaving a field
 * null when a view is missing or of the wrong type. Two of the views, tv_more_calendar and
 * ll_modify, also get click listeners that forward to the same target.onClick. Those two views are
 * kept in their own fields so unbind can remove the listeners. Call unbind at most once per
 * binding.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.CalendarTextView;
import com.belvitix.fund.widget.CalendarView;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;

public class PYUseMoneyDetailedActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null means the bindings have been cleared.
     */
    private PYUseMoneyDetailedActivity target;

    /**
     * Raw views that carry click listeners, kept so unbind can detach the listeners after the
     * activity's fields have been nulled.
     */
    private View view2131296989;
    private View view2131297780;

    public PYUseMoneyDetailedActivity_ViewBinding(PYUseMoneyDetailedActivity target, View source) {
        this.target = target;


        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mTvMoneyCount'", TextView.class);
        target.mTvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'mTvBankInfo'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendar'", CalendarView.class);
        target.mTvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'mTvCalendar'", CalendarTextView.class);
        // The lookup and the cast are separate steps so the uncast View stays in a field for the
        // listener; the description text names both the field and the method for the error
        // message.
        view2131297780 = Utils.findRequiredView(source, R.id.tv_more_calendar, "field 'mTvMoreCalendar' and method 'onClick'");
        target.mTvMoreCalendar = Utils.castView(view2131297780, R.id.tv_more_calendar, "field 'mTvMoreCalendar'", TextView.class);
        // Both listeners call the same onClick, so the activity must tell the two views apart by
        // the clicked view; the debouncing base class drops rapid repeated clicks.
        view2131297780.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        target.mTvTotalOut = Utils.findRequiredViewAsType(source, R.id.tv_total_out, "field 'mTvTotalOut'", TextView.class);
        target.mTvOutFrequency = Utils.findRequiredViewAsType(source, R.id.tv_out_frequency, "field 'mTvOutFrequency'", TextView.class);
        // The empty view uses the framework id android.R.id.empty, not an app resource id.
        target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", TextView.class);
        target.mLoadMoreRv = Utils.findRequiredViewAsType(source, R.id.load_more_rv, "field 'mLoadMoreRv'", LoadMoreRecycleView.class);
        target.mLlListContent = Utils.findRequiredViewAsType(source, R.id.ll_list_content, "field 'mLlListContent'", LinearLayout.class);
        target.mSvView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'mSvView'", NestedScrollView.class);
        target.mBtnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'mBtnStop'", TextView.class);
        target.mLlStop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'mLlStop'", LinearLayout.class);
        view2131296989 = Utils.findRequiredView(source, R.id.ll_modify, "field 'mLlModify' and method 'onClick'");
        target.mLlModify = Utils.castView(view2131296989, R.id.ll_modify, "field 'mLlModify'", LinearLayout.class);
        view2131296989.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLlAipBtn = Utils.findRequiredViewAsType(source, R.id.ll_aip_btn, "field 'mLlAipBtn'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PYSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The field is copied and then nulled before any other work, so a second unbind call
        // reaches the null check and throws.
        PYUseMoneyDetailedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTvDate = null;
        target.mTvMoneyCount = null;
        target.mTvBankInfo = null;
        target.mTvTitle = null;
        target.mCalendar = null;
        target.mTvCalendar = null;
        target.mTvMoreCalendar = null;
        target.mTvEnd = null;
        target.mTvTotalOut = null;
        target.mTvOutFrequency = null;
        target.mEmpty = null;
        target.mLoadMoreRv = null;
        target.mLlListContent = null;
        target.mSvView = null;
        target.mBtnStop = null;
        target.mLlStop = null;
        target.mLlModify = null;
        target.mLlAipBtn = null;
        target.mRefreshLayout = null;

        // Each anonymous listener captures the activity, so it is removed from its view to drop
        // that reference.
        view2131297780.setOnClickListener(null);
        view2131297780 = null;
        view2131296989.setOnClickListener(null);
        view2131296989 = null;
    }
}
