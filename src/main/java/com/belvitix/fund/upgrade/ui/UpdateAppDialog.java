/*
 * Shows an app-upgrade prompt for one Version, downloads its APK and hands the file to the
 * installer. show() lets only one instance appear at a time. onCreateView sets up the dialog
 * window, and initView binds the version data and click handlers. A tap on the progress button
 * asks for storage permission, then starts a DownloadUtil download whose callbacks drive
 * mCurDownloadStatus, the progress button, two Lottie animations and the VersionManager
 * notification. Forced updates hide the close button and swallow the back key, and closing one
 * finishes the host activity.
 */
package com.belvitix.fund.upgrade.ui;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.VersionManager;
import com.belvitix.fund.upgrade.model.Version;
import com.belvitix.fund.upgrade.utils.APKUtil;
import com.belvitix.fund.upgrade.utils.AppFileHelper;
import com.belvitix.fund.upgrade.utils.DownloadUtil;
import com.belvitix.lib.utils.FileUtil;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.Objects;

public class UpdateAppDialog extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {

    /**
     * Static, so it is shared by every instance: show() sets it and onDismiss clears it, which
     * keeps a second show() call from adding another copy while one is up.
     */
    private static boolean sShowing = false;

    private ImageView mCloseImage;
    private CustomizeProgressButton mButton;
    private TextView mTvGotoOfficialWebsite;
    private TextView mTvHideDialog;
    private LottieAnimationView lavRocket;
    private LottieAnimationView lavCloud;
    /**
     * Set in onAttach and used to reach the UI thread from download callbacks, to check for a
     * package manager and to host the permission-denied alert.
     */
    private Activity mActivity;

    private Version version;
    /**
     * 0 before any download, 1 while downloading, 2 after a successful download, 3 after a
     * failure; onClick reads it so that taps during state 1 do nothing.
     */
    private int mCurDownloadStatus = 0;
    /**
     * Absolute path of the downloaded APK, set only in onDownloadSuccess; the install branch of
     * onClick also requires it to be non-empty.
     */
    private String filePath;

    /**
     * An instance built this way, including one the framework recreates, has no version, so
     * initView dismisses it at once.
     */
    public UpdateAppDialog() {
    }

    public UpdateAppDialog(Version versionInfo) {
        this.version = versionInfo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity and throws ClassCastException
        // otherwise.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = Objects.requireNonNull(getDialog());
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches never dismiss the dialog; the back key is handled separately in onKey.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);

