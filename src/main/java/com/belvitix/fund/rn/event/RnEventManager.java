/*
 * Pushes named native events to the React Native JavaScript side. Each public method builds a
 * WritableMap from its arguments under fixed keys and passes it, with a fixed event name, to
 * postRnEvent. postRnEvent logs the event in CONFIG_SERVER builds and emits it through the device
 * event emitter of the current React context. When no React context exists yet, the event is
 * dropped rather than queued, so callers can't rely on delivery before React Native has started.
 * Most methods catch and print any exception, so a failing event never reaches the caller.
 */
package com.belvitix.fund.rn.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.model.OrdinaryFundDetailBean;
import com.belvitix.fund.model.ShortFinancingDetailInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.rn.helper.WritableMapHelper;
import com.belvitix.fund.sensors.SensorsFocusPopup;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

/**
 * @Description: 对不同事件的推送到 RN
 */
public class RnEventManager {

    /**
     * @Description: 用户登录状态改变后，需要告知 RN
     */
    public static void postLoginStateChange(boolean isLogin, @Nullable UserInfo userInfo) {
        try {
            WritableMap params = Arguments.createMap();
            params.putBoolean("isLogin", isLogin);
            // When userInfo is null only isLogin is sent, because putUserInfoToWritableMap returns
            // without writing anything.
            WritableMapHelper.putUserInfoToWritableMap(userInfo, params);
            postRnEvent("on_login_state_change", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 收到微信授权回调告知 RN
     */
    public static void postWxAuthResp(SendAuth.Resp resp) {
        try {
            WritableMap params = Arguments.createMap();
            // A null resp throws inside the try; the exception is printed and no event is sent.
            params.putString("code", resp.code);
            postRnEvent("on_wx_auth_resp", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: app 前后台状态告知 RN
     */
    public static void postAppStateChange(String state) {
        try {
            WritableMap params = Arguments.createMap();
            params.putString("state", state);
            postRnEvent("on_app_state_change", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 传递App功能给RN
     */
    public static void postAppFunction(String paramsJson) {
        try {
            WritableMap params = Arguments.createMap();
            // The JSON text is forwarded as a single string, and the JS side has to parse it.
            params.putString("paramsJson", paramsJson);
            postRnEvent("on_app_function", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 触发神策弹窗
     */
    public static void postSensorsFocusPopup(@NonNull SensorsFocusPopup popup) {
        // There is no try block here, so an exception from toMap or from emitting reaches the
        // caller.
        postRnEvent("on_sensors_focus_popup", popup.toMap());
    }

    /**
     * @Description: 上传文件
     */
    public static void postFileUploadProgress(String filePath, long currentBytes, long totalBytes, long progress, boolean done) {
        try {
            WritableMap params = Arguments.createMap();
            params.putString("filePath", filePath);
            // WritableMap has no long type, so the longs are sent as doubles; values above 2^53
            // lose precision.
            params.putDouble("currentBytes", (double) currentBytes);
            params.putDouble("totalBytes", (double) totalBytes);
            params.putDouble("progress", (double) progress);
            params.putBoolean("done", done);
            postRnEvent("on_file_upload_progress", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: TTS播放进度
     */
    public static void postTTSPlayProgress(String currentWord, int currentIndex) {
        try {
            WritableMap params = Arguments.createMap();
            params.putString("currentWord", currentWord);
            params.putInt("currentIndex", currentIndex);
            postRnEvent("on_tts_play_progress", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 耳机插拔事件
     */
    public static void postHeadsetChange(boolean connected) {
        try {
            WritableMap params = Arguments.createMap();
            params.putBoolean("connected", connected);
            postRnEvent("on_headset_change", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 音量按键的事件变化
     */
    public static void postVolumeChange(int value) {
        try {
            WritableMap params = Arguments.createMap();
            params.putInt("value", value);
            postRnEvent("on_volume_change", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 隐私协议生效了
     */
    public static void postPrivacyProtocolConfirm() {
        try {
            WritableMap params = Arguments.createMap();
            // An empty map is sent instead of null, so JS listeners always receive an object.
            postRnEvent("on_privacy_protocol_confirm", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 指纹认证状态变化
     */
    public static void postFingerprintAuthentication(String authKey, String authStatus) {
        try {
            WritableMap params = Arguments.createMap();
            params.putString("authKey", authKey);
            params.putString("authStatus", authStatus);
            postRnEvent("on_fingerprint_authentication", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 是否有新的消息
     */
    public static void postCustomerNewMsg(String value) {
        try {
            WritableMap params = Arguments.createMap();
            params.putString("value", value);
            postRnEvent("on_customer_new_msg", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 开屏图关闭了
     */
    public static void postSplashBannerDismiss() {
        try {
            WritableMap params = Arguments.createMap();
            postRnEvent("on_splash_banner_dismiss", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 键盘高度变化事件
     */
    public static void postKeyBoardHeightChange(float height) {
        try {
            WritableMap params = Arguments.createMap();
            // The float is widened to double because WritableMap stores numbers as doubles or
            // ints.
            params.putDouble("height", (double) height);
            postRnEvent("on_keyboard_height_change", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 腾讯云 VOD 播放事件
     */
    public static void postTxPlayVodEvent(WritableMap data) {
        try {
            postRnEvent("on_tx_play_vod_event", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: app 更新失败了
     */
    public static void postAppUpdateError() {
        // Unlike the other events this one sends null params and has no try block, so exceptions
        // reach the caller.
        postRnEvent("on_app_update_error", null);
    }

    /**
     * @Description: 直播状态变化处理
     */
    public static void postLiveStateChange(String type, @NonNull WritableMap map) {
        try {
            // Writes type into the caller's own map, so the caller sees that map changed.
            map.putString("type", type);
            postRnEvent("on_live_state_change", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 原生 RN 页面（PYRNActivity）显示 "1" / 不可见 "0"
     */
    public static void postComponentStateChange(String moduleName, String state) {
        try {
            WritableMap params = Arguments.createMap();
            params.putString("moduleName", moduleName);
            params.putString("state", state);
            postRnEvent("on_component_state_change", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 首页切换到资产 tab
     */
    public static void postMainNavigateActionOfMainAssets() {
        try {
            WritableMap params = Arguments.createMap();
            // Sends the fixed action "assets" on on_main_navigate_action.
            params.putString("action", "assets");
            postRnEvent("on_main_navigate_action", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 持有基金赎回（普通基金、养老基金）；transactionAccountId 为空时用持仓自己的交易账号
     */
    public static void postFundRedeem(@NonNull OrdinaryFundDetailBean item, @Nullable String transactionAccountId) {
        try {
            WritableMap params = Arguments.createMap();
            params.putString("fundCode", item.getFundCode());
            params.putString("fundName", item.getFundName());
            params.putString("shareType", item.getShareType());
            params.putString("taNumber", item.getTaNo());
            params.putString("fundType", item.getFundType());
            // Falls back to the holding's own account only when the argument is null; an empty
            // string is sent as given.
            params.putString("transactionAccountId", transactionAccountId != null ? transactionAccountId : item.getTransactionAccountId());
            params.putString("bankName", item.getBankName());
            params.putString("bankNo", item.getBankNo());
            params.putString("channelId", item.getChannelId());
            params.putDouble("availShare", item.getAvailShare());
            params.putDouble("minRedeemAmount", item.getMinRedeemAmount());
            params.putString("isPunitive", item.getIsPunitive());
            params.putString("avoidPunitiveOrderDate", item.getAvoidPunitiveOrderDate());
            postRnEvent("on_fund_redeem", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 持有短期理财赎回
     */
    public static void postFundRedeem(@NonNull ShortFinancingDetailInfo item, @Nullable String transactionAccountId, @Nullable String bankName) {
        // Sends the same event name as the other overload but with a different key set: investId,
        // holdAmount and isCanRedeem replace availShare, minRedeemAmount and the punitive fields.
        // The account and bank name are sent exactly as passed, even when null.
        try {
            WritableMap params = Arguments.createMap();
            params.putString("fundCode", item.getFUND_CODE());
            params.putString("fundName", item.getFUND_NAME());
            params.putString("shareType", item.getSHARE_TYPE());
            params.putString("taNumber", item.getTANO());
            // The fund type is converted to text so that fundType arrives as a string from both
            // overloads.
            params.putString("fundType", String.valueOf(item.getFUND_TYPE()));
            params.putString("transactionAccountId", transactionAccountId);
            params.putString("bankName", bankName);
            params.putString("bankNo", item.getBANKCARD_NO());
            params.putString("investId", item.getINVEST_ID());
            params.putDouble("holdAmount", item.getHOLD_AMOUNT());
            params.putString("isCanRedeem", String.valueOf(item.getIS_CAN_REDEEM()));
            postRnEvent("on_fund_redeem", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 组合定投修改成功，RN 刷新定投
     */
    public static void postModifyGroupAipSucceed() {
        try {
            WritableMap params = Arguments.createMap();
            postRnEvent("on_modify_group_aip_succeed", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 绑卡成功
     */
    public static void postBindCardSucceed(String bankNo) {
        try {
            WritableMap params = Arguments.createMap();
            params.putString("bankNo", bankNo);
            postRnEvent("on_bind_card_succeed", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 优惠券兑换成功，去使用
     */
    public static void postCouponExchangeSucceed() {
        try {
            WritableMap params = Arguments.createMap();
            postRnEvent("on_coupon_exchange_succeed", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 我的消息已全部读过
     */
    public static void postMyMessageAllRead() {
        try {
            WritableMap params = Arguments.createMap();
            postRnEvent("on_my_message_all_read", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 网页截图分享的每一步（capture_success、click_share、click_save、click_close ...）
     */
    public static void postCaptureWebPageAction(String action) {
        try {
            WritableMap params = Arguments.createMap();
            params.putString("action", action);
            postRnEvent("on_capture_web_page_action", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void postRnEvent(String eventName, @Nullable WritableMap params) {
        if (BuildConfig.CONFIG_SERVER) {
            // The log reads a copy, so the map later passed to emit is left as it is.
            HashMap<String, Object> paramsMap = params == null ? null : params.copy().toHashMap();
            Logger.t("RnEventManager") //
                    .i("发送 RN 事件：eventName = %s, params = %s", eventName, paramsMap);
        }
        // The instance manager is looked up on every call, so an event goes to whichever context
        // is current at send time.
        ReactInstanceManager manager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        ReactContext context = manager.getCurrentReactContext();
        // Without a context there is no JS runtime to emit into, so the event is dropped silently
        // after the log line.
        if (context == null) {
            return;
        }
        // JS listeners must subscribe with the same event-name strings used by the methods above.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
