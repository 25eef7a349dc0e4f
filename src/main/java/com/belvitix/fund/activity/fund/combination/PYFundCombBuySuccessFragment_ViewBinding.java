/*
 * Binds a PYFundCombBuySuccessFragment to its layout for ButterKnife. The constructor finds nine
 * required views by id, casts each to its field's type and assigns it. It also puts a debouncing
 * click listener on the cancel button that calls goToMyfund. unbind undoes this once, nulling each
 * field and removing the listener.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundCombBuySuccessFragment_ViewBinding implements Unbinder {
    private PYFundCombBuySuccessFragment target;

    /**
     * Keeps the cancel button reference so its listener can be removed in unbind after the
     * fragment's field is cleared.
     */
    private View view2131296454;

    public PYFundCombBuySuccessFragment_ViewBinding(final PYFundCombBuySuccessFragment target, View source) {
        this.target = target;

        View view;
        target.mTvPortioConfirm = Utils.findRequiredViewAsType(source, R.id.tv_portio_confirm, "field 'mTvPortioConfirm'", TextView.class);
        target.mIvPortioConfirm = Utils.findRequiredViewAsType(source, R.id.iv_portio_confirm, "field 'mIvPortioConfirm'", ImageView.class);
        target.mTvBuySuccess = Utils.findRequiredViewAsType(source, R.id.tv_buy_success, "field 'mTvBuySuccess'", TextView.class);
        target.mIvBuySuccess = Utils.findRequiredViewAsType(source, R.id.iv_buy_success, "field 'mIvBuySuccess'", ImageView.class);
        target.mTvFundPlanType = Utils.findRequiredViewAsType(source, R.id.tv_fund_plan_type, "field 'mTvFundPlanType'", TextView.class);
        target.mTvApplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_apply_number, "field 'mTvApplyNumber'", TextView.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
        target.mTvDeductionChannel = Utils.findRequiredViewAsType(source, R.id.tv_deduction_channel, "field 'mTvDeductionChannel'", TextView.class);
        // Found as a plain View so the same object is both cast into mBtnCancel and given the
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'goToMyfund'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        view2131296454 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after the first, so rapid taps do not launch the asset screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToMyfund();
            }
        });
    }

    @Override
    public void unbind() {
        PYFundCombBuySuccessFragment target = this.target;
        // Throws on a second call, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPortioConfirm = null;
        target.mIvPortioConfirm = null;
        target.mTvBuySuccess = null;
        target.mIvBuySuccess = null;
        target.mTvFundPlanType = null;
        target.mTvApplyNumber = null;
        target.mTvAmount = null;
        target.mTvDeductionChannel = null;
        target.mBtnCancel = null;

        view2131296454.setOnClickListener(null);
        view2131296454 = null;
    }
}
