/*
 * Shared DecimalFormat instances for money and rate display, plus comparisons of doubles through
 * BigDecimal. The formats are static fields, and dfRate's rounding mode is set once in the static
 * block.
 */
package com.belvitix.fund.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalUtil {


    /**
     * Two decimals with thousands grouping and the default HALF_EVEN rounding: 1234.5 gives
     * 1,234.50. Both format overloads use it.
     */
    public static DecimalFormat dfMoney = new DecimalFormat("#,##0.00");
    /**
     * Drops trailing zeros: 1234.50 gives 1,234.5 and 1234.0 gives 1,234.
     */
    public static DecimalFormat dfMoney2 = new DecimalFormat("#,##0.##");
    public static DecimalFormat dfMoney3 = new DecimalFormat("#,##0.0000");
    public static DecimalFormat dfNHSYL = new DecimalFormat("#,##0.0#");
    public static DecimalFormat dfMoney4 = new DecimalFormat("0.00");
    /**
     * No grouping and at most two decimals; with FLOOR, 3.456 gives 3.45, and negatives move away
     * from zero, so -1.234 gives -1.24.
     */
    public static DecimalFormat dfRate = new DecimalFormat("#.##");
    public static DecimalFormat discount = new DecimalFormat("#.#");
    public static DecimalFormat rounding = new DecimalFormat("#,##0");
    /**
     * 金额千位标识
     */
    public static DecimalFormat dfMoney5 = new DecimalFormat("#,##0");
    /**
     * 金额千位标识
     */
    public static DecimalFormat dfMoney6 = new DecimalFormat("\uffe5#,##0.00#");

    static {
        //截取数字，不进行四舍五入，floor--下限
        dfRate.setRoundingMode(RoundingMode.FLOOR);
    }

    public static String format(double money) {
        return dfMoney.format(money);
    }

    public static String format(String money) {
        double d = 0;
        // Empty text, or "null" in any letter case, formats as 0.00. Grouping commas are stripped
        // first, so "1,234.5" parses and gives 1,234.50. Other non-numeric text throws
        // NumberFormatException to the caller.
        if (!TextUtils.isEmpty(money) && !("null".equals(money.toLowerCase()))) {
            if (money.contains(",")) {
                money = money.replace(",", "");
            }
            d = Double.valueOf(money);
        }
        return dfMoney.format(d);
    }

    public static String format2WidthSymbol(double money) {
        // A full-width yuan sign prefix with two or three decimals: 1234.5 gives ￥1,234.50.
        return dfMoney6.format(money);
    }

    public static String format2(double money) {
        return dfMoney4.format(money);
    }

    public static boolean equal(double value1, double value2) {
        // new BigDecimal(double) takes the exact binary value, so these comparisons are exact and
        // 0.1 + 0.2 does not equal 0.3. NaN or infinity makes the constructor throw
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.equals(b2);
    }

    public static boolean greaterOrEqual(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.compareTo(b2) >= 0;
    }

    public static boolean greater(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.compareTo(b2) > 0;
    }


    /**
     * 格式化利率
     *
     * @param value 待格式化的数值
     * @return 格式化后的数值
     */
    public static String formatRateNum(double value) {
        return dfRate.format(value);
    }


}
