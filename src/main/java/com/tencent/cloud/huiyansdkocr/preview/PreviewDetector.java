/*
 * Turns camera preview frames into card recognition requests. Each frame from onPreviewFrame is
 * posted to the handler, where detectFrame crops it through the native image refiner, drops blurry
 * frames, finds the card's four corners and checks the card's share of the capture area, showing a
 * tip on the mask after a run of failing frames. Two passing frames in a row make the frame be
 * saved as JPEG and uploaded to the endpoint for the current mode (ID card, bank card, driver
 * licence or vehicle licence), and the response is decrypted with the client key made for that
 * request and passed to the activity. The readyForFrame flag keeps at most one frame in work:
 * posting a frame clears it, and it is set again only when a check fails, a JPEG save fails,
 * handleFailure retries, or continuous ID-card scanning switches sides. setHandler must be called
 * before frames arrive, since it provides both the worker handler and the camera resolution used
 * when saving.
 */
package com.tencent.cloud.huiyansdkocr.preview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.cloud.huiyansdkface.normal.thread.ThreadOperate;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wehttp2.BaseCallback;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK.WBOCRTYPEMODE;
import com.tencent.cloud.huiyansdkocr.net.GetBankCardResultEn;
import com.tencent.cloud.huiyansdkocr.net.GetDriverLicenseResultEn;
import com.tencent.cloud.huiyansdkocr.net.GetIDCardResultEn;
import com.tencent.cloud.huiyansdkocr.net.GetVehicleLicenseResultEn;
import com.tencent.cloud.huiyansdkocr.net.Param;
import com.tencent.cloud.huiyansdkocr.net.Result;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfBank;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfDriverLicense;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResult;
import com.tencent.cloud.huiyansdkocr.tools.CameraGlobalDataUtils;
import com.tencent.cloud.huiyansdkocr.tools.ClientKeyUtils;
import com.tencent.cloud.huiyansdkocr.tools.OcrReporter;
import com.tencent.cloud.huiyansdkocr.tools.ResponseDecoder;
import com.tencent.cloud.huiyansdkocr.tools.Utils;
import com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig;
import com.tencent.cloud.huiyansdkocr.ui.CaptureActivity;
import com.tencent.cloud.huiyansdkocr.ui.component.PreviewMaskView;
import com.tencent.youtu.sdk.ocr.imagerefiner.jni.ImageRefinerNative;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Properties;

/**
 * 预览识别功能
 * 1、解析预览帧
 * 2、图片模糊度判断，过滤模糊的预览图片
 * 3、调用native查找卡片边框
 * 4、卡片尺寸占比判断，小于阈值时提示靠近
 * 5、连续两帧检测通过后，保存预览画面yuv为jpeg并上传识别
 */
public class PreviewDetector implements Camera.PreviewCallback {
    private static final String TAG = "c";

    static {
        // The ImageRefinerNative calls in detectFrame depend on this library, so it is loaded once
        // when the class loads, before any frame can reach them.
        System.loadLibrary("YTImageRefiner");
    }

    /**
     * A strong reference taken from the WeakReference in the constructor. Tips, success results,
     * failures and the stop checks all go through it.
     */
    private CaptureActivity activity;
    private PreviewMaskView maskView;
    /**
     * Counts how often two consecutive passing frames started an upload. It is sent with the
     * StartRecognizeRequest report and returned by getCountToNet.
     */
    private long countToNet = 0;
    /**
     * Side being scanned for ID cards and vehicle licences. initialize reads it from the activity,
     * switchSide flips it, and it picks the image file, the upload side flag and the no-edge tip
     * text.
     */
    private boolean frontSide;
    // 判断照片拍摄的是哪一面
    // 正面
    private File faceImageFile;
    // 反面
    private File nationImageFile;

    //银行卡
    private boolean isBankCard;
    /**
     * Application context, used for SharedPreferences and for dp-to-px conversion of the capture
     * offsets.
     */
    private Context context;
    /**
     * Target for the card-number crop decoded from a bank response. It is created only in
     * bank-card mode.
     */
    private File bankcardFile;
    /**
     * Target for the front-side crop returned by the ID-card server. It is written with JPEG
     * quality 70.
     */
    private File frontCropFile;
    /**
     * Target for the back-side crop. Like nationImageFile, it is created only when the detector is
     * not in bank-card mode.
     */
    private File backCropFile;

    // 不带偏移的识别区域面积
    private double captureArea = 0;

    /**
     * "1" for the front page and "2" for the back. processVehicleLicense sets it right before
     * uploadVehicleLicense copies it into Param.
     */
    private String vehicleLicenseSide;

    /**
     * Read once in initialize and only printed in the detectFrame log.
     */
    private Point screenSize;//屏幕尺寸
    private CameraGlobalDataUtils cameraUtils;
    /**
     * Filled by setHandler. saveYuvAsJpeg reads its x and y as the NV21 frame's width and height,
     * so setHandler must run before the first save.
     */
    private Point cameraResolution;//预览分辨率

    /**
     * The offset crop rectangle handed to nativeYUV2RGB. It stays null until the SDK reports the
     * on-screen preview rectangle, and after that it is computed once and reused.
     */
    private Rect previewCaptureRect = null;// 预览界面识别区域
    /**
     * The same rectangle with zero offset. Its area is the denominator of the card-size
     * percentage, so the offset never changes the size ratio.
     */
    private Rect fullCaptureRect;
    /**
     * Incremented for every frame detectFrame handles and reset to 0 by handleFailure and
     * switchSide. It appears only in logs and in the StartRecognizeRequest report.
     */
    private volatile int frameIndex = 0; //帧数索引
    /**
     * Frames handled since the last frame that passed every check. It is sent with
     * PreDetectSucceed and then reset to 0.
     */
    private volatile int framesSinceLastDetect = 0;

    /**
     * Score from nativeBlurDetect for the current frame. Values below blurThreshold count as
     * blurry.
     */
    private double blurValue;
    /**
     * Set from the very first callback. onPreviewFrame uses it to drop early frames, and the
     * ID-card success log uses it for the total time.
     */
    private long previewStartTime;
    private long frameStartTime;
    /**
     * Run length of blurry frames. The blur tip fires only when this equals frameCountThreshold
     * exactly, so it is shown once per run and not on every later blurry frame.
     */
    private int blurFrameCount;
    /**
     * Run length of frames where no card border was found. It is reset only when a border is
     * found, and the alignment tip fires when it equals frameCountThreshold.
     */
    private int noEdgeCount;
    /**
     * Run length of frames whose card area ratio fell under sizePercentThreshold. A passing size
     * check resets it to 0.
     */
    private int smallSizeCount;
    private float blurThreshold; // 模糊度阈值
    private int frameCountThreshold; // 触发提示的帧数阈值
    private float sizePercentThreshold; // 身份证/银行卡尺寸占比阈值
    /**
     * Delay in ms, from the SDK's result-text time, before resetTipTask allows another tip to
     * replace the current one.
     */
    private int tipDelay;

    /**
     * Frames in a row that passed the blur, edge and size checks. Any failing check resets it to
     * 0, and reaching 2 starts the upload and resets it.
     */
    private volatile int consecutiveDetectCount;
    private int[] frameCorners = new int[8];
    // 上传流程相关变量
    private long uploadStartTime;
    /**
     * Time the last response or network failure arrived. It is used only for the elapsed-time
     * logs.
     */
    private long responseTime;
    /**
     * False until the first detectFrame call. That call reports StartPreDetect and loads
     * uploadRetry from the SDK setting.
     */
    private boolean initialized = false;
    /**
     * Frame gate. onPreviewFrame posts a frame only while this is true and clears it at once, so
     * at most one detection or upload is in progress.
     */
    private volatile boolean readyForFrame = true;
    /**
     * Marks the first preview callback, which records previewStartTime for the 300 ms warm-up
     * drop.
     */
    private volatile boolean firstFrame = true;
    /**
     * Corners of the last detected card in native output order: upper left, upper right, lower
     * right, lower left.
     */
    private Point[] detectedCorners;

    /**
     * Record of the ID sides recognised in continuous mode. The front adds 1 and the back adds 2,
     * so 3 means both have come back successfully.
     */
    private short sideCount = 0;
    // 联网失败重试次数
    private volatile long uploadRetry = 1;
    /**
     * Shared result built up across both sides in continuous mode. It is created in initialize
     * only for that mode, and is otherwise null.
     */
    private EXIDCardResult idCardResult;

    /**
     * Worker handler that runs detectFrame and the delayed resetTipTask. setHandler supplies it.
     */
    private Handler handler;
    /**
     * True between a request's onStart and onFinish callbacks. isUploading exposes it.
     */
    private volatile boolean uploading = false;
    /**
     * False while a tip is being shown. updateTipInfo skips new tips until resetTipTask sets it
     * back to true.
     */
    private volatile boolean tipUpdatable = true;
    /**
     * Upload path chosen in the constructor: 0 ID card, 1 bank card, 2 driver licence, 3 vehicle
     * licence.
     */
    private int detectMode;

