/*
 * Shows fund-group trade records in an embedded web page that can be pulled down to refresh.
 * initViews syncs cookies, sets up the JavaScript bridge and loads the list URL, with an optional
 * subAccountCode query. Login and logout events sync cookies again and reload, so the page follows
 * the current session. Calls from the page's JavaScript go to AppFunctionManager or to the login
 * flow, and onBack lets the hosting activity use the web history for the back key.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.belvitix.fund.MainApplication;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.util.CookieUtil;
import com.belvitix.fund.widget.webview.PYX5WebView;
import com.belvitix.lib.base.AppContext;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebSettings;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * H5页面的交易记录
 */
public class FundGroupTradeRecordFragment extends BaseFragment {

    @BindView(R.id.web_view)
    PYX5WebView mWebView;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    private PYX5WebView.WebViewJsBridgeHandler mJsHandler;
    /**
     * Set only by the one-argument factory; when it is empty, the list URL is loaded with no
     * query.
     */
    private String subAccountCode;

    public static FundGroupTradeRecordFragment newInstance() {
        FundGroupTradeRecordFragment fragment = new FundGroupTradeRecordFragment();
        return fragment;
    }

    public static FundGroupTradeRecordFragment newInstance(String subAccountCodeStr) {
        Bundle args = new Bundle();
        FundGroupTradeRecordFragment fragment = new FundGroupTradeRecordFragment();
        args.putString("subAccountCode", subAccountCodeStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle args) {
        super.onGetArguments(args);
        // The key must match the one written in newInstance(String).
        subAccountCode = args.getString("subAccountCode");
    }

    @Override
    public void onLoginSuccess(UserInfo user) {
        super.onLoginSuccess(user);
        // If login was only resuming an earlier pending action, that action takes over and no
        // reload happens.
        if (LoginManager.INSTANCE.restoreAction(this)) {
            return;
        }
        if (mWebView == null) {
            return;
        }
        // Cookies are synced before reload so that the page request carries the new session.
        CookieUtil.synCookies(MainApplication.getAppContext());
        mWebView.reload();
    }

    @Override
    public void onLoginOut() {
        if (mWebView == null) {
            return;
        }
        CookieUtil.synCookies(MainApplication.getAppContext());
        if (mWebView == null) {
            return;
        }
        mWebView.reload();
    }

    @Override
    protected void initViews() {
        CookieUtil.synCookies(getContext());
        initWebView();
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mWebView == null) {
                    return;
                }
                // An empty URL means no page has loaded yet, so the list URL is built as in
                // initViews; otherwise the current page is reloaded.
                if (TextUtils.isEmpty(mWebView.getUrl())) {
                    String url = HttpUrlUtil.URL_YM_FUNDGROUP_TRADE_LIST();
                    if (!TextUtils.isEmpty(subAccountCode)) {
                        url += "?subAccountCode=" + subAccountCode;
                    }
                    mWebView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                } else {
                    mWebView.reload();
                }
                // The refresh is marked complete right after the load starts, without waiting for
                // the page to finish.
                frame.refreshComplete();
            }
        });
        // For example, a subAccountCode of "X" gives the list URL plus "?subAccountCode=X". The
        // code is appended without encoding, as the only query parameter.
        String url = HttpUrlUtil.URL_YM_FUNDGROUP_TRADE_LIST();
        if (!TextUtils.isEmpty(subAccountCode)) {
            url += "?subAccountCode=" + subAccountCode;
        }
        mWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);

    }

    private void initWebView() {
        // Must run first, because the next call passes the mJsHandler that it creates.
        initJsHandler();
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setWebViewJsBridgeHandler(mJsHandler);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
    }

    private void initJsHandler() {
        mJsHandler = new PYX5WebView.WebViewJsBridgeHandler() {
            @Override
            @JavascriptInterface
            public void appFunction(String params) {
                super.appFunction(params);
                // Parameters that cannot be parsed are ignored silently.
                JSONObject paramsJson = AppFunctionManager.generateParams(params);
                if (paramsJson == null) {
                    return;
                }

                // When no dispatcher handles the function id, the user is shown a toast asking to
                // update the app.
                if (AppFunctionManager.dispatch(getContext(), paramsJson)) {
                    LogHelper.trace(TAG, "AppFunctionManager 已经处理对应的 functionId");
                    return;
                }
                LogHelper.trace(TAG, "AppFunctionManager 没有处理对应的 functionId");
                AppFunctionManager.getFunctionIdFromParams(paramsJson);
                UIHelper.toast("无法处理，请升级示例应用到最新版本");
            }

            @JavascriptInterface
            public void login() {
                if (mWebView == null) {
                    return;
                }
                // Already logged in means only the cookies were stale; otherwise the login screen
                // opens, and onLoginSuccess reloads the page afterwards.
                if (UserInfoManager.get().isLogin()) {
                    CookieUtil.synCookies(AppContext.getAppContext());
                    mWebView.reload();
                } else {
                    ActivityLauncher.startToLoginActivity(mWebView.getContext());
                }
            }
        };
    }

    public boolean onBack() {
        // Returns false when there is no history, or when the connection-error page is showing, so
        // the activity finishes instead of going back.
        if (mWebView == null || !mWebView.canGoBack() || TextUtils.equals(mWebView.getUrl(), "file:///android_asset/web/connection-error.html")) {
            return false;
        }
        mWebView.goBack();
        return true;
    }

    @Override
    protected void loadNetData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fundgroup_trade_record;
    }

    @Override
    public CharSequence getTitle() {
        return "策略组合";
    }
}
