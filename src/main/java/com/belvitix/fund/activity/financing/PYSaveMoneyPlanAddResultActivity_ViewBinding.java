/*
 * Wires the views of PYSaveMoneyPlanAddResultActivity from the inflated layout into its fields and
 * sends taps on the back view to onViewClicked. The back view is both a field and a click source,
 * so it is looked up once and reused for both. unbind clears every field, removes that listener
 * and may run only once.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYSaveMoneyPlanAddResultActivity_ViewBinding implements Unbinder {
    private PYSaveMoneyPlanAddResultActivity target;

    /**
     * Holds the back view so unbind can remove its listener after the activity field has been
     * cleared.
     */
    private View view7f090654;

    public PYSaveMoneyPlanAddResultActivity_ViewBinding(final PYSaveMoneyPlanAddResultActivity target, View source) {
        this.target = target;

        target.mTvFirstInto = Utils.findRequiredViewAsType(source, R.id.tv_first_into, "field 'mTvFirstInto'", TextView.class);
        target.mTvFirstNext = Utils.findRequiredViewAsType(source, R.id.tv_first_next, "field 'mTvFirstNext'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_first_des, "field 'mTvDes'", TextView.class);
        target.mLlSaveMoneySuccess = Utils.findRequiredViewAsType(source, R.id.ll_save_money_success, "field 'mLlSaveMoneySuccess'", LinearLayout.class);
        target.mLlSaveMoneyFailed = Utils.findRequiredViewAsType(source, R.id.ll_save_money_failed, "field 'mLlSaveMoneyFailed'", LinearLayout.class);
        // The view is found once, then cast for the field, and the same instance gets the
        // listener, so the field and the click source are the same object.
        view7f090654 = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = Utils.castView(view7f090654, R.id.tv_back, "field 'mTvBack'", TextView.class);
        // The debouncing listener drops rapid repeat taps, so finish is not requested twice for
        // one double tap.
        view7f090654.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'mTvErrorMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        PYSaveMoneyPlanAddResultActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFirstInto = null;
        target.mTvFirstNext = null;
        target.mTvDes = null;
        target.mLlSaveMoneySuccess = null;
        target.mLlSaveMoneyFailed = null;
        target.mTvBack = null;
        target.mTvErrorMsg = null;

        // Detaching the listener ends the view's hold on the activity through the anonymous
        // listener.
        view7f090654.setOnClickListener(null);
        view7f090654 = null;
    }
}
