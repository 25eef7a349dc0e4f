/*
 * Displays a PDF in a WebView by loading the bundled pdf.js viewer page with the document URL as
 * its file parameter.
 */
package com.mitator.signstandardsdk.ui.activity;

import android.net.Uri;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.window.BaseActivity;

public class WebPreviewAcitivty extends BaseActivity{

    /**
     * Passed through Uri.encode before being appended, so its own query characters stay inside the
     * viewer's file parameter.
     */
    String url = "http://preview.example:39999/visit/sample-contract/20200508-sample.pdf?expireDataTime=1590227817321";
    String file = "file:///android_asset/test.pdf";
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_preview;
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = findViewById(R.id.webView);
        // The viewer page is a script application, so JavaScript and DOM storage must be on; the
        // file access settings let the asset page load its resources and read the document.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        // Show the PDF through the bundled pdf.js viewer
        String pdfUrl = "file:///android_asset/pdfjs/web/viewer.html?file="+ Uri.encode(url);
        // Runs before loadUrl so the analytics bridge is attached before the page starts loading.
        JSHookAop.loadUrl(mWebView, pdfUrl);//WebView加载前调用
        mWebView.loadUrl(pdfUrl);
    }
}
