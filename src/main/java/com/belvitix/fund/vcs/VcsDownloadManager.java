/*
 * One shared instance holds a map from version URL to VcsDownloadTask, and every read or change of
 * the map locks on the map itself. performDownload creates the task, points it at a file in the
 * download directory and starts it outside the lock. Later calls for the same URL only swap the
 * listener. getValidDownloadedFilePath consults the same map before looking at the disk, so
 * callers can ask it first and fall back to performDownload.
 */
package com.belvitix.fund.vcs;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belvitix.fund.upgrade.utils.AppFileHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps at most one APK download per version URL. The dialog may close and reopen while the
 * download goes on: it re-attaches its listener with setDownloadingTask and detaches it with
 * clearTaskListener. A finished APK stays in the download folder under a name derived from the
 * URL, so it is installed again without downloading.
 */
public class VcsDownloadManager {
    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance; the second
     * check under the class lock stops two threads from creating two.
     */
    private static volatile VcsDownloadManager sInstance;

    /**
     * Tasks stay in the map after they end; a finished one is replaced only when performDownload
     * runs again for its URL.
     */
    private final Map<String, VcsDownloadTask> mTasks = new HashMap<>();

    public static VcsDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (VcsDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new VcsDownloadManager();
                }
            }
        }
        return sInstance;
    }

    private VcsDownloadManager() {
    }

    private static File targetFile(String url) {
        // Example: a path ending in fund.apk keeps that name, a path ending in v2 becomes v2.apk,
        // and a URL with no path segment becomes app.apk.
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "app";
        }
        if (!name.endsWith(".apk")) {
            name = name + ".apk";
        }
        // the hash keeps two versions with the same file name apart
        name = Integer.toHexString(url.hashCode()) + "_" + name;
        return new File(AppFileHelper.getDownloadDir(), name);
    }

    /**
     * 已下载完整的安装包路径，没有时返回 null
     */
    @Nullable
    public String getValidDownloadedFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (mTasks) {
            VcsDownloadTask task = mTasks.get(url);
            // While a download of this URL runs, no path is returned even if an older file with
            // the final name exists, since taskEnd will delete and replace that file.
            if (task != null && task.isRunning()) {
                return null;
            }
        }
        File file = targetFile(url);
        // An empty file counts as absent.
        return file.exists() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    /**
     * Attaches the listener to the running download of url, so a reopened dialog follows its
     * progress; with no download running nothing happens until performDownload starts one.
     */
    public void setDownloadingTask(String url, VcsDownloadTask.Listener listener) {
        synchronized (mTasks) {
            VcsDownloadTask task = mTasks.get(url);
            if (task != null && task.isRunning()) {
                task.setListener(listener);
            }
        }
    }

    public void clearTaskListener(String url) {
        synchronized (mTasks) {
            VcsDownloadTask task = mTasks.get(url);
            if (task != null) {
                task.setListener(null);
            }
        }
    }

    /**
     * Starts downloading url (from authUrl when given). A download of the same url that is still
     * running only gets the new listener.
     */
    public void performDownload(final String url, @Nullable String authUrl, VcsDownloadTask.Listener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onDownloadFailed(new IllegalArgumentException("empty url"));
            }
            return;
        }
        VcsDownloadTask task;
        synchronized (mTasks) {
            task = mTasks.get(url);
            if (task != null && task.isRunning()) {
                task.setListener(listener);
                return;
            }
            task = new VcsDownloadTask(url, targetFile(url));
            task.setListener(listener);
            mTasks.put(url, task);
        }
        // The signed address is only where the bytes come from; the map key and the target file
        // stay tied to the plain url.
        task.start(TextUtils.isEmpty(authUrl) ? url : authUrl);
    }
}
