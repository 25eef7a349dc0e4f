/*
 * toChinese splits the absolute value into four-digit sections, starting from the low end. It
 * writes each section with sectionToChinese, adds the section unit, and puts in 零 where a gap must
 * be spoken. The sign and the 一十 shortening are handled outside that loop.
 */
package com.belvitix.fund.utils;

/**
 * Number helpers for display texts.
 */
public class NumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    /**
     * Writes an integer in Chinese numerals, e.g. 3 gives "三", 10 gives "十", 15 gives "十五",
     * 105 gives "一百零五", 20010 gives "二万零一十". Negative numbers get a leading "负".
     */
    public static String toChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        // Widening to long before negating keeps Integer.MIN_VALUE from overflowing: -2147483648
        // becomes 2147483648 as a long, while as an int it would stay negative.
        long value = number;
        StringBuilder result = new StringBuilder();
        if (value < 0) {
            result.append("负");
            value = -value;
        }
        StringBuilder body = new StringBuilder();
        int sectionIndex = 0;
        boolean needZero = false;
        while (value > 0) {
            int section = (int) (value % 10000);
            if (needZero) {
                body.insert(0, DIGITS[0]);
            }
            if (section != 0) {
                body.insert(0, sectionToChinese(section) + SECTION_UNITS[sectionIndex]);
            }
            // A section below 1000 that follows a higher one needs a 零 in front of it.
            needZero = section < 1000 && section > 0;
            value /= 10000;
            sectionIndex++;
        }
        String text = body.toString();
        // 10 to 19 are spoken without the leading 一: 十, 十五.
        if (text.startsWith("一十")) {
            text = text.substring(1);
        }
        return result.append(text).toString();
    }

    /**
     * Works from the lowest digit up. zero means the last digit handled was 0 or that none has
     * been handled yet, so trailing zeros add nothing and a run of inner zeros adds a single 零.
     * For 105 the steps give 五, then 零, then 一百, making "一百零五"; 1000 gives "一千".
     */
    private static String sectionToChinese(int section) {
        StringBuilder builder = new StringBuilder();
        int unitIndex = 0;
        boolean zero = true;
        while (section > 0) {
            int digit = section % 10;
            if (digit == 0) {
                if (!zero) {
                    zero = true;
                    builder.insert(0, DIGITS[0]);
                }
            } else {
                zero = false;
                builder.insert(0, DIGITS[digit] + UNITS[unitIndex]);
            }
            unitIndex++;
            section /= 10;
        }
        return builder.toString();
    }
}
