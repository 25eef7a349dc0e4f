/*
 * Converts dp sizes to sp, so text sized in sp keeps a fixed pixel size whatever the font scale.
 */
package com.belvitix.fund.rn.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class RnUtils {

    /**
     * A size in dp as an sp value: the same pixels whatever the system font scale. For example,
     * 14 dp at density 3 and font scale 1.5 (scaled density 4.5) gives 9.33 sp, which is 42 px.
     */
    public static float dp2sp(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Guards the division: with a zero scaled density, the dp value comes back unchanged.
        if (metrics.scaledDensity == 0) {
            return dpValue;
        }
        return dpValue * metrics.density / metrics.scaledDensity;
    }
}
