package com.belvitix.ui.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Unit conversions and screen sizes, read from the system display metrics so no context is
 * needed.
 */
public class DisplayUtils {

    /**
     * Width to height ratio of the fund publicize (topic) image: 750 x 300.
     */
    private static final float FUND_PUBLICIZE_RATIO = 300f / 750f;

    private DisplayUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel, e.g. 16dp at density 3 gives 48.
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / metrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Height of the fund publicize image shown at the given width, keeping its 750 x 300 shape.
     */
    public static int getFundPublicizeHeight(int width) {
        return Math.round(width * FUND_PUBLICIZE_RATIO);
    }
}
