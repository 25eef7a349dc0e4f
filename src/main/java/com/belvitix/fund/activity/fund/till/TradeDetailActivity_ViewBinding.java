/*
 * Binds TradeDetailActivity's ten views by id and routes clicks on iv_tips to showTipsDialog,
 * which takes no view argument. unbind clears every field, detaches that listener, and throws
 * IllegalStateException if called again.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class TradeDetailActivity_ViewBinding implements Unbinder {
    private TradeDetailActivity target;

    /**
     * Holds iv_tips only so unbind can remove the listener attached in the constructor.
     */
    private View view7f0902ac;

    public TradeDetailActivity_ViewBinding(final TradeDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException when the id is missing under source or the view
        // has another type, naming the field in the message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", PYTextView.class);
        target.mTvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'mTvErrorMessage'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        target.mTvCreateAmount = Utils.findRequiredViewAsType(source, R.id.tv_create_amount, "field 'mTvCreateAmount'", TextView.class);
        target.mTvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mTvConfirmTime'", TextView.class);
        target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
        // iv_tips is both a field and a click target, so it is looked up once, cast separately,
        // and also kept in view7f0902ac.
        view = Utils.findRequiredView(source, R.id.iv_tips, "field 'mIvTips' and method 'showTipsDialog'");
        target.mIvTips = Utils.castView(view, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
        view7f0902ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Clicks are debounced, so rapid taps open the dialog once rather than stacking
                // several.
                target.showTipsDialog();
            }
        });
    }

    @Override
    public void unbind() {
        TradeDetailActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvAmount = null;
        target.mTvErrorMessage = null;
        target.mTvStatus = null;
        target.mTvCreateTime = null;
        target.mTvCreateAmount = null;
        target.mTvConfirmTime = null;
        target.mTvBank = null;
        target.mTvOrder = null;
        target.mIvTips = null;

        // The listener holds the activity through the captured constructor parameter, so it is
        // detached explicitly before the reference is dropped.
        view7f0902ac.setOnClickListener(null);
        view7f0902ac = null;
    }
}
