/*
 * Registers a React Native view manager that creates a bare Android TextureView for each
 * "TxPlayView" element, declaring no props, commands or events, so the view only supplies a
 * drawing surface.
 */
package com.belvitix.fund.rn.components.live;

import android.view.TextureView;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class TxPlayViewManager extends SimpleViewManager<TextureView> {
    private static final String TAG = "TxPlayViewManager";

    @NonNull
    @Override
    protected TextureView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new TextureView(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "TxPlayView";
    }
}
