/*
 * Reads and writes app settings as named entries through AppSettingManager, with a getter/setter
 * pair per key and a default applied on read. Sensitive strings are stored transformed: passwords
 * and fingerprint trade keys through RC4v2, the gesture user and ID card through EncryptUtil, and
 * the matching getters reverse this. Per-user data (fingerprint pay flags, trade keys, ID card
 * upload state) lives in maps, each saved under one key and indexed by the current user from
 * UserInfoManager. When no user is logged in, those methods write nothing or return a default.
 */
package com.belvitix.fund.util;

import android.text.TextUtils;

import com.belvitix.fund.api.manager.AppSettingManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.IDCardState;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.fund.utils.encry.EncryptUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 部分配置储存的实现
 */
public class SettingUtil {
    public static String getLock() {
        return AppSettingManager.loadStringPreferenceByKey("lock", "");
    }

    /**
     * Defaults to true, as does getUseGesture, so path display and gesture use stay on until
     * explicitly turned off.
     */
    public static boolean getShowPath() {
        return AppSettingManager.loadBooleanPreferenceByKey("show_path", true);
    }

    public static boolean getUseGesture() {
        return AppSettingManager.loadBooleanPreferenceByKey("use_gesture", true);
    }

    public static String getGestureUser() {
        String gestureUser = AppSettingManager.loadStringPreferenceByKey("gesture_user", "");
        // The stored value goes through tryDecryptOrRaw, so the encrypted form written by
        // setGestureUser comes back as the plain name.
        return EncryptUtil.tryDecryptOrRaw(gestureUser);
    }

    public static void setGestureUser(String user) {
        // An empty or null user leaves the stored value untouched rather than clearing it.
        if (TextUtils.isEmpty(user)) {
            return;
        }
        AppSettingManager.saveStringPreferenceByKey("gesture_user", EncryptUtil.encrypt(user));
        // 清除储存的加密前的，可能浪费空间
        removeStringPreferenceByKeyIfMatch("gesture_user", user);
    }

    /**
     * Removes the key only when its stored value equals value exactly. A missing key reads as "",
     * so passing "" also leads to a removal call. value must not be null, because equals is called
     * on it.
     */
    public static void removeStringPreferenceByKeyIfMatch(String key, String value) {
        if (value.equals(AppSettingManager.loadStringPreferenceByKey(key, ""))) {
            AppSettingManager.removePreferenceByKey(key);
        }
    }

    public static String getGuideShow() {
        return AppSettingManager.loadStringPreferenceByKey("key_guide_show", "");
    }

    public static String getUserNumber() {
        return AppSettingManager.loadStringPreferenceByKey("number", "");
    }

    public static void setUserNumber(String number) {
        AppSettingManager.saveStringPreferenceByKey("number", number);
    }

    /**
     * Null or empty passwords are stored unchanged; others are RC4-encrypted through RC4v2.
     * setPassword follows the same rule, and getPassword reverses it for the password key.
     */
    public static void setClearPassword(String password) {
        AppSettingManager.saveStringPreferenceByKey("clear_password", !TextUtils.isEmpty(password) ? RC4v2.encry_RC4_string(password) : password);
    }

    public static void setPassword(String password) {
        AppSettingManager.saveStringPreferenceByKey("password", !TextUtils.isEmpty(password) ? RC4v2.encry_RC4_string(password) : password);
    }

    public static void setServerAddr(String serverAddr) {
        AppSettingManager.saveStringPreferenceByKey("server_address", serverAddr);
    }

    public static String getServerAddr() {
        return AppSettingManager.loadStringPreferenceByKey("server_address", "");
    }

    public static void setAppBackgroundTime(long time) {
        AppSettingManager.saveLongPreferenceByKey("app_background_time", time);
    }

    public static String getRNBundleVersion() {
        return AppSettingManager.loadStringPreferenceByKey("key_cur_rn_bundle_version", "");
    }

