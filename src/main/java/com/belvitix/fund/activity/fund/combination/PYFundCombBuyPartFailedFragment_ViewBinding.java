/*
 * Connects a PYFundCombBuyPartFailedFragment to its inflated layout for ButterKnife. The
 * constructor finds each required view in source, casts it and stores it in the fragment's fields,
 * and wires the cancel button to goToMyfund. unbind must come after construction and only once; it
 * clears those fields and the click listener so the fragment stops holding views.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundCombBuyPartFailedFragment_ViewBinding implements Unbinder {
    private PYFundCombBuyPartFailedFragment target;

    /**
     * Holds the cancel button apart from the fragment's field so unbind can still detach its
     * listener after mBtnCancel has been nulled.
     */
    private View view2131296454;

    public PYFundCombBuyPartFailedFragment_ViewBinding(final PYFundCombBuyPartFailedFragment target, View source) {
        this.target = target;

        View view;
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", ImageView.class);
        target.mLlBuySuccess = Utils.findRequiredViewAsType(source, R.id.ll_buy_success, "field 'mLlBuySuccess'", LinearLayout.class);
        target.mLlBuyFailed = Utils.findRequiredViewAsType(source, R.id.ll_buy_failed, "field 'mLlBuyFailed'", LinearLayout.class);
        target.mTvDeductionChannel = Utils.findRequiredViewAsType(source, R.id.tv_deduction_channel, "field 'mTvDeductionChannel'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // The button is found as a plain View first, so the same reference serves both the typed
        // field and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'goToMyfund'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        view2131296454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToMyfund();
            }
        });
    }

    @Override
    public void unbind() {
        PYFundCombBuyPartFailedFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvError = null;
        target.mLlBuySuccess = null;
        target.mLlBuyFailed = null;
        target.mTvDeductionChannel = null;
        target.mTvTip = null;
        target.mBtnCancel = null;

        view2131296454.setOnClickListener(null);
        view2131296454 = null;
    }
}
