// Stand-in for Tencent huiyan face-verify SDK (com.tencent.cloud.huiyansdkface), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/**
 * Face verification. The stand-in checks the input the app passes; it cannot verify the SDK
 * licence in that input nor a face, so the licence check stays in force: login fails with an
 * error saying so, and a verification started anyway finishes unsuccessfully.
 */
public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private InputData inputData;
    private boolean loggedIn;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Activity activity, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        loggedIn = false;
        Serializable serializable = data == null ? null : data.getSerializable("inputData");
        inputData = serializable instanceof InputData ? (InputData) serializable : null;
        if (listener == null) {
            return;
        }
        if (inputData == null || TextUtils.isEmpty(inputData.faceId) || TextUtils.isEmpty(inputData.appId)
                || TextUtils.isEmpty(inputData.userId) || TextUtils.isEmpty(inputData.sign)) {
            listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000", "传入参数有误", "inputData is incomplete"));
            return;
        }
        if (TextUtils.isEmpty(inputData.keyLicence)) {
            listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11001", "传入参数有误", "licence is empty"));
            return;
        }
        listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainLicence", "11002", "licence 校验失败", "licence cannot be verified by this build"));
    }

    public void startWbFaceVerifySdk(Activity activity, WbCloudFaceVerifyResultListener listener) {
        if (listener == null) {
            return;
        }
        WbFaceError error = loggedIn
                ? new WbFaceError("WBFaceErrorDomainNative", "41000", "刷脸服务不可用", "face verification service is not reachable")
                : new WbFaceError("WBFaceErrorDomainParams", "11003", "未登录", "initSdk has not succeeded");
        listener.onFinish(new WbFaceVerifyResult(false, error, null));
    }

    public static class InputData implements Serializable {

        public final String faceId;
        public final String agreementNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
