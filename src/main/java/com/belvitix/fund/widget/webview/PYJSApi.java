/*
 * Gives page JavaScript its entry points into the app through @JavascriptInterface methods. Calls
 * that return nothing are queued with mWebView.post, and the handler is looked up only when the
 * queued work runs. The two calls that return a value read the handler at once and answer on the
 * caller's own thread. mImgLists is the one piece of shared state: both image methods change it
 * under a lock on the list itself, and the image viewer receives a copy of it.
 */
package com.belvitix.fund.widget.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.belvitix.lib.common.model.MultiImageInfo;
import com.belvitix.lib.common.router.CommonRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The object pages reach as window.pyt. Each call is handed to the web view's JS bridge handler on
 * the main thread (calls that return a value are answered at once). It also collects the page's
 * images (addFundWebImage) so a tapped image opens in the photo viewer with the others
 * (openFundWebImage).
 */
public class PYJSApi {

    /**
     * Serves two roles: it is where the current JS bridge handler is read from on every call, and
     * it is the view whose queue the work is posted to.
     */
    private final PYX5WebView mWebView;
    /** Image addresses of the current page, in page order; cleared when the page changes. */
    final List<String> mImgLists = new ArrayList<>();

    public PYJSApi(PYX5WebView webView) {
        this.mWebView = webView;
    }

    /**
     * The handler is read fresh on every call rather than cached. Replacing
     * mWebViewJsBridgeHandler on the web view therefore affects the next bridge call, and the
     * result may be null.
     */
    private PYX5WebView.WebViewJsBridgeHandler handler() {
        return mWebView.mWebViewJsBridgeHandler;
    }

    /**
     * Runs the call on the main thread when a handler is set.
     */
    private void post(HandlerCall call) {
        // The handler is looked up inside the runnable. If it is cleared between the page's call
        // and the run, the call is dropped without any error reaching the page.
        mWebView.post(() -> {
            PYX5WebView.WebViewJsBridgeHandler handler = handler();
            if (handler != null) {
                call.run(handler);
            }
        });
    }

    /**
     * Lets each bridge method name the single handler method it forwards to, as a lambda or a
     * method reference.
     */
    private interface HandlerCall {
        void run(PYX5WebView.WebViewJsBridgeHandler handler);
    }

    private static String imageUrl(String src, String dataSrc) {
        // Prefers dataSrc unless it is empty or the literal text "undefined". For example,
        // ("a.jpg", "undefined") gives "a.jpg", ("a.jpg", "b.jpg") gives "b.jpg", and (null, "")
        // gives null, which both callers then ignore.
        return !TextUtils.isEmpty(dataSrc) && !"undefined".equals(dataSrc) ? dataSrc : src;
    }

    @JavascriptInterface
    public void addFundWebImage(String src, String dataSrc) {
        String url = imageUrl(src, dataSrc);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The list is shared between bridge calls and other code, so it is locked. The contains
        // check keeps each address once, in the order it was first reported, so repeated reports
        // do not create duplicate pages in the viewer.
        synchronized (mImgLists) {
            if (!mImgLists.contains(url)) {
                mImgLists.add(url);
            }
        }
    }

    @JavascriptInterface
    public void openFundWebImage(String src, String dataSrc) {
        final String url = imageUrl(src, dataSrc);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final List<String> urls;
        synchronized (mImgLists) {
            // The tapped image is added if the page never reported it. This keeps indexOf below at
            // zero or more, so the viewer always opens on a real entry.
            if (!mImgLists.contains(url)) {
                mImgLists.add(url);
            }
            // The copy is taken inside the lock, so the viewer gets a fixed list that later
            // additions or clearing cannot change.
            urls = new ArrayList<>(mImgLists);
        }
        // This runs on the main thread and does not depend on a handler being set. For example,
        // with [a, b, c] and a tap on b, setSelected receives 1.
        mWebView.post(() -> CommonRouter.multiPhotoView(mWebView.getContext(),
                MultiImageInfo.create(urls).setSelected(urls.indexOf(url))));
    }

    @JavascriptInterface
    public void appFunction(String groupFundId) {
        // Like every void method below, this passes its arguments through unchanged and returns
        // nothing to the page.
        post(h -> h.appFunction(groupFundId));
    }

