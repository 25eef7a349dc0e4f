/*
 * Checks each edit of an amount field by building the text as it would read after the edit. The
 * whole edit is rejected by returning "" when that text breaks a rule, and returning null keeps
 * the edit as typed.
 */
package com.belvitix.fund.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Money input: digits and one decimal point, at most two decimals, no leading zeros before an
 * integer part and at most MAX_VALUE.
 */
public class CashierInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final double MAX_VALUE = 999999999;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        String destText = dest.toString();
        // deleting is always allowed
        if (TextUtils.isEmpty(sourceText)) {
            return null;
        }
        for (int i = 0; i < sourceText.length(); i++) {
            char c = sourceText.charAt(i);
            if (!Character.isDigit(c) && c != '.') {
                return "";
            }
        }
        // Builds the text as it would be after the edit: dest with [dstart, dend) replaced by the
        // new text. Typing "5" after "12.3" gives "12.35", which passes; a further "6" gives
        // "12.356", with three decimals, which is rejected.
        String result = destText.substring(0, dstart) + sourceText + destText.substring(dend);
        if (result.startsWith(POINTER)) {
            return "";
        }
        int pointer = result.indexOf(POINTER);
        if (pointer >= 0) {
            if (result.indexOf(POINTER, pointer + 1) >= 0) {
                return "";
            }
            if (result.length() - pointer - 1 > POINTER_LENGTH) {
                return "";
            }
        }
        String integerPart = pointer >= 0 ? result.substring(0, pointer) : result;
        // Leading zero rule: "0" and "0.5" pass, "05" is rejected.
        if (integerPart.length() > 1 && integerPart.startsWith(ZERO)) {
            return "";
        }
        try {
            // Only values strictly above the limit are refused, so "999999999.00" passes while
            // "999999999.5" is rejected.
            if (Double.parseDouble(result) > MAX_VALUE) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return null;
    }
}
