/*
 * Gives each analytics event its own static helper. The helper copies its arguments into a HashMap
 * under fixed property names, sometimes adds a constant, and passes the map with a fixed event
 * name to SensorsManager.track, which converts and sends it. Nothing is stored between calls.
 * Several helpers share an event name and differ only by a constant module value: 产品详情 for the
 * product page and 持仓详情 for the holding page. The three buy result helpers feed one private
 * builder that fixes is_success. Null arguments go into the map as null and are dropped from the
 * event during JSON conversion.
 */
package com.belvitix.fund.sensors;

import android.text.TextUtils;

import com.belvitix.fund.model.ShenceBannerData;

import java.util.HashMap;
import java.util.Map;

public class SensorsTracker {

    /**
     * Sends up_idcard_bind2, which has no underscore before the 2, so it is a separate event from
     * up_idcard_bind_2 sent by upIdCardBind_2.
     */
    public static void upIdcardProfile_2() {
        SensorsManager.track("up_idcard_bind2");
    }

    /**
     * is_success and fail_reason are passed through as given, with no check of their values; the
     * other result helpers below follow the same pattern.
     */
    public static void upIdCardResult(String up_idcard_type, String is_success, String fail_reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("up_idcard_type", up_idcard_type);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        SensorsManager.track("up_idcard_result", map);
    }

    public static void promoTrack(String promo_type, String promo_title, String alert_type, String fund_name) {
        // The four string properties are sent as given; promo_title here is a caller value, while
        // the banner events fill the same key from the strategy name.
        Map<String, Object> map = new HashMap<>();
        map.put("promo_type", promo_type);
        map.put("promo_title", promo_title);
        map.put("alert_type", alert_type);
        map.put("fund_name", fund_name);
        SensorsManager.track("promo_track", map);
    }

    // 埋点：banner点击
    public static void bannerClick(ShenceBannerData.BannerItem bannerItem) {
        // Property names differ from the getters: the request id goes out as log_id, the
        // experiment name as $sf_plan_strategy_id and the strategy name as promo_title.
        Map<String, Object> map = new HashMap<>();
        map.put("strategy_id", bannerItem.getStrategyId());
        map.put("rec_frame_site", bannerItem.getRecFrameSite());
        map.put("log_id", bannerItem.getRequestId());
        map.put("$sf_plan_strategy_id", bannerItem.getExperimentName());
        map.put("priority", bannerItem.getPriority());
        map.put("promo_title", bannerItem.getStrategyName());
        map.put("section_id", bannerItem.getSectionId());
        SensorsManager.track("bannerClick", map);
    }

