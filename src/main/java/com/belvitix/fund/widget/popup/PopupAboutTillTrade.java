/*
 * Shows a fixed-content dialog explaining a trade-timing rule over a half-transparent black
 * backdrop, fading in and out with the default alpha animations. The close button dismisses it and
 * then reports the click to the Sensors Data tracker.
 */
package com.belvitix.fund.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.belvitix.fund.R;
import com.belvitix.lib.utils.UIHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import razerdp.basepopup.BasePopupWindow;

public class PopupAboutTillTrade extends BasePopupWindow {

    public PopupAboutTillTrade(Context context) {
        super(context);
        setBackgroundColor(UIHelper.getColor(R.color.black_50));
        setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        },findViewById(R.id.btn_close));
        // Back press and outside touches are both disabled, so btn_close is the only exit.
        setBackPressEnable(false);
        setAllowDismissWhenTouchOutside(false);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        // The popup_about_till_trade layout must contain a view with id btn_close, or no close
        // handler is attached.
        return createPopupById(R.layout.popup_about_till_trade);
    }
}
