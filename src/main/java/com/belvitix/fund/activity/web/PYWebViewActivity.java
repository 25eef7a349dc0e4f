/*
 * Hosts an H5 page in an X5 web view under a native title bar with pull-to-refresh, and turns the
 * page's bridge calls into native actions. These actions include login-gated fund purchase,
 * redemption and fixed investment, sharing, saving images, photo upload, identity verification and
 * title bar styling. Launch settings arrive as an Option: onHandleIntent reads it, then onInitView
 * appends the session token, syncs cookies, wires the bridge handler and interceptor, and loads
 * either the url or the HTML source. Results go back to the page as calls to named JS functions
 * through processJs. Several fields are written by one callback and read by a later one, such as
 * the photo upload type, the authentication type and the title bar colour state. EventBus delivers
 * password, ID card, WeChat auth and card-binding events between registration in onCreate and
 * unregistration in onDestroy.
 */
package com.belvitix.fund.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.orhanobut.logger.Logger;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupRedeemGrayActivity;
import com.belvitix.fund.activity.ocr.OcrActivity;
import com.belvitix.fund.activity.pgj.PYShareBigPicActivity;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.eventbus.AddCardSucceedEvent;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.eventbus.NeedShowPasswordUpgradeEvent;
import com.belvitix.fund.eventbus.PwdEvent;
import com.belvitix.fund.eventbus.WeChatLoginPageEvent;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.manager.FaceVerifyManager;
import com.belvitix.fund.manager.ForeAndBackManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.IdCardModel;
import com.belvitix.fund.model.ShareEntity;
import com.belvitix.fund.model.SignDataByIDCard;
import com.belvitix.fund.model.UploadPicInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.WeChatAuthorBean;
import com.belvitix.fund.model.WebParams;
import com.belvitix.fund.model.ymmodel.TerminaterAipResult;
import com.belvitix.fund.model.ymmodel.YMFundGroupDetail;
import com.belvitix.fund.model.ymmodel.YMFundGroupHoldDetail;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.AllUncategorizedApis;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.share.ShareFactory;
import com.belvitix.fund.share.ShareHelper;
import com.belvitix.fund.share.ShareWebCaptureManager;
import com.belvitix.fund.util.CaptureUtil;
import com.belvitix.fund.util.CookieUtil;
import com.belvitix.fund.util.UriUtil;
import com.belvitix.fund.util.WeiXinUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.PYLoadingDialog;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.widget.popup.PopupConfirmationLetter;
import com.belvitix.fund.widget.popup.PopupSelectPhoto;
import com.belvitix.fund.widget.webview.PYX5WebView;
import com.belvitix.lib.base.AppContext;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.lib.helper.PermissionHelper;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.lib.interfaces.OnPermissionGrantListener;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.interfaces.SimpleReturnCallback;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.helper.PhotoHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.utils.ImageUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.TipsView;
import com.belvitix.fund.widget.dialog.DialogButtonClickListener;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import top.zibin.luban.Luban;

/**
 * Also receives the scroll-driven alpha from PYX5WebView through onTranslucentListener, which
 * fades the title bar only after the page has asked for a hidden navigation bar.
 */
