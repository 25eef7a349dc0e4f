/*
 * A DialogFragment that prompts for a fingerprint and offers a password fallback. getInstance
 * stores the result callback and the open-pay flag in static fields, so every instance shares them
 * and the last call wins. onCreateView wires the cancel and password buttons and builds a
 * FingerprintUiHelper bound to the status text. onResume and onPause start and stop that helper
 * with the CryptoObject passed through setCryptoObject. The helper reports back through the
 * Callback methods, which forward to the static callback; success also dismisses.
 */
package com.belvitix.fund.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.belvitix.fund.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 指纹、密码支付弹框
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintAuthenticationDialogFragment extends DialogFragment
        implements FingerprintUiHelper.Callback {

    private TextView mCancelTv;
    private TextView mPwdTv;

    /**
     * Static, so a later getInstance replaces the callback for every live instance, and it stays
     * referenced after the fragment is gone.
     */
    private static FingerprintAuthenticationCallBack mAuthenticationCallBack;
    private Activity mActivity;
    private android.hardware.fingerprint.FingerprintManager.CryptoObject mCryptoObject;
    private FingerprintUiHelper mFingerprintUiHelper;
    private static boolean mIsOpenFingerprintPay = false;

    /**
     * The flag is reset to false on each call, and the fragment itself gets no arguments.
     */
    public static FingerprintAuthenticationDialogFragment getInstance(FingerprintAuthenticationCallBack authenticationCallBack) {
        mAuthenticationCallBack = authenticationCallBack;
        mIsOpenFingerprintPay = false;
        return new FingerprintAuthenticationDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fingerprint, container, false);
        v.setClickable(false);
        mCancelTv = v.findViewById(R.id.cancel_finger_tv);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Cancel dismisses first and then notifies; the password button below does the
                // reverse, notifying before it dismisses.
                dismiss();
                if (mAuthenticationCallBack != null) {
                    mAuthenticationCallBack.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mPwdTv = v.findViewById(R.id.use_password_tv);
        mPwdTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (mAuthenticationCallBack != null) {
                    mAuthenticationCallBack.onPwdPayClick();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tvStatus = (TextView) v.findViewById(R.id.hint_tv);
        if (mIsOpenFingerprintPay) {
            tvStatus.setText("请验证指纹以开通指纹支付");
        } else {
            tvStatus.setText("请验证指纹");
        }
        // mActivity is already set because onAttach runs before onCreateView; the helper writes
        // progress into tvStatus and reports to this fragment.
        mFingerprintUiHelper = new FingerprintUiHelper(
                mActivity.getSystemService(android.hardware.fingerprint.FingerprintManager.class),
                tvStatus, mIsOpenFingerprintPay, this);
        return v;
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // Listening restarts on every resume with the current mCryptoObject, so setCryptoObject
        // must be called before the dialog first resumes for the crypto object to be used.
        mFingerprintUiHelper.startListening(mCryptoObject);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        mFingerprintUiHelper.stopListening();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity comes from getActivity, not from the context argument.
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed before any content is set, which requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.color_19000000);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window tweaks wait until here because the dialog's window exists only after
        // onCreateDialog.
        setupWindow(getDialog().getWindow());
    }

    private void setupWindow(Window window) {
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // A dimAmount of 0 with FLAG_DIM_BEHIND adds no dimming; the full-screen color
            // resource supplies the backdrop instead.
            params.dimAmount = 0;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.color_19000000);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void setCryptoObject(android.hardware.fingerprint.FingerprintManager.CryptoObject cryptoObject) {
        this.mCryptoObject = cryptoObject;
    }

    /**
     * 验证成功
     */
    @Override
    public void onAuthenticated() {
        // Notifies first, then closes the dialog, so the callback runs while the fragment is still
        // attached.
        if (mAuthenticationCallBack != null) {
            mAuthenticationCallBack.onAuthenticated();
        }
        dismiss();
    }

    @Override
    public void errorTwice() {

        // After the second error the password option appears unless the open-pay flag is set; the
        // dialog stays open for the user or the callback to decide.
        if (mIsOpenFingerprintPay) {
            mPwdTv.setVisibility(View.GONE);
        } else {
            mPwdTv.setVisibility(View.VISIBLE);
        }
        if (mAuthenticationCallBack != null) {
            mAuthenticationCallBack.onErrorTwice();
        }

    }

    @Override
    public void onErrorForSC(String msg) {
        // Null-checked like the other callbacks.
        if (mAuthenticationCallBack != null) {
            mAuthenticationCallBack.onErrorForSC(msg);
        }
    }

    /**
     * 消失
     */
    @Override
    public void dismiss() {
        // Does nothing once the fragment is detached; dismissAllowingStateLoss avoids the
        // exception a plain dismiss throws after the state has been saved.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * These overrides only call super and pass the event to the Sensors Data fragment tracker.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
