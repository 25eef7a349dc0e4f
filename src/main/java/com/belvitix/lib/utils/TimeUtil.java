/*
 * Converts between millisecond time stamps and date text. Every method creates its own
 * SimpleDateFormat in the default locale, so no format object is shared between calls or threads.
 * The two-argument transferDateFromate guesses the source pattern from SOURCE_PATTERNS; the other
 * forms take the pattern from the caller.
 */
package com.belvitix.lib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Formats a millisecond time stamp with the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String longToTimeStr(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Re-formats a date text from one pattern to another, e.g. ("20200102", "yyyyMMdd",
     * "yyyy-MM-dd") gives "2020-01-02". Text that does not match the source pattern is returned
     * unchanged.
     */
    public static String transferDateFromate(String date, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        try {
            // This parser is lenient and ignores trailing text, so "20200230" is read as 1 March
            // 2020 instead of failing.
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Source patterns tried, in order, by the two-argument transferDateFromate.
     */
    private static final String[] SOURCE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyyMMdd", "yyyy/MM/dd"
    };

    /**
     * Like the three-argument form, with the source pattern guessed from the text: the first of
     * SOURCE_PATTERNS that parses the whole text wins. Text no pattern fits is returned unchanged.
     */
    public static String transferDateFromate(String date, String toPattern) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        for (String pattern : SOURCE_PATTERNS) {
            // The length test picks the candidate patterns: "20200102" has 8 characters, so only
            // "yyyyMMdd" is tried and not the 14-character "yyyyMMddHHmmss".
            if (pattern.length() != date.trim().length()) {
                continue;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Strict parsing makes an impossible date fail, so the next pattern gets a turn.
            format.setLenient(false);
            try {
                Date parsed = format.parse(date.trim());
                return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return date;
    }

    /**
     * A millisecond time stamp formatted with toPattern, as longToTimeStr does.
     */
    public static String transferDateFromate(long time, String toPattern) {
        return longToTimeStr(time, toPattern);
    }

    /**
     * The date the given number of days from today, as "yyyy-MM-dd" (negative days go back).
     */
    public static String getFetureDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over into months and years, so 31 December plus 1 day gives 1
        // January.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Parses the text with the pattern and returns its millisecond time stamp, or 0 when it does
     * not parse.
     */
    public static long stringToTimeStamp(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        try {
            // Parsing is lenient here too, so out-of-range fields roll over rather than failing.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
