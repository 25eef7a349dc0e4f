/*
 * Wires the failure activity's message view and its finish button. The constructor assigns
 * tvFailedMsg and sets a debounced click that calls toMyFundGroup. unbind nulls the field and
 * removes that listener.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYYMFundGroupRedeemFail_ViewBinding implements Unbinder {
    private PYYMFundGroupRedeemFail target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View tvFinishView;

    public PYYMFundGroupRedeemFail_ViewBinding(final PYYMFundGroupRedeemFail target, View source) {
        this.target = target;

        target.tvFailedMsg = Utils.findRequiredViewAsType(source, R.id.tv_failed_msg, "field 'tvFailedMsg'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'toMyFundGroup'");
        tvFinishView = view;
        // DebouncingOnClickListener drops a quick repeat tap, so fast double taps do not start
        // toMyFundGroup twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toMyFundGroup();
            }
        });
    }

    @Override
    public void unbind() {
        PYYMFundGroupRedeemFail target = this.target;
        // Throws on a second unbind, since target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvFailedMsg = null;

        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
    }
}
