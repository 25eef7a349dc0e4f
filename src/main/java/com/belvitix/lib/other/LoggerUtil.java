/*
 * Installs one pretty-printing Android log adapter on the orhanobut Logger, with no thread info,
 * one method frame per message and a fixed tag.
 */
package com.belvitix.lib.other;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * Sets up the orhanobut Logger once for the process.
 */
public class LoggerUtil {

    /**
     * Guarded by the synchronized initLogger, so repeated or concurrent calls add only one adapter
     * and messages are not printed twice.
     */
    private static boolean sInited = false;

    public static synchronized void initLogger() {
        if (sInited) {
            return;
        }
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .tag("pyfund")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        sInited = true;
    }
}
