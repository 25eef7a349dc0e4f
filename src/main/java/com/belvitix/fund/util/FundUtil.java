/*
 * Maps fund codes to display labels, checks fund risk levels against the user's, picks sign-based
 * colors for amounts, and routes activity links. Type and risk-level codes map to string resources
 * or fixed labels. The risk checks read the logged-in user's level from UserInfoManager, and the
 * color methods compare a value with zero through BigDecimal. handleChangjiangFundAction decides
 * whether a link is one it handles, then opens a main-screen tab, a web page or the login screen.
 */
package com.belvitix.fund.util;

import android.content.Context;
import android.text.TextUtils;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.lib.interfaces.SimpleReturnCallback;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

public class FundUtil {

    /**
     * Source-only marker annotation for the int fund-type codes; it declares no values, so it
     * documents arguments without restricting them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FundType {
    }

    /**
     * Codes 1 to 5 resolve to string resources, 6 to 9 to fixed literal labels, and every other
     * code to a fixed fallback label.
     */
    public static String getFundTypeName(@FundUtil.FundType int productType) {
        switch (productType) {
            case 1:
                return StringUtil.getString(R.string.fund_type_gpx);
            case 2:
                return StringUtil.getString(R.string.fund_type_hhx);
            case 3:
                return StringUtil.getString(R.string.fund_type_zqx);
            case 4:
                return StringUtil.getString(R.string.fund_type_hbx);
            case 5:
                return StringUtil.getString(R.string.fund_type_dqx);
            case 6:
                return "指数型";
            case 7:
                return "资管型";
            case 8:
                return "QDII";
            case 9:
                return "FOF型";
            default:
                return "其他";
        }
    }

    /**
     * Accepts each level 1 to 5 with or without a leading zero, so "3" and "03" give the same
     * resource. Null, empty or any other text gives the unknown-level resource.
     */
    public static String getFundRiskLevel(String pwmRiskLevel) {
        if(TextUtils.isEmpty(pwmRiskLevel)) {
            return StringUtil.getString(R.string.risk_level_unknow);
        }
        switch (pwmRiskLevel) {
            case "1":
            case "01":
                return StringUtil.getString(R.string.risk_level_01);
            case "2":
            case "02":
                return StringUtil.getString(R.string.risk_level_02);
            case "3":
            case "03":
                return StringUtil.getString(R.string.risk_level_03);
            case "4":
            case "04":
                return StringUtil.getString(R.string.risk_level_04);
            case "5":
            case "05":
                return StringUtil.getString(R.string.risk_level_05);
            default:
                return StringUtil.getString(R.string.risk_level_unknow);
        }
    }

    /**
     * Uses the same code matching as getFundRiskLevel but returns the _type resource for each
     * level.
     */
    public static String getFundRiskLevelType(String pwmRiskLevel) {
        if(TextUtils.isEmpty(pwmRiskLevel)) {
            return StringUtil.getString(R.string.risk_level_unknow);
        }
        switch (pwmRiskLevel) {
            case "1":
            case "01":
                return StringUtil.getString(R.string.risk_level_01_type);
            case "2":
            case "02":
                return StringUtil.getString(R.string.risk_level_02_type);
            case "3":
            case "03":
                return StringUtil.getString(R.string.risk_level_03_type);
            case "4":
            case "04":
                return StringUtil.getString(R.string.risk_level_04_type);
            case "5":
            case "05":
                return StringUtil.getString(R.string.risk_level_05_type);
            default:
                return StringUtil.getString(R.string.risk_level_unknow);
        }
    }

    /**
     * status must not be null, since a Java switch on a null String throws NullPointerException.
     * "X" and any unmatched code share the same resource.
     */
    public static String getFundAipStatus(Context context, String status) {
        switch (status) {
            case"C":
                return context.getString(R.string.fund_aip_state_c);
            case "D":
                return context.getString(R.string.fund_aip_state_d);
            case "W":
                return context.getString(R.string.fund_aip_state_w);
            case "N":
                return context.getString(R.string.fund_aip_state_n);
            case "P":
                return context.getString(R.string.fund_aip_state_p);
            case "X":
                return context.getString(R.string.fund_aip_state_x);
            default:
                return context.getString(R.string.fund_aip_state_x);
        }
    }

