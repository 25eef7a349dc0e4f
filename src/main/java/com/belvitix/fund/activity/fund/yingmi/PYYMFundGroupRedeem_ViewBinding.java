/*
 * Connects PYYMFundGroupRedeem to its layout. Five views are looked up by ID into the activity's
 * fields; btn_next is wired to next() and tv_redeem_all to redeemAll(), and both are also kept as
 * fields. unbind() nulls the fields and detaches the two listeners, and a second call throws.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.TextView;
import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * ButterKnife binding of PYYMFundGroupRedeem, written in the form the annotation processor gives:
 * every view is required, clicks go through a debouncing listener, unbind() may run once.
 */
public class PYYMFundGroupRedeem_ViewBinding implements Unbinder {
    private PYYMFundGroupRedeem target;
    /**
     * Kept only so that unbind() can detach the listeners.
     */
    private View view0;
    private View view1;

    public PYYMFundGroupRedeem_ViewBinding(final PYYMFundGroupRedeem target, View source) {
        this.target = target;
        View view;
        // A missing ID throws during construction, naming the field in the message.
        target.mEdFundRedeemAmount = Utils.findRequiredViewAsType(source, R.id.ed_fund_redeem_amount, "field 'mEdFundRedeemAmount'", PYEditText.class);
        target.mTvRedeemAll = Utils.findRequiredViewAsType(source, R.id.tv_redeem_all, "field 'mTvRedeemAll'", TextView.class);
        target.mTvAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_amount_tips, "field 'mTvAmountTips'", TextView.class);
        target.mTvWarmTips = Utils.findRequiredViewAsType(source, R.id.tv_warm_tips, "field 'mTvWarmTips'", PYTextView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", PYButton.class);
        // The views behind mBtnNext and mTvRedeemAll are looked up again by ID for their click
        // handlers.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
        view0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_redeem_all, "method 'redeemAll'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.redeemAll();
            }
        });
    }

    @Override
    public void unbind() {
        PYYMFundGroupRedeem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, which is what makes a repeated unbind() throw.
        this.target = null;
        target.mEdFundRedeemAmount = null;
        target.mTvRedeemAll = null;
        target.mTvAmountTips = null;
        target.mTvWarmTips = null;
        target.mBtnNext = null;
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
    }
}
