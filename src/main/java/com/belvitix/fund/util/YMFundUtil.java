/*
 * Turns fixed-investment plan codes into display text. The two getAipDate overloads build a
 * schedule label from integer or string codes, and the status methods map server codes to string
 * resources, passing unknown codes through unchanged.
 */
package com.belvitix.fund.util;

import android.content.Context;

import com.belvitix.fund.R;

import com.belvitix.fund.utils.NumberUtils;
import com.belvitix.fund.utils.StringUtil;

public class YMFundUtil {

    /**
     * Type 1 is weekly, 2 is every two weeks and 0 is monthly. For the weekly types, date is a
     * 0-based index into weekDay: 0 gives 周一, 6 gives 周日, and a value outside 0..6 throws
     * ArrayIndexOutOfBoundsException. For monthly, date is the day, so 15 gives 每月15日. Any other
     * type gives an empty string.
     */
    public static String getAipDate(int type, int date) {
        String[] weekDay = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        String aipDate = "";
        switch (type) {
            case 1:
                aipDate = "每" + weekDay[date];
                break;
            case 2:
                aipDate = "每双周" + weekDay[date];
                break;
            case 0:
                aipDate = "每月" + date + "日";
                break;
            default:
                break;
        }
        return aipDate;
    }


    /**
     * This uses a different coding from the int overload: frequency "0" is daily, "1" weekly and
     * "2" monthly, so monthly is "2" here but 0 above. For weekly, weekMode "1" or "2" selects
     * every week or every two weeks, and the date is turned into Chinese numerals via NumberUtils;
     * any other weekMode gives an empty string.
     */
    public static String getAipDate(Context context, String weekMode, String frequency, String date) {
        if (TextUtil.isEmptyWithNull(frequency)) {
            return "";
        } else {
            switch (frequency) {
                case "0":
                    return "每日";
                case "1":
                    if (TextUtil.isEmptyWithNull(date)) {
                        return "";
                    } else {
                        if ("1".equals(weekMode)) {
                            return "每周周" + NumberUtils.toChinese(StringUtil.toInt(date));
                        } else if ("2".equals(weekMode)) {
                            return "每双周周" + NumberUtils.toChinese(StringUtil.toInt(date));
                        }
                        return "";
                    }
                case "2":
                    return "每月" + date + "日";
                default:
                    return "";
            }
        }
    }

    /**
     * 定投计划状态："0" 进行中，"1" 已暂停，"2" 已终止；其他值原样显示
     */
    public static String getFundAipStatus(Context context, String status) {
        if ("0".equals(status)) {
            return context.getString(R.string.ym_aip_status_normal);
        } else if ("1".equals(status)) {
            return context.getString(R.string.ym_aip_status_paused);
        } else if ("2".equals(status)) {
            return context.getString(R.string.ym_aip_status_stopped);
        }
        // Unknown codes are shown as they come and null becomes empty, so a new server status
        // appears raw instead of crashing.
        return status == null ? "" : status;
    }

    /**
     * 组合定投扣款记录的确认状态："0" 确认中，"1" 成功，"2" 失败；其他值原样显示
     */
    public static String getInvestStatus(Context context, String confirmStatus) {
        if ("0".equals(confirmStatus)) {
            return context.getString(R.string.ym_invest_status_processing);
        } else if ("1".equals(confirmStatus)) {
            return context.getString(R.string.ym_invest_status_success);
        } else if ("2".equals(confirmStatus)) {
            return context.getString(R.string.ym_invest_status_failed);
        }
        return confirmStatus == null ? "" : confirmStatus;
    }

    /**
     * 钱罐子 PLUS 存钱计划扣款记录的确认状态，与组合定投记录相同
     */
    public static String getQGPlusInvestStatus(Context context, String confirmStatus) {
        // This shares getInvestStatus's mapping, so changing that method changes this label too.
        return getInvestStatus(context, confirmStatus);
    }
}
