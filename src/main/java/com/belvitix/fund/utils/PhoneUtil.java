/*
 * Masks phone numbers for display by hiding the middle or leading digits.
 */
package com.belvitix.fund.utils;

import android.text.TextUtils;

/**
 * 电话号码加密
 */
public class PhoneUtil {

    /**
     *  156****4848
     */
    public static String encryPhone(String phone) {
        // Strings of ten or fewer characters, empty strings and null come back unchanged, while
        // 12345678901 becomes 123****8901.
        if (!TextUtils.isEmpty(phone) && phone.length() > 10) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     *  *******4848
     */
    public static String encryPhoneFor4(String phone) {
        // Only the last four characters stay behind a fixed seven stars, so 12345678901 becomes
        // *******8901 whatever the length.
        if (!TextUtils.isEmpty(phone) && phone.length() > 10) {
            return "*******" + phone.substring(phone.length() - 4);
        }
        return phone;
    }
}
