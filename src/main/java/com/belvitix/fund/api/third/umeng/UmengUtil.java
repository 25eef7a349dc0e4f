/*
 * Times pages in memory and writes each duration only to the debug log, tagged with whichever
 * profile id is set when the page ends.
 */
package com.belvitix.fund.api.third.umeng;

import android.os.SystemClock;
import android.text.TextUtils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计
 * Page durations and the signed-in account, kept in memory: onPageStart/onPageEnd time each page by
 * name, setProfileID/clearProfileID mark who is signed in. Activities are not tracked on their
 * own once stopActivityTrack was called, since the pages are reported by the fragments.
 */
public class UmengUtil {

    /**
     * Every read and write of this map holds its lock.
     */
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();
    private static String sProfileId;
    private static boolean sActivityTrack = true;

    public static void stopActivityTrack() {
        sActivityTrack = false;
    }

    public static void onPageStart(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        synchronized (PAGE_STARTS) {
            // A second start for the same name overwrites the first, so the duration counts from
            // the latest start; elapsedRealtime is not moved by wall-clock changes.
            PAGE_STARTS.put(pageName, SystemClock.elapsedRealtime());
        }
    }

    public static void onPageEnd(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Long start;
        synchronized (PAGE_STARTS) {
            start = PAGE_STARTS.remove(pageName);
        }
        // An end without a matching start logs nothing, and removal means a repeated end logs only
        // once.
        if (start != null) {
            Log.d("UmengUtil", "page " + pageName + " shown " + (SystemClock.elapsedRealtime() - start) + " ms, user = " + sProfileId);
        }
    }

    public static void setProfileID(String profileId) {
        sProfileId = profileId;
    }

    public static void clearProfileID() {
        sProfileId = null;
    }
}
