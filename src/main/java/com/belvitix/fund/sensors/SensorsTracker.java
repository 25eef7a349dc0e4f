package com.belvitix.fund.sensors;

import android.text.TextUtils;

import com.belvitix.fund.model.ShenceBannerData;

import java.util.HashMap;
import java.util.Map;

/**
 * Named event helpers. Property keys and event names must match the analytics project's schema,
 * because the server groups data by these exact strings.
 */
public class SensorsTracker {

    public static void upIdcardProfile_2() {
        SensorsManager.track("up_idcard_bind2");
    }

    public static void upIdCardResult(String up_idcard_type, String is_success, String fail_reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("up_idcard_type", up_idcard_type);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        SensorsManager.track("up_idcard_result", map);
    }

    public static void promoTrack(String promo_type, String promo_title, String alert_type, String fund_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("promo_type", promo_type);
        map.put("promo_title", promo_title);
        map.put("alert_type", alert_type);
        map.put("fund_name", fund_name);
        SensorsManager.track("promo_track", map);
    }

    // 埋点：banner点击
    public static void bannerClick(ShenceBannerData.BannerItem bannerItem) {
        Map<String, Object> map = new HashMap<>();
        map.put("strategy_id", bannerItem.getStrategyId());
        map.put("rec_frame_site", bannerItem.getRecFrameSite());
        map.put("log_id", bannerItem.getRequestId());
        // The key starts with "$" and is filled from the experiment name. It sits beside
        // strategy_id, which holds the strategy id.
        map.put("$sf_plan_strategy_id", bannerItem.getExperimentName());
        // The property types follow the BannerItem getters; a null value drops its key. A null
        // bannerItem throws before anything is tracked.
        map.put("priority", bannerItem.getPriority());
        map.put("promo_title", bannerItem.getStrategyName());
        map.put("section_id", bannerItem.getSectionId());
        SensorsManager.track("bannerClick", map);
    }

    // 埋点：banner展示
    public static void bannerShow(ShenceBannerData.BannerItem bannerItem) {
        // This must use the same keys as bannerClick, so that shows and clicks can be joined.
        Map<String, Object> map = new HashMap<>();
        map.put("strategy_id", bannerItem.getStrategyId());
        map.put("rec_frame_site", bannerItem.getRecFrameSite());
        map.put("log_id", bannerItem.getRequestId());
        map.put("$sf_plan_strategy_id", bannerItem.getExperimentName());
        map.put("priority", bannerItem.getPriority());
        map.put("promo_title", bannerItem.getStrategyName());
        map.put("section_id", bannerItem.getSectionId());
        SensorsManager.track("bannerShow", map);
    }

    // 埋点：推送到达
    public static void pushArrive(String push_type, String push_id, String push_title, String push_content, String push_url) {
        Map<String, Object> map = new HashMap<>();
        map.put("push_type", push_type);
        map.put("push_id", push_id);
        map.put("push_title", push_title);
        map.put("push_content", push_content);
        map.put("push_url", push_url);
        SensorsManager.track("push_arrive", map);
    }

    // 埋点：推送打开
    public static void pushOpen(String push_type, String push_id, String push_title, String push_content, String push_url) {
        Map<String, Object> map = new HashMap<>();
        map.put("push_type", push_type);
        map.put("push_id", push_id);
        map.put("push_title", push_title);
        map.put("push_content", push_content);
        map.put("push_url", push_url);
        SensorsManager.track("push_open", map);
    }

    // 埋点：热更新
    public static void rnPatch(String rn_type, String from_bundle_version, String to_bundle_version) {
        Map<String, Object> map = new HashMap<>();
        map.put("rn_type", rn_type);
        map.put("from_bundle_version", from_bundle_version);
        map.put("to_bundle_version", to_bundle_version);
        SensorsManager.track("rn_patch", map);
    }

    // 埋点：分享，链接只上报 ? 之前的部分
    public static void share(String shareWindowsUrl, String shareWindowsDirection, String shareWindowsTitle) {
        Map<String, Object> map = new HashMap<>();
        // Empty arguments are omitted instead of sent as "". The URL is cut at the first "?", so
        // "a/b?x=1" is sent as "a/b", which keeps the query string out of the event.
        if (!TextUtils.isEmpty(shareWindowsUrl)) {
            shareWindowsUrl = shareWindowsUrl.contains("?") ? shareWindowsUrl.substring(0, shareWindowsUrl.indexOf("?")) : shareWindowsUrl;
            map.put("app_share_windows_url", shareWindowsUrl);
        }
        if (!TextUtils.isEmpty(shareWindowsDirection)) {
            map.put("app_share_windows_direction", shareWindowsDirection);
        }
        if (!TextUtils.isEmpty(shareWindowsTitle)) {
            map.put("app_share_windows_title", shareWindowsTitle);
        }
        SensorsManager.track("app_share_windows", map);
    }

    // 埋点：AppStart
    public static void appStart() {
        Map<String, Object> map = new HashMap<>();
        // This is a hard-coded version string and is not read from build config; keep it in step
        // with app_pack_version 720.
        map.put("$app_version", "7.2.0");
        SensorsManager.track("AppStart", map);
    }

    // 支付方式选择
    public static void appPayOp(String description, String is_success, String fail_reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("description", description);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        // The fixed module value tags this pay_op event as coming from payment-method selection.
        map.put("module", "支付方式");
        SensorsManager.track("pay_op", map);
    }
}
