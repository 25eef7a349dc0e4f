/*
 * Forwards each bridge call to an optional inner handler. Because PYJSApi reads whatever handler
 * the web view holds, a wrapper set there sits in front of the wrapped handler and sees every call
 * first. Calls that return nothing reach it on the main thread, while onRequestParam and
 * onGetTitle reach it on the bridge caller's thread, as PYJSApi calls them. Wrappers can nest,
 * with each level checking for null and handing the call inward.
 */
package com.belvitix.fund.widget.webview;

/**
 * A JS bridge handler that passes every call on to another handler (when there is one), so a screen
 * can override a few calls and keep the rest of the wrapped handler's behaviour through super.
 */
public class WebViewJsBridgeHandlerWrapper extends PYX5WebView.WebViewJsBridgeHandler {

    /**
     * May be null. Every override checks it, so a wrapper over nothing swallows void calls and
     * returns null from the two calls that return a value.
     */
    private final PYX5WebView.WebViewJsBridgeHandler mHandler;

    public WebViewJsBridgeHandlerWrapper(PYX5WebView.WebViewJsBridgeHandler handler) {
        this.mHandler = handler;
    }

    /**
     * Gives access to the wrapped handler, for example to walk down a chain of nested wrappers.
     */
    public PYX5WebView.WebViewJsBridgeHandler getHandler() {
        return mHandler;
    }

    /**
     * Every void override below has the same shape: forward the unchanged arguments when mHandler
     * is set, otherwise do nothing.
     */
    @Override
    public void appFunction(String groupFundId) {
        if (mHandler != null) mHandler.appFunction(groupFundId);
    }

    @Override
    public void stopGroupFundAip(String groupFundId) {
        if (mHandler != null) mHandler.stopGroupFundAip(groupFundId);
    }

    @Override
    public void onCheckBuyFundGroupForAndroid(String portfolioId) {
        if (mHandler != null) mHandler.onCheckBuyFundGroupForAndroid(portfolioId);
    }

    @Override
    public void onGoBack() {
        if (mHandler != null) mHandler.onGoBack();
    }

    @Override
    public void onBuyFundPortfolio(String portfolioId) {
        if (mHandler != null) mHandler.onBuyFundPortfolio(portfolioId);
    }

    @Override
    public void onRedeemFundPortfolio(String groupFundId, String assets, String portfolioId) {
        if (mHandler != null) mHandler.onRedeemFundPortfolio(groupFundId, assets, portfolioId);
    }

    @Override
    public void onFixedFundPortfolio(String groupFundId) {
        if (mHandler != null) mHandler.onFixedFundPortfolio(groupFundId);
    }

    @Override
    public void onRightButtonChange(String text, String startColor, String endColor) {
        if (mHandler != null) mHandler.onRightButtonChange(text, startColor, endColor);
    }

    @Override
    public void onDownload(String url) {
        if (mHandler != null) mHandler.onDownload(url);
    }

    @Override
    public String onRequestParam(String param) {
        // Returns null without an inner handler, which PYJSApi passes straight back to the page as
        // its answer.
        return mHandler != null ? mHandler.onRequestParam(param) : null;
    }

    @Override
    public void inputTradersPasswordAndroid() {
        if (mHandler != null) mHandler.inputTradersPasswordAndroid();
    }

    @Override
    public void getLoginStatus() {
        if (mHandler != null) mHandler.getLoginStatus();
    }

    @Override
    public void onShare(String title) {
        if (mHandler != null) mHandler.onShare(title);
    }

    @Override
    public void onShareButtonChange(String title) {
        if (mHandler != null) mHandler.onShareButtonChange(title);
    }

    @Override
    public void onShareNetImage(String imgUrl) {
        if (mHandler != null) mHandler.onShareNetImage(imgUrl);
    }

    @Override
    public void onShareLongImage() {
        if (mHandler != null) mHandler.onShareLongImage();
    }

    @Override
    public void onSaveImage(String imgUrl) {
        if (mHandler != null) mHandler.onSaveImage(imgUrl);
    }

    @Override
    public void onCanRefreshChange(boolean result) {
        if (mHandler != null) mHandler.onCanRefreshChange(result);
    }

    @Override
    public void onSetTitle(String title) {
        if (mHandler != null) mHandler.onSetTitle(title);
    }

    @Override
    public String onGetTitle() {
        // Runs on the bridge caller's thread, not the main thread, so an override that touches
        // views must not assume it is on the UI thread.
        return mHandler != null ? mHandler.onGetTitle() : null;
    }

    @Override
    public void onFinishActivity() {
        if (mHandler != null) mHandler.onFinishActivity();
    }

    @Override
    public void onShareUrl(String imgUrl) {
        if (mHandler != null) mHandler.onShareUrl(imgUrl);
    }

    @Override
    public void onRiskTestSuccess() {
        if (mHandler != null) mHandler.onRiskTestSuccess();
    }

    @Override
    public void onStartRiskTest() {
        if (mHandler != null) mHandler.onStartRiskTest();
    }

    @Override
    public void onUploadAvatar(String imgUrl) {
        if (mHandler != null) mHandler.onUploadAvatar(imgUrl);
    }

    @Override
    public void onUploadPhoto(String paymentURL) {
        if (mHandler != null) mHandler.onUploadPhoto(paymentURL);
    }
}
