/*
 * Formats fund-holding figures such as totals, incomes, yields, net values, shares and bank info
 * into display text and writes it to a TextView. Each public setter formats its value with
 * DecimalUtil or StringUtil, often adds a fixed label, and passes the result to one of two private
 * setText overloads, which do nothing when the view is null. Sign-dependent coloring works in one
 * of two ways: FundUtil.getFundColor colors the whole view, or getColorStr colors just the number
 * through an HTML font tag parsed by Html.fromHtml. getMD turns a date string into the month-day
 * shown in titles.
 */
package com.belvitix.fund.util;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.third.h5spanner.TextUtil;

import java.math.BigDecimal;

public class FundHoldDetailTextUtil {
    /**
     * 持有总额
     */
    public static void setTotal(TextView textView, String value) {
        FundHoldDetailTextUtil.setText(textView, DecimalUtil.format(value));
    }

    public static void setTotal(TextView textView, double value) {
        FundHoldDetailTextUtil.setText(textView, DecimalUtil.format(value));
    }

    /**
     * 每万份收益
     */
    public static void setUnitIncome(TextView textView, double value) {
        FundHoldDetailTextUtil.setText(textView, "每万份收益：" + DecimalUtil.formatNetValue(value));
    }

    /**
     * 0.00%
     */
    public static void setHoldIncome(TextView textView, String value) {
        // The color is set only when the view exists, and it is chosen from the sign of the raw
        // value. A non-empty, non-numeric value makes FundUtil.getFundColor throw before any text
        // is set.
        if(textView != null) {
            textView.setTextColor(FundUtil.getFundColor(value));
        }
        FundHoldDetailTextUtil.setText(textView, StringUtil.formatPercent(value, false));
    }

    /**
     * 0.00%
     */
    public static void setLatestIncome(TextView textView, String value) {
        if(textView != null) {
            textView.setTextColor(FundUtil.getFundColor(value));
        }
        FundHoldDetailTextUtil.setText(textView, StringUtil.formatPercent(value, false));
    }

    public static void setLatestIncome(TextView textView, double value) {
        if(textView != null) {
            textView.setTextColor(FundUtil.getFundColor(value));
        }
        FundHoldDetailTextUtil.setText(textView, StringUtil.formatPercent(value, false));
    }

    /**
     * 最新七日年化(12-17)
     */
    public static void setSevenYearTitle(TextView textView, String date) {
        FundHoldDetailTextUtil.setText(textView, "最新七日年化(" + FundHoldDetailTextUtil.getMD(date) + ")");
    }

    /**
     * 0.000%
     */
    public static void setSevenYear(TextView textView, String value) {
        // Formats with the three-decimal DecimalUtil.dfMoney3 pattern instead of the default used
        // by the percent setters above.
        FundHoldDetailTextUtil.setText(textView, StringUtil.formatPercent(value, DecimalUtil.dfMoney3, true));
    }

    /**
     * 0.000%
     */
    public static void setSevenYearWithColor(TextView textView, double value) {
        if(textView != null) {
            textView.setTextColor(FundUtil.getFundColor(value));
        }
        FundHoldDetailTextUtil.setText(textView, StringUtil.formatPercent(value, DecimalUtil.dfMoney3, true));
    }

    /**
     * 最新收益(12-17)：+100.00
     */
    public static void setLatestIncomeWidthDate(TextView textView, String value, String date) {
        // Only the number is colored: getColorStr picks the font color and getValueWidthSymbol
        // adds a leading + for positive values, so "100" becomes "+" followed by
        // DecimalUtil.format("100").
        FundHoldDetailTextUtil.setText(textView, Html.fromHtml("最新收益(" + FundHoldDetailTextUtil.getMD(date) + ")：<font color='" + FundHoldDetailTextUtil.getColorStr(value) + "'>" + FundHoldDetailTextUtil.getValueWidthSymbol(value) + "</font>"));
    }

    public static void setHoldIncomeRate(TextView textView, String value) {
        FundHoldDetailTextUtil.setText(textView, Html.fromHtml("持仓收益率：<font color='" + FundHoldDetailTextUtil.getColorStr(value) + "'>" + StringUtil.formatPercent(value, true) + "</font>"));
    }

