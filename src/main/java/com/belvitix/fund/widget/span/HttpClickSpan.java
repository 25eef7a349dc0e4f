/*
 * Makes a span of text open its stored URL in the in-app web screen when tapped, coloured with the
 * app's blue_more colour.
 */
package com.belvitix.fund.widget.span;

import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.span.ClickableSpanEx;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HttpClickSpan extends ClickableSpanEx {

    private String url;
    public HttpClickSpan(String url) {
        super(-1, UIHelper.getColor(R.color.color_blue_more), false);
        this.url = url;
    }


    @Override
    public void onClick(View widget) {
        // The tap is reported to analytics only after the web screen has been started.
        PYWebViewLauncher.getRouter(widget.getContext()).setUrl(url).start();
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