    public static String getRNDevVersion() {
        return AppSettingManager.loadStringPreferenceByKey("key_cur_dev_bundle_version", "");
    }

    public static String getKeyFingerprintIv() {
        return AppSettingManager.loadStringPreferenceByKey("key_fingerprint_iv", "");
    }

    public static void setKeyUsedFingerprint(boolean usedFingerprint) {
        AppSettingManager.saveBooleanPreferenceByKey("key_used_fingerprint", usedFingerprint);
    }

    public static boolean getUsedFingerprint() {
        return AppSettingManager.loadBooleanPreferenceByKey("key_used_fingerprint", false);
    }


    /**
     * Returns the current user's fingerprint-pay flag. The map is keyed by the encrypted login
     * name, with the plain name as a fallback key. The lookup relies on EncryptUtil.encrypt giving
     * the same string for the same name each time. No user, no map, no entry or a null value all
     * give false.
     */
    public static boolean getUsedFingerprintPay() {
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null || TextUtil.isEmptyWithNull(userInfo.getLoginName())) {
            return false;
        }
        Map<String, Boolean> map = getFingerprintPayMap();
        if (map == null) {
            return false;
        }
        String loginName = userInfo.getLoginName();
        String encryLoginName = EncryptUtil.encrypt(loginName);
        // The encrypted key wins when both keys exist. setUsedFingerprintPay removes the plain
        // key, so after one write only the encrypted key remains.
        if (map.containsKey(encryLoginName)) {
            Boolean userFingerprintPay = map.get(encryLoginName);
            return userFingerprintPay != null && userFingerprintPay;
        }

        if (map.containsKey(loginName)) {
            Boolean userFingerprintPay = map.get(loginName);
            return userFingerprintPay != null && userFingerprintPay;
        }

