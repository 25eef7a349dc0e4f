/*
 * Uploads a list of files one after another by chaining SingleUploadManager tasks, each of which
 * reports back through this class as its OnSingleUploadListener. Construction alone starts the
 * run: the constructor copies the URL, builds one task per option and starts the first. Each
 * onSuccess then stores the returned address and starts the next task, so uploads never overlap.
 * Start, progress, success, failure and cancel events are forwarded once per batch to the
 * OnMultiUploadListener through the handler.
 */
package com.belvitix.lib.upload;

import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiUploadManager extends BaseUploadManager implements OnSingleUploadListener {
    /**
     * Tasks that have not started yet; each one is removed just before it starts, so this list is
     * the waiting queue.
     */
    private List<SingleUploadManager> tasksList;
    private MultiUploadOption mUploadOption;
    private boolean interrupt;
    /**
     * File count at construction, used as the denominator for progress.
     */
    private final int uploadQueueSize;
    /**
     * Addresses in completion order, which matches option order because only one task runs at a
     * time.
     */
    private List<String> resultList;
    /**
     * Ensure the batch-level onStart and onCancel are reported at most once, although every single
     * task reports its own.
     */
    private volatile boolean hasCallStart;
    private volatile boolean hasCallCancel;

    public MultiUploadManager(MultiUploadOption option) {
        this.mUploadOption = option;

        // The URL is copied only when it is non-empty. prepareForTask then writes getUploadUrl()
        // into every file option, replacing any URL set on them, even with null.
        if (StringUtil.noEmpty(option.getUploadUrl())) {
            setUploadUrl(option.getUploadUrl());
        }

        List<SingleUploadOption> list = option.getFilePathOptions();
        if (ToolUtil.isListEmpty(list)) {
            uploadQueueSize = 0;
        } else {
            uploadQueueSize = list.size();
        }

        prepareForTask(list);
    }

    /**
     * Applies the batch compression flag and quality to each option, overriding the per-file
     * choice made by setPath. It also registers this manager as listener and builds each manager
     * with uploadInternal(false), so none starts on its own.
     */
    private void prepareForTask(List<SingleUploadOption> options) {
        if (tasksList == null) {
            tasksList = new ArrayList<>();
        } else {
            tasksList.clear();
        }

        for (SingleUploadOption option : options) {
            SingleUploadManager single = option
                    .compressed(mUploadOption.isNeedCompressed())
                    .imageQuality(mUploadOption.getCompressedImageQuality())
                    .setUploadUrl(getUploadUrl())
                    .listener(this)
                    .uploadInternal(false);
            tasksList.add(single);
        }

        startUpload();
    }

    private void startUpload() {
        if (resultList == null) {
            resultList = new ArrayList<>();
        } else {
            resultList.clear();
        }
        System.gc();

        // Only the first task starts here; an empty option list is reported as a failure.
        if (!hasRemainTask()) {
            callFailed("No file to upload");
            return;
        }
        // Removing the task before starting it keeps tasksList as the queue that onSuccess and the
        // progress count depend on.
        SingleUploadManager manager = tasksList.remove(0);
        manager.startUpload();
    }

    public boolean isCanceled() {
        return interrupt;
    }

    /**
     * Only queued tasks are flagged; the running task was already removed from tasksList. If that
     * task succeeds, onSuccess starts the next one, whose runnable sees its flag and reports
     * cancel, which reaches onCancel here.
     */
    public void cancel() {
        for (SingleUploadManager task : tasksList) {
            task.cancel();
        }

        interrupt = true;
    }

    public void clearMemory(boolean cancelUpload) {
    }

    /**
     * Every task's start reaches this method, but only the first is forwarded, so the listener
     * sees a single onStart followed by progress 0.
     */
    @Override
    public void onStart() {
        if (!hasCallStart) {
            callStart();
            hasCallStart = true;
        }
    }

    /**
     * Progress counts started tasks. With 3 files, the first success leaves 1 queued and reports
     * 3-1=2 of 3, the second reports 3 of 3, and the third delivers all three addresses.
     */
    @Override
    public void onSuccess(String url) {
        resultList.add(url);

        if (hasRemainTask()) {
            SingleUploadManager manager = tasksList.remove(0);
            manager.startUpload();
            callProgress(uploadQueueSize - tasksList.size(), uploadQueueSize);
        } else {
            callSuccess(resultList);
        }
    }

    /**
     * Any single failure ends the batch: no further task starts and the addresses collected so far
     * are not delivered.
     */
    @Override
    public void onFailed(String errorInfo) {
        callFailed(errorInfo);
    }

    @Override
    public void onCancel() {
        if (!hasCallCancel) {
            callCancel();
            hasCallCancel = true;
        }
    }

    private boolean hasRemainTask() {
        return tasksList.size() > 0;
    }

    void callSuccess(final List<String> resultUrls) {
        if (mUploadOption != null && mUploadOption.getOnMultiUploadListener() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUploadOption.getOnMultiUploadListener().onSuccess(resultUrls);
                }
            });
        }
    }

    void callStart() {
        if (mUploadOption != null && mUploadOption.getOnMultiUploadListener() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUploadOption.getOnMultiUploadListener().onStart();
                    // Posted inside the same runnable so that progress 0 always follows onStart.
                    callProgress(0, uploadQueueSize);
                }
            });
        }
    }

    void callProgress(final long completeSize, final long totalSize) {
        if (mUploadOption != null && mUploadOption.getOnMultiUploadListener() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ratio is rounded to a whole percent: 1 of 3 gives 0.333f, reported as
                    // 33.
                    float ratio = (completeSize * 1.0f) / totalSize * 1.0f;
                    mUploadOption.getOnMultiUploadListener().onProgress(Math.round(ratio * 100), completeSize, totalSize);
                }
            });
        }
    }

    void callFailed(final String errorMsg) {
        if (mUploadOption != null && mUploadOption.getOnMultiUploadListener() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUploadOption.getOnMultiUploadListener().onFailed(errorMsg);
                }
            });
        }
    }

    void callCancel() {
        if (mUploadOption != null && mUploadOption.getOnMultiUploadListener() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUploadOption.getOnMultiUploadListener().onCancel();
                }
            });
        }
    }
}
