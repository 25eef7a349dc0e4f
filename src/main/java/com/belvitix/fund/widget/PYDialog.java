/*
 * Wraps a given view in a Dialog of the given theme and, when a size is asked for, sets the
 * window's width and height.
 */
package com.belvitix.fund.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing the given view with the given style; width and height (pixels) size its window,
 * 0 keeps the content's own size.
 */
public class PYDialog extends Dialog {

    public PYDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        // A view that still has a parent is detached first; adding a view that already has a
        // parent would throw.
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        setContentView(layout);
        Window window = getWindow();
        // With both sizes at 0 the window keeps the theme's layout. One positive value sizes that
        // side and wraps the other: (600, 0) gives a window 600 px wide and as tall as its
        // content.
        if (window != null && (width > 0 || height > 0)) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
