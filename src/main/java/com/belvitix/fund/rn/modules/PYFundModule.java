/*
 * Bridges JavaScript calls to native features and returns results through each call's Promise or,
 * for ongoing state, through RnEventManager events. Work that touches views or activities is
 * posted to the UI thread or queued as a UIBlock. Image merging runs on its own thread, and
 * uploads finish through callbacks that share a counter. Most calls first resolve an activity
 * through getActivity, falling back from the React activity to ActivityManager's top activity, and
 * reject with no_activity when neither exists. Headset and volume receivers are registered against
 * the React context and released on re-registration and in invalidate.
 */
package com.belvitix.fund.rn.modules;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.manager.AAIManager;
import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.manager.FaceCompareManager;
import com.belvitix.fund.manager.FaceVerifyManager;
import com.belvitix.fund.manager.HeadsetListenerManager;
import com.belvitix.fund.manager.VolumeListenerManager;
import com.belvitix.fund.model.IdCardModel;
import com.belvitix.fund.net.http.FileUploadUtil;
import com.belvitix.fund.rn.entities.MergeImages;
import com.belvitix.fund.rn.entities.RnFile;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.rn.helper.CheckBuyFundGroupHelper;
import com.belvitix.fund.rn.helper.ReadableArrayHelper;
import com.belvitix.fund.rn.helper.ScanBankCardHelper;
import com.belvitix.fund.rn.helper.WritableMapHelper;
import com.belvitix.fund.rn.manager.OcrEventManager;
import com.belvitix.fund.rn.manager.RnCookieManager;
import com.belvitix.fund.rn.manager.RnInitializationManager;
import com.belvitix.fund.rn.navigator.RnNavigatorMethodManager;
import com.belvitix.fund.rn.wrapper.ReadableMapWrapper;
import com.mitator.signstandardsdk.TtdSignEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The native module JavaScript reaches as NativeModules.PYFundModule: native screens (through
 * RnNavigatorMethodManager), fingerprint, web page capture, bank card and face checks, image
 * merging, file upload, user info, speech recognition, headset and volume listening and contract
 * signing. Results come back through the Promise; long-running state (fingerprint, headset,
 * volume, capture steps) comes back as events of RnEventManager.
 */
public class PYFundModule extends ReactContextBaseJavaModule {

    private static final String TAG = "PYFundModule";
    /**
     * getName returns this value, so changing it changes the name JavaScript looks the module up
     * by.
     */
    static final String NAME = "PYFundModule";

    private final ReactApplicationContext mReactContext;

    public PYFundModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The screen calls start from: the React activity, else the top activity, else the application.
     */
    @NonNull
    private Context getStartContext() {
        Activity activity = getActivity();
        // The application context serves when no activity exists, so callers of getStartContext
        // never receive null.
        return activity != null ? activity : mReactContext;
    }

