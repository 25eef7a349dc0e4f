// Stand-in (shim) for the legacy SensorsData class com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper,
// which the served SensorsAnalyticsSDK 6.6.1 no longer has: only the members this app calls,
// each handing over to 6.6.1's com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.
package com.sensorsdata.analytics.android.sdk.autotrack.aop;

import android.os.Bundle;
import android.view.View;

public class FragmentTrackHelper {

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(fragment, rootView, bundle);
    }

    public static void trackFragmentResume(Object fragment) {
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(fragment);
    }

    public static void trackFragmentPause(Object fragment) {
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(fragment);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(fragment, hidden);
    }
}
