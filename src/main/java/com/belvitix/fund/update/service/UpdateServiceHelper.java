/*
 * Performs a hot-update check. It parses the version JSON and rejects a server version that is not
 * bigger than both the built-in bundle and the last stored one. It then downloads a patch zip and
 * runs RxJava stages that unzip it, verify it, build the target bundle and check hashes. A failing
 * stage throws, which skips the remaining stages and lands in onError; success stores the new
 * version and code and applies the refresh policy. mIsChecking and mDisposable belong to the
 * instance and are reset in onDestroy, while the two static flags are shared by all instances.
 */
package com.belvitix.fund.update.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.event.UpdateEvent;
import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.sp.SPManager;
import com.belvitix.fund.update.UpdateFiles;
import com.belvitix.fund.update.UpdateHelper;
import com.belvitix.fund.update.UpdateTracker;
import com.belvitix.fund.update.UpdateUtils;
import com.belvitix.fund.update.bean.BaseBundleInfo;
import com.belvitix.fund.update.bean.TargetBundleInfo;
import com.belvitix.fund.update.ui.UpdateConfirmDialog;
import com.belvitix.lib.utils.encry.MD5Util;
import com.belvitix.fund.vcs.VcsVersion;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;

public class UpdateServiceHelper {

    private final Context mContext;
    /**
     * Shared by every helper instance. While it is true, a successful ask-mode update shows no
     * confirm dialog.
     */
    private static boolean sIsNeedUpgradeVersionWhenAsk;
    /**
     * Set when a check begins and cleared only in onDestroy, so this instance drops every later
     * intent even after the first check has ended.
     */
    private final AtomicBoolean mIsChecking;

    /**
     * Subscription of the running chain, captured in onSubscribe so that onDestroy can cancel it.
     */
    private Disposable mDisposable;

    public static UpdateServiceHelper newInstance(Context context) {
        return new UpdateServiceHelper(context);
    }

    private UpdateServiceHelper(Context context) {
        mContext = context;
        mIsChecking = new AtomicBoolean();
    }

    /**
     * Returns early for a null intent, any other action, or while a check is marked running.
     * Exceptions from checkUpdate are printed but leave mIsChecking set.
     */
    void onHandle(Intent intent) {
        if (intent == null) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("intent is null");
            return;
        }

