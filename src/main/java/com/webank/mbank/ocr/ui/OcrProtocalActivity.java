/*
 * Displays the authorization agreement in a WebView. initData builds the page address from the
 * SDK's corp-name string and the IPv6 flag in WbCloudOcrConfig, wires the back button and sets up
 * the WebView. initWebView then applies the settings and loads that address. The nested
 * HomeKeyListener is also used by the guide page, and the home watcher only runs between onResume
 * and onPause.
 */
package com.webank.mbank.ocr.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.bugly.webank.crashreport.CrashReport;
import com.webank.mbank.ocr.R;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.tools.WbCloudOcrConfig;
import com.webank.mbank.ocr.ui.component.HomeKeyWatcher;
import com.webank.mbank.ocr.ui.component.StatusBarUtil;
import com.webank.normal.tools.WLogger;

public class OcrProtocalActivity extends Activity {
	private static final String TAG = OcrProtocalActivity.class.getSimpleName();
	private WbCloudOcrSDK ocrSdk;
	/**
	 * Set in initData before initWebView reads it, so those two steps must keep this order.
	 */
	private String protocolUrl;
	private WebView webView;
	private HomeKeyWatcher homeKeyWatcher;
	private LinearLayout leftButton;

	private void loadUrl(String url) {
		webView.loadUrl(url);
		// Each load, redirected https links included, is also reported to the analytics helper.
		SensorsDataAutoTrackHelper.loadUrl2(webView, url);
	}

	private void initStatusBar() {
		int color = getResources().getColor(R.color.wb_ocr_sdk_guide_bg); // 注意顶部背景颜色要跟标题背景颜色一致
		StatusBarUtil.setStatusBarColor(this, color);
	}

	private void initData() {
		homeKeyWatcher = new HomeKeyWatcher(this);
		homeKeyWatcher.setHomeKeyCallback(new HomeKeyListener(ocrSdk, this));
		String protocolCorpName = WbCloudOcrSDK.getInstance().getProtocolCorpName();//协议主体名称
		String path = "Tencent.html?name=";	//腾讯主体
		WLogger.d(TAG, "protocolCorpName=" + protocolCorpName);
		// The corp-name string holds a name and an optional type joined by "$$$". It becomes "|"
		// so that split can use an escaped bar, and for example "Acme$$$3" gives tmp = ["Acme",
		// "3"].
		String replace = protocolCorpName.replace("$$$", "|");
		WLogger.d(TAG, "after protocolCorpName=" + replace);
		String[] tmp = replace.split("\\|");//tmp[0]:主体名称  tmp[1]:主体类型
		String protocalName = null;
		for (int i = 0; i < tmp.length; i++) {
			WLogger.d(TAG, "tmp[" + i + "]=" + tmp[i]);
			if (i == 0) {
				protocalName = tmp[0];
			} else if (i == 1) {
				// Only a second field equal to "3" switches to the alternative page. Any other
				// value, or no second field, keeps the default page, and fields past the second
				// are only logged.
				if (tmp[1].equals("3")) {//微众主体
					path = "Webank.html?name=";
				}
			}
		}

		String urlBasePath;
		if (WbCloudOcrConfig.getInstance().isIpv6()){
			urlBasePath = "https://idav6.webank.com/s/h5/protocol";
		} else {
			urlBasePath = "https://ida.webank.com/s/h5/protocol";
		}

		// For "Acme$$$3" without IPv6, this joins the default base, the alternative page path and
		// then Acme as the name parameter.
		protocolUrl =  urlBasePath + path + protocalName;
		WLogger.d(TAG, "url=" + protocolUrl);
		leftButton = (LinearLayout) findViewById(R.id.wbcf_protocol_ocr_left_button);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// A failure to find or set up the WebView goes to the crash reporter and leaves the page
		// empty instead of crashing onCreate.
		try {
			webView = (WebView) findViewById(R.id.wbcf_protocol_ocr_webview);
			webView.setBackgroundColor(0);
			initWebView();
		} catch (Exception e) {
			e.printStackTrace();
			CrashReport.postCatchedException(new Exception("webViewError" + e.toString()));
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void initWebView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		}
		webView.setWebViewClient(new WebViewClient() {

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				WLogger.d(TAG, "onPageStarted");
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				WLogger.d(TAG, "onPageFinished");
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				WLogger.e(TAG, "webview访问网址ssl证书无效！");
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				return super.shouldInterceptRequest(view, url);
			}

			// https links load in this same WebView, and returning true marks them as handled.
			// Returning false leaves any other scheme to the WebView's default handling.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WLogger.d(TAG, url);
				if (url.startsWith("https://")) {
					loadUrl(url);
					return true;
				}
				return false;
			}
		});
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);  // 支持js
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			WLogger.d(TAG, "this phone SafeBrowsingEnabled=" + settings.getSafeBrowsingEnabled());
			settings.setSafeBrowsingEnabled(false);
		}

		settings.setSavePassword(false);// 不保存密码
		settings.setAllowFileAccess(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(false);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(false);//关闭应用缓存
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheMaxSize(0);
		settings.setDatabasePath(this.getDir("databases", 0).getPath());
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setAllowUniversalAccessFromFileURLs(false);

		// On API 19 and below these system-added JavaScript bridges are removed, and the searchBox
		// bridge is removed again on every level from Honeycomb up.
		if (Build.VERSION.SDK_INT <= 19) {
			// 移除系统注入的js接口
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		//禁用长按
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			// Returning true consumes every long press, so the WebView's own long-press handling
			// never runs.
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		loadUrl(protocolUrl);

	}

	@Override
	public void onBackPressed() {
		WLogger.d(TAG, "退出授权协议页面");
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		WLogger.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		ocrSdk = WbCloudOcrSDK.getInstance();
		setContentView(R.layout.wb_cloud_ocr_protocol_layout);
		initStatusBar();
		initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}

	@Override
	public void onPause() {
		WLogger.d("TAG", "onPause");
		super.onPause();
		if (null != homeKeyWatcher) {
			homeKeyWatcher.stopWatch();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		WLogger.d(TAG, "onResume");
		if (null != homeKeyWatcher) {
			homeKeyWatcher.startWatch();
		}
	}

	@Override
	public void onStart() {
		WLogger.d(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		WLogger.i("TAG", "onStop");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WLogger.i(TAG, "onDestroy");
	}

	/**
	 * Reports a home-key cancel to the SDK's result listener if one is set, then finishes
	 * whichever activity it was built with. A long press only logs.
	 */
	static class HomeKeyListener implements HomeKeyWatcher.HomeKeyCallback {
		private WbCloudOcrSDK ocrSdk;
		private Activity activity;

		public HomeKeyListener(WbCloudOcrSDK ocrSdk, Activity activity) {
			this.ocrSdk = ocrSdk;
			this.activity = activity;
		}

		@Override
		public void onHomePressed() {
			WLogger.e(TAG, "onHomePressed");
			if (ocrSdk.getIDCardScanResultListener() != null) {
				ocrSdk.getIDCardScanResultListener().onFinish("200100", "手机home键：用户授权中取消");
			}
			activity.finish();
		}

		@Override
		public void onHomeLongPressed() {
			WLogger.e(TAG, "onHomeLongPressed");

		}
	}

}
