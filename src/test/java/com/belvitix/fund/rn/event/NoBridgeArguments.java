/*
 * Makes Arguments.createMap and createArray return JavaOnlyMap and JavaOnlyArray, which keep their
 * data in Java and need no native bridge. The shadow applies only in tests whose config lists it
 * and instruments the bridge package.
 */
package com.belvitix.fund.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * No React Native bridge runs under Robolectric (no reactnativejni), so the maps the app builds for
 * its RN events (RnEventManager: login state, card bound...) are Java-only maps here. Use with
 * {@code @Config(shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")}.
 */
@Implements(Arguments.class)
public class NoBridgeArguments {

    /**
     * Module code that builds a map for JS gets a plain JavaOnlyMap, which a test can cast and
     * read back as a ReadableMap.
     */
    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    @Implementation
    protected static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
