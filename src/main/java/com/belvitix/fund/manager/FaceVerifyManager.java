/*
 * Runs a face-liveness check with the Tencent cloud face SDK for the user described by a
 * VerifyInfo, and reports the outcome through a Listener. start either opens the SDK at once with
 * no faceId (type "2"), or first posts the user's details to a remote service for a faceId. That
 * reply is parsed with Gson, and only a non-empty faceId continues into openFaceService.
 * openFaceService builds the SDK's init Bundle, initialises the SDK on the UI thread and, once
 * login succeeds, starts verification. A successful check stores the user image in a static field
 * that getLastUserImageString reads.
 */
package com.belvitix.fund.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.UiThreadUtil;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.model.SignDataByIDCard;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.fund.rn.wrapper.ReadableMapWrapper;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.fund.util.PYOCRUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.fund.widget.dialog.PYLoadingDialog;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.cloud.huiyansdkface.normal.net.BaseResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FaceVerifyManager {

    private Activity mActivity;
    private Listener mListener;

    public FaceVerifyManager(@NonNull final Activity activity, @NonNull Listener listener, @Nullable PYLoadingDialog dialog) {
        this.mActivity = activity;
        this.mListener = listener;
        // Main-looper handler, so dialog show and dismiss calls made from OkHttp's background
        // callback thread run on the UI thread, in the order they were posted.
        mHandler = new Handler(Looper.getMainLooper());
        mDialog = dialog;
    }

    private Handler mHandler;
    /**
     * Replaced by a fresh dialog each time showDialog's runnable runs; the dialog passed to the
     * constructor is used only until then.
     */
    private PYLoadingDialog mDialog;

    private void showDialog() {
        try {
            // A dialog already on screen, including the one from the constructor, is reused and no
            // new one is made; this check runs on the caller's thread, before any queued show has
            // run.
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDialog = PYLoadingDialog.create(mActivity);
                    mDialog.show();
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dismiss runs after any show runnable that is still queued, so that dialog is dismissed
     * too.
     */
    private void dismissDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the Bundle that initSdk reads. appId, nonce, userId and sign arrive DES-encrypted and
     * are decrypted here, while orderNo and version pass through as given. If any decryption
     * throws, the inputData entry is left out, but the flag entries below are still set and the
     * Bundle is still returned.
     */
    private Bundle getInitData(VerifyInfo verifyInfo, @Nullable String faceId, FaceVerifyStatus.Mode mode, String license) {
        Bundle data = new Bundle();
        try {
            data.putSerializable("inputData",
                    new WbCloudFaceVerifySdk.InputData(
                            faceId,
                            verifyInfo.orderNo,
                            PYOCRUtil.decryptDES(verifyInfo.appId),
                            verifyInfo.version,
                            PYOCRUtil.decryptDES(verifyInfo.nonce),
                            PYOCRUtil.decryptDES(verifyInfo.userId),
                            PYOCRUtil.decryptDES(verifyInfo.sign),
                            mode,
                            license)); // 设置刷脸验证授权文件
        } catch (Exception e) {
            e.printStackTrace();
        }

        // SDK logging follows the CONFIG_SERVER build flag.
        data.putBoolean("isEnableLog", BuildConfig.CONFIG_SERVER); // 设置是否开启log

        data.putString("colorMode", "black"); // 设置界面模式为黑色
        data.putBoolean("videoUpload", true); // 开启视频上传
        data.putString("compareType", "idCard");
        return data;
    }

    /**
     * 启动
     *
     * @param info type==2时直接启动刷脸，否则需要先获取faceId
     */
    public void start(VerifyInfo info) {
        // A missing or finishing Activity fails at once with an empty reason, before any dialog or
        // request.
        if (mActivity == null || mActivity.isFinishing()) {
            mListener.onFailed("");
            return;
        }
        String faceId = null;
        // Only the exact string "2" skips the faceId request; null or any other type goes through
        // getFaceId. The direct path shows no loading dialog and passes a null faceId.
        if ("2".equals(info.type)) {
            openFaceService(info, faceId);
        } else {
            getFaceId(info);
        }
    }

    /**
     * 向服务端请求 faceId，成功后启动刷脸
     */
    private void getFaceId(VerifyInfo verifyInfo) {
        // Fields are filled in order, and a throwing decryption leaves that field and every later
        // one unset, while the request is still sent. For example, a failing appId leaves userId,
        // sign, name and idNo null, and version keeps its default.
        GetFaceIdParam param = new GetFaceIdParam();
        try {
            param.orderNo = verifyInfo.orderNo;
            param.webankAppId = PYOCRUtil.decryptDES(verifyInfo.appId);
            param.version = verifyInfo.version;
            param.userId = PYOCRUtil.decryptDES(verifyInfo.userId);
            param.sign = PYOCRUtil.decryptDES(verifyInfo.sign);
            param.name = verifyInfo.username;
            param.idNo = verifyInfo.idCardNum;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown before the request; every failure branch below dismisses it, and so do the SDK
        // login callbacks.
        showDialog();
        // The body is the JSON text from toJson, sent with the media type held in URLENCODED.
        RequestBody requestBody = RequestBody.create(URLENCODED, param.toJson());
        Request request = new Request.Builder().url("https://idasc.webank.com/api/server/getfaceid").post(requestBody).build();
        VolleyManager manager = VolleyManager.INSTANCE;
        // Uses the shared OkHttp client kept by VolleyManager; enqueue runs the callbacks on an
        // OkHttp worker thread, not the main thread.
        OkHttpClient okHttpClient = manager.getOkHttpClient(MainApplication.getAppContext());
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                dismissDialog();
                // An IOException's message can be null, so onFailed may receive null here.
                mListener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body == null) {
                    dismissDialog();
                    mListener.onFailed("");
                    return;
                }
                // string() reads the whole body into memory before it is closed.
                String json = body.string();
                body.close();
                // If the JSON is malformed, Gson throws. The dialog is dismissed and the call
                // fails.
                GetFaceIdResponse result;
                try {
                    result = GsonUtil.INSTANCE.getGson().fromJson(json, GetFaceIdResponse.class);
                } catch (Exception e) {
                    dismissDialog();
                    mListener.onFailed("获取 faceId 异常");
                    return;
                }
                // On this path the dialog stays up until SDK login ends or one of the checks in
                // handleFaceIdResponse fails.
                handleFaceIdResponse(verifyInfo, result);
            }
        });
    }

    /**
     * Checks the reply in order: null reply, code not "0", missing result, then null or empty
     * faceId; each failure stops with the same message. For example
     * {"code":"0","result":{"faceId":""}} passes the first three checks and fails the last. Only a
     * non-empty faceId reaches openFaceService, with the dialog still showing.
     */
    private void handleFaceIdResponse(VerifyInfo verifyInfo, GetFaceIdResponse result) {
        if (result == null) {
            dismissDialog();
            mListener.onFailed("获取 faceId 异常");
            return;
        }
        if (!"0".equals(result.code)) {
            dismissDialog();
            mListener.onFailed("获取 faceId 异常");
            return;
        }
        Result faceIdResult = result.result;
        if (faceIdResult == null) {
            dismissDialog();
            mListener.onFailed("获取 faceId 异常");
            return;
        }
        String faceId = faceIdResult.faceId;
        if (TextUtils.isEmpty(faceId)){
            dismissDialog();
            mListener.onFailed("获取 faceId 异常");
            return;
        }
        openFaceService(verifyInfo, faceId);
    }

    /**
     * 初始化刷脸SDK，登录成功后启动刷脸验证
     */
    private void openFaceService(VerifyInfo verifyInfo, @Nullable String faceId) {
        // Uses GRADE mode and the fixed licence string every time; faceId is null on the type "2"
        // path.
        final Bundle data = getInitData(verifyInfo, faceId,  FaceVerifyStatus.Mode.GRADE,
                "FBerpkqMcrXMkayCscHVV99pwddKP9qnW6+78SO1LgMPBm5MFkFNHqxy85AUSyn9ZYtayDo0lbYLh8MUJy7wW9FemXnPeUpCIcBkkuX8R7kS+viUMCALzdW1+v4r0umnm/hxSSSfqQ6jDhhntZ24VKgPsQvz+ZnpP7IMk43WFlY0oQdEeizq9vq/QQNTO/49ePhrU0ZQWZxRUH6s+r4EW0BnVlnp/N3qH6lnqfIMo9FE8gMbuiXTDRDHK8ZSYjlidOpmyiq/KpUCBSPa9b65LnjG/qE/MID1lFBr+HbcxrdX4oaE90sn44NKDlR9TtYALXOWbUgFhnIIISZZFUWBgw=="
        );
        WbCloudFaceVerifyLoginListener loginListener = new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                LogHelper.trace("FaceVerifyManager", "onLoginSuccess");
                // Login ends the loading phase, so the dialog is removed before the SDK's own
                // verification screens open.
                dismissDialog();
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mActivity, new WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        LogHelper.trace("FaceVerifyManager", "onLoginSuccess --onFinish:" + result.isSuccess());
                        if (!result.isSuccess()) {
                            // The reason falls back to an empty string when the SDK gives no error
                            // or no description.
                            String desc = "";
                            if (result.getError() != null && result.getError().getDesc() != null){
                                desc = result.getError().getDesc();
                            }
                            mListener.onFailed(desc);
                        } else {
                            // Stored before onSuccess so the listener can read it through
                            // getLastUserImageString; being static, each success overwrites the
                            // value for all instances.
                            sLastUserImageString = result.getUserImageString();
                            mListener.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                dismissDialog();
                mListener.onFailed(error.getDesc());
                LogHelper.trace("FaceVerifyManager", "onLoginFailed");
            }
        };
        // initSdk is posted to the UI thread because openFaceService is reached from the OkHttp
        // callback thread on the faceId path and from the caller's thread on the direct path.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WbCloudFaceVerifySdk.getInstance().initSdk(mActivity, data, loginListener);
            }
        });
    }

    /**
     * onFailed receives an empty string, an exception message, a fixed message or the SDK's error
     * description, depending on which step failed.
     */
    public interface Listener {
        void onSuccess();

        void onFailed(String faildeReason);
    }

    /**
     * Holds what the faceId request and the SDK need; appId, nonce, userId and sign are kept
     * encrypted and are decrypted only when used. toString lists every field except type.
     */
    public static class VerifyInfo {
        // type 为 "2" 时直接启动刷脸，不请求 faceId
        private String
                username,        // 用户姓名
                idCardNum,        // 用户身份证号
                orderNo,        // 订单号
                sign,
                userId,
                nonce,
                appId,
                version,
                type;

        @Override
        @NonNull
        public String toString() {
            return "VerifyInfo{" +
                    "username='" + username + '\'' +
                    ", idCardNum='" + idCardNum + '\'' +
                    ", orderNo='" + orderNo + '\'' +
                    ", sign='" + sign + '\'' +
                    ", userId='" + userId + '\'' +
                    ", nonce='" + nonce + '\'' +
                    ", appId='" + appId + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }

    /**
     * Reads each value from the bridge map under a key equal to the field's name.
     */
    public static VerifyInfo parseVerifyInfo(@NonNull ReadableMapWrapper rnData) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.username = rnData.getString("username");
        verifyInfo.idCardNum = rnData.getString("idCardNum");
        verifyInfo.orderNo = rnData.getString("orderNo");
        verifyInfo.sign = rnData.getString("sign");
        verifyInfo.userId = rnData.getString("userId");
        verifyInfo.nonce = rnData.getString("nonce");
        verifyInfo.appId = rnData.getString("appId");
        verifyInfo.version = rnData.getString("version");
        verifyInfo.type = rnData.getString("type");
        return verifyInfo;
    }

    /**
     * Builds the same holder from a server signature object plus separately supplied user details;
     * the signature values are stored as returned, to be decrypted later by getInitData and
     * getFaceId.
     */
    public static VerifyInfo parseVerifyInfo(@NonNull SignDataByIDCard signData, String username, String idCardNum, String type) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.username = username;
        verifyInfo.idCardNum = idCardNum;
        verifyInfo.orderNo = signData.getOrder_no();
        verifyInfo.sign = signData.getSign();
        verifyInfo.userId = signData.getUserId();
        verifyInfo.nonce = signData.getNonce();
        verifyInfo.appId = signData.getAppId();
        verifyInfo.version = signData.getVersion();
        verifyInfo.type = type;
        return verifyInfo;
    }

    /**
     * Empty until the first successful check in the process, and shared by all instances.
     */
    private static String sLastUserImageString = "";

    public static String getLastUserImageString() {
        return sLastUserImageString;
    }

    private static final MediaType URLENCODED = MediaType.get("application/json");

    /**
     * Request body for the faceId call; toJson writes the nine fields into one JSON object, each
     * under its own name.
     */
    public static class GetFaceIdParam {
        public String
                version = "1.0.0",        // API version
                webankAppId,                // AppId
                orderNo,                    // 订单号
                name,                          // 姓名
                idNo,                       // 证件号码
                userId,                     //用户唯一标识
                sourcePhotoStr,    // 比对照片
                sourcePhotoType,
                sign;                       // 签名结果

        public String toJson() {
            Map<String, Object> map = new HashMap<>();
            map.put("webankAppId", webankAppId);
            map.put("orderNo", orderNo);
            map.put("name", name);
            map.put("idNo", idNo);
            map.put("userId", userId);
            map.put("sourcePhotoStr", sourcePhotoStr);
            map.put("sourcePhotoType", sourcePhotoType);
            map.put("version", version);
            map.put("sign", sign);
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        }
    }

    /**
     * Parsed by Gson, after which handleFaceIdResponse reads code and result from BaseResponse.
     */
    public static class GetFaceIdResponse extends BaseResponse<Result> {
    }

    public static class Result implements Serializable {
        public String faceId;//人脸唯一标识
    }



}
