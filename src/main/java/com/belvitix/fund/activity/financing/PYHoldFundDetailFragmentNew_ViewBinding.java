/*
 * Uses ButterKnife to bind the views of PYHoldFundDetailFragmentNew's layout to the fragment's
 * fields and to route their clicks. The constructor looks up every view under source at once and
 * assigns the fragment's fields. It also gives each clickable view a debouncing listener that
 * forwards to the fragment's onClick, toBoundsTips or closeDividerLayout. Each clickable view is
 * also kept in a field of this binding, so unbind can later detach its listener and null every
 * fragment field the constructor set; unbind may run only once.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.ChartsLayout;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYExpandLayout;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;

public class PYHoldFundDetailFragmentNew_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; a null value marks the binding as already
     * cleared.
     */
    private PYHoldFundDetailFragmentNew target;

    /**
     * One field per view that gets a click listener, including views with no fragment field such
     * as R.id.iv_close and R.id.tv_detail; unbind reads these fields to remove the listeners.
     */
    private View view7f0906e2;
    private View view7f0900e9;
    private View view7f0900e7;
    private View view7f0900bf;
    private View view7f090661;
    private View view7f090786;
    private View view7f0907d3;
    private View view7f090275;
    private View view7f0900cb;
    private View view7f0906dc;
    private View view7f0903db;
    private View view7f090361;
    private View view7f09079b;

    /**
     * If an id is missing from source, or a view has the wrong class, the Utils lookups throw at
     * once, and the quoted text names the field or method in that error. A layout change that
     * drops or retypes a view therefore fails here rather than later with a null field.
     */
    public PYHoldFundDetailFragmentNew_ViewBinding(final PYHoldFundDetailFragmentNew target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener: the untyped lookup comes
        // first, so the same View can be cast into the field, stored for unbind and given its
        // listener.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvYesterdayIncome = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_income, "field 'tvYesterdayIncome'", TextView.class);
        target.tvHoldIncome = Utils.findRequiredViewAsType(source, R.id.tv_hold_income, "field 'tvHoldIncome'", TextView.class);
        target.tvHoldIncomeRate = Utils.findRequiredViewAsType(source, R.id.tv_hold_income_rate, "field 'tvHoldIncomeRate'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvAvl = Utils.findRequiredViewAsType(source, R.id.tv_avl, "field 'tvAvl'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        target.tvNetValue = Utils.findRequiredViewAsType(source, R.id.tv_net_value, "field 'tvNetValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_distribute, "field 'tvDistribute' and method 'onClick'");
        // castView checks the class of the view already found, so one lookup serves both the field
        // and the listener.
        target.tvDistribute = Utils.castView(view, R.id.tv_distribute, "field 'tvDistribute'", TextView.class);
        view7f0906e2 = view;
        // The debouncing listener drops further clicks on debounced views until the main thread
        // re-enables them, so a double tap does not start the same action twice; p0 is passed
        // through so onClick can tell the views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'btnRedeem' and method 'onClick'");
        target.btnRedeem = Utils.castView(view, R.id.btn_redeem, "field 'btnRedeem'", Button.class);
        view7f0900e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_purchase, "field 'btnPurchase' and method 'onClick'");
        target.btnPurchase = Utils.castView(view, R.id.btn_purchase, "field 'btnPurchase'", Button.class);
        view7f0900e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_aip, "field 'btnAip' and method 'onClick'");
        target.btnAip = Utils.castView(view, R.id.btn_aip, "field 'btnAip'", Button.class);
        view7f0900bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Unlike most clickable views here, this one calls toBoundsTips with no argument instead
        // of the shared onClick(View).
        view = Utils.findRequiredView(source, R.id.tv_bounds_tips, "field 'mTvBounds' and method 'toBoundsTips'");
        target.mTvBounds = Utils.castView(view, R.id.tv_bounds_tips, "field 'mTvBounds'", TextView.class);
        view7f090661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBoundsTips();
            }
        });
        // Views with no listener use findRequiredViewAsType, which does the lookup and the class
        // check in one step.
        target.mTvSevenDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_seven_days_percent_title, "field 'mTvSevenDayTitle'", TextView.class);
        target.mLLHuoBiContent = Utils.findRequiredViewAsType(source, R.id.ll_huo_bi_content, "field 'mLLHuoBiContent'", LinearLayout.class);
        target.mTvHuoBiHold = Utils.findRequiredViewAsType(source, R.id.tv_huo_bi_cyfe, "field 'mTvHuoBiHold'", TextView.class);
        target.mTvHuoBi7Day = Utils.findRequiredViewAsType(source, R.id.tv_huo_bi_zxqrnh, "field 'mTvHuoBi7Day'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_hold_income_title, "field 'mTvHoldIncomeTitle' and method 'onClick'");
        target.mTvHoldIncomeTitle = Utils.castView(view, R.id.tv_hold_income_title, "field 'mTvHoldIncomeTitle'", TextView.class);
        view7f090786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Kept as a plain View, so no cast or class check is done; llNotice below is handled the
        // same way.
        target.mVDiver = Utils.findRequiredView(source, R.id.v_diver, "field 'mVDiver'");
        target.mEL = Utils.findRequiredViewAsType(source, R.id.el, "field 'mEL'", PYExpandLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
        target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
        view7f0907d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mChartsLayout = Utils.findRequiredViewAsType(source, R.id.charts_layout, "field 'mChartsLayout'", ChartsLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PYSwipeRefreshLayout.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty'", PYDrawableTextView.class);
        target.mChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_chart_title, "field 'mChartTitle'", TextView.class);
        target.mLLDivider = Utils.findRequiredViewAsType(source, R.id.ll_divider, "field 'mLLDivider'", LinearLayout.class);
        target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
        // From here on, each lookup only attaches a listener and assigns no fragment field. This
        // one calls closeDividerLayout without the View; the rest pass the clicked View to
        // onClick.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeDividerLayout'");
        view7f090275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDividerLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        view7f0900cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
        view7f0906dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_transaction_record, "method 'onClick'");
        view7f0903db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_income_breakdown, "method 'onClick'");
        view7f090361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_income_title, "method 'onClick'");
        view7f09079b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Call it once, when the fragment no longer needs its views; a second call throws
     * IllegalStateException from the check below.
     */
    @Override
    public void unbind() {
        PYHoldFundDetailFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later call sees null and throws instead of touching
        // the fragment again.
        this.target = null;

        // Each fragment field set in the constructor is reset to null, so the fragment no longer
        // references views of the layout it was bound to.
        target.tvTitle = null;
        target.tvYesterdayIncome = null;
        target.tvHoldIncome = null;
        target.tvHoldIncomeRate = null;
        target.tvAmount = null;
        target.tvCard = null;
        target.tvShare = null;
        target.tvAvl = null;
        target.tvCost = null;
        target.tvIncome = null;
        target.tvNetValue = null;
        target.tvDistribute = null;
        target.btnRedeem = null;
        target.btnPurchase = null;
        target.btnAip = null;
        target.mTvBounds = null;
        target.mTvSevenDayTitle = null;
        target.mLLHuoBiContent = null;
        target.mTvHuoBiHold = null;
        target.mTvHuoBi7Day = null;
        target.mTvHoldIncomeTitle = null;
        target.mVDiver = null;
        target.mEL = null;
        target.mTvMore = null;
        target.mChartsLayout = null;
        target.mRefreshLayout = null;
        target.mLayoutContent = null;
        target.mEmpty = null;
        target.mChartTitle = null;
        target.mLLDivider = null;
        target.llNotice = null;

        // Each listener is removed before its field is dropped. The anonymous listeners capture
        // target, so a view still holding one would keep the fragment reachable from that view.
        view7f0906e2.setOnClickListener(null);
        view7f0906e2 = null;
        view7f0900e9.setOnClickListener(null);
        view7f0900e9 = null;
        view7f0900e7.setOnClickListener(null);
        view7f0900e7 = null;
        view7f0900bf.setOnClickListener(null);
        view7f0900bf = null;
        view7f090661.setOnClickListener(null);
        view7f090661 = null;
        view7f090786.setOnClickListener(null);
        view7f090786 = null;
        view7f0907d3.setOnClickListener(null);
        view7f0907d3 = null;
        view7f090275.setOnClickListener(null);
        view7f090275 = null;
        view7f0900cb.setOnClickListener(null);
        view7f0900cb = null;
        view7f0906dc.setOnClickListener(null);
        view7f0906dc = null;
        view7f0903db.setOnClickListener(null);
        view7f0903db = null;
        view7f090361.setOnClickListener(null);
        view7f090361 = null;
        view7f09079b.setOnClickListener(null);
        view7f09079b = null;

    }
}
