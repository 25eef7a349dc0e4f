/*
 * Wraps android.util.Log with a fixed tag and puts the calling thread and source location in front
 * of each message, found by walking the stack. Each method compares level against a threshold
 * equal to the Android priority for that call, then logs and calls StatController.afterLog. The
 * enabled flag gates info directly, and the other calls only through the IfEnabled wrappers.
 * disable clears it, and nothing in this class sets it back.
 */
package com.tencent.wxop.stat.log;

import android.util.Log;

import com.tencent.wxop.stat.StatController;

public final class Logger2 {
    private boolean enabled;
    /**
     * Both constructors set this to 2 and nothing here changes it, so every threshold check below
     * passes.
     */
    private int level;
    private String tag;

    public Logger2() {
        this.tag = "default";
        this.enabled = true;
        this.level = 2;
    }

    public Logger2(String tag) {
        this.enabled = true;
        this.level = 2;
        this.tag = tag;
    }

    // Describes the first stack frame outside Thread and this logger.
    private String callerLocation() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces == null) {
            return null;
        }
        StackTraceElement[] elements = traces;
        int length = elements.length;
        int i = 0;
        while (i < length) {
            StackTraceElement trace = elements[i];
            // Skips the Thread frame for getStackTrace, native frames and this logger's own
            // frames, so the first remaining frame is the code that called the logger.
            if (trace.isNativeMethod() || trace.getClassName().equals(Thread.class.getName()) || trace.getClassName().equals(Logger2.class.getName())) {
                i++;
            } else {
                return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + "): " + trace.getFileName() + ":" + trace.getLineNumber() + "]";
            }
        }
        return null;
    }

    public final void debug(Object msg) {
        if (this.level <= 3) {
            String actualMsg;
            String logTag = this.tag;
            String loc = callerLocation();
            if (loc == null) {
                // When no outside frame is found, the message is logged with no location prefix.
                actualMsg = msg.toString();
            } else {
                actualMsg = loc + " - " + msg;
            }
            Log.d(logTag, actualMsg);
            StatController.afterLog();
        }
    }

    public final void error(Object msg) {
        if (this.level <= 6) {
            String actualMsg;
            String logTag = this.tag;
            String loc = callerLocation();
            if (loc == null) {
                actualMsg = msg.toString();
            } else {
                actualMsg = loc + " - " + msg;
            }
            Log.e(logTag, actualMsg);
            StatController.afterLog();
        }
    }

    public final void warn(Object msg) {
        if (this.level <= 5) {
            String actualMsg;
            String logTag = this.tag;
            String loc = callerLocation();
            if (loc == null) {
                actualMsg = msg.toString();
            } else {
                actualMsg = loc + " - " + msg;
            }
            Log.w(logTag, actualMsg);
            StatController.afterLog();
        }
    }

    public final void info(Object msg) {
        // Unlike debug, warn and error, info checks enabled itself, so after disable it stops
        // while a plain debug call still logs.
        if (this.enabled && this.level <= 4) {
            String actualMsg;
            String logTag = this.tag;
            String loc = callerLocation();
            if (loc == null) {
                actualMsg = msg.toString();
            } else {
                actualMsg = loc + " - " + msg;
            }
            Log.i(logTag, actualMsg);
            StatController.afterLog();
        }
    }

    public final void debugIfEnabled(Object msg) {
        if (this.enabled) {
            debug(msg);
        }
    }

    public final void errorIfEnabled(Object msg) {
        if (this.enabled) {
            error(msg);
        }
    }

    public final void warnIfEnabled(Object msg) {
        if (this.enabled) {
            warn(msg);
        }
    }

    public final void logException(Throwable tr) {
        if (this.level <= 6) {
            // Logs an empty message together with the throwable, so Log prints the stack trace
            // under the tag.
            Log.e(this.tag, "", tr);
            StatController.afterLog();
        }
    }

    public final void logExceptionIfEnabled(Throwable tr) {
        if (this.enabled) {
            logException(tr);
        }
    }

    public final void disable() {
        this.enabled = false;
    }
}
