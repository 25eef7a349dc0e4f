/*
 * Holds one configurable menu or tab entry and turns a tap on it into navigation. handleClickEvent
 * checks url first: a non-empty url always opens in the in-app web view, and only an empty url
 * lets actionCode pick a native screen through ActivityLauncher. Some entries check login state
 * first and send logged-out users to the login screen. The Action annotation lists the allowed
 * codes for lint checks only (SOURCE retention), so any int can still arrive at runtime.
 */
package com.belvitix.fund.model;

import android.content.Context;

import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.utils.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TabItem {

    /**
     * Read only when url is empty; a code with no matching case in handleClickEvent does nothing
     * at all.
     */
    private int actionCode;
    private String functionCode;
    private String iconUrl;
    private int orderNum;
    private String functionName;
    private String platForm;
    /**
     * When non-empty, this overrides actionCode entirely, even if actionCode names a native
     * screen.
     */
    private String url;

    public int getActionCode() {
        return actionCode;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Example: url empty and actionCode 103 goes to startToFundActivity; url set and actionCode
     * 103 ignores the code and loads url in the web view.
     */
    public void handleClickEvent(Context context) {
        if (StringUtil.isEmptyWithNull(url)) {
            switch (actionCode) {
                // The three till cases share one screen: Till passes 0, and TillPlus and
                // Till_INTRO pass 1 with false, differing only in which H5 intro URL they hand
                // over.
                case Action.Till:
                    ActivityLauncher.startToCashManageActivity(context, 0);
                    break;
                case Action.TillPlus:
                    ActivityLauncher.startToCashManageActivity(context, 1, false, HttpUrlUtil.URL_H5_QIAN_GUI_PLUS_INTRO());
                    break;
                case Action.Till_INTRO:
                    ActivityLauncher.startToCashManageActivity(context, 1, false, HttpUrlUtil.URL_H5_QG_AND_QG_PLUS_INTRO());
                    break;
                case Action.Fund:
                    ActivityLauncher.startToFundActivity(context);
                    break;
                case Action.PYNews:
                    ActivityLauncher.startToFragment(context, 306);
                    break;
                case Action.FundList:
                    ActivityLauncher.startToFundListActivity(context);
                    break;
                case Action.FundHotList:
                    ActivityLauncher.startToFundListActivity(context, 99);
                    break;
                // FundCombList and YMFundGroup are two codes that open the same fund-group H5
                // page.
                case Action.FundCombList:
                    PYWebViewLauncher.getRouter(context).setUrl(HttpUrlUtil.URL_H5_FUND_GROUP()).start();
                    break;
                case Action.YMFundGroup:
                    PYWebViewLauncher.getRouter(context).setUrl(HttpUrlUtil.URL_H5_FUND_GROUP()).start();
                    break;
                // For the three login-gated codes, a logged-out user gets only the login screen,
                // and this method passes no target screen along with it.
                case Action.Brokerage:
                    if (!UserInfoManager.get().isLogin()) {
                        ActivityLauncher.startToLoginActivity(context);
                    } else {
                        ActivityLauncher.startToBrokerageListActivity(context);
                    }
                    break;
                case Action.HighFinancialManagement:
                    if (!UserInfoManager.get().isLogin()) {
                        ActivityLauncher.startToLoginActivity(context);
                    } else {
                        ActivityLauncher.startToHighFinancialManagement(context);
                    }
                    break;
                case Action.MCollection:
                    if (!UserInfoManager.get().isLogin()) {
                        ActivityLauncher.startToLoginActivity(context);
                    } else {
                        ActivityLauncher.startToFragment(context, 262);
                    }
                    break;
                case Action.shortFinancialList:
                    ActivityLauncher.startToShortFinancingListActivity(context);
                    break;
                // Wealth, DreamSaving, SaveWage, PointMall and Sign are declared in Action but
                // have no case here, so those codes are silently ignored.
                default:
                    break;
            }
        } else {
            PYWebViewLauncher.getRouter(context).setUrl(url).start();
        }
    }


    /**
     * Every constant must appear both here and in Action; the 18 values cover 100 to 117 with no
     * duplicates, so a new code should take an unused number.
     */
    @androidx.annotation.IntDef({
            Action.Wealth,
            Action.DreamSaving,
            Action.Sign,
            Action.Till,
            Action.TillPlus,
            Action.Till_INTRO,
            Action.PointMall,
            Action.YMFundGroup,
            Action.PYNews,
            Action.SaveWage,
            Action.FundHotList,
            Action.FundCombList,
            Action.Fund,
            Action.FundList,
            Action.Brokerage,
            Action.HighFinancialManagement, Action.MCollection, Action.shortFinancialList
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Action {
        // Fields in an annotation type are implicitly public static final, so these work as
        // compile-time constants in the switch above.
        int Wealth = 107;
        int DreamSaving = 106;
        int SaveWage = 105;
        int Till = 101;
        int TillPlus = 102;
        int Till_INTRO = 100;
        int PointMall = 104;
        int PYNews = 108;
        int Fund = 103;
        int FundList = 109;
        int FundHotList = 111;
        int FundCombList = 110;
        int YMFundGroup=116;
        int Sign = 112;
        int Brokerage = 113;
        int HighFinancialManagement = 114;
        int MCollection = 117;
        int shortFinancialList = 115;
    }
}
