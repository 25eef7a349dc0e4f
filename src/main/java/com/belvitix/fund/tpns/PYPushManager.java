/*
 * Turns a clicked push notification into an in-app action. handlePushMessage parses the
 * notification's custom content through TPNSUtils.json2MapSF. When no extras are found, it only
 * launches or raises the app. Otherwise it wraps the built params in a PYPushMessage. If the app
 * is behind, it starts MainActivity carrying the message and keeps a copy in lastIntent for
 * reSendLastIntent. If the app is on top, it dispatches at once through handleIntent to
 * AppFunctionManager.dispatch.
 */
package com.belvitix.fund.tpns;

import android.content.Context;
import android.content.Intent;

import com.belvitix.fund.MainActivity;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.ToolUtil;
import com.tencent.android.tpush.XGPushClickedResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * 推送消息处理
 */
public enum PYPushManager {
    INSTANCE;

    /**
     * Copy of the intent last used to open MainActivity from the background; set to null once it
     * has been replayed or once a foreground push is dispatched.
     */
    private Intent lastIntent;

    /**
     * 处理信鸽推送的消息
     */
    public void handlePushMessage(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            LogHelper.trace(19, "context 或者 message 为空");
            return;
        }
        LogHelper.trace("推送消息: " + message.toString());
        // 解析 extra 进行跳转
        Map<String, String> extra = TPNSUtils.json2MapSF(message.getCustomContent());
        // json2MapSF gives an empty map for null, empty or unparseable content, and for an empty
        // JSON object.
        if (extra.isEmpty()) {
            LogHelper.trace(19, "extra 为空");
            // Three outcomes: a cold start with a launcher-style intent, bringing a running app to
            // the front, or nothing when it is already on top.
            if (!ToolUtil.isAppRunning(context)) {
                Intent launchIntent = new Intent(context, MainActivity.class);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setAction(Intent.ACTION_MAIN);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launchIntent);
            } else if (!ToolUtil.isTopApp(context)) {
                ToolUtil.moveAppToTop(context);
            }
            return;
        }
        LogHelper.logMap(extra, "PYPushManager", "收到推送消息：");
        PYPushMessage pyPushMessage = new PYPushMessage();
        JSONObject params = AppFunctionManager.generateParams(extra);
        // Params are stored as a JSON string so the message can travel as a Serializable intent
        // extra.
        pyPushMessage.setupParams(params);
        if (!ToolUtil.isTopApp(context)) {
            LogHelper.trace("PYPushManager", "应用不再前台，打开启动页");
            // 在其他页面
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("pushKey", pyPushMessage);
            intent.putExtra("hasFragmentHandled", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Kept so reSendLastIntent can dispatch the same payload later through handleIntent.
            lastIntent = (Intent) intent.clone();
        } else {
            LogHelper.trace("PYPushManager", "应用在前台，直接处理推送消息");
            // 要把信息传递给主页面
            Intent intent = new Intent();
            intent.putExtra("hasFragmentHandled", false);
            intent.putExtra("pushKey", pyPushMessage);
            handleIntent(MainApplication.getInstance().getTopActivity(), intent);
            // Cleared so an older background intent is not replayed after this newer push.
            lastIntent = null;
        }
    }

    /**
     * 处理解析来的 intent
     */
    public void handleIntent(Context context, Intent intent) {
        // Intents without "pushKey" are ignored, so any intent can be passed here.
        if (!intent.hasExtra("pushKey")) {
            return;
        }
        // The extra must be a PYPushMessage; any other type under this key fails the cast.
        PYPushMessage pyPushMessage = (PYPushMessage) intent.getSerializableExtra("pushKey");
        JSONObject params = pyPushMessage.parseParams();
        // parseParams returns null for empty or malformed data, and then nothing is dispatched.
        if (params == null) {
            return;
        }
        AppFunctionManager.dispatch(context, params);
    }

    /**
     * 之前未被处理的 intent 重新处理
     */
    public void reSendLastIntent(Context context) {
        // The stored intent is replayed at most once, because it is cleared right after.
        if (lastIntent != null) {
            handleIntent(context, lastIntent);
            lastIntent = null;
        }
    }

}
