/*
 * ButterKnife binder for the success activity. The constructor fills the required view fields and
 * attaches DebouncingOnClickListeners that forward clicks on three views to onViewClicked. Each
 * clickable view is also stored in a private field so unbind can detach its listener. unbind
 * clears the fields and listeners and throws if called twice.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYYMFundAipEditSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which marks the bindings as cleared.
     */
    private PYYMFundAipEditSuccessActivity target;

    /**
     * Views kept only so their click listeners can be removed in unbind.
     */
    private View rlFinishView;
    private View tvBtn2View;
    private View tvWechatServiceView;

    public PYYMFundAipEditSuccessActivity_ViewBinding(final PYYMFundAipEditSuccessActivity target, View source) {
        this.target = target;

        target.lav = Utils.findRequiredViewAsType(source, R.id.lav, "field 'lav'", LottieAnimationView.class);
        target.tvTradeResult = Utils.findRequiredViewAsType(source, R.id.tv_trade_result, "field 'tvTradeResult'", TextView.class);
        target.tvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'tvFundName'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", PYTextView.class);
        target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'tvBankInfo'", TextView.class);
        target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tvPeriod'", TextView.class);
        target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn_1, "field 'tvBtn1'", TextView.class);
        View view;
        // The finish row is both a field and a click source, so one lookup feeds the cast field
        // and the listener.
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onViewClicked'");
        target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        rlFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_2, "field 'tvBtn2' and method 'onViewClicked'");
        target.tvBtn2 = Utils.castView(view, R.id.tv_btn_2, "field 'tvBtn2'", TextView.class);
        tvBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Content container is a plain field with no click handler.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // The WeChat row has no field in the activity; only its listener and the stored view
        // exist.
        view = Utils.findRequiredView(source, R.id.tv_wechat_service, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        tvWechatServiceView = view;
    }

    @Override
    public void unbind() {
        PYYMFundAipEditSuccessActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lav = null;
        target.tvTradeResult = null;
        target.tvFundName = null;
        target.tvAmount = null;
        target.tvBankInfo = null;
        target.tvPeriod = null;
        target.tvBtn1 = null;
        target.rlFinish = null;
        target.tvBtn2 = null;
        target.llContent = null;

        // Removing the listeners stops stale clicks from reaching the activity after unbind.
        rlFinishView.setOnClickListener(null);
        rlFinishView = null;
        tvBtn2View.setOnClickListener(null);
        tvBtn2View = null;
        tvWechatServiceView.setOnClickListener(null);
        tvWechatServiceView = null;
    }
}