public class PYWebViewActivity extends BaseActivity implements View.OnClickListener
        , PYX5WebView.OnTranslucentListener {

    /**
     * 返回 RESULT_OK 时刷新页面的请求码
     */
    public static int REQUEST_RELOAD = 5201314;

    /**
     * Chainable launch parameters: each setter returns this, and the activity reads the finished
     * object with getActivityOption in onHandleIntent.
     */
    public static class Option extends BaseActivityOption<Option> {

        /**
         * Rewritten in place by appendSessionTokenToUrl, so both the first load and every later
         * pull-to-refresh use the tokenised address; when empty or ending in "information-type",
         * htmlSource is shown instead.
         */
        String url;
        String title;
        boolean enableScale;
        /**
         * Only takes effect together with a non-empty title; then onSetTitle ignores every title
         * the page reports.
         */
        boolean forceTitle;      //强制使用 Option 中 title
        /**
         * Raw HTML loaded when url is empty or ends in "information-type"; the first
         * pull-to-refresh also reloads it once.
         */
        String htmlSource;
        /**
         * Falls back to url when empty, in the share button handler.
         */
        String shareUrl;
        String shareContent;
        String shareImageUrl;
        /**
         * Defaults to true; passed to the web view before anything is loaded.
         */
        boolean showProgress = true;
        boolean showShareButton;
        /**
         * Also makes the share button visible and anchors the tips view to it.
         */
        boolean showMaskView;
        /**
         * Read by the page through onRequestParam; a non-empty value is removed on its first read,
         * so each key can be consumed only once.
         */
        HashMap<String, String> paramMap;

        public Option setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public Option setTitle(String title) {
            this.title = title;
            return this;
        }

        public Option setForceTitle(boolean forceTitle) {
            this.forceTitle = forceTitle;
            return this;
        }

        public Option setHtmlSource(String htmlSource) {
            this.htmlSource = htmlSource;
            return this;
        }

        public Option setUrl(String url) {
            this.url = url;
            return this;
        }

        public Option setParamMap(HashMap<String, String> paramMap) {
            this.paramMap = paramMap;
            return this;
        }

        public Option setShowShareButton(boolean showShareButton) {
            this.showShareButton = showShareButton;
            return this;
        }

        public Option setShowMaskView(boolean showMaskView) {
            this.showMaskView = showMaskView;
            return this;
        }

        public Option setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Option setShareContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public Option setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
            return this;
        }

        public Option setEnableScale(boolean enableScale) {
            this.enableScale = enableScale;
            return this;
        }
    }

    /**
     * Shared by every instance for the full-screen video view, which is added over the content
     * root.
     */
    protected static final FrameLayout.LayoutParams FULLSCREEN_LAYOUT_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    @BindView(com.belvitix.fund.R.id.btn_back)
    protected ImageButton mBtnBack;

    @BindView(com.belvitix.fund.R.id.btn_close)
    protected ImageButton mBtnClose;

    @BindView(com.belvitix.fund.R.id.btn_share)
    protected ImageButton mBtnShare;

    @BindView(com.belvitix.fund.R.id.btn_right)
    protected Button mBtnRight;

    @BindView(com.belvitix.fund.R.id.tv_title)
    protected TextView mTvTitle;

    @BindView(com.belvitix.fund.R.id.rotate_header_web_view_frame)
    protected PtrClassicFrameLayout mPtrFrame;

    @BindView(com.belvitix.fund.R.id.web_view)
    protected PYX5WebView mWebView;

    @BindView(com.belvitix.fund.R.id.tips_view)
    protected TipsView mTipsView;

    @BindView(com.belvitix.fund.R.id.rl_title)
    protected RelativeLayout mRlTitle;

    /**
     * Given the status bar height in setStatusBarSeatViewHeight; hidden together with the title
     * bar seat when the page asks for hideNaviBar "1", so content runs under the status bar.
     */
    @BindView(com.belvitix.fund.R.id.v_status_bar)
    View mStatusBarSeatView;

    @BindView(com.belvitix.fund.R.id.v_holder)
    View mTitleBarSeatView;

    /**
     * The button sits inside mLLToUse, which shouldOverrideUrlLoading shows only for order pay
     * result pages.
     */
    @BindView(R.id.btn_to_use)
    PYButton mBtnToUse;

    @BindView(R.id.ll_to_use)
    LinearLayout mLLToUse;

    /**
     * Non-null only while a full-screen video is showing; onHideCustomView calls it back and
     * clears it together with mVideoView.
     */
    protected IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Acts as the "video is full screen" flag: while it is set, a second onShowCustomView is
     * refused at once.
     */
    protected View mVideoView;

    /**
     * Set by showSelectPhotoWindow and read once in onActivityResult to choose between avatar and
     * photo upload, then reset to null.
     */
    private String mPhotoHelperType;
    private PopupConfirmationLetter mPopupConfirmationLetter;

    Option mOption;

    /**
     * Target loaded by the right button whenever mRightActionType is not "1".
     */
    String mRightBtnUrl;

    private ShareFactory mShareFactory;

    /**
     * Colour string set by app function 73; when present it overrides both the blue and the white
     * icon and text schemes.
     */
    private String titleColorFromH5;
    /**
     * When set by function 73, it replaces the default title bar and status bar backgrounds in
     * onPageFinished as well.
     */
    private String backgroundColor;

    /**
     * True after function 73 with hideNaviBar "1"; while true, scrolling drives the title bar
     * alpha and onPageFinished keeps the bar transparent.
     */
    private boolean needChangeTitleBarAlpha;
    /**
     * Set by app function 22; back then asks for confirmation before leaving.
     */
    private boolean onFunc22Call = false;
    /**
     * Set by app function 23; back is then ignored completely and the back and close buttons are
     * hidden.
     */
    private boolean onFunc23Call = false;
    /**
     * Ensures that reloading htmlSource on pull-to-refresh happens only once.
     */
    private boolean reloadTry = false;
    /**
     * Starts false, so pull-to-refresh stays off until the page calls onCanRefreshChange(true).
     */
    boolean canDragRefresh;
    boolean watchClipboard = false;
    /**
     * Written only when function 87 carries a "type" key; onIdCardUploadSucceed later reads it to
     * decide which callback path to take.
     */
    private String authenticateType;//判断是在身份认证还是签署合同,在此界面也是区分不同页面处理

    /**
     * Set by onRightButtonChange even when the button view is missing; "1" makes the right button
     * mark items read instead of loading a url.
     */
    private String mRightActionType;

    /**
     * Set by the risk test start callback and cleared by the success callback.
     */
    private boolean isRiskTestStarted = false;

    /**
     * Kept in a field so onDestroy can unregister exactly this listener.
     */
    private ForeAndBackManager.OnForeAndBackListener mOnForeAndBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires this call before any WebView is created in the process. It lets a
        // capture of the whole document draw the parts beyond the visible area, which the
        // long-image share relies on.
        if (Build.VERSION.SDK_INT >= 21) {
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        // Paired with the unregister at the start of onDestroy; the @Subscribe handlers below
        // receive events only while registered.
        EventBusUtil.register(this);

        // Forwards app foreground and background changes to the page as JS calls; processJs drops
        // them once the activity is no longer alive.
        mOnForeAndBackListener = ForeAndBackManager.newOnForeAndBackListener(new ForeAndBackManager.OnForeAndBackListener() {

            @Override
            public void onEnterForeground(Activity foreActivity) {
                processJs("onAppEnterForeground()", null);
            }

            @Override
            public void onEnterBackground(Activity backActivity) {
                processJs("onAppEnterBackground()", null);
            }
        });

    }

    @Override
    public void onLoginSuccess(UserInfo info) {
        // restoreAction runs an action stored earlier by LoginManager.cacheAction, such as a
        // bridge purchase request. When it returns false, cookies are resynced and the page
        // reloaded so the page sees the new session; when it returns true, the page is left as it
        // is.
        boolean autoSubmit = LoginManager.INSTANCE.restoreAction(this);
        if (!autoSubmit && mWebView != null) {
            CookieUtil.synCookies(this);
            mWebView.reload();
        }
    }

    @Override
    public void onLoginOut() {
        if (mWebView == null) {
            return;
        }
        // Cookies must be resynced before the reload, otherwise the page would still send the old
        // session's cookies.
        CookieUtil.synCookies(this);
        if (mWebView == null) {
            return;
        }
        mWebView.reload();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A missing Option finishes the activity here, and onInitView checks again and returns
        // before touching any view.
        mOption = getActivityOption(Option.class);
        if (mOption == null) {
            finish();
        }
    }

    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        // With a translucent status bar and no system window fitting, content draws under the
        // status bar; mStatusBarSeatView is sized to fill that gap.
        config.setTranslucentStatus(true);
        config.setFitsSystemWindows(false);
    }

    @OnLongClick(R.id.tv_title)
    boolean showDevTool() {
        // Delegates the long press on the title to onTitleLongClick.
        return onTitleLongClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_webview;
    }

    @Override
    protected void onInitView(View v) {
        // onHandleIntent may already have called finish, but the views are still initialised, so
        // this check stops the setup from dereferencing a null Option.
        if (mOption == null) {
            finish();
            return;
        }
        // Must run before any loadUrl call so that the first load and later refreshes both carry
        // the session token.
        appendSessionTokenToUrl(mOption);
        setStatusBarSeatViewHeight();
        mWebView.setOnScrollChangeListener(this);
        // A url with qualifiedInvestor=1, or exactly the high financial management url, triggers
        // the confirmation letter popup; onReload repeats the same test for reloaded urls.
        if ((StringUtil.noEmpty(mOption.url) && mOption.url.contains("qualifiedInvestor=1"))
                || TextUtils.equals(HttpUrlUtil.URL_H5_HIGH_FINANCIAL_MANAGEMENT(), mOption.url)) {
            showJDXPopup();
        }
        // Cookies are synced before the first load so the request carries the current login.
        CookieUtil.synCookies(this);
        mWebView.setShowProgress(mOption.showProgress);
        mWebView.setDrawingCacheEnabled(true);
        // The interceptor handles navigation, errors, page finish and titles; the JS handler
        // serves bridge calls from the page. Both are set to null again in onDestroy.
        mWebView.setWebViewInterceptor(mWebViewInterceptor);
        mWebView.setWebViewJsBridgeHandler(mJsHandler);

        WebSettings webSettings = mWebView.getSettings();
        // Zoom is turned off here by default; enableScale below hands scaling back to the view's
        // enableScaleView.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        if (mOption.enableScale) {
            mWebView.enableScaleView();
        }
        // The share button shows when either flag is set; the noShare check that follows can hide
        // it again.
        ViewUtil.setViewsVisible((mOption.showShareButton || mOption.showMaskView) ? View.VISIBLE : View.GONE, mBtnShare);
        //url 含 noShare 时不显示分享按钮
        if (!TextUtils.isEmpty(mOption.url) && mOption.url.contains("noShare")) {
            mBtnShare.setVisibility(View.GONE);
        }
        if (mOption.showMaskView) {
            if (mTipsView == null) {
                return;
            }
            mTipsView.show(mBtnShare);
            // The tap listener only records the click for analytics; it takes no other action.
            mTipsView.setOnTapListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // One listener serves all four title bar buttons and dispatches on the view id in onClick.
        ViewUtil.setViewsClickListener(this, mBtnBack, mBtnClose, mBtnShare, mBtnRight);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is allowed only when the page has enabled it and the content is scrolled to
                // the top.
                return canDragRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mWebView == null || isDestroyed() || isFinishing()) {
                    return;
                }
                // With HTML source, the first pull reloads that HTML after 300 ms and ends the
                // refresh itself. Later pulls fall through to the url branch, and when url is
                // empty they just end the refresh.
                if (StringUtil.noEmpty(mOption.htmlSource) && !reloadTry) {
                    reloadTry = true;
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadHtmlResource(mOption.htmlSource);
                            mPtrFrame.refreshComplete();
                        }
                    }, 300);
                    return;
                }
                // Same condition as the initial load: no url, or a url ending in
                // "information-type", means there is no address to reload.
                if (TextUtils.isEmpty(mOption.url) || mOption.url.endsWith("information-type")) {
                    refreshComplete();
                    return;
                }
                String url = mOption.url;
                // The refresh indicator is stopped later by refreshComplete in onPageFinished or
                // onReceivedError.
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
            }
        });
        // For example, url "…/information-type" with htmlSource set loads the HTML. An empty url
        // with no htmlSource loads nothing, which leaves the title as set from Option.
        if (TextUtils.isEmpty(mOption.url) || mOption.url.endsWith("information-type")) {
            if (StringUtil.noEmpty(mOption.htmlSource)) {
                mWebView.loadHtmlResource(mOption.htmlSource);
            }
        } else {
            String url = mOption.url;
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        }
        // Initial title only; onSetTitle replaces it when the page reports its own title, unless
        // forceTitle applies.
        if (StringUtil.noEmpty(mOption.title)) {
            mTvTitle.setText(mOption.title);
        }
        // Re-runs the qualified investor check for each reload, because the reloaded url can
        // differ from Option.url.
        mWebView.setOnReloadListener(new PYX5WebView.OnReloadListener() {
            @Override
            public void onReload(String url) {
                if ((StringUtil.noEmpty(url) && url.contains("qualifiedInvestor=1"))
                        || TextUtils.equals(HttpUrlUtil.URL_H5_HIGH_FINANCIAL_MANAGEMENT(), url)) {
                    showJDXPopup();
                }
            }
        });
        LogHelper.trace("打开url= " + mOption.url + ", title= " + mOption.title);
        LogHelper.trace("x5内核加载是否成功 = " + (mWebView.getX5WebViewExtension() != null));
        // Handles full-screen HTML5 video by moving the video view over the content root and
        // rotating the screen.
        mWebView.setWebChromeClient(new WebChromeClient() {

            /**
             * 视频播放相关的方法
             **/
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                LogHelper.trace("onShowCustomView");
                // Only one custom view at a time: a second request is closed at once through its
                // own callback.
                if (mVideoView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mVideoView = view;
                mCustomViewCallback = callback;
                // 全屏播放时切换成横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    mVideoView.setSystemUiVisibility(7942);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
                mVideoView.setBackgroundColor(Color.BLACK);
                // The video view is placed over the content root. If the web view sits in a
                // different root, that whole root is hidden; otherwise only the web view is
                // hidden.
                ViewGroup mShowViewGroup = (ViewGroup) findViewById(android.R.id.content);
                mShowViewGroup.addView(mVideoView, FULLSCREEN_LAYOUT_PARAMS);
                if (mShowViewGroup.getRootView() != mWebView.getRootView()) {
                    mWebView.getRootView().setVisibility(View.GONE);
                } else {
                    mWebView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHideCustomView() {
                LogHelper.trace("onHideCustomView");
                // Nothing to undo when no video is showing.
                if (mVideoView == null) {
                    return;
                }
                // Reverses onShowCustomView step by step: restore visibility, clear the no-limits
                // flag, remove the video view, notify the callback, clear both fields, then go
                // back to portrait.
                ViewGroup group = (ViewGroup) findViewById(android.R.id.content);
                if (group.getRootView() != mWebView.getRootView()) {
                    mWebView.getRootView().setVisibility(View.VISIBLE);
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
                group.removeView(mVideoView);
                mCustomViewCallback.onCustomViewHidden();
                mVideoView = null;
                mCustomViewCallback = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belvitix.fund.R.id.btn_back:
                if (mWebView != null) {
                    // On an error page, back closes the activity directly; otherwise onBackPressed
                    // applies the function 22/23 rules and history navigation.
                    if (mWebView.inErrorPage()) {
                        finish();
                    } else {
                        onBackPressed();
                    }
                }
                break;
            case com.belvitix.fund.R.id.btn_close:
                try {
                    // The web view is torn down before finishing; any exception is printed and
                    // finish still runs.
                    mWebView.onPause();
                    mWebView.removeAllViews();
                    mWebView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.btn_right:
                // Type "1" needs a login: without one, the login screen opens and nothing else
                // happens. With one, updateReadState(2) is sent and the page reloads when it
                // succeeds.
                if (TextUtils.equals(mRightActionType, "1")) {
                    if (!UserInfoManager.get().isLogin()) {
                        ActivityLauncher.startToLoginActivity(getContext());
                        break;
                    }
                    RetrofitClient.getRestful().create(AllUncategorizedApis.class)
                            .updateReadState(2)
                            .compose(normalNetworkTrans())
                            .subscribe(new OnResponseListener<NetworkResultData>(getLoadingDialogHandler()) {
                                @Override
                                public void onNext(NetworkResultData object) {
                                    if (mWebView != null) {
                                        mWebView.reload();
                                    }
                                }
                            });
                } else {
                    if (mWebView != null) {
                        mWebView.loadUrl(mRightBtnUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(mWebView, mRightBtnUrl);
                    }
                }
                break;
            case com.belvitix.fund.R.id.btn_share:
                if (mOption != null && mWebView != null) {
                    // Uses shareUrl when present, else the page url, as both link arguments; the
                    // image url is expanded with getFullImgURL.
                    String shareUrl = StringUtil.noEmpty(mOption.shareUrl) ? mOption.shareUrl : mOption.url;
                    getShareFactory().showSelectDlg(this, null, shareUrl, shareUrl, mOption.title, mOption.shareContent, HttpUrlUtil.getFullImgURL(mOption.shareImageUrl));
                }
                break;
            default:
                break;
        }
        // Runs for every click, including branches that finish the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 给 url 拼接上 sessionToken==========================================================
     */
    private void appendSessionTokenToUrl(Option option) {
        // Changes option.url only when the url is non-empty, the user is logged in and user info
        // exists.
        if (null == option || TextUtils.isEmpty(option.url)) return;

        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        boolean isLogin = UserInfoManager.get().isLogin();
        if (!isLogin || null == userInfo) return;

        // A relative or malformed url such as "page/detail" has no host, and it is left unchanged.
        Uri uri = Uri.parse(option.url);
        String host = uri.getHost();
        if (null == host) {
            Logger.t("PYWebViewActivity").v("当 url 不是标准的、完整的 uri 地址时，host 可能解析为 null");
            return;
        }
        // The test uses contains, so any host that includes one of the three listed fragments,
        // subdomains too, gets sessionToken appended through UriUtil.appendParam; every other host
        // keeps its url unchanged.
        if (host.contains("puyifund.com") || host.contains("puyiwm.com") || host.contains("puyitou.com")) {
            String sessionToken = userInfo.getSessionToken();
            option.url = UriUtil.appendParam(option.url, "sessionToken", sessionToken);
            Logger.t("PYWebViewActivity").i("urlWithSessionToken = %s", option.url);

        } else {
            Logger.t("PYWebViewActivity").i("非普益相关域名不能拼，url = %s", option.url);
        }
    }


    /**
     * JS调用 =============================================================================
     */

    private WeChatLoginPageEvent mWeChatLoginPageEvent;

    /**
     * Bridge callbacks invoked by the page; the JS results they produce return to the page through
     * processJs.
     */
    protected PYX5WebView.WebViewJsBridgeHandler mJsHandler = new PYX5WebView.WebViewJsBridgeHandler() {

        @Override
        public void onFinishActivity() {
            PYWebViewActivity.this.finish();
        }

        @Override
        public void onSetTitle(String title) {
            // When the server config flag is set, a suffix is appended to every title, including
            // the forced Option title.
            if (BuildConfig.CONFIG_SERVER) {
                title += "(H5页面)";
            }
            if (mTvTitle == null) {
                return;
            }
            // A forced, non-empty Option title always wins over the page title.
            if (mOption.forceTitle && StringUtil.noEmpty(mOption.title)) {
                mTvTitle.setText(BuildConfig.CONFIG_SERVER ? mOption.title + "(H5页面)" : mOption.title);
                return;
            }
            //加载本地HTML源代码的时候，用mOption里面的title
            if (StringUtil.noEmpty(title) && (!URLUtil.isHttpUrl(title) && !URLUtil.isHttpsUrl(title) && !title.contains("#"))) {
                //如果没有加载URL，title 会是 about:blank
                if (TextUtils.isEmpty(mOption.url) && StringUtil.noEmpty(mOption.htmlSource) && TextUtils.equals(title, "about:blank")) {
                    // A page built from htmlSource with no url reports "about:blank", so the
                    // Option title is shown instead.
                    mTvTitle.setText(BuildConfig.CONFIG_SERVER ? mOption.title + "(H5页面)" : mOption.title);
                } else {
                    mTvTitle.setText(title);
                }
            }
        }

        @Override
        public String onGetTitle() {
            return mTvTitle == null ? null : mTvTitle.getText().toString();
        }

        @Override
        public String onRequestParam(String param) {
            // An empty or missing map answers null for every request.
            if (mOption.paramMap == null || mOption.paramMap.isEmpty()) {
                return null;
            }
            // An empty key returns the whole map as JSON and does not consume anything.
            if (TextUtils.isEmpty(param)) {
                return GsonUtil.INSTANCE.toString(mOption.paramMap);
            }
            // For example, with map {"a":"1"}, onRequestParam("a") returns "1" and removes the
            // key, so a second request for "a" returns null.
            String result = mOption.paramMap.get(param);
            if (StringUtil.noEmpty(result)) {
                mOption.paramMap.remove(param);
            }
            return result;
        }

        @Override
        public void onGoBack() {
            // The keyboard is closed before finishing; this leaves the activity rather than going
            // back in page history.
            KeyBoardUtil.close(getContext());
            finish();
        }

        @Override
        public void onShare(String data) {
            try {
                // Malformed JSON, a null entity or a missing field lands in the catch and is only
                // printed; nothing is shared unless the entity has a url.
                ShareEntity shareEntity = GsonUtil.INSTANCE.toObject(data, ShareEntity.class);
                if (shareEntity.url != null) {
                    String imgUrl = HttpUrlUtil.getFullImgURL(shareEntity.imageUrl);
                    getShareFactory().shareByPlatforms(PYWebViewActivity.this, shareEntity.platforms,
                            new ShareFactory.ShareUrlByPlatformsListener(PYWebViewActivity.this,
                                    shareEntity.url,
                                    shareEntity.title,
                                    shareEntity.summary,
                                    imgUrl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCanRefreshChange(boolean canRefresh) {
            canDragRefresh = canRefresh;
        }


        @Override
        public void onBuyFundPortfolio(final String poCode) {
            // Login-gated pattern shared by the next three bridge calls: without a login, the
            // action is cached and the login screen opened, and onLoginSuccess replays it through
            // LoginManager.restoreAction.
            if (!UserInfoManager.get().isLogin()) {
                LoginManager.INSTANCE.cacheAction(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        queryFundDetail(poCode);
                    }
                }, true);
                ActivityLauncher.startToLoginActivity(getContext());
                return;
            }
            queryFundDetail(poCode);
        }

        @Override
        public void onRedeemFundPortfolio(final String poCode, final String paymentid, final String reasonId) {
            if (!UserInfoManager.get().isLogin()) {
                LoginManager.INSTANCE.cacheAction(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        queryRedeemFundPortfolio(poCode, paymentid, reasonId);
                    }
                }, true);
                ActivityLauncher.startToLoginActivity(getContext());
                return;
            }
            queryRedeemFundPortfolio(poCode, paymentid, reasonId);
        }

        @Override
        public void onFixedFundPortfolio(final String poCode) {
            if (!UserInfoManager.get().isLogin()) {
                LoginManager.INSTANCE.cacheAction(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        checkToYMFundAIP(poCode);
                    }
                }, true);
                ActivityLauncher.startToLoginActivity(getContext());
                return;
            }
            checkToYMFundAIP(poCode);
        }

        @Override
        public void onCheckBuyFundGroupForAndroid(final String poCode) {
            if (!UserInfoManager.get().isLogin()) {
                LoginManager.INSTANCE.cacheAction(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        // The callback returns true, so checkFund stops after the checks and never
                        // opens the purchase page. The page is told through
                        // checkBuyFundGroupCallback only when the value is positive: 1 after a
                        // risk confirmation, 2 by default, while 0 on error sends nothing.
                        queryFundDetail(poCode, new SimpleReturnCallback<Integer>() {
                            @Override
                            public boolean onCall(Integer isNeedShowRisk) {
                                // The check runs after a login screen and network calls, so the
                                // activity may be gone by now; returning true still stops
                                // checkFund.
                                if (!isActivityAlive()) {
                                    return true;
                                }
                                if (isNeedShowRisk > 0) {
                                    processJs("checkBuyFundGroupCallback('" + isNeedShowRisk + "')", null);
                                }
                                return true;
                            }
                        });
                    }
                }, true);
                ActivityLauncher.startToLoginActivity(getContext());
                return;
            }
            queryFundDetail(poCode, new SimpleReturnCallback<Integer>() {
                @Override
                public boolean onCall(Integer isNeedShowRisk) {
                    if (!isActivityAlive()) {
                        return true;
                    }
                    if (isNeedShowRisk > 0) {
                        processJs("checkBuyFundGroupCallback('" + isNeedShowRisk + "')", null);
                    }
                    return true;
                }
            });
        }

        @Override
        public void onShareNetImage(final String url) {
            // Storage permissions come first; if they are denied, nothing happens and no message
            // is shown.
            getContext().requestPermission(new OnPermissionGrantListener() {
                @Override
                public void onPermissionGranted(PermissionHelper.Permission... permissions) {
                    startSharePic(url);
                }

                @Override
                public void onPermissionsDenied(PermissionHelper.Permission... permissions) {
                }
            }, PermissionHelper.Permission.WRITE_EXTERNAL_STORAGE, PermissionHelper.Permission.READ_EXTERNAL_STORAGE);
        }

        @Override
        public void onSaveImage(final String url) {
            getContext().requestPermission(new OnPermissionGrantListener() {
                @Override
                public void onPermissionGranted(PermissionHelper.Permission... permissions) {
                    saveImageLocal(url);
                }

                @Override
                public void onPermissionsDenied(PermissionHelper.Permission... permissions) {
                }
            }, PermissionHelper.Permission.WRITE_EXTERNAL_STORAGE, PermissionHelper.Permission.READ_EXTERNAL_STORAGE);
        }

        @Override
        public void onShareLongImage() {
            getContext().requestPermission(new OnPermissionGrantListener() {
                @Override
                public void onPermissionGranted(PermissionHelper.Permission... permissions) {
                    // The loading dialog is dismissed in the subscriber, whether or not the
                    // capture succeeded.
                    if (mHelper != null) {
                        mHelper.checkAndCreateLoadingDialog(null, true, "正在截取，请稍候");
                    }
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            emitter.onNext(0);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(CookieUtil.useX5 ? Schedulers.io() : AndroidSchedulers.mainThread())
                            .map(new Function<Integer, String>() {
                                @Override
                                public String apply(Integer integer) {
                                    String savePath = AppFileHelper.getPhotoDir() + AppFileHelper.createImageName(true);
                                    Bitmap bitmap = CaptureUtil.capture(mWebView, Bitmap.Config.RGB_565);
                                    // A null bitmap means the page could not be captured.
                                    // showDialog posts to the UI thread, so calling it from a
                                    // worker thread is fine, and the empty path returned here
                                    // makes the subscriber skip the share page.
                                    if (bitmap == null) {
                                        showDialog("内容过长，无法完成截图~");
                                        return "";
                                    }
                                    ImageUtil.saveMyBitmap(mWebView.getContext(), savePath, bitmap);
                                    return savePath;
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String savePath) {
                                    if (mHelper != null) {
                                        mHelper.dismissLoadingDialog();
                                    }
                                    if (TextUtils.isEmpty(savePath)) {
                                        return;
                                    }
                                    PYShareBigPicActivity.start(mWebView.getContext(), String.valueOf(mTvTitle.getText()), savePath);
                                }
                            });
                }

                @Override
                public void onPermissionsDenied(PermissionHelper.Permission... permissions) {
                }
            }, PermissionHelper.Permission.WRITE_EXTERNAL_STORAGE, PermissionHelper.Permission.READ_EXTERNAL_STORAGE);
        }

        @Override
        public void onShareUrl(String json) {
            shareLink(json);
        }

        @Override
        public void onUploadAvatar(String json) {
            // The upload type string is stored so that onActivityResult can route the chosen
            // picture; avatars get cropped, photos do not.
            showSelectPhotoWindow("on_upload_avatar");
        }

        @Override
        public void onUploadPhoto(String json) {
            showSelectPhotoWindow("on_upload_photo");
        }

        //监听右侧分享按钮的变化
        @Override
        public void onShareButtonChange(final String data) {
            // A non-empty data string shows the button and replaces the activity-wide click
            // listener with one that shares this JSON through onShare; an empty string hides the
            // button.
            if (mBtnShare == null) {
                return;
            }
            //如果data为空隐藏分享按钮
            if (TextUtils.isEmpty(data)) {
                mBtnShare.setVisibility(View.GONE);
            } else {
                mBtnShare.setVisibility(View.VISIBLE);
                mBtnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onShare(data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

        //监听标题栏右侧按钮的变化，参数：按钮title，url，buttonType（1：更新已读状态，其他类型点击跳转到url）
        @Override
        public void onRightButtonChange(final String title, String url, String buttonType) {
            // Stored before the null check, so the action type changes even when the button cannot
            // be updated; the url changes only when the title is non-empty.
            mRightActionType = buttonType;
            if (mBtnRight == null) {
                return;
            }
            //如果title为空隐藏右侧按钮
            if (TextUtils.isEmpty(title)) {
                mBtnRight.setVisibility(View.GONE);
            } else {
                mBtnRight.setTextColor(UIHelper.getColor(R.color.fund_blue));
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText(title);
                mRightBtnUrl = url;
            }
        }

        @Override
        public void onDownload(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // The JSON is turned into WebParams, and its url is opened with an ACTION_VIEW intent,
            // handing the download to another app.
            WebParams webParams = WebParams.from(json);
            Uri uri = Uri.parse(webParams.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        @Override
        public void stopGroupFundAip(final String planId) {
            // PayManager collects the trade credentials first; only then is the plan stopped with
            // them.
            PayManager.pay(PYWebViewActivity.this, new PayManager.PayListener() {
                @Override
                public void payListener(String deviceId, String tradeType, String tradePassword, String tradeKey, String strategyId) {
                    stopJinNiuAipPlan(deviceId, planId, tradePassword, tradeKey);
                }
            });
        }

        private void stopJinNiuAipPlan(String deviceId, String planId, String tradePassword, String tradeKey) {
            RetrofitClient.getRestful().create(YMFundGroupApis.class)
                    .terminaterYMFundAip(planId, tradePassword, deviceId, tradeKey)
                    .compose(PYWebViewActivity.this.normalNetworkTrans())
                    .subscribe(new OnResponseListener<ObjectData<TerminaterAipResult>>(PYWebViewActivity.this.getLoadingDialogHandler()) {
                        @Override
                        public void onNext(ObjectData<TerminaterAipResult> object) {
                            // On success it shows the server message and posts events so that
                            // fixed-investment lists and password upgrade prompts refresh
                            // elsewhere, then closes this page.
                            if (!PYWebViewActivity.this.isFinishing()) {
                                UIHelper.toast(object.getErrorMessage());
                                EventBusUtil.post(new FundAipModifyEvent());
                                EventBusUtil.post(new NeedShowPasswordUpgradeEvent());
                                PYWebViewActivity.this.finish();
                            }
                        }
                    });
        }

        @Override
        public void onStartRiskTest() {
            // The base handler runs first; the flag only records that a test is in progress.
            super.onStartRiskTest();
            isRiskTestStarted = true;
        }

        @Override
        public void onRiskTestSuccess() {
            super.onRiskTestSuccess();
            isRiskTestStarted = false;
        }

        @Override
        public void inputTradersPasswordAndroid() {
            LogHelper.trace("弹出密码框");
            // The dialog posts a PwdEvent with the entered value, and onPwdEvent forwards it to
            // the page's checkPwdCallback.
            showPwdDialog();
        }

        @Override
        public void getLoginStatus() {
            // Sends the login state as "1" or "0" together with the user rcode, or "" when none;
            // for example loginStateCallback('1', 'abc').
            String needLogin = UserInfoManager.get().isLogin() ? "1" : "0";
            UserInfo userInfo = UserInfoManager.get().getUserInfo();
            String userRcode = userInfo == null || TextUtils.isEmpty(userInfo.getUserRcode()) ? "" : userInfo.getUserRcode();
            String result = "loginStateCallback('" + needLogin + "', '" + userRcode + "')";
            processJs(result, null);
        }

        @Override
        public void appFunction(String paramString) {
            // The base handler sees the call first. A null from generateParams ends processing;
            // otherwise the function id picks a native branch below, and ids not listed go to
            // AppFunctionManager.dispatch.
            super.appFunction(paramString);
            JSONObject params = AppFunctionManager.generateParams(paramString);
            if (params == null) {
                return;
            }
            //参数生成器里面没有处理对应的 functionId，让原生的逻辑去处理一下
            LogHelper.trace("PYWebViewActivity", "AppFunctionManager 没有处理对应的 functionId");
            switch (AppFunctionManager.getFunctionIdFromParams(params)) {
                //认证
                case 87:
                    try {
                        JSONObject result = new JSONObject(paramString);
                        String type = null;
                        // authenticateType changes only when "type" is present. Types "1" and "3"
                        // open the OCR screen, whose result returns through onIdCardUploadSucceed;
                        // type "2" skips OCR and goes straight to face verification with empty
                        // photo fields.
                        if (result.has("type")) {
                            type = result.getString("type");
                            authenticateType = type;
                        }
                        if ("1".equals(type)) {
                            //身份信息上传和身份证双面照上传（ocr识别）界面
                            OcrActivity.start(PYWebViewActivity.this, 2);
                        } else if ("2".equals(type)) {
                            JSONObject params2 = new JSONObject();
                            params2.put("type", authenticateType);
                            params2.put("cardFacadePhoto", "");
                            params2.put("cardBackPhoto", "");
                            params2.put("ocrOrderNo", "");
                            params2.put("platform", "android");
                            getSignData(params2);
                        } else if ("3".equals(type)) {
                            OcrActivity.start(PYWebViewActivity.this, 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //分享
                case 47:
                    ShareHelper.shareUrlWithPlatforms(PYWebViewActivity.this, params);
                    break;
                case 73:
                    LogHelper.trace("设置透明");
                    try {
                        LogHelper.trace("PYWebViewActivity", "设置透明:" + paramString);
                        JSONObject result = new JSONObject(paramString);
                        // getString throws when hideNaviBar is missing, and the catch then leaves
                        // the title bar as it is; color and backgroundColor are optional.
                        String hideNaviBar = result.getString("hideNaviBar");
                        if (result.has("color")) {
                            titleColorFromH5 = result.getString("color");
                        }
                        if (result.has("backgroundColor")) {
                            backgroundColor = result.getString("backgroundColor");
                            mRlTitle.setBackgroundColor(UIHelper.changeStringColorToArgb(backgroundColor));
                        } else {
                            mRlTitle.setBackgroundResource(R.color.white);
                        }
                        // "1" hides both seat views, turns the icons white, makes the title bar
                        // fully transparent and lets scrolling fade it back in; the status bar
                        // background alpha is cleared after 300 ms, on the UI thread, and only
                        // while the activity is alive.
                        if ("1".equals(hideNaviBar)) {
                            mStatusBarSeatView.setVisibility(View.GONE);
                            mTitleBarSeatView.setVisibility(View.GONE);
                            mStatusBarHolder.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isActivityAlive()) {
                                        return;
                                    }
                                    PYWebViewActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isActivityAlive()) {
                                                return;
                                            }
                                            Drawable background = mStatusBarHolder.getBackground();
                                            if (background != null) {
                                                background.mutate().setAlpha(0);
                                            }
                                        }
                                    });
                                }
                            }, 300);
                            setColorToWhite();
                            UIHelper.setAlphaAllView(mRlTitle, 0);
                            UIHelper.setAlphaView(mTvTitle, 0);
                            needChangeTitleBarAlpha = true;
                        } else if ("0".equals(hideNaviBar)) {
                            mTitleBarSeatView.setVisibility(View.VISIBLE);
                            mStatusBarSeatView.setVisibility(View.VISIBLE);
                            setColorToBlue();
                            UIHelper.setAlphaAllView(mRlTitle, 255);
                            UIHelper.setAlphaView(mTvTitle, 255);
                            needChangeTitleBarAlpha = false;
                            if (mStatusBarHolder.getBackground() != null) {
                                mStatusBarHolder.getBackground().mutate().setAlpha(255);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 74:
                    // The page event is posted before OAuth starts; this activity's own subscriber
                    // stores it, so the later auth response is recognised as page 4 and sent to
                    // checkWeChatBind.
                    EventBusUtil.post(new WeChatLoginPageEvent(4));
                    WeiXinUtil.weChatLoginOauth(PYWebViewActivity.this);
                    break;
                case 75:
                    WeiXinUtil.unbindWeChatForH5(PYWebViewActivity.this, mWebView);
                    break;
                case 76:
                    // The capture result string is passed to the page's
                    // captureWebViewCompleteCallback once capturing finishes.
                    ShareWebCaptureManager captureManager = new ShareWebCaptureManager(PYWebViewActivity.this, mHelper, mWebView, params);
                    captureManager.setOnListener(new ShareWebCaptureManager.OnListener() {
                        @Override
                        public void onWebViewJsCall(String js) {
                            processJs("captureWebViewCompleteCallback('" + js + "')", null);
                        }
                    });
                    captureManager.start();
                    break;
                case 77:
                    // The credentials from PayManager are packed into a JSON object together with
                    // platform "android" and returned through userIdentifyCallback.
                    PayManager.pay(PYWebViewActivity.this, new PayManager.PayListener() {
                        @Override
                        public void payListener(String deviceId, String tradeType, String tradePassword, String tradeKey, String strategyId) {
                            JSONObject params = new JSONObject();
                            try {
                                params.put("deviceId", deviceId);
                                params.put("tradeType", tradeType);
                                params.put("tradePassword", tradePassword);
                                params.put("tradeKey", tradeKey);
                                params.put("platform", "android");
                                processJs("userIdentifyCallback('" + params.toString() + "')", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 24:
                    // Records that clipboard watching was requested and calls the
                    // onWatchClipboardCall hook.
                    watchClipboard = true;
                    onWatchClipboardCall();
                    break;
                case 50:
                    try {
                        // A missing imageUrl throws inside the try and is only printed.
                        String imageUrl = params.getString("imageUrl");
                        saveImageLocal(imageUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 22:
                    onFunc22Call = true;
                    break;
                case 23:
                    // Function 23 overrides 22: back is now ignored entirely, and the back and
                    // close buttons are hidden so the user cannot leave from the title bar.
                    onFunc22Call = false;
                    onFunc23Call = true;
                    if (mBtnBack != null) {
                        mBtnBack.setVisibility(View.GONE);
                    }
                    if (mBtnClose != null) {
                        mBtnClose.setVisibility(View.GONE);
                    }
                    break;
                default:
                    //交给 AppFunctionManager 去处理吧
                    AppFunctionManager.dispatch(getContext(), params);
                    break;
            }
        }
    };

    @Subscribe
    public void onWeChatLoginAuthEvent(SendAuth.Resp authResp) {
        // Ignores auth responses unless the last page event marks this page as the requester (page
        // 4).
        if (mWeChatLoginPageEvent != null && mWeChatLoginPageEvent.page == 4) {
            checkWeChatBind(authResp.code);
        }
    }

    @Subscribe
    public void onWeChatLoginPageEvent(WeChatLoginPageEvent event) {
        mWeChatLoginPageEvent = event;
    }

    @OnClick(R.id.btn_to_use)
    public void toUseCoupon() {
        // Signals a successful coupon exchange and then closes the page.
        if (isActivityAlive()) {
            RnEventManager.postCouponExchangeSucceed();
            finish();
        }
    }

    @Subscribe
    public void onIdCardUploadSucceed(IdCardModel idCardModel) {
        if (idCardModel == null) {
            return;
        }
        try {
            // The photo fields are sent as empty strings. Type "1" returns straight to the page;
            // type "3" runs face verification first through getSignData, which adds the order
            // number before calling back.
            JSONObject params = new JSONObject();
            params.put("type", authenticateType);
            params.put("cardFacadePhoto", "");
            params.put("cardBackPhoto", "");
            params.put("ocrOrderNo", "");
            params.put("platform", "android");
            if ("1".equals(authenticateType)) {
                processJs("authenticateCallback('" + params.toString() + "')", null);
                LogHelper.trace("PYWebViewActivity", "authenticateCallback:" + params.toString());
            } else if ("3".equals(authenticateType)) {
                getSignData(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getSignData(final JSONObject params) {
        // Needs local user info for the real name and ID card number; without it, nothing happens.
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null) {
            return;
        }
        final String realName = userInfo.getRealName();
        final String idCard = userInfo.getRealIDCard();
        RetrofitClient.getRestful().create(FundApis.class)
                .getSignDataByIDCard(idCard, "BANKDEPOSIT")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SignDataByIDCard>>(this, true, true) {
                    @Override
                    public void onNext(ObjectData<SignDataByIDCard> object) {
                        if (isFinishing() || object == null || object.getData() == null) {
                            return;
                        }
                        try {
                            // The face verification order number is written into the caller's
                            // params, so the later authenticateCallback carries it.
                            params.put("ocrOrderNo", object.getData().getOrder_no());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        FaceVerifyManager.VerifyInfo verifyInfo = FaceVerifyManager.parseVerifyInfo(
                                object.getData(), realName, idCard, "3");
                        FaceVerifyManager faceVerifyManager = new FaceVerifyManager(PYWebViewActivity.this, new FaceVerifyManager.Listener() {
                            @Override
                            public void onSuccess() {
                                // The verification listener may fire off the main thread, so both
                                // outcomes are posted to the UI thread before touching the page or
                                // showing a toast.
                                PYWebViewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        processJs("authenticateCallback('" + params.toString() + "')", null);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(final String message) {
                                PYWebViewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UIHelper.toast(message);
                                    }
                                });
                            }
                        }, PYLoadingDialog.create(PYWebViewActivity.this));
                        faceVerifyManager.start(verifyInfo);
                    }

                });
    }

    public void checkWeChatBind(String code) {
        // Without a login this opens the login screen. With one, it asks whether the WeChat
        // account is already bound: bound shows the server message or a default, unbound starts
        // binding, and anything else shows the server message or the generic API error.
        if (UserInfoManager.get().isLogin()) {
            RetrofitClient.getRestful().create(LoginApis.class).weChatAuthor(code, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OnResponseListener<WeChatAuthorBean>(PYWebViewActivity.this, false, true) {
                @Override
                public void onNext(WeChatAuthorBean bean) {
                    if (!isActivityAlive()) {
                        return;
                    }
                    if (bean != null) {
                        if (bean.isBind()) {
                            UIHelper.toast(TextUtil.isNotEmptyWithNull(bean.getMSG()) ? bean.getMSG() : "用户微信账号已绑定");
                        } else if (bean.unBind()) {
                            WeiXinUtil.bindWeChatForH5(PYWebViewActivity.this);
                        } else {
                            UIHelper.toast(TextUtil.isNotEmptyWithNull(bean.getMSG()) ? bean.getMSG() : getResources().getString(R.string.api_error_msg));
                        }
                    } else {
                        UIHelper.toast(getResources().getString(R.string.api_error_msg));
                    }
                }

                @Override
                public void onFailure(ApiException e, int status, String msg) {
                    if (!isActivityAlive()) {
                        return;
                    }
                    String message = TextUtil.isNotEmptyWithNull(msg) ? msg : getResources().getString(R.string.api_error_msg);
                    UIHelper.toast(message);
                }
            });
        } else {
            ActivityLauncher.startToLoginActivity(this);
        }
    }

    /**
     * WEB 拦截 =============================================================================
     */

    PYX5WebView.WebViewInterceptor mWebViewInterceptor = new PYX5WebView.WebViewInterceptor() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogHelper.trace("shouldOverrideUrlLoading = " + url);
            if (StringUtil.noEmpty(url)) {
                // Every navigation updates the coupon bar: a url containing
                // "/crecord/orderPayResult?" shows it, and any other url hides it.
                if (mLLToUse != null) {
                    if (url.contains("/crecord/orderPayResult?")) {
                        mLLToUse.setVisibility(View.VISIBLE);
                    } else {
                        mLLToUse.setVisibility(View.GONE);
                    }
                }
                // tel: links are dialled only after the CALL_PHONE permission is granted;
                // returning true keeps the web view from loading them itself.
                if (url.toLowerCase().startsWith("tel:")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    requestPermission(new OnPermissionGrantListener.OnPermissionGrantListenerAdapter() {
                        @Override
                        public void onPermissionGranted(PermissionHelper.Permission... permissions) {
                            startActivity(intent);
                        }
                    }, PermissionHelper.Permission.CALL_PHONE);
                    return true;
                } else if (url.toLowerCase().endsWith(".apk")) {
                    startDownload(url);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Both error overloads end any pull-to-refresh in progress, so the indicator does not
            // spin forever.
            refreshComplete();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            refreshComplete();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            refreshComplete();
            LogHelper.trace("PYWebViewActivity", "更新UI");
            if (StringUtil.noEmpty(url)) {
                // On article detail pages, the injected script registers every img source with the
                // native image list and opens the native viewer on click; the list is cleared
                // first so images from earlier pages do not pile up.
                if (url.contains("/puyischool/fmdetail?articleId=")) {
                    if (mWebView != null) {
                        mWebView.clearCacheImageList();
                        processJs("javascript:(function(){  var objs = document.getElementsByTagName(\"img\");  for(var i=0;i<objs.length;i++)   {     window.pyt.addFundWebImage(objs[i].src, objs[i].dataset.src);      objs[i].onclick=function()      {        window.pyt.openFundWebImage(this.src, this.dataset.src);       }   }  })()", null);
                    }
                }
                // Fund group detail pages get a gradient bar with white icons and title; other
                // pages get the default bar with blue. A colour set by function 73 replaces both
                // backgrounds.
                boolean isFundGroupDetail = url.contains("/fundgroupdetail");
                if (mRlTitle != null) {
                    if (TextUtils.isEmpty(backgroundColor)) {
                        mRlTitle.setBackgroundResource(isFundGroupDetail ? R.drawable.h5_blue_gradient_shape : R.drawable.bg_toolbar);
                    } else {
                        mRlTitle.setBackgroundColor(UIHelper.changeStringColorToArgb(backgroundColor));
                    }
                }
                if (mTvTitle != null) {
                    mTvTitle.setTextColor(isFundGroupDetail ? Color.WHITE : UIHelper.getColor(R.color.fund_blue));
                }
                if (mStatusBarHolder != null) {
                    if (TextUtils.isEmpty(backgroundColor)) {
                        if (isFundGroupDetail) {
                            mStatusBarHolder.setBackgroundResource(R.drawable.h5_blue_gradient_shape);
                        } else {
                            mStatusBarHolder.setBackgroundColor(Color.WHITE);
                        }
                    } else {
                        mStatusBarHolder.setBackgroundColor(UIHelper.changeStringColorToArgb(backgroundColor));
                    }
                }

                if (mBtnBack != null) {
                    mBtnBack.setImageResource(isFundGroupDetail ? R.mipmap.btn_back_white : R.mipmap.btn_back_blue);
                    mBtnBack.setBackgroundResource(isFundGroupDetail ? R.drawable.bg_trans_btn_s : R.drawable.bg_top_bar_btn_s);
                    // The resets above would undo a transparent bar requested by function 73, so
                    // it is re-applied here while the flag is set.
                    if (needChangeTitleBarAlpha) {
                        setColorToWhite();
                        UIHelper.setAlphaAllView(mRlTitle, 0);
                        UIHelper.setAlphaView(mTvTitle, 0);
                    } else if (isFundGroupDetail) {
                        UIHelper.setImageButtonColorFilterWhite(mBtnBack);
                        UIHelper.setImageButtonColorFilterWhite(mBtnShare);
                        UIHelper.setImageButtonColorFilterWhite(mBtnClose);
                    } else {
                        setColorToBlue();
                        UIHelper.setAlphaAllView(mRlTitle, 255);
                        UIHelper.setAlphaView(mTvTitle, 255);
                    }
                }
                if (mBtnClose != null) {
                    mBtnClose.setImageResource(isFundGroupDetail ? R.mipmap.btn_close_white : R.mipmap.btn_close);
                    mBtnClose.setBackgroundResource(isFundGroupDetail ? R.drawable.bg_trans_btn_s : R.drawable.bg_top_bar_btn_s);
                }
                if (mBtnShare != null) {
                    mBtnShare.setImageResource(isFundGroupDetail ? R.mipmap.ic_share_fund_white : R.mipmap.ic_share_fund_blue);
                    mBtnShare.setBackgroundResource(isFundGroupDetail ? R.drawable.bg_trans_btn_s : R.drawable.bg_top_bar_btn_s);
                }
            }
            try {
                // Applies the same rule to the status bar background: alpha 0 while the bar is
                // transparent, 255 otherwise; a missing holder lands in the catch.
                Drawable background = mStatusBarHolder.getBackground();
                if (background != null) {
                    if (needChangeTitleBarAlpha) {
                        background.mutate().setAlpha(0);
                    } else {
                        background.mutate().setAlpha(255);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Updated after every page finish because history depth only changes on navigation.
            updateCloseBtn();
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (mJsHandler != null) {
                // The handler is null after onDestroy, so the check avoids using a released
                // bridge.
                mJsHandler.onSetTitle(title);
            }
        }
    };

    /**
     * 其他 =============================================================================
     */

    @Override
    public void onTranslucentListener(int alpha) {
        // Only active while function 73 has hidden the navigation bar. For example, alpha 200 (at
        // least 125) switches to blue icons and alpha 50 keeps them white; the same alpha goes to
        // the status bar background, title bar and title.
        if (needChangeTitleBarAlpha) {
            if (alpha >= 125) {
                setColorToBlue();
            } else {
                setColorToWhite();
            }
            if (mStatusBarHolder != null && mStatusBarHolder.getBackground() != null && mStatusBarHolder.getBackground().mutate() != null) {
                mStatusBarHolder.getBackground().mutate().setAlpha(alpha);
            }
            UIHelper.setAlphaAllView(mRlTitle, alpha);
            UIHelper.setAlphaView(mTvTitle, alpha);
        }
    }

    private void showPwdDialog() {
        PYPasswordInputDialog dialog = PYPasswordInputDialog.create(this, R.string.input_trade_pwd, 0, 18, new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String value) {
                // The entered password leaves the dialog only as a PwdEvent, which onPwdEvent
                // delivers to the page.
                EventBusUtil.post(new PwdEvent(value));
                return true;
            }
        });
        dialog.show();
    }

    private void updateCloseBtn() {
        if (mBtnClose != null) {
            // The close button is visible only when the web view has history to go back through.
            mBtnClose.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
            LogHelper.trace("can go back = " + mWebView.canGoBack());
        }
    }

    /**
     * @description 设置图标和字体的颜色
     */
    private void setColorToBlue() {
        try {
            // A colour from the page takes priority. A string that Color.parseColor cannot read
            // throws into the catch and leaves the colours partly updated.
            if (!TextUtils.isEmpty(titleColorFromH5)) {
                mTvTitle.setTextColor(Color.parseColor(titleColorFromH5));
                mBtnRight.setTextColor(Color.parseColor(titleColorFromH5));
                UIHelper.setImageButtonColor(mBtnClose, titleColorFromH5);
                UIHelper.setImageButtonColor(mBtnBack, titleColorFromH5);
                UIHelper.setImageButtonColor(mBtnShare, titleColorFromH5);
            } else {
                UIHelper.setImageButtonColorFilterBlue(mBtnBack);
                UIHelper.setImageButtonColorFilterBlue(mBtnShare);
                UIHelper.setImageButtonColorFilterBlue(mBtnClose);
                mTvTitle.setTextColor(getResources().getColor(R.color.fund_blue));
                mBtnRight.setTextColor(getResources().getColor(R.color.fund_blue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 设置图标和字体的颜色
     */
    private void setColorToWhite() {
        try {
            // Mirrors setColorToBlue with white as the default; the page colour again takes
            // priority.
            if (!TextUtils.isEmpty(titleColorFromH5)) {
                mTvTitle.setTextColor(Color.parseColor(titleColorFromH5));
                mBtnRight.setTextColor(Color.parseColor(titleColorFromH5));
                UIHelper.setImageButtonColor(mBtnBack, titleColorFromH5);
                UIHelper.setImageButtonColor(mBtnShare, titleColorFromH5);
                UIHelper.setImageButtonColor(mBtnClose, titleColorFromH5);
            } else {
                UIHelper.setImageButtonColorFilterWhite(mBtnBack);
                UIHelper.setImageButtonColorFilterWhite(mBtnShare);
                UIHelper.setImageButtonColorFilterWhite(mBtnClose);
                mTvTitle.setTextColor(getResources().getColor(R.color.white));
                mBtnRight.setTextColor(getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The order of checks matters: function 23 blocks back completely, function 22 asks for
        // confirmation, then page history is tried before leaving the activity.
        if (onFunc23Call) {
            return;
        }
        if (onFunc22Call) {
            showBackConfirm();
            return;
        }
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void showBackConfirm() {
        PYAlertDialog dialog = PYAlertDialog.create(this, null, "您尚未完成评测，是否确认放弃？", 18, new DialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked() {
                // "Continue" only closes the dialog; "give up" finishes the activity.
                return true;
            }

            @Override
            public boolean onNegativeClicked() {
                PYWebViewActivity.this.finish();
                return true;
            }
        });
        dialog.setPositiveText("继续测评").setNegativeText("放弃测评").show();
    }

    @Subscribe
    public void onPwdEvent(PwdEvent event) {
        // Sends the entered password to the page's checkPwdCallback; on releases before KitKat the
        // script runs through a javascript: url instead.
        String js = "checkPwdCallback('" + event.getPwd() + "')";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            String reallyJs = "javascript:" + js;
            mWebView.loadUrl(reallyJs);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, reallyJs);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first so that no event handler can reach the web view while it is
        // being destroyed.
        EventBusUtil.unregister(this);
        ForeAndBackManager.removeOnForeBackListener(mOnForeAndBackListener);
        try {
            super.onDestroy();
            // After super.onDestroy the web view is paused, emptied and destroyed, and the bridge,
            // interceptor and view references are dropped; any exception is only logged so the
            // share factory below is still released.
            mWebView.onPause();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebViewInterceptor = null;
            mJsHandler = null;
            mWebView = null;
        } catch (Exception e) {
            LogHelper.trace(e);
        }
        if (mShareFactory != null) {
            mShareFactory.destroy();
            mShareFactory = null;
        }
    }

    void onWatchClipboardCall() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoHelper only reports a result for its own request codes; the stored upload type is
        // consumed and reset so that a later result is not uploaded twice.
        PhotoHelper.handleActivityResult(this,
                requestCode,
                resultCode,
                data,
                new PhotoHelper.PhotoCallback() {

                    @Override
                    public void onFinish(String path) {
                        if (mPhotoHelperType == null) return;
                        switch (mPhotoHelperType) {
                            case "on_upload_avatar":
                                uploadAvatar(path);
                                break;
                            case "on_upload_photo":
                                uploadPhoto(path);
                                break;
                            default:
                                LogHelper.trace("PYWebViewActivity", "没有匹配到的 mPhotoHelperType");
                                break;
                        }

                        mPhotoHelperType = null;
                    }

                    @Override
                    public void onError(String error) {
                        UIHelper.toast(error);
                    }
                });

        // Apart from photos, a RESULT_OK with REQUEST_RELOAD refreshes the page.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_RELOAD) {
                mWebView.reload();
            }
        }
    }


    private void showJDXPopup() {
        // The popup is built once and reused; its cancel button closes the whole activity, and
        // each call schedules a new show 500 ms later.
        if (mPopupConfirmationLetter == null) {
            mPopupConfirmationLetter = new PopupConfirmationLetter(getContext())
                    .setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        }
        RxHelper.delay(500, new RxCall<Long>() {
            @Override
            public void onCall(Long aLong) {
                mPopupConfirmationLetter.showPopupWindow();
            }
        });
    }

    private ShareFactory getShareFactory() {
        // Created lazily on first share and released in onDestroy.
        if (mShareFactory == null) {
            mShareFactory = new ShareFactory(this);
        }
        return mShareFactory;
    }

    private void refreshComplete() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * Handles .apk links from the interceptor the same way onDownload handles bridge downloads:
     * parse through WebParams and open an ACTION_VIEW intent.
     */
    private void startDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebParams webParams = WebParams.from(url);
        Uri uri = Uri.parse(webParams.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void processJs(final String js, final SimpleCallback<String> callBack) {
        // 只记录调用的函数名，参数里可能带有交易密码
        int paramStart = js == null ? -1 : js.indexOf('(');
        LogHelper.trace("PYWebViewActivity", "processJs  ::  " + (paramStart > 0 ? js.substring(0, paramStart) : js));
        // Calls are dropped silently once the activity is no longer alive or the web view has been
        // released.
        if (!isActivityAlive() || mWebView == null) {
            return;
        }
        // evaluateJavascript returns the result to callBack; the javascript: url path before
        // KitKat gives no result, and callBack is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogHelper.trace("PYWebViewActivity", "processJs  callBack  ::  " + value);
                    if (callBack != null) {
                        callBack.onCall(value);
                    }
                }
            });
        } else {
            String reallyJs = "javascript:" + js;
            mWebView.loadUrl(reallyJs);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, reallyJs);
        }
    }

    private void startSharePic(String filePrivateUrl) {
        RetrofitClient.getRestful().create(AllUncategorizedApis.class)
                .downloadImage(filePrivateUrl)
                .map(new Function<Response<ResponseBody>, String>() {
                    @Override
                    public String apply(Response<ResponseBody> response) {
                        // A successful download is decoded and saved under a new photo file name;
                        // any other response gives "", and the subscriber then skips the share
                        // dialog.
                        if (response.isSuccessful()) {
                            String path = AppFileHelper.getPhotoDir() + AppFileHelper.createImageName(true);

                            ImageUtil.saveMyBitmap(getContext(), path, BitmapFactory.decodeStream(response.body() == null ? null : response.body().byteStream()));
                            return path;
                        }
                        return "";
                    }
                })
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<String>() {
                    @Override
                    public void onNext(String object) {
                        if (!TextUtils.isEmpty(object)) {
                            getShareFactory().showSelectDlg(getContext(), object);
                        }
                    }
                });
    }

    private void saveImageLocal(String filePrivateUrl) {
        RetrofitClient.getRestful().create(AllUncategorizedApis.class)
                .downloadImage(filePrivateUrl)
                .map(new Function<Response<ResponseBody>, Boolean>() {
                    @Override
                    public Boolean apply(Response<ResponseBody> response) {
                        // The boolean chooses between a success toast and the failure dialog in
                        // the subscriber.
                        if (response.isSuccessful()) {
                            String path = AppFileHelper.getPhotoDir() + AppFileHelper.createImageName(true);
                            ImageUtil.saveMyBitmap(getContext(), path, BitmapFactory.decodeStream(response.body() == null ? null : response.body().byteStream()));
                            return true;
                        }
                        return false;
                    }
                })
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<Boolean>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(Boolean succeed) {
                        if (succeed) {
                            UIHelper.toast("保存成功");
                        } else {
                            showDialog(StringUtil.getString(R.string.save_picture_fail));
                        }
                    }
                });
    }

    private void shareLink(String value) {
        final ShareEntity shareEntity = GsonUtil.INSTANCE.toObject(value, ShareEntity.class);
        // For example, newstype "3" and newsid "42" give ".../shareReport/3/42", the key used to
        // fetch a share id.
        final String pathSuffix = "rest/wd/shopManagerReport/shareReport/" + shareEntity.newstype + "/" + shareEntity.newsid;
        LogHelper.trace("PYWebViewActivity", "pathSuffix = " + pathSuffix);
        getShareFactory().showGoldSelectDlg(getContext(), null, new ShareFactory.OnGoldSelectListener() {
            @Override
            public void onWxFriendSelect(final ShareFactory factory) {
                // Both WeChat targets first fetch a share id and append it to the page url as
                // "shareId"; the QQ branch shares the plain url without one.
                ShareHelper.getShareId(PYWebViewActivity.this, pathSuffix, new ShareHelper.OnShareIdGetListener() {

                    @Override
                    public void onShareIdGot(String shareId) {
                        String finalUrl = UriUtil.appendParam(HttpUrlUtil.getPYTDomainHost() + shareEntity.url, "shareId", shareId);
                        LogHelper.trace("PYWebViewActivity", "分享给微信好友的链接 = " + finalUrl);
                        factory.shareWeiXin(finalUrl, shareEntity.title, shareEntity.summary, shareEntity.imageUrl, false);
                    }
                });
            }

            @Override
            public void onWxTimelineSelect(final ShareFactory factory) {
                ShareHelper.getShareId(PYWebViewActivity.this, pathSuffix, new ShareHelper.OnShareIdGetListener() {

                    @Override
                    public void onShareIdGot(String shareId) {
                        String finalUrl = UriUtil.appendParam(HttpUrlUtil.getPYTDomainHost() + shareEntity.url, "shareId", shareId);
                        LogHelper.trace("PYWebViewActivity", "分享到朋友圈的链接 = " + finalUrl);
                        factory.shareWeiXin(finalUrl, shareEntity.title, shareEntity.summary, shareEntity.imageUrl, true);
                    }
                });
            }

            @Override
            public void onQQSelect(ShareFactory factory) {
                String finalUrl = HttpUrlUtil.getPYTDomainHost() + shareEntity.url;
                LogHelper.trace("PYWebViewActivity", "分享到到QQ的链接 = " + finalUrl);
                factory.shareQQ(getContext(), finalUrl, shareEntity.title, shareEntity.summary, shareEntity.imageUrl);
            }

            @Override
            public void onCancel() {
                LogHelper.trace("PYWebViewActivity", "取消分享");
            }
        });
    }

    private void showDialog(final String msg) {
        // Posts to the UI thread, so this method also works when called from the capture worker
        // thread.
        RxHelper.runOnUiThread(new RxCall<Void>() {
            @Override
            public void onCall(Void aLong) {
                PYAlertDialog alertDialog = PYAlertDialog.create(getContext(), null, msg, 16, new SimpleDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked() {
                        return true;
                    }
                });
                alertDialog.show();
            }
        });
    }

    private void showSelectPhotoWindow(String uploadType) {
        mPhotoHelperType = uploadType;
        //如果不是上传照片就需要剪切
        final boolean needCrop = !"on_upload_photo".equals(uploadType);
        final PopupSelectPhoto selectPhotoWindow = new PopupSelectPhoto(getContext());
        selectPhotoWindow.setOnSelectPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoHelper.fromAlbum(getContext(), needCrop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        selectPhotoWindow.setOnTakePhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoHelper.fromCamera(getContext(), needCrop);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        selectPhotoWindow.showPopupWindow();
    }

    /**
     * 上传头像========================================================================
     */
    private void uploadAvatar(final String tempPicPath) {
        io.reactivex.Observable.just(tempPicPath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String picPath) {
                        // The picture is compressed to an 88 dp square in the cache directory
                        // before it is uploaded.
                        return ImageUtil.compressImageWithSpecifiedSize(tempPicPath, MainApplication.getAppContext().getCacheDir().getAbsolutePath(), DisplayUtils.dip2px(88f), DisplayUtils.dip2px(88f));
                    }
                })
                .flatMap(new Function<String, ObservableSource<UploadPicInfo>>() {
                    @Override
                    public ObservableSource<UploadPicInfo> apply(String picPath) throws Exception {
                        // An empty path becomes an exception, which normalNetworkTrans and
                        // OnResponseListener report as a failed request.
                        if (TextUtils.isEmpty(picPath)) {
                            throw new Exception("上传头像路径为空～");
                        }
                        File picFile = new File(picPath);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), picFile);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", picFile.getName(), requestFile);

                        return RetrofitClient.getRestful()
                                .create(AllUncategorizedApis.class)
                                .uploadImage(HttpUrlUtil.getPYTDomainHost() + "/fundmobile/wdPicUploadController.do", null, body);
                    }
                })
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<UploadPicInfo>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(UploadPicInfo object) {
                        // Only a response with a non-empty url reaches the page through
                        // uploadAvatarCallback; anything else shows a failure toast.
                        if (object.data != null && !TextUtils.isEmpty(object.data.url)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                mWebView.evaluateJavascript("uploadAvatarCallback('" + object.data.url + "')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {

                                    }
                                });
                            } else {
                                String js = "javascript:uploadAvatarCallback('" + object.data.url + "')";
                                mWebView.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(mWebView, js);
                            }
                        } else {
                            UIHelper.toast("上传头像失败！");
                        }
                    }
                });
    }

    /**
     * 拍照上传==========================================================================
     */
    private void uploadPhoto(final String tempPicPath) {
        final String targetDir = MainApplication.getAppContext().getCacheDir().getAbsolutePath();

        io.reactivex.Observable.just(tempPicPath)
                .map(new Function<String, String>() {

                    @Override
                    public String apply(String picPath) throws Exception {
                        // Luban compresses the file into the cache directory and skips files under
                        // 120 KB; get() runs synchronously inside the stream, and the first result
                        // is used.
                        String newPath = Luban.with(PYWebViewActivity.this)
                                .ignoreBy(120)
                                .setTargetDir(targetDir)
                                .load(tempPicPath)
                                .get()
                                .get(0)
                                .getAbsolutePath();

                        LogHelper.trace("PYWebViewActivity", "uploadPhoto path = " + newPath);
                        return newPath;
                    }
                })
                .flatMap(new Function<String, ObservableSource<UploadPicInfo>>() {
                    @Override
                    public ObservableSource<UploadPicInfo> apply(String picPath) throws Exception {
                        if (TextUtils.isEmpty(picPath)) {
                            throw new Exception("上传图片路径为空～");
                        }
                        File picFile = new File(picPath);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), picFile);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", picFile.getName(), requestFile);

                        return RetrofitClient.getRestful()
                                .create(AllUncategorizedApis.class)
                                .uploadImage(HttpUrlUtil.getPublicUrl() + "wdPicUploadController.do", "selfPic", body);
                    }
                })
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<UploadPicInfo>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(UploadPicInfo object) {
                        // Both url and TXPath must be non-empty; the page receives them in the
                        // order TXPath then url.
                        if (object.data != null && !TextUtils.isEmpty(object.data.url)) {
                            if (object.data != null && !TextUtils.isEmpty(object.data.TXPath)) {
                                String js = "uploadPhotoCallback('" + object.data.TXPath + "', '" + object.data.url + "')";
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                        }
                                    });
                                } else {
                                    String reallyJs = "javascript:" + js;
                                    mWebView.loadUrl(reallyJs);
                                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, reallyJs);
                                }
                            } else {
                                UIHelper.toast("上传图片异常");
                            }
                        } else {
                            UIHelper.toast("上传图片异常");
                        }
                    }
                });
    }

    /**
     * 基金组合申购与赎回========================================================================
     *
     */
    private void queryFundDetail(String poCode) {
        // With no callback, a passing check goes on to the compliance check and the purchase page.
        queryFundDetail(poCode, null);
    }

    private void queryFundDetail(String poCode, final SimpleReturnCallback<Integer> callback) {
        RetrofitClient.getRestful().create(YMFundGroupApis.class).getGroupDetail(poCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<YMFundGroupDetail>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<YMFundGroupDetail> object) {
                        checkFund(object.getData(), callback);
                    }

                    @Override
                    public void onFailure(ApiException e, int status, String msg) {
                        super.onFailure(e, status, msg);
                    }
                });
    }

    private void checkFund(YMFundGroupDetail model, final SimpleReturnCallback<Integer> callback) {
        final HashMap<String, String> rnParams = new HashMap<>();
        rnParams.put("portfolioDetail", GsonUtil.INSTANCE.toString(model));
        // A one-element array so the anonymous listeners can change it. It starts at 2, becomes 1
        // when the risk step reports isRiskConfirm "1", and becomes 0 on error.
        final int[] isNeedShowRisk = new int[]{2};
        FundCheckManager.with(getContext())
                .addLoginChecker(null)
                .addFundOpenChecker(null, true)
                .addRiskTestChecker(null)
                .addRiskTestOutDateChecker(null)
                .addUserInfoUpdateChecker(null)
                .addYMFundGroupRiskLevelAndHighChecker(model, new FundCheckManager.OnInterceptListenerAdapter() {
                    @Override
                    public boolean onPositiveIntercept(FundCheckManager manager, Map<String, String> netParams) {
                        if (netParams != null) {
                            // For example, netParams {isRiskConfirm: "1"} sets isRiskConfirmAgain
                            // to "1" in rnParams and makes the callback value 1.
                            rnParams.put("isRiskConfirmHigh", netParams.get("isRiskConfirmHigh"));
                            rnParams.put("isRiskConfirmAgain", netParams.get("isRiskConfirm"));
                            if ("1".equals(netParams.get("isRiskConfirm"))) {
                                isNeedShowRisk[0] = 1;
                            }
                        }
                        return true;
                    }
                })
                .addInvestConfirmChecker(model, null)
                .addInvestDoubleConfirmChecker(model, null)
                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                    @Override
                    public void onAllPass() {
                        //回调已处理时不再继续后续流程
                        if (callback != null ? callback.onCall(isNeedShowRisk[0]) : false) {
                            return;
                        }
                        FundCheckManager.with(PYWebViewActivity.this).addComplianceChecker(null, TradeType.PURCHASE, true)
                                .startCheck(new FundCheckManager.OnCheckListener() {

                                    @Override
                                    public void onAllPass() {
                                        RnRouterMain.gotoYMPortfolioPurchase(PYWebViewActivity.this, rnParams);
                                    }

                                    @Override
                                    public void onError(String s) {

                                    }
                                });
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        if (callback != null) {
                            // The callback hears 0 on any failed check, and the bridge caller then
                            // sends no JS.
                            callback.onCall(isNeedShowRisk[0] = 0);
                        }
                    }
                });
    }

    private void queryRedeemFundPortfolio(String poCode, final String paymentid, final String reasonId) {
        RetrofitClient.getRestful().create(YMFundGroupApis.class).getYMFundGroupHoldDetail(poCode, paymentid)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<YMFundGroupHoldDetail>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<YMFundGroupHoldDetail> object) {
                        // The redeem page opens only when hold detail exists; reasonId is passed
                        // through unchanged.
                        if (object.getData() != null) {
                            ActivityLauncher.startToYMFundGroupRedeemGrayActivity(PYWebViewActivity.this.getContext(), new PYYMFundGroupRedeemGrayActivity.FundGroupRedeemOption()
                                    .setReasonId(reasonId)
                                    .setYMFundGroupHoldDetail(object.getData()));
                        }
                    }
                });
    }

    /**
     * 金牛定投========================================================================
     *
     */
    private void checkToYMFundAIP(String poCode) {
        // Fixed-investment entry starts with both flags at "0"; the portfolio detail and risk
        // flags are added once the detail arrives.
        final HashMap<String, String> rnParams = new HashMap<>();
        rnParams.put("hidePurchaseFlag", "0");
        rnParams.put("isModifyFixed", "0");

        RetrofitClient.getRestful().create(YMFundGroupApis.class).getGroupDetail(poCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<YMFundGroupDetail>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<YMFundGroupDetail> object) {
                        if (object == null || object.getData() == null) {
                            return;
                        }
                        rnParams.put("portfolioDetail", GsonUtil.INSTANCE.toString(object.getData()));
                        // Same check chain as checkFund, but the compliance check for FIXED runs
                        // inside the same chain, and success always opens the fixed-investment
                        // page.
                        FundCheckManager.with(getContext())
                                .addLoginChecker(null)
                                .addFundOpenChecker(null, true)
                                .addRiskTestChecker(null)
                                .addRiskTestOutDateChecker(null)
                                .addUserInfoUpdateChecker(null)
                                .addYMFundGroupRiskLevelAndHighChecker(object.getData(), new FundCheckManager.OnInterceptListenerAdapter() {
                                    @Override
                                    public boolean onPositiveIntercept(FundCheckManager manager, Map<String, String> netParams) {
                                        if (netParams != null) {
                                            rnParams.put("isRiskConfirmHigh", netParams.get("isRiskConfirmHigh"));
                                            rnParams.put("isRiskConfirmAgain", netParams.get("isRiskConfirm"));
                                        }
                                        return true;
                                    }
                                })
                                .addInvestConfirmChecker(object.getData(), null)
                                .addInvestDoubleConfirmChecker(object.getData(), null)
                                .addComplianceChecker(null, TradeType.FIXED, true)
                                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                                    @Override
                                    public void onAllPass() {
                                        RnRouterMain.gotoYMPortfolioFixed(PYWebViewActivity.this, rnParams);
                                    }
                                });
                    }
                });
    }

    public int getStatusBarHeight() {
        Resources resources = AppContext.getResources();
        // Looks up the platform status_bar_height dimension and returns 0 when the resource does
        // not exist.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public void setStatusBarSeatViewHeight() {
        int statusHeight = getStatusBarHeight();
        // Assumes the seat view's parent is a LinearLayout, since the cast depends on the layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusBarSeatView.getLayoutParams();
        layoutParams.height = statusHeight;
        mStatusBarSeatView.setLayoutParams(layoutParams);
    }

    @Subscribe
    public void onBindCardSucceed(AddCardSucceedEvent event) {
        // A newly bound card changes what the page shows, so a live page reloads.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mWebView != null) {
            mWebView.reload();
        }
    }

}
