/*
 * Connects PYHoldFundPensionDetailFragmentNew to its inflated layout. The constructor looks up
 * each view in source, stores it in the fragment's field and attaches click listeners that call
 * back into the fragment. The thirteen click-bound views are also kept in view0 to view12, because
 * unbind needs them to detach the listeners after it clears the fragment's fields. Construction
 * happens once per view tree, and unbind must follow exactly once; a second call throws. After
 * unbind the fragment's view fields are null again.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvitix.fund.R;
import com.belvitix.fund.widget.ChartsLayout;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYExpandLayout;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;

/**
 * ButterKnife binding of PYHoldFundPensionDetailFragmentNew, written in the form the annotation processor gives:
 * every view is required, clicks go through a debouncing listener, unbind() may run once.
 */
public class PYHoldFundPensionDetailFragmentNew_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private PYHoldFundPensionDetailFragmentNew target;
    /**
     * view0 to view12 keep the click-bound views in the order they are bound below, tv_bounds_tips
     * first and btn_close last. Several of them have no fragment field through which unbind could
     * reach them.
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
    private View view10;
    private View view11;
    private View view12;

    public PYHoldFundPensionDetailFragmentNew_ViewBinding(final PYHoldFundPensionDetailFragmentNew target, View source) {
        this.target = target;
        // Reused for each click binding in turn; the lasting reference goes into the matching
        // viewN field.
        View view;
        // Each lookup throws IllegalStateException naming the quoted field if the id is absent
        // from source or the view has another type. A layout change therefore breaks binding at
        // once rather than later with a null.
        target.btnPurchase = Utils.findRequiredViewAsType(source, R.id.btn_purchase, "field 'btnPurchase'", Button.class);
        target.btnAip = Utils.findRequiredViewAsType(source, R.id.btn_aip, "field 'btnAip'", Button.class);
        target.btnRedeem = Utils.findRequiredViewAsType(source, R.id.btn_redeem, "field 'btnRedeem'", Button.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvHoldIncome = Utils.findRequiredViewAsType(source, R.id.tv_hold_income, "field 'tvHoldIncome'", TextView.class);
        target.tvHoldIncomeRate = Utils.findRequiredViewAsType(source, R.id.tv_hold_income_rate, "field 'tvHoldIncomeRate'", TextView.class);
        target.tvYesterdayIncome = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_income, "field 'tvYesterdayIncome'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PYSwipeRefreshLayout.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        target.mTvBounds = Utils.findRequiredViewAsType(source, R.id.tv_bounds_tips, "field 'mTvBounds'", TextView.class);
        target.mEL = Utils.findRequiredViewAsType(source, R.id.el, "field 'mEL'", PYExpandLayout.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty'", PYDrawableTextView.class);
        target.mLLDivider = Utils.findRequiredViewAsType(source, R.id.ll_divider, "field 'mLLDivider'", LinearLayout.class);
        // The untyped lookup performs no cast, so any view class under v_diver is accepted.
        target.mVDiver = Utils.findRequiredView(source, R.id.v_diver, "field 'mVDiver'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mTvHoldIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_hold_income_title, "field 'mTvHoldIncomeTitle'", TextView.class);
        target.mLLHuoBiContent = Utils.findRequiredViewAsType(source, R.id.ll_huo_bi_content, "field 'mLLHuoBiContent'", LinearLayout.class);
        target.mTvHuoBiHold = Utils.findRequiredViewAsType(source, R.id.tv_huo_bi_cyfe, "field 'mTvHuoBiHold'", TextView.class);
        target.mTvHuoBi7Day = Utils.findRequiredViewAsType(source, R.id.tv_huo_bi_zxqrnh, "field 'mTvHuoBi7Day'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvDistribute = Utils.findRequiredViewAsType(source, R.id.tv_distribute, "field 'tvDistribute'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
        target.tvNetValue = Utils.findRequiredViewAsType(source, R.id.tv_net_value, "field 'tvNetValue'", TextView.class);
        target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
        target.mChartsLayout = Utils.findRequiredViewAsType(source, R.id.charts_layout, "field 'mChartsLayout'", ChartsLayout.class);
        // tv_bounds_tips is looked up a second time: it already fills mTvBounds and now also gets
        // the toBoundsTips listener.
        view = Utils.findRequiredView(source, R.id.tv_bounds_tips, "method 'toBoundsTips'");
        view0 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBoundsTips();
            }
        });
        // iv_close has no field; view1 is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeDividerLayout'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDividerLayout();
            }
        });
        // From here on every listener forwards the clicked view p0 to the same target.onClick.
        // That one method receives btn_purchase, btn_aip, tv_more, btn_redeem and the rest alike.
        view = Utils.findRequiredView(source, R.id.btn_purchase, "method 'onClick'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_aip, "method 'onClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_redeem, "method 'onClick'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_transaction_record, ll_income_breakdown, tv_income_title, tv_detail and btn_close are
        // bound for clicks only, with no fragment field.
        view = Utils.findRequiredView(source, R.id.ll_transaction_record, "method 'onClick'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_income_breakdown, "method 'onClick'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_distribute, "method 'onClick'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hold_income_title, "method 'onClick'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_income_title, "method 'onClick'");
        view10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
        view11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        view12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PYHoldFundPensionDetailFragmentNew target = this.target;
        // A second unbind fails here, before anything is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the rest, so even if a later step threw, the next call would
        // still be rejected.
        this.target = null;
        // Nulling the fragment's fields means the fragment no longer holds the old view tree. Any
        // later access then fails visibly with a NullPointerException.
        target.btnPurchase = null;
        target.btnAip = null;
        target.btnRedeem = null;
        target.tvAmount = null;
        target.tvHoldIncome = null;
        target.tvHoldIncomeRate = null;
        target.tvYesterdayIncome = null;
        target.mRefreshLayout = null;
        target.mLayoutContent = null;
        target.mTvBounds = null;
        target.mEL = null;
        target.mTvMore = null;
        target.mEmpty = null;
        target.mLLDivider = null;
        target.mVDiver = null;
        target.tvTitle = null;
        target.mTvHoldIncomeTitle = null;
        target.mLLHuoBiContent = null;
        target.mTvHuoBiHold = null;
        target.mTvHuoBi7Day = null;
        target.tvShare = null;
        target.tvDistribute = null;
        target.tvIncome = null;
        target.tvCost = null;
        target.tvNetValue = null;
        target.tvCard = null;
        target.mChartsLayout = null;
        // Each listener is an anonymous class that captures target. It is removed from its view,
        // as well as the view reference being dropped.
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
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
    }
}
