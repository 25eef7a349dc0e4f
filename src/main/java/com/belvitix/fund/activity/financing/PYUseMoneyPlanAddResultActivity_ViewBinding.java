/*
 * Binds the add-result screen's two panels, its error text and its back view to the activity's
 * fields. Taps on tv_back are forwarded to onViewClicked, which finishes the page. The back view
 * is also kept in view2131296660 so unbind can remove its listener after clearing the fields.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYUseMoneyPlanAddResultActivity_ViewBinding implements Unbinder {
    private PYUseMoneyPlanAddResultActivity target;

    private View view2131296660;

    public PYUseMoneyPlanAddResultActivity_ViewBinding(PYUseMoneyPlanAddResultActivity target, View source) {
        this.target = target;


        target.mLlSaveMoneySuccess = Utils.findRequiredViewAsType(source, R.id.ll_save_money_success, "field 'mLlSaveMoneySuccess'", LinearLayout.class);
        target.mLlSaveMoneyFailed = Utils.findRequiredViewAsType(source, R.id.ll_save_money_failed, "field 'mLlSaveMoneyFailed'", LinearLayout.class);
        // The lookup and the cast are separate so the uncast View stays in a field for attaching
        // and later removing the listener.
        view2131296660 = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = Utils.castView(view2131296660, R.id.tv_back, "field 'mTvBack'", TextView.class);
        // The anonymous listener captures the activity; removing it in unbind drops that
        // reference.
        view2131296660.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied and nulled before anything else, so calling unbind twice throws
        // instead of clearing twice.
        PYUseMoneyPlanAddResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mLlSaveMoneySuccess = null;
        target.mLlSaveMoneyFailed = null;
        target.mTvBack = null;
        target.mTvError = null;

        // Detaches the click listener before the view reference itself is released.
        view2131296660.setOnClickListener(null);
        view2131296660 = null;
    }
}
