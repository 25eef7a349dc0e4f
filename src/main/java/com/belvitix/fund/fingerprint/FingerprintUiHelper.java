/*
 * Starts a session with startListening, passing the cipher's CryptoObject, and ends it with
 * stopListening. The framework then calls back into this object. mFailedTimes and mSelfCancelled
 * are reset per session and decide which outcome is passed on to the Callback.
 */
package com.belvitix.fund.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

/**
 * Runs one fingerprint listening session for FingerprintAuthenticationDialogFragment and shows its
 * progress in the status text. The second mismatch in a session is reported as errorTwice; a
 * hardware or lockout error ends the session with onErrorForSC, except when this helper cancelled
 * the session itself.
 */
@RequiresApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {
    /**
     * Mismatches counted within one session; errorTwice fires when the count reaches this value.
     */
    private static final int MAX_FAILED_BEFORE_NOTICE = 2;

    public interface Callback {
        void onAuthenticated();

        void errorTwice();

        void onErrorForSC(String msg);
    }

    private final FingerprintManager mFingerprintManager;
    private final TextView mStatusView;
    private final boolean mIsOpenFingerprintPay;
    private final Callback mCallback;
    private CancellationSignal mCancellationSignal;
    /**
     * Set just before the helper cancels, so the error that cancellation produces is not reported
     * as a failure.
     */
    private boolean mSelfCancelled;
    private int mFailedTimes;

    public FingerprintUiHelper(FingerprintManager fingerprintManager, TextView statusView,
                               boolean isOpenFingerprintPay, Callback callback) {
        mFingerprintManager = fingerprintManager;
        mStatusView = statusView;
        mIsOpenFingerprintPay = isOpenFingerprintPay;
        mCallback = callback;
    }

    private boolean isFingerprintAuthAvailable() {
        return mFingerprintManager != null && mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // With no hardware or no enrolled fingerprint, no session starts and no callback will ever
        // come.
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        // A new signal, a cleared flag and a zero count make each session independent of the last
        // one.
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mFailedTimes = 0;
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            // The flag must be set before cancel(), because cancelling makes the framework deliver
            // an error callback.
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (mSelfCancelled) {
            return;
        }
        // A null error text becomes an empty string, so onErrorForSC always gets a non-null
        // message.
        String msg = errString == null ? "" : errString.toString();
        showStatus(msg);
        if (mCallback != null) {
            mCallback.onErrorForSC(msg);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        if (helpString != null) {
            showStatus(helpString.toString());
        }
    }

    @Override
    public void onAuthenticationFailed() {
        mFailedTimes++;
        showStatus("指纹不匹配，请再试一次");
        // The equality test fires once per session. The second mismatch calls errorTwice; the
        // third and later only update the status text.
        if (mFailedTimes == MAX_FAILED_BEFORE_NOTICE && mCallback != null) {
            mCallback.errorTwice();
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The success text differs between turning fingerprint pay on and a plain check.
        showStatus(mIsOpenFingerprintPay ? "指纹支付开通验证成功" : "指纹验证成功");
        if (mCallback != null) {
            mCallback.onAuthenticated();
        }
    }

    private void showStatus(String text) {
        if (mStatusView != null) {
            mStatusView.setText(text);
        }
    }
}
