// Stand-in (shim) for the legacy SensorsData class com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper,
// which the served SensorsAnalyticsSDK 6.6.1 no longer has: only the members this app calls,
// each handing over to 6.6.1's autotrack.aop.SensorsDataAutoTrackHelper or jsbridge.JSHookAop.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void trackRadioGroup(RadioGroup view, int checkedId) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackRadioGroup(view, checkedId);
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    /**
     * Called next to the WebView's own loadUrl, so it only sets up the H5 bridge; it does not load.
     */
    public static void loadUrl2(View webView, String url) {
        JSHookAop.loadUrl(webView, url);
    }

    /**
     * Called next to the WebView's own loadDataWithBaseURL, so it only sets up the H5 bridge.
     */
    public static void loadDataWithBaseURL2(View webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        JSHookAop.loadDataWithBaseURL(webView, baseUrl, data, mimeType, encoding, historyUrl);
    }
}
