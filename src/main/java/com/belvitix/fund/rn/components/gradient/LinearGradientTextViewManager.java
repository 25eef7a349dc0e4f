/*
 * Registers LinearGradientTextView with React Native under the name "GradientText" and maps each
 * JS prop onto the view: text, font size, gradient colors, bold and gravity. Each setter acts on
 * the view instance it is handed.
 */
package com.belvitix.fund.rn.components.gradient;

import android.view.Gravity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.belvitix.fund.rn.utils.RnUtils;

import javax.annotation.Nonnull;

public class LinearGradientTextViewManager extends SimpleViewManager<LinearGradientTextView> {
    private final static String REACT_CLASS = "GradientText";

    @Nonnull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Nonnull
    @Override
    protected LinearGradientTextView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new LinearGradientTextView(reactContext);
    }

    @ReactProp(name = "value")
    public void setText(LinearGradientTextView view, @NonNull String value) {
        view.setText(value);
        view.invalidate();
    }

    @ReactProp(name = "fontSize")
    public void setFontSize(LinearGradientTextView view, float fontSize) {
        // The prop value goes through RnUtils.dp2sp before setTextSize, which reads a float as sp.
        view.setTextSize(RnUtils.dp2sp(view.getContext(), fontSize));
        view.invalidate();
    }

    @ReactProp(name = "colors")
    public void setColors(LinearGradientTextView view, ReadableArray fontColors) {
        view.setColors(fontColors);
    }

    /**
     * Handles the "bold" prop despite its method name; when JS omits the prop, false is applied
     * and fake bold is turned off.
     */
    @ReactProp(defaultBoolean = false, name = "bold")
    public void setColors(LinearGradientTextView view, boolean fontBold) {
        view.setBold(fontBold);
        view.invalidate();
    }

    @ReactProp(name = "gravity")
    public void setGravity(LinearGradientTextView view, String gravity) {
        // Only the exact strings "left" and "right" are recognised; any other value, including
        // null, centers the text.
        view.setGravity("left".equals(gravity) ? Gravity.LEFT : "right".equals(gravity) ? Gravity.RIGHT : Gravity.CENTER);
        view.invalidate();
    }

}
