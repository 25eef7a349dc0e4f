/*
 * Forwards each web view callback to an optional inner interceptor and does nothing when that
 * interceptor is absent. Wrappers can be nested, so every level hands the call inward.
 */
package com.belvitix.fund.widget.webview;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

/**
 * A web view interceptor that passes every call on to another interceptor (when there is one), so a
 * screen can add to a few calls and keep the wrapped behaviour through super.
 */
public class WebViewInterceptorWrapper extends PYX5WebView.WebViewInterceptor {

    /**
     * May be null, so every override checks it before forwarding.
     */
    private final PYX5WebView.WebViewInterceptor mInterceptor;

    public WebViewInterceptorWrapper(PYX5WebView.WebViewInterceptor interceptor) {
        this.mInterceptor = interceptor;
    }

    /**
     * Lets a screen reach the wrapped interceptor, for example to unwrap nested wrappers.
     */
    public PYX5WebView.WebViewInterceptor getInterceptor() {
        return mInterceptor;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // With no inner interceptor this returns false, meaning the wrapper claims no URL.
        return mInterceptor != null && mInterceptor.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (mInterceptor != null) mInterceptor.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        if (mInterceptor != null) mInterceptor.onReceivedTitle(webView, s);
    }

    @Override
    void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (mInterceptor != null) mInterceptor.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (mInterceptor != null) mInterceptor.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (mInterceptor != null) mInterceptor.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}
