/*
 * Pages through a list of order files in a WebView PDF viewer, one file at a time, starting at the
 * index passed in the intent. For each file, getFile asks the server for a viewable URL, loadFile
 * sets the button labels and read gates, and loadfileEx picks a viewer page and loads it. Moving
 * on with the next button needs two flags. toBottom is set when the page calls the js_interface
 * bridge, and toZero is set when an optional countdown of Base.getMinTime() seconds finishes.
 * Leaving the screen broadcasts a completion event on RxBus and tears down the WebView.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.base.window.BaseActivity;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.FileInfoEx;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.dns.DnsFactory;
import com.mitator.signstandardsdk.utils.DeviceUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 自定义订单文件预览
 */

public class PreviewAllActivity extends BaseActivity implements IBaseLoadingDialogView {

    WebView mWebView;

    LinearLayout mBtnHandWrite;

    RelativeLayout layoutTips;

    TextView btnPrev;
    TextView btnNext;

    private List<FileInfoEx> files;
    /**
     * Stays true unless loadFile finds that the current file must be read to the end. While it is
     * false, the next button refuses to advance.
     */
    private boolean toBottom = true;// 是否拉到底
    /**
     * Controls whether the next button is enabled. It changes only when Base.getMinTime() is
     * positive, so otherwise it stays true.
     */
    private boolean toZero = true;// 是否倒计时到0


