/*
 * Holds one process-wide Context in a volatile static. It is filled either by init or, lazily, by
 * asking android.app.ActivityThread through reflection.
 */
package com.belvitix.lib.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * The application context for code that has no Context at hand. init(Context) may be called by
 * the Application; without it the context is taken from the running process the first time it is
 * asked for.
 */
public class AppContext {

    @SuppressLint("StaticFieldLeak")
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            // Stores the application context when one exists, so a passed-in Activity is not kept
            // in the static field.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        // Two threads may both see null here and both call init. Each stores the same application,
        // and volatile makes the stored value visible to the other.
        if (sContext == null) {
            // If reflection fails, init(null) stores nothing and this returns null. getResources
            // would then fail with a NullPointerException.
            init(currentApplication());
        }
        return sContext;
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    /**
     * The process's Application as android.app.ActivityThread knows it, or null.
     */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // invoke(null) is used because currentApplication is a static method.
            Object application = activityThread.getMethod("currentApplication").invoke(null);
            return (Application) application;
        } catch (Exception e) {
            return null;
        }
    }
}
