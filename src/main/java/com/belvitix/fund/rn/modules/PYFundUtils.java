/*
 * Finds the WebView behind a React view by walking its view tree, so native code handed a
 * component's view can reach the WebView that component wraps.
 */
package com.belvitix.fund.rn.modules;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

public class PYFundUtils {

    /**
     * The WebView a React view stands for: the view itself, or the first WebView found depth-first
     * among its children (a web view component wraps its WebView in a container). Null if none.
     */
    @Nullable
    public static WebView findWebView(@Nullable View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each child's whole subtree is searched before its later siblings. A leaf that is
                // neither a WebView nor a ViewGroup gives null, and the loop moves on to the next
                // child.
                WebView webView = findWebView(group.getChildAt(i));
                if (webView != null) {
                    return webView;
                }
            }
        }
        return null;
    }
}