    /**
     * Holds the running per-file countdown so it can be cancelled when another file loads or when
     * the screen is destroyed.
     */
    private Disposable countdownDisposable;
    /**
     * Position in files of the file being shown; both buttons and every state check read it.
     */
    private int index = 0;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        Bundle bundle = getIntent().getExtras();
        files = bundle.getParcelableArrayList("files");
        index = bundle.getInt("index");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_preview_all;
    }

    @Override
    public void initView() {
        super.initView();
        // The WebViewClient closes this dialog as soon as a viewer page starts loading.
        showLoadingDialog("正在加载");
        mWebView = findViewById(R.id.webView);
        mBtnHandWrite = findViewById(R.id.BtnHandWrite);
        layoutTips = findViewById(R.id.layoutTips);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);

        // The WebView and its JavaScript bridge are set up before the first file is fetched.
        initWebview();
        getFile(files.get(index));

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Goes back one file. Moving below 0 is prevented only because loadFile and
                // signBtnEnable disable this button at index 0.
                index--;
                getFile(files.get(index));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!toBottom) {
                    showMsg("滑动页面继续阅读，完毕后再操作");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // On the last file the button finishes the screen instead of advancing.
                if (index == files.size() -1){
                    finish();
                }else {
                    index++;
                    getFile(files.get(index));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void getFile(final FileInfoEx fileInfoEx) {
        setTitle(fileInfoEx.getFileName());
        // The stored file URL is a JSON object. Only its bucket name and object key are used to
        // ask the server for a previewable URL.
        OssRemoteFile ossRemoteFile = JSON.parseObject(fileInfoEx.getFileUrl(), OssRemoteFile.class);
        HttpMethod.getFileUrl(PreviewAllActivity.this, ossRemoteFile.getBucketName(), ossRemoteFile.getObjectKey(), new HttpCallback() {
            @Override
            public void onNext(Object object) {
                // A null response is ignored, which leaves the previous file on screen; an empty
                // URL shows a retry toast instead.
                if (object == null) {
                    return;
                }
                PreviewEntity previewEntity = (PreviewEntity) object;
                if (!TextUtils.isEmpty(previewEntity.getUrl())) {
                    loadFile(previewEntity);
                } else {
                    showToastMsg("请重试");
                }
            }
        });
    }

    private void loadFile(PreviewEntity previewEntity) {
        if (!TextUtils.isEmpty(previewEntity.getUrl())) {
            OssRemoteFile ossRemoteFile = new OssRemoteFile();
            ossRemoteFile.setUrl(previewEntity.getUrl());
            loadfileEx(ossRemoteFile);
            // Buttons and labels are refreshed only here, after a URL is known, so a failed fetch
            // leaves them as they were.
            btnPrev.setEnabled(index != 0);
            btnNext.setText(index == files.size() -1 ? "阅读完毕" : "下一份");

            // The end-of-file gate applies only to a file whose riskState is 0, and only when both
            // Base settings ask for reading to the end. setBtnEnable lifts the gate later.
            if (files.get(index).getRiskState() == 0 && Base.isNeedRead2End() && Base.isSignBatchWithNeedReadAllFiles()) {
                toBottom = false;
                layoutTips.setVisibility(View.VISIBLE);
            }else {
                toBottom = true;
                layoutTips.setVisibility(View.GONE);
            }

            if (Base.getMinTime() > 0) {
                // Cancels the previous file's countdown so that two timers never write the button
                // label at once.
                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }

                // A file with a nonzero riskState skips the countdown and can be moved past at
                // once.
                if (files.get(index).getRiskState() == 0) {
                    toZero = false;
                    signBtnEnable();
                    delay();
                } else {
                    toZero = true;
                    signBtnEnable();
                }
            }
        } else {
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
        }

    }

    private void loadfileEx(final OssRemoteFile ossRemoteFile) {

        // Android P and later use a hosted viewer. Vivo devices on exactly P, and all older
        // versions, use the viewer bundled in the app assets instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && !(Build.BRAND.toLowerCase().equals("vivo") && Build.VERSION.SDK_INT == Build.VERSION_CODES.P)) {
            // 并且是未知机型则需要请求黑名单接口
            if (Base.deviceModelInBlacklist == 0 && !DeviceUtils.getModel().equals(Base.defaultModel)) {
                // The lookup runs only while Base.deviceModelInBlacklist is 0 and the model
                // differs from Base.defaultModel. Its answer is stored in Base, so later files
                // skip the lookup.
                HttpMethod.isDeviceModelinBlacklist(DeviceUtils.getModel(), new HttpCallback() {
                    @Override
                    public void onNext(Object object) {
                        if (object != null) {
                            HashMap<String, Object> hashMap = (HashMap<String, Object>) object;
                            // A validResult of 1 stores 3, and any other response stores 2.
                            // loadUrl tests this value for oddness, so 3 picks the CDN viewer and
                            // 2 picks the regular one. The file is loaded even when the request
                            // fails.
                            Base.deviceModelInBlacklist = hashMap.containsKey("validResult")
                                    && (Integer) hashMap.get("validResult") == 1 ? 3 : 2;
                        }
                        loadUrl(ossRemoteFile.getUrl());
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        loadUrl(ossRemoteFile.getUrl());
                    }
                });
            } else {
                loadUrl(ossRemoteFile.getUrl());
            }
        } else {
            // The remote URL is percent-encoded into the file query parameter so that its own
            // query string survives intact.
            String url = "file:///android_asset/pdf/web/viewer.html?file=" + Uri.encode(ossRemoteFile.getUrl());
            JSHookAop.loadUrl(mWebView, url);
            mWebView.loadUrl(url);
        }

        if (ossRemoteFile.getPdfPage() != null && ossRemoteFile.getPdfPage() == 1) {
            signBtnEnable();
        }
    }

    private void loadUrl(String url) {
        // Any odd value, such as the 3 stored after a positive blacklist answer, picks the CDN
        // viewer, turns zoom on and hides the on-screen zoom buttons.
        if (Base.deviceModelInBlacklist % 2 == 1) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            String cdn = DnsFactory.getInstance().getDns().getPdfViewerUrlByCDN() + Uri.encode(url);
            JSHookAop.loadUrl(mWebView, cdn);
            mWebView.loadUrl(cdn);
        } else {
            String normal = DnsFactory.getInstance().getDns().getPdfViewerUrl() + Uri.encode(url);
            JSHookAop.loadUrl(mWebView, normal);
            mWebView.loadUrl(normal);
        }
    }

    public void signBtnEnable() {
        // Methods marked @JavascriptInterface run off the UI thread, so the view updates are
        // posted to the main thread.
        PreviewAllActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The enabled state follows only toZero. toBottom is checked in the click handler
                // instead, so the button can be clickable yet still refuse with a toast.
                btnNext.setEnabled(toZero);
                btnPrev.setEnabled(index != 0);
                if (toBottom)
                    layoutTips.setVisibility(View.GONE);
            }
        });
    }

    public class MyJavascriptInterface {
        @JavascriptInterface
        public void setBtnEnable() {
            // Outside the mode that needs every file read, this call does nothing. This matches
            // loadFile, which sets toBottom to false only in that mode.
            if (Base.isSignBatchWithNeedReadAllFiles()) {
                // Once riskState is marked 1, coming back to this file later skips both the
                // end-of-file gate and the countdown.
                RxBus.get().post("order_file_readed", files.get(index));
                //1 是pdf文档已阅读的状态值
                files.get(index).setRiskState(1);
                toBottom = true;
                signBtnEnable();
            }
        }
    }

    public void initWebview() {
        //JS接口开启
        mWebView.addJavascriptInterface(new MyJavascriptInterface(), "js_interface");
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the viewer page to run and to call into js_interface.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        //页面开始加载时关闭加载框
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                hideWaitDialog();
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
    }


    @Override
    public void backClick() {
        // Sets the toolbar back button so that it simply finishes the screen.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void delay() {
        // Emits 0 up to minTime-1, the first value at once and then one per second. With minTime 5
        // the label counts 5, 4, 3, 2, 1, and completion comes about four seconds in.
        countdownDisposable = Flowable.intervalRange(0, Base.getMinTime(), 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        btnNext.setText(Html.fromHtml(getString(index == files.size() - 1 ? R.string.file_preview_last :  R.string.file_preview_new_next, Base.getMinTime() - aLong)));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // Completion restores the plain label and enables next; if the countdown
                        // is disposed before then, toZero stays false.
                        toZero = true;
                        btnNext.setText(index == files.size() - 1 ? "阅读完毕" : "下一份");
                        signBtnEnable();
                    }
                }).subscribe();
    }

    private void setTitle(String title) {
        TextView mTitle = findViewById(R.id.mTitle);
        mTitle.setText(title);
    }

    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }

    @Override
    public void showLoadingDialog(String msg) {
        showWaitDialog(msg);
    }

    @Override
    public void loadingDialogDismiss() {
        hideWaitDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }

        // This event is sent on every exit, whether or not all files were read.
        RxBus.get().post("order_file_readed_complate", 1);
        if (mWebView != null) {
            mWebView.stopLoading();
            // JavaScript is switched off and loading stopped before destroy. The field is then set
            // to null so no later code uses the destroyed view.
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.freeMemory();
            mWebView.destroy();
            mWebView = null;
        }
    }


}