        return false;
    }


    public static void setUsedFingerprintPay(boolean usedFingerprintPay) {
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null || TextUtil.isEmptyWithNull(userInfo.getLoginName())) {
            return;
        }
        // The whole map is loaded, changed and saved back, so other users' entries on this device
        // are kept.
        Map<String, Boolean> map = getFingerprintPayMap();
        if (map == null) {
            map = new ConcurrentHashMap<>();
        }
        String loginName = userInfo.getLoginName();
        String encryLoginName = EncryptUtil.encrypt(loginName);
        //移除之前储存的用户名配置
        map.remove(loginName);
        //储存最新的配置
        map.put(encryLoginName, usedFingerprintPay);
        AppSettingManager.saveHashMapData("key_used_fingerprint_pay", map);
    }

    /**
     * Both methods return the raw ConcurrentMap as loaded, or null when nothing is saved. Every
     * caller here treats null as an empty map.
     */
    public static ConcurrentMap getFingerprintPayMap() {
        return AppSettingManager.loadHashMapData("key_used_fingerprint_pay", Boolean.class);
    }

    public static ConcurrentMap getFingerprintTradeKey() {
        return AppSettingManager.loadHashMapData("key_used_fingerprint_pay_trade_key", String.class);
    }

    /**
     * Stores the state as Gson JSON in a map keyed by user id, not login name. A null user or
     * state, or an empty id, writes nothing. Entries for other ids are kept.
     */
    public static void setIdCardUploadState(IDCardState idCardState) {
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null || idCardState == null) {
            return;
        }
        String userCode = userInfo.getUserId();
        if (TextUtils.isEmpty(userCode)) {
            return;
        }
        ConcurrentMap map = AppSettingManager.loadHashMapData("key_check_id_card_upload_state_new", String.class);
        if (map == null) {
            map = new ConcurrentHashMap();
        }
        LogHelper.trace("setIdCardUploadState loginName:" + userInfo.getUserId() + "--idCardState:" + idCardState.toString());
        map.put(userCode, GsonUtil.INSTANCE.toString(idCardState));
        AppSettingManager.saveHashMapData("key_check_id_card_upload_state_new", map);
    }

    /**
     * Unlike the pay-flag map, this map is keyed by the plain login name. It returns null when
     * there is no user or no entry, "" when the stored key is empty, and otherwise the
     * RC4v2-decrypted key.
     */
    public static String getFingerprintPayTradeKey() {
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getLoginName())) {
            return null;
        }
        Map<String, String> keyMaps = getFingerprintTradeKey();
        if (keyMaps == null || !keyMaps.containsKey(userInfo.getLoginName())) {
            return null;
        } else {
            String tradeKey = keyMaps.get(userInfo.getLoginName());
            LogHelper.trace("getFingerprintPayTradeKey loginName:" + userInfo.getLoginName());
            if (TextUtils.isEmpty(tradeKey)) {
                return "";
            } else {
                return RC4v2.decry_RC4(tradeKey);
            }
        }
    }

    public static void setFingerprintPayTradeKey(String key) {
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null || TextUtil.isEmptyWithNull(userInfo.getLoginName())) {
            return;
        }
        // When nothing is saved, a new map is created, so the first write stores a single-entry
        // map.
        ConcurrentMap<String, String> keyMaps = getFingerprintTradeKey();
        if (keyMaps == null) {
            keyMaps = new ConcurrentHashMap<>();
        }
        if (TextUtils.isEmpty(userInfo.getLoginName())) {
            return;
        }
        LogHelper.trace("setFingerprintPayTradeKey loginName:" + userInfo.getLoginName());
        // An empty key wipes the stored one (closing fingerprint pay); getFingerprintPayTradeKey reads it as "".
        keyMaps.put(userInfo.getLoginName(), TextUtils.isEmpty(key) ? "" : RC4v2.encry_RC4_string(key));
        AppSettingManager.saveHashMapData("key_used_fingerprint_pay_trade_key", keyMaps);
    }

    public static void setOpenInstallWakeupChannelCode(String channelCode) {
        // null is saved as "", which matches the getter's default, so readers never see null.
        AppSettingManager.saveStringPreferenceByKey("open_install_wakeup_channel_code", channelCode == null ? "" : channelCode);
    }

    public static String getOpenInstallWakeupChannelCode() {
        return AppSettingManager.loadStringPreferenceByKey("open_install_wakeup_channel_code", "");
    }

    public static void setOpenInstallWakeupBindData(String bindData) {
        AppSettingManager.saveStringPreferenceByKey("open_install_wakeup_bind_data", bindData == null ? "" : bindData);
    }

    public static String getOpenInstallWakeupBindData() {
        return AppSettingManager.loadStringPreferenceByKey("open_install_wakeup_bind_data", "");
    }

    /**
     * Writes false. getFirstOpenApp defaults to true, so it reports true until this has been
     * called once.
     */
    public static void setKeyFirstOpenApp() {
        AppSettingManager.saveBooleanPreferenceByKey("key_first_open_app", false);
    }

    public static boolean getFirstOpenApp() {
        return AppSettingManager.loadBooleanPreferenceByKey("key_first_open_app", true);
    }

    /**
     * Time in epoch milliseconds set by setPasswordUpgradeTime; 0 means it was never set.
     */
    public static long getPasswordUpgradeTime() {
        return AppSettingManager.loadLongPreferenceByKey("key_password_upgrade", 0);
    }

    public static void setPasswordUpgradeTime() {
        AppSettingManager.saveLongPreferenceByKey("key_password_upgrade", System.currentTimeMillis());
    }

    public static void setPrivacyProtocolNew(String string) {
        AppSettingManager.saveStringPreferenceByKey("key_privacy_protocol_new", string);
    }

    public static String getPrivacyProtocolNew() {
        return AppSettingManager.loadStringPreferenceByKey("key_privacy_protocol_new", "");
    }

    /**
     * Raw content string, which getPrivacyProtocolRN later reads back and parses.
     */
    public static void setPrivacyProtocolContent(String json) {
        AppSettingManager.saveStringPreferenceByKey("key_privacy_protocol_content_new_rn", json);
    }

    public static void setLastShenceSplashBannerJson(String json) {
        AppSettingManager.saveStringPreferenceByKey("key_last_shence_splash_banner_json_2", json);
    }

    public static String getLastShenceSplashBannerJson() {
        return AppSettingManager.loadStringPreferenceByKey("key_last_shence_splash_banner_json_2", "");
    }

    public static void setVcsDownloadTaskItem(String item) {
        AppSettingManager.saveStringPreferenceByKey("VCS_DOWNLOAD_TASK_ITEM", item);
    }

    public static String getVcsDownloadTaskItem() {
        return AppSettingManager.loadStringPreferenceByKey("VCS_DOWNLOAD_TASK_ITEM", "");
    }

    public static void setConciseFlag(String flag) {
        AppSettingManager.saveStringPreferenceByKey("CONCISE_FLAG", flag);
    }

    public static String getConciseFlag() {
        return AppSettingManager.loadStringPreferenceByKey("CONCISE_FLAG", "");
    }

    public static String getSplashBannerShowDateId() {
        return AppSettingManager.loadStringPreferenceByKey("splash_banner_show_date_id", "");
    }

    public static void setSplashBannerShowDateId(String id) {
        AppSettingManager.saveStringPreferenceByKey("splash_banner_show_date_id", id);
    }

    public static String getSceneSettings() {
        return AppSettingManager.loadStringPreferenceByKey("scene_settings_section_state", "");
    }

    public static void setSceneSettings(String json) {
        AppSettingManager.saveStringPreferenceByKey("scene_settings_section_state", json);
    }

    public static void setDevId(String devId) {
        AppSettingManager.saveStringPreferenceByKey("dev_id", devId);
    }

    public static String getDevId() {
        return AppSettingManager.loadStringPreferenceByKey("dev_id", "");
    }

    public static void setLock(String lock) {
        AppSettingManager.saveStringPreferenceByKey("lock", lock);
    }

    public static void setShowPath(boolean showPath) {
        AppSettingManager.saveBooleanPreferenceByKey("show_path", showPath);
    }

    public static void setUseGesture(boolean useGesture) {
        AppSettingManager.saveBooleanPreferenceByKey("use_gesture", useGesture);
    }

    public static void setGuideShow(String versionName) {
        AppSettingManager.saveStringPreferenceByKey("key_guide_show", versionName);
    }

    /**
     * 登录密码（RC4 加密保存），未保存时为空串
     */
    public static String getPassword() {
        // An empty stored value, including the "" default when nothing is saved, is returned
        // without decryption.
        String password = AppSettingManager.loadStringPreferenceByKey("password", "");
        return TextUtils.isEmpty(password) ? password : RC4v2.decry_RC4(password);
    }

    public static long getAppBackgroundTime() {
        return AppSettingManager.loadLongPreferenceByKey("app_background_time", 0L);
    }

    /**
     * 证件号登录时保存的证件号（加密保存）
     */
    public static String getIdCard() {
        // Read through tryDecryptOrRaw like the gesture user. setIdCard stores empty values
        // unencrypted and all others encrypted.
        return EncryptUtil.tryDecryptOrRaw(AppSettingManager.loadStringPreferenceByKey("id_card", ""));
    }

    public static void setIdCard(String idCard) {
        AppSettingManager.saveStringPreferenceByKey("id_card", TextUtils.isEmpty(idCard) ? idCard : EncryptUtil.encrypt(idCard));
    }

    /**
     * 上次登录方式：0 账号（手机号、证件号）登录，1 微信登录
     */
    public static int getLastLoginType() {
        return AppSettingManager.loadIntegerPreferenceByKey("key_last_login_type", 0);
    }

    public static void setLastLoginType(int type) {
        AppSettingManager.saveIntegerPreferenceByKey("key_last_login_type", type);
    }

    /**
     * 上次账号登录用的账号类型：0 手机号，1 证件号
     */
    public static int getLastLoginTypeNormal() {
        return AppSettingManager.loadIntegerPreferenceByKey("key_last_login_type_normal", 0);
    }

    public static void setLastLoginTypeNormal(int type) {
        AppSettingManager.saveIntegerPreferenceByKey("key_last_login_type_normal", type);
    }

    /**
     * 钱罐子页面金额是否显示
     */
    public static boolean getCashManageShowStatus() {
        // Amounts are shown by default (true), while hiding of wealth assets defaults to false.
        return AppSettingManager.loadBooleanPreferenceByKey("key_cash_manage_show_status", true);
    }

    public static void setCashManageShowStatus(boolean show) {
        AppSettingManager.saveBooleanPreferenceByKey("key_cash_manage_show_status", show);
    }

    public static boolean getHideWealthAsset() {
        return AppSettingManager.loadBooleanPreferenceByKey("key_hide_wealth_asset", false);
    }

    public static void setKeyHideWealthAsset(boolean hide) {
        AppSettingManager.saveBooleanPreferenceByKey("key_hide_wealth_asset", hide);
    }

    public static String getSearchKeyWords() {
        return AppSettingManager.loadStringPreferenceByKey("key_search_key_words", "");
    }

    public static void setSearchKeyWords(String keyWords) {
        AppSettingManager.saveStringPreferenceByKey("key_search_key_words", keyWords);
    }

    public static long getGroupRedeemDialogTime() {
        return AppSettingManager.loadLongPreferenceByKey("key_group_redeem_dialog_time", 0L);
    }

    /**
     * Records the current time in milliseconds; getGroupRedeemDialogTime returns 0 until this is
     * first called.
     */
    public static void setGroupRedeemDialogTime() {
        AppSettingManager.saveLongPreferenceByKey("key_group_redeem_dialog_time", System.currentTimeMillis());
    }

    /**
     * true only the first time it is asked (the first visit of a portfolio detail page)
     */
    public static boolean getFirstEnterFGDetail() {
        // Reading has a side effect: the first true result writes false, so every later call
        // returns false, even a second check on the same screen. Call it once and keep the value.
        boolean first = AppSettingManager.loadBooleanPreferenceByKey("key_first_enter_fg_detail", true);
        if (first) {
            AppSettingManager.saveBooleanPreferenceByKey("key_first_enter_fg_detail", false);
        }
        return first;
    }

    /**
     * Time of the privacy protocol version RN last delivered ("yyyy-MM-dd HH:mm:ss"), read from the
     * saved protocol content; empty when none was saved.
     */
    public static String getPrivacyProtocolRN() {
        // The "time" field is preferred, then "updateTime", then "" from optString. An empty
        // "time" counts as missing, so {"time":"","updateTime":"t2"} gives "t2". Content that is
        // not a JSON object is returned unchanged.
        String content = AppSettingManager.loadStringPreferenceByKey("key_privacy_protocol_content_new_rn", "");
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(content);
            String time = json.optString("time");
            return TextUtils.isEmpty(time) ? json.optString("updateTime") : time;
        } catch (org.json.JSONException e) {
            return content;
        }
    }

    /**
     * 当前用户的身份证上传状态，没有保存时为 null
     */
    public static IDCardState getIdCardUploadState() {
        // Keyed by user id, matching setIdCardUploadState. Returns null when there is no user, no
        // map or no entry.
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
            return null;
        }
        ConcurrentMap map = AppSettingManager.loadHashMapData("key_check_id_card_upload_state_new", String.class);
        if (map == null) {
            return null;
        }
        Object json = map.get(userInfo.getUserId());
        // Map values are the stored JSON strings. String.valueOf turns the raw map's Object value
        // into a String before Gson parses it back into an IDCardState.
        return json == null ? null : GsonUtil.INSTANCE.toObject(String.valueOf(json), IDCardState.class);
    }
}
