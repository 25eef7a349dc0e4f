/*
 * Shows the authorization page that must be accepted before the OCR flow starts. The accept button
 * stays disabled until the checkbox is ticked. Pressing it fires an authorization upload without
 * waiting for the result, opens the capture screen chosen by the SDK mode and closes this page.
 * The back key, the top-left button and the home key each report a cancel to the SDK's result
 * listener when one is set, then finish. The home-key watcher is started in onResume and stopped
 * in onPause, so it only reacts while this page is in front.
 */
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.webank.mbank.ocr.R;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.AuthUploadRequest;
import com.webank.mbank.ocr.ui.component.HomeKeyWatcher;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

/**
 * 证件授权
 */

public class OcrGuideActivity extends Activity {

	private final static String TAG = OcrGuideActivity.class.getSimpleName();

	private LinearLayout leftButton;
	private TextView protocolDetails;
	private TextView protocolButton;
	private CheckBox protocolCheckBox;
	private WbCloudOcrSDK ocrSdk;
	/**
	 * Created in initViews, and onPause and onResume check it for null before use.
	 */
	private HomeKeyWatcher homeKeyWatcher;

	private void initViews() {
		ocrSdk = WbCloudOcrSDK.getInstance();
		homeKeyWatcher = new HomeKeyWatcher(this);
		// Reuses the protocol page's listener, so a home press here reports the same cancel code
		// and finishes this activity.
		homeKeyWatcher.setHomeKeyCallback(new OcrProtocalActivity.HomeKeyListener(ocrSdk, this));
		leftButton = (LinearLayout) findViewById(R.id.wbcf_ocr_protocol_left_button);

		protocolButton = (TextView) findViewById(R.id.wbcf_ocr_protocal_btn);
		protocolCheckBox = (CheckBox) findViewById(R.id.wbcf_ocr_protocal_cb);
		protocolDetails = (TextView) findViewById(R.id.wbcf_ocr_protocol_details);

		// Starts unchecked with the button disabled, the same state the checkbox listener sets on
		// unticking, so the user must tick the box to go on.
		protocolCheckBox.setChecked(false);
		protocolButton.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_unchecked);
		protocolButton.setEnabled(false);
	}

	private void setListeners() {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WLogger.d(TAG, "左上角返回键，无上一页，退出授权sdk");
				if (ocrSdk.getIDCardScanResultListener() != null) {
					WLogger.d(TAG, "回调，退出授权sdk");
					// The listener is optional, and with none set the page still closes, only
					// without a callback.
					ocrSdk.getIDCardScanResultListener().onFinish("200100", "左上角返回键：用户授权中取消");
				}
				finish();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		protocolDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WLogger.d(TAG, "点击跳转协议详情页面");
				Intent newIntent = new Intent();
				newIntent.setClass(OcrGuideActivity.this, OcrProtocalActivity.class);
				startActivity(newIntent);
				// Passing 0, 0 turns off the transition animation.
				overridePendingTransition(0, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		protocolButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WLogger.d(TAG, "user agreed protocal!");
				goToNextPage();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The only place the accept button gets enabled: ticking sets the checked background and
		// enables it, and unticking reverts both.
		protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					protocolButton.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_checked);
					protocolButton.setEnabled(true);
				} else {
					protocolButton.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_unchecked);
					protocolButton.setEnabled(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		protocolCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WLogger.d(TAG, "protocalCb onclick");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	private void goToNextPage() {
		Intent intent = null;
		WLogger.d(TAG, "uploadAuthInfo");
		// The upload runs asynchronously and its result is only logged, so the navigation below
		// goes ahead whether it succeeds or fails.
		uploadAuthInfo();
		// The next screen follows the SDK mode. The front and back modes open the capture screen
		// with ShouldFront set to true or false, and the bank and driver modes open it with no
		// extra. The two normal modes open the ID card screen or the vehicle license screen.
		WbCloudOcrSDK.WBOCRTYPEMODE type = WbCloudOcrSDK.getInstance().getModeType();
		// 不同模式页面跳转
		if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal.equals(type)) {
			intent = new Intent(getApplicationContext(), IDCardEditActivity.class);
		}else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide.equals(type)) {
			intent = new Intent(getApplicationContext(), CaptureActivity.class);
			intent.putExtra("ShouldFront", true);
		} else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide.equals(type)) {
			intent = new Intent(getApplicationContext(), CaptureActivity.class);
			intent.putExtra("ShouldFront", false);
		} else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide.equals(type)) {
			intent = new Intent(getApplicationContext(), CaptureActivity.class);
		} else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal.equals(type)) {//行驶证比对
			intent = new Intent(getApplicationContext(), VehicleLicenseActivity.class);
		} else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide.equals(type)) {
			intent = new Intent(getApplicationContext(), CaptureActivity.class);
			intent.putExtra("ShouldFront", true);
		} else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide.equals(type)) {
			intent = new Intent(getApplicationContext(), CaptureActivity.class);
			intent.putExtra("ShouldFront", false);
		} else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide.equals(type)) {
			intent = new Intent(getApplicationContext(), CaptureActivity.class);
		}

		// Finishing right after starting the next screen takes this page off the back stack.
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}

	private void uploadAuthInfo() {
		String url = "api/auth/upload?version=1.0.0";
		AuthUploadRequest.requestExec(url,new WeReq.Callback<AuthUploadRequest.AuthUploadResponse>() {

			@Override
			public void onStart(WeReq weRequest) {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(WeReq weRequest, AuthUploadRequest.AuthUploadResponse response) {
				WLogger.d(TAG, "upload auth success!");
			}

			@Override
			public void onFailed(WeReq weRequest, WeReq.ErrType errType, int i, String s, IOException e) {
				WLogger.e(TAG, "upload auth failed!" + s);
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Mirrors the top-left button: the listener is told first if present, then the page
		// closes.
		super.onBackPressed();
		WLogger.d(TAG, "左上角返回键，无上一页，退出授权sdk");
		if (ocrSdk.getIDCardScanResultListener() != null) {
			WLogger.d(TAG, "回调，退出授权sdk");
			ocrSdk.getIDCardScanResultListener().onFinish("200100", "左上角返回键：用户授权中取消");
		}
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wb_cloud_ocr_guide_layout);

		initViews();

		setListeners();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != homeKeyWatcher){
            homeKeyWatcher.stopWatch();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != homeKeyWatcher){
            homeKeyWatcher.startWatch();
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
