/*
 * Prepares a share link. When the current user has a referral code and the link has no promoCode,
 * it adds that code as promoCode, then adds fromAppInviteFriend=1 through UriUtil. The contains
 * test matches "promoCode" anywhere in the link.
 */
package com.belvitix.fund.util.common;

import android.text.TextUtils;

import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.util.UriUtil;
import com.belvitix.lib.utils.LogHelper;

public class StatisticUtil {

    /**
     * 为真格数据分析统计添加额外参数
     * @param url 链接
     * @return 拼接后的链接
     */
    public static String addGrowingIOShareData(String url){
        if (TextUtils.isEmpty(url)){
            return "";
        }
        //添加推荐人参数
        if (UserInfoManager.get() != null && UserInfoManager.get().getUserInfo() != null
                && !TextUtils.isEmpty(UserInfoManager.get().getUserInfo().getUserRcode())
                && !url.contains("promoCode")) {
            // The separator depends only on whether a '?' is already present: a link without one
            // gets ?promoCode=, otherwise &promoCode=.
            if (url.contains("?")){
                url = url + "&promoCode=" + UserInfoManager.get().getUserInfo().getUserRcode();
            }else {
                url = url + "?promoCode=" + UserInfoManager.get().getUserInfo().getUserRcode();
            }
        }
        url = UriUtil.appendParam(url, "fromAppInviteFriend", "1");
        LogHelper.trace("StatisticUtil", "url = " + url);
        return url;
    }

}