        String action = intent.getAction();
        if (!"com.belvitix.fund.ACTION_UPDATE_DOWNLOAD".equals(action)) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("action = %s, not matched", action);
            return;
        }

        if (mIsChecking.get()) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("当前已经在检查热更新了");
            return;
        }

        Logger.t(UpdateServiceHelper.class.getSimpleName()).i("开始检查热更新");
        mIsChecking.set(true);
        try {
            checkUpdate(intent.getStringExtra("com.belvitix.fund.EXTRA_VERSION_INFO"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a chain that is still running and clears the busy flag, so this instance accepts a
     * check again.
     */
    public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mIsChecking.set(false);
    }

    /**
     * Every early return below leaves mIsChecking set, because only onDestroy clears it.
     */
    @SuppressLint("CheckResult")
    private void checkUpdate(String versionInfo) {

        // 如果未获取到版本信息则直接结束
        if (TextUtils.isEmpty(versionInfo)) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("The versionInfo is empty");
            return;
        }

        // Malformed JSON makes Gson throw, and onHandle catches the exception.
        final VcsVersion.Hotfix config = GsonUtils.getGson().fromJson(versionInfo, VcsVersion.Hotfix.class);
        if (config == null) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("versionConfig: null");
            return;
        }
        // 不需要更新时直接返回
        if (!config.isNeedUpdate()) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("versionConfig: do not need to update");
            return;
        }

        Logger.t(UpdateServiceHelper.class.getSimpleName()).i("开始执行热更新相关逻辑..");
        Logger.t(UpdateServiceHelper.class.getSimpleName()).d(config);
        final String serverBundleVersion = config.getBundleVersion();
        final String serverBundleCode = config.getBundleCode();

        final BaseBundleInfo assetsBundleInfo = UpdateHelper.parseAssetsBundleInfo(mContext);
        if (assetsBundleInfo == null) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("获取应用内 Bundle 信息异常");
            return;
        }
        final String assetsBundleVersion = assetsBundleInfo.getBundleVersion();
        final String assetsBundleCode = assetsBundleInfo.getBundleCode();

        // 服务器版本必须大于打包版本
        if (!UpdateUtils.isBiggerBundleVersion(serverBundleVersion, assetsBundleVersion)) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("服务器版本(%s)未大于应用内版本(%s)", serverBundleVersion, assetsBundleVersion);
            return;
        }
        // 服务器版本必须大于当前沙盒内版本
        final String latestBundleVersion = SPManager.get().getLatestBundleVersion();
        // An empty stored version, as when no update has yet finished, skips this comparison, so
        // only the assets version bounds the first update.
        if (!TextUtils.isEmpty(latestBundleVersion) && !UpdateUtils.isBiggerBundleVersion(serverBundleVersion, latestBundleVersion)) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("服务器版本(%s)未大于沙盒内最新版本(%s)", serverBundleVersion, latestBundleVersion);
            return;
        }

        final String patchDownloadUrl = config.getUrl();
        if (TextUtils.isEmpty(patchDownloadUrl) || !patchDownloadUrl.startsWith("http")) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("无效补丁下载链接");
            return;
        }

        // Old target bundles are removed before the base and target directories are prepared. A
        // null from getClearDir stops the check at the null test below.
        UpdateHelper.removeOutDateTargetBundles(mContext, assetsBundleVersion, assetsBundleCode);
        final File baseDir = UpdateFiles.getClearDir(UpdateFiles.getBaseDir(mContext));
        // The target directory is keyed by the server version and code; the download, unzip, patch
        // output and asset checks all use it.
        final File targetBundleDir = UpdateFiles.getClearDir(UpdateFiles.getTargetBundleDir(mContext, serverBundleVersion, serverBundleCode));

        if (baseDir == null || targetBundleDir == null) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("相关目录文件创建或清理异常");
            return;
        }

        Log.i(UpdateServiceHelper.class.getSimpleName(), "update started ...");

        // Records the outcome of each stage (download, verify, patch, completion and final update)
        // for the pair of assets version and server version.
        final UpdateTracker tracker = new UpdateTracker(assetsBundleVersion, serverBundleVersion);
        Function<File, TargetBundleInfo> unzipFunction;
        // No subscribeOn or observeOn is applied, so each map stage runs on the thread that calls
        // emitter.onNext, which is the thread delivering taskEnd.
        Observable.create(new ObservableOnSubscribe<File>() {
            // Downloads into the target directory as patchs.zip over one connection, with progress
            // callbacks at least 30 ms apart. setPassIfAlreadyCompleted(false) makes it download
            // again even when a completed file is recorded.
            @Override
            public void subscribe(final ObservableEmitter<File> emitter) throws Exception {
                // 开始下载
                new DownloadTask.Builder(patchDownloadUrl, targetBundleDir)
                        .setFilename("patchs.zip")
                        .setMinIntervalMillisCallbackProcess(30)
                        .setConnectionCount(1)
                        .setPassIfAlreadyCompleted(false)
                        .build().execute(new PatchDownloadListener() {

                    @Override
                    public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                        super.taskStart(task, model);
                    }

                    @Override
                    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                        super.progress(task, currentOffset, totalLength);
                    }

                    @Override
                    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                        super.taskEnd(task, cause, realCause, model);
                        // Only ERROR fails the download. Any other end cause moves on to the file
                        // check.
                        if (EndCause.ERROR == cause) {
                            tracker.downloadFailed();
                            emitter.onError(realCause);
                        } else {
                            File patchsFile = task.getFile();
                            if (patchsFile == null || !patchsFile.exists()) {
                                patchsFile = null;
                            }
                            emitter.onNext(patchsFile);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).map(unzipFunction = new Function<File, TargetBundleInfo>() {
            @Override
            public TargetBundleInfo apply(File patchsFile) throws Exception {

                if (patchsFile == null) {
                    tracker.downloadFailed();
                    throw new Exception("下载或保存补丁文件失败");
                }

                Logger.t(UpdateServiceHelper.class.getSimpleName()).i("下载和保存补丁文件成功");
                tracker.downloadSuccess();

                // 解压下载文件
                checkZipEntries(patchsFile, targetBundleDir);
                // checkZipEntries has already thrown if any entry would resolve outside
                // targetBundleDir, so extraction runs only when every entry stays inside it.
                ZipUtils.unzipFile(patchsFile, targetBundleDir);

                // 检验签名文件
                if (!UpdateHelper.checkSignOfHashFile(targetBundleDir)) {
                    tracker.verifyFailed();
                    throw new Exception("检验补丁签名文件失败");
                }

                // The signature check runs on the extracted files before bundle-info is read, so
                // bundle-info is parsed only from an archive that passed checkSignOfHashFile.
                tracker.verifySuccess();

                // 读取 bundle-info 文件
                final TargetBundleInfo bundleInfo = UpdateHelper.parseTargetBundleInfo(
                        mContext,
                        serverBundleVersion,
                        serverBundleCode
                );
                // A null bundle-info fails the chain without marking any tracker stage.
                if (bundleInfo == null) {
                    throw new Exception("读取应用 bundle-info 文件异常");
                }

                return bundleInfo;
            }
        }).map(new Function<TargetBundleInfo, TargetBundleInfo>() {
            // A raw bundle file is copied straight into the target directory. Otherwise the
            // packaged bundle goes to baseDir, and the patch turns it from the assets version and
            // code into the server version and code.
            @Override
            public TargetBundleInfo apply(TargetBundleInfo bundleInfo) throws Exception {

                // bundle 文件为 raw 类型时拷贝到目标目录，否则拷贝到 base 目录后合并补丁
                if (bundleInfo.isBundleFileRaw()) {
                    if (!UpdateHelper.copyBundleFileToDir(mContext, targetBundleDir)) {
                        tracker.patchFailed();
                        throw new Exception("拷贝应用 jsbundle 文件异常 (target)");
                    }
                } else {
                    // 拷贝应用 jsbundle 文件到 base 目录
                    if (!UpdateHelper.copyBundleFileToDir(mContext, baseDir)) {
                        tracker.patchFailed();
                        throw new Exception("拷贝应用 jsbundle 文件异常 (base)");
                    }
                    // 合并补丁文件
                    if (!UpdateHelper.patchBundleFileToTarget(mContext, assetsBundleVersion, assetsBundleCode, serverBundleVersion, serverBundleCode)) {
                        tracker.patchFailed();
                        throw new Exception("合并补丁文件异常");
                    }
                }

                // Marked before the assets are copied, so a failed asset copy below throws with no
                // tracker call and leaves a recorded patch success.
                tracker.patchSuccess();

                // 拷贝应用资源文件
                if (!UpdateHelper.copyBundleAssetsToTarget(mContext, serverBundleVersion, serverBundleCode, bundleInfo)) {
                    throw new Exception("拷贝应用资源文件异常");
                }

                return bundleInfo;
            }
        }).map(new Function<TargetBundleInfo, Boolean>() {
            // Checks the built bundle file against bundleFileMeta.hash with exact, case-sensitive
            // string equality, so an MD5 written in the other letter case fails. It then checks
            // every asset before deciding.
            @Override
            public Boolean apply(TargetBundleInfo bundleInfo) throws Exception {

                boolean pass = true;
                // 检验 bundle 文件
                final TargetBundleInfo.ItemMeta bundleFileMeta = bundleInfo.getBundleFileMeta();
                File targetBundleFile = UpdateFiles.getTargetBundleFile(mContext, serverBundleVersion, serverBundleCode);
                String targetHash = MD5Util.getFileMD5(targetBundleFile);
                // A null hash from MD5Util counts as a mismatch. That case throws without any
                // tracker call.
                pass = pass && (targetHash != null && targetHash.equals(bundleFileMeta.hash));

                if (!pass) {
                    throw new Exception("BundleFile 哈希值不匹配");
                }

                // 校验资源文件
                for (TargetBundleInfo.ItemMeta assetMeta : bundleInfo.getBundleAssetMetas()) {

                    // The loop keeps going after a failure, so every missing or mismatched asset
                    // is logged. A null asset list throws NullPointerException.
                    final File assetFile = UpdateFiles.getRelativeFile(targetBundleDir, assetMeta.path);

                    if (!UpdateFiles.isValidFile(assetFile)) {
                        pass = false;
                        Log.i(UpdateServiceHelper.class.getSimpleName(), "目标文件不存在：" + assetMeta.path);
                        continue;
                    }

                    // Raw assets only need to exist; their hash is not compared.
                    if (assetMeta.isRaw()) {
                        continue;
                    }

                    if (!UpdateFiles.isFileHashMatched(assetFile, assetMeta.hash)) {
                        pass = false;
                        Log.i(UpdateServiceHelper.class.getSimpleName(), "目标文件哈希检验不通过：" + assetMeta.path);
                    }
                }

                // A single completionFailed covers any number of failed assets.
                if (!pass) {
                    tracker.completionFailed();
                    throw new Exception("BundleAsset 校验不通过");
                }

                tracker.completionSuccess();
                return true;
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable = disposable;
            }

            @Override
            public void onNext(Boolean result) {
                // The stored version and code become the bar that the stored-version check
                // compares the next server version against.
                Logger.t(UpdateServiceHelper.class.getSimpleName()).i("onNext：" + result);
                Logger.t(UpdateServiceHelper.class.getSimpleName()).d("config = %s", config);
                SPManager.get().setLatestBundleVersion(config.getBundleVersion());
                SPManager.get().setLatestBundleCode(config.getBundleCode());
                Logger.t(UpdateServiceHelper.class.getSimpleName()).i("一切准备就绪，坐等 RN 更新");
                tracker.updateSuccess();
                // Policies are tried in the order now, ask, inactive, and the first that holds
                // wins. If none holds, the new bundle waits for the next launch.
                if (config.refreshNow()) {
                    Log.i(UpdateServiceHelper.class.getSimpleName(), "will refresh now");
                    EventBus.getDefault().post(new UpdateEvent());
                } else if (config.refreshAsk()) {
                    Activity topActivity = ActivityManager.getTopActivity();
                    // The dialog needs a top activity that is a FragmentActivity, because it is
                    // cast to reach the fragment manager. Nothing is shown when there is no top
                    // activity or while the upgrade flag is set.
                    if (topActivity != null && !sIsNeedUpgradeVersionWhenAsk) {
                        Log.i(UpdateServiceHelper.class.getSimpleName(), "will refresh if asking confirmed");
                        new UpdateConfirmDialog(config).show(
                                ((FragmentActivity) topActivity).getSupportFragmentManager(),
                                UpdateConfirmDialog.class.getSimpleName()
                        );
                    } else {
                        Log.i(UpdateServiceHelper.class.getSimpleName(), "ignore refresh asking because of upgrade");
                    }
                } else if (config.refreshWhenInactive()) {
                    // Read and cleared by tryRefreshBundleWhenInactive, which posts the refresh
                    // event.
                    sShouldRefreshBundleWhenInactive = true;
                    Log.i(UpdateServiceHelper.class.getSimpleName(), "will refresh when inactive");
                } else {
                    Log.i(UpdateServiceHelper.class.getSimpleName(), "refresh when relaunch");
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(UpdateServiceHelper.class.getSimpleName()).i("onError");
                RnEventManager.postAppUpdateError();
                if (e != null) {
                    Logger.t(UpdateServiceHelper.class.getSimpleName()).e(e, "onError");
                }
            }

            @Override
            public void onComplete() {
                Logger.t(UpdateServiceHelper.class.getSimpleName()).i("onComplete");
            }
        });
    }

    /**
     * Resolves each entry name against destDir with getCanonicalPath, which folds ".." and
     * symlinks, and requires the result to equal destDir or start with destDir plus a separator.
     * With destDir /d/t, the entry "x/y" becomes /d/t/x/y and passes. "../t2/x" becomes /d/t2/x,
     * which starts with /d/t but not /d/t/, so it throws. The ZipFile is closed in the finally
     * block even when an entry is rejected.
     */
    private static void checkZipEntries(File zipFile, File destDir) throws IOException {
        String destCanonical = destDir.getCanonicalPath();
        String destPrefix = destCanonical + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryPath = new File(destDir, entry.getName()).getCanonicalPath();
                if (!entryPath.equals(destCanonical) && !entryPath.startsWith(destPrefix)) {
                    throw new IOException("Zip entry is outside of target dir: " + entry.getName());
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Sets the static flag read by the ask branch of onNext; the value persists across helper
     * instances.
     */
    public static void setupIsNeedUpgradeVersionWhenAsk(boolean isNeedUpgradeVersionWhenAsk) {
        sIsNeedUpgradeVersionWhenAsk = isNeedUpgradeVersionWhenAsk;
    }

    // 是否应在应用非活跃时刷新 bundle
    private static boolean sShouldRefreshBundleWhenInactive = false;

    // 若已标记非活跃时刷新，则发送刷新事件并清除标记
    public static void tryRefreshBundleWhenInactive() {
        if (!sShouldRefreshBundleWhenInactive) {
            return;
        }
        // The flag is cleared before posting, so repeated calls post at most one event per flagged
        // success.
        sShouldRefreshBundleWhenInactive = false;
        EventBus.getDefault().post(new UpdateEvent());
    }

    /**
     * Logs each download callback. checkUpdate subclasses it and extends taskEnd to feed the Rx
     * emitter.
     */
    private static class PatchDownloadListener extends DownloadListener1 {

        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("下载补丁开始");
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("下载补丁重试");
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("下载补丁连接");
        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            // For the task built in checkUpdate, this is called with callbacks at least 30 ms
            // apart.
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("下载补丁进度：" + currentOffset + " ，" + totalLength);
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
            Logger.t(UpdateServiceHelper.class.getSimpleName()).i("下载补丁完成");
        }
    }

}
