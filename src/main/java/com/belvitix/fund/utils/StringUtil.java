/*
 * Null-tolerant string checks, resource string lookup through the app context, signed percent
 * formatting and lenient integer parsing.
 */
package com.belvitix.fund.utils;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.belvitix.lib.base.AppContext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

public class StringUtil {
    @Retention(RetentionPolicy.SOURCE)
    private @interface EllipsizeType {
    }

    //判断字符串不为空
    public static boolean noEmpty(CharSequence cs) {
        return !TextUtils.isEmpty(cs);
    }

    //判断字符串为空
    public static boolean isEmptyWithNull(String str) {
        // Whitespace-only text and the literal null in three casings count as empty, but other
        // casings such as nULL do not.
        if (str == null || TextUtils.isEmpty(str.trim()) || TextUtils.equals(str, "null")
                || TextUtils.equals(str, "Null") || TextUtils.equals(str, "NULL")) {
            return true;
        }
        return false;
    }

    public static String trim(String str) {
        if (noEmpty(str)) {
            return str.trim();
        } else {
            return str;
        }
    }

    public static String getString(@StringRes int strId, Object... formatArgs) {
        // Zero is never a valid resource id, so it maps to null instead of a failed lookup.
        if (strId == 0) {
            return null;
        }
        return AppContext.getAppContext().getResources().getString(strId, formatArgs);
    }

    public static String formatPercent(double percent, boolean needPercentStr) {
        return formatPercent(percent, DecimalUtil.dfMoney, needPercentStr);
    }

    public static String formatPercent(double percent, DecimalFormat df, boolean needPercentStr) {
        String targetText;
        // Only positive values get an explicit plus; negatives take their minus from the formatter
        // and zero stays unsigned.
        String strFormat = percent > 0 ? "+%1$s%%" : "%1$s%%";
        if (!needPercentStr) {
            // Removing the escaped percent turns +%1$s%% into +%1$s, so no suffix is printed.
            strFormat = strFormat.replaceAll("%%", "");
        }
        // A null formatter yields just the sign and suffix, such as +% for a positive value.
        targetText = String.format(Locale.getDefault(), strFormat, df != null ? df.format(percent) : "");
        return targetText;
    }

    public static int toInt(String v) {
        int data = 0;
        try {
            // Fractions are truncated, so 3.9 gives 3, and null or unparsable text is caught and
            // yields 0.
            data = new BigDecimal(v).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

}
