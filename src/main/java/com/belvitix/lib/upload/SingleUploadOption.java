/*
 * Builder for a single-file upload that holds the path, target URL, listener, compression flag and
 * quality, and creates a SingleUploadManager around itself. upload() starts at once, while
 * MultiUploadManager calls uploadInternal(false) to start later. The context is held weakly, so
 * getContext can return null.
 */
package com.belvitix.lib.upload;

import android.content.Context;

import java.lang.ref.WeakReference;

public class SingleUploadOption {
    private WeakReference<Context> mWeakReference;
    private String uploadUrl;
    private String filePath;
    private OnSingleUploadListener onSingleUploadListener;
    private boolean needCompressed;
    /**
     * Defaults to 60 and is used only when needCompressed is true.
     */
    private int compressedImageQuality = 60;

    public SingleUploadOption(Context context) {
        mWeakReference = new WeakReference<>(context);
    }

    String getFilePath() {
        return filePath;
    }

    /**
     * Setting the path also resets needCompressed from Checker, called with 1000, so a compressed
     * call made before setPath is overwritten. Call compressed afterward to force the choice.
     */
    public SingleUploadOption setPath(String url) {
        this.filePath = url;
        int security = 1000;
        this.needCompressed = Checker.isNeedCompress(security, url);
        return this;
    }

    String getUploadUrl() {
        return uploadUrl;
    }

    public SingleUploadOption setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;

        return this;
    }

    public boolean isNeedCompressed() {
        return needCompressed;
    }

    public SingleUploadOption compressed(boolean need) {
        this.needCompressed = need;
        return this;
    }

    OnSingleUploadListener getOnSingleUploadListener() {
        return onSingleUploadListener;
    }

    public SingleUploadOption listener(OnSingleUploadListener onSingleUploadListener) {
        this.onSingleUploadListener = onSingleUploadListener;

        return this;
    }

    Context getContext() {
        return mWeakReference.get();
    }

    public int getCompressedImageQuality() {
        return compressedImageQuality;
    }

    public SingleUploadOption imageQuality(int q) {
        this.compressedImageQuality = q;
        return this;
    }

    public SingleUploadManager upload() {
        SingleUploadManager manager = uploadInternal(true);
        return manager;
    }

    SingleUploadManager uploadInternal(boolean uploadNow) {
        // The manager keeps this option and reads the URL, path and listener from it when it needs
        // them, so later changes here affect an upload that has not read them yet.
        SingleUploadManager manager = new SingleUploadManager(SingleUploadOption.this, uploadNow);
        return manager;
    }

    /**
     * Only drops the listener, so callbacks the manager has already posted find nothing to call.
     */
    public void clearMemory(boolean interrupt) {
        onSingleUploadListener = null;
    }
}
