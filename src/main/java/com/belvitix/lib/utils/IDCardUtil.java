/*
 * Masks, reads and validates 18-character identity numbers. personIdValidation first normalises
 * the text and checks its shape with a regex. It then reuses getBirthDayYYYYMMDD to reject
 * impossible dates, and finally compares a weighted digit sum with the check character. WEIGHTS
 * and CHECK_CODES are the shared tables for that last step.
 */
package com.belvitix.lib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Mainland resident identity numbers (18 characters: 6-digit area, yyyyMMdd birth date, 3-digit
 * sequence whose last digit is odd for men, check character 0-9 or X).
 */
public class IDCardUtil {

    /**
     * Weight for each of the first 17 digits, at the same index as the digit it multiplies.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11, which is always 0 to 10.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Masks all but the first and last four characters: 1101**********123X. Shorter text is
     * returned unchanged.
     */
    public static String encryt(String idCard) {
        // At 8 characters or fewer, the first four and last four kept would cover the whole text;
        // 9 characters gives a single '*'.
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder builder = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * The birth date as "yyyy-MM-dd" (positions 7 to 14), or "" when the number is too short or the
     * date is not valid.
     */
    public static String getBirthDayYYYYMMDD(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        }
        // Spaces are removed before slicing, so a number typed in groups still yields the right
        // positions 7 to 14.
        String card = idCard.replaceAll(" ", "");
        if (card.length() < 14) {
            return "";
        }
        String birth = card.substring(6, 14);
        SimpleDateFormat source = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Strict parsing rejects dates such as 19900230 instead of rolling them over into March.
        source.setLenient(false);
        try {
            Date date = source.parse(birth);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 0 is 女, any other value 男.
     */
    public static String parseGender(int gender) {
        return gender == 0 ? "女" : "男";
    }

    /**
     * true for a well-formed 18-character number: digits, a real birth date and the right check
     * character (an 'x' counts as 'X').
     */
    public static boolean personIdValidation(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // Upper-casing lets a trailing 'x' match both the regex and CHECK_CODES.
        String card = idCard.trim().toUpperCase(Locale.ROOT);
        if (!card.matches("^\\d{17}[0-9X]$")) {
            return false;
        }
        if (TextUtils.isEmpty(getBirthDayYYYYMMDD(card))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a sum of 189 gives 189 % 11 = 2, so the last character must be 'X'.
        return CHECK_CODES[sum % 11] == card.charAt(17);
    }
}
