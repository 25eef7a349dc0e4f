/*
 * Callbacks for one download. DownloadInterceptor calls only onProgress, on the main thread, and
 * only when the value changes.
 */
package com.belvitix.lib.net.download;

/**
 * Progress of one file download.
 */
public interface DownloadListener {
    void onStart();

    /**
     * Percent of the body read so far, 0 to 100.
     */
    void onProgress(int progress);

    /**
     * The local path of the saved file.
     */
    void onFinish(String localPath);

    void onFailure(DownLoadErrorException e);
}
