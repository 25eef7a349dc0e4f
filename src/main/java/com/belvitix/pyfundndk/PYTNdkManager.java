/*
 * A single-instance enum that loads the native library and forwards key lookups and handler
 * registration to PYTNative.
 */
package com.belvitix.pyfundndk;

import android.content.Context;

public enum PYTNdkManager {
    INSTANCE;

    PYTNdkManager() {
    }

    private boolean isSuccessLoadLib;

    public boolean init(Context context) {
        // The flag records only success, so each call retries loading and initLib until initLib
        // returns true.
        if (!isSuccessLoadLib) {
            System.loadLibrary("fundndk");
            isSuccessLoadLib = PYTNative.initLib(context);
        }

        // This runs on every init call, replacing any handler registered earlier with an empty
        // one.
        PYTNative.registerCatchErrorHandler(new PYTNative.CatchErrorHanlder() {

        });
        return isSuccessLoadLib;
    }

    public void registerCatchErrorHandler(PYTNative.CatchErrorHanlder catchErrorHanlder) {
        PYTNative.registerCatchErrorHandler(catchErrorHanlder);
    }

    public String getRc4Key() {
        return PYTNative.getRc4Key();
    }

    public String getPKey() {
        return PYTNative.getPKey();
    }

    public String getRKey() {
        return PYTNative.getRKey();
    }
}
