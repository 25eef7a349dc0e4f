/*
 * Opens a URL in a bare android.webkit WebView with a title bar, a back button and a progress bar.
 * actionStartPrivacy fills in the privacy address and title and goes through the private
 * actionStart, which packs both into intent extras. onCreate reads the extras back, configures the
 * WebView and loads the page, or finishes at once when the address is empty. Back first walks the
 * page history, and onDestroy tears the WebView down.
 */
package com.belvitix.fund;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.belvitix.fund.net.http.HttpUrlUtil;

/**
 * A plain system WebView page for the start screens. The privacy policy is read before the user
 * has agreed to it, so nothing here may start the SDKs that wait for consent (the X5 core, the
 * app's web screen with its cookies and trackers): only android.webkit is used.
 */
public class MainWebViewActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    /**
     * Set in onCreate and cleared in onDestroy; the null checks in onBackPressed and onDestroy
     * cover calls after teardown.
     */
    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * 查看隐私政策
     */
    public static void actionStartPrivacy(Context context) {
        // The address is read from HttpUrlUtil at call time; an empty result makes onCreate close
        // the page without loading.
        actionStart(context, HttpUrlUtil.URL_H5_PRIVACY_PROTOCOL(), context.getString(R.string.main_web_view_privacy_title));
    }

    private static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, MainWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // A non-Activity context (the application) needs a new task to start an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_web_view);

        // Light mode makes the status bar icons dark.
        BarUtils.setStatusBarLightMode(this, true);

        TextView tvTitle = findViewById(R.id.tv_main_web_title);
        TextView tvBack = findViewById(R.id.tv_main_web_back);
        mProgressBar = findViewById(R.id.pb_main_web_progress);
        mWebView = findViewById(R.id.wv_main_web);

        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra shows as empty text.
        tvTitle.setText(title == null ? "" : title);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow takes the same path as the system back key, so it also steps back
                // through page history first.
                onBackPressed();
            }
        });

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled, and the wide viewport with overview mode scales
        // wide pages to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links of the page open in this page, not in an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // The bar stays visible below 100: at 40 it shows 40 percent, and at 100 it is
                // hidden.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        // Without an address (no server set yet) there is nothing to show.
        if (TextUtils.isEmpty(url)) {
            // The WebView is already configured at this point; finishing without a load leaves
            // onDestroy to release it.
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, two back presses return to the first page and a
        // third closes the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Stops any load in progress, then releases the WebView; nulling the field makes a
            // later back press fall through to super.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
