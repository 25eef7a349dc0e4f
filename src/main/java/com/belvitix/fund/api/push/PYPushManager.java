/*
 * Turns a clicked TPNS push notification into an in-app action. handlePushMessage parses the
 * notification's custom content into a map. With no content it only starts or foregrounds the app;
 * otherwise it wraps the generated params in a serializable PYPushMessage. When the app is not in
 * front, that message rides in the extras of an intent that starts MainActivity, and a copy is
 * kept so reSendLastIntent can replay it. When the app is in front, handleIntent dispatches it at
 * once. handleIntent hands the params to AppFunctionManager.dispatch.
 */
package com.belvitix.fund.api.push;

import android.content.Context;
import android.content.Intent;

import com.belvitix.fund.MainApplication;
import com.belvitix.fund.MainActivity;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.tpns.TPNSUtils;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.ToolUtil;
import com.tencent.android.tpush.XGPushClickedResult;

import java.util.Map;

import org.json.JSONObject;

public enum PYPushManager {
    INSTANCE;

    /**
     * Copy of the launch intent built while the app was not in front; cleared when a message is
     * handled directly or after one replay.
     */
    private Intent lastIntent;

    public void handlePushMessage(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            LogHelper.trace(19, "context 或者 message 为空");
            return;
        }
        LogHelper.trace("推送消息: " + message.toString());
        Map map = TPNSUtils.json2MapSF(message.getCustomContent());
        // An empty map leaves nothing to dispatch, so the app is only started or brought forward.
        if (map.isEmpty()) {
            LogHelper.trace(19, "extra 为空");
            //若应用未运行，启动app；若不在前台，移到前台
            if (!ToolUtil.isAppRunning(context)) {
                Intent launcherIntent = new Intent(context, MainActivity.class);
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launcherIntent.setAction(Intent.ACTION_MAIN);
                // NEW_TASK is required because the context here need not be an activity.
                launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launcherIntent);
            } else if (!ToolUtil.isTopApp(context)) {
                ToolUtil.moveAppToTop(context);
            }
            return;
        }
        LogHelper.logMap(map, "PYPushManager", "收到推送消息：");


        PYPushMessage pushMessage = new PYPushMessage();

        JSONObject params = AppFunctionManager.generateParams(map);
        pushMessage.setupParams(params);
        if (!ToolUtil.isTopApp(context)) {
            LogHelper.trace("PYPushManager", "应用不再前台，打开启动页");
            Intent launcherIntent = new Intent(context, MainActivity.class);
            launcherIntent.putExtra("pushKey", pushMessage);
            launcherIntent.putExtra("hasFragmentHandled", false);
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launcherIntent);

            // The clone lets the message be dispatched again later through reSendLastIntent.
            lastIntent = (Intent) launcherIntent.clone();
        } else {
            LogHelper.trace("PYPushManager", "应用在前台，直接处理推送消息");
            Intent intent = new Intent();
            intent.putExtra("hasFragmentHandled", false);
            intent.putExtra("pushKey", pushMessage);
            handleIntent(MainApplication.getInstance().getTopActivity(), intent);

            // Clearing here stops an older background message from being replayed after this one
            // was handled directly.
            lastIntent = null;
        }
    }

    public void handleIntent(Context context, Intent intent) {
        // Intents without the pushKey extra are ignored, and params that fail to parse come back
        // null and stop at the next check.
        if (!intent.hasExtra("pushKey")) return;
        PYPushMessage message = (PYPushMessage) intent.getSerializableExtra("pushKey");
        JSONObject params = message.parseParams();
        if (params == null) return;
        AppFunctionManager.dispatch(context, params);
    }

    public void reSendLastIntent(Context context) {
        if (lastIntent != null) {
            handleIntent(context, lastIntent);
            // Cleared after replay, so a stored message is dispatched at most once through this
            // method.
            lastIntent = null;
        }
    }
}
