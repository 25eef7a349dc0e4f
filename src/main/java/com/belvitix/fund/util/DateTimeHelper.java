/*
 * Both display helpers go through parse, which reads the date strictly as yyyyMMdd, then format
 * the result with a Locale.CHINA pattern. When parse gives null they return the input text.
 */
package com.belvitix.fund.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions. Server dates come as "yyyyMMdd" (or already with dashes); text that
 * cannot be read is returned unchanged.
 */
public class DateTimeHelper {

    public static String formatToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * "20240131" -> "2024-01-31"
     */
    public static String getYYYYMMDD(String date) {
        Date parsed = parse(date);
        return parsed == null ? date : formatToString(parsed, "yyyy-MM-dd");
    }

    /**
     * "20240131" -> "01-31"
     */
    public static String getMD(String date) {
        Date parsed = parse(date);
        return parsed == null ? date : formatToString(parsed, "MM-dd");
    }

    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Trims the text and drops dashes and slashes: "2024/01/31 10:00" becomes "20240131
        // 10:00", and only its first eight characters "20240131" are parsed. Fewer than eight
        // characters are refused.
        String digits = date.trim().replace("-", "").replace("/", "");
        if (digits.length() < 8) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            // Non-lenient parsing makes "20240231" fail instead of rolling over into March.
            format.setLenient(false);
            return format.parse(digits.substring(0, 8));
        } catch (ParseException e) {
            return null;
        }
    }
}
