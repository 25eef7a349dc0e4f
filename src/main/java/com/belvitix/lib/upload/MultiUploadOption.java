/*
 * Builder that collects the file paths, URL, listener and compression settings for a multi-file
 * upload. upload() passes the builder to a new MultiUploadManager, which begins uploading during
 * construction. Each path becomes a SingleUploadOption that shares this builder's context, which
 * is held only weakly.
 */
package com.belvitix.lib.upload;

import android.content.Context;

import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MultiUploadOption {
    private List<SingleUploadOption> filePathOptions;
    private String uploadUrl;
    private WeakReference<Context> mWeakReference;
    private OnMultiUploadListener mOnMultiUploadListener;
    /**
     * Defaults to false. Because the manager copies it onto every file, it overrides the
     * compression choice setPath made for each path.
     */
    private boolean needCompressed;
    /**
     * Defaults to 60 and is passed to each file's compression only when needCompressed is true.
     */
    private int compressedImageQuality = 60;

    public MultiUploadOption(Context context) {
        this.mWeakReference = new WeakReference<>(context);
        filePathOptions = new ArrayList<>();
    }

    /**
     * Null or empty paths are skipped without error.
     */
    public MultiUploadOption addUpload(String path) {
        if (StringUtil.noEmpty(path)) {
            SingleUploadOption option = new SingleUploadOption(getContext());
            option.setPath(path);

            filePathOptions.add(option);
        }

        return this;
    }

    /**
     * Entries are added as given, without the empty check done by the single-path variant.
     */
    public MultiUploadOption addUpload(List<String> paths) {
        if (!ToolUtil.isListEmpty(paths)) {
            for (String path : paths) {
                SingleUploadOption option = new SingleUploadOption(getContext());
                option.setPath(path);

                filePathOptions.add(option);
            }
        }

        return this;
    }

    List<SingleUploadOption> getFilePathOptions() {
        return filePathOptions;
    }

    /**
     * Replaces the list built by earlier addUpload calls; entries added afterward go into the list
     * passed here.
     */
    public void setFilePathOptions(List<SingleUploadOption> filePathOptions) {
        this.filePathOptions = filePathOptions;
    }

    public OnMultiUploadListener getOnMultiUploadListener() {
        return mOnMultiUploadListener;
    }

    public MultiUploadOption listener(OnMultiUploadListener listener) {
        this.mOnMultiUploadListener = listener;

        return this;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public MultiUploadOption setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;

        return this;
    }

    /**
     * Construction starts the first upload, so every setting must be in place before this call.
     */
    public MultiUploadManager upload() {
        MultiUploadManager manager = new MultiUploadManager(this);
        return manager;
    }

    /**
     * Returns null once the context has been garbage-collected.
     */
    Context getContext() {
        return mWeakReference.get();
    }

    public MultiUploadOption imageQuality(int q) {
        this.compressedImageQuality = q;
        return this;
    }

    public MultiUploadOption compressed(boolean isNeedCompressed) {
        this.needCompressed = isNeedCompressed;
        return this;
    }

    public boolean isNeedCompressed() {
        return needCompressed;
    }

    public int getCompressedImageQuality() {
        return compressedImageQuality;
    }
}
