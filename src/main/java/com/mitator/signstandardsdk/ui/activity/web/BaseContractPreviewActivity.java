/*
 * Base for pages that show a pdf in a WebView above a bottom action button. A subclass supplies
 * the button text and the click handler, then calls initWebview with the file. loadFile resets two
 * gates, reading to the end and the minimum time, and starts the countdown before the viewer
 * loads. The button is enabled only when both gates are true: the countdown sets toZero when it
 * completes, and the viewer calls setBtnEnable through the js_interface bridge once the last page
 * is reached. The viewer is either a bundled asset or a remote page chosen per device model, and
 * onDestroy tears down the countdown, the dialog and the WebView.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.window.BaseMvpActivity;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.dns.DnsFactory;
import com.mitator.signstandardsdk.utils.DeviceUtils;
import com.mitator.signstandardsdk.utils.OnMultiClickListener;
import com.mitator.signstandardsdk.utils.Utils;
import com.mitator.signstandardsdk.widget.dialog.CustomDialog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 文件预览(pdf)加底部按钮的页面基类。
 * 按 Base 的设置控制按钮：需要阅读到最后一页(Base.isNeedRead2End)、最少停留时间(Base.getMinTime)都满足后才可点击
 */
public abstract class BaseContractPreviewActivity<V, P extends IBasePresenter> extends BaseMvpActivity<V, P> {

    protected WebView mWebView;
    /**
     * "请阅读至文件末尾"提示，阅读到最后一页后隐藏
     */
    protected View layoutTips;
    /**
     * 底部按钮区域
     */
    protected View mBtnHandWrite;
    protected TextView mBtnSign;
    protected TextView mTvFootTips;

    /**
     * Both flags start true; loadFile sets them from Base before the viewer loads, and
     * refreshBtnState enables the button only when both are true.
     */
    private boolean toBottom = true;   // 是否已阅读到最后一页
    private boolean toZero = true;     // 停留时间是否已到
    /**
     * Countdown subscription; each startCountdown replaces it, and onDestroy disposes it.
     */
    private Disposable countdownDisposable;
    private CustomDialog mBackDialog;

    /**
     * 底部按钮文字
     */
    public abstract String setBtnTxt();

    /**
     * 底部按钮点击
     */
    public abstract void onClickBottomBtnEvent();

