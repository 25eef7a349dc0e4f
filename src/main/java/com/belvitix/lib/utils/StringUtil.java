package com.belvitix.lib.utils;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.belvitix.lib.base.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    //判断字符串不为空
    public static boolean noEmpty(CharSequence cs) {
        return !TextUtils.isEmpty(cs);
    }

    /**
     * true only when every text is non-empty (and at least one is given).
     */
    public static boolean noEmpty(CharSequence... texts) {
        if (texts == null || texts.length == 0) {
            return false;
        }
        for (CharSequence text : texts) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }
        }
        return true;
    }

    //判断字符串为空，"null" 也当作空
    public static boolean isEmptyWithNull(String str) {
        // Blank text counts as empty, but "null" is only matched untrimmed, so " null " is not
        // empty.
        return str == null || TextUtils.isEmpty(str.trim()) || "null".equalsIgnoreCase(str);
    }

    public static String trim(String str) {
        // null and "" pass through unchanged.
        return noEmpty(str) ? str.trim() : str;
    }

    /**
     * Returns null for the id 0 instead of failing the resource lookup.
     */
    public static String getString(@StringRes int strId, Object... formatArgs) {
        if (strId == 0) {
            return null;
        }
        // Needs AppContext to hold the application context before the first call.
        return AppContext.getAppContext().getResources().getString(strId, formatArgs);
    }

    public static String formatPercent(double percent, boolean needPercentStr) {
        return formatPercent(percent, DecimalUtil.dfMoney, needPercentStr);
    }

    /**
     * Positive values get a leading "+"; needPercentStr appends "%". For example 1.5 with
     * dfMoney gives "+1.50%".
     */
    public static String formatPercent(double percent, DecimalFormat df, boolean needPercentStr) {
        // Only positive values get '+'; negatives already carry '-', and zero gets no sign.
        String strFormat = percent > 0 ? "+%1$s%%" : "%1$s%%";
        if (!needPercentStr) {
            // Removing "%%" drops the percent sign, leaving "+%1$s" or "%1$s".
            strFormat = strFormat.replaceAll("%%", "");
        }
        // With a null df, only the sign and percent sign remain, for example "+%" for a positive
        // value.
        return String.format(Locale.getDefault(), strFormat, df != null ? df.format(percent) : "");
    }

    /**
     * The text is read with toDouble, so empty or unparsable text formats as 0.
     */
    public static String formatPercent(String percent, boolean needPercentStr) {
        return formatPercent(toDouble(percent), needPercentStr);
    }

    public static String formatPercent(String percent, DecimalFormat df, boolean needPercentStr) {
        return formatPercent(toDouble(percent), df, needPercentStr);
    }

    /**
     * Unparsable text gives 0; decimals are truncated ("3.9" gives 3).
     */
    public static int toInt(String v) {
        try {
            // BigDecimal also accepts forms such as "1e3"; a null text throws here and gives 0,
            // like any other failure.
            return new BigDecimal(v.trim()).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String v) {
        try {
            return new BigDecimal(v.trim()).longValue();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float toFloat(String v) {
        try {
            return Float.parseFloat(v.trim().replace(",", ""));
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Thousands separators are removed first, so "1,234.5" gives 1234.5; unparsable text gives 0.
     */
    public static double toDouble(String v) {
        try {
            return Double.parseDouble(v.trim().replace(",", ""));
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * Keeps only the digits of the text and reads them as a number, e.g. "R3" gives 3. Text
     * without digits gives 0.
     */
    public static int cleanNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        // Every digit is kept and joined together, so "a1b2" gives 12.
        String digits = str.replaceAll("[^0-9]", "");
        return toInt(digits);
    }

    /**
     * Compares the numbers held in the two texts (digits only, as cleanNumber): negative, zero or
     * positive like Comparator.
     */
    public static int compareNumber(String first, String second) {
        // Integer.compare is used rather than subtraction, which could overflow for values far
        // apart.
        return Integer.compare(cleanNumber(first), cleanNumber(second));
    }

    /**
     * A verification code sent by SMS: 4 to 6 digits.
     */
    public static boolean isPhoneCode(String code) {
        return noEmpty(code) && code.matches("^\\d{4,6}$");
    }

    /**
     * Login password rule: 6-16 characters mixing at least two of digits, letters and symbols,
     * with no blanks.
     */
    public static boolean checkPwdCorrect(String pwd) {
        // Any whitespace anywhere rejects the password, not only spaces.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 16 || pwd.matches(".*\\s.*")) {
            return false;
        }
        int kinds = 0;
        if (pwd.matches(".*[0-9].*")) {
            kinds++;
        }
        if (pwd.matches(".*[a-zA-Z].*")) {
            kinds++;
        }
        // Any character that is not an ASCII digit or letter counts as a symbol, so "abc123" and
        // "abc!@#" pass while "abcdef" fails.
        if (pwd.matches(".*[^0-9a-zA-Z].*")) {
            kinds++;
        }
        return kinds >= 2;
    }

    /**
     * Masks the middle four digits of an 11-digit phone number: 138****8000. Other text is
     * returned as it is.
     */
    public static String getEncryPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // Everything from index 7 on is kept, so only an 11-character text ends with exactly four
        // visible digits.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Strips html tags and the common entities, leaving the plain text.
     */
    public static String htmlRemoveTag(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        Matcher matcher = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(html);
        // Tags are removed before entities are decoded, so "&lt;b&gt;" ends up as the visible text
        // "<b>".
        String text = matcher.replaceAll("");
        text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
        return text.trim();
    }

    /**
     * Pretty-prints a JSON object or array with an indent of 4; text that is not JSON is returned
     * unchanged.
     */
    public static String formateJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return json;
        }
        try {
            String trimmed = json.trim();
            // The first character decides between array and object; any other text that fails to
            // parse as an object returns the input.
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
            return new JSONObject(trimmed).toString(4);
        } catch (JSONException e) {
            return json;
        }
    }
}
