/*
 * Connects the confirm activity's view fields to the views in its layout and releases them again.
 * The constructor looks up each id in the given root and stores the view in the matching
 * package-private field. unbind drops the link to the activity and nulls the same fields.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYYMFundGroupRedeemConfirmActivity_ViewBinding implements Unbinder {
    private PYYMFundGroupRedeemConfirmActivity target;

    public PYYMFundGroupRedeemConfirmActivity_ViewBinding(PYYMFundGroupRedeemConfirmActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", PYTextView.class);
        target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", PYTextView.class);
        target.mBtnRedeem = Utils.findRequiredViewAsType(source, R.id.btn_confirm_redeem, "field 'mBtnRedeem'", PYButton.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        PYYMFundGroupRedeemConfirmActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvName = null;
        target.mTvAmount = null;
        target.mTvChannel = null;
        target.mLlContainer = null;
        target.mTvFee = null;
        target.mBtnRedeem = null;
        target.mTvTip = null;
    }
}
