/*
 * Applies a hot update to a React Native bundle kept under the app's files directory. onHandle
 * receives an intent carrying a hotfix JSON config, and checkUpdate runs it through one RxJava
 * chain. The chain checks versions, downloads a binary patch with okdownload, rebuilds the new zip
 * from the APK's asset zip plus that patch, and checks its MD5. It then unzips and verifies the
 * files, writes a new android-bundle.json, and swaps the download directory in as latest.
 * UpdateObserver ends each run: on success it saves the version and restarts the loading screen,
 * and on failure it tries to restore latest from a backup directory. mAlreadyIsCheckUpdating marks
 * a run in progress and is cleared by either observer path or by onDestroy.
 */
package com.belvitix.fund.vcs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.stream.JsonReader;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.MainLoadingActivity;
import com.belvitix.fund.event.UpdateEvent;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.sp.SPManager;
import com.belvitix.fund.update.bean.AndroidBundleInfo;
import com.belvitix.fund.api.manager.VersionManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.encry.MD5Util;
import com.ywl5320.bspatchywl5320.BsPatchYwl5320Util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the on-disk layout and the trace state for one update run. Build it with newInstance, feed
 * it through onHandle, and call onDestroy as teardown.
 */
public class VcsUpdateServiceHelper {

    Context mContext;
    /**
     * Assigned in UpdateObserver.onSubscribe so that onDestroy can dispose a chain that is still
     * running.
     */
    Disposable mDisposable;

    /**
     * Root "react_native_bundle" directory under getFilesDir. The latest, download and backup
     * directories all sit directly under it, so the renames between them stay inside one parent.
     */
    private File mRnBundleDir;
    private File mLatestRnBundleDir;
    /**
     * Package-private because PatchDownloader saves diff.patch here. A successful run renames this
     * directory to "latest", and init recreates it only when a new helper is built.
     */
    File mDownloadRnBundleDir;
    private File mLatestBundleJsonFile;
    private File mDownloadBundleJsonFile;

    /**
     * Work files inside the download directory: the copied asset zip, the patched output zip and
     * the downloaded patch. The patch name must match the filename "diff.patch" that
     * PatchDownloader sets.
     */
    private File mOldBundleFile;
    private File mNewBundleFile;
    private File mBundlePatchFile;

    /**
     * True while a run is marked in progress. handleActionFoo sets it; UpdateObserver.onNext,
     * UpdateObserver.onError and onDestroy clear it.
     */
    AtomicBoolean mAlreadyIsCheckUpdating;

    /**
     * Versions attached to every track event. They stay empty until the first map step fills them
     * in, so events fired before that step report empty versions.
     */
    private String mTraceFromBundleVersion = "";
    private String mTraceToBundleVersion = "";

    private VcsUpdateServiceHelper(Context context) {
        this.mContext = context;
        init();
    }

    public static VcsUpdateServiceHelper newInstance(Context context) {
        return new VcsUpdateServiceHelper(context);
    }

    /**
     * Creates the root, latest and download directories if they are missing; the mkdirs results
     * are not checked. The other files are only paths at this point.
     */
    private void init() {
        mRnBundleDir = new File(this.mContext.getFilesDir(), "react_native_bundle");
        if (!mRnBundleDir.exists()) {
            mRnBundleDir.mkdirs();
        }
        mLatestRnBundleDir = new File(mRnBundleDir, "latest");
        if (!mLatestRnBundleDir.exists()) {
            mLatestRnBundleDir.mkdirs();
        }
        mDownloadRnBundleDir = new File(mRnBundleDir, "download");
        if (!mDownloadRnBundleDir.exists()) {
            mDownloadRnBundleDir.mkdirs();
        }

        mLatestBundleJsonFile = new File(mLatestRnBundleDir, "android-bundle.json");
        mDownloadBundleJsonFile = new File(mDownloadRnBundleDir, "android-bundle.json");

        mOldBundleFile = new File(mDownloadRnBundleDir, "oldBundleFile.zip");
        mNewBundleFile = new File(mDownloadRnBundleDir, "newBundleFile.zip");
        mBundlePatchFile = new File(mDownloadRnBundleDir, "diff.patch");

        mAlreadyIsCheckUpdating = new AtomicBoolean();
    }