    /**
     * Normalises the level with StringUtil.cleanNumber and treats only level 5 as high risk; any
     * exception during conversion yields false.
     */
    public static boolean isHightRiskFund(String fundRisk) {
        try {
            return FundUtil.isHightRiskFund(StringUtil.cleanNumber(fundRisk));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A fund fits when its cleaned level is at or below the logged-in user's fund risk level, e.g.
     * fund 3 fits user 4 but fund 5 does not. Any exception, including one from the user-info
     * lookup, yields false.
     */
    public static boolean isRiskFit(String fundRisk) {
        try {
            return FundUtil.isRiskFit(StringUtil.cleanNumber(fundRisk), UserInfoManager.get().getUserInfo().getFundRisk());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The double goes through String.valueOf before BigDecimal, and compareTo ignores scale, so
     * 0.0 counts as zero. Negative, positive and zero map to the negative, positive and neutral
     * color resources.
     */
    public static int getFundColor(double value) {
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        int compareResult = decimal.compareTo(new BigDecimal("0.00"));
        if (compareResult < 0) {
            return UIHelper.getColor(R.color.fund_negative);
        } else if (compareResult > 0) {
            return UIHelper.getColor(R.color.fund_positive);
        } else {
            return UIHelper.getColor(R.color.color_black3);
        }
    }

    public static int getFundColor(String value) {
        // Null or empty text gets the neutral color without parsing; other non-numeric text makes
        // the BigDecimal constructor throw NumberFormatException.
        if(TextUtils.isEmpty(value)) {
            return UIHelper.getColor(R.color.color_black3);
        }
        BigDecimal decimal = new BigDecimal(value);
        int compareResult = decimal.compareTo(new BigDecimal("0.00"));
        if (compareResult < 0) {
            return UIHelper.getColor(R.color.fund_negative);
        } else if (compareResult > 0) {
            return UIHelper.getColor(R.color.fund_positive);
        } else {
            return UIHelper.getColor(R.color.color_black3);
        }
    }

    public static int getFundColorCollection(double value) {
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        int compareResult = decimal.compareTo(new BigDecimal("0.00"));
        if (compareResult < 0) {
            return UIHelper.getColor(R.color.fund_negative);
        } else if (compareResult > 0) {
            return UIHelper.getColor(R.color.fund_positive);
        } else {
            return UIHelper.getColor(R.color.color_black3);
        }
    }

    /**
     * @description 处理活动链接跳转
     */
    public static boolean handleChangjiangFundAction(Context context, String title,String content, String shareImgUrl,  String url) {
        // Delegates with a null callback, so tab: links always open the main screen.
        return handleChangjiangFundAction(context, title, content, shareImgUrl, url, null);
    }

    public static boolean handleChangjiangFundAction(Context context, String title,String content, String shareImgUrl, String url,SimpleReturnCallback<String> simpleReturnCallback) {
        // Returns false, leaving the link unhandled, when the URL is empty, or when it neither
        // contains "changjiang" nor starts with "tab:" or "help:".
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.indexOf("changjiang") < 0 && !url.startsWith("tab:") && !url.startsWith("help:")) {
            return false;
        }
        // For a tab: link the text after the prefix is the tab index, e.g. "tab:2" gives 2. The
        // callback gets the first chance and, by returning true, stops the main screen from
        // opening; the link counts as handled either way.
        if (url.startsWith("tab:")) {
            int index = StringUtil.toInt(url.substring(4));
            if(simpleReturnCallback == null || !simpleReturnCallback.onCall(url)) {
                ActivityLauncher.startToMainActivity(context, index, false);
            }
            return true;
        }

        // help: links and URLs containing "changjiang" reach this point. A logged-in user gets a
        // shareable web page that uses the URL as both target and redirect; otherwise the login
        // screen opens.
        if (UserInfoManager.get().isLogin()) {
            PYWebViewLauncher.getRouter(context)
                    .setUrl(url)
                    .setTitle(title)
                    .setContent(content)
                    .setShareImgUrl(shareImgUrl)
                    .setRedirectUrl(url)
                    .setShowShareButton(true)
                    .start();
        } else {
            ActivityLauncher.startToLoginActivity(context);
        }
        return true;
    }

    private static boolean isHightRiskFund(int fundRisk) {
        return fundRisk == 5;
    }

    private static boolean isRiskFit(int fundRisk, int userRisk) {
        return fundRisk <= userRisk;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface FundCombType {
        int BLUE_PRINT = 1;
        int DIG = 2;
        int SEED = 3;
    }
}
