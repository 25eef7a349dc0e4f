/*
 * Copies user profile fields between UserInfo and React Native maps in both directions.
 * putUserInfoToWritableMap writes a fixed key set. updateUserInfoFromReadableMap applies whichever
 * of those keys appear in an incoming map to the UserInfo held by UserInfoManager, changing it in
 * place. Key names must match on both sides: a key added to the writer is not read back unless the
 * switch also handles it.
 */
package com.belvitix.fund.rn.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;

public class WritableMapHelper {
    /**
     * A null user or a null map writes nothing. A few fields are turned into strings by
     * concatenation, so a pwFlag of 1 is sent as "1".
     */
    public static void putUserInfoToWritableMap(@Nullable UserInfo user, @Nullable WritableMap params) {
        if (user == null || params == null) {
            return;
        }
        params.putString("userId", user.getUserId());
        params.putString("channelId", user.getChannelId());
        params.putString("realPhone", user.getRealPhone());
        params.putString("phone", user.getPhone());
        params.putString("IDCard", user.getIDCard());
        params.putString("realIDCard", user.getRealIDCard());
        params.putString("loginName", user.getLoginName());
        // shopManager and fundRisk go out as ints, and the update side reads them back with
        // getInt.
        params.putInt("shopManager", user.getShopManager());
        params.putString("bankProvince", user.getBankProvince());
        params.putString("bankName", user.getBankName());
        params.putString("realName", user.getRealName());
        params.putString("bankNumber", user.getBankNumber());
        params.putString("bankCity", user.getBankCity());
        params.putString("userName", user.getUserName());
        params.putString("email", user.getEmail());
        params.putString("bankSimpleName", user.getBankSimpleName());
        params.putString("zhSimpleName", user.getZhSimpleName());
        params.putString("transPassword", user.getTransPassword());
        params.putString("openBank", user.getOpenBank());
        params.putInt("fundRisk", user.getFundRisk());
        params.putString("userRcode", user.getUserRcode());
        params.putString("riskEndTime", user.getRiskEndTime());
        params.putString("sessionToken", user.getSessionToken());
        params.putString("nickName", user.getNickName());
        params.putString("headImageUrl", user.getHeadImageUrl());
        params.putString("mPGJOpened", user.getPGJOpened());
        params.putString("headPhotoUrl", user.getHeadPhotoUrl());
        params.putString("isAutoInvest", user.getIsAutoInvest());
        // pwFlag is sent as text, and updateUserInfoFromReadableMap parses it back to an int.
        params.putString("pwFlag", user.getPW_FLAG() + "");
        params.putString("isOldAgeUser", user.getIsOldAgeUser() + "");
        params.putString("signOldAgeAgreement", user.getSignOldAgeAgreement() + "");
        params.putString("idType", user.getID_TYPE());
        params.putString("birthDate", user.getBIRTH_DATE());
        params.putString("gender", user.getGENDER());
        params.putString("personSettings", user.getPERSON_SETTINGS());
        params.putString("isSuperVUser", user.getIsSuperVUser());
        try {
            // 使用 replace 去掉 json 字符中的换行与缩进
            if (user.getBannerInfo() != null) {
                String root = GsonUtil.INSTANCE.getGson().toJson(user.getBannerInfo());

                // Strips a newline together with up to eight spaces of indent. The longer patterns
                // run first: if "\n  " ran first, a line with four spaces of indent would keep two
                // of them. The last pattern removes any newline left over.
                root = root.replaceAll("\\n        ", "") //
                        .replaceAll("\\n      ", "") //
                        .replaceAll("\\n    ", "") //
                        .replaceAll("\\n  ", "") //
                        .replaceAll("\\n", "");

                params.putString("bannerInfoJson", root);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for null params or when any key is unhandled, yet every handled key is still
     * applied. No save call is made here; only the in-memory UserInfo changes.
     */
    public static boolean updateUserInfoFromReadableMap(@Nullable ReadableMap params) {
        if (params == null) {
            return false;
        }
        boolean rtn = true;
        UserInfo user = UserInfoManager.get().getUserInfo();

        // 注意：只有当 key 存在时，才进行更新
        HashMap<String, Object> hashMap = params.toHashMap();
        for (String key : hashMap.keySet()) {

            switch (key) {
                case "pwFlag":
                    // pwFlag must be numeric text. Non-numeric text makes parseInt throw, and
                    // nothing here catches it, so the caller receives the exception. An empty
                    // value is only logged.
                    String flag = params.getString(key);
                    if (!TextUtils.isEmpty(flag)) {
                        user.setPW_FLAG(Integer.parseInt(flag));
                    } else {
                        LogHelper.trace("WritableMapHelper", "pwFlag should not be empty.");
                    }
                    break;
                case "isOldAgeUser":
                    user.setIsOldAgeUser(params.getString(key));
                    break;
                case "signOldAgeAgreement":
                    user.setSignOldAgeAgreement(params.getString(key));
                    break;

                case "sessionToken":
                    user.setSessionToken(params.getString(key));
                    break;
                case "userId":
                    user.setUserId(params.getString(key));
                    break;
                case "phone":
                    user.setPhone(params.getString(key));
                    break;
                case "IDCard":
                    user.setIDCard(params.getString(key));
                    break;
                case "realIDCard":
                    user.setRealIDCard(params.getString(key));
                    break;
                case "userName":
                    user.setUserName(params.getString(key));
                    break;
                case "bankSimpleName":
                    user.setBankSimpleName(params.getString(key));
                    break;
                case "zhSimpleName":
                    user.setZhSimpleName(params.getString(key));
                    break;

                case "riskEndTime":
                    user.setRiskEndTime(params.getString(key));
                    break;
                case "fundRisk":
                    // fundRisk and shopManager must be numbers in the incoming map, matching
                    // putInt on the way out.
                    user.setFundRisk(params.getInt(key));
                    break;
                case "openBank":
                    user.setOpenBank(params.getString(key));
                    break;
                case "shopManager":
                    user.setShopManager(params.getInt(key));
                    break;
                case "realName":
                    user.setRealName(params.getString(key));
                    break;
                case "realPhone":
                    user.setRealPhone(params.getString(key));
                    break;
                case "bankNumber":
                    user.setBankNumber(params.getString(key));
                    break;
                case "bankName":
                    user.setBankName(params.getString(key));
                    break;
                case "bankProvince":
                    user.setBankProvince(params.getString(key));
                    break;
                case "bankCity":
                    user.setBankCity(params.getString(key));
                    break;
                case "email":
                    user.setEmail(params.getString(key));
                    break;
                case "loginName":
                    user.setLoginName(params.getString(key));
                    break;
                case "nickName":
                    user.setNickName(params.getString(key));
                    break;
                case "headImageUrl":
                    user.setHeadImageUrl(params.getString(key));
                    break;
                case "headPhotoUrl":
                    user.setHeadPhotoUrl(params.getString(key));
                    break;
                case "userRcode":
                    user.setUserRcode(params.getString(key));
                    break;
                case "isAutoInvest":
                    user.setIsAutoInvest(params.getString(key));
                    break;
                case "transPassword":
                    user.setTransPassword(params.getString(key));
                    break;
                case "mPGJOpened":
                    user.setPGJOpened(params.getString(key));
                    break;
                case "idType":
                    user.setID_TYPE(params.getString(key));
                    break;
                case "birthDate":
                    user.setBIRTH_DATE(params.getString(key));
                    break;
                case "gender":
                    user.setGENDER(params.getString(key));
                    break;
                case "personSettings":
                    user.setPERSON_SETTINGS(params.getString(key));
                    break;
                case "isSuperVUser":
                    user.setIsSuperVUser(params.getString(key));
                    break;
                // An unknown key is logged and sets the result to false, but the loop goes on, so
                // later keys are still applied.
                default:
                    LogHelper.trace("WritableMapHelper", "There is a key not be handled.");
                    rtn = false;
                    break;
            }
        }
        return rtn;
    }
}