    /**
     * Chooses the upload path from the SDK mode type and then runs initialize. The activity must
     * still be alive, because its application context is read at once.
     */
    public PreviewDetector(WeakReference<CaptureActivity> cra, boolean isBankCard) {
        this.activity = cra.get();
        this.context = activity.getApplicationContext();
        this.isBankCard = isBankCard;

        //识别模式由CaptureActivity确定
        if (WBOCRTYPEMODE.WBOCRSDKTypeNormal.equals(WbCloudOcrSDK.getInstance().getModeType())
                || WBOCRTYPEMODE.WBOCRSDKTypeContinus.equals(WbCloudOcrSDK.getInstance().getModeType())
                || WBOCRTYPEMODE.WBOCRSDKTypeFrontSide.equals(WbCloudOcrSDK.getInstance().getModeType())
                || WBOCRTYPEMODE.WBOCRSDKTypeBackSide.equals(WbCloudOcrSDK.getInstance().getModeType())) {
            // Both single-side ID modes share the ID-card path with the normal and continuous
            // modes. Which side is scanned comes from frontSide.
            detectMode = 0;
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeBankSide.equals(WbCloudOcrSDK.getInstance().getModeType())) {
            detectMode = 1;
        } else if (WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide.equals(WbCloudOcrSDK.getInstance().getModeType())) {
            detectMode = 2;
        } else {
            // Every mode not matched above goes to the vehicle-licence path.
            detectMode = 3;
        }
        // initialize reads isBankCard, so the assignment above must come first.
        initialize();
    }


    /**
     * Finds the warning for the first '1' in the flag string by moving one character at a time
     * from index. For example, "00100000" from index 0 reaches index 2 and returns
     * getMultiWarnCodes()[2].
     */
    private String getMultiWarnMsg(String multiWarnings, int index) {
        char warnNo = multiWarnings.charAt(index);
        if ('1' == warnNo) {
            return WbCloudOcrSDK.getInstance().getMultiWarnCodes()[index];
        } else {
            return getMultiWarnMsg(multiWarnings, index + 1);
        }
    }

    /**
     * Fills in the local image path for the recognised vehicle-licence page and passes the
     * decrypted result to the activity.
     */
    private void handleVehicleResult(GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn en, VehicleLicenseResult result) {

        // The ocrId is stored only when the response belongs to the current order number.
        if (result.orderNo.equals(Param.getOrderNo())) {
            saveOcrId(result.ocrId);
        }

        // Side "1" was saved to faceImageFile and any other side to nationImageFile, which mirrors
        // processVehicleLicense.
        if (result.vehicleLicenseSide.equals("1")) {
            result.originalImageSrc = faceImageFile.getAbsolutePath();
        } else {
            result.transcriptImageSrc = nationImageFile.getAbsolutePath();
        }

        if (activity != null) {
            activity.onRecognizeSuccess(result.code, result.msg, result);
        }

        // Total time is measured from the activity's recognizeStartTime and not from
        // previewStartTime.
        WLogger.d(TAG, "总共耗时:" + (System.currentTimeMillis() - activity.recognizeStartTime));
    }