    @JavascriptInterface
    public void stopGroupFundAip(String groupFundId) {
        post(h -> h.stopGroupFundAip(groupFundId));
    }

    @JavascriptInterface
    public void onCheckBuyFundGroupForAndroid(String portfolioId) {
        post(h -> h.onCheckBuyFundGroupForAndroid(portfolioId));
    }

    @JavascriptInterface
    public void onGoBack() {
        post(PYX5WebView.WebViewJsBridgeHandler::onGoBack);
    }

    @JavascriptInterface
    public void onBuyFundPortfolio(String portfolioId) {
        post(h -> h.onBuyFundPortfolio(portfolioId));
    }

    @JavascriptInterface
    public void onRedeemFundPortfolio(String groupFundId, String assets, String portfolioId) {
        post(h -> h.onRedeemFundPortfolio(groupFundId, assets, portfolioId));
    }

    @JavascriptInterface
    public void onFixedFundPortfolio(String groupFundId) {
        post(h -> h.onFixedFundPortfolio(groupFundId));
    }

    @JavascriptInterface
    public void onRightButtonChange(String text, String startColor, String endColor) {
        post(h -> h.onRightButtonChange(text, startColor, endColor));
    }

    @JavascriptInterface
    public void onDownload(String url) {
        post(h -> h.onDownload(url));
    }

    @JavascriptInterface
    public String onRequestParam(String param) {
        // This is not posted, because the page needs the value as the return of its call. As a
        // result, the handler method runs on the bridge caller's thread, not the main thread. With
        // no handler the page gets null.
        PYX5WebView.WebViewJsBridgeHandler handler = handler();
        return handler == null ? null : handler.onRequestParam(param);
    }

    @JavascriptInterface
    public void inputTradersPasswordAndroid() {
        post(PYX5WebView.WebViewJsBridgeHandler::inputTradersPasswordAndroid);
    }

    @JavascriptInterface
    public void getLoginStatus() {
        post(PYX5WebView.WebViewJsBridgeHandler::getLoginStatus);
    }

    @JavascriptInterface
    public void onShare(String title) {
        post(h -> h.onShare(title));
    }

    @JavascriptInterface
    public void onShareButtonChange(String title) {
        post(h -> h.onShareButtonChange(title));
    }

    @JavascriptInterface
    public void onShareNetImage(String imgUrl) {
        post(h -> h.onShareNetImage(imgUrl));
    }

    @JavascriptInterface
    public void onShareLongImage() {
        post(PYX5WebView.WebViewJsBridgeHandler::onShareLongImage);
    }

    @JavascriptInterface
    public void onSaveImage(String imgUrl) {
        post(h -> h.onSaveImage(imgUrl));
    }

    @JavascriptInterface
    public void onCanRefreshChange(boolean result) {
        post(h -> h.onCanRefreshChange(result));
    }

    @JavascriptInterface
    public void onSetTitle(String title) {
        post(h -> h.onSetTitle(title));
    }

    @JavascriptInterface
    public String onGetTitle() {
        PYX5WebView.WebViewJsBridgeHandler handler = handler();
        // Answered synchronously on the caller's thread for the same reason as onRequestParam, and
        // also null when no handler is set.
        return handler == null ? null : handler.onGetTitle();
    }

    @JavascriptInterface
    public void onFinishActivity() {
        post(PYX5WebView.WebViewJsBridgeHandler::onFinishActivity);
    }

    @JavascriptInterface
    public void onShareUrl(String imgUrl) {
        post(h -> h.onShareUrl(imgUrl));
    }

    @JavascriptInterface
    public void onRiskTestSuccess() {
        post(PYX5WebView.WebViewJsBridgeHandler::onRiskTestSuccess);
    }

    @JavascriptInterface
    public void onStartRiskTest() {
        post(PYX5WebView.WebViewJsBridgeHandler::onStartRiskTest);
    }

    @JavascriptInterface
    public void onUploadAvatar(String imgUrl) {
        post(h -> h.onUploadAvatar(imgUrl));
    }

    @JavascriptInterface
    public void onUploadPhoto(String paymentURL) {
        post(h -> h.onUploadPhoto(paymentURL));
    }
}
