/*
 * Wires the views of PYSaveMoneyDetailedActivity from an inflated layout into the activity's
 * fields and routes clicks on the ll_modify view to its onClick method. The constructor does all
 * lookups up front, and unbind later reverses them: it clears every field and detaches the click
 * listener. The instance holds the target activity between those two calls, and unbind may run
 * only once.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYDrawableTextView;

/**
 * 省钱计划详情
 */
public class PYSaveMoneyDetailedActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind, so a null here marks bindings
     * that were already released.
     */
    private PYSaveMoneyDetailedActivity target;

    /**
     * Kept only so unbind can detach the click listener from the ll_modify view, which has no
     * field of its own on the activity.
     */
    private View view7f090388;

    /**
     * Each lookup fails with an exception if the id is missing from the layout or the view has a
     * different class, so a layout change that drops or retypes one of these views breaks at bind
     * time rather than later.
     */
    public PYSaveMoneyDetailedActivity_ViewBinding(final PYSaveMoneyDetailedActivity target, View source) {
        this.target = target;

        target.tvTotalAip = Utils.findRequiredViewAsType(source, R.id.tv_total_aip, "field 'tvTotalAip'", TextView.class);
        target.tvInvestAip = Utils.findRequiredViewAsType(source, R.id.tv_invest_aip, "field 'tvInvestAip'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.tv_next_date, "field 'tvNextDate'", TextView.class);
        target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadMoreRecycleView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", PYDrawableTextView.class);
        target.btnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btnStop'", TextView.class);
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
        target.llAipBtn = Utils.findRequiredViewAsType(source, R.id.ll_aip_btn, "field 'llAipBtn'", LinearLayout.class);
        target.llAipRecord = Utils.findRequiredViewAsType(source, R.id.ll_aip_record, "field 'llAipRecord'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // Uses the platform id android.R.id.empty rather than an app id, so the layout must
        // declare the view with that id.
        target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", PYDrawableTextView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLayoutContent'", LinearLayout.class);
        // This view is looked up only to receive clicks; the activity gets no reference to it.
        view7f090388 = Utils.findRequiredView(source, R.id.ll_modify, "method 'onClick'");
        // The debouncing listener ignores rapid repeat taps, so onClick is not run twice for one
        // double tap.
        view7f090388.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PYSaveMoneyDetailedActivity target = this.target;
        // A second unbind call throws here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalAip = null;
        target.tvInvestAip = null;
        target.tvDate = null;
        target.tvNextDate = null;
        target.tvCard = null;
        target.listView = null;
        target.tvEmpty = null;
        target.btnStop = null;
        target.btnEdit = null;
        target.llAipBtn = null;
        target.llAipRecord = null;
        target.mRefreshLayout = null;
        target.mEmpty = null;
        target.mLayoutContent = null;

        // Removing the listener drops the anonymous class's hold on the activity, so the view no
        // longer keeps it reachable.
        view7f090388.setOnClickListener(null);
        view7f090388 = null;
    }
}