    @Nullable
    private Activity getActivity() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = ActivityManager.getTopActivity();
        }
        return activity;
    }

    // <editor-fold desc="页面跳转">

    /**
     * 打开原生页面：methodKey 见 RnNavigatorMethodManager（login、my_normal_fund_detail ...）
     */
    @ReactMethod
    public void navigate(final String methodKey, @Nullable ReadableMap params) {
        // The map is wrapped on the bridge thread. The start context is resolved only when the UI
        // runnable runs, so it is whichever activity is current at that moment.
        final ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RnNavigatorMethodManager.call(methodKey, getStartContext(), wrapper);
            }
        });
    }

    /**
     * RN 环境初始化完成
     */
    @ReactMethod
    public void notifyRnInitialized() {
        // The flag is set first, so code that checks it while being notified already sees true.
        RnInitializationManager.setInitialized(true);
        RnInitializationManager.notifyInitialized();
    }

    // </editor-fold>

    // <editor-fold desc="用户信息">

    @ReactMethod
    public void getUserInfo(Promise promise) {
        try {
            WritableMap map = Arguments.createMap();
            boolean isLogin = UserInfoManager.get().isLogin();
            map.putBoolean("isLogin", isLogin);
            // When logged out, null is passed instead of the stored profile, so the map carries
            // isLogin false plus whatever the helper writes for no user.
            WritableMapHelper.putUserInfoToWritableMap(isLogin ? UserInfoManager.get().getUserInfo() : null, map);
            promise.resolve(map);
        } catch (Exception e) {
            // Any exception, including one from the helper, rejects the promise rather than
            // leaving it unsettled.
            promise.reject("get_user_info_error", e);
        }
    }

    /**
     * 更新用户信息：只更新传入的 key；resolve false 表示有无法处理的 key
     */
    @ReactMethod
    public void updateUserInfo(ReadableMap params, Promise promise) {
        try {
            // Both checks must pass: a logged-in flag with no profile still rejects, since there
            // is nothing to update.
            if (!UserInfoManager.get().isLogin() || UserInfoManager.get().getUserInfo() == null) {
                promise.reject("not_login", "用户未登录");
                return;
            }
            promise.resolve(WritableMapHelper.updateUserInfoFromReadableMap(params));
        } catch (Exception e) {
            promise.reject("update_user_info_error", e);
        }
    }

    /**
     * 把 App 的 cookie 同步给 RN 的 WebView
     */
    @ReactMethod
    public void syncWebViewCookie() {
        RnCookieManager.syncRNWebViewCookie();
    }

    // </editor-fold>

    // <editor-fold desc="指纹">

    @ReactMethod
    public void isBiometricPromptEnable(Promise promise) {
        Activity activity = getActivity();
        if (activity == null) {
            promise.reject("no_activity", "no activity");
            return;
        }
        try {
            // Resolves whatever FingerprintAuthManager reports for this activity; without an
            // activity the call rejects with no_activity.
            promise.resolve(FingerprintAuthManager.getInstance().isBiometricPromptEnable(activity));
        } catch (Exception e) {
            promise.reject("biometric_error", e);
        }
    }

    /**
     * 结果通过 on_fingerprint_authentication 事件返回：1 成功，2 失败，3 取消
     */
    @ReactMethod
    public void authenticateFingerprint(final String authKey) {
        final Activity activity = getActivity();
        // Without an activity, or below Android M (API 23), the failure code 2 is posted at once,
        // so JavaScript waiting for the event still gets an answer.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            RnEventManager.postFingerprintAuthentication(authKey, "2");
            return;
        }
        // Bridge methods run off the UI thread, so the prompt is started through UiThreadUtil.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FingerprintAuthManager.getInstance().authenticateWithRnEvent(activity, authKey);
            }
        });
    }

    @ReactMethod
    public void cancelFingerprintAuthentication() {
        FingerprintAuthManager.getInstance().cancel();
    }

    // </editor-fold>

    // <editor-fold desc="网页截图">

    /**
     * 截取 reactTag 对应 WebView 的全部内容，resolve 图片路径
     */
    @ReactMethod
    public void captureWebView(int reactTag, double quality, Promise promise) {
        // The UIManagerModule is looked up on each call; without it reactTag cannot be resolved to
        // a view, so the call rejects.
        UIManagerModule uiManager = mReactContext.getNativeModule(UIManagerModule.class);
        if (uiManager == null) {
            promise.reject("", "UIManagerModule not found");
            return;
        }
        // WebViewShot runs as a UIBlock on the UI thread after pending view updates, when reactTag
        // can be resolved to its native view; it receives the promise and settles it there.
        uiManager.addUIBlock(new WebViewShot(reactTag, quality, mReactContext, getActivity(), promise));
    }

    /**
     * 截取 WebView 并分享或预览；各步骤通过 on_capture_web_page_action 事件返回
     * args: displayType（""直接分享，1 预览+分享/保存，2 预览+平台按钮）、title、content、platforms
     */
    @ReactMethod
    public void captureAndShareWebPage(final int reactTag, final ReadableMap args, final Promise promise) {
        final Activity activity = getActivity();
        UIManagerModule uiManager = mReactContext.getNativeModule(UIManagerModule.class);
        // Both the activity and the UIManagerModule are required; either one missing rejects with
        // the same message.
        if (activity == null || uiManager == null) {
            promise.reject("", "no activity");
            return;
        }
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                WebView webView = PYFundUtils.findWebView(nativeViewHierarchyManager.resolveView(reactTag));
                // A tag whose view holds no WebView rejects here, inside the UI block, after the
                // outer method has already returned.
                if (webView == null) {
                    promise.reject("", "No view found with reactTag: " + reactTag);
                    return;
                }
                CaptureAndShareWebPageManager manager = new CaptureAndShareWebPageManager(activity, webView, args);
                manager.setOnListener(new CaptureAndShareWebPageManager.Listener() {
                    @Override
                    public void onWebViewJsCall(String action) {
                        RnEventManager.postCaptureWebPageAction(action);
                    }
                });
                manager.start();
                // The promise resolves as soon as capture starts; later steps such as preview or
                // share reach JavaScript only as on_capture_web_page_action events from the
                // listener.
                promise.resolve(true);
            }
        });
    }

    // </editor-fold>

    // <editor-fold desc="银行卡、组合检查">

    /**
     * 腾讯云 OCR 识别银行卡；参数为加密后的 userName、IDCard、mobile、cardNo
     */
    @ReactMethod
    public void scanBankCard(ReadableMap params, Promise promise) {
        Activity activity = getActivity();
        if (activity == null) {
            promise.reject("no_activity", "no activity");
            return;
        }
        // Missing keys default to empty strings, so ScanBankCardHelper never receives null values;
        // the promise is handed on for the helper to settle.
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        ScanBankCardHelper.startScan(activity,
                wrapper.getString("userName", ""),
                wrapper.getString("IDType", ""),
                wrapper.getString("IDCard", ""),
                wrapper.getString("mobile", ""),
                wrapper.getString("cardNo", ""),
                wrapper.getString("orderNo", ""),
                promise);
    }

    /**
     * 调仓前检查，resolve 1 已确认风险，2 未确认
     */
    @ReactMethod
    public void checkBuyFundGroup(final String riskLevel, final String noticeRiskWarning, final String poName, final Promise promise) {
        final Activity activity = getActivity();
        if (activity == null) {
            promise.reject("no_activity", "no activity");
            return;
        }
        // Runs on the UI thread. An exception while starting the check rejects with the same
        // check_error code as onError, so JavaScript sees one failure code either way.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new CheckBuyFundGroupHelper(activity).fundCheckForAdjust(riskLevel, noticeRiskWarning, poName,
                            new CheckBuyFundGroupHelper.OnCheckListener() {
                                @Override
                                public void onResult(Integer code) {
                                    promise.resolve(code);
                                }

                                @Override
                                public void onError() {
                                    promise.reject("check_error", "check error");
                                }
                            });
                } catch (Exception e) {
                    promise.reject("check_error", e);
                }
            }
        });
    }

    // </editor-fold>

    // <editor-fold desc="身份证、人脸">

    /**
     * 等待身份证上传成功（OcrActivity），resolve 识别结果 JSON
     */
    @ReactMethod
    public void listenIDCardUpload(final Promise promise) {
        // Only onSuccess is handled, so the promise resolves on the next successful upload and
        // otherwise stays pending.
        OcrEventManager.setOnUploadIDCardListener(new OcrEventManager.OnUploadIDCardListener() {
            @Override
            public void onSuccess(IdCardModel model) {
                // The model is sent as a JSON string, not a map, so JavaScript has to parse it.
                promise.resolve(new Gson().toJson(model));
            }
        });
    }

    /**
     * 刷脸认证：username、idCardNum、orderNo、sign、userId、nonce、appId、version、type
     */
    @ReactMethod
    public void startFaceVerify(final ReadableMap params, final Promise promise) {
        final Activity activity = getActivity();
        if (activity == null) {
            promise.reject("no_activity", "no activity");
            return;
        }
        // Parameters are parsed on the bridge thread before posting, so the UI runnable only
        // starts the verification.
        final FaceVerifyManager.VerifyInfo info = FaceVerifyManager.parseVerifyInfo(new ReadableMapWrapper(params));
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new FaceVerifyManager(activity, new FaceVerifyManager.Listener() {
                    @Override
                    public void onSuccess() {
                        promise.resolve(true);
                    }

                    @Override
                    public void onFailed(String faildeReason) {
                        // A null reason becomes an empty message, so the rejection always carries
                        // a string.
                        promise.reject("face_verify_failed", faildeReason == null ? "" : faildeReason);
                    }
                }, null).start(info);
            }
        });
    }

    /**
     * 最后一次刷脸成功的照片（base64），没有时为空串
     */
    @ReactMethod
    public void getLastUserImage(Promise promise) {
        promise.resolve(FaceVerifyManager.getLastUserImageString());
    }

    /**
     * 照片（base64）与最后一次刷脸的照片比对，resolve 是否同一人
     */
    @ReactMethod
    public void compareFace(String imageBase64, final Promise promise) {
        String lastImage = FaceVerifyManager.getLastUserImageString();
        // Without a stored face or a given image there is nothing to compare, so it resolves false
        // instead of rejecting; a failed comparison also resolves false.
        if (TextUtils.isEmpty(lastImage) || TextUtils.isEmpty(imageBase64)) {
            promise.resolve(false);
            return;
        }
        FaceCompareManager.compare(lastImage, imageBase64, new FaceCompareManager.OnCompareListener() {
            @Override
            public void onSuccess() {
                promise.resolve(true);
            }

            @Override
            public void onFailure() {
                promise.resolve(false);
            }
        });
    }

    /**
     * 双录视频抽帧检测：videoPath、frameTimes（毫秒，逗号分隔）、detectPassRate、comparePassRate
     */
    @ReactMethod
    public void videoFrameFaceChecking(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        String videoPath = wrapper.getString("videoPath", "");
        // An empty path resolves false, the same value a failed check or a start-up exception
        // gives.
        if (TextUtils.isEmpty(videoPath)) {
            promise.resolve(false);
            return;
        }
        try {
            new VideoFrameFaceCheckingTask(videoPath.replace("file://", ""),
                    wrapper.getString("frameTimes", ""),
                    wrapper.getDouble("detectPassRate", 1),
                    wrapper.getDouble("comparePassRate", 1),
                    promise).execute();
        } catch (Exception e) {
            e.printStackTrace();
            promise.resolve(false);
        }
    }

    // </editor-fold>

    // <editor-fold desc="图片、文件">

    /**
     * 图片竖向拼接：images [{path}]、needThumb、thumbMaxSize、rawMaxSize（KB，低于此大小不压缩）
     * resolve {raw: {width, height, size, path}, thumb?: {...}}
     */
    @ReactMethod
    public void mergeImages(ReadableMap params, final Promise promise) {
        final MergeImages.Params mergeParams;
        try {
            Gson gson = new Gson();
            // The JS map is round-tripped through JSON into MergeImages.Params, so field names
            // must match the JS keys; a malformed map rejects before any work starts.
            mergeParams = gson.fromJson(gson.toJson(params.toHashMap()), MergeImages.Params.class);
        } catch (Exception e) {
            promise.reject("merge_params_error", e);
            return;
        }
        // Decoding and writing bitmaps is slow, so the work runs on its own thread instead of the
        // bridge thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MergeImages.Result result = mergeImages(mReactContext, mergeParams);
                    if (result == null) {
                        promise.reject("merge_error", "合并图片失败");
                        return;
                    }
                    Gson gson = new Gson();
                    // The result goes back through JSON into a generic map so
                    // Arguments.makeNativeMap can build the nested raw and thumb objects; Gson
                    // reads numbers into such a map as Double.
                    Map<String, Object> map = gson.fromJson(gson.toJson(result), new TypeToken<Map<String, Object>>() {}.getType());
                    promise.resolve(Arguments.makeNativeMap(map));
                } catch (Exception e) {
                    promise.reject("merge_error", e);
                }
            }
        }, "PYFundModule-merge").start();
    }

    /**
     * Merges, saves the merged image into the cache folder and compresses it; null when no image
     * could be read.
     */
    @Nullable
    static MergeImages.Result mergeImages(Context context, MergeImages.Params params) throws Exception {
        Bitmap merged = MergeImages.startMerge(params.getImages());
        // A null bitmap from MergeImages ends the merge with null, which the caller reports as
        // merge_error.
        if (merged == null) {
            return null;
        }
        // The millisecond timestamp gives each merge its own file in the cache folder, so a later
        // merge does not overwrite an earlier one unless both start in the same millisecond.
        File mergedFile = new File(context.getCacheDir(), "merged_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(mergedFile);
        try {
            // Saved at full JPEG quality so the size-capped compress step starts from the best
            // copy. The finally block closes the stream and recycles the bitmap even if writing
            // fails.
            merged.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
            merged.recycle();
        }
        MergeImages.MergedImage raw = MergeImages.compress(context, mergedFile.getAbsolutePath(), params.getRawMaxSize());
        // If the raw copy cannot be compressed to rawMaxSize, the whole result is null; a failed
        // thumb only leaves thumb null.
        if (raw == null) {
            return null;
        }
        MergeImages.Result result = new MergeImages.Result();
        result.setRaw(raw);
        if (params.isNeedThumb()) {
            result.setThumb(MergeImages.compress(context, mergedFile.getAbsolutePath(), params.getThumbMaxSize()));
        }
        return result;
    }

    /**
     * 上传文件：files [{key, path}]，每个文件完成后发送 on_file_upload_progress
     * resolve {key: 服务器返回}；有文件失败时 reject
     */
    @ReactMethod
    public void uploadFiles(String url, ReadableArray files, final Promise promise) {
        final List<RnFile> rnFiles = ReadableArrayHelper.toRnFiles(files);
        // Files are converted first, so an empty url or an empty list rejects before any upload
        // begins.
        if (TextUtils.isEmpty(url) || rnFiles.isEmpty()) {
            promise.reject("upload_params_error", "url or files empty");
            return;
        }
        final Map<String, String> responses = new HashMap<>();
        // remaining counts files not yet finished and failure keeps the latest error. Both are
        // one-element arrays so the callbacks can change them, and both are only touched while
        // holding the responses lock.
        final int[] remaining = {rnFiles.size()};
        final String[] failure = {null};
        for (final RnFile rnFile : rnFiles) {
            final String path = rnFile.getPath() == null ? "" : rnFile.getPath().replace("file://", "");
            final File file = new File(path);
            // Files without a key are reported under their path; when keys repeat, the last reply
            // wins.
            final String key = TextUtils.isEmpty(rnFile.getKey()) ? path : rnFile.getKey();
            // A missing file counts as finished and failed at once, so the promise still settles
            // after the other uploads. With two files where the first is missing, remaining drops
            // from 2 to 1 here and from 1 to 0 in the second upload's onFinish, which then
            // rejects.
            if (!file.isFile()) {
                synchronized (responses) {
                    failure[0] = "file not found: " + path;
                    remaining[0]--;
                    finishUpload(remaining[0], failure[0], responses, promise);
                }
                continue;
            }
            // Only onFinish counts down, so each upload depends on onFinish following onFail or
            // onSuccess; a failure only records its message.
            FileUploadUtil.uploadFileOkhttp(url, file, new FileUploadUtil.UploadListener() {
                @Override
                public void onFail(String message) {
                    synchronized (responses) {
                        failure[0] = message == null ? "upload failed" : message;
                    }
                }

                @Override
                public void onSuccess(String result) {
                    synchronized (responses) {
                        responses.put(key, result);
                    }
                    long length = file.length();
                    // Progress is posted once, at completion: 100 percent, with loaded and total
                    // both equal to the file length.
                    RnEventManager.postFileUploadProgress(rnFile.getPath(), length, length, 100, true);
                }

                @Override
                public void onFinish() {
                    synchronized (responses) {
                        remaining[0]--;
                        finishUpload(remaining[0], failure[0], responses, promise);
                    }
                }
            });
        }
    }

    /**
     * Called after each countdown. It settles the promise only when the count reaches zero,
     * rejecting with the last failure if any file failed and otherwise resolving the key-to-reply
     * pairs.
     */
    private static void finishUpload(int remaining, @Nullable String failure, Map<String, String> responses, Promise promise) {
        if (remaining != 0) {
            return;
        }
        if (failure != null) {
            promise.reject("upload_error", failure);
            return;
        }
        WritableMap map = Arguments.createMap();
        for (Map.Entry<String, String> entry : responses.entrySet()) {
            map.putString(entry.getKey(), entry.getValue());
        }
        promise.resolve(map);
    }

    // </editor-fold>

    // <editor-fold desc="语音识别">

    /**
     * 开始语音识别，resolve {requestId, text, maxRecordVolume}
     */
    @ReactMethod
    public void startRecognize(final Promise promise) {
        try {
            // Only the final onSuccess or onFailure settles the promise; start, stop and partial
            // slice or segment results are ignored.
            AAIManager.getInstance(mReactContext).startRecognize(new AAIManager.RecognizeListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onSliceSuccess(int requestId, String message) {
                }

                @Override
                public void onSegmentSuccess(int requestId, String text) {
                }

                @Override
                public void onSuccess(int requestId, String text, int maxRecordVolume) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("requestId", requestId);
                    map.putString("text", text);
                    map.putInt("maxRecordVolume", maxRecordVolume);
                    promise.resolve(map);
                }

                @Override
                public void onFailure() {
                    promise.reject("recognize_failed", "语音识别失败");
                }
            });
        } catch (Exception e) {
            promise.reject("recognize_failed", e);
        }
    }

    @ReactMethod
    public void stopRecognize(int requestId) {
        // The requestId goes straight to AAIManager; this module keeps no record of running
        // requests.
        AAIManager.getInstance(mReactContext).stopRecognize(requestId);
    }

    @ReactMethod
    public void cancelRecognize() {
        AAIManager.getInstance(mReactContext).cancelRecognize();
    }

    // </editor-fold>

    // <editor-fold desc="耳机、音量">

    /**
     * 耳机插拔通过 on_headset_change 事件返回
     */
    @ReactMethod
    public void registerHeadsetListener() {
        // Unregistering first lets JavaScript call register repeatedly without stacking receivers;
        // each connect or disconnect then posts a boolean event.
        HeadsetListenerManager.getInstance().unregister(mReactContext);
        HeadsetListenerManager.getInstance().register(mReactContext, new HeadsetListenerManager.OnChangeListener() {
            @Override
            public void onConnected() {
                RnEventManager.postHeadsetChange(true);
            }

            @Override
            public void onDisconnected() {
                RnEventManager.postHeadsetChange(false);
            }
        });
    }

    @ReactMethod
    public void unregisterHeadsetListener() {
        HeadsetListenerManager.getInstance().unregister(mReactContext);
    }

    /**
     * 音量变化通过 on_volume_change 事件返回
     */
    @ReactMethod
    public void registerVolumeListener() {
        // Same re-registration rule as the headset listener, so only one volume receiver is ever
        // active through this module.
        VolumeListenerManager.getInstance().unregister(mReactContext);
        VolumeListenerManager.getInstance().register(mReactContext, new VolumeListenerManager.OnChangeListener() {
            @Override
            public void onChange(int volume) {
                RnEventManager.postVolumeChange(volume);
            }
        });
    }

    @ReactMethod
    public void unregisterVolumeListener() {
        VolumeListenerManager.getInstance().unregister(mReactContext);
    }

    /**
     * resolve {current, max}（媒体音量）
     */
    @ReactMethod
    public void getVolume(Promise promise) {
        try {
            WritableMap map = Arguments.createMap();
            // Read at call time, whether or not a volume listener is registered.
            map.putInt("current", VolumeListenerManager.getCurrentVolume(mReactContext));
            map.putInt("max", VolumeListenerManager.getMaxVolume(mReactContext));
            promise.resolve(map);
        } catch (Exception e) {
            promise.reject("volume_error", e);
        }
    }

    // </editor-fold>

    // <editor-fold desc="电子签约">

    @ReactMethod
    public void signOrder(String orderNo, int userOrderStatus) {
        // The signing calls return nothing to JavaScript; each starts the signing engine from the
        // current activity or, failing that, the application context.
        TtdSignEngine.signOrder(getStartContext(), orderNo, userOrderStatus);
    }

    @ReactMethod
    public void previewOrderFiles(String orderNo, int userOrderStatus) {
        TtdSignEngine.previewOrderFiles(getStartContext(), orderNo, userOrderStatus);
    }

    @ReactMethod
    public void signVisitFile(String visitId, String userNo) {
        TtdSignEngine.signVisitFile(getStartContext(), visitId, userNo);
    }

    @ReactMethod
    public void signFileForInvestor(String fileId, String userNo) {
        TtdSignEngine.signFileForInvestor(getStartContext(), fileId, userNo);
    }

    @ReactMethod
    public void previewFile(String bucketName, String objectKey, @Nullable String previewTitle, @Nullable String confirmButtonText) {
        TtdSignEngine.previewFile(getStartContext(), bucketName, objectKey, previewTitle, confirmButtonText);
    }

    // </editor-fold>

    @Override
    public void invalidate() {
        // The receivers hold the React context; they go with it.
        try {
            HeadsetListenerManager.getInstance().unregister(mReactContext);
            VolumeListenerManager.getInstance().unregister(mReactContext);
        } catch (Exception e) {
            // Failures are logged rather than thrown, so super.invalidate still runs.
            Logger.t(TAG).w("invalidate: %s", e.getMessage());
        }
        super.invalidate();
    }
}
