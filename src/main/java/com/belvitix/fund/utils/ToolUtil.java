/*
 * Asks the activity manager whether this app's task is in front and whether its main process is
 * running, and moves its task forward when it is not in front. It also checks whether a list is
 * empty and whether the caller is on the main thread. moveAppToTop calls isTopApp first, so both
 * read the same running-task list.
 */
package com.belvitix.fund.utils;

import com.belvitix.lib.utils.LogHelper;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

public class ToolUtil {
    public static boolean isListEmpty(List<?> list){
        if(list == null || list.size() <= 0){
            return true;
        }
        return false;
    }

    public static boolean isTopApp(Context context) {
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is read; on recent Android versions this list is limited to
        // the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            if (cn != null && packageName.equals(cn.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前线程是否是主线程
     * @return true,是；false,否
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 将当前app的Activity切换到系统前台面
     */
    public static void moveAppToTop(Context c) {
        try {
            boolean isInTop = isTopApp(c);
            if (!isInTop) {
                ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
                // Up to 100 tasks are scanned, and the first one whose top activity belongs to
                // this package is brought forward.
                List<ActivityManager.RunningTaskInfo> listOfTasks = am.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo runningTaskInfo : listOfTasks) {
                    if (runningTaskInfo.topActivity.getPackageName().equals(c.getPackageName())) {
                        am.moveTaskToFront(runningTaskInfo.id, 0);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Failures such as a refused task move are logged rather than thrown.
            LogHelper.trace(e);
        }
    }

    public static boolean isAppRunning(Context c) {
        if (c == null) {
            return false;
        }
        try {
            ActivityManager am = ((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            String packageName = c.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Matching both the pid and the package name means only the main process counts,
                // so a call from a secondary process named package:remote returns false.
                if (info.pid == myPid && TextUtils.equals(packageName, info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogHelper.trace(e);
        }
        return false;
    }
}