    @Override
    public int getLayoutId() {
        return R.layout.sss_activity_contract_preview;
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = findViewById(R.id.sss_web_view);
        layoutTips = findViewById(R.id.sss_layout_tips);
        mBtnHandWrite = findViewById(R.id.sss_btn_hand_write);
        mBtnSign = findViewById(R.id.sss_btn_sign);
        mTvFootTips = findViewById(R.id.sss_tv_foot_tips);

        Utils.setBtnDrawable(mBtnSign, this);
        // The countdown may overwrite this text, and its completion restores it from setBtnTxt.
        mBtnSign.setText(setBtnTxt());
        mBtnSign.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onClickBottomBtnEvent();
            }
        });
        layoutTips.setVisibility(Base.isNeedRead2End() ? View.VISIBLE : View.GONE);
        setupWebView();
    }

    private void setupWebView() {
        // The name js_interface must match what the viewer page calls to reach setBtnEnable.
        mWebView.addJavascriptInterface(new PreviewJavascriptInterface(), "js_interface");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // File-URL access lets the bundled asset viewer load the pdf from its url.
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // The loading dialog from loadFile is hidden as soon as the page starts, not when it
        // finishes.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialogDismiss();
            }
        });
    }

    /**
     * 加载文件：有访问链接直接加载，否则用桶名和文件key换取短期访问链接
     */
    public void initWebview(final OssRemoteFile ossRemoteFile) {
        // A missing file, or a file with no url and no bucket or key, reports a data error to the
        // host and closes the flow.
        if (ossRemoteFile == null) {
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
            return;
        }
        if (!TextUtils.isEmpty(ossRemoteFile.getUrl())) {
            loadFile(ossRemoteFile);
            return;
        }
        if (TextUtils.isEmpty(ossRemoteFile.getBucketName()) || TextUtils.isEmpty(ossRemoteFile.getObjectKey())) {
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
            return;
        }
        HttpMethod.getFileUrl(this, ossRemoteFile.getBucketName(), ossRemoteFile.getObjectKey(), new HttpCallback() {
            @Override
            public void onNext(Object data) {
                PreviewEntity entity = (PreviewEntity) data;
                if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
                    showMsg("查询浏览url失败");
                    return;
                }
                // The fetched url is stored on the same object, so a later call with it loads
                // directly.
                ossRemoteFile.setUrl(entity.getUrl());
                loadFile(ossRemoteFile);
            }
        });
    }

    private void loadFile(OssRemoteFile ossRemoteFile) {
        if (mWebView == null) {
            return;
        }
        // A one-page pdf is fully read as soon as it is shown.
        boolean onePage = ossRemoteFile.getPdfPage() != null && ossRemoteFile.getPdfPage() == 1;
        // Example: with read-to-end on and pdfPage 5, toBottom stays false until the viewer calls
        // back; with pdfPage 1 or read-to-end off, it is true at once.
        toBottom = !Base.isNeedRead2End() || onePage;
        // A minimum time of 0 or less opens this gate immediately, and no countdown starts.
        toZero = Base.getMinTime() <= 0;
        refreshBtnState();
        if (!toZero) {
            startCountdown();
        }
        showLoadingDialog("正在加载");
        loadPdf(ossRemoteFile.getUrl());
    }

    private void loadPdf(final String url) {
        // Android P and later, except vivo on exactly P, use a remote viewer url. Older versions
        // and that vivo case use the bundled viewer from assets, with the pdf url encoded into its
        // file parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && !(Build.BRAND.toLowerCase().equals("vivo") && Build.VERSION.SDK_INT == Build.VERSION_CODES.P)) {
            // 未知机型先查询机型黑名单，决定使用哪个 pdf 阅读器
            if (Base.deviceModelInBlacklist == 0 && !DeviceUtils.getModel().equals(Base.defaultModel)) {
                // Caches the answer in Base.deviceModelInBlacklist: 3 when validResult is 1,
                // otherwise 2, so later loads skip the query. A null result or an error leaves the
                // value unchanged and still loads the viewer.
                HttpMethod.isDeviceModelinBlacklist(DeviceUtils.getModel(), new HttpCallback() {
                    @Override
                    public void onNext(Object object) {
                        if (object != null) {
                            HashMap<String, Object> hashMap = (HashMap<String, Object>) object;
                            Object validResult = hashMap.get("validResult");
                            Base.deviceModelInBlacklist = validResult instanceof Number
                                    && ((Number) validResult).intValue() == 1 ? 3 : 2;
                        }
                        loadViewerUrl(url);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        loadViewerUrl(url);
                    }
                });
            } else {
                loadViewerUrl(url);
            }
        } else {
            mWebView.loadUrl("file:///android_asset/pdf/web/viewer.html?file=" + Uri.encode(url));
        }
    }

    private void loadViewerUrl(String url) {
        if (mWebView == null) {
            return;
        }
        // An odd value (3 from the check above) selects the CDN viewer with zoom on but the
        // on-screen zoom buttons hidden; 0 and 2 use the default viewer.
        if (Base.deviceModelInBlacklist % 2 == 1) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.loadUrl(DnsFactory.getInstance().getDns().getPdfViewerUrlByCDN() + Uri.encode(url));
        } else {
            mWebView.loadUrl(DnsFactory.getInstance().getDns().getPdfViewerUrl() + Uri.encode(url));
        }
    }

    private void startCountdown() {
        disposeCountdown();
        // intervalRange emits 0 to minTime-1, one per second, starting immediately. With minTime 5
        // the button shows 5, 4, 3, 2, 1, and completion follows the last tick about four seconds
        // after the start.
        final int minTime = Base.getMinTime();
        countdownDisposable = Flowable.intervalRange(0, minTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // observeOn moves the ticks to the main thread, so the view can be updated
                        // directly here.
                        mBtnSign.setText(String.format("请阅读 %d 秒", minTime - aLong));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        toZero = true;
                        mBtnSign.setText(setBtnTxt());
                        refreshBtnState();
                    }
                }).subscribe();
    }

    private void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownDisposable = null;
    }

    private void refreshBtnState() {
        // Posted to the UI thread because setBtnEnable is called from the WebView's JavaScript
        // bridge thread, not the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBtnSign == null) {
                    return;
                }
                mBtnSign.setEnabled(toBottom && toZero);
                // The tips hide as soon as reading is done, whatever the timer shows.
                if (toBottom) {
                    layoutTips.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * pdf 阅读器翻到最后一页时调用
     */
    public class PreviewJavascriptInterface {
        @JavascriptInterface
        public void setBtnEnable() {
            toBottom = true;
            refreshBtnState();
        }
    }

    public void setButtonIsVisible(boolean isVisible) {
        // Shows or hides the bottom area; the reading gates are unaffected.
        mBtnHandWrite.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题栏返回按钮改为弹出退出确认框
     */
    public void setMybackListener(final String name) {
        // mBack comes from the base activity; when it is absent, the default back handling stays.
        if (mBack == null) {
            return;
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog(name);
            }
        });
    }

    /**
     * 退出确认框：确认后关闭签署流程的所有页面并回调 onBack
     */
    public void showBackDialog(String name) {
        // No dialog is built once the page is finishing.
        if (isFinishing()) {
            return;
        }
        mBackDialog = new CustomDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(getString(R.string.contract_back_dialog_tips, name == null ? "" : name))
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Other flow pages close through the event, the host receives onBack, and
                        // this page finishes itself as well.
                        RxBus.get().post(new FinishAcitivtyEvent());
                        Base.callBackListener.onBack();
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mBackDialog.setCanceledOnTouchOutside(false);
        mBackDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The countdown is disposed first, so its completion cannot touch views during teardown.
        // The WebView is then stopped, has JavaScript turned off, is destroyed and set to null, so
        // a loadFile or loadViewerUrl callback that arrives later returns early.
        disposeCountdown();
        if (mBackDialog != null && mBackDialog.isShowing()) {
            mBackDialog.dismiss();
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