        View dialogView = inflater.inflate(R.layout.dialog_update_app, container, false);
        initView(dialogView);
        return dialogView;
    }

    private void initView(View dialogRoot) {
        // Returning here leaves every view field null, so nothing below may run without a version.
        if (version == null) {
            DialogUtil.dismiss(this);
            return;
        }
        lavRocket = dialogRoot.findViewById(R.id.lav_upgrade_rocket);
        lavCloud = dialogRoot.findViewById(R.id.lav_upgrade_cloud);
        // Keeps the cloud view visible only while its animation runs, and hides it on end or
        // cancel.
        lavCloud.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lavCloud.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lavCloud.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                lavCloud.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ((TextView) dialogRoot.findViewById(R.id.tv_update_text)).setText(version.getDescribe());
        ((TextView) dialogRoot.findViewById(R.id.tv_version_code)).setText(version.getVersionName());

        mButton = dialogRoot.findViewById(R.id.cpb_update);
        mButton.setOnClickListener(this);
        mButton.setText("立即更新");
        mButton.resetView();

        mTvGotoOfficialWebsite = dialogRoot.findViewById(R.id.tv_goto_web);
        // Shown up front only when the version allows it; handleDownloadFailed later shows it
        // regardless, as a fallback.
        mTvGotoOfficialWebsite.setVisibility(version.isShowDownload() ? View.VISIBLE : View.GONE);
        String hintText = "无法更新？试试 官网下载";
        // The coloured, clickable segment opens the download URL through gotoDownloadWeb, and the
        // click is also reported to the analytics helper.
        MultiSpanUtil.create(hintText)
                .append("官网下载").setTextColor(Color.parseColor("#3356d9"))
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoDownloadWeb();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .into(mTvGotoOfficialWebsite);
        mTvHideDialog = dialogRoot.findViewById(R.id.tv_hide_dialog);
        mTvHideDialog.setOnClickListener(this);
        mCloseImage = dialogRoot.findViewById(R.id.iv_close);
        mCloseImage.setOnClickListener(this);
        // In a forced update only the update button and the website link remain, because the close
        // button is gone and onKey eats the back key.
        if (version.needForceUpdate()) {
            mCloseImage.setVisibility(View.GONE);
        } else {
            mCloseImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // True consumes the back key only for forced updates; false lets the dialog's default back
        // handling run.
        return version.needForceUpdate() && keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cpb_update: {
                // State 2 with a path installs directly, and states 0 and 3 start or retry the
                // download. State 1, or state 2 without a path, falls through and does nothing.
                if (mCurDownloadStatus == 2 && !TextUtils.isEmpty(filePath)) {
                    APKUtil.installAPK(filePath);
                    DialogUtil.dismiss(this);
                } else if (mCurDownloadStatus == 0 || mCurDownloadStatus == 3) {
                    startUpdate();
                }
            }
            break;
            case R.id.iv_close: {
                // Stops the download keyed by its URL and removes the notification before
                // dismissing. In a forced update the host activity is also finished, so the app
                // cannot be used without updating.
                cancel();
                DialogUtil.dismiss(this);
                if (version.needForceUpdate()) {
                    DialogUtil.dismiss(this);
                    Objects.requireNonNull(getActivity()).finish();
                }
            }
            break;
            case R.id.tv_hide_dialog: {
                DialogUtil.dismiss(this);
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void startUpdate() {
        // The download starts only after runtime storage read and write are granted; a denial
        // shows an alert that offers the website instead.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(permissions -> startUpdateInternal())
                .onDenied(permissions -> showDeniedDialog())
                .start();
    }

    private void cancel() {
        // An empty key is passed when there is no version, so the cancel call always receives a
        // non-null URL.
        DownloadUtil.getInstance().cancel(version != null ? version.getDownloadUrl() : "");
        VersionManager.INSTANCE.removeNotification();
    }

    private void startUpdateInternal() {
        if (version == null)
            return;
        // Set before the download is requested, so repeated taps on the button are ignored from
        // this point.
        mCurDownloadStatus = 1;
        String fileName = FileUtil.getFileName(version.getDownloadUrl());
        String downloadDir = AppFileHelper.getDownloadDir();
        // Callbacks may arrive off the main thread, so every view change is posted with
        // runOnUiThread and only while the activity is neither destroyed nor finishing.
        DownloadUtil.getInstance().download(version.getDownloadUrl(), downloadDir, fileName, new DownloadUtil.OnDownLoadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // anything smaller than 2 MB is treated as a broken download
                if (file == null || file.length() < 1024 * 1024 * 2) {
                    handleDownloadFailed();
                    return;
                }
                // The install label only matters if the dialog stays up, because onFinish below
                // dismisses it and starts the installer automatically.
                mCurDownloadStatus = 2;
                if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(() -> {
                        if (mButton != null) {
                            mButton.setText("立即安装");
                        }
                    });
                }
                filePath = file.getAbsolutePath();
                Logger.t("UpdateAppDialog").i("APK download succeed，path: " + filePath);
                // The notification is told the path of the finished file first and then removed.
                VersionManager.INSTANCE.onNotificationDownloadFinish(filePath);
                VersionManager.INSTANCE.removeNotification();
                Logger.t("UpdateAppDialog").i("APK download succeed，path: " + filePath);
                onFinish(filePath);
            }

            @Override
            public void onDownloading(final int progress) {
                mCurDownloadStatus = 1;
                if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(() -> {
                        // Above 95 the animations freeze, so progress 96 pauses them while
                        // progress 40 restarts any that stopped. The notification progress is
                        // updated in the same posted block, so it is skipped once the activity is
                        // gone.
                        if (progress > 95) {
                            lavRocket.pauseAnimation();
                            lavCloud.pauseAnimation();
                        } else {
                            if (!lavRocket.isAnimating()) {
                                lavRocket.playAnimation();
                            }
                            if (!lavCloud.isAnimating()) {
                                lavCloud.playAnimation();
                            }
                        }
                        if (mButton != null) {
                            mButton.updateProgress(progress);
                        }
                        VersionManager.INSTANCE.updateNotificationProgress(progress);
                    });
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                handleDownloadFailed();
            }
        });
    }

    private void handleDownloadFailed() {
        // State 3 lets the next tap on the button call startUpdate again; the view post runs the
        // visibility change on the UI thread.
        mCurDownloadStatus = 3;
        mTvGotoOfficialWebsite.post(new Runnable() {
            @Override
            public void run() {
                mTvGotoOfficialWebsite.setVisibility(View.VISIBLE);
            }
        });
        if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(() -> {
                if (mButton != null) {
                    // Relabels the button for a retry, matching the state-3 branch in onClick.
                    mButton.setText("重新下载");
                }
            });
        }
        Logger.t("UpdateAppDialog").i("APK download failed");
    }

    private void onFinish(String filePath) {
        // Dismisses first and then passes the path to APKUtil for installation.
        DialogUtil.dismiss(this);
        APKUtil.installAPK(filePath);
    }

    private void showDeniedDialog() {
        // Shown when storage permission is denied; its positive button opens the download URL
        // through gotoDownloadWeb.
        PYAlertDialog.create(mActivity, "授权失败", "因无法授予存储权限，无法直接更新App，请去应用详情更新或者点击“前往官网”跳转官网下载最新版本。",
                18,
                new SimpleDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked() {
                        gotoDownloadWeb();
                        return true;
                    }
                })
                .setPositiveText("前往官网")
                .show();
    }

    private void gotoDownloadWeb() {
        Uri uri = Uri.parse(version.getDownloadUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (mActivity.getPackageManager() != null) {
            // Starts the view intent only when some activity resolves it, which avoids
            // ActivityNotFoundException on devices with no handler for the URL.
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Skips the call when an instance is already showing, as tracked by the static flag.
            if (sShowing) {
                Log.i("UpdateAppDialog", "当前升级弹窗已弹出！");
                return;
            }
            Log.i("UpdateAppDialog", "即将弹出升级弹窗..");
            sShowing = true;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state; any exception is printed and swallowed.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag here is what allows a later show() call to proceed.
        sShowing = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These lifecycle overrides only forward events to the analytics fragment tracker after
        // calling super; they add no behaviour of their own.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
