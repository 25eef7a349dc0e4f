/*
 * Keeps a static list of live activities in the order they were added, so the last entry is
 * treated as the top of the stack. Callers must add and remove activities themselves. Finishing an
 * activity through this class does not remove its entry.
 */
package com.belvitix.fund.manager;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.belvitix.fund.BuildConfig;
import com.belvitix.lib.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
    private static List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
        printActivityStackInfo();
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
        printActivityStackInfo();
    }

    @Nullable
    public static Activity getTopActivity() {
        // Returns null on an empty list instead of throwing.
        if (sActivities.size() == 0) {
            return null;
        }
        return sActivities.get(sActivities.size() - 1);
    }

    /**
     * Only calls finish. Each activity leaves the list when its own removeActivity call runs.
     */
    public static void finishAll() {
        for (Activity activity : sActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity above the main screen, so it comes to the top. Nothing is finished
     * when the main screen is not in the list.
     */
    public static void backToHome() {
        int homeIndex = -1;
        // Scans from the top, so the topmost MainActivity is kept. For example, [Main, A, B] gives
        // homeIndex 0 and finishes B, then A.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            if (sActivities.get(i) instanceof com.belvitix.fund.MainActivity) {
                homeIndex = i;
                break;
            }
        }
        if (homeIndex < 0) {
            return;
        }
        for (int i = sActivities.size() - 1; i > homeIndex; i--) {
            Activity activity = sActivities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static boolean isActivityExits(Class<? extends Activity> activityClass) {
        for (Activity activity : sActivities) {
            // Compares exact classes, so an instance of a subclass does not count.
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    private static void printActivityStackInfo() {
        // Logs the stack only when BuildConfig.CONFIG_SERVER is true.
        if (!BuildConfig.CONFIG_SERVER) {
            return;
        }
        int size = sActivities.size();
        StringBuilder sb = new StringBuilder();
        sb.append("Activity 栈信息：");
        for (int i = 0; i < sActivities.size(); i++) {
            sb.append(sActivities.get(i).getClass().getSimpleName());
            if (i != size - 1) {
                sb.append(", ");
            }
        }
        LogHelper.trace("ActivityManager", sb.toString());
    }
}
