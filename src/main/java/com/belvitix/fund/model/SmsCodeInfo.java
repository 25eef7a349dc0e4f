/*
 * Reads the phone number an SMS code went to and a flag that the field IS_VOICE_HIDE holds.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

public class SmsCodeInfo {

    private String IS_VOICE_HIDE;
    private String RECEIVE_PHONE;

    /**
     * Never returns null: a missing phone becomes "".
     */
    public String getRECEIVE_PHONE() {
        return RECEIVE_PHONE == null ? "" : RECEIVE_PHONE;
    }

    /**
     * True only for the exact text "1"; null or any other value gives false.
     */
    public boolean isValidated() {
        return TextUtils.equals(IS_VOICE_HIDE, "1");
    }
}
