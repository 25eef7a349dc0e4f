/*
 * Formats amounts, net values, rates and discounts with shared static DecimalFormat patterns, and
 * compares doubles through BigDecimal.valueOf. The String overloads go through parse, which maps
 * empty or "null" text to 0, strips thousands separators and otherwise calls Double.parseDouble,
 * so other non-numeric text throws NumberFormatException. The formats use DecimalFormat's default
 * half-even rounding, except dfRate, which the static block sets to floor.
 */
package com.belvitix.lib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalUtil {

    /**
     * Shared DecimalFormat instances are not thread-safe; use them from the UI thread.
     */
    public static DecimalFormat dfMoney = new DecimalFormat("#,##0.00");
    /**
     * # digits are optional, so trailing zeros drop: 12.50 gives "12.5" and 12.00 gives "12".
     */
    public static DecimalFormat dfMoney2 = new DecimalFormat("#,##0.##");
    public static DecimalFormat dfMoney3 = new DecimalFormat("#,##0.0000");
    /**
     * Always one decimal, and a second only when it is nonzero: 5 gives "5.0" and 5.25 gives
     * "5.25".
     */
    public static DecimalFormat dfNHSYL = new DecimalFormat("#,##0.0#");
    public static DecimalFormat dfMoney4 = new DecimalFormat("0.00");
    /**
     * Uses floor rounding from the static block, so 3.456 gives "3.45" rather than "3.46".
     */
    public static DecimalFormat dfRate = new DecimalFormat("#.##");
    /**
     * A zero decimal is dropped: 8.0 gives "8" and 8.5 gives "8.5".
     */
    public static DecimalFormat discount = new DecimalFormat("#.#");
    public static DecimalFormat dfNetValue = new DecimalFormat("0.0000");
    /**
     * 金额千位标识
     */
    public static DecimalFormat dfMoney5 = new DecimalFormat("#,##0");
    public static DecimalFormat dfMoney6 = new DecimalFormat("\uffe5#,##0.00");

    static {
        //截取数字，不进行四舍五入
        dfRate.setRoundingMode(RoundingMode.FLOOR);
    }

    public static String format(double money) {
        return dfMoney.format(money);
    }

    /**
     * Empty text or "null" formats as "0.00"; thousands separators are accepted.
     */
    public static String format(String money) {
        // Example: "1,234.5" parses to 1234.5 and formats as "1,234.50".
        return dfMoney.format(parse(money));
    }

    public static String format2(double money) {
        return dfMoney4.format(money);
    }

    public static String format2(String money) {
        return dfMoney4.format(parse(money));
    }

    /**
     * Four decimals with thousands separators, used for net values and yields.
     */
    public static String format4(double value) {
        return dfMoney3.format(value);
    }

    /**
     * Whole number with thousands separators.
     */
    public static String format5(double value) {
        return dfMoney5.format(value);
    }

    public static String format2WidthSymbol(double money) {
        return dfMoney6.format(money);
    }

    public static String format2WidthSymbol(String money) {
        return dfMoney6.format(parse(money));
    }

    /**
     * 净值：四位小数，无千位符
     */
    public static String formatNetValue(double value) {
        return dfNetValue.format(value);
    }

    public static String formatNetValue(String value) {
        return dfNetValue.format(parse(value));
    }

    /**
     * 金额：最多两位小数，去掉末尾的 0
     */
    public static String formatYHQ(double money) {
        return dfMoney2.format(money);
    }

    /**
     * 年化收益率：一到两位小数
     */
    public static String formatSYL(double value) {
        return dfNHSYL.format(value);
    }

    /**
     * Two decimals without thousands separators.
     */
    public static String formatNoQwf(double value) {
        return dfMoney4.format(value);
    }

    /**
     * 折扣：一位小数，去掉末尾的 0
     */
    public static String formatDiscount(double value) {
        return discount.format(value);
    }

    /**
     * 千位符整数
     */
    public static String qianweifuInt(double value) {
        return dfMoney5.format(value);
    }

    /**
     * Amounts of 100 million or more are shown in 亿 (e.g. 123,000,000 gives "1.23亿"), smaller
     * ones as dfMoney.
     */
    public static String formatYiMoney(double money) {
        if (Math.abs(money) >= 100000000d) {
            // Dividing by 10^8 always gives a terminating decimal, so the divide without a scale
            // never throws: 123,000,000 becomes 1.23. The threshold is checked on the absolute
            // value, so negative amounts are handled the same way.
            return dfMoney.format(BigDecimal.valueOf(money).divide(BigDecimal.valueOf(100000000L))) + "亿";
        }
        return dfMoney.format(money);
    }

    /**
     * Multiplies exactly, so 0.015 gives 1.5 without binary noise.
     */
    public static double multiply100(double value) {
        // valueOf(0.015) is the decimal 0.015, so the product is exactly 1.500.
        return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(100)).doubleValue();
    }

    /**
     * 格式化利率，直接截取两位小数
     */
    public static String formatRateNum(double value) {
        return dfRate.format(value);
    }

    public static boolean equal(double value1, double value2) {
        // compareTo ignores scale, so equal(2.0, 2) is true. Values are compared by their shortest
        // decimal text, not by their raw binary.
        return BigDecimal.valueOf(value1).compareTo(BigDecimal.valueOf(value2)) == 0;
    }

    public static boolean greaterOrEqual(double value1, double value2) {
        return BigDecimal.valueOf(value1).compareTo(BigDecimal.valueOf(value2)) >= 0;
    }

    public static boolean greater(double value1, double value2) {
        return BigDecimal.valueOf(value1).compareTo(BigDecimal.valueOf(value2)) > 0;
    }

    private static double parse(String money) {
        // The "null" check ignores case, so "NULL" also gives 0.
        if (TextUtils.isEmpty(money) || "null".equalsIgnoreCase(money)) {
            return 0d;
        }
        return Double.parseDouble(money.replace(",", "").trim());
    }
}
