/*
 * Gates all output on one process-wide flag, sOpenLog. The trace overloads all lead into
 * trace(int, String, Object), which turns the message into text and picks the Log method by level.
 * logMap builds one multi-line message and passes it to that same method. wrapLocation only builds
 * a string and does not log.
 */
package com.belvitix.lib.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * Debug logging. Nothing is printed unless setOpenLog(true) was called (the app switches it on for
 * test servers only).
 * <p>
 * The optional int first argument is the level: 16 debug, 17 info, 18 warn, 19 error; any other
 * value logs as verbose. The default tag is "LogHelper".
 */
public class LogHelper {

    public static final int DEBUG = 16;
    public static final int INFO = 17;
    public static final int WARN = 18;
    public static final int ERROR = 19;

    private static final String DEFAULT_TAG = "LogHelper";

    /**
     * Volatile so that a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean sOpenLog = false;

    public static void setOpenLog(Boolean openLog) {
        // A null argument switches logging off.
        sOpenLog = openLog != null && openLog;
    }

    public static boolean isOpenLog() {
        return sOpenLog;
    }

    public static void trace(Object msg) {
        trace(DEBUG, DEFAULT_TAG, msg);
    }

    public static void trace(String tag, Object msg) {
        trace(DEBUG, tag, msg);
    }

    public static void trace(int level, Object msg) {
        trace(level, DEFAULT_TAG, msg);
    }

    public static void trace(int level, String tag, Object msg) {
        // Returning before the message is converted means a disabled logger does no string work.
        if (!sOpenLog) {
            return;
        }
        String text;
        // A Throwable is logged as its full stack trace rather than only its toString.
        if (msg instanceof Throwable) {
            text = Log.getStackTraceString((Throwable) msg);
        } else {
            text = String.valueOf(msg);
        }
        // A null or empty tag falls back to DEFAULT_TAG.
        String realTag = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
        switch (level) {
            case DEBUG:
                Log.d(realTag, text);
                break;
            case INFO:
                Log.i(realTag, text);
                break;
            case WARN:
                Log.w(realTag, text);
                break;
            case ERROR:
                Log.e(realTag, text);
                break;
            default:
                Log.v(realTag, text);
                break;
        }
    }

    /**
     * Logs each entry of the map as "key = value" under the given tag, after the title line.
     */
    public static void logMap(Map<?, ?> map, String tag, String title) {
        // Checked here as well, so the map is not walked at all when logging is off.
        if (!sOpenLog) {
            return;
        }
        StringBuilder builder = new StringBuilder(title == null ? "" : title);
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                builder.append("\n").append(entry.getKey()).append(" = ").append(entry.getValue());
            }
        }
        trace(DEBUG, tag, builder.toString());
    }

    /**
     * Builds "full.ClassName(Outer.java:line)", the form logcat viewers turn into a link to the
     * source line.
     */
    public static String wrapLocation(Class<?> cls, int line) {
        if (cls == null) {
            return "";
        }
        String fileName = cls.getName();
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0) {
            fileName = fileName.substring(dot + 1);
        }
        int inner = fileName.indexOf('$');
        if (inner >= 0) {
            fileName = fileName.substring(0, inner);
        }
        return cls.getName() + "(" + fileName + ".java:" + line + ")";
    }
}
