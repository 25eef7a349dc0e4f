/*
 * Shows an upgrade dialog for one version record, downloads that version's APK through the shared
 * VcsDownloadManager, and installs it once the download finishes. initView either offers to
 * install a valid file already downloaded for the URL, or registers a progress listener with the
 * manager. The main button goes through a storage permission request, then fetches an authorized
 * URL, then starts the download with a listener that drives the progress UI. Hiding or closing the
 * dialog swaps in a background listener, which opens a new dialog built from a JSON copy of the
 * version when the download succeeds. A static flag shared by every instance keeps a second dialog
 * from showing until the first is dismissed.
 */
package com.belvitix.fund.vcs;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.R;
import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.rxpermission.Permission;
import com.belvitix.fund.rxpermission.RxPermissions;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.fund.upgrade.ui.CustomizeProgressButton;
import com.belvitix.fund.upgrade.utils.APKUtil;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Manage the process of how to update App
 */
public class VcsUpgradeDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    //<editor-fold defaultstate="collapsed" desc="fields">

    private static boolean sShowing = false;

    /**
     * Set in onAttach and used by the download callbacks to check that the host is still alive,
     * and to launch the settings and website intents.
     */
    private Activity mActivity;


    /**
     * Passed with the request to PermissionAwareActivity; the result listener ignores results that
     * carry any other code.
     */
    private final int   STORAGE_PERMISSIONS_REQUEST_CODE = 1984;

    /**
     * Both entries must be granted; isPermissionsGranted fails on any single denial.
     */
    private final String[] STORAGE_PERMISSIONS = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Final, so a dialog never switches versions; the background path builds a new dialog from a
     * JSON copy instead. It is null only when the no-arg constructor is used.
     */
    private final VcsVersion.Application mVersion;
    // 立即更新按钮
    private CustomizeProgressButton mButton;
    // 隐藏弹窗，后台下载
    private TextView mTvHideDialog;
    // 无法更新？试试跳转前往官网下载
    private TextView mTvGotoOfficialWebsite;
    // 重新下载
    private TextView mTvDownloadAgain;
    // 关闭
    private ImageView mCloseImage;

    // 小火箭和云的动画
    private LottieAnimationView lavRocket, lavCloud;
    /**
     * The button installs on 2 when a path is known and starts the permission flow on 0 or 3, so a
     * click while this is 1 does nothing.
     */
    private int mCurDownloadStatus       = 0;  // 0.未下载，1.下载中，2.下载成功，3.下载失败
    /**
     * Filled either from a valid earlier download found by checkDownloadTask or from the success
     * callback.
     */
    @Nullable
    private String mFilePath;

    //</editor-fold>

    public VcsUpgradeDialog() {
        // Fragments are recreated by the framework through the no-arg constructor, so mVersion is
        // null then and initView dismisses the dialog at once.
        this(null);
    }

    public VcsUpgradeDialog(VcsVersion.Application version) {
        mVersion = version;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow()) {
            // A transparent window background means only the inflated layout's own shape is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // remove title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches never cancel the dialog; the back key is routed to onKey below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        View view = inflater.inflate(R.layout.vcs_upgrade_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Nothing can be shown without a version, and every later step reads mVersion, so the
        // method stops after dismissing.
        if (mVersion == null) {
            DialogUtil.dismiss(this);
            return;
        }

        lavRocket = view.findViewById(R.id.lav_rocket);
        lavCloud = view.findViewById(R.id.lav_cloud);
        // The cloud view is visible only while its animation runs; both end and cancel hide it
        // again.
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

        TextView mTvUpgradeDetail = (TextView) view.findViewById(R.id.tv_upgrade_detail);

        //去除p标签,因为可能有p标签，html.fromHtml对p标签不做处理，导致显示的时候，不换行。
        String upgradeDetail = mVersion.getDescription().replaceAll("<p>", "").replaceAll("</p>", "<br/>");
        // After the replacements, "<p>a</p><p>b</p>" becomes "a<br/>b<br/>", so each paragraph
        // ends with a line break.
        mTvUpgradeDetail.setText(Html.fromHtml(upgradeDetail));

        TextView mTvVersionNo = (TextView) view.findViewById(R.id.tv_version_no);
        mTvVersionNo.setText(mVersion.getAppVersion());
        mButton = (CustomizeProgressButton) view.findViewById(R.id.cpb);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An install needs status 2 and a known path; status 1 (downloading) falls through
                // both branches, so repeated taps during a download are ignored.
                if (mCurDownloadStatus == 2 && !TextUtils.isEmpty(mFilePath)) {
                    APKUtil.installAPK(mFilePath);
                    DialogUtil.dismiss(VcsUpgradeDialog.this);

                } else if (mCurDownloadStatus == 0 || mCurDownloadStatus == 3) {
                    requestPermissionAndUpdate();
                }
            }
        });
        // Default label; checkDownloadTask at the end of initView overwrites it with the install
        // label if a valid file already exists.
        mButton.setText("立即更新");
        mButton.resetView();

        mTvHideDialog = (TextView) view.findViewById(R.id.tv_hide_dialog);
        mTvHideDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹窗，后台下载更新
                handleDownloadInBackground(mVersion);
            }
        });

        mTvGotoOfficialWebsite = (TextView) view.findViewById(R.id.tv_goto_official_website);
        // Only the "官网下载" part of the text is coloured and clickable. The line stays hidden until
        // handleDownloadFailed finds a non-empty download page.
        MultiSpanUtil.create("无法更新？试试 官网下载")
            .append("官网下载")
            .setTextColor(Color.parseColor("#3356d9"))
            .setSpanClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoDownloadWeb();
                }
            })
            .into(mTvGotoOfficialWebsite);
        mTvGotoOfficialWebsite.setVisibility(View.GONE);

        mTvDownloadAgain = (TextView) view.findViewById(R.id.tv_download_again);
        mTvDownloadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新下载
                VcsDownloadManager.getInstance().clearTaskListener(mVersion.getUrl());
                // Detaches this dialog's listener from the task for the URL, then fetches a fresh
                // authorized URL, which starts a new download. The link is shown only when an
                // earlier downloaded file was found.
                getAuthUri();
            }
        });

        mCloseImage = (ImageView) view.findViewById(R.id.iv_close_dialog);
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a forced update, closing finishes the host activity instead of letting the
                // user continue without upgrading.
                if (mVersion.needForceUpdate()) {
                    // 强制更新，关闭弹窗即退出App
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }
                // 关闭弹窗，后台下载更新
                handleDownloadInBackground(mVersion);
            }
        });
        // The close icon is hidden for forced updates, so the only ways out are installing or the
        // back-key rule in onKey.
        mCloseImage.setVisibility(mVersion.needForceUpdate() ? View.GONE : View.VISIBLE);

        // Must run after mButton and mTvDownloadAgain are looked up, because it writes to both.
        checkDownloadTask(mVersion.getUrl());
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key only for forced updates; otherwise false lets the
        // dialog handle back as usual.
        return mVersion.needForceUpdate() && keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //<editor-fold defaultstate="collapsed" desc="Functional methods">
    private boolean isPermissionsGranted(String[] permissions, int[] grantResults) {
        // Walks permissions.length entries of grantResults, so both arrays must be the same
        // length; empty arrays give true.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 1.申请存储权限
     * 2.如果用户同意存储权限，则立即下载App
     */
    private void requestPermissionAndUpdate() {
        // Prefers the host's React Native permission API. If the activity is of another type, or
        // the request throws, the RxPermissions path below handles it.
        Activity activity = getActivity();
        if (activity instanceof PermissionAwareActivity) {
            try {
                ((PermissionAwareActivity) activity).requestPermissions(
                    STORAGE_PERMISSIONS,
                    STORAGE_PERMISSIONS_REQUEST_CODE,
                    new PermissionListener() {
                        @Override
                        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                            if (requestCode != STORAGE_PERMISSIONS_REQUEST_CODE) {
                                return true;
                            }
                            if (isPermissionsGranted(permissions, grantResults)) {
                                getAuthUri();

                            } else {
                                showDeniedDialog();
                            }
                            return true;
                        }
                    }
                );
            } catch (Exception e) {
                requestPermissionAndUpdateByRxLib();
            }
        } else {
            requestPermissionAndUpdateByRxLib();
        }
    }

    /**
     * Update app with RXJava Permission Library
     */
    @SuppressLint("CheckResult")
    private void requestPermissionAndUpdateByRxLib() {
        try {
            // requestEachCombined emits one combined Permission, which is granted only if both
            // storage permissions are. The result is delayed 200 ms and delivered on the main
            // thread. Both denial cases show the same dialog, and errors are only logged.
            new RxPermissions(this)
                .requestEachCombined(STORAGE_PERMISSIONS)
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            Logger.t("VcsUpdateAppDialog").i("granted");
                            getAuthUri();

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Logger.t("VcsUpdateAppDialog").i("shouldShowRequestPermissionRationale");
                            showDeniedDialog();

                        } else {
                            Logger.t("VcsUpdateAppDialog").i("else");
                            showDeniedDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.t("VcsUpdateAppDialog").i("error");
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkDownloadTask(String url) {
        // 先检查之前有没有在下载的任务，没有则调用下面的方法
        String downloadedFilePath = VcsDownloadManager.getInstance().getValidDownloadedFilePath(url);
        if (!TextUtils.isEmpty(downloadedFilePath)) {
            // 之前下载过，显示安装按钮
            mCurDownloadStatus = 2;
            mFilePath = downloadedFilePath;
            mButton.setText("立即安装");
            mTvDownloadAgain.setVisibility(View.VISIBLE);

        } else {
            // 之前没下载过，则自己新建一个下载任务
            VcsDownloadTask.Listener listener = generateListener();
            // Registers the listener under the URL; no download starts here, as that happens only
            // in startDownloadDirectly through performDownload.
            VcsDownloadManager.getInstance().setDownloadingTask(url, listener);
        }
    }

    private VcsDownloadTask.Listener generateListener() {
        return new VcsDownloadTask.Listener() {
            @Override
            public void onDownloadSuccess(File apkFile) {
                // 防止activity已经finished了，引发异常
                if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                    return;
                }
                // 文件缺失或小于 2MB 视为下载失败
                if (apkFile == null || apkFile.length() < 2 * 1024 * 1024) {
                    handleDownloadFailed();
                    return;
                }
                // success
                mFilePath = apkFile.getAbsolutePath();
                mCurDownloadStatus = 2;
                mButton.setText("立即安装");
                if (!mVersion.needForceUpdate()) {
                    mTvHideDialog.setVisibility(View.INVISIBLE);
                }
                // 关闭弹窗
                DialogUtil.dismiss(VcsUpgradeDialog.this);
                // install App
                APKUtil.installAPK(mFilePath);
                Logger.t("VcsUpdateAppDialog").i("APK download succeed，path: " + mFilePath);
            }

            @Override
            public void onDownloading(int progress) {
                // The status is set before the alive check, so it becomes 1 even when the UI
                // update below is skipped.
                mCurDownloadStatus = 1;
                // 防止activity已经finished了，引发异常
                if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                    return;
                }
                if (!mVersion.needForceUpdate()) {
                    // Above 95 percent the background link is hidden and both animations pause: at
                    // 95 they still play, and at 96 they stop.
                    mTvHideDialog.setVisibility(progress > 95 ? View.INVISIBLE : View.VISIBLE);
                }
                if (progress > 95) {
                    lavRocket.pauseAnimation();
                    lavCloud.pauseAnimation();

                } else {
                    // Each animation is started only when it is not already running, so frequent
                    // progress ticks do not start it again.
                    if (!lavRocket.isAnimating()) {
                        lavRocket.playAnimation();
                    }
                    if (!lavCloud.isAnimating()) {
                        lavCloud.playAnimation();
                    }
                }
                mButton.updateProgress(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Switches the dialog to the failed state, which the main button treats like "not
                // downloaded".
                handleDownloadFailed();
            }
        };
    }

    private void getAuthUri() {
        // The request runs on the io scheduler and its result is handled on the main thread. On
        // success the authorized URL is stored on mVersion before the download starts, because
        // startDownloadDirectly reads it back from there; on failure a toast is shown and no
        // download begins.
        RetrofitClient.getRestful()
                .create(VcsService.class)
                .genAuthUrl(mVersion.getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<AuthUrl>(getContext(), true, true) {
                    @Override
                    public void onNext(AuthUrl authUrl) {
                        mVersion.setAuthUrl(authUrl.getUrl());
                        startDownloadDirectly();
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        super.onFailure(e, code, msg);
                        Toast.makeText(getContext(), "获取下载链接失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void startDownloadDirectly() {
        // Status, animations and the progress bar are reset before the manager is called, so the
        // UI shows 0 percent until the first progress callback.
        if (mVersion == null) {
            return;
        }
        mCurDownloadStatus = 1;
        // 小火箭和云开始往上移动……
        lavRocket.playAnimation();
        lavCloud.playAnimation();
        mButton.updateProgress(0);
        if (!mVersion.needForceUpdate()) {
            mTvHideDialog.setVisibility(View.VISIBLE);
        }
        mTvDownloadAgain.setVisibility(View.GONE);

        VcsDownloadManager manager = VcsDownloadManager.getInstance();
        VcsDownloadTask.Listener listener = generateListener();
        //  start download APK
        manager.performDownload(mVersion.getUrl(), mVersion.getAuthUrl(), listener);
    }

    private void handleDownloadInBackground(VcsVersion.Application version) {
        final String url = version.getUrl();
        // Removes this dialog's listener first, so its UI callbacks stop before the dialog is
        // dismissed.
        VcsDownloadManager.getInstance().clearTaskListener(url);
        // The version is serialized now, so the success callback can rebuild a separate copy for a
        // new dialog instead of holding this instance.
        final String versionJson = GsonUtil.INSTANCE.toString(version);
        VcsDownloadTask.Listener backgroundListener = new VcsDownloadTask.Listener() {
            @Override
            public void onDownloadSuccess(File file) {
                Logger.t("VcsUpdateAppDialog").i("InBackground - onDownloadSuccess");
                try {
                    UIHelper.toastSafely("新版安装包下载完成");
                    // The new dialog is shown on whatever activity is on top when the download
                    // finishes. The cast assumes it is a FragmentActivity, and any exception is
                    // caught and printed.
                    Activity activity = ActivityManager.getTopActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // 从 JSON 重新构建版本对象实例
                    VcsVersion.Application newVersion = GsonUtil.INSTANCE.getGson().fromJson(versionJson, VcsVersion.Application.class);
                    new VcsUpgradeDialog(newVersion).show(((FragmentActivity) activity).getSupportFragmentManager(), "VcsUpdateDialog");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloading(int progress) {
                Logger.t("VcsUpdateAppDialog").i("InBackground - onDownloading - %s", progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                Logger.t("VcsUpdateAppDialog").i("InBackground - onDownloadFailed");
            }
        };
        // The background listener only logs progress and failure; only success brings the dialog
        // back.
        VcsDownloadManager.getInstance().setDownloadingTask(url, backgroundListener);

        // 关闭弹窗，用于后台进行下载
        DialogUtil.dismiss(this);
    }

    private void handleDownloadFailed() {
        // Status 3 makes the main button restart the permission and download flow; the website
        // link appears only when a download page is known.
        mCurDownloadStatus = 3;
        mButton.setText("重新下载");
        mTvHideDialog.setVisibility(View.GONE);
        mTvDownloadAgain.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mVersion.getDownloadPage())) {
            mTvGotoOfficialWebsite.setVisibility(View.VISIBLE);
        }
        Logger.t("VcsUpdateAppDialog").i("APK download failed");
    }

    /**
     * The action after denying {@link #STORAGE_PERMISSIONS}
     */
    private void showDeniedDialog() {
        // The negative button opens this app's system settings page and the positive button opens
        // the official download page.
        PYAlertDialog.create(mActivity,
            "无文件存储权限",
            "您未授予当前应用 “文件存储“ 权限，无法直接更新 App。请 “更改权限设置“ 或者 “前往官网” 下载最新版本。",
            18,
            new SimpleDialogButtonClickListener() {
                @Override
                public boolean onNegativeClicked() {
                    gotoSettingsPage();
                    return true;
                }

                @Override
                public boolean onPositiveClicked() {
                    gotoDownloadWeb();
                    return true;
                }
            })
            .setNegativeText("更改权限设置")
            .setPositiveText("前往官网")
            .show();
    }

    /**
     * Opens the App detail settings page
     */
    private void gotoSettingsPage() {
        try {
            // Targets this app's own details page, using a "package:" URI built from the
            // activity's package name.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri parse = Uri.fromParts("package", mActivity.getPackageName(), null);
            intent.setData(parse);
            mActivity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到安装包官方下载页面
     */
    private void gotoDownloadWeb() {
        // a version without a download page has no site to open (the failure path hides the link)
        if (TextUtils.isEmpty(mVersion.getDownloadPage())) {
            return;
        }
        Uri uri = Uri.parse(mVersion.getDownloadPage());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The intent starts only if some activity can handle it, so a device without a browser
        // does not throw ActivityNotFoundException. The fragment's own startActivity is used.
        if (mActivity.getPackageManager() != null && intent.resolveActivity(mActivity.getPackageManager()) != null) {
            startActivity(intent);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Override methods of Fragment">

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // The static flag blocks a second dialog from any instance while one is up; a
            // duplicate call returns without adding anything.
            if (sShowing) {
                // 升级对话框已弹出
                Log.i("VcsUpdateAppDialog", "当前升级弹窗已弹出！");
                return;
            }
            Log.i("VcsUpdateAppDialog", "即将弹出升级弹窗..");
            sShowing = true;
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // Allows showing even after the host has saved its state, for example when the
            // background success callback fires later.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shared flag so the next show call, from this class or from the background
        // download listener, can add a new dialog.
        sShowing = false;
    }
    //</editor-fold>

}