    public static void setAccumulativeIncome(TextView textView, String value) {
        FundHoldDetailTextUtil.setText(textView, Html.fromHtml(" ：<font color='" + FundHoldDetailTextUtil.getColorStr(value) + "'>" + StringUtil.formatPercent(value, false) + "</font>"));
    }

    /**
     * 扣款渠道：中国建设银行(****1234)
     */
    public static void setBankInfo(TextView textView, String bankName, String bankCardNO) {
        FundHoldDetailTextUtil.setText(textView, "扣款渠道：" + bankName + "(" + BankUtil.getShowCardNum(bankCardNO) + ")");
    }

    /**
     * 最新净值(12-17)：1.2300
     */
    public static void setLatestNetValue(TextView textView, double value, String date) {
        FundHoldDetailTextUtil.setText(textView, "最新净值(" + FundHoldDetailTextUtil.getMD(date) + ")：" + DecimalUtil.formatNetValue(value));
    }

    public static void setLatestNetValueNoDate(TextView textView, double value) {
        FundHoldDetailTextUtil.setText(textView, DecimalUtil.formatNetValue(value));
    }

    /**
     * 持有份额(份)：100.00
     */
    public static void setHoldShare(TextView textView, double value) {
        FundHoldDetailTextUtil.setText(textView, "持有份额(份)：" + DecimalUtil.format(value));
    }

    /**
     * 可用份额(份)：100.00
     */
    public static void setAvailableShare(TextView textView, double value) {
        FundHoldDetailTextUtil.setText(textView, "可用份额(份)：" + DecimalUtil.format(value));
    }

    /**
     * 持仓成本价：1.00
     */
    public static void setPositionCostPrice(TextView textView, double value) {
        FundHoldDetailTextUtil.setText(textView, "持仓成本价：" + DecimalUtil.formatNetValue(value));
    }

    /*tool function*/
    private static void setText(TextView textView, String text) {
        // Null or empty text is replaced by an empty string before the null-view check, so a valid
        // view is cleared rather than left showing its old text.
        if (TextUtil.isEmptyWithNull(text)) {
            text = "";
        }
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    private static void setText(TextView textView, Spanned text) {
        // A null Spanned is swapped for a fixed error message parsed through Html.fromHtml.
        if (text == null) {
            text = Html.fromHtml("未知错误");
        }
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    /**
     * Empty input gives a fixed error label. Input with a dash drops its first five characters, so
     * YYYY-MM-DD becomes MM-DD. Otherwise characters 4–5 and 6 onward are joined by a dash, so
     * YYYYMMDD also becomes MM-DD. Input without a dash that is shorter than six characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String getMD(String date) {
        if (TextUtil.isEmptyWithNull(date)) {
            return "日期错误";
        }
        if (date.contains("-")) {
            return date.substring(5);
        } else {
            return date.substring(4, 6) + "-" + date.substring(6);
        }
    }

    /**
     * Picks one of three fixed hex colors from the sign returned by getValueInt: negative,
     * positive, or zero, which also covers null and empty input.
     */
    private static String getColorStr(String value) {
        int v = FundHoldDetailTextUtil.getValueInt(value);
        if (v < 0) {
            return "#57b999";
        } else if (v > 0) {
            return "#FF7908";
        } else {
            return "#333333";
        }
    }

    private static String getValueWidthSymbol(String value) {
        // Only strictly positive values get a + prefix; zero and negative values are formatted as
        // they are.
        if (FundHoldDetailTextUtil.getValueInt(value) > 0) {
            return "+" + DecimalUtil.format(value);
        }
        return DecimalUtil.format(value);
    }

    /**
     * Null or empty input counts as zero. Returns BigDecimal.compareTo against zero, which is -1,
     * 0 or 1 and ignores scale, so "0" and "0.000" both give 0. Non-numeric text throws
     * NumberFormatException.
     */
    private static int getValueInt(String value) {
        if (TextUtil.isEmptyWithNull(value)) {
            value = "0.00";
        }
        BigDecimal decimal = new BigDecimal(value);
        return decimal.compareTo(new BigDecimal("0.00"));
    }
}
