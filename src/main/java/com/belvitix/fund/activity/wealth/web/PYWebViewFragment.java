/*
 * Hosts a WebView for the app's own web pages and exposes a JavaScript bridge named "pyt" so page
 * scripts can call back into native screens. Bundle arguments set the start URL, title, share data
 * and flags. The WebViewClient sends every navigation through shouldOverrideUrlLoading, which
 * opens foreign hosts in an external app, records own-host URLs in the url field and loads them
 * itself. Pull-to-refresh, bridge calls and activity results all reload through reloadUrl, which
 * falls back to the url field when the WebView has no real page. Bridge calls that touch the UI
 * are posted to the handler.
 */
package com.belvitix.fund.activity.wealth.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.belvitix.fund.MainApplication;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.account.PYLoginActivity;
import com.belvitix.fund.activity.account.PYTradePwdEditActivity;
import com.belvitix.fund.activity.account.PYTradeSetPwdActivity;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.PYFundMyTillActivity;
import com.belvitix.fund.activity.fund.PYOpenFundActivity;
import com.belvitix.fund.activity.fund.combination.PYFundCombDetailFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.fund.share.ShareFactory;
import com.belvitix.fund.util.CookieUtil;
import com.belvitix.fund.util.WeiXinUtil;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.PermissionUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.lib.utils.VersionUtil;
import com.belvitix.ui.utils.ImageUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.TipsView;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the back and share buttons; every public method marked
 * JavascriptInterface can be called from scripts in the loaded page.
 */
