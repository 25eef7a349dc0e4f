/*
 * Wraps one okdownload DownloadTask. start creates the directory, marks the task running and
 * enqueues a download to the target name plus a temporary suffix. The callbacks pass percentages
 * to whatever listener is set at that moment. When the download ends, the file is moved onto the
 * target before success is reported.
 */
package com.belvitix.fund.vcs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;

/**
 * One APK download (okdownload). The file is written under a temporary name and renamed to its
 * final name only when complete, so a file with the final name is always a whole download. The
 * listener can be swapped or removed while the download runs.
 */
public class VcsDownloadTask {

    public interface Listener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * Appended to the target file name to give the file okdownload writes while downloading.
     */
    static final String TEMP_SUFFIX = ".download";

    private final String mUrl;
    private final File mTargetFile;
    /**
     * volatile so a listener set from another thread is seen by the callbacks; null silently drops
     * progress and results.
     */
    private volatile Listener mListener;
    private volatile boolean mRunning;
    private DownloadTask mTask;

    VcsDownloadTask(String url, File targetFile) {
        mUrl = url;
        mTargetFile = targetFile;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void setListener(@Nullable Listener listener) {
        mListener = listener;
    }

    /**
     * @param downloadUrl the address actually fetched (the signed one when there is one)
     */
    void start(String downloadUrl) {
        File dir = mTargetFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Set before enqueue so isRunning is already true once start returns.
        mRunning = true;
        mTask = new DownloadTask.Builder(downloadUrl, dir)
                .setFilename(mTargetFile.getName() + TEMP_SUFFIX)
                .setMinIntervalMillisCallbackProcess(100)
                .setPassIfAlreadyCompleted(false)
                .build();
        mTask.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // Read once into a local so a listener cleared between the null check and the call
                // cannot cause a NullPointerException.
                Listener listener = mListener;
                if (listener != null && totalLength > 0) {
                    // Example: 512 of 2048 bytes reports 25; a total length of 0 or less reports
                    // nothing.
                    listener.onDownloading((int) (currentOffset * 100 / totalLength));
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                                @NonNull Listener1Assist.Listener1Model model) {
                // Cleared first, whatever the outcome, so the manager starts a new task for this
                // URL on its next request.
                mRunning = false;
                Listener listener = mListener;
                File downloaded = task.getFile();
                if (cause == EndCause.COMPLETED && downloaded != null && downloaded.exists()) {
                    // The older file with the final name is removed first, as renameTo may fail
                    // when the target exists.
                    if (mTargetFile.exists()) {
                        mTargetFile.delete();
                    }
                    if (downloaded.renameTo(mTargetFile)) {
                        if (listener != null) {
                            listener.onDownloadSuccess(mTargetFile);
                        }
                        return;
                    }
                }
                // Reached on any end other than completion and also when the rename fails; with no
                // realCause the message names the end cause, e.g. download ended: COMPLETED.
                if (listener != null) {
                    listener.onDownloadFailed(realCause != null ? realCause
                            : new Exception("download ended: " + cause));
                }
            }
        });
    }
}
