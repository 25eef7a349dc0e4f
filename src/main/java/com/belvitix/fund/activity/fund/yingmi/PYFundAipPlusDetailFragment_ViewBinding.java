/*
 * Wires the fragment's views and its one click handler. The constructor finds each annotated view
 * by id in the inflated layout and fails if any is missing or has the wrong type. It also attaches
 * a DebouncingOnClickListener to ll_modify that forwards clicks to the fragment's onClick. unbind
 * clears every field and the click listener, and a second unbind throws because target is already
 * null.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

public class PYFundAipPlusDetailFragment_ViewBinding implements Unbinder {
    private PYFundAipPlusDetailFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View llModifyView;

    public PYFundAipPlusDetailFragment_ViewBinding(final PYFundAipPlusDetailFragment target, View source) {
        this.target = target;

        target.tvTotalAip = Utils.findRequiredViewAsType(source, R.id.tv_total_aip, "field 'tvTotalAip'", TextView.class);
        target.tvInvestAip = Utils.findRequiredViewAsType(source, R.id.tv_invest_aip, "field 'tvInvestAip'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.tv_next_date, "field 'tvNextDate'", TextView.class);
        target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadMoreRecycleView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.btnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btnStop'", TextView.class);
        target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", TextView.class);
        target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", ImageView.class);
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
        target.llAipBtn = Utils.findRequiredViewAsType(source, R.id.ll_aip_btn, "field 'llAipBtn'", LinearLayout.class);
        target.llAipRecord = Utils.findRequiredViewAsType(source, R.id.ll_aip_record, "field 'llAipRecord'", LinearLayout.class);

        View view = Utils.findRequiredView(source, R.id.ll_modify, "method 'onClick'");
        llModifyView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before forwarding one to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PYFundAipPlusDetailFragment target = this.target;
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
        target.btnPause = null;
        target.ivPause = null;
        target.btnEdit = null;
        target.llAipBtn = null;
        target.llAipRecord = null;

        // Removing the listener drops the anonymous class's reference to the fragment along with
        // the view reference.
        llModifyView.setOnClickListener(null);
        llModifyView = null;
    }
}