    /**
     * Adds the full-photo path, and writes the server's base64 card-number image to bankcardFile
     * before passing the result on.
     */
    private void handleBankResult(ResultOfBank result) {
        result.bankcardFullPhotoSrc = faceImageFile.getAbsolutePath();
        String base64Str = result.bankcardNoPhoto;
        if (base64Str != null) {
            // 把base64的code转成jpg
            byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
            // The base64 crop is decoded to a Bitmap and saved as JPEG at quality 60.
            // bankcardNoPhotoSrc is set only after compress succeeds, and any exception is printed
            // while the result is still delivered.
            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes
                    .length);
            try {
                FileOutputStream out = new FileOutputStream(bankcardFile);
                bm.compress(Bitmap.CompressFormat.JPEG, 60, out);
                result.bankcardNoPhotoSrc = bankcardFile.getAbsolutePath();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        WLogger.d(TAG, "ResultOfBank=" + result.toString());

        if (activity != null) {
            activity.onRecognizeSuccess(result.code, result.msg, result);
        }
    }

    /**
     * Sets the local image path on the decrypted driver-licence result and passes it to the
     * activity.
     */
    private void handleDriverLicenseResult(ResultOfDriverLicense result) {

        WLogger.d(TAG, "驾驶证 is " + result.toString());

        result.imageSrc = faceImageFile.getAbsolutePath();

        if (activity != null) {
            activity.onRecognizeSuccess(result.code, result.msg, result);
        }
    }

    /**
     * Stores ocrId in Param and in the private "wbocrconfig" preferences under the current order
     * number as key.
     */
    private void saveOcrId(String ocrId) {
        WLogger.d(TAG, "Param.getOcrId() null");
        Param.setOcrId(ocrId);
        SharedPreferences sharedPreferences = context.getSharedPreferences("wbocrconfig", Context.MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString(Param.getOrderNo(), ocrId);
        // commit writes to disk before it returns, on whichever thread called it.
        editor.commit();//提交修改
    }

    /**
     * Uploads a saved ID-side JPEG with a fresh client key. The callback decides between showing
     * the result, switching sides, retrying the scan or ending the page.
     */
    private void uploadIdCard(File jpg) {
        uploadStartTime = System.currentTimeMillis();
        String generatedKey = ClientKeyUtils.generateClientKey();
        // If the first generated key is empty, one more key is generated. That second key is used
        // as it is.
        final String key = TextUtils.isEmpty(generatedKey) ? ClientKeyUtils.generateClientKey() : generatedKey;
        String encrypt = null;
        try {
            // The client key is encrypted from its UTF-8 bytes. If this fails, encrypt stays null
            // and the request is still sent with it.
            encrypt = Utils.encryptClientRandomKey(key.getBytes("utf8"));
            WLogger.d(TAG, "get enAESKey:" + encrypt);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "enAESKey failed:" + e.getLocalizedMessage());
        }
        int timeout;
        WLogger.d(TAG, "before GetIDCardResultEn 连接超时时间为=" + WbCloudOcrSDK.getInstance().getUploadEnConnectTimeOut());
        try {
            // The connect timeout comes from the SDK setting as a string. A missing or non-numeric
            // value falls back to 5000 ms.
            timeout = Integer.parseInt(WbCloudOcrSDK.getInstance().getUploadEnConnectTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.d(TAG, "GetIDCardResultEn 连接超时时间异常");
            timeout = 5000;
        }
        WLogger.d(TAG, "GetIDCardResultEn 连接超时时间为=" + timeout);
        // The request path is "ocrapp/uploadEn" with Tag_orderNo set to the app id followed by the
        // order number. frontSide tells the request which side the image shows.
        GetIDCardResultEn.requestExec(WbCloudOcrSDK.getInstance().getWeOkHttp(),
                "ocrapp" + "/"
                        + "uploadEn"
                        + "?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(),
                timeout,
                key,
                encrypt,
                frontSide,
                jpg.getAbsolutePath(),
                new BaseCallback() {

                    @Override
                    public void onStart(WeReq weReq) {
                        // uploading is true only while a request is in flight. onFinish clears it
                        // whatever the outcome.
                        uploading = true;
                    }

                    @Override
                    public void onFinish() {
                        uploading = false;
                    }

                    @Override
                    public void onSuccess(WeReq weReq, final Object o) {
                        handleIdCardResponse(weReq, (GetIDCardResultEn.GetIDCardResultEnResponse) o);
                    }

                    // Retry decisions: a null response or an empty enMsg sends "1" (keep
                    // scanning); a decrypt exception or a null decoded result sends "0" (exit); a
                    // nonzero code uses the server's retry value, or "1" if there is none; code
                    // "0" is a success.
                    public void handleIdCardResponse(WeReq weReq, final GetIDCardResultEn.GetIDCardResultEnResponse o) {
                        responseTime = System.currentTimeMillis();
                        WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - uploadStartTime));
                        // Code reported when the response is null or the server's code is empty.
                        String resultCode = "-30000";
                        if (o != null) {
                            if (!TextUtils.isEmpty(o.enMsg)) {
                                String msg = o.enMsg;
                                try {
                                    // Decrypts with the same key that was generated for this
                                    // request. That is why key is final and captured by the
                                    // callback.
                                    Result result = ResponseDecoder.getInstance().decode(msg, Result.class, key);
                                    if (result != null) {
                                        WLogger.d(TAG, "GetIDCardResultEn Result " + result.toString());
                                        if ("0".equals(result.code)) {
                                            // 只有连续扫描才需要存储同orderNo的idcardResult，否则传空对象给页面
                                            EXIDCardResult idCardResult;
                                            // In continuous mode the shared object keeps the
                                            // fields from the side recognised earlier. Other modes
                                            // start from an empty object on every response.
                                            if (WBOCRTYPEMODE.WBOCRSDKTypeContinus == WbCloudOcrSDK.getInstance().getModeType()) {
                                                idCardResult = PreviewDetector.this.idCardResult;
                                            } else {
                                                idCardResult = new EXIDCardResult();
                                            }

                                            Properties properties = new Properties();
                                            properties.put("orderNo", result.orderNo);
                                            properties.put("ocrId", result.ocrId);
                                            OcrReporter.getInstance().reportEvent(null, "RecognizeSucceed", null, properties);

                                            if (WBOCRTYPEMODE.WBOCRSDKTypeNormal.equals(WbCloudOcrSDK.getInstance().getModeType())
                                                    || WBOCRTYPEMODE.WBOCRSDKTypeContinus.equals(WbCloudOcrSDK.getInstance().getModeType())) {
                                                // type is 0 for normal and continuous scans, 1 for
                                                // the front-only mode and 2 for any other mode
                                                // reaching here.
                                                idCardResult.type = 0;
                                            } else if (WbCloudOcrSDK.getInstance().getModeType().equals(WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)) {
                                                idCardResult.type = 1;
                                            } else {
                                                idCardResult.type = 2;
                                            }

                                            String multiWarnings = result.multiWarning;
                                            WLogger.d(TAG, "multiWarnings=" + multiWarnings);

                                            if (frontSide) {
                                                //正面
                                                if (!"00000000".equals(multiWarnings) && WbCloudOcrConfig.getInstance().isCheckWarnings()) {
                                                    // Any flag set in multiWarning rejects the front
                                                    // side while warning checks are on. The message of
                                                    // the first flagged warning is shown and scanning
                                                    // continues.
                                                    String multiWarningsMsg = getMultiWarnMsg(multiWarnings, 0);
                                                    WLogger.d(TAG, "multiWarningsMsg=" + multiWarningsMsg);
                                                    handleFailure("1", result.code, multiWarningsMsg);
                                                    return;
                                                } else {
                                                    // Front-side fields are copied from the decrypted
                                                    // result. The image path points at the JPEG that was
                                                    // just uploaded.
                                                    idCardResult.frontFullImageSrc = faceImageFile.getAbsolutePath();

                                                    idCardResult.name = result.name;
                                                    idCardResult.sex = result.sex;
                                                    idCardResult.nation = result.nation;
                                                    idCardResult.birth = result.birth;
                                                    idCardResult.address = result.address;
                                                    idCardResult.cardNum = result.idcard;

                                                    idCardResult.frontWarning = result.warning;
                                                    idCardResult.frontMultiWarning = multiWarnings;
                                                    idCardResult.frontClarity = result.clarity;
                                                    Log.d(TAG, "result.frontCrop ==" + result.frontCrop);
                                                    // The crop is optional. If writing it throws, the
                                                    // outer catch treats this the same as a decryption
                                                    // failure, and that ends the page with retry "0".
                                                    if (result.frontCrop != null) {
                                                        byte[] bytes = Base64.decode(result.frontCrop, Base64.DEFAULT);
                                                        Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes
                                                                .length);

                                                        FileOutputStream out = new FileOutputStream(frontCropFile);
                                                        bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
                                                        out.close();

                                                        idCardResult.frontCropSrc = frontCropFile.getAbsolutePath();
                                                    }
                                                    // Marks the front side as done. In continuous mode
                                                    // this is the 1 in the sideCount total of 3.
                                                    sideCount += 1;
                                                }
                                            } else {
                                                //反面
                                                if (!"00000000".equals(multiWarnings) && WbCloudOcrConfig.getInstance().isCheckWarnings()) {
                                                    // The back side applies the same warning check as
                                                    // the front but logs no message before failing.
                                                    String multiWarningsMsg = getMultiWarnMsg(multiWarnings, 0);
                                                    handleFailure("1", result.code, multiWarningsMsg);
                                                    return;
                                                } else {
                                                    // Back-side fields are filled, with the issuing
                                                    // authority stored as office.
                                                    idCardResult.backFullImageSrc = nationImageFile.getAbsolutePath();
                                                    idCardResult.office = result.authority;
                                                    idCardResult.validDate = result.validDate;

                                                    idCardResult.backWarning = result.warning;
                                                    idCardResult.backMultiWarning = result.multiWarning;
                                                    idCardResult.backClarity = result.clarity;

                                                    if (result.backCrop != null) {
                                                        byte[] bytes = Base64.decode(result.backCrop, Base64.DEFAULT);
                                                        Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                                                        FileOutputStream out = new FileOutputStream(backCropFile);
                                                        bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
                                                        out.close();

                                                        idCardResult.backCropSrc = backCropFile.getAbsolutePath();
                                                    }
                                                    // Marks the back side as done. In continuous mode
                                                    // this is the 2 in the sideCount total of 3.
                                                    sideCount += 2;
                                                }
                                            }
                                            idCardResult.sign = result.sign;
                                            idCardResult.orderNo = result.orderNo;
                                            idCardResult.ocrId = result.ocrId;

                                            // The ocrId is kept only when the response order
                                            // number matches the current one.
                                            if (idCardResult.orderNo.equals(Param.getOrderNo())) {
                                                saveOcrId(result.ocrId);
                                            }

                                            // 连扫且正反面未收集完时切换另一面继续扫描
                                            if (WBOCRTYPEMODE.WBOCRSDKTypeContinus == WbCloudOcrSDK.getInstance().getModeType()
                                                    && sideCount != 3) {
                                                // Example: the front succeeds, sideCount is 1, and
                                                // scanning flips to the back. After the back
                                                // succeeds, sideCount is 3 and the combined result
                                                // goes to the activity.
                                                switchSide();
                                                return;
                                            } else if (activity != null) {
                                                activity.onRecognizeSuccess(result.code, result.msg, idCardResult);
                                            }
                                            // Total time runs from the first preview frame to the
                                            // delivered result.
                                            WLogger.d(TAG, "总共耗时:" + (System.currentTimeMillis() - previewStartTime));
                                        } else {

                                            // The server rejected the image. Empty code or msg
                                            // values are replaced so that the report and the tip
                                            // always carry text.
                                            WLogger.d(TAG, "GetIDCardResultEnResult.code is " + result.code + " retry=" + result.retry);

                                            String code = result.code;
                                            String msg2 = result.msg;
                                            if (TextUtils.isEmpty(code)) {
                                                code = resultCode;
                                            }
                                            if (TextUtils.isEmpty(msg2)) {
                                                msg2 = "idcard result.msg null";
                                            }

                                            OcrReporter.getInstance().reportEvent(null, "RecognizeFailed", "code=" + code + " msg=" +msg2, null);


                                            // The server's retry flag is passed on as received.
                                            // "1" keeps scanning and any other value ends the
                                            // page.
                                            if (!TextUtils.isEmpty(result.retry)) {
                                                handleFailure(result.retry, code, msg2);
                                            } else {
                                                handleFailure("1", code, msg2);
                                            }
                                        }
                                    } else {
                                        // Decryption produced no object. This is treated as an
                                        // invalid request and ends the page without a retry.
                                        WLogger.d(TAG, "GetIDCardResultEn result is null");
                                        String code = "300101";
                                        String msg3 = "不合法请求(300102)";

                                        OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + code + " msg=" +msg3, null);


                                        handleFailure("0", code, msg3);
                                    }
                                } catch (Exception e) {
                                    // Any exception during decoding or result handling, including
                                    // writing a crop file, ends the page as an invalid request.
                                    e.printStackTrace();
                                    Properties properties = new Properties();
                                    properties.put("excepton", e.toString());
                                    String code = "300101";
                                    String msg3 = "不合法请求(300102)";
                                    OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + code + " msg=" +msg3, properties);

                                    handleFailure("0", code, msg3);
                                }
                            } else {
                                // The response came back without an encrypted body. This is
                                // reported with the response's own code, and scanning continues.
                                WLogger.d(TAG, "GetIDCardResultEn.enMsg is null");
                                String code = "300101";
                                String msg = "不合法请求(" + o.code + ")";

                                OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + code + " msg=" +msg, null);

                                handleFailure("1", code, msg);
                            }
                        } else {
                            // A missing response is retried by reopening the frame gate, and the
                            // default code is used.
                            WLogger.i(TAG, "baseResponse is null！");
                            OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + resultCode + ",msg=" + "idcard response null", null);