    //==============================================================================================
    //
    //
    // 处理 Service 分发
    //
    //
    //==============================================================================================

    void onHandle(Intent intent) {
        // A null intent is logged and ignored.
        if (intent == null) {
            Logger.t("VcsUpdateServiceHelper").i("intent is null");
            return;
        }
        final String action = intent.getAction();
        // Only the update-download action is handled. Its version-info extra is the raw hotfix
        // JSON, which goes to checkUpdate unparsed.
        if ("com.belvitix.fund.VCS_ACTION_UPDATE_DOWNLOAD".equals(action)) {
            final String versionInfo = intent.getStringExtra("com.belvitix.fund.VCS_EXTRA_VERSION_INFO");
            handleActionFoo(versionInfo);
        } else {
            Logger.t("VcsUpdateServiceHelper").i("action = %s, not matched", action);
        }
    }

    /**
     * Cancels any running chain and clears the in-progress flag, so a later request can start a
     * run.
     */
    public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mAlreadyIsCheckUpdating.set(false);
    }

    //==============================================================================================
    //
    //
    // 检测下载补丁相关逻辑
    //
    //
    //==============================================================================================

    private void handleActionFoo(String versionInfo) {
        // Drops the request while an earlier run is still marked in progress.
        if (mAlreadyIsCheckUpdating.get()) {
            Logger.t("VcsUpdateServiceHelper").i("当前已经在检查热更新");
            return;
        }
        Logger.t("VcsUpdateServiceHelper").i("开始检查热更新");
        mAlreadyIsCheckUpdating.set(true);
        checkUpdate(versionInfo);
    }

    private void checkUpdate(String versionInfo) {
        // An empty string, a null parse result or an upgrade level outside 1 and 2 all return
        // before the Rx chain is built.
        if (TextUtils.isEmpty(versionInfo)) {
            Logger.t("VcsUpdateServiceHelper").i("The versionInfo is empty");
            return;
        }

        VcsVersion.Hotfix config = GsonUtils.getGson().fromJson(versionInfo, VcsVersion.Hotfix.class);
        if (config == null) {
            Logger.t("VcsUpdateServiceHelper").i("没有热更新配置 versionInfo = %s", versionInfo);
            return;
        }
        // Only upgrade levels 1 and 2 go on to update. For example, a level of 0 or 3 is logged as
        // "no hot update needed".
        int grade = config.getUpgrade();
        if (grade != 1 && grade != 2) {
            Logger.t("VcsUpdateServiceHelper").i("不需要热更新 grade = %s", grade);
            return;
        }

       Logger.t("VcsUpdateServiceHelper").i("开始执行热更新相关逻辑..");
       Logger.t("VcsUpdateServiceHelper").d(config);

        // The steps run in order. Any step that throws skips the rest and lands in
        // UpdateObserver.onError, so each failure branch calls track with its event before
        // throwing.
        Observable.just("")

                .map(new Function<Object, String>() {

            @Override
            public String apply(Object o) throws Exception {

                // fromVersion comes from the json bundled in assets and is used only for tracing.
                // The comparison below uses the version in latest/android-bundle.json, which
                // becomes "" when that file is missing or cannot be parsed.
                String fromVersion = getBundleVersion(true);
                String toVersion = config.getBundleVersion();
                mTraceFromBundleVersion = fromVersion;
                mTraceToBundleVersion = toVersion;
                String localVersion = getBundleVersion(false);

                // Stops the run when the offered version is not newer than the installed one. For
                // example, toVersion equal to localVersion throws here and reports "already
                // latest".
                if (!VersionManager.isNewVersionBigger(toVersion, localVersion)) {
                    track("已是最新版本");
                    throw new Exception("当前 Bundle 已是最新版本：最新版本 = " + toVersion + "，本地版本 = " + localVersion);
                }
                // An empty URL fails here; PatchDownloader then also requires the URL to start
                // with "http".
                String downloadPatchUrl = config.getUrl();
                if (TextUtils.isEmpty(downloadPatchUrl)) {
                    throw new Exception("无效的补丁下载链接");
                }
                return downloadPatchUrl;
            }
        })
                .flatMap(new PatchDownloader(this))
                .map(new Function<Boolean, Boolean>() {

                    @Override
                    public Boolean apply(Boolean downloadResult) throws Exception {
                        if (!downloadResult) {
                            track("下载补丁异常");
                            throw new Exception("下载或保存补丁文件失败");
                        }

                        Logger.t("VcsUpdateServiceHelper").i("下载或保存补丁文件成功");
                        track("下载补丁成功");

                        // Removes any leftover old zip first, because copyFileFromAssets returns
                        // true without copying when the target already exists. Skipping the delete
                        // would patch against a stale file.
                        FileUtils.delete(mOldBundleFile.getAbsolutePath());
                        boolean copyOldFileSuccess = copyFileFromAssets(mContext, "android-bundle.zip",
                                mOldBundleFile.getAbsolutePath());
                        if (!copyOldFileSuccess) {
                            track("合并补丁异常");
                            throw new Exception("复制旧的 android-bundle.zip 文件失败");
                        }

                        // The patch is applied to the APK's asset zip, not to the current latest
                        // bundle, so the patch must have been built from the asset version. A
                        // non-zero return code is treated as failure.
                        int mergeResult = BsPatchYwl5320Util.getInstance().bsPatch(mOldBundleFile.getAbsolutePath(),
                                mNewBundleFile.getAbsolutePath(), mBundlePatchFile.getAbsolutePath());
                        if (mergeResult != 0) {
                            track("合并补丁异常");
                            throw new Exception("通过补丁合并文件失败");
                        }

                        // The merged zip's MD5 must equal mergeBundleMD5 from the config. An empty
                        // hash, for example when the file could not be read, also fails.
                        String fileMD5 = MD5Util.getFileMD5(mNewBundleFile);
                        String expectedFileMD5 = config.getMergeBundleMD5();
                        Logger.t("VcsUpdateServiceHelper").i("合并的新文件 MD5 = " + fileMD5 + ", 预期 MD5 = " + expectedFileMD5);
                        if (TextUtils.isEmpty(fileMD5) || !fileMD5.equals(expectedFileMD5)) {
                            track("合并补丁异常");
                            throw new Exception("检验合并后文件的 MD5 与预期不同");
                        }
                        track("合并补丁成功");

                        return true;
                    }
                })
                .map(new Function<Boolean, Boolean>() {

                    @Override
                    public Boolean apply(Boolean mergeResult) throws Exception {

                        Logger.t("VcsUpdateServiceHelper").i("解压 ZIP 文件..");
                        File bundleZipFile = mNewBundleFile;
                        // Unpacks the merged zip into the download directory itself, next to the
                        // work files. Both checks below then run against the zip's parent, which
                        // is that same directory.
                        VcsUpdateHelper.unzip(bundleZipFile, mDownloadRnBundleDir, false);

                        Logger.t("VcsUpdateServiceHelper").i("签名检验..");
                        if (!VcsUpdateHelper.checkSignOfHashFile(bundleZipFile.getParent())) {
                            track("签名检验异常");
                            throw new Exception("签名检验失败");
                        }
                        track("签名检验成功");

                        Logger.t("VcsUpdateServiceHelper").i("完整性检验..");
                        if (!VcsUpdateHelper.isAllFileExits(bundleZipFile.getParent(), true)) {
                            track("完整性检查异常");
                            throw new Exception("完整性检验失败");
                        }
                        track("完整性检查成功");
                        return true;
                    }
                })
                .map(new Function<Boolean, Boolean>() {

                    @Override
                    public Boolean apply(Boolean result) throws Exception {
                        // The new json starts from the asset copy, and only the version and the
                        // zip MD5 are replaced. Every other field keeps its APK value.
                        AndroidBundleInfo assetsInfo = getAssetsBundleInfo();
                        if (assetsInfo == null) {
                            track("更新异常");
                            throw new Exception("mAssetsAndroidBundleInfo 为 null");
                        }

                        assetsInfo.setBundleVersion(config.getBundleVersion());
                        assetsInfo.setBundleZipMD5(config.getMergeBundleMD5());

                        String newBundleJsonStr = GsonUtils.getGson().toJson(assetsInfo);
                        // Written inside the download directory so that it becomes
                        // latest/android-bundle.json together with the unpacked files.
                        boolean writeSuccess = writeStringAsFile(newBundleJsonStr, mDownloadBundleJsonFile.getAbsolutePath());
                        if (!writeSuccess) {
                            track("更新异常");
                            throw new Exception("写入新的 android-bundle.json 失败");
                        }
                        Logger.t("VcsUpdateServiceHelper").i("新的 android-bundle.json = " + newBundleJsonStr);

                        // Delete-then-rename swap. Between the two calls no latest directory
                        // exists, and if the rename fails, onError runs tryToBackupLatest to
                        // restore latest from backup if a backup exists.
                        if (!FileUtils.delete(mLatestRnBundleDir)) {
                            track("更新异常");
                            throw new Exception("删除 latest 目录失败");
                        }

                        if (!FileUtils.rename(mDownloadRnBundleDir, "latest")) {
                            track("更新异常");
                            throw new Exception("将 download 重命名成 latest 失败");
                        }

                        Logger.t("VcsUpdateServiceHelper").i("所有热更新操作都已完成");
                        return true;
                    }
                })
                .subscribe(new UpdateObserver(this, config));
    }

    /**
     * Logs the event with the current trace versions and reports it to SensorsTracker. Exceptions
     * from reporting are printed and swallowed, so they do not fail the step that called track.
     */
    final void track(String event) {

        Logger.t("VcsUpdateServiceHelper").i(
                "trackBundleVersion: from = %s, to = %s, event = %s",
                mTraceFromBundleVersion,
                mTraceToBundleVersion,
                event);

        try {
            SensorsTracker.rnPatch(event, mTraceFromBundleVersion, mTraceToBundleVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a failed run. If latest still exists nothing changes; otherwise the backup
     * directory is renamed to "latest".
     */
    final void tryToBackupLatest() {

        if (FileUtils.isFileExists(mLatestRnBundleDir)) {
            Logger.t("VcsUpdateServiceHelper").i("latest 存在，不用恢复");
            return;
        }

        File backupDir = new File(mRnBundleDir, "backup");
        if (!backupDir.exists()) {
            Logger.t("VcsUpdateServiceHelper").i("backup 不存在，请检查代码逻辑");
            return;
        }

        boolean renameSuccess = FileUtils.rename(backupDir.getAbsolutePath(), "latest");
        if (renameSuccess) {
            // Lists the root directory's entries so the log shows the restored layout.
            logFilePaths("通过 backup 目录恢复成功，文件如下", mRnBundleDir.getAbsolutePath());
        } else {
            Logger.t("VcsUpdateServiceHelper").i("通过 backup 目录恢复失败");
        }
    }

    private void logFilePaths(String tip, String dirPath) {
        Logger.t("VcsUpdateServiceHelper").i(tip);
        if (TextUtils.isEmpty(dirPath)) {
            Logger.t("VcsUpdateServiceHelper").i("dirPath is empty.");
            return;
        }
        List<File> files = FileUtils.listFilesInDir(dirPath);
        for (File file : files) {
            Logger.t("VcsUpdateServiceHelper").i(file.getAbsolutePath());
        }
    }

    /**
     * Runs after both success and failure; the delete result is only logged.
     */
    final void deleteBackupDir() {
        File backupDir = new File(mRnBundleDir, "backup");
        String deleteResult = FileUtils.delete(backupDir) ? "成功" : "失败";
        Logger.t("VcsUpdateServiceHelper").i("删除 " + backupDir.getAbsolutePath() + " " + deleteResult);
    }

    //==============================================================================================
    //
    //
    // 版本相关辅助方法
    //
    //
    //==============================================================================================

    public String getBundleVersion(boolean fromAssets) {
        // Returns "" instead of null when the json is missing or cannot be read, so the version
        // comparison always receives a string.
        AndroidBundleInfo info = fromAssets ? getAssetsBundleInfo() : getLocalBundleInfo();
        String versionName = "";
        if (info != null) {
            versionName = info.getBundleVersion();
        }
        return versionName;
    }

    private AndroidBundleInfo getLocalBundleInfo() {
        AndroidBundleInfo info = null;
        try {
            File localBundleJsonFile = mLatestBundleJsonFile;
            String localBundleJsonPath = localBundleJsonFile.getAbsolutePath();
            if (!localBundleJsonFile.exists()) {
                Logger.t("VcsUpdateServiceHelper").i("%s 文件不存在", localBundleJsonPath);
                return null;
            }
            // Reads latest/android-bundle.json as UTF-8. Any exception is logged and null is
            // returned, which getBundleVersion turns into "".
            JsonReader reader = new JsonReader(new InputStreamReader((new FileInputStream(localBundleJsonPath)), "UTF-8"));
            info = GsonUtils.getGson().fromJson(reader, AndroidBundleInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t("VcsUpdateServiceHelper").e("getLocalBundleInfo", e);
        }
        return info;
    }

    private AndroidBundleInfo getAssetsBundleInfo() {
        AndroidBundleInfo info = null;
        try {
            // Same parsing for the json bundled in the APK assets. On failure it returns null, and
            // the final map step rejects null.
            JsonReader reader = new JsonReader(new InputStreamReader(
                    mContext.getAssets().open("android-bundle.json"),
                    "UTF-8"));
            info = GsonUtils.getGson().fromJson(reader, AndroidBundleInfo.class);
        } catch (Exception e) {

            e.printStackTrace();
            Logger.t("VcsUpdateServiceHelper").e("getAssetsBundleInfo", e);
        }
        return info;
    }

    //==============================================================================================
    //
    //
    // 文件相关辅助方法
    //
    //
    //==============================================================================================

    private boolean copyFileFromAssets(Context context, String fromPath, String toPath) {
        BufferedSource bufferedSource = null;
        BufferedSink bufferedSink = null;
        boolean copyResult = false;
        try {
            File toFile = new File(toPath);
            // An existing target counts as success without copying, which is why the caller
            // deletes the old zip first.
            if (toFile.exists()) {
                Logger.t("VcsUpdateServiceHelper").i("Warn: toFile should not be exits. (" + toFile);
                return true;
            }

            InputStream inputStream = context.getAssets().open(fromPath);
            bufferedSource = Okio.buffer(Okio.source(inputStream));
            bufferedSink = Okio.buffer(Okio.sink(toFile));
            bufferedSource.readAll(bufferedSink);

            // Closes explicitly so the sink is flushed before copyResult becomes true; the finally
            // block closes both again.
            bufferedSink.close();
            bufferedSource.close();

            copyResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedSource != null) {
                    bufferedSource.close();
                }
                if (bufferedSink != null) {
                    bufferedSink.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copyResult;
    }

    /**
     * Overwrites any existing file and returns false if any IOException occurs while opening or
     * writing.
     */
    private boolean writeStringAsFile(String fileContents, String filePath) {
        FileWriter out = null;
        boolean writeResult = false;
        try {
            out = new FileWriter(new File(filePath));
            out.write(fileContents);
            writeResult = true;
        } catch (IOException e) {
            LogHelper.trace(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return writeResult;
    }

    /**
     * Listener that only logs; EmittingPatchDownloadListener adds the result emission on taskEnd.
     */
    static class PatchDownloadListener extends DownloadListener1 {

        @Override
        public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
            Logger.t("VcsUpdateServiceHelper").i("下载补丁开始");
        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {
            Logger.t("VcsUpdateServiceHelper").i("下载补丁重试");
        }

        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            Logger.t("VcsUpdateServiceHelper").i("下载补丁连接");
        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
            Logger.t("VcsUpdateServiceHelper").i("下载补丁进度：" + currentOffset + " ，" + totalLength);
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
            Logger.t("VcsUpdateServiceHelper").i("下载补丁完成");
        }

    }

    /**
     * Terminal subscriber. onNext handles success, and onError handles any exception thrown by a
     * step or any download error.
     */
    static class UpdateObserver implements Observer<Boolean> {
        final VcsUpdateServiceHelper helper;
        final VcsVersion.Hotfix      config;

        UpdateObserver(VcsUpdateServiceHelper helper, VcsVersion.Hotfix config) {
            super();
            this.helper = helper;
            this.config = config;
        }

        public void onSubscribe(Disposable d) {
            // Stored on the helper so onDestroy can cancel the chain.
            helper.mDisposable = d;
        }

        public void onNext(Boolean finished) {
            Logger.t("VcsUpdateServiceHelper").i("onNext：" + finished);


            // Success order: track, clear the flag, delete backup, save the bundle version and
            // code, start MainLoadingActivity with false, then post UpdateEvent.
            helper.track("更新成功");

            helper.mAlreadyIsCheckUpdating.set(false);

            helper.deleteBackupDir();

            Logger.t("VcsUpdateServiceHelper").d("config = %s", config);
            SPManager.get().setLatestBundleVersion(config.getBundleVersion());
            SPManager.get().setLatestBundleCode(config.getBundleCode());
            Logger.t("VcsUpdateServiceHelper").i("一切准备就绪，坐等 RN 更新");
            MainLoadingActivity.actionStart(helper.mContext, false);
            EventBus.getDefault().post(new UpdateEvent());
        }

        public void onError(Throwable e) {
            Logger.t("VcsUpdateServiceHelper").i("onError");
            Logger.t("VcsUpdateServiceHelper").w(e.getMessage());

            helper.mAlreadyIsCheckUpdating.set(false);

            helper.tryToBackupLatest();

            helper.deleteBackupDir();
        }

        public void onComplete() {
            Logger.t("VcsUpdateServiceHelper").i("onComplete");
        }
    }

    /**
     * Turns the patch URL into an Observable that runs the download once subscribed.
     */
    static class PatchDownloader implements Function<String, Observable<Boolean>> {
        final VcsUpdateServiceHelper helper;

        PatchDownloader(VcsUpdateServiceHelper helper) {
            super();
            this.helper = helper;
        }

        public Observable<Boolean> apply(String s) throws Exception {

            helper.track("开始下载补丁");

            if (!s.startsWith("http")) {
                helper.track("下载补丁异常");
                throw new Exception("非有效下载连接：" + s);
            }
            Logger.t("VcsUpdateServiceHelper").i("补丁下载连接：%s", s);

            // The task saves diff.patch into the download directory, which is the same path as
            // mBundlePatchFile read by the merge step.
            return Observable.create((ObservableOnSubscribe<Boolean>) emitter ->
                    new DownloadTask.Builder(s, helper.mDownloadRnBundleDir)
                            .setFilename("diff.patch")
                            // the minimal interval millisecond for callback progress
                            .setMinIntervalMillisCallbackProcess(30)
                            // do re-download even if the task has already been completed in the past.
                            .setPassIfAlreadyCompleted(false)
                            .build().execute(new EmittingPatchDownloadListener(this, emitter)));
        }
    }

    /**
     * Bridges okdownload's end callback to the Rx emitter, so the flatMap stage gets a single
     * boolean or an error.
     */
    static class EmittingPatchDownloadListener extends VcsUpdateServiceHelper.PatchDownloadListener {
        final PatchDownloader owner;
        final ObservableEmitter        emitter;

        EmittingPatchDownloadListener(PatchDownloader owner, ObservableEmitter emitter) {
            super();
            this.owner = owner;
            this.emitter = emitter;
        }

        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
            super.taskEnd(task, cause, realCause, model);
            // Only EndCause.ERROR is reported as a failure here. Every other end cause falls
            // through to the existence check, which emits true whenever a file is at the task's
            // path.
            if (EndCause.ERROR == cause) {
                owner.helper.track("下载补丁异常");
                emitter.onError(realCause);
                return;
            }

            boolean patchFileExists = false;
            File patchFile = task.getFile();
            if (patchFile != null && patchFile.exists()) {
                patchFileExists = true;
            }
            // Emits once and then completes, so the next map step runs exactly once per download.
            emitter.onNext(patchFileExists);
            emitter.onComplete();
        }
    }
}
