/*
 * Turns a dash-separated date such as yyyy-MM-dd into MM月dd日, using the second and third parts.
 */
package com.belvitix.fund.util;

import android.text.TextUtils;

public class FundDateUtil {
    public static String formatDate(String date){
        if(!TextUtils.isEmpty(date)){
            // A dash at index 0, fewer than three parts, or empty input leaves the string
            // unchanged; extra parts are ignored.
            if(date.indexOf("-")>0){
                String[] strings=date.split("-");
                if(strings.length>=3){
                    date =strings[1]+"月"+strings[2]+"日";
                }
            }
        }
        return  date;
    }
}
