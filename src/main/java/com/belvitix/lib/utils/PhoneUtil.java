/*
 * Checks and masks mainland mobile numbers; the checks trim the text first, the mask does not.
 */
package com.belvitix.lib.utils;

import android.text.TextUtils;

/**
 * Mainland mobile numbers: 11 digits starting with 1.
 */
public class PhoneUtil {

    public static boolean isPhoneNumber(String phone) {
        // Trimmed first, so surrounding spaces are allowed; 23456789012 fails because of its first
        // digit.
        return !TextUtils.isEmpty(phone) && phone.trim().matches("^1\\d{10}$");
    }

    /**
     * Only checks the length (11 characters), e.g. for a masked number like 138****8000.
     */
    public static boolean isPhoneLength(String phone) {
        return !TextUtils.isEmpty(phone) && phone.trim().length() == 11;
    }

    /**
     * 156****4848; numbers of 10 characters or fewer are returned unchanged.
     */
    public static String encryPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() > 10) {
            // Keeps the first three and last four characters, so an 11-character number keeps its
            // length and a longer one loses middle characters.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }
}
