/*
 * Receives TPNS broadcast callbacks. Registration, tag, account and attribute results are only
 * logged. A pass-through message has its custom content checked for a "key" value, which is
 * logged. Shown and clicked notifications are each reported to SensorsTracker with action type,
 * message id, title, content and a "url" taken from json2MapSF. A click is then posted to the main
 * looper, where PYPushManager turns it into navigation.
 */
package com.belvitix.fund.tpns;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.belvitix.lib.other.WeakHandler;
import com.belvitix.fund.sensors.SensorsTracker;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送回调
 */
public class TPNSReceiver extends XGPushBaseReceiver {
    /**
     * Bound to the main looper, so push handling that starts activities and reads the top activity
     * runs on the main thread.
     */
    private final WeakHandler weakHandler = new WeakHandler(Looper.getMainLooper());

    // 注册回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registeredMessage) {
        Logger.t("TPNSReceiver").v("注册回调：code = %s, result = %s", errorCode, registeredMessage);
    }

    // 反注册回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Logger.t("TPNSReceiver").v("反注册回调：code = %s", errorCode);
    }

    // 设置标签回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Logger.t("TPNSReceiver").v("设置标签回调：code = %s, tagName = %s", errorCode, tagName);
    }

    // 删除标签回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        Logger.t("TPNSReceiver").v("删除标签回调：code = %s, tagName = %s", errorCode, tagName);
    }

    // 设置账号回调
    @Override
    public void onSetAccountResult(Context context, int errorCode, String accountName) {
        Logger.t("TPNSReceiver").v("设置账号回调：code = %s, account = %s", errorCode, accountName);
    }

    // 删除账号回调
    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String accountName) {
        Logger.t("TPNSReceiver").v("删除账号回调：code = %s, account = %s", errorCode, accountName);
    }

    // 设置属性回调
    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {
        Logger.t("TPNSReceiver").v("onSetAttributeResult：i = %s, s = %s", errorCode, attributeName);
    }

    // 查询标签回调
    @Override
    public void onQueryTagsResult(Context context, int errorCode, String tag, String detail) {
        Logger.t("TPNSReceiver").v("onQueryTagsResult：i = %s, s = %s, s1 = %s", errorCode, tag, detail);
    }

    // 删除属性回调
    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {
        Logger.t("TPNSReceiver").v("onDeleteAttributeResult：i = %s, s = %s", errorCode, attributeName);
    }

    // 消息透传回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Logger.t("TPNSReceiver").v("消息透传处理：%s", message);
        String customContent = message.getCustomContent();
        // Null or empty custom content is skipped without parsing.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true for a missing key or a JSON null, so getString is only reached
                // for a present value.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPNSReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                // Malformed JSON is printed and dropped; the method returns normally.
                e.printStackTrace();
            }

        }
    }

    // 通知点击回调
    @Override
    public void onNotificationClickedResult(final Context context, final XGPushClickedResult result) {
        Logger.t("TPNSReceiver").v("通知点击回调：result = %s", result);
        // Analytics runs synchronously before the handling is posted, so the click is recorded
        // first.
        sensorsTrackerClicked(result);
        // The post defers handling to a later main-loop turn; context and result are captured as
        // finals.
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                PYPushManager.INSTANCE.handlePushMessage(context, result);
            }
        });
    }

    // 通知展示回调
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult result) {
        Logger.t("TPNSReceiver").v("通知展示：result = %s", result);
        // Shown notifications are only tracked; nothing is dispatched.
        sensorsTrackerShowed(result);
    }

    /**
     * 神策数据点击统计
     */
    private void sensorsTrackerClicked(XGPushClickedResult result) {
        // A null result skips tracking.
        if (result == null) {
            return;
        }
        // The broad catch keeps an analytics error from stopping the click handling that follows.
        try {
            String notificationActionType = String.valueOf(result.getNotificationActionType());
            HashMap<String, String> values = TPNSUtils.json2MapSF(result.getCustomContent());
            // If the url entry is missing it becomes an empty string; when sf_data holds a
            // non-empty sf_link_url, the map contains only "url".
            String url = TPNSUtils.getValue(values, "url", "");
            SensorsTracker.pushOpen(notificationActionType, String.valueOf(result.getMsgId()), result.getTitle(), result.getContent(), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 神策数据展示统计
     */
    private void sensorsTrackerShowed(XGPushShowedResult result) {
        // Same null guard as for clicks.
        if (result == null) {
            return;
        }
        try {
            String notificationActionType = String.valueOf(result.getNotificationActionType());
            HashMap<String, String> values = TPNSUtils.json2MapSF(result.getCustomContent());
            // Same url extraction as for clicks, so shown and opened events report matching
            // fields.
            String url = TPNSUtils.getValue(values, "url", "");
            SensorsTracker.pushArrive(notificationActionType, String.valueOf(result.getMsgId()), result.getTitle(), result.getContent(), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
