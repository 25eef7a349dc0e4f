/*
 * Reads gender and age from an ID card number by position. The parity of the second-to-last
 * character gives the gender, and positions 6 to 13 give the birth date. parseGender(String)
 * chains the integer parse into the label mapping.
 */
package com.belvitix.fund.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IDCardUtil {


    /**
     * 根据用户身份证号码解析出用户的性别
     *
     * @param idCard 身份证号码
     * @return 性别名称
     */
    public static String parseGender(String idCard) {
        int gender = parseGenderInteger(idCard);
        return IDCardUtil.parseGender(gender);
    }

    /**
     * 根据用户的身份证号码解析出用户的性别
     *
     * @param idCard 身份证号码
     * @return genderInteger 性别数字，1：男，0：女
     */
    public static int parseGenderInteger(String idCard) {
        // A null idCard throws NullPointerException here. Input shorter than two characters gives
        // -1, which parseGender(int) labels 男, since only 0 maps to 女.
        if (idCard.length() < 2) {
            return -1;
        }

        char c = idCard.charAt(idCard.length() - 2);
        int d = 0;
        try {
            // A non-digit here leaves d at 0 and counts as even. The check character is last, so
            // ...123X reads '3' and gives 1.
            d = Integer.parseInt(String.valueOf(c));
        } catch (Exception exception) {
        }
        if (d % 2 != 0) {
            //男
            return 1;
        }

        return 0;
    }

    /**
     * 可能存在多种身份证号
     * 身份证去空格
     * 暂时验证18位,无法验证老的身份证长度
     *
     * @param idCard 身份证
     * @return 年龄
     */
    public static int parseAge(String idCard) {
        if (!TextUtils.isEmpty(idCard)) {
            // Only spaces are removed; any other separator stays and shifts the birth date
            // positions.
            idCard = idCard.replaceAll(" ", "");
        }
        if (TextUtils.isEmpty(idCard) || idCard.length() < 14) {
            return -1;
        }
        // Positions 6-13 hold yyyyMMdd in the 18-digit layout. If parsing fails the result is -1.
        String birth = idCard.substring(6, 14);
        Date date = null;
        // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over into
        // a real date instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            date = sdf.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        Calendar cal = Calendar.getInstance();
        if (cal.before(date)) {
            return 0;
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(date);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Starts from the year difference and subtracts one if this year's birthday has not come
        // yet. For a birthday on the 20th of month 5, the 19th of month 5 decrements and the 20th
        // does not.
        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

    /**
     * 根据用户的性别解析处解析出名称
     *
     * @param gender 性别数字，0：女，其他：男
     * @return 性别名称
     */
    public static String parseGender(int gender) {
        if (gender == 0) {
            //女
            return "女";
        }
        //男
        return "男";
    }
}
