/*
 * Runs fingerprint authentication on API 23 and later through the platform FingerprintManager.
 * authenticate stores the caller's OnBiometricIdentifyCallback, shows a new FingerprintDialog and
 * sets up a CancellationSignal whose cancel closes that dialog. It then starts the sensor with an
 * encrypt or decrypt Cipher from KeyGenTool. Results reach the inner
 * FingerprintManageCallbackImpl, which updates the dialog's state and forwards to the stored
 * callback. Dismissing or pausing the dialog cancels the signal, which stops the sensor. Each call
 * replaces mDialog, mCancellationSignal and mManagerIdentifyCallback, so results go to the latest
 * call's dialog and callback.
 */
package com.belvitix.fund.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.belvitix.fund.util.SettingUtil;

import javax.annotation.Nullable;

@RequiresApi(Build.VERSION_CODES.M)
public class FingerprintApi23 implements FingerprintImpl {
    private Activity mActivity;
    private FingerprintDialog mDialog;
    private CancellationSignal mCancellationSignal;
    private android.hardware.fingerprint.FingerprintManager mFingerprintManager;
    private FingerprintManager.OnBiometricIdentifyCallback mManagerIdentifyCallback;
    /**
     * One instance serves every authenticate call; it reads mDialog and mManagerIdentifyCallback
     * when a result arrives, not when authentication started.
     */
    private android.hardware.fingerprint.FingerprintManager.AuthenticationCallback mFmAuthCallback =
            new FingerprintManageCallbackImpl();
    private boolean mIsOpenFingerprint;

    /**
     * Fetches the FingerprintManager at once, so isHardwareDetected and hasEnrolledFingerprints
     * work before any authenticate call; the flag only picks the dialog's prompt text.
     */
    FingerprintApi23(Activity activity, boolean isOpenFingerprint) {
        this.mActivity = activity;
        this.mIsOpenFingerprint = isOpenFingerprint;
        this.mFingerprintManager = getFingerprintManager(activity);
    }

    @Override
    public void authenticate(boolean isDecrypt, @Nullable CancellationSignal cancellationSignal, @NonNull FingerprintManager.OnBiometricIdentifyCallback callback) {
        // A missing, finishing or destroyed activity makes the call a silent no-op: no dialog is
        // shown and the callback is never invoked.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        mManagerIdentifyCallback = callback;
        mDialog = FingerprintDialog.newInstance(mIsOpenFingerprint);
        mDialog.setOnBiometricPromptDialogActionCallback(new FingerprintDialog.OnBiometricPromptDialogActionCallback() {
            @Override
            public void onDialogDismiss() {
                // Closing the dialog stops the sensor; the isCanceled check skips a repeat cancel
                // when the dismissal itself came from the signal's listener.
                if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
                    mCancellationSignal.cancel();
                }
            }

            @Override
            public void onCancel() {
                if (mManagerIdentifyCallback != null) {
                    mManagerIdentifyCallback.onCancel();
                }
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onPause() {
                // Pausing also cancels, so the sensor does not keep listening while the dialog is
                // off screen, and onResume does not restart it.
                if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
                    mCancellationSignal.cancel();
                }
            }
        });
        mDialog.show(mActivity.getFragmentManager(), "FingerprintApi23");

        // A caller-supplied signal is reused so the caller can abort; otherwise a fresh one is
        // created.
        mCancellationSignal = cancellationSignal;
        if (mCancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }
        // This replaces any listener already on the signal; if the signal was already cancelled,
        // Android runs the listener at once and the dialog closes.
        mCancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                mDialog.dismiss();
            }
        });

        KeyGenTool keyGenTool = new KeyGenTool(mActivity);
        if (isDecrypt) {
            try {
                // The stored IV is URL-safe Base64 text; a malformed value throws
                // IllegalArgumentException here and takes the catch branch.
                byte[] iv = Base64.decode(SettingUtil.getKeyFingerprintIv(), Base64.URL_SAFE);
                android.hardware.fingerprint.FingerprintManager.CryptoObject cryptoObject =
                        new android.hardware.fingerprint.FingerprintManager.CryptoObject(keyGenTool.getDecryptCipher(iv));
                // A null handler makes results arrive on the main thread, where the callbacks can
                // touch the dialog's views.
                getFingerprintManager(mActivity).authenticate(
                        cryptoObject,
                        mCancellationSignal,
                        0 /* flags */,
                        mFmAuthCallback,
                        null /* handler */);
            } catch (Exception e) {
                // A cipher or keystore failure is printed and reported to the callback through the
                // error path, and the dialog, not yet attached, is closed.
                e.printStackTrace();
                mFmAuthCallback.onAuthenticationError(
                        android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS,
                        e.getMessage());
                mDialog.dismiss();
            }
        } else {
            try {
                android.hardware.fingerprint.FingerprintManager.CryptoObject cryptoObject =
                        new android.hardware.fingerprint.FingerprintManager.CryptoObject(keyGenTool.getEncryptCipher());
                getFingerprintManager(mActivity).authenticate(
                        cryptoObject,
                        mCancellationSignal,
                        0 /* flags */,
                        mFmAuthCallback,
                        null /* handler */);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the system service lazily and caches it; returns null for a null context, or when
     * the device has no such service.
     */
    private android.hardware.fingerprint.FingerprintManager getFingerprintManager(Context context) {
        if (context == null) {
            return null;
        }
        if (mFingerprintManager == null) {
            mFingerprintManager = context.getSystemService(android.hardware.fingerprint.FingerprintManager.class);
        }
        return mFingerprintManager;
    }

    boolean isHardwareDetected() {
        if (mFingerprintManager != null) {
            return mFingerprintManager.isHardwareDetected();
        }
        return false;
    }

    boolean hasEnrolledFingerprints() {
        if (mFingerprintManager != null) {
            return mFingerprintManager.hasEnrolledFingerprints();
        }
        return false;
    }

    /**
     * Maps sensor outcomes to dialog states (2 not recognized, 3 error, 4 success, which dismisses
     * after 500 ms), then forwards them to the stored callback; help messages change nothing.
     */
    private class FingerprintManageCallbackImpl extends android.hardware.fingerprint.FingerprintManager.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            mDialog.setState(3);
            // A null or empty message is passed on as an empty string, so the callback never
            // receives null.
            mManagerIdentifyCallback.onError(errorCode, TextUtils.isEmpty(errString) ? "" : errString.toString());
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            mDialog.setState(4);
            mManagerIdentifyCallback.onSucceeded(result);
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            mDialog.setState(2);
            mManagerIdentifyCallback.onFailed();
        }
    }

}
