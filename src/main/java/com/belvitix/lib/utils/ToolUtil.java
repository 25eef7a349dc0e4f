/*
 * Small static helpers for lists, the clipboard, thread checks, app and task state, launching
 * another app and numeric ranges. Clipboard and launch helpers use the application-wide context
 * from AppContext, so they need no Context argument. Task and process checks take a caller Context
 * and query ActivityManager. moveAppToTop relies on isTopApp to skip work when the app already
 * owns the front task.
 */
package com.belvitix.lib.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.belvitix.lib.base.AppContext;

import java.util.HashMap;
import java.util.List;

public class ToolUtil {
    /**
     * A size is never negative, so "<= 0" acts as an emptiness check; null counts as empty.
     */
    public static boolean isListEmpty(List<?> list) {
        if (list == null || list.size() <= 0)
            return true;
        else
            return false;
    }

    /**
     * 复制内容到剪贴板
     */
    public static void copyToClipboard(String copyStr) {
        ClipboardManager clipboard = (ClipboardManager) AppContext.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is built before the null check, so a missing clipboard service just drops it
        // silently.
        ClipData clip = ClipData.newPlainText("Copied Text", copyStr);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * 获取剪贴板内容
     */
    public static String getDataFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) AppContext.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // Only the first item is read, and String.valueOf turns a null text (for example a
            // URI-only clip) into the string "null", which UIHelper.toast deliberately refuses to
            // show.
            return String.valueOf(clip.getItemAt(0).getText());
        }
        return "";
    }

    public static void clearClipboard() {
        ClipboardManager cmb = (ClipboardManager) AppContext.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return;
        }
        // Clearing means replacing the primary clip with an empty, unlabeled plain-text clip, so
        // later reads return "".
        cmb.setPrimaryClip(ClipData.newPlainText(null, ""));
    }

    private static HashMap<String, Long> mTimeCacheMap = new HashMap<>();


    //判断当前app是否是任务栈置顶activity
    public static boolean isTopApp(Context context) {
        String packageName = context.getPackageName();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is asked for; the manager is not null-checked, so a
        // missing service throws here.
        List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(1);
        if (task.size() > 0) {
            if (packageName.equals(task.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMainThread() {
        // Compares thread identity, so it is correct from any thread and needs no Looper on the
        // caller.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void toGoWechatClient() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            AppContext.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            UIHelper.toast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    public static void moveAppToTop(Context context) {
        try {
            if (!ToolUtil.isTopApp(context)) {
                // 找到本应用包名所在的任务栈并移到前台
                ActivityManager localActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Scans up to 100 tasks and brings the first one whose top activity belongs to
                // this package to the front; any failure is only logged.
                List<ActivityManager.RunningTaskInfo> appTaskList = localActivityManager.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo appTask : appTaskList) {
                    if (appTask.topActivity.getPackageName().equals(context.getPackageName())) {
                        localActivityManager.moveTaskToFront(appTask.id, 0);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.trace(e);
        }
    }

    public static boolean isAppRunning(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
            String packageName = context.getPackageName();
            // Both pid and process name must match, so a secondary process whose name differs from
            // the package (for example "pkg:remote") yields false; a null process list throws and
            // is caught, giving false.
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                if (process.pid == myPid && TextUtils.equals(packageName, process.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogHelper.trace(e);
        }
        return false;
    }

    /**
     * With closed=true, inRange(5, 5, 10) is true; with closed=false the same call is false
     * because the bounds are excluded.
     */
    public static boolean inRange(double t, double min, double max, boolean closed) {
        if (closed) {
            return (t >= min && t <= max);
        } else {
            return (t > min && t < max);
        }
    }
}
