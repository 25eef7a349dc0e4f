/*
 * Chooses the fingerprint implementation by API level when the object is created and answers
 * availability and authenticate through it. Callers get an instance from from(), check
 * isBiometricPromptEnable, then call authenticate with a callback that receives success, failure,
 * error or cancel.
 */
package com.belvitix.fund.fingerprint;

import android.app.Activity;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

/**
 * Entry to fingerprint checks. Fingerprints need API 23; below that isBiometricPromptEnable is
 * false and authenticate does nothing.
 */
public class FingerprintManager {
    /**
     * Stays null below API 23, which every method treats as "no fingerprint support".
     */
    private FingerprintImpl mImpl;

    public interface OnBiometricIdentifyCallback {
        void onSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result);

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }

    /**
     * @param isOpenFingerprint true when the check turns fingerprint use on (the dialog text
     *                          differs from a plain unlock)
     */
    public static FingerprintManager from(Activity activity, boolean isOpenFingerprint) {
        return new FingerprintManager(activity, isOpenFingerprint);
    }

    private FingerprintManager(Activity activity, boolean isOpenFingerprint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mImpl = new FingerprintApi23(activity, isOpenFingerprint);
        }
    }

    /**
     * 设备有指纹硬件并且已录入指纹
     */
    public boolean isBiometricPromptEnable() {
        // The instanceof test is also false for null, so this branch covers old devices as well.
        if (mImpl instanceof FingerprintApi23) {
            FingerprintApi23 api23 = (FingerprintApi23) mImpl;
            return api23.isHardwareDetected() && api23.hasEnrolledFingerprints();
        }
        return false;
    }

    /**
     * @param isDecrypt true to unlock the cipher with the saved IV (decrypting the stored trade
     *                  key), false to create a new encrypting cipher
     */
    public void authenticate(boolean isDecrypt, @NonNull OnBiometricIdentifyCallback callback) {
        // When fingerprints are unavailable this returns without calling any method of the
        // callback.
        if (mImpl == null || !isBiometricPromptEnable()) {
            return;
        }
        // Each call gets a fresh cancellation signal that is not kept here.
        mImpl.authenticate(isDecrypt, new CancellationSignal(), callback);
    }
}
