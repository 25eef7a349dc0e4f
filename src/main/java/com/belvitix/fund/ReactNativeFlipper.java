/*
 * Provides a static initializeFlipper that ignores both of its arguments and returns at once, so
 * calling it has no effect on the React instance.
 */
package com.belvitix.fund;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

/**
 * Flipper (the desktop debugger) is not part of this app's build, so there is nothing to attach to
 * the React instance: this keeps the start-up call in MainApplication without a debugger.
 */
public class ReactNativeFlipper {

    public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
        // Do nothing: no Flipper client in this build.
    }
}
