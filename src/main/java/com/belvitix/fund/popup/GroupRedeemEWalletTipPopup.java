/*
 * Shows a one-off tip popup over the given context. showTip defers the work through RxHelper.delay
 * with 100L, and the callback builds the popup from the captured context and shows it.
 */
package com.belvitix.fund.popup;

import android.content.Context;

import com.belvitix.fund.R;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

public class GroupRedeemEWalletTipPopup {

    public static void showTip(Context context) {
        // A null context returns at once, so nothing is scheduled.
        if (context == null) return;
        RxHelper.delay(100L, new RxCall<Long>() {
            @Override
            public void onCall(Long value) {
                // The popup fades in and out with alpha animations over a blurred background; the
                // OK button gets no listener, and the true flag makes a tap on it close the popup.
                QuickPopupBuilder.with(context)
                        .contentView(R.layout.popup_redeem_e_wallet_tips)
                        .config(new QuickPopupConfig()
                                .withShowAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(true))
                                .withDismissAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(false))
                                .blurBackground(true)
                                .withClick(R.id.btn_ok, null, true)
                        )
                        .show();
            }
        });
    }
}
