/*
 * A DialogFragment that FingerprintApi23 shows during one authentication. It displays a prompt
 * chosen by mIsOpenFingerprint and a cancel button, and reports dismiss, cancel, resume and pause
 * to an OnBiometricPromptDialogActionCallback. setState switches the status text and color as
 * results come in; on success it dismisses itself 500 ms later, which in turn raises
 * onDialogDismiss. newInstance sets the flag before the view is built. The action callback should
 * be set before show, so lifecycle events reach it.
 */
package com.belvitix.fund.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belvitix.fund.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FingerprintDialog extends DialogFragment {
    private Activity mActivity;
    private TextView tv_status;
    private TextView tv_cancel;
    private OnBiometricPromptDialogActionCallback mDialogActionCallback;

    private boolean mIsOpenFingerprint;

    /**
     * Uses a plain field rather than fragment arguments, so the flag is only set through this
     * factory.
     */
    public static FingerprintDialog newInstance(boolean isOpenFingerprint) {
        FingerprintDialog fingerprintDialog = new FingerprintDialog();
        fingerprintDialog.setIsOpenFingerprint(isOpenFingerprint);
        return fingerprintDialog;
    }

    private void setIsOpenFingerprint(boolean isOpenFingerprint) {
        this.mIsOpenFingerprint = isOpenFingerprint;
    }

    /**
     * Every hook null-checks this callback, so if it is never set the events are simply dropped.
     */
    public void setOnBiometricPromptDialogActionCallback(OnBiometricPromptDialogActionCallback callback) {
        this.mDialogActionCallback = callback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow(getDialog().getWindow());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_biometric_prompt, container);
        RelativeLayout relativeLayout = view.findViewById(R.id.root_container);
        relativeLayout.setClickable(false);
        tv_status = view.findViewById(R.id.verify_status);
        tv_cancel = (TextView) view.findViewById(R.id.cancel);
        // mActivity is usable here because onAttach runs before onCreateView.
        tv_status.setText(mActivity.getString(mIsOpenFingerprint ? R.string.biometric_dialog_prompt_open : R.string.biometric_dialog_prompt));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The caller hears onCancel first; the dismiss that follows then triggers
                // onDismiss, so onDialogDismiss comes second.
                if (mDialogActionCallback != null) {
                    mDialogActionCallback.onCancel();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads set the same field; this one casts, so attaching to a context
        // that is not an Activity would throw ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.color_19000000);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDialogActionCallback != null) {
            mDialogActionCallback.onDialogDismiss();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        if (mDialogActionCallback != null) {
            // The callback's onResume and onPause mirror the fragment lifecycle; FingerprintApi23
            // cancels its signal on pause and does nothing on resume.
            mDialogActionCallback.onResume();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        if (mDialogActionCallback != null) {
            mDialogActionCallback.onPause();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    private void setupWindow(Window window) {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // A dimAmount of 0 with FLAG_DIM_BEHIND adds no dimming; the full-screen color
            // resource supplies the backdrop.
            lp.dimAmount = 0;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.color_19000000);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 1 初始提示, 2 未识别, 3 出错, 4 识别成功
     */
    public void setState(int state) {
        // Calls arriving after the activity is gone or before attachment are ignored, so late
        // sensor results cannot touch a dead UI; an unlisted number such as 5 matches no case and
        // changes nothing.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        // The cancel button is made visible in every handled state; only the text color and
        // message differ, with red for states 2 and 3.
        switch (state) {
            case 1:
                tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                tv_status.setText(mActivity.getString(mIsOpenFingerprint ? R.string.biometric_dialog_prompt_open : R.string.biometric_dialog_prompt));
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                tv_status.setText(mActivity.getString(R.string.biometric_dialog_status_error));
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                tv_status.setText(mActivity.getString(R.string.biometric_dialog_status_not_recognized));
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
                tv_status.setText(mActivity.getString(R.string.biometric_dialog_status_recognized));
                tv_cancel.setVisibility(View.VISIBLE);
                // Repeats the guard before scheduling the dismiss, so no delayed task is posted
                // for an activity that is closing.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                // The dismiss runs 500 ms later on the status view's thread; if the fragment is
                // detached by then, dismiss does nothing.
                tv_status.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 500);
                break;
        }
    }

    @Override
    public void dismiss() {
        // Does nothing once detached; dismissAllowingStateLoss avoids the exception a plain
        // dismiss throws after the state has been saved.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * onDialogDismiss follows any dismissal, onCancel only the cancel button, and onResume and
     * onPause follow the fragment's lifecycle.
     */
    public interface OnBiometricPromptDialogActionCallback {

        void onDialogDismiss();

        void onCancel();

        void onResume();

        void onPause();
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
