/*
 * Checks whether fingerprint login can be offered and runs a fingerprint authentication, reporting
 * the outcome to the React Native side as a status code tagged with the caller's authKey. One
 * lazily created instance caches the FingerprintManager and the current CancellationSignal.
 * authenticateWithRnEvent starts an attempt and cancel ends it, after which the next attempt gets
 * a fresh signal. Offering the prompt needs API 23 or later, detected hardware, an enrolled
 * fingerprint and a secure lock screen.
 */
package com.belvitix.fund.rn.modules;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.belvitix.fund.fingerprint.KeyGenTool;
import com.belvitix.fund.rn.event.RnEventManager;

public class FingerprintAuthManager {
    private static FingerprintAuthManager sInstance;
    private FingerprintAuthManager() {}
    /**
     * Double-checked lazy creation: the lock is taken only while no instance exists yet.
     */
    public static FingerprintAuthManager getInstance() {
        if(sInstance == null) {
            synchronized(FingerprintAuthManager.class) {
                if(sInstance == null) {
                    sInstance = new FingerprintAuthManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * 判断是否已录入指纹
     */
    private boolean hasEnrolledFingerprints(Activity activity) {
        boolean result = false;
        // Below API 23 there is no FingerprintManager, so this check and the hardware check report
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = getFingerprintManager(activity).hasEnrolledFingerprints();
        }
        return result;
    }

    /**
     * 判断硬件是否可用
     */
    private boolean isHardwareDetected(Activity activity) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = getFingerprintManager(activity).isHardwareDetected();
        }
        return result;
    }

    /**
     * 判断用户是否设置过锁屏，要使用指纹则必须要设置锁屏
     */
    private boolean isKeyguardSecure(Activity activity) {
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

    /**
     * The && short-circuits, so the enrolled check and the keyguard lookup run only when the
     * earlier checks pass; any false, including an API level below 23, disables the prompt.
     */
    public boolean isBiometricPromptEnable(Activity activity) {
        return isHardwareDetected(activity) && hasEnrolledFingerprints(activity) && isKeyguardSecure(activity);
    }

    /**
     * Taken from the first Context passed in and reused for every later call.
     */
    private FingerprintManager mFingerprintManager;
    @RequiresApi(api = Build.VERSION_CODES.M)
    private FingerprintManager getFingerprintManager(Context context) {
        if (mFingerprintManager == null) {
            mFingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return mFingerprintManager;
    }



    @Nullable
    private CancellationSignal mCancellationSignal;

    /**
     * Outcome callbacks; onFailed can fire several times within a single attempt.
     */
    interface Listener {
        void onSuccess();
        void onFailed();
        void onCancel();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void authenticate(Activity activity, final Listener listener) {
        KeyGenTool keyGenTool = new KeyGenTool(activity);
        try {
            // The cipher from KeyGenTool ties the attempt to a keystore key; if building it
            // throws, the catch below reports a failure and authentication never starts.
            final FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(keyGenTool.getEncryptCipher());

            if (mCancellationSignal == null) {
                mCancellationSignal = new CancellationSignal();
            }

            mCancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                @Override
                public void onCancel() {
                    listener.onCancel();
                }
            });


            // Rejected fingers and errors are reported as failures, so one attempt can post several
            // failures before success or cancel; a cancelled attempt is reported as cancelled, since
            // authenticate puts its own cancel listener in place of the one set above. Errors while
            // building the cipher are reported as a failure.
            getFingerprintManager(activity).authenticate(cryptoObject, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    super.onAuthenticationError(errMsgId, errString);
                    // Only the cancellation error counts as a cancel; every other error code is
                    // reported as a failure.
                    if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        listener.onCancel();
                    } else {
                        listener.onFailed();
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    super.onAuthenticationHelp(helpMsgId, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    listener.onSuccess();
                    // Cancelling after success clears the signal so the next authenticate starts
                    // with a new one.
                    cancel();
                }


                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    listener.onFailed();
                }
            }, null);

        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void authenticateWithRnEvent(Activity activity, final String authKey) {
        authenticate(activity, new Listener(){
            @Override
            public void onSuccess() {
                // 指纹验证成功
                RnEventManager.postFingerprintAuthentication(authKey, "1");
            }

            @Override
            public void onFailed() {
                // 指纹校验失败
                RnEventManager.postFingerprintAuthentication(authKey, "2");
            }

            @Override
            public void onCancel() {
                // 用户取消了指纹校验
                RnEventManager.postFingerprintAuthentication(authKey, "3");
            }
        });
    }

    /**
     * Ends the current attempt, if any, and drops the signal; with no attempt running it does
     * nothing.
     */
    public void cancel() {
        if(mCancellationSignal == null) return;
        if (!mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
        mCancellationSignal = null;
    }
}
