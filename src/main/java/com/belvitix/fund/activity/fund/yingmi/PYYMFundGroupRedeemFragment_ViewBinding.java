/*
 * Connects the fragment's annotated fields and click methods to views found in the inflated
 * layout. The constructor looks up each required view by id, stores it in the matching fragment
 * field, and attaches debounced click listeners that call next and redeemAll. unbind reverses
 * this: it nulls the fragment fields, clears both listeners and drops its own references.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYYMFundGroupRedeemFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as released.
     */
    private PYYMFundGroupRedeemFragment target;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View btnNextView;
    private View redeemAllView;

    public PYYMFundGroupRedeemFragment_ViewBinding(PYYMFundGroupRedeemFragment target, View source) {
        this.target = target;

        View view;
        target.mTvAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_amount_tips, "field 'mTvAmountTips'", TextView.class);
        target.mEdFundRedeemAmount = Utils.findRequiredViewAsType(source, R.id.ed_fund_redeem_amount, "field 'mEdFundRedeemAmount'", PYEditText.class);
        target.tvPunitiveDesc = Utils.findRequiredViewAsType(source, R.id.tv_punitive_desc, "field 'tvPunitiveDesc'", TextView.class);
        target.mTvWarmTips = Utils.findRequiredViewAsType(source, R.id.tv_warm_tips, "field 'mTvWarmTips'", PYTextView.class);
        // btn_next is both the mBtnNext field and the click target for next, so it is found once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'next'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", PYButton.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // tv_redeem_all has no fragment field; it is only a click target for redeemAll.
        view =Utils.findRequiredView(source, R.id.tv_redeem_all , "method 'redeemAll'");
        redeemAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.redeemAll();
            }
        });
    }

    @Override
    public void unbind() {
        PYYMFundGroupRedeemFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAmountTips = null;
        target.mEdFundRedeemAmount = null;
        target.tvPunitiveDesc = null;
        target.mTvWarmTips = null;
        target.mBtnNext = null;
        target.tvTip = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;
        redeemAllView.setOnClickListener(null);
        redeemAllView = null;
    }
}
