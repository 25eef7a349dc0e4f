package com.belvitix.fund.fingerprint;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

/**
 * One way to run fingerprint authentication. isDecrypt chooses whether the cipher decrypts with
 * the stored IV or encrypts.
 */
interface FingerprintImpl {

    /**
     * 验证指纹
     *
     * @param isDecrypt          是否解密
     * @param cancellationSignal 取消类
     * @param callback           验证接口
     */
    void authenticate(boolean isDecrypt, @NonNull CancellationSignal cancellationSignal,
                      @NonNull FingerprintManager.OnBiometricIdentifyCallback callback);
}
