/*
 * Attaches debounced click handlers of the fund subscribe screen to a PYFundSubscribeActivity and
 * removes them again. No view fields are filled, only listeners, and each clicked view is kept in
 * view0 to view9 so unbind() can detach it. unbind() works once; a second call throws.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belvitix.fund.R;

/**
 * ButterKnife binding of PYFundSubscribeActivity, written in the form the annotation processor gives:
 * every view is required, clicks go through a debouncing listener, unbind() may run once.
 */
public class PYFundSubscribeActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind(), and a null value marks the binding as released.
     */
    private PYFundSubscribeActivity target;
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

    public PYFundSubscribeActivity_ViewBinding(final PYFundSubscribeActivity target, View source) {
        this.target = target;
        View view;
        // The back button calls finish() directly, not a shared handler.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'finish'");
        view0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        // This view and the five after it (ll_fund_situtation, ll_fund_manager,
        // ll_fund_distribution, ll_fund_hold_comb, ll_fund_notice) all call click(p0). The
        // activity must tell them apart by the id of the view passed in.
        view = Utils.findRequiredView(source, R.id.btn_to_trade_rules, "method 'click'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fund_situtation, "method 'click'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fund_manager, "method 'click'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fund_distribution, "method 'click'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fund_hold_comb, "method 'click'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fund_notice, "method 'click'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // buy, share and collect take no view argument, so each has a handler of its own.
        view = Utils.findRequiredView(source, R.id.btn_buy, "method 'buy'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buy();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_share, "method 'share'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fav, "method 'collect'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collect();
            }
        });
    }

    @Override
    public void unbind() {
        // Because no view fields were bound, clearing target and detaching the ten listeners is
        // all the cleanup there is. Detaching matters since each listener captures the activity.
        PYFundSubscribeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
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