public class PYWebViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The bundle's keys are read back in onGetArguments, so callers must use the same key names.
     */
    public static PYWebViewFragment newInstance(Bundle bundle) {
        PYWebViewFragment fragment = new PYWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @BindView(R.id.rl_title)
    protected View rlTitle;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.rotate_header_web_view_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_share)
    ImageButton mShareButton;

    /**
     * Built in onGetArguments and released in onDestroy; the share button relies on it being
     * non-null.
     */
    private ShareFactory mShareFactory;

    /**
     * Last own-host page loaded through this class (the bundled error page excluded); it is the
     * reload fallback, the default share link and the page name.
     */
    private String url;
    private String title;

    /**
     * Blocks pull-to-refresh when true; it defaults to true and page scripts can change it through
     * disableRefresh(String).
     */
    private boolean disableRefresh;
    private String content;
    private String shareImgUrl;
    private String redirectUrl;
    private String activityId;
    private boolean showMaskTipsView;
    private boolean showShareButton;
    /**
     * When true, the share link is built from redirectUrl and activityId instead of url.
     */
    private boolean replaceShareUrl;

    /**
     * Bridge methods run on the WebView's own bridge thread, so UI work is posted here; onDestroy
     * clears its queue.
     */
    private Handler handler = new Handler();
    /**
     * Values handed to page scripts by getRequestParam; keys are removed once read.
     */
    private HashMap<String, String> paramMap = new HashMap<>();
    @BindView(R.id.tips_view)
    TipsView mTipsView;

    /**
     * Makes login() open the login screen at most once per fragment instance, because the flag is
     * never reset.
     */
    private boolean isLoginCalled = false;

    /**
     * Copies the arguments into fields; missing strings stay null and missing flags get the
     * defaults given here.
     */
    @Override
    protected void onGetArguments(Bundle bundle) {
        url = bundle.getString("url", null);
        title = bundle.getString("title", null);
        content = bundle.getString("content", null);

        shareImgUrl = bundle.getString("shareImgUrl", null);
        redirectUrl = bundle.getString("redirectUrl", null);
        activityId = bundle.getString("activityID", null);
        showMaskTipsView = bundle.getBoolean("showMaskTipsView", false);
        showShareButton = bundle.getBoolean("showShareButton", false);
        replaceShareUrl = bundle.getBoolean("replaceShareUrl", false);
        // Refresh stays off unless the caller passes false explicitly.
        disableRefresh = bundle.getBoolean("disableRefresh", true);

        // Only non-empty image paths are turned into full URLs; an empty or null value is kept as
        // it is.
        if (StringUtil.noEmpty(shareImgUrl)) {
            shareImgUrl = HttpUrlUtil.getFullImgURL(shareImgUrl);
        }

        if (paramMap != null) {
            try {
                // Replaces the initial empty map with the bundle's "map" entry, which is null when
                // absent; a value of the wrong type throws ClassCastException, which is logged and
                // leaves the empty map in place.
                paramMap = (HashMap<String, String>) bundle.getSerializable("map");
            } catch (Exception e) {
                LogHelper.trace(19, e);
            }
        }

        LogHelper.trace("url= " + url + ", title= " + title);
        mShareFactory = new ShareFactory(getLifecycleActivity());
    }

    @Override
    protected void onNoArguments() {
        back();
    }

    @Override
    protected void loadNetData() {

    }

    /**
     * Copies cookies into the WebView cookie store before the view is built, so the first request
     * carries the session.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CookieUtil.synCookies(MainApplication.getAppContext());
    }

    /**
     * Uses title and the flags set in onGetArguments, then schedules the first load through the
     * refresh header.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initViews() {
        initWebView();
        initOtherView();

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Lets a pull start only while refresh is enabled and the WebView is scrolled to
                // its top.
                return !disableRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Before the first page loads, getUrl is empty, so the argument URL is used
                // instead.
                String curUrl = webView.getUrl();
                if(TextUtils.isEmpty(curUrl)) {
                    curUrl = url;
                }

                // An empty URL, or one ending in "information-type", just ends the refresh
                // animation without loading; the spinner would otherwise never stop.
                if(!TextUtils.isEmpty(curUrl) && !curUrl.endsWith("information-type")) {
                    reloadUrl();
                }else {
                    mPtrFrame.refreshComplete();
                }
            }
        });

        View mBackButton = rootView.findViewById(R.id.btn_back);
        if(mBackButton != null) {
            mBackButton.setOnClickListener(this);
        }
        // The short delay lets the layout settle; autoRefresh then runs onRefreshBegin, which does
        // the first load through reloadUrl.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);

        // Shows the argument title at once; setWebTitle may replace it when the page reports its
        // own title.
        if(title != null) {
            tvTitle.setText(title);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface"})
    private void initWebView() {
        applySettings();
        // Exposes this fragment to page scripts as window.pyt; only methods annotated
        // JavascriptInterface are callable.
        webView.addJavascriptInterface(this, "pyt");
        // Uses hardware layers from API 19 up and software rendering below that.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String newTitle) {
                super.onReceivedTitle(view, newTitle);
                // Routes the page title through setWebTitle, which filters out empty, URL-like and
                // "#"-containing titles.
                setWebTitle(newTitle);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegates to the fragment method, which always returns true and loads the URL
                // itself.
                return PYWebViewFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Legacy error callback: any error swaps in the bundled connection-error page and
                // reports that load to the analytics helper.
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl("file:///android_asset/web/connection-error.html");
                SensorsDataAutoTrackHelper.loadUrl2(view, "file:///android_asset/web/connection-error.html");
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On API 23 and up, only main-frame failures replace the page; subresource errors
                // are ignored.
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    int errorCode = error.getErrorCode();
                    LogHelper.trace("code=" + errorCode);
                    // Connect and proxy-authentication errors leave the current page as it is
                    // instead of showing the error page.
                    if(errorCode == WebViewClient.ERROR_CONNECT
                            || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
                        return;
                    }
                    view.loadUrl("file:///android_asset/web/connection-error.html");
                    SensorsDataAutoTrackHelper.loadUrl2(view, "file:///android_asset/web/connection-error.html");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the pull-to-refresh spinner after each page finishes, including the first
                // automatic load.
                if (null != mPtrFrame) {
                    mPtrFrame.refreshComplete();
                }
            }

            // 证书错误时在此回调中按指纹重新验证证书
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // When the platform rejects a certificate, the connection still proceeds if the
                // server's leaf certificate matches the pinned SHA-256 fingerprint.
                if (CheckSSLHelper.isPytSSL(error.getCertificate())) {
                    handler.proceed();
                } else {
                    // The default WebViewClient behaviour cancels the load, so any other
                    // certificate error blocks the page.
                    super.onReceivedSslError(view, handler, error);
                }
            }

        });
    }

    @SuppressLint("NewApi")
    private void applySettings() {
        webView.getSettings().setJavaScriptEnabled(true); // 默认支持JS
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩小显示
        webView.getSettings().setDomStorageEnabled(true); // 开启 DOM 存储（H5）
        // Appends a suffix built from the user_agent string resource and the app version name, so
        // the server and page scripts can see the app version.
        String suffix = getString(R.string.user_agent, VersionUtil.getNowVersionName(getLifecycleActivity()));
        String userAgent = webView.getSettings().getUserAgentString() + suffix;
        webView.getSettings().setUserAgentString(userAgent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an HTTPS page may load some HTTP resources in compatibility mode
            // instead of having them all blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Sets up the share button and the optional tips overlay from the argument flags.
     */
    private void initOtherView() {
        ViewUtil.setViewsClickListener(this, mShareButton);
        // The tips overlay points at the share button, so the button must be visible whenever the
        // overlay is requested.
        if(showShareButton ||showMaskTipsView) {
            ViewUtil.setViewsVisible(View.VISIBLE, mShareButton);
        }else {
            ViewUtil.setViewsVisible(View.GONE, mShareButton);
        }

        if (showMaskTipsView) {
            if (mTipsView == null) {
                mTipsView = rootView.findViewById(R.id.tips_view);
            }
            // Without a tips view in the layout, the overlay is skipped.
            if (mTipsView == null) return;
            mTipsView.show(mShareButton);
            mTipsView.setOnTapListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the overlay only records the click for analytics.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Does nothing without storage permission; otherwise loads the image as a bitmap and writes it
     * to a new file in the image directory.
     */
    private void saveImageLocal(String url) {
        if (!PermissionUtil.verifyStoragePermissions(getLifecycleActivity())){
            return;
        }
        ImageLoaderManager.INSTANCE.loadBitmap(getContext(),
                url, new ImageLoaderManager.OnLoadBitmapListenerAdapter() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Writing the file happens on the RxJava io scheduler so the main thread
                        // is not blocked.
                        Observable.just(bitmap).subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<Bitmap>() {
                                    @Override
                                    public void accept(Bitmap bitmap) {
                                        String path = StorageUtil.getImageDir() + StorageUtil.createImageName(true);
                                        ImageUtil.saveMyBitmap(getContext(), path, bitmap);
                                        // showToast posts to the handler, so the toast is shown
                                        // from the handler thread even though the save ran on an
                                        // io thread.
                                        showToast("保存成功");
                                    }
                                });
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // The failure dialog is posted to the WebView's thread in showDialog, so
                        // calling it from a loader callback is allowed.
                        showDialog(getResourceStringAndFormat(R.string.save_picture_fail));
                    }
                });
    }

    /**
     * Returns null for resource id 0; otherwise formats the app string resource with the given
     * arguments.
     */
    private static String getResourceStringAndFormat(int resId, Object... params) {
        if (resId == 0) return null;
        return MainApplication.getAppContext().getResources().getString(resId, params);
    }

    private void showDialog(final String text) {
        // Posts to the WebView so the dialog is built on the UI thread whatever thread calls this.
        webView.post(new Runnable() {
            @Override
            public void run() {
                PYAlertDialog.create(getContext(), null, text,
                        Gravity.CENTER_VERTICAL, new SimpleDialogButtonClickListener() {
                            @Override
                            public boolean onPositiveClicked() {
                                return true;
                            }

                        }).show();
            }
        });
    }

    /**
     * Returns true in every case so the WebView never navigates on its own; this lets the fragment
     * update url and report each load.
     */
    private boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogHelper.trace("load url " + url);
        // Any URL that is neither a bundled asset nor on the server host is handed to ACTION_VIEW;
        // without a matching app the error is only logged.
        if (!isOwnPage(url)) {
            // 非本应用服务器的页面交给系统浏览器打开，不在带有 pyt 接口的页面中加载
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                LogHelper.trace(19, e);
            }
            return true;
        }
        // When offline, the error page is loaded and url is left unchanged, so a later reload goes
        // back to the real page.
        if (VolleyManager.INSTANCE.checkNetWorkEnable()) {
            if(!url.equals("file:///android_asset/web/connection-error.html")) {
                // The bundled error page is never stored in url, so reloads from it return to the
                // last real page.
                this.url = url;
            }
            view.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(view, url);
        } else {
            view.loadUrl("file:///android_asset/web/connection-error.html");
            SensorsDataAutoTrackHelper.loadUrl2(view, "file:///android_asset/web/connection-error.html");
        }
        return true;
    }

    /**
     * 本应用的页面：应用内置页面，或与服务器地址（HttpUrlUtil）同一 host 的页面
     */
    private static boolean isOwnPage(String url) {
        // Bundled asset pages count as own pages; others must share the server domain host,
        // compared ignoring case.
        if (url.startsWith("file:///android_asset/")) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        // URLs without a host, such as mailto or tel links, give null and are treated as foreign.
        return host != null && host.equalsIgnoreCase(Uri.parse(HttpUrlUtil.getPYTDomainHost()).getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops any pending bridge runnables so none of them touch the destroyed WebView after
        // this point.
        handler.removeCallbacksAndMessages(null);
        if (mShareFactory != null) {
            mShareFactory.destroy();
            mShareFactory = null;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (webView != null) {
                    // From the error page, back leaves at once instead of stepping back into the
                    // history that led to the failure.
                    if(TextUtils.equals(webView.getUrl(), "file:///android_asset/web/connection-error.html")) {
                        back();
                    }else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            back();
                        }
                    }
                } else {
                    back();
                }
                break;
            case R.id.btn_share:
                // onShareUrl always returns false, so the share picker is always shown.
                if (!onShareUrl(mShareFactory)) {
                    if (replaceShareUrl) {
                        // The same link is passed as both URL arguments, built either from
                        // redirectUrl and activityId or from the last loaded url.
                        String shareUrl = PYWebViewHelper.getReplacedShareUrl(redirectUrl, activityId);
                        mShareFactory.showSelectDlg(getLifecycleActivity(),
                                null, shareUrl, shareUrl, title, content, shareImgUrl);
                    } else {
                        mShareFactory.showSelectDlg(getLifecycleActivity(),
                                null, url, url, title, content, shareImgUrl);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 32:
                case 56:
                case 75:
                    reloadUrl();
                    break;
            }
        }
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void saveImage(final String imgUrl) {
        // Bridge calls run off the UI thread, so the save is started from the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                saveImageLocal(imgUrl);
            }
        });
    }

    @JavascriptInterface
    public void showLoadingDialog(final String nouse1, final String nouse2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown if the inherited mHelper is not set.
                if (mHelper != null) {
                    mHelper.checkAndCreateLoadingDialog(null, true);
                }
            }
        });
    }

    @JavascriptInterface
    public void showLoadingDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mHelper != null) {
                    mHelper.checkAndCreateLoadingDialog(null, true);
                }
            }
        });
    }

    @JavascriptInterface
    public void dismissLoadingDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDlg();
            }
        });
    }

    @JavascriptInterface
    private void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the toast once the fragment has no activity, as happens when a background
                // save finishes after leaving.
                if (getLifecycleActivity() != null) {
                    UIHelper.toast(message);
                }
            }
        });
    }

    @JavascriptInterface
    private void setWebTitle(final String title) {
        LogHelper.trace("title=" + title);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(title)) {
                    // Titles starting with "http" or containing "#" are ignored, so a URL shown in
                    // place of a title does not replace the heading.
                    if (tvTitle != null && !title.startsWith("http") && !title.contains("#")) {
                        tvTitle.setText(title);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public String getWebTitle() {
        if(tvTitle != null) {
            return tvTitle.getText().toString();
        }
        return null;
    }

    // 获取客户端的传递参数
    @JavascriptInterface
    public String getRequestParam(String key) {
        // An empty key returns the whole map as a JSON object without removing anything; null or
        // an empty map returns null.
        if (paramMap != null && paramMap.size() > 0) {
            if (TextUtils.isEmpty(key)){
                return getMapJsonText(paramMap);
            }

            String value = paramMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                // A non-empty value is consumed: with map {a:"1"}, the first getRequestParam("a")
                // returns "1" and the second returns null; empty values stay.
                paramMap.remove(key);
            }
            return value;
        }
        return null;
    }

    /**
     * Copies each map entry into a JSONObject; an entry that JSONObject rejects is printed and
     * left out.
     */
    private static String getMapJsonText(HashMap<String, String> map){
        JSONObject obj = new JSONObject();
        Iterator<String> keys = map.keySet().iterator();

        while (keys.hasNext()){
            String key = keys.next();
            try {
                obj.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj.toString();
    }

    @JavascriptInterface
    public synchronized void login() {
        LogHelper.trace("to login");

        if(!isLoginCalled) {
            isLoginCalled = true;
            startActivity(new Intent(getLifecycleActivity(), PYLoginActivity.class));
        }
    }

    @JavascriptInterface
    public void openUrl(String url) {
        WebUtil.startWebActivity(this, url, 56);
    }

    @Override
    protected String getPageName() {
        return url;
    }

    @JavascriptInterface
    public void gotoQianGui() {
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goBack() {
        back();
    }

    @JavascriptInterface
    public void gotoMyPuyitou(){
        // Switches the main screen to its "mine" tab.
        ActivityLauncher.startToMainActivity(getLifecycleActivity(), "mine",true);
    }

    @JavascriptInterface
    public void openFundAccount(){
        // When no user is logged in, the call does nothing.
        if(UserInfoManager.get().isLogin()) {
            startActivity(new Intent(getLifecycleActivity(), PYOpenFundActivity.class));
        }
    }

    @JavascriptInterface
    public void gotoRoot(){
        // Switches the main screen to its "assets" tab.
        ActivityLauncher.startToMainActivity(getLifecycleActivity(), "assets",true);
    }

    @JavascriptInterface
    public void gotoMoney(){
        // Switches the main screen to its "product" tab.
        ActivityLauncher.startToMainActivity(getLifecycleActivity(), "product",true);
    }

    @JavascriptInterface
    public void refreshPage() {
        LogHelper.trace("refresh page " + url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                reloadUrl();
            }
        });
    }

    private void reloadUrl(){
        // Offline, the error page is loaded and url stays unchanged, so a later reload returns to
        // the real page.
        if (!VolleyManager.INSTANCE.checkNetWorkEnable()) {
            webView.loadUrl("file:///android_asset/web/connection-error.html");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "file:///android_asset/web/connection-error.html");
            return;
        }
        String curUrl = webView.getUrl();
        // Falls back to url when nothing is loaded or the error page is showing, so reloading from
        // the error page retries the last real page.
        if(TextUtils.isEmpty(curUrl) || curUrl.equals("file:///android_asset/web/connection-error.html")) {
            curUrl = url;
        }
        webView.loadUrl(curUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, curUrl);
    }

    protected void reloadUrl(final String url) {
        // Loads a new address and records it in url; when offline, the error page is loaded and
        // url keeps its old value.
        if (!VolleyManager.INSTANCE.checkNetWorkEnable()) {
            webView.loadUrl("file:///android_asset/web/connection-error.html");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "file:///android_asset/web/connection-error.html");
            return;
        }
        this.url = url;
        // Posts the load to the handler so it is safe to call from any thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        });
    }

    @JavascriptInterface
    public void setTardersPassword() {
        // With no user info nothing opens; an empty trade password opens the set-password screen,
        // otherwise the edit screen.
        UserInfo usr = UserInfoManager.get().getUserInfo();
        if (usr == null) return;
        if (TextUtils.isEmpty(usr.getTransPassword())) {
            startActivity(new Intent(getLifecycleActivity(), PYTradeSetPwdActivity.class));
        } else {
            startActivity(new Intent(getLifecycleActivity(), PYTradePwdEditActivity.class));
        }
    }

    @JavascriptInterface
    public void backAndRefresh() {
        getLifecycleActivity().setResult(Activity.RESULT_OK);
        getLifecycleActivity().finish();
    }

    @JavascriptInterface
    public void backNeedRefresh() {
        getLifecycleActivity().setResult(Activity.RESULT_OK);
    }

    @JavascriptInterface
    public void forgotPassword() {
        startActivity(new Intent(getLifecycleActivity(), PYTradePwdEditActivity.class).putExtra("type",2));
    }

    private boolean onShareUrl(ShareFactory shareFactory) {
        // Always returns false, so the share button always falls through to the share picker in
        // onClick.
        return false;
    }

    @JavascriptInterface
    public void gotoWechat(String wx) {
        WeiXinUtil.gotoWechat(getLifecycleActivity(), wx);
    }

    @JavascriptInterface
    public void gotoFundInfo(String code, String code2, String code3) {
        RnRouterMain.gotoSingleFundDetail(getLifecycleActivity(), code);
    }

    @JavascriptInterface
    public void gotoFundInfo(String code) {
        RnRouterMain.gotoSingleFundDetail(getLifecycleActivity(), code);
    }

    @JavascriptInterface
    public void gotoQG() {
        // Starts the screen from the handler thread instead of the bridge thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                PYFundMyTillActivity.start(getLifecycleActivity());
            }
        });
    }


    @JavascriptInterface
    public void disableRefresh(String disable) {
        try {
            this.disableRefresh = Boolean.parseBoolean(disable);
        }catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void gotoCombList() {
        ActivityLauncher.startToFundCombActivity(getLifecycleActivity(), 290, null);
    }

    @JavascriptInterface
    public void gotoCombDetail(String combID) {
        // Builds arguments from the combination ID alone, with no other options set, and opens the
        // fund combination screen with them.
        Bundle args = PYFundCombDetailFragment.getBundle(null, combID);
        ActivityLauncher.startToFundCombActivity(getLifecycleActivity(), 296, args);
    }

    /**
     * 验证服务器SSL证书
     */
    static class CheckSSLHelper {
        /**
         * Sha256
         */
        private final static String SSL_V_PYT_SITE = "17c372702f2f5c50753d19a6057903a83aaff33b6ea843eb7566ecb5ea4a66e5";

        /**
         * 验证证书
         */
        static boolean isPytSSL(SslCertificate certificate) {
            // Checks the certificate against the single pinned fingerprint held in SSL_V_PYT_SITE.
            return isSSLCertOk(certificate, SSL_V_PYT_SITE);
        }

        /**
         * 验证证书是否正常
         */
        private static boolean isSSLCertOk(SslCertificate certificate, String sslId) {
            // Hashes the certificate's DER encoding with SHA-256 and compares the digest with the
            // given hex fingerprint; any parse or digest failure returns false.
            byte[] sslServerCertBytes = hexToBytes(sslId);

            // SslCertificate has no public getter for its X.509 data, so the encoded bytes are
            // read from its saved-state bundle.
            Bundle bundle = SslCertificate.saveState(certificate);
            if (bundle == null)
                return false;

            byte[] bytes = bundle.getByteArray("x509-certificate");
            if (bytes == null)
                return false;

            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                Certificate cert = certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                // Arrays.equals returns false when the hex decode gave null, so an unreadable
                // fingerprint never matches.
                return Arrays.equals(MessageDigest.getInstance("SHA-256").digest(cert.getEncoded()),
                        sslServerCertBytes);
            } catch (Exception cle) {
                cle.printStackTrace();
                return false;
            }
        }

        /**
         * Decodes lowercase hex two characters per byte; null, blank input or any character
         * outside 0-9 and a-f gives null.
         */
        private static byte[] hexToBytes(String data) {
            if (data == null || data.trim().length() == 0) {
                return null;
            }

            String str = "0123456789abcdef";
            // An odd-length string drops its last character, because len rounds down.
            int len = data.length() / 2;
            char[] el = data.toCharArray();
            byte bytes[] = new byte[len];
            for (int i = 0; i < len; i++) {
                // For the pair "af": 'a' is at index 10, shifted left four gives 160, plus 15 for
                // 'f' gives 175, stored as byte -81.
                int mul = str.indexOf(el[i * 2]) << 4;
                int add = str.indexOf(el[i * 2 + 1]);
                // An uppercase letter has index -1; after the shift that is -16, which this test
                // does not catch, so only a bad second character of a pair returns null.
                if (mul == -1 || add == -1) {
                    return null;
                }
                bytes[i] = (byte) (mul | add);
            }
            return bytes;
        }
    }
}