                            handleFailure("1", resultCode, "idcard response null");
                        }
                    }

                    // Network-level failure. Whether to retry depends on the shared uploadRetry
                    // count and on whether the activity asks detection to stop.
                    @Override
                    public void onFailed(WeReq weReq,
                                         final WeReq.ErrType errType, final int errCode, final String errDesp,
                                         IOException ioException) {
                        WLogger.d(TAG, "GetIDCardResultEn onFailed=" + errDesp);
                        OcrReporter.getInstance().reportEvent(null, "ocrservice_upload_network_fail", "code=" + errCode + " msg=" +errDesp + " errType=" + errType, null);

                        responseTime = System.currentTimeMillis();
                        WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - uploadStartTime));

                        // Example with uploadRetry set to 2: the first failure retries and leaves
                        // 1, the second retries and leaves 0, and the third ends the page. The
                        // count is shared by all uploads of this detector.
                        if (uploadRetry > 0 && !activity.shouldStopDetect()) {
                            WLogger.d(TAG, "GetIDCardResultEn uploadRetry=" + uploadRetry);
                            //-->1, multiWarningsMsg:网络出小差啦
                            handleFailure("1", "100101", "网络出小差啦");
                            OcrReporter.getInstance().reportEvent(null, "ocrservice_upload_network_fail_retry", "uploadRetry=" + uploadRetry, null);
                            uploadRetry--;
                        } else {
                            //-->0, multiWarningsMsg:网络出小差啦
                            handleFailure("0", "100101", "网络出小差啦");
                        }
                    }

                });
    }

    /**
     * Sends the partly filled ID result along only in continuous mode, so a side that was already
     * recognised reaches finishWithError.
     */
    private void handleFailure(String retry, String code, String msg) {
        handleFailure(retry, code, msg,
                WBOCRTYPEMODE.WBOCRSDKTypeContinus == WbCloudOcrSDK.getInstance().getModeType() ? idCardResult : null);
    }

    /**
     * Retry "1" resets the card state, shows msg and reopens the frame gate. Any other value
     * reports the exit and ends the activity with code and msg.
     */
    private void handleFailure(String retry, String code, String msg, final Parcelable idCardResult) {
        // Clears the frame counter so that the next scan attempt counts from 1.
        frameIndex = 0;

        if ("1".equals(retry)) {
            activity.setCardDetected(false);
            updateTipInfo(msg);
            enableFrameDetect();
        } else {
            WLogger.d(TAG, "serverFailCallback onFinish exit");
            OcrReporter.getInstance().reportEvent(activity, "RecognizePageFailedExit", "code=" + code + ",msg=" + msg, null);
            // msg is passed both as the first argument and as the description, together with the
            // optional partial result.
            activity.finishWithError(msg, code, msg, idCardResult, false, false);
        }
    }

    /**
     * Saves the preview frame to the file for the current side and uploads it. A failed save
     * reopens the gate so the next frame gets a try.
     */
    private void processIdCard(byte[] data) {
        //正常扫身份证正反面 或 连扫
        if (frontSide) {
            if (saveYuvAsJpeg(data, faceImageFile)) {
                uploadIdCard(faceImageFile);
            } else {
                enableFrameDetectAfterFail();
            }
        } else {
            if (saveYuvAsJpeg(data, nationImageFile)) {
                uploadIdCard(nationImageFile);
            } else {
                enableFrameDetectAfterFail();
            }
        }
    }

    /**
     * Bank cards always use faceImageFile. saveYuvAsJpeg rotates the frame first in this mode.
     */
    private void processBankCard(byte[] data) {
        if (saveYuvAsJpeg(data, faceImageFile)) {
            uploadBankCard(faceImageFile);
        } else {
            enableFrameDetectAfterFail();
        }
    }

    /**
     * Driver licences are saved to and uploaded from faceImageFile, whichever side is set.
     */
    private void processDriverLicense(byte[] data) {

        if (saveYuvAsJpeg(data, faceImageFile)) {
            uploadDriverLicense(faceImageFile);
        } else {
            enableFrameDetectAfterFail();
        }
    }

    /**
     * Compresses a whole NV21 preview frame, not the crop, to a JPEG at quality 40. It returns
     * false only when the output stream cannot be opened or closed.
     */
    private boolean saveYuvAsJpeg(byte[] jpegData, File jpgFile) {
        boolean result = true;
        long startTime = System.currentTimeMillis();
        int width = cameraResolution.x;
        int height = cameraResolution.y;

        // Bank-card frames are turned 90 degrees before encoding, so width and height swap. For
        // example, a 1280x720 preview is written as 720x1280.
        if (isBankCard) {
            long rotateTime = System.currentTimeMillis();
            jpegData = rotateYuv420(jpegData, width, height);
            WLogger.d("vvi", "rotate YUV" + (System.currentTimeMillis() - rotateTime));
            width = cameraResolution.y;
            height = cameraResolution.x;
        }
        Rect fullRect = new Rect(0, 0, width, height);
        YuvImage yuvImage = new YuvImage(jpegData, ImageFormat.NV21, width, height, null);
        FileOutputStream outputFile;
        try {
            outputFile = new FileOutputStream(jpgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // The boolean returned by compressToJpeg is not checked, so result stays true once the
        // stream has opened.
        yuvImage.compressToJpeg(fullRect, 40, outputFile);
        try {
            outputFile.flush();
            outputFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        WLogger.d(TAG, " getBitMapFile[" + jpgFile.length() / 1024 + "KB]:" + (System.currentTimeMillis() - startTime));
        return result;
    }

    /**
     * Same key, timeout and callback pattern as the ID-card upload, against the bank-card path.
     * Failures pass a null result because there is no partial bank result to keep.
     */
    private void uploadBankCard(File jpg) {

        uploadStartTime = System.currentTimeMillis();

        String generatedKey = ClientKeyUtils.generateClientKey();
        final String key = TextUtils.isEmpty(generatedKey) ? ClientKeyUtils.generateClientKey() : generatedKey;
        String encrypt = null;
        try {
            encrypt = Utils.encryptClientRandomKey(key.getBytes("utf8"));
            WLogger.d(TAG, "get enAESKey:" + encrypt);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "enAESKey failed:" + e.getLocalizedMessage());
        }
        int timeout;

        try {
            timeout = Integer.parseInt(WbCloudOcrSDK.getInstance().getUploadEnConnectTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
            timeout = 5000;
        }
        WLogger.d(TAG, "getBankCardInfoEn 连接超时时间为=" + timeout);
        // The request path is "bankcardocrapp/uploadEn", with the same Tag_orderNo made of app id
        // and order number.
        GetBankCardResultEn.requestExec(WbCloudOcrSDK.getInstance().getWeOkHttp(),
                "bankcardocrapp" + "/"
                        + "uploadEn"
                        + "?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(),
                timeout,
                key,
                encrypt,
                jpg.getAbsolutePath(),
                new WeReq.Callback() {
                    @Override
                    public void onStart(WeReq weReq) {
                        uploading = true;
                    }

                    @Override
                    public void onFinish() {
                        uploading = false;
                    }

                    @Override
                    public void onSuccess(WeReq weReq, final Object o) {

                        handleBankResponse(weReq, (GetBankCardResultEn.GetBankCardResultEnResponse) o);
                    }

                    // Same decisions as the ID-card handler: null response or empty enMsg retries,
                    // a decode exception exits, and a nonzero code follows the server's retry
                    // flag.
                    public void handleBankResponse(WeReq weReq, GetBankCardResultEn.GetBankCardResultEnResponse o) {
                        responseTime = System.currentTimeMillis();
                        WLogger.d(TAG, "GetBankCardResultEn onSuccess");
                        String resultCode = "-30000";
                        if (null != o) {
                            if (!TextUtils.isEmpty(o.enMsg)) {
                                WLogger.d(TAG, "GetBankCardResultEn Result begin");
                                String msg = o.enMsg;
                                try {
                                    ResultOfBank result = ResponseDecoder.getInstance().decode(msg, ResultOfBank.class, key);
                                    WLogger.d(TAG, "GetBankCardResultEn result=" + result.bankcardNo);
                                    if ("0".equals(result.code)) {

                                        Properties properties = new Properties();
                                        properties.put("orderNo", result.orderNo);
                                        properties.put("ocrId", result.ocrId);
                                        OcrReporter.getInstance().reportEvent(null, "RecognizeSucceed", null, properties);

                                        WLogger.d(TAG, "卡号 is " + result.bankcardNo);
                                        WLogger.d(TAG, "卡名 is " + result.bankcardName);
                                        WLogger.d(TAG, "卡类型 is " + result.bankcardType);
                                        WLogger.d(TAG, "卡信息 is " + result.bankcardInfo);
                                        // On success, handleBankResult also writes the card-number
                                        // crop before the activity is told.
                                        handleBankResult(result);
                                    } else {
                                        WLogger.d(TAG, "GetBankCardResultEn.code is " + result.code);

                                        String code = result.code;
                                        String msg2 = result.msg;
                                        if (TextUtils.isEmpty(code)) {
                                            code = resultCode;
                                        }
                                        if (TextUtils.isEmpty(msg2)) {
                                            msg2 = "bankcard msg null";
                                        }

                                        OcrReporter.getInstance().reportEvent(null, "RecognizeFailed", "code=" + code + " msg=" +msg2, null);

                                        // The server's retry value is used when present. Otherwise
                                        // scanning continues with "1".
                                        if (!TextUtils.isEmpty(result.retry)) {
                                            handleFailure(result.retry, code, msg2, null);
                                        } else {
                                            WLogger.d(TAG, "onFinish result.retry ----");
                                            handleFailure("1", code, msg2, null);
                                        }
                                    }
                                } catch (Exception e) {
                                    // A decryption or parsing failure ends the page as an invalid
                                    // request.
                                    e.printStackTrace();

                                    String code = "300101";
                                    String msg3 = "不合法请求(300102)";
                                    OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + code + " msg=" + msg3, null);
                                    handleFailure("0", code, msg3, null);
                                }
                            } else {
                                // A response without an encrypted body is retried, and the message
                                // includes the response code.
                                WLogger.d(TAG, "GetBankCardResultEn.enMsg is null");
                                String code = "300101";
                                String msg2 = "不合法请求(" + o.code + ")";
                                OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + code + " msg=" + msg2, null);

                                handleFailure("1", code, msg2, null);
                            }
                        } else {
                            // A missing response is retried with the default code.
                            WLogger.i(TAG, "GetBankCardResultEn is null！");
                            OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + resultCode + " msg=" + "bankcard response null", null);

                            handleFailure("1", resultCode, "bankcard response null", null);

                        }
                    }

                    // Same retry counting as the ID-card upload, sharing uploadRetry. The report
                    // is tagged with type bankcard.
                    @Override
                    public void onFailed(WeReq weReq,
                                         final WeReq.ErrType errType, final int errCode, final String errDesp,
                                         IOException ioException) {
                        Properties properties = new Properties();
                        properties.put("type", "bankcard");
                        OcrReporter.getInstance().reportEvent(null, "ocrservice_upload_network_fail", "code=" + errCode + " msg=" +errDesp + " errType=" + errType, properties);

                        WLogger.w(TAG, "onFinish onFailed");
                        if (uploadRetry > 0 && !activity.shouldStopDetect()) {
                            //-->1, multiWarningsMsg:网络出小差啦
                            handleFailure("1", "100101", "网络出小差啦", null);
                            OcrReporter.getInstance().reportEvent(null, "ocrservice_upload_network_fail_retry", "uploadRetry=" + uploadRetry, null);
                            uploadRetry--;
                        } else {
                            //-->0, multiWarningsMsg:网络出小差啦
                            handleFailure("0", "100101", "网络出小差啦", null);
                        }
                    }
                });
    }

    /**
     * Uploads a driver-licence JPEG to the "driverlicenseocrapp/uploadEn" path, with the same key
     * and timeout handling as the other uploads.
     */
    private void uploadDriverLicense(File jpg) {

        uploadStartTime = System.currentTimeMillis();

        String generatedKey = ClientKeyUtils.generateClientKey();
        final String key = TextUtils.isEmpty(generatedKey) ? ClientKeyUtils.generateClientKey() : generatedKey;
        String encrypt = null;
        try {
            encrypt = Utils.encryptClientRandomKey(key.getBytes("utf8"));
            WLogger.d(TAG, "get enAESKey:" + encrypt);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "enAESKey failed:" + e.getLocalizedMessage());
        }
        int timeout;


        try {
            timeout = Integer.parseInt(WbCloudOcrSDK.getInstance().getUploadEnConnectTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
            timeout = 5000;
        }
        WLogger.d(TAG, "getDriverLicenseInfoEn 连接超时时间为=" + timeout);
        GetDriverLicenseResultEn.requestExec(WbCloudOcrSDK.getInstance().getWeOkHttp(),
                "driverlicenseocrapp" + "/"
                        + "uploadEn"
                        + "?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(),
                timeout,
                key,
                encrypt,
                jpg.getAbsolutePath(),
                new WeReq.Callback() {
                    @Override
                    public void onStart(WeReq weReq) {
                        uploading = true;
                    }

                    @Override
                    public void onFinish() {
                        uploading = false;
                    }

                    @Override
                    public void onSuccess(WeReq weReq, final Object o) {

                        handleDriverResponse(weReq, (GetDriverLicenseResultEn.GetDriverLicenseResultResponseEn) o);
                    }

                    // Success goes to handleDriverLicenseResult. The failure branches match the
                    // bank-card handler, with driver-specific default messages.
                    public void handleDriverResponse(WeReq weReq, GetDriverLicenseResultEn.GetDriverLicenseResultResponseEn o) {
                        responseTime = System.currentTimeMillis();
                        String resultCode = "-30000";
                        if (null != o) {
                            responseTime = System.currentTimeMillis();
                            WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - uploadStartTime));
                            if (!TextUtils.isEmpty(o.enMsg)) {
                                WLogger.d(TAG, "getDriverLicenseInfoEn Result begin");
                                String msg = o.enMsg;
                                try {
                                    ResultOfDriverLicense result = ResponseDecoder.getInstance().decode(msg, ResultOfDriverLicense.class, key);
                                    WLogger.d(TAG, "getDriverLicenseInfoEn result=" + result.address);
                                    if ("0".equals(result.code)) {
                                        Properties properties = new Properties();
                                        properties.put("orderNo", result.orderNo);
                                        properties.put("ocrId", result.ocrId);
                                        OcrReporter.getInstance().reportEvent(null, "RecognizeSucceed", null, properties);
                                        handleDriverLicenseResult(result);
                                    } else {
                                        WLogger.d(TAG, "getDriverLicenseInfoEn.code is " + result.code);
                                        String code = result.code;
                                        String msg2 = result.msg;
                                        if (TextUtils.isEmpty(code)) {
                                            code = resultCode;
                                        }
                                        if (TextUtils.isEmpty(msg2)) {
                                            msg2 = "driver enMsg code null";
                                        }
                                        OcrReporter.getInstance().reportEvent(null, "RecognizeFailed", "code=" + code + " msg=" +msg2, null);

                                        if (!TextUtils.isEmpty(result.retry)) {
                                            // A server retry of "1" keeps scanning, and any other
                                            // value ends the page.
                                            handleFailure(result.retry, code, msg2, null);
                                        } else {
                                            handleFailure("1", code, msg2, null);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Exceptions from decryption or from reading the result end
                                    // the page.
                                    e.printStackTrace();
                                    String code = "300101";
                                    String msg3 = "不合法请求(300102)";
                                    OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + code + " msg=" +msg3, null);

                                    handleFailure("0", code, msg3, null);
                                }
                            } else {
                                // A response without an encrypted body is retried.
                                WLogger.d(TAG, "getDriverLicenseInfoEn.enMsg is null");
                                String code = "300101";
                                String msg2 = "不合法请求(" + o.code + ")";
                                OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + code + " msg=" + msg2, null);

                                handleFailure("1", code, msg2, null);
                            }
                        } else {
                            // A missing response is retried with the default code.
                            WLogger.i(TAG, "内部服务异常");
                            OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + resultCode + " msg=" + "driver response null", null);

                            handleFailure("1", resultCode, "driver response null", null);
                        }
                    }

                    // Shares the uploadRetry count with the other uploads. The report is tagged
                    // with type driverLicense.
                    @Override
                    public void onFailed(WeReq weReq,
                                         final WeReq.ErrType errType, final int errCode, final String errDesp,
                                         IOException ioException) {
                        Properties properties = new Properties();
                        properties.put("type", "driverLicense");
                        OcrReporter.getInstance().reportEvent(null, "ocrservice_upload_network_fail", "code=" + errCode + " msg=" +errDesp + " errType=" + errType, properties);

                        if (uploadRetry > 0 && !activity.shouldStopDetect()) {
                            //-->1, multiWarningsMsg:网络出小差啦
                            handleFailure("1", "100101", "网络出小差啦", null);
                            OcrReporter.getInstance().reportEvent(null, "ocrservice_upload_network_fail_retry", "uploadRetry=" + uploadRetry, null);
                            uploadRetry--;
                        } else {
                            //-->0, multiWarningsMsg:网络出小差啦
                            handleFailure("0", "100101", "网络出小差啦", null);
                        }
                    }
                });
    }

    /**
     * Uploads a vehicle-licence page to the "vehiclelicenseocrapp/uploadEn" path. The side is
     * recorded in Param before the request is built.
     */
    private void uploadVehicleLicense(File jpg) {

        uploadStartTime = System.currentTimeMillis();

        String generatedKey = ClientKeyUtils.generateClientKey();
        final String key = TextUtils.isEmpty(generatedKey) ? ClientKeyUtils.generateClientKey() : generatedKey;
        String encrypt = null;
        try {
            encrypt = Utils.encryptClientRandomKey(key.getBytes("utf8"));
            WLogger.d(TAG, "get enAESKey:" + encrypt);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "enAESKey failed:" + e.getLocalizedMessage());
        }

        // Copies the side that processVehicleLicense chose into Param before the request is made.
        Param.setVehicleLicenseSide(vehicleLicenseSide);


        int timeout;

        try {
            timeout = Integer.parseInt(WbCloudOcrSDK.getInstance().getUploadEnConnectTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
            timeout = 5000;
        }
        WLogger.d(TAG, "getVehicleLicenseInfoEn 连接超时时间为=" + timeout);
        GetVehicleLicenseResultEn.requestExec(WbCloudOcrSDK.getInstance().getWeOkHttp(),
                "vehiclelicenseocrapp" + "/"
                        + "uploadEn"
                        + "?Tag_orderNo=" + Param.getAppId() + Param.getOrderNo(),
                timeout,
                key,
                encrypt,
                jpg.getAbsolutePath(),
                new WeReq.Callback() {

                    @Override
                    public void onStart(WeReq weReq) {
                        uploading = true;
                    }

                    @Override
                    public void onFinish() {
                        uploading = false;
                    }

                    @Override
                    public void onSuccess(WeReq weReq, final Object o) {
                        handleVehicleResponse(weReq, (GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn) o);
                    }

                    // Uses a single retry variable that starts at "1" and is replaced by the
                    // server's value only when that value is not empty.
                    public void handleVehicleResponse(WeReq weReq, final GetVehicleLicenseResultEn.GetVehicleLicenseResultResponseEn o) {
                        responseTime = System.currentTimeMillis();
                        WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - uploadStartTime));
                        String resultCode = "-30000";
                        String retry = "1";
                        if (null != o) {
                            if (!TextUtils.isEmpty(o.enMsg)) {
                                WLogger.d(TAG, "getVehicleLicenseInfoEn Result begin");
                                String msg = o.enMsg;
                                try {
                                    VehicleLicenseResult result = ResponseDecoder.getInstance().decode(msg, VehicleLicenseResult.class, key);
                                    WLogger.d(TAG, "getVehicleLicenseInfoEn result=" + result.toString());
                                    if ("0".equals(result.code)) {

                                        Properties properties = new Properties();
                                        properties.put("orderNo", result.orderNo);
                                        properties.put("ocrId", result.ocrId);
                                        OcrReporter.getInstance().reportEvent(null, "RecognizeSucceed", null, properties);
                                        // The raw response is passed along but handleVehicleResult
                                        // reads only the decoded result.
                                        handleVehicleResult(o, result);
                                    } else {
                                        WLogger.d(TAG, "getVehicleLicenseInfoEn.code is " + result.code);
                                        WLogger.d(TAG, "getVehicleLicenseInfoEn result is null");
                                        String code = result.code;
                                        String msg2 = result.msg;
                                        if (TextUtils.isEmpty(code)) {
                                            code = resultCode;
                                        }
                                        if (TextUtils.isEmpty(msg2)) {
                                            msg2 = "vehicle msg null";
                                        }
                                        OcrReporter.getInstance().reportEvent(null, "RecognizeFailed", "code=" + code + " msg=" +msg2, null);

                                        if (!TextUtils.isEmpty(result.retry)) {
                                            retry = result.retry;
                                        }
                                        // A nonzero code continues scanning unless the server sent
                                        // a retry value other than "1".
                                        handleFailure(retry, code, msg2, null);
                                    }
                                } catch (Exception e) {
                                    // A decryption or parsing failure ends the page.
                                    e.printStackTrace();
                                    String code = "300101";
                                    String msg3 = "不合法请求(300102)";
                                    OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + code + " msg=" +msg3, null);
                                    handleFailure("0", code, msg3, null);
                                }
                            } else {
                                // A response without an encrypted body is retried, and the message
                                // includes the response code.
                                WLogger.d(TAG, "getVehicleLicenseInfoEn.enMsg is null");
                                String code = "300101";
                                String msg2 = "不合法请求(code=" + o.code + ")";
                                OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + code + " msg=" +msg2, null);
                                handleFailure("1", code, msg2, null);
                            }
                        } else {
                            // A missing response is retried with the default code.
                            WLogger.w(TAG, "getVehicleLicenseInfoEn baseResponse is null！");
                            OcrReporter.getInstance().reportEvent(null, "RecognizeDecryptFailed", "code=" + resultCode + " msg=" + "vehicle response null", null);

                            handleFailure("1", resultCode, "vehicle response null", null);
                        }
                    }

                    // Shares the uploadRetry count with the other uploads. The report is tagged
                    // with type vehicleLicense.
                    @Override
                    public void onFailed(WeReq weReq,
                                         final WeReq.ErrType errType, final int errCode, final String errDesp,
                                         IOException ioException) {
                        Properties properties = new Properties();
                        properties.put("type", "vehicleLicense");
                        OcrReporter.getInstance().reportEvent(null, "ocrservice_upload_network_fail", "code=" + errCode + " msg=" +errDesp + " errType=" + errType, properties);
                        responseTime = System.currentTimeMillis();
                        WLogger.d(TAG, "网络返回数据时刻耗时：" + (responseTime - uploadStartTime));
                        if (uploadRetry > 0 && !activity.shouldStopDetect()) {
                            //-->1, multiWarningsMsg:网络出小差啦
                            handleFailure("1", "100101", "网络出小差啦", null);
                            OcrReporter.getInstance().reportEvent(null, "ocrservice_upload_network_fail_retry", "uploadRetry=" + uploadRetry, null);
                            uploadRetry--;
                        } else {
                            //-->0, multiWarningsMsg:网络出小差啦
                            handleFailure("0", "100101", "网络出小差啦", null);
                        }
                    }
                });
    }

    /**
     * Prepares the image files under the app's files directory and reads the thresholds for the
     * current card type. It has to run before any frame, because detectFrame and the upload paths
     * read these fields.
     */
    private void initialize() {

        // Only continuous mode keeps one result object across both ID sides.
        if (WBOCRTYPEMODE.WBOCRSDKTypeContinus == WbCloudOcrSDK.getInstance().getModeType()) {
            idCardResult = new EXIDCardResult();
        }

        // The starting side and the mask view come from the activity. switchSide later changes
        // both together.
        frontSide = activity.isFrontSide();
        maskView = activity.getPreviewMaskView();

        // 获取内部存储根目录
        final String file_root = activity.getFilesDir().getAbsolutePath() + "/ocr/";
        // All images are kept under files/ocr/, and the directory is created when it is missing.
        File dir = new File(file_root);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //身份证
        faceImageFile = new File(file_root + "face_side.jpg"); // 如果不存在则需要创建
        // An empty placeholder is created when the file is missing. Later writes replace its
        // content, and a failure to create it is only printed.
        if (faceImageFile != null && !faceImageFile.exists()) {
            // create
            try {
                faceImageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //身份证人像面裁剪图
        frontCropFile = new File(file_root + "front_crop.jpg"); // 如果不存在则需要创建
        // The front crop file is created in every mode, including bank-card mode.
        if (frontCropFile != null && !frontCropFile.exists()) {
            // create
            try {
                frontCropFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shared camera helper. It supplies the real display size here, the capture rectangles in
        // detectFrame and the camera resolution in setHandler.
        cameraUtils = CameraGlobalDataUtils.getInstance(activity.getApplicationContext());

        screenSize = cameraUtils.getRealDisplaySize();
        // Every mode except bank cards uses the ID-card thresholds and gets the back-side files.
        if (!isBankCard) {
            nationImageFile = new File(file_root + "nation_side.jpg"); // 如果不存在则需要创建
            if (nationImageFile != null && !nationImageFile.exists()) {
                // create
                try {
                    nationImageFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //身份证国徽面裁剪图
            backCropFile = new File(file_root + "back_crop.jpg"); // 如果不存在则需要创建
            if (backCropFile != null && !backCropFile.exists()) {
                // create
                try {
                    backCropFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The blur and size thresholds are read once per detector, so changing them in the SDK
            // later has no effect on a running scan.
            blurThreshold = WbCloudOcrSDK.getInstance().getNewIdCardBlur();//图片模糊阈值
            sizePercentThreshold = WbCloudOcrSDK.getInstance().getIdCardSizePercent();//身份证尺寸阈值
        } else {
            // Bank cards use their own thresholds and file set, and no back-side files are
            // created.
            blurThreshold = WbCloudOcrSDK.getInstance().getNewBankCardBlur();//图片模糊阈值
            sizePercentThreshold = WbCloudOcrSDK.getInstance().getBankcardSizePercent();//银行卡卡片尺寸阈值
            //银行卡卡号
            bankcardFile = new File(file_root + "bankcard_no.jpg"); // 如果不存在则需要创建
            if (bankcardFile != null && !bankcardFile.exists()) {
                // create
                try {
                    bankcardFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        WLogger.d(TAG, "onPreviewCallbak模糊度 blurThreshold=" + blurThreshold);
        WLogger.d(TAG, "onPreviewCallbak sizePercentThreshold=" + sizePercentThreshold);
        // Number of failing frames in a row that triggers each tip. It is compared with ==, so
        // each tip fires once per run.
        frameCountThreshold = WbCloudOcrSDK.getInstance().getFrameCount(); // 连续多少帧提示用户
        tipDelay = WbCloudOcrSDK.getInstance().getOcrResultTextTime(); //提示文字消失时间

        // Clears any leftover upload flag before the first frame arrives.
        uploading = false;
    }

    /**
     * Reopens the frame gate so the next preview callback posts a new detection.
     */
    private void enableFrameDetect() {
        readyForFrame = true;
    }

    /**
     * Does the same as enableFrameDetect. It is called where saving the JPEG failed.
     */
    private void enableFrameDetectAfterFail() {
        readyForFrame = true;
    }

    /**
     * Moves continuous scanning to the other side: the frame count is reset, the gate reopens, and
     * the mask and activity are told about the new side.
     */
    private void switchSide() {
        frameIndex = 0;
        readyForFrame = true;
        frontSide = !frontSide;
        maskView.setShouldFront(frontSide);
        activity.onSideSwitched();
    }

    // 连续识别时使用的身份证结果
    public EXIDCardResult getIdCardResult() {
        // Non-null only when the mode was continuous at the time initialize ran.
        return idCardResult;
    }

    /**
     * Must be called before preview frames arrive. It supplies the handler used by onPreviewFrame
     * and the resolution used by saveYuvAsJpeg.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;

        cameraResolution = cameraUtils.getCameraResolution();
    }

    /**
     * Lets callers tell whether a request is between onStart and onFinish.
     */
    public boolean isUploading() {
        return uploading;
    }

    public long getCountToNet() {
        return countToNet;
    }

    /**
     * Runs on the camera callback thread and does no image work itself. It hands at most one frame
     * at a time to the handler thread.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (firstFrame) {
            firstFrame = false;
            previewStartTime = System.currentTimeMillis();
            WLogger.d(TAG, "start preview time:" + previewStartTime);
        }

        long previewCostTime = System.currentTimeMillis() - previewStartTime;
        // Frames are dropped for the first 300 ms after the first callback. For example, a frame
        // at 250 ms is ignored and one at 320 ms may be posted.
        if (previewCostTime < 300) {
            WLogger.d(TAG, "preview throw away first second data!");
            return;
        }

        try {
            // Clearing the flag before posting stops later frames from queueing up while this one
            // is processed or uploaded.
            if (readyForFrame) {
                readyForFrame = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the camera captured for this frame and skips the work if it is
                        // null.
                        if (camera == null)
                            return;
                        // The native steps use the SDK's preview width and height, while
                        // saveYuvAsJpeg uses cameraResolution.
                        detectFrame(data, WbCloudOcrSDK.getInstance().getPreviwWidth(), WbCloudOcrSDK.getInstance().getPreviewHeight());
                    }
                });
            }
        } catch (Exception e) {
            // If posting fails, the gate is reopened so later frames can still be handled.
            e.printStackTrace();
            enableFrameDetect();
        }
    }

    /**
     * detectFrame(byte[] data, int width, int height)中发起请求
     */
    private void detectFrame(byte[] data, int width, int height) {
        // Runs on the handler thread. Each failing check updates its counter, may show a tip,
        // reopens the gate and returns; a second passing frame in a row starts the upload for
        // detectMode instead.
        long startTime = 0;
        if (!this.initialized) {
            startTime = System.currentTimeMillis();
            this.initialized = true;

            OcrReporter.getInstance().reportEvent(null, "StartPreDetect", "time=" + startTime, null);

            WLogger.d(TAG, "nativeDetect uploadRetry =" + WbCloudOcrSDK.getInstance().getUploadEnRetry());
            // 初始化每次扫描upload flag / retry times
            try {
                // The retry budget is read once per detector from the SDK string. A value that
                // cannot be parsed gives 1.
                uploadRetry = Long.parseLong(WbCloudOcrSDK.getInstance().getUploadEnRetry());
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.d(TAG, "nativeDetect exception uploadRetry ");
                uploadRetry = 1;
            }
            WLogger.d(TAG, "end nativeDetect uploadRetry=" + uploadRetry);
        }
        // Both counters advance before any check, so skipped and failed frames count too.
        this.frameIndex++;
        this.framesSinceLastDetect++;
        //初始化取像框区域
        if (this.previewCaptureRect == null) {

            // Until the on-screen preview rectangle is known, frames are passed over and the gate
            // is reopened for the next one.
            if (WbCloudOcrSDK.getInstance().getPreviewRectOnScreen() == null) {
                enableFrameDetect();
                return;
            }
            // Offsets are set in dp and converted to pixels before the helper computes the crop
            // rectangles.
            int IDCardOffsetPx = Utils.dp2px(context, WbCloudOcrSDK.getInstance().getIDCardOffset());
            int BankCardOffsetPx = Utils.dp2px(context, WbCloudOcrSDK.getInstance().getBankCardOffset());
            WLogger.d(TAG, "nativeDetect IDCardOffsetPx=" + IDCardOffsetPx);
            WLogger.d(TAG, "nativeDetect BankCardOffsetPx=" + BankCardOffsetPx);
            //带偏移的识别区域
            this.previewCaptureRect = isBankCard ? cameraUtils.getPreviewCaptureRectForBankCard(BankCardOffsetPx) : cameraUtils.getPreviewCaptureRectForIdCard(IDCardOffsetPx);
            //不带偏移的识别区域，用于计算尺寸占比
            this.fullCaptureRect = isBankCard ? cameraUtils.getPreviewCaptureRectForBankCard(0) : cameraUtils.getPreviewCaptureRectForIdCard(0);
        }

        // Logs the screen size, the preview size used for the native steps, and the crop
        // rectangle.
        WLogger.d(TAG, "nativeDetect screenSize:" + screenSize.toString() + "  预览width:" + width + " height:" + height);
        WLogger.d(TAG, "nativeDetect previewCaptureRect:" + this.previewCaptureRect.toString());

        this.frameStartTime = System.currentTimeMillis();
        // The later blur and border calls take no image argument, so init and conversion must run
        // first on every frame to give them the cropped image of this frame.
        ImageRefinerNative.nativeInit();
        ImageRefinerNative.nativeYUV2RGB(data, width, height, previewCaptureRect.left, previewCaptureRect.top, previewCaptureRect.right, previewCaptureRect.bottom);
        long frameEndTime = System.currentTimeMillis();
        WLogger.d(TAG, "【第" + this.frameIndex + "帧】nativeYUV2RGB: " + (frameEndTime - this.frameStartTime));


        //查找边过程
        final int[] corners = new int[8];


        //检测图片模糊度
        long fuzzStartTime = System.currentTimeMillis();
        // Blur score of the image that was just converted.
        blurValue = ImageRefinerNative.nativeBlurDetect();
        long fuzzEndTime = System.currentTimeMillis();
        WLogger.d(TAG, "第" + this.frameIndex + "帧,onPreviewCallbak模糊度 blur=" + blurValue + ",time=" + (fuzzEndTime - fuzzStartTime));


        // 1.模糊度检测
        if (blurValue < blurThreshold) {
            WLogger.d(TAG, this.frameIndex + "图片模糊,模糊度=" + blurValue);
            // The size shown on screen drops to 0 whenever a frame fails before the size check.
            this.activity.updateSizePercent(0);
            // 图像模糊计数
            this.blurFrameCount++;
            this.consecutiveDetectCount = 0;
            // Tips and the detected state change only while the activity allows it, but the blur
            // counter still advances.
            if (this.activity.canChangeTip()) {
                this.activity.setCardDetected(false);
                // 如果模糊计数=阀值→ 提醒对准重新扫描
                if (this.blurFrameCount == frameCountThreshold) {
                    updateTipInfo("请重新对准，避免模糊及反光");
                }
            }
            // A blurry frame reopens the gate for the next frame and never reaches border
            // detection.
            enableFrameDetect();
            return;
        }
        //图片清晰、模糊计数清空
        this.blurFrameCount = 0;

        // 2.边框检测
        long dectCardStartTime = System.currentTimeMillis();
        //native方法，corners从cpp中传过来
        //corners有效时为四个角点的x、y坐标
        if (isBankCard) {
            // The native call fills corners in place. Bank cards pass 3 as the last argument and
            // all other modes 2.
            ImageRefinerNative.nativeDetectFrame(corners, 1.5, 2, 3);
        } else {
            ImageRefinerNative.nativeDetectFrame(corners, 1.5, 2, 2);
        }


        long dectCardEndTime = System.currentTimeMillis();
        WLogger.d(TAG, "nativeIDCardDetect time=" + (dectCardEndTime - dectCardStartTime));

        // A zero first x coordinate is treated as no border found.
        if (corners[0] == 0) {
            WLogger.d(TAG, "未检测到边框");

            // Missing borders reset the displayed size and the run of passing frames.
            this.activity.updateSizePercent(0);
            this.noEdgeCount++;
            // 成功计数清零
            this.consecutiveDetectCount = 0;
            if (this.activity.canChangeTip()) {
                this.activity.setCardDetected(false);
                // 如果无边框计数=帧阀值→ 提醒对准重新扫描
                if (this.noEdgeCount == frameCountThreshold) {
                    // The tip names the card type and, for ID cards and vehicle licences, the
                    // current side. Any other type without a bank-card flag gets the
                    // driver-licence text.
                    if (isBankCard) {
                        updateTipInfo("请将银行卡对齐边框，避免反光");
                    } else {
                        if (frontSide) {
                            if (WbCloudOcrSDK.getInstance().isIDCard()) {
                                updateTipInfo("请将身份证人像面对齐边框，避免反光");
                            } else if (WbCloudOcrSDK.getInstance().isVehicle()) {
                                updateTipInfo("请将行驶证正页对齐边框，避免反光");
                            } else {
                                updateTipInfo("请将驾驶证对齐边框，避免反光");
                            }
                        } else {
                            if (WbCloudOcrSDK.getInstance().isIDCard()) {
                                updateTipInfo("请将身份证国徽面对齐边框，避免反光");
                            } else if (WbCloudOcrSDK.getInstance().isVehicle()) {
                                updateTipInfo("请将行驶证副页对齐边框，避免反光");
                            } else {
                                updateTipInfo("请将驾驶证对齐边框，避免反光");
                            }
                        }
                    }
                }
            }

            // A frame without a border reopens the gate and skips the size check.
            enableFrameDetect();
            return;
        }
        //检测到边框，无边框计数清空
        this.noEdgeCount = 0;

        //左上角 右上角 右下角 左下角
        //x y x y x y x y
        detectedCorners =
                new Point[]{
                        new Point(corners[0], corners[1]),
                        new Point(corners[2], corners[3]),
                        new Point(corners[4], corners[5]),
                        new Point(corners[6], corners[7])
                };
        // Four side lengths in corner order, wrapping from the last corner back to the first.
        double length1 = Utils.distanceOf2Points(detectedCorners[0], detectedCorners[1]);//UL-UR
        double length2 = Utils.distanceOf2Points(detectedCorners[1], detectedCorners[2]);//UR-DR
        double length3 = Utils.distanceOf2Points(detectedCorners[2], detectedCorners[3]);//DR-DL
        double length4 = Utils.distanceOf2Points(detectedCorners[3], detectedCorners[0]);//DL-UL
        // Half the perimeter, used by Brahmagupta's formula for the area of a cyclic
        // quadrilateral.
        double p = (length1 + length2 + length3 + length4) / 2;
        // Example: sides of 300, 200, 300 and 200 give p = 500, and sp = sqrt(200*300*200*300) =
        // 60000.
        double sp = Math.sqrt((p - length1) * (p - length2) * (p - length3) * (p - length4));
        // Example: a 400x250 capture rectangle gives 100000, so the 60000 card area above gives a
        // ratio of 0.6.
        captureArea = fullCaptureRect.width() * fullCaptureRect.height();
        double realPercent = sp / captureArea;
        activity.updateSizePercent(realPercent);
        //卡证尺寸占比阀值
        WLogger.d(TAG, "sizePercent realPercent is " + realPercent + "  耗时 " + (System.currentTimeMillis() - dectCardEndTime));
        // The ratio is checked against the configured threshold. A smaller card fails the frame
        // and may bring up the move-closer tip.
        if (realPercent < sizePercentThreshold) {
            WLogger.d(TAG, this.frameIndex + ",当前宽占比太小:" + realPercent);
            this.smallSizeCount++;
            this.consecutiveDetectCount = 0;
            if (this.activity.canChangeTip()) {
                this.activity.setCardDetected(false);
                if (this.smallSizeCount == frameCountThreshold) {
                    updateTipInfo("请靠近一点");
                }
            }
            enableFrameDetect();
            return;
        } else {
            // A large enough card marks the card as detected in the activity when tips may change.
            if (this.activity.canChangeTip()) {
                WLogger.d(TAG, "2秒后可以改变了");
                this.activity.setCardDetected(true);
            }
        }
        // 尺寸占比通过+边框检测通过
        // 清空计数并做结果检测
        this.smallSizeCount = 0;
        // 成功计数
        this.consecutiveDetectCount++;

        // Reports that a frame passed all checks, along with how many frames it took.
        OcrReporter.getInstance().reportEvent(activity, "PreDetectSucceed","count="+ framesSinceLastDetect+",time=" + System.currentTimeMillis(), null);
        framesSinceLastDetect = 0;
        // 当连续两次判定成功后=调用上传上网接口
        if (this.consecutiveDetectCount >= 2) {
            // Counted only once two frames in a row have passed.
            this.countToNet++;
            this.consecutiveDetectCount = 0;
            WLogger.d(TAG, "idcard检测连续2帧成功耗时：" + (System.currentTimeMillis() - startTime));

            // The SDK is flagged before the upload starts.
            WbCloudOcrSDK.getInstance().setHasFinishReturn(true);

            Properties properties = new Properties();
            properties.put("time",System.currentTimeMillis());
            properties.put("countToNet",countToNet);
            OcrReporter.getInstance().reportEvent(activity, "StartRecognizeRequest","count="+ frameIndex,properties);

            // When the activity asks to stop, detection stops, nothing is uploaded and the gate
            // stays closed.
            if (activity.shouldStopDetect()) {
                activity.stopDetect();
            } else {
                // The upload path fixed in the constructor handles the second passing frame's
                // data.
                if (detectMode == 0) {
                    processIdCard(data);
                } else if (detectMode == 1) {
                    //银行卡
                    processBankCard(data);
                } else if (detectMode == 2) {
                    // 驾驶证
                    processDriverLicense(data);
                } else if (detectMode == 3) {
                    processVehicleLicense(data);
                }
            }

        } else {
            enableFrameDetect();
        }
        // After an upload starts the gate stays closed. handleFailure or switchSide reopens it,
        // and a successful final result leaves it closed.
        return;
    }

    /**
     * Saves the frame for the current vehicle-licence side and uploads it, and records the side
     * first so that the upload can pass it on.
     */
    private void processVehicleLicense(byte[] data) {
        // 行驶证OCR
        vehicleLicenseSide = frontSide ? "1" : "2";
        // Front pages use faceImageFile and back pages nationImageFile, which matches
        // handleVehicleResult.
        if (frontSide) {
            if (saveYuvAsJpeg(data, faceImageFile)) {
                uploadVehicleLicense(faceImageFile);
            } else {
                enableFrameDetectAfterFail();
            }
        } else {
            if (saveYuvAsJpeg(data, nationImageFile)) {
                uploadVehicleLicense(nationImageFile);
            } else {
                enableFrameDetectAfterFail();
            }
        }
    }


    /**
     * 更新预览界面的提示文字，相同提示文字不重复显示
     */
    private void updateTipInfo(String multiWarnings) {
        // A tip already on the mask is not shown again. A new tip is dropped while the previous
        // one is still inside its tipDelay window.
        WLogger.d(TAG, "updatePreviewMaskView multiWarnings" + multiWarnings);
        if (maskView.getTipInfo().equals(multiWarnings)) {
            return;
        }
        // This flag is checked on the calling thread but cleared on the UI thread, so the window
        // starts when the tip is actually shown.
        if (tipUpdatable) {
            final String tip = multiWarnings;
            ThreadOperate.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WLogger.d(TAG, "updatePreviewMaskView multiWarnings true ");
                    tipUpdatable = false;
                    maskView.setTipInfo(tip);
                    // The reset is scheduled on the worker handler. Without a handler the flag
                    // stays false and no later tip is shown.
                    if (handler != null)
                        handler.postDelayed(resetTipTask, tipDelay);
                }
            });
        }
    }

    /**
     * Opens the tip window again after tipDelay ms.
     */
    Runnable resetTipTask = new Runnable() {

        @Override
        public void run() {
            WLogger.d(TAG, "updatePreviewMaskView multiWarnings reset flag=false ");

            tipUpdatable = true;
        }
    };

    //旋转YUV420SP(NV21)预览帧数据90度
    private byte[] rotateYuv420(byte[] src, int width, int height) {
        // Rotates an NV21 frame by 90 degrees clockwise, so the output is height pixels wide and
        // width pixels tall.
        int ySize = width * height;
        int uvHeight = height / 2;
        // NV21 holds a full Y plane followed by interleaved chroma of half its size, so the buffer
        // holds ySize * 3 / 2 bytes.
        byte[] rotated = new byte[ySize * 3 / 2];
        int j = 0;
        int offset = 0;
        // Rotate the Y luma
        // 将源端Y数据旋转90度后复制到缓存区中
        for (int i = 0; i < width; i++) {
            // i 列
            // (height - 1) 行
            offset = (height - 1) * width + i;
            // Each source column is read from the bottom row up. Example with width 4 and rows
            // "abcd" and "efgh": the output rows are "ea", "fb", "gc" and "hd".
            for (int k = 0; k < height; k++) {
                rotated[j++] = src[offset];
                // 指向上一行
                offset -= width;
            }
        }

        // Rotate the U and V color components, 从缓存区末尾向前写入u、v数据
        offset = ySize * 3 / 2 - 1;
        // Chroma pairs are read from the rightmost column pair leftward and written from the
        // buffer's end backward, two bytes at a time, so each pair keeps its byte order.
        for (int i = width - 1; i > 0; i -= 2) {
            for (int k = 0; k < uvHeight; k++) {
                // 奇数列数据
                rotated[offset--] = src[ySize + k * width + i];
                // 偶数列数据
                rotated[offset--] = src[ySize + k * width + (i - 1)];
            }
        }
        return rotated;
    }
}
