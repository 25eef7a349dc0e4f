/*
 * Converts a numeric amount string into Chinese uppercase financial numerals with place units, and
 * formats amounts for display, using a ten-thousand unit for large ones. toChinese splits the text
 * at the decimal point. isMust5 decides whether the ten-thousand unit must appear when that digit
 * is zero. getChineseInteger and getChineseDecimal then render the two halves from the digit and
 * unit tables.
 */
package com.belvitix.fund.util;

import com.belvitix.fund.R;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;

public class MoneyUtil {

    private static final String[] NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /**
     * Place units are indexed by distance from the last integer digit and cover up to 16 integer
     * digits.
     */
    private static final String[] IUNIT = {"元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "万", "拾", "佰", "仟"};
    /**
     * Units for the first three fractional digits; any further digits are dropped.
     */
    private static final String[] DUNIT = {"角", "分", "厘"};

    public static String toChinese(String str) {
        String integerStr;//整数部分数字
        String decimalStr;//小数部分数字

        //去掉","
        str = str.replaceAll(",", "");
        //截取小数点前数字串
        if (str.indexOf(".") > 0) {
            integerStr = str.substring(0, str.indexOf("."));
            decimalStr = str.substring(str.indexOf(".") + 1);
        } else if (str.indexOf(".") == 0) {
            integerStr = "";
            decimalStr = str.substring(1);
        } else {
            integerStr = str;
            decimalStr = "";
        }
        //整数部分数字
        //整数部分如果出现"01","001"的情况,Long.parseLong处理后变为1
        if (!integerStr.equals("")) {
            // Long.parseLong strips leading zeros and throws on non-digit text. An integer part of
            // zero becomes empty, so it adds nothing to the output.
            integerStr = Long.toString(Long.parseLong(integerStr));
            if (integerStr.equals("0")) {
                integerStr = "";
            }
        }
        //超出计算范围
        if (integerStr.length() > IUNIT.length) {
            // More than 16 integer digits would run past IUNIT, so the comma-stripped input is
            // returned unchanged.
            System.out.println(str + ":超出处理能力");
            return str;
        }

        int[] integers = toArray(integerStr);//整数部分数字
        boolean isMust5 = isMust5(integerStr);//设置万单位
        int[] decimals = toArray(decimalStr);//小数部分数字
        // Trace: "1,005.2" gives integer digits 1,0,0,5 and fraction 2, which render as 壹仟零伍元贰角.
        String totalStr = getChineseInteger(integers, isMust5) + getChineseDecimal(decimals);
        // An all-zero amount such as "0.00" renders nothing, so it falls back to 零元.
        if (totalStr.equals("")) {
            totalStr = NUMBERS[0] + IUNIT[0];
        }
        return totalStr;
    }

    //将字符串依次转换成数字数组
    private static int[] toArray(String number) {
        int[] array = new int[number.length()];
        for (int i = 0; i < number.length(); i++) {
            array[i] = Integer.parseInt(number.substring(i, i + 1));
        }
        return array;
    }

    // 将整数部分转换成中文
    private static String getChineseInteger(int[] integers, boolean isMust5) {
        StringBuilder chineseInteger = new StringBuilder("");
        int length = integers.length;
        for (int i = 0; i < length; i++) {
            //0出现在关键位置：1234(万)5678(亿)9012(万)3456(元)
            String key = "";
            // A zero writes no digit. It writes only the unit that must stay (亿 or 万 at those
            // positions, 元 at the last) plus 零 when the next digit is non-zero, so a run of zeros
            // collapses to one 零.
            if (integers[i] == 0) {
                if ((length - i) == 13) //万（亿）
                    key = IUNIT[4];
                else if ((length - i) == 9)//亿
                    key = IUNIT[8];
                else if ((length - i) == 5 && isMust5) //万
                    key = IUNIT[4];
                else if ((length - i) == 1) //元
                    key = IUNIT[0];
                if ((length - i) > 1 && integers[i + 1] != 0)//如果该0后面不是连0，则加零，否则不加零
                    key += NUMBERS[0];
            }
            chineseInteger.append(integers[i] == 0 ? key : (NUMBERS[integers[i]] + IUNIT[length - i - 1]));
        }
        return chineseInteger.toString();
    }

    // 将小数部分转换成中文
    private static String getChineseDecimal(int[] decimals) {
        StringBuilder chineseDecimal = new StringBuilder("");
        for (int i = 0; i < decimals.length; i++) {
            //舍去3位小数之后的
            if (i == 3)
                break;
            // Zero fractional digits are skipped entirely, so ".05" renders only 伍分.
            chineseDecimal.append(decimals[i] == 0 ? "" : (NUMBERS[decimals[i]] + DUNIT[i]));
        }
        return chineseDecimal.toString();
    }

    // 判断第5位数字的单位"万"是否应加
    private static boolean isMust5(String integerStr) {
        // True when digits five to eight from the right are not all zero. For example, 100000
        // gives true and renders 壹拾万元, while 100000000 checks 0000 and omits 万.
        int length = integerStr.length();
        if (length > 4) {
            String subInteger = "";
            if (length > 8) {
                // 取得从低位数，第5到第8位的字串
                subInteger = integerStr.substring(length - 8, length - 4);
            } else {
                subInteger = integerStr.substring(0, length - 4);
            }
            return Integer.parseInt(subInteger) > 0;
        } else {
            return false;
        }
    }

    public static String formatMoney(double money) {
        return formatMoney(String.valueOf(money));
    }

    private static String formatMoney(String money) {
        // The checks run in order: first the comparison with 10000, then compare("0", money) for
        // the fixed no-limit label. Any other amount is formatted directly.
        if (DecimalMathUtil.compareWithEqual(money, "10000")) {
            return DecimalUtil.formatRateNum(StringUtil.toDouble(money) / 10000) + StringUtil.getString(R.string.ten_thousand);
        } else if (DecimalMathUtil.compare("0", money)) {
            return "无限额";
        }
        return DecimalUtil.formatRateNum(StringUtil.toDouble(money));
    }
}
