/*
 * Previews the files of an order before signing, one tab each for up to three PDFs: a risk
 * disclosure, a confirmation and the contract. initView fills map with a URL for each radio button
 * id and then checks the first visible tab. onCheckedChanged loads the URL for that tab through a
 * PDF viewer page, and initWebview and loadUrl choose the viewer from the OS version, the device
 * brand and a server check of the device model that is cached in Base. The sign button first
 * checks that the order state matches the user's expected state. It then goes to the target
 * activity passed in the extras, or asks the presenter whether a sale service agreement must be
 * confirmed first. The answer comes back in getSaleServiceAgreement.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.window.BaseMvpActivity;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.http.dns.DnsFactory;
import com.mitator.signstandardsdk.ui.contract.BlankContract;
import com.mitator.signstandardsdk.ui.presenter.BlankPresenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.DeviceUtils;
import com.mitator.signstandardsdk.utils.OnMultiClickListener;
import com.mitator.signstandardsdk.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * Des  签约文件预览
 */

public class FilePreviewActivity extends BaseMvpActivity<BlankContract.IView, BlankContract.IPresenter> implements BlankContract.IView, RadioGroup.OnCheckedChangeListener {
    private WebView webView;
    private RadioGroup bottomBar;
    private RadioButton rb_first, rb_two, rb_three;
    private LinearLayout btnHandWrite;
    private TextView BtnSign;
    /**
     * Intent extras. The "class" entry is the next activity to open, and the whole bundle is
     * forwarded to it.
     */
    private Bundle bundle;
    /**
     * Maps a radio button id to the PDF URL for that tab. initView writes it and onCheckedChanged
     * reads it. An id with no entry gives null.
     */
    private HashMap<Integer, String> map = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_preview;
    }

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        bundle = getIntent().getExtras();
    }

    @Override
    protected String setToolbarTitle() {
        return "签约文件预览";
    }

    @Override
    public void initView() {
        super.initView();
        bottomBar = ((RadioGroup) findViewById(R.id.bottomBar));
        rb_first = ((RadioButton) findViewById(R.id.rb_first));
        rb_two = ((RadioButton) findViewById(R.id.rb_two));
        rb_three = ((RadioButton) findViewById(R.id.rb_three));
        webView = ((WebView) findViewById(R.id.webView));
        btnHandWrite = (LinearLayout) findViewById(R.id.btnHandWrite);
        BtnSign = (TextView) findViewById(R.id.BtnSign);
        // In these two order states, or in preview-only mode, the sign area is hidden and the
        // screen only shows the files.
        if (Base.getOrderInfo().getState() == 10007 ||
                Base.getOrderInfo().getState() == 10024 ||
                Base.isPreviewOnly()) {
            btnHandWrite.setVisibility(View.GONE);
        }

        Utils.setBtnDrawable(BtnSign, this);
        BtnSign.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // If the live order state differs from the state the user expects, the host gets
                // orderStatusNoMatch and the screen closes. The signed-file list is sent only when
                // it is non-empty, and null is sent otherwise.
                if (Base.userOrderStatus != Base.getOrderInfo().getState()) {
                    List<ResultInfo> resultInfoList = OrderInfo.getSignedList(Base.getOrderInfo());
                    if (resultInfoList != null && resultInfoList.size() > 0) {
                        Base.callBackListener.orderStatusNoMatch(Base.getOrderInfo().getState(), resultInfoList);
                    } else {
                        Base.callBackListener.orderStatusNoMatch(Base.getOrderInfo().getState(), null);
                    }
                    finish();
                    return;
                }
                // Without a target class in the extras there is nowhere to go, so the host gets
                // error code 3.
                if (bundle.getSerializable("class") == null) {
                    Base.callBackListener.onError(3, "订单状态异常");
                    finish();
                    return;
                }
                // A true flag means the sale service agreement was already confirmed, so the
                // presenter call is skipped.
                if (bundle.getBoolean("isConfirmSaleServiceAgreement", false)) {
                    ActivityUtil.next(FilePreviewActivity.this, (Class) bundle.getSerializable("class"), bundle);
                    finish();
                } else {
                    //请求是否显示销售服务协议的接口
                    mPresenter.getSaleServiceAgreement(Base.orderNo, bundle);
                }
            }
        });

        // Places each risk file on a tab. An entry with a null flag takes rb_first if that tab is
        // still hidden, and rb_two otherwise. Flag 1 always goes to rb_first, and any other value
        // goes to rb_two. For example, two entries with null flags fill rb_first and then rb_two.
        // A third would overwrite rb_two's URL, because a later put on the same id replaces the
        // earlier one.
        if (Base.getOrderInfo().getRisks() != null) {
            for (int i = 0; i < Base.getOrderInfo().getRisks().size(); i++) {
                //针对历史数据做兼容
                if (Base.getOrderInfo().getRisks().get(i).getIsManagerRevealBook() == null) {
                    if (rb_first.getVisibility() == View.GONE) {
                        rb_first.setVisibility(View.VISIBLE);
                        rb_first.setText("风险揭示书");
                        map.put(R.id.rb_first, JSON.parseObject(Base.getOrderInfo().getRisks().get(i)
                                .getOriginalValue(), OssRemoteFile.class).getUrl());
                    } else {
                        rb_two.setVisibility(View.VISIBLE);
                        rb_two.setText("风险揭示书");
                        map.put(R.id.rb_two, JSON.parseObject(Base.getOrderInfo().getRisks().get(i)
                                .getOriginalValue(), OssRemoteFile.class).getUrl());
                    }
                } else if (Base.getOrderInfo().getRisks().get(i).getIsManagerRevealBook() == 1) {//揭示书
                    rb_first.setVisibility(View.VISIBLE);
                    // With a single risk file, the tab is relabelled as the risk disclosure
                    // whichever flag it carries.
                    if (Base.getOrderInfo().getRisks().size() == 1) {//只有一份 只显示为风险揭示书
                        rb_first.setText("风险揭示书");
                    }
                    map.put(R.id.rb_first, JSON.parseObject(Base.getOrderInfo().getRisks().get(i)
                            .getOriginalValue(), OssRemoteFile.class).getUrl());
                } else {//确认书
                    rb_two.setVisibility(View.VISIBLE);
                    if (Base.getOrderInfo().getRisks().size() == 1) {//只有一份 只显示为风险揭示书
                        rb_two.setText("风险揭示书");
                    }
                    map.put(R.id.rb_two, JSON.parseObject(Base.getOrderInfo().getRisks().get(i)
                            .getOriginalValue(), OssRemoteFile.class).getUrl());
                }
            }
        }
        // The contract always gets the third tab, using its original value and not its material
        // value.
        if (Base.getOrderInfo().getContract() != null) {
            rb_three.setVisibility(View.VISIBLE);
            map.put(R.id.rb_three, JSON.parseObject(Base.getOrderInfo().getContract()
                    .getOriginalValue(), OssRemoteFile.class)
                    .getUrl());
        }

        // Picks the first visible tab in the order first, two, three. If none is visible the value
        // stays -1, but that case only happens when map is empty, and that is handled below.
        int showIndex = -1;
        if (rb_first.getVisibility() == View.VISIBLE) {
            showIndex = R.id.rb_first;
        } else if (rb_two.getVisibility() == View.VISIBLE) {
            showIndex = R.id.rb_two;
        } else if (rb_three.getVisibility() == View.VISIBLE) {
            showIndex = R.id.rb_three;
        }
        // The listener is set before check, so checking the first tab fires onCheckedChanged and
        // loads its file. An empty map means the order has no files, so the host gets error code 2
        // and the screen closes.
        if (map.size() == 0) {
            Base.callBackListener.onError(2, "订单数据异常");
            finish();
        } else {
            bottomBar.setOnCheckedChangeListener(this);
            bottomBar.check(showIndex);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        initWebview(map.get(checkedId));
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Runs on every tab change, so the settings and the "js_interface" bridge are applied again
     * each time. The URL is passed as a query parameter to a viewer page, which is why it is
     * encoded with Uri.encode.
     */
    private void initWebview(final String url) {
        webView.addJavascriptInterface(new MyJavascriptInterface(), "js_interface");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        // Devices below API 28, and vivo devices on API 28, use the viewer bundled in assets. All
        // others use the remote viewer. If the blacklist result is still 0 and the model is not
        // Base.defaultModel, the server is asked once and the answer is cached in Base.
        if (Build.VERSION.SDK_INT >= 28) {//android版本号大于等于28---9.0
            if (!Build.BRAND.toLowerCase().equals("vivo") || Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
                //不是android 9.0的vivo设备
                //新方式加载pdf
                if (Base.deviceModelInBlacklist == 0 && !DeviceUtils.getModel().equals(Base.defaultModel)) {
                    //请求接口判断机型
                    HttpMethod.isDeviceModelinBlacklist(DeviceUtils.getModel(), new HttpCallback<HashMap<String, Object>>() {
                        @Override
                        public void onNext(HashMap<String, Object> response) {
                            if (response != null) {
                                //deviceModelInBlacklist 0:未知(未请求接口) 3:validResult为1,加载CDN为前缀的资源 2:加载默认前缀的资源
                                Base.deviceModelInBlacklist = response.containsKey("validResult") && (int) response.get("validResult") == 1 ? 3 : 2;
                            }
                            loadUrl(url);
                        }

                        @Override
                        public void onError(String desp) {
                            super.onError(desp);
                            loadUrl(url);
                        }
                    });
                } else {
                    //已有结果或默认机型,直接加载
                    loadUrl(url);
                }
            } else {
                //android版本号等于28---9.0且是vivo设备
                //旧方式加载pdf
                JSHookAop.loadUrl(webView, "file:///android_asset/pdf/web/viewer.html?file=" + Uri.encode(url));
                webView.loadUrl("file:///android_asset/pdf/web/viewer.html?file=" + Uri.encode(url));
            }
        } else {
            //旧方式加载pdf
            JSHookAop.loadUrl(webView, "file:///android_asset/pdf/web/viewer.html?file=" + Uri.encode(url));
            webView.loadUrl("file:///android_asset/pdf/web/viewer.html?file=" + Uri.encode(url));
        }
    }

    private void loadUrl(String url) {
        // The parity picks the viewer: 3 is odd and gets the CDN viewer, while 2, or 0 for the
        // default model, gets the default viewer. The CDN path turns on pinch zoom but hides the
        // on-screen zoom buttons.
        if (Base.deviceModelInBlacklist % 2 == 1) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(false);
            JSHookAop.loadUrl(webView, DnsFactory.getInstance().getDns().getPdfViewerUrlByCDN() + Uri.encode(url));
            webView.loadUrl(DnsFactory.getInstance().getDns().getPdfViewerUrlByCDN() + Uri.encode(url));
        } else {
            JSHookAop.loadUrl(webView, DnsFactory.getInstance().getDns().getPdfViewerUrl() + Uri.encode(url));
            webView.loadUrl(DnsFactory.getInstance().getDns().getPdfViewerUrl() + Uri.encode(url));
        }
    }

    @Override
    public void onError(String desp) {
        // An empty description closes the screen without telling the host. Any other description
        // is forwarded with code 1.
        if (!TextUtils.isEmpty(desp)) {
            Base.callBackListener.onError(1, desp);
        }
        finish();
    }

    @Override
    public void getOrderInfo(OrderInfo response) {

    }

    @Override
    public void selectFile(FileInfo bean, SignFileParam signFileParam) {

    }

    @Override
    public void getPrivewFileUrlSuccess(String fileAlias, String url, String Content) {

    }

    @Override
    public void getSaleServiceAgreement(Bundle bundle, SaleServiceAgreement saleServiceAgreement) {
        if (saleServiceAgreement != null && !TextUtils.isEmpty(saleServiceAgreement.getSaleServiceProtocol())) {
            //有销售服务协议需要确认
            bundle.putParcelable("saleServiceAgreement", saleServiceAgreement);
            ActivityUtil.next(this, SaleServiceAgreementActivity.class, bundle);
        } else {
            //没有销售服务协议需要确认(不展示销售服务协议)
            ActivityUtil.next(this, (Class) bundle.getSerializable("class"), bundle);
        }
        finish();
    }

    @Override
    public BlankContract.IPresenter initPresenter() {
        return new BlankPresenter();
    }


    public class MyJavascriptInterface {
        @JavascriptInterface
        public void setBtnEnable() {
            Base.getMinTime();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears the WebView down before releasing it. The field is then set to null so that
        // nothing later reuses a destroyed view.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void backClick() {
        // The base back handling runs first, and then the host is told that the user left.
        super.backClick();
        Base.callBackListener.onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The host is notified for the back key, and the default handling still runs after it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Base.callBackListener.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
