/*
 * Binds the fund list screen's views and click handlers to a PYFundListActivity and releases them
 * again. The constructor fills the activity's view fields from the inflated root and attaches
 * debounced click listeners, keeping each clicked view in view0 to view9. unbind() reverses this.
 * It nulls the activity's fields and detaches every listener, and it works only once per binding.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

/**
 * ButterKnife binding of PYFundListActivity, written in the form the annotation processor gives:
 * every view is required, clicks go through a debouncing listener, unbind() may run once.
 */
public class PYFundListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null value marks the binding as already released.
     */
    private PYFundListActivity target;
    /**
     * view0 to view9 hold the views that get listeners, so that unbind() can detach them. In order
     * they are bg_mask, iv_back, tv_all, tv_gpx, tv_hbx, tv_hhx, tv_zqx, rl_search, tv_hot_fund
     * and tv_financing.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;

    /**
     * source must already contain every id below. A required lookup that finds no view throws, so
     * a layout missing one of them fails here rather than on first use.
     */
    public PYFundListActivity_ViewBinding(final PYFundListActivity target, View source) {
        this.target = target;
        View view;
        // bgMask is kept as a plain View, so no cast is checked for it.
        target.bgMask = Utils.findRequiredView(source, R.id.bg_mask, "field 'bgMask'");
        // The view found is cast to the class given. A view of another type throws, and the quoted
        // text names the field in the error message.
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvGpx = Utils.findRequiredViewAsType(source, R.id.tv_gpx, "field 'tvGpx'", TextView.class);
        target.tvHhx = Utils.findRequiredViewAsType(source, R.id.tv_hhx, "field 'tvHhx'", TextView.class);
        target.tvZqx = Utils.findRequiredViewAsType(source, R.id.tv_zqx, "field 'tvZqx'", TextView.class);
        target.tvHbx = Utils.findRequiredViewAsType(source, R.id.tv_hbx, "field 'tvHbx'", TextView.class);
        target.tvTitleDayUp = Utils.findRequiredViewAsType(source, R.id.tv_title_day_up, "field 'tvTitleDayUp'", TextView.class);
        target.tvTitleYearUp = Utils.findRequiredViewAsType(source, R.id.tv_title_year_up, "field 'tvTitleYearUp'", TextView.class);
        // The field names do not follow the ids: rv_content fills rcvList, list_type fills
        // listType, and tv_hot_fund fills tvHot.
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rcvList'", PYPullRecyclerView.class);
        target.listType = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'listType'", LoadMoreRecycleView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.rlTitleYearUp = Utils.findRequiredViewAsType(source, R.id.rl_title_year_up, "field 'rlTitleYearUp'", RelativeLayout.class);
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot_fund, "field 'tvHot'", TextView.class);
        target.tvFinancing = Utils.findRequiredViewAsType(source, R.id.tv_financing, "field 'tvFinancing'", TextView.class);
        target.mHscTabContainer = Utils.findRequiredViewAsType(source, R.id.hsc_tab_container, "field 'mHscTabContainer'", HorizontalScrollView.class);
        // This is the same bg_mask view as bgMask above, looked up again to attach its click
        // handler.
        view = Utils.findRequiredView(source, R.id.bg_mask, "method 'onMaskClicked'");
        view0 = view;
        // Debounced listeners drop a repeated click that arrives before the main thread re-enables
        // clicks, so a double tap does not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMaskClicked();
            }
        });
        // iv_back and rl_search have no field and are reachable only through view1 and view7.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so this single onClick receives all eight tab,
                // back and search clicks and must tell them apart by view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gpx, "method 'onClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hbx, "method 'onClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hhx, "method 'onClick'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zqx, "method 'onClick'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hot_fund, "method 'onClick'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_financing, "method 'onClick'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Throws on a second call. It clears target first, so any later call fails fast instead of
     * nulling fields twice.
     */
    @Override
    public void unbind() {
        PYFundListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.bgMask = null;
        target.tvAll = null;
        target.tvGpx = null;
        target.tvHhx = null;
        target.tvZqx = null;
        target.tvHbx = null;
        target.tvTitleDayUp = null;
        target.tvTitleYearUp = null;
        target.rcvList = null;
        target.listType = null;
        target.ivArrow = null;
        target.rlTitleYearUp = null;
        target.tvHot = null;
        target.tvFinancing = null;
        target.mHscTabContainer = null;
        // Detaching the listeners matters because each anonymous listener captures target. Without
        // this step the views would keep the activity reachable after unbind.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
    }
}
