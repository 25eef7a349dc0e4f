/*
 * Wraps the X5 WebView with the app's settings, both clients, a JavaScript bridge named pyt and an
 * optional top progress bar, all set up once in the constructor. Loads pass through the overridden
 * loadUrl, which records the last non-error URL and diverts any URL containing .pdf to a download
 * that ends in an embedded TbsReaderView instead of a page. Page events flow from the internal
 * WebViewClient and WebChromeClient to an optional WebViewInterceptor. Navigation failures and
 * lost network swap in a bundled connection-error page. Certificate errors are accepted only for a
 * certificate whose SHA-256 fingerprint matches one pinned value.
 */
package com.belvitix.fund.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.util.CookieUtil;
import com.belvitix.fund.util.DownLoadUtils;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.net.download.DownLoadErrorException;
import com.belvitix.lib.net.download.DownloadListener;
import com.belvitix.lib.utils.FileUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.VersionUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class PYX5WebView extends WebView {

    /**
     * Told the current URL just before a networked reload; offline reloads and saved-HTML reloads
     * never reach it.
     */
    private OnReloadListener mOnReloadListener;
    private ProgressBar mProgressBar;
    /**
     * Gates setProgress: the bar is only updated while this is true. The PDF download forces it on
     * for the duration of the download.
     */
    private boolean showProgress;
    /**
     * Optional observer of page events. Returning true from its shouldOverrideUrlLoading skips the
     * error-page and PDF checks and lets the WebView load the URL normally.
     */
    private WebViewInterceptor mWebViewInterceptor;
    /**
     * Stored and returned by its setter and getter; nothing in this class calls into it.
     */
    WebViewJsBridgeHandler mWebViewJsBridgeHandler;
    private WebViewClient mWebViewClient;
    /**
     * Object exposed to page scripts as pyt. It is created once in initJs and also holds the image
     * list emptied by clearCacheImageList.
     */
    private PYJSApi mJsApi;
    private WebChromeClient mWebChromeClient;
    /**
     * HTML last passed to loadHtmlResource, kept so reload can render it again when the view has
     * no URL.
     */
    private String mWebViewSource;
    /**
     * Last URL given to loadUrl other than the connection-error page.
     */
    private String mLastValidatedUrl;
    private OnTranslucentListener mOnTranslucentListener;
    /**
     * Created lazily on the first finished PDF download and kept as a child of this view so later
     * PDFs reuse it.
     */
    private TbsReaderView mTbsReaderView;

    public PYX5WebView(Context context) {
        this(context, null);
    }

    public PYX5WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All public constructors chain down to the five-argument one, with private browsing off and
     * no global XML settings.
     */
    public PYX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    private PYX5WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        this(context, attrs, defStyleAttr, null, privateBrowsing);
    }

    private PYX5WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> globalXmlSettings, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, globalXmlSettings, privateBrowsing);
        // Settings, clients and the JS bridge are in place before the constructor returns, so
        // callers can load a URL right away.
        init();
        // CookieUtil.useX5 is a static flag set from whether the X5 extension is present, so the
        // most recently constructed view decides it for the whole app.
        CookieUtil.useX5 = getX5WebViewExtension() == null ? false : true;
    }

    /**
     * The order is settings, then clients, then the JS bridge. The layout hook is added only for
     * an Activity context, because it needs that window's decor view.
     */
    private void init() {
        initWebViewSettings();
        initClient();
        initJs();
        if (getContext() instanceof Activity) {
            removeAD((Activity) getContext());
        }
    }

    /**
     * 删除广告
     */
    private void removeAD(final Activity act) {
        // After every layout pass of the decor view, the whole window is searched for views whose
        // text contains a fixed label, and the first match is hidden.
        if (act.getWindow() != null && act.getWindow().getDecorView() != null) {
            final ArrayList<View> outView = new ArrayList<>();
            act.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int l, int t, int r, int b, int i4, int i5, int i6, int i7) {
                    // The list is reused across passes, so it must be emptied before each search,
                    // or earlier matches would pile up and the same view would be picked again.
                    outView.clear();
                    act.getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                    if (outView.size() > 0) {
                        // Only the first match is hidden; any further matches stay visible.
                        View gone = outView.get(0);
                        gone.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许WebView使用File协议
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //字体大小不随系统变化而变化
        settings.setTextZoom(100);
        settings.setBuiltInZoomControls(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        // With multiple windows off, window.open calls are handled in this same view instead of
        // asking for a new window.
        settings.setSupportMultipleWindows(false);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //禁止密码等相关信息的保存
        settings.setSaveFormData(false);
        //设置App缓存
        settings.setAppCacheEnabled(true);
        //设置DOM缓存
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置缓存模式
        settings.setCacheMode(2);
        //设置是否允许从文件URL访问其他任何来源的内容
        settings.setAllowUniversalAccessFromFileURLs(false);
        //设置是否可以从同一域中的文件URL访问其他域文件
        settings.setAllowFileAccessFromFileURLs(false);
        //设置UA
        String versionSuffix = StringUtil.getString(R.string.user_agent, VersionUtil.getNowVersionName(getContext()));
        // The versioned suffix from the user_agent string resource is appended, so the engine's
        // own agent text still comes first.
        settings.setUserAgentString(settings.getUserAgentString() + versionSuffix);
    }

    private void initClient() {
        // Both clients are created here and attached at the end. The interceptor is read inside
        // each callback, so it may be set after construction.
        mWebViewClient = new WebViewClient() {
            /**
             * 该方法传入的url是可读的 比如：http://www.baidu.com/index.php?w=ssss&t=xxx
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogHelper.trace("shouldOverrideUrlLoading：" + url);

                // An interceptor returning true makes this return false, so the engine loads the
                // URL itself and the empty-URL, offline and PDF checks below are skipped.
                if (mWebViewInterceptor != null && mWebViewInterceptor.shouldOverrideUrlLoading(webView, url)) {
                    return false;
                }

                if (StringUtil.isEmptyWithNull(url) // 打开的是空页面则进入错误页面
                        || !VolleyManager.INSTANCE.checkNetWorkEnable()) { // 无网则进入错误页面
                    // Loading the error page goes through the overridden loadUrl, which leaves
                    // mLastValidatedUrl unchanged. Returning true stops the original navigation.
                    loadUrl("file:///android_asset/web/connection-error.html");
                    return true;
                }

                // A PDF link does not navigate this view; it opens a new web screen with an empty
                // title.
                if (isPDFUrl(url)) { // 打开的是PDF文件
                    // 在新的网页页面中下载打开
                    PYWebViewLauncher.getRouter(getContext()).setUrl(url).setTitle("").start();
                    return true;
                }

                return false;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);

                // The interceptor hears the error before the error page replaces the content.
                if (mWebViewInterceptor != null) {
                    mWebViewInterceptor.onReceivedError(webView, errorCode, description, failingUrl);
                }
                if (errorCode != -10) {  //-10 的代码为不支持的WebView的协议
                    loadUrl("file:///android_asset/web/connection-error.html");
                }
            }

            // For the request-based error callback, only forwarding and logging happen here and no
            // error page is shown. The error code is read only on API 23 and above.
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (mWebViewInterceptor != null) {
                    mWebViewInterceptor.onReceivedError(webView, webResourceRequest, webResourceError);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogHelper.trace("code=" + webResourceError.getErrorCode());
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Resets the bar at page start. setProgress shows it again once later progress
                // arrives below 100 and showProgress is on.
                setProgress(0);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Progress 100 hides the bar inside setProgress.
                setProgress(100);
                if (mWebViewInterceptor != null) {
                    mWebViewInterceptor.onPageFinished(webView, url);
                }
                // Defines a script function that shrinks any image wider than the body's client
                // width to that width, then calls it in a second load so the definition exists
                // first. Both loads pass through the overridden loadUrl, so mLastValidatedUrl ends
                // up as the javascript: call.
                loadUrl("javascript:function ResizeImages() {var myimg,oldwidth;var maxwidth = document.body.clientWidth;for(i=0;i <document.images.length;i++){myimg = document.images[i];if(myimg.width > maxwidth){oldwidth = myimg.width;myimg.width = maxwidth;}}}");
                loadUrl("javascript:ResizeImages();");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (mWebViewInterceptor != null) {
                    mWebViewInterceptor.onReceivedSslError(webView, sslErrorHandler, sslError);
                }
                // Proceeds only when the fingerprint of the certificate carried by the error
                // matches the pin; otherwise the default handling runs. The interceptor is called
                // above either way and cannot change this decision.
                if (CheckSSLHelper.isPytSSL(sslError.getCertificate())) {
                    sslErrorHandler.proceed();
                } else {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                }
            }

        };

        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mWebViewInterceptor != null) {
                    mWebViewInterceptor.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Forwards engine progress to the optional bar.
                setProgress(newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is logged only when the CONFIG_SERVER build flag is set; the
                // default return value is kept in both cases.
                if (BuildConfig.CONFIG_SERVER) {
                    LogHelper.trace(16, "WEBCONSOLE", "【" + consoleMessage.messageLevel() + " "
                            + consoleMessage.sourceId() + " (" + consoleMessage.lineNumber() + ")】 :" + consoleMessage.message());
                }
                return super.onConsoleMessage(consoleMessage);
            }
        };

        setWebViewClient(mWebViewClient);
        setWebChromeClient(mWebChromeClient);
    }

    private void initJs() {
        if (mJsApi == null) {
            mJsApi = new PYJSApi(this);
        }
        // Registered under the name pyt, so page scripts call its exposed methods as window.pyt.
        addJavascriptInterface(mJsApi, "pyt");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // getContentHeight is in CSS pixels, so it is scaled to screen pixels before being
        // compared with the display height.
        int contentHeight = (int) (getContentHeight() * getScale());
        // The full display height is used as the visible height, not this view's own height.
        int webHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // Ends up as the scrollable distance, or 0 when the content fits on one screen.
        int screenHeight = 0;
        if (contentHeight > webHeight) {
            //可滚动区域的高度
            screenHeight = contentHeight - webHeight;
        }
        int y2;
        // Alpha grows by one for every 3 pixels scrolled and is capped at 255. For example, t=300
        // gives 100, while t=900 gives 300, which is capped to 255.
        int y1 = t / 3;
        if (y1 > 255) {
            y2 = 255;
        } else {
            y2 = y1;
        }
        if (mOnTranslucentListener != null) {
            // The listener receives the capped alpha in each branch; the last branch is reached
            // only when that alpha is already 255.
            if (t < screenHeight) {
                mOnTranslucentListener.onTranslucentListener(y2);
            } else if (y2 < 255) {
                mOnTranslucentListener.onTranslucentListener(y2);
            } else {
                mOnTranslucentListener.onTranslucentListener(255);
            }

        }

    }

    /**
     * Stores the single OnTranslucentListener called from onScrollChanged; a new call replaces the
     * previous one.
     */
    public void setOnScrollChangeListener(OnTranslucentListener onTranslucentListener) {
        mOnTranslucentListener = onTranslucentListener;
    }

    public interface OnTranslucentListener {
        /**
         * alpha ranges over 0..255 and is derived from the vertical scroll offset.
         */
        void onTranslucentListener(int alpha);
    }

    @Override
    public void loadUrl(String url) {
        // Every URL except the error page is remembered, including the javascript: URLs run after
        // each page load.
        if (!TextUtils.equals(url, "file:///android_asset/web/connection-error.html")) {
            mLastValidatedUrl = url;
        }
        // PDF URLs never reach the engine; they go to the download path, which does nothing when
        // the context is not a BaseActivity.
        if (isPDFUrl(url)) { // 打开的是PDF文件，只加载PDF控件
            downAndOpenReader(url);
            return;
        }

        super.loadUrl(url);
    }

    /**
     * 是否为PDF地址
     */
    private boolean isPDFUrl(String rawURL) {
        // Matches .pdf anywhere in the lowercased URL, so a query such as ?file=a.pdf also counts.
        // Null or empty input gives false.
        if (!TextUtils.isEmpty(rawURL)) {
            String lowerCaseURL = rawURL.toLowerCase();
            if (lowerCaseURL.contains(".pdf")
                    || lowerCaseURL.contains(".pdf?")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去除URL中的参数
     */
    public String parsePurePDFUrl(String url) {
        // Null or empty input returns an empty string rather than null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String purePdfUrl = url;
        try {
            if (purePdfUrl.contains("?")) {
                purePdfUrl = url.substring(0, url.indexOf("?"));
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return purePdfUrl;
    }

    /**
     * 下载文件并打开阅读器
     * @param fileUrl :文件url
     */
    private void downAndOpenReader(String fileUrl) {
        // Only a BaseActivity context can run the download, since DownLoadUtils is built from it;
        // otherwise the PDF request is dropped.
        if (getContext() instanceof BaseActivity) {
            // The query is dropped first, so both the download URL and the saved file name come
            // from the path alone.
            fileUrl = parsePurePDFUrl(fileUrl);
            // The file is saved under a pdf folder in internal storage, named after the last part
            // of the URL.
            DownLoadUtils.with(((BaseActivity) getContext()))
                    .downloadUrl(fileUrl)
                    .savePath( FileUtil.checkFileSeparator(AppFileHelper.getInternalFileDir()) + "pdf/")
                    .saveName(FileUtil.getFileName(fileUrl))
                    .downloadListener(new DownloadListener() {
                        // Captured when the listener is created and restored only in onFinish;
                        // after a failure, showProgress stays on.
                        boolean originShowProgress = showProgress;
                        @Override
                        public void onStart() {
                            setShowProgress(true);
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Qualified to reach the view's private setProgress, which updates the
                            // bar only while showProgress is true.
                            PYX5WebView.this.setProgress(progress);
                        }

                        @Override
                        public void onFinish(String localPath) {
                            setShowProgress(originShowProgress);
                            // The reader is created or re-attached before opening, so it covers
                            // the whole view as a full-size child.
                            initTbsReaderView();
                            openFile(localPath);
                        }

                        @Override
                        public void onFailure(DownLoadErrorException e) {
                            // Progress 100 hides the bar, and openFile(null) stops any reader
                            // while still telling the interceptor that loading finished.
                            setProgress(100);
                            openFile(null);
                        }
                    })
                    .start();
        }
    }

    private void initTbsReaderView() {
        if (mTbsReaderView == null) {
            // The reader callback only logs its action and data.
            mTbsReaderView = new TbsReaderView(getContext(), new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer actionType, Object data1, Object data2) {
                    LogHelper.trace("onCallBackAction：" + actionType + "  ,  " + data1 + "  ,  " + data2);
                }
            });
        }
        // Re-added only when detached, so repeated PDFs reuse the same child without adding it
        // twice.
        if (mTbsReaderView.getParent() == null) {
            addView(mTbsReaderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 打开文件
     */
    private void openFile(String path) {
        // If no reader exists yet, only the interceptor below is notified.
        if (mTbsReaderView != null) {
            LogHelper.trace("打开文件：" + path);
            // An empty path comes from the failure route and stops the reader.
            if (TextUtils.isEmpty(path)) {
                mTbsReaderView.onStop();
            } else {
                // A tbsTemp folder in internal storage is created if missing and passed to the
                // reader as its temp path.
                String tbsReaderTemp = FileUtil.checkFileSeparator(AppFileHelper.getInternalFileDir()) + "tbsTemp";
                File bsReaderTemp = new File(tbsReaderTemp);
                if (!bsReaderTemp.exists()) {
                    bsReaderTemp.mkdir();
                }
                // The file opens only when its path ends in .pdf and preOpen accepts the suffix.
                // Otherwise nothing is shown, though the interceptor is still told below.
                if (path.toLowerCase().endsWith(".pdf") && mTbsReaderView.preOpen(FileUtil.getFileSuffix(path), false)) {
                    LogHelper.trace("============ TBS打开文件：" + path + " ============");
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", path);
                    bundle.putString("tempPath", tbsReaderTemp);
                    mTbsReaderView.openFile(bundle);
                }
            }
        }

        // Reports the local path, or null on failure, as a finished page, so listeners can end
        // their loading state either way.
        if (mWebViewInterceptor != null) {
            mWebViewInterceptor.onPageFinished(this, path);
        }
    }

    /**
     * Renders raw HTML with the public URL from HttpUrlUtil as both base and history URL, so
     * relative links resolve against it. The source is kept for reload.
     */
    public void loadHtmlResource(String source) {
        mWebViewSource = source;
        String h5Url = HttpUrlUtil.getPublicUrl();
        String baseUrl = HttpUrlUtil.getPublicUrl();
        loadDataWithBaseURL(h5Url, source, "text/html", "utf-8", baseUrl);
        // Reports the same load to the analytics helper.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(this, h5Url, source, "text/html", "utf-8", baseUrl);
    }

    @Override
    public void reload() {
        // When offline, the error page is shown instead of reloading, and the analytics helper is
        // told of that load.
        if (!VolleyManager.INSTANCE.checkNetWorkEnable()) {
            loadUrl("file:///android_asset/web/connection-error.html");
            SensorsDataAutoTrackHelper.loadUrl2(this, "file:///android_asset/web/connection-error.html");
        } else {
            // No current URL but saved HTML means the content came from loadHtmlResource, so that
            // HTML is rendered again. Otherwise the listener hears the URL and the engine reloads.
            if (TextUtils.isEmpty(getUrl()) && StringUtil.noEmpty(mWebViewSource)) {
                loadHtmlResource(mWebViewSource);
            } else {
                if (mOnReloadListener != null) {
                    mOnReloadListener.onReload(getUrl());
                }
                super.reload();
            }
        }
    }

    /**
     * Turning this on creates a horizontal bar with max 100 and 2dp height across the top on first
     * use, or re-adds and shows the existing one. Turning it off only hides the bar.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        if (showProgress) {
            if (mProgressBar == null) {
                mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
                mProgressBar.setMax(100);
                mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar));
                addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(2.0F)));
            } else if (mProgressBar.getParent() != null) {
                mProgressBar.setVisibility(VISIBLE);
            } else {
                addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(2.0F)));
                mProgressBar.setVisibility(VISIBLE);
            }
        } else if (mProgressBar != null) {
            mProgressBar.setVisibility(GONE);
        }
    }

    /**
     * Ignored unless the bar exists and showProgress is on. Values of 100 or more hide the bar,
     * and lower values show it again; for example, 40 after a finished page makes it visible.
     */
    private void setProgress(int progress) {
        if (mProgressBar != null && showProgress) {
            mProgressBar.setProgress(progress);
            if (progress >= 100) {
                mProgressBar.setVisibility(GONE);
            } else if (mProgressBar.getVisibility() != VISIBLE) {
                mProgressBar.setVisibility(VISIBLE);
            }
        }
    }

    public WebViewInterceptor getWebViewInterceptor() {
        return mWebViewInterceptor;
    }

    /**
     * Returns this so setters can be chained.
     */
    public PYX5WebView setWebViewInterceptor(WebViewInterceptor mWebViewInterceptor) {
        this.mWebViewInterceptor = mWebViewInterceptor;
        return this;
    }

    public WebViewJsBridgeHandler getWebViewJsBridgeHandler() {
        return mWebViewJsBridgeHandler;
    }

    public PYX5WebView setWebViewJsBridgeHandler(WebViewJsBridgeHandler mWebViewJsBridgeHandler) {
        this.mWebViewJsBridgeHandler = mWebViewJsBridgeHandler;
        return this;
    }

    public void clearCacheImageList() {
        if(mJsApi != null){
            // Empties the image list held by the bridge object created in initJs.
            mJsApi.mImgLists.clear();
        }
    }

    public boolean inErrorPage() {
        // True only when the current URL is exactly the bundled error page.
        return TextUtils.equals(getUrl(), "file:///android_asset/web/connection-error.html");
    }

    public void enableScaleView() {
        // Makes pages lay out at their viewport width and zoom out to fit; init does not set
        // these, so callers opt in.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reader when the view leaves the window; the reader stays attached as a child
        // for reuse.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    /**
     * Every callback defaults to a no-op, so subclasses override only what they need.
     * shouldOverrideUrlLoading defaults to false, which lets the built-in checks run.
     */
    public static abstract class WebViewInterceptor {

        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return false;
        }

        public void onPageFinished(WebView webView, String url) {
        }

        public void onReceivedTitle(WebView webView, String s) {
        }

        /**
         * Package-private unlike the others, so only subclasses in this package can override it.
         */
        void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

        }

        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

        }
    }

    /**
     * All bridge callbacks default to no-ops, and the two returning String default to null.
     */
    public static abstract class WebViewJsBridgeHandler {
        public void appFunction(String groupFundId) {
        }

        public void stopGroupFundAip(String groupFundId) {
        }

        public void onCheckBuyFundGroupForAndroid(String portfolioId) {
        }

        public void onGoBack() {
        }

        public void onBuyFundPortfolio(String portfolioId) {

        }

        public void onRedeemFundPortfolio(String groupFundId, String assets, String portfolioId) {

        }

        public void onFixedFundPortfolio(String groupFundId) {

        }

        public void onRightButtonChange(String text, String startColor, String endColor) {

        }

        public void onDownload(String url) {

        }

        public String onRequestParam(String param) {
            return null;
        }

        public void inputTradersPasswordAndroid() {
        }

        public void getLoginStatus() {

        }

        public void onShare(String title) {

        }

        public void onShareButtonChange(String title) {

        }

        public void onShareNetImage(String imgUrl) {

        }

        public void onShareLongImage() {

        }

        public void onSaveImage(String imgUrl) {

        }

        //result: (true or false)
        public void onCanRefreshChange(boolean result) {

        }

        //title: (不设置显示默认title)
        public void onSetTitle(String title) {
        }

        //title: (不获取默认回调获取 title)
        public String onGetTitle() {
            return null;
        }

        public void onFinishActivity() {
        }

        public void onShareUrl(String imgUrl) {

        }

        public void onRiskTestSuccess() {

        }

        public void onStartRiskTest() {

        }

        public void onUploadAvatar(String imgUrl) {

        }

        public void onUploadPhoto(String paymentURL) {

        }
    }

    /**
     * Called from reload with the current URL, only for a networked reload of a URL.
     */
    public interface OnReloadListener {
        void onReload(String url);
    }

    public OnReloadListener getOnReloadListener() {
        return mOnReloadListener;
    }

    public PYX5WebView setOnReloadListener(OnReloadListener mOnReloadListener) {
        this.mOnReloadListener = mOnReloadListener;
        return this;
    }

    static class CheckSSLHelper {
        // 证书固定：比对证书的 SHA-256 指纹
        static boolean isPytSSL(SslCertificate cert) {
            // Only the certificate carried by the error is hashed, so a certificate that merely
            // chains to the pinned one does not match.
            return isSSLCertOk(cert, "17c372702f2f5c50753d19a6057903a83aaff33b6ea843eb7566ecb5ea4a66e5");
        }

        private static boolean isSSLCertOk(SslCertificate cert, String fhkey) {
            // The hex pin becomes 32 bytes. A null result never equals a real digest, so a bad pin
            // makes every check fail.
            byte[] fingerPrint_pk = hexToBytes(fhkey);
            // saveState holds the certificate's encoded bytes under the x509-certificate key; a
            // missing bundle or missing bytes returns false.
            Bundle b = SslCertificate.saveState(cert);
            if (b != null) {
                byte[] bytes = b.getByteArray("x509-certificate");
                if (bytes != null) {
                    try {
                        //获取X509证书
                        CertificateFactory factory = CertificateFactory.getInstance("X.509");
                        Certificate certificate_ = factory.generateCertificate(new ByteArrayInputStream(bytes));
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        // The digest covers the whole encoded certificate, not only its public
                        // key.
                        byte[] fingerPrint_root = digest.digest(certificate_.getEncoded());
                        return Arrays.equals(fingerPrint_pk, fingerPrint_root);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }

        private static byte[] hexToBytes(final String hexString) {
            // Null or blank input returns null.
            if (hexString == null || hexString.trim().length() == 0) {
                return null;
            }
            final String digits = "0123456789abcdef";
            int i;
            // An odd trailing character is ignored because len rounds down.
            int len = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] bytes = new byte[len];
            for (int index = 0; index < len; index++) {
                // Only lowercase hex digits are found in the table; each pair becomes one byte, so
                // 'a','f' gives 10<<4 | 15 = 0xaf.
                i = digits.indexOf(hexChars[2 * index]) << 4;
                final int j = digits.indexOf(hexChars[2 * index + 1]);
                if (i == -1 || j == -1) {
                    return null;
                }
                i |= j;
                // The cast keeps the low 8 bits, so 0xaf is stored as -81.
                bytes[index] = (byte) i;
            }
            return bytes;
        }
    }

}