    // 埋点：banner展示
    public static void bannerShow(ShenceBannerData.BannerItem bannerItem) {
        // Builds the same seven properties as bannerClick under a different event name, so keeping
        // the two key sets identical needs edits in both.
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
        // pushArrive and pushOpen build identical property sets and differ only in the event name.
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
        // Unlike the other helpers, this one adds each property only when its argument is
        // non-empty, so missing values are absent rather than empty strings.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(shareWindowsUrl)) {
            // Keeps only the part before the first "?", so "page/detail?id=3" becomes
            // "page/detail". A URL that starts with "?" becomes an empty string and is still
            // added, because the emptiness check runs before the cut.
            shareWindowsUrl = shareWindowsUrl.contains("?") ? shareWindowsUrl.substring(0, shareWindowsUrl.indexOf("?")) : shareWindowsUrl;
            map.put("app_share_windows_url", shareWindowsUrl);
        }
        if (!TextUtils.isEmpty(shareWindowsDirection)) {
            map.put("app_share_windows_direction", shareWindowsDirection);
        }
        if (!TextUtils.isEmpty(shareWindowsTitle)) {
            map.put("app_share_windows_title", shareWindowsTitle);
        }
        // The event is sent even when all three arguments are empty, with no custom properties.
        SensorsManager.track("app_share_windows", map);
    }

    // 埋点：AppStart
    public static void appStart() {
        Map<String, Object> map = new HashMap<>();
        // Sets $app_version from a literal for this one event; the value is not read from the
        // build.
        map.put("$app_version", "7.2.0");
        SensorsManager.track("AppStart", map);
    }

    // 支付方式选择
    public static void appPayOp(String description, String is_success, String fail_reason) {
        // module is fixed to 支付方式 for every pay_op event sent from here.
        Map<String, Object> map = new HashMap<>();
        map.put("description", description);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        map.put("module", "支付方式");
        SensorsManager.track("pay_op", map);
    }

    // 埋点：登录结果
    public static void loginResult(String login_method, String is_success, String fail_reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("login_method", login_method);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        SensorsManager.track("login_result", map);
    }

    // 埋点：注册第一步（进入注册页）
    public static void registerStep1(String register_method) {
        // registerStep1 and registerPin carry only register_method, so the two steps are told
        // apart by event name.
        Map<String, Object> map = new HashMap<>();
        map.put("register_method", register_method);
        SensorsManager.track("register_step1", map);
    }

    // 埋点：注册获取验证码
    public static void registerPin(String register_method) {
        Map<String, Object> map = new HashMap<>();
        map.put("register_method", register_method);
        SensorsManager.track("register_pin", map);
    }

    // 埋点：绑定结果
    public static void bindResult(String bind_method, String is_success, String fail_reason) {
        // Same result shape as loginResult, keyed by bind_method instead of login_method.
        Map<String, Object> map = new HashMap<>();
        map.put("bind_method", bind_method);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        SensorsManager.track("bind_result", map);
    }

    // 埋点：解锁（手势密码 / 指纹）
    public static void appUplock(String unlock_method, String is_success, String fail_reason) {
        // The method is named appUplock, but the event sent is app_unlock.
        Map<String, Object> map = new HashMap<>();
        map.put("unlock_method", unlock_method);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        SensorsManager.track("app_unlock", map);
    }

    // 埋点：上传身份证弹窗按钮点击
    public static void upIdCardAlter_2(String button_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("button_name", button_name);
        SensorsManager.track("up_idcard_alter_2", map);
    }

    // 埋点：绑卡页上传身份证入口展示
    public static void upIdCardBind_1() {
        // This helper and the next, like the bind card step helpers, send an event with no
        // properties through the one-argument track overload.
        SensorsManager.track("up_idcard_bind_1");
    }

    // 埋点：绑卡页上传身份证入口点击
    public static void upIdCardBind_2() {
        SensorsManager.track("up_idcard_bind_2");
    }

    // 埋点：绑卡步骤
    public static void bindCardStep1() {
        // Each step is its own event name rather than one event with a step property.
        SensorsManager.track("bind_card_step1");
    }

    public static void bindCardStep2() {
        SensorsManager.track("bind_card_step2");
    }

    public static void bindCardStep3() {
        SensorsManager.track("bind_card_step3");
    }

    // 埋点：绑卡结果
    public static void bindCardResult(String is_success, String fail_reason, String bank_name) {
        // bank_name is the only property here not shared with the other result helpers.
        Map<String, Object> map = new HashMap<>();
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        map.put("bank_name", bank_name);
        SensorsManager.track("bind_card_result", map);
    }

    // 埋点：产品详情页浏览
    public static void productDetailView(String fund_code) {
        // productDetailView and productHoldDetailView send the same product_detail_view event;
        // only module tells the product page (产品详情) from the holding page (持仓详情). buyButton and
        // fundPlanButton below pair up the same way.
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("module", "产品详情");
        SensorsManager.track("product_detail_view", map);
    }

    // 埋点：持仓详情页浏览
    public static void productHoldDetailView(String fund_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("module", "持仓详情");
        SensorsManager.track("product_detail_view", map);
    }

    // 埋点：产品详情页买入按钮
    public static void buyButton(String fund_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("module", "产品详情");
        SensorsManager.track("buy_button", map);
    }

    // 埋点：持仓详情页买入按钮
    public static void buyButtonHoldDetail(String fund_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("module", "持仓详情");
        SensorsManager.track("buy_button", map);
    }

    // 埋点：产品详情页定投按钮
    public static void fundPlanButton(String fund_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("module", "产品详情");
        SensorsManager.track("fund_plan_button", map);
    }

    // 埋点：持仓详情页定投按钮
    public static void fundPlanButtonHoldDetail(String fund_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("module", "持仓详情");
        SensorsManager.track("fund_plan_button", map);
    }

    // 埋点：持仓详情页赎回按钮
    public static void fundRedeemButton(String fund_code) {
        // The redeem button has only a holding page variant, so module here is fixed to 持仓详情.
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("module", "持仓详情");
        SensorsManager.track("fund_redeem_button", map);
    }

    // 埋点：买入结果（成功 / 失败 / 处理中）
    public static void fundBuyResultSucceed(String fund_code, String buy_amount) {
        // Success sends is_success "是" with an empty fail_reason; failure sends "否" with the
        // caller's reason.
        fundBuyResult(fund_code, buy_amount, "是", "");
    }

    public static void fundBuyResultFailed(String fund_code, String buy_amount, String fail_reason) {
        fundBuyResult(fund_code, buy_amount, "否", fail_reason);
    }

    public static void fundBuyResultProcess(String fund_code, String buy_amount, String reason) {
        // The processing state sends "处理中", and the given reason travels in fail_reason even
        // though the trade has not failed.
        fundBuyResult(fund_code, buy_amount, "处理中", reason);
    }

    private static void fundBuyResult(String fund_code, String buy_amount, String is_success, String fail_reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("buy_amount", buy_amount);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        SensorsManager.track("fund_buy_result", map);
    }

    // 埋点：定投结果
    public static void fundPlanResult(String fund_code, String plan_type, String plan_cycle, String plan_amount,
                                      String is_success, String fail_reason) {
        // All six values are passed through as strings; plan_amount is not parsed or formatted
        // here.
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("plan_type", plan_type);
        map.put("plan_cycle", plan_cycle);
        map.put("plan_amount", plan_amount);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        SensorsManager.track("fund_plan_result", map);
    }

    // 埋点：赎回结果
    public static void fundRedeemResult(String fund_code, String redeem_amount, String accumulated_profit_rate,
                                        String accumulated_profit, String charge_rate, String charge,
                                        String redeem_ratio, String redeem_way, String is_success, String fail_reason) {
        // Sends ten string properties, including charge and redeem_ratio, which groupRedeemResult
        // does not send.
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("redeem_amount", redeem_amount);
        map.put("accumulated_profit_rate", accumulated_profit_rate);
        map.put("accumulated_profit", accumulated_profit);
        map.put("charge_rate", charge_rate);
        map.put("charge", charge);
        map.put("redeem_ratio", redeem_ratio);
        map.put("redeem_way", redeem_way);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        SensorsManager.track("fund_redeem_result", map);
    }

    // 埋点：组合赎回结果
    public static void groupRedeemResult(String fund_code, String redeem_amount, String accumulated_profit_rate,
                                         String accumulated_profit, String charge_rate, String redeem_way,
                                         String is_success, String fail_reason) {
        // Same as fundRedeemResult without charge and redeem_ratio, under the group_redeem_result
        // event; fund_code keeps the same property name here.
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("redeem_amount", redeem_amount);
        map.put("accumulated_profit_rate", accumulated_profit_rate);
        map.put("accumulated_profit", accumulated_profit);
        map.put("charge_rate", charge_rate);
        map.put("redeem_way", redeem_way);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        SensorsManager.track("group_redeem_result", map);
    }

    // 埋点：撤单按钮
    public static void cancelButton(String fund_code, String trade_type, String trade_amount) {
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("trade_type", trade_type);
        map.put("trade_amount", trade_amount);
        SensorsManager.track("cancel_button", map);
    }

    // 埋点：撤单结果
    public static void cancelResult(String fund_code, String trade_type, String trade_amount, String is_success, String fail_reason) {
        // Extends the cancelButton properties with is_success and fail_reason; trade_amount stays
        // a string.
        Map<String, Object> map = new HashMap<>();
        map.put("fund_code", fund_code);
        map.put("trade_type", trade_type);
        map.put("trade_amount", trade_amount);
        map.put("is_success", is_success);
        map.put("fail_reason", fail_reason);
        SensorsManager.track("cancel_result", map);
    }
}
