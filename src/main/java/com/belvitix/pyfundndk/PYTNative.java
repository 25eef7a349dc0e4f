/*
 * Declares static native entry points: library initialisation with an Android Context, and string
 * getters, plus a static slot holding the last registered error handler.
 */
package com.belvitix.pyfundndk;

import android.content.Context;

class PYTNative {

    public static native String getRc4Key();

    public static native String getPKey();

    public static native String getRKey();

    public static native boolean initLib(Context context);

    public static native String getMiPushAppId();

    public static native String getMiPushAppKey();

    /**
     * Each call overwrites the handler stored by the previous one.
     */
    public static void registerCatchErrorHandler(CatchErrorHanlder hanlder) {
        PYTNative.catchErrorHanlder = hanlder;
    }

    private static CatchErrorHanlder catchErrorHanlder;

    public interface CatchErrorHanlder {

    }

}
