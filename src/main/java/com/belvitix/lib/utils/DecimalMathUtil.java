/*
 * Every string method first passes its texts through toDecimal, so bad input quietly becomes zero
 * instead of throwing. The double method goes through BigDecimal.valueOf.
 */
package com.belvitix.lib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact comparisons and arithmetic on decimal texts (amounts, shares). Empty or unparsable text
 * counts as 0, and thousands separators are accepted.
 */
public class DecimalMathUtil {

    /**
     * true when first is strictly greater than second.
     */
    public static boolean compare(String first, String second) {
        return toDecimal(first).compareTo(toDecimal(second)) > 0;
    }

    /**
     * true when first is greater than or equal to second.
     */
    public static boolean compareWithEqual(String first, String second) {
        return toDecimal(first).compareTo(toDecimal(second)) >= 0;
    }

    /**
     * Numeric equality, ignoring scale: "1.0" equals "1".
     */
    public static boolean isEqual(String first, String second) {
        return toDecimal(first).compareTo(toDecimal(second)) == 0;
    }

    /**
     * Remainder of dividend / divisor, rounded half-up to scale decimals, as plain text ("0.00").
     * A zero divisor gives "".
     */
    public static String remainder(String dividend, String divisor, int scale) {
        BigDecimal d = toDecimal(divisor);
        // Checked before remainder, which would throw ArithmeticException for a zero divisor. A
        // divisor text such as "abc" also becomes zero and gives "".
        if (d.signum() == 0) {
            return "";
        }
        // The remainder keeps the dividend's sign: "-7" by "3" at scale 2 gives "-1.00".
        return toDecimal(dividend).remainder(d).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * first - second without binary rounding noise: sub(0.3, 0.1) gives 0.2.
     */
    public static double sub(double first, double second) {
        // valueOf uses the shortest decimal text of each double, so 0.3 and 0.1 are subtracted as
        // the decimals they are written as.
        return BigDecimal.valueOf(first).subtract(BigDecimal.valueOf(second)).doubleValue();
    }

    private static BigDecimal toDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            // Commas are dropped and spaces trimmed: " 1,234.50 " parses as 1234.50.
            return new BigDecimal(value.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
