/*
 * Uploads one file. It may first compress the file, then runs an UploadRunnable on the thread
 * pool, which posts a multipart request through the shared OkHttp client and reads back the first
 * returned address. Results reach the option's listener through the handler, and each posted
 * callback re-reads the option when it runs, so once clearMemory nulls the option, queued
 * callbacks are dropped. The cancel flag is checked only when the runnable starts, not during
 * compression and not after the request is enqueued.
 */
package com.belvitix.lib.upload;

import android.text.TextUtils;

import com.belvitix.lib.helper.PhotoCompressHelper;
import com.belvitix.lib.manager.ThreadPoolManager;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SingleUploadManager extends BaseUploadManager {
    private SingleUploadOption singleUploadOption;
    /**
     * Set by cancel and read on the pool thread when UploadRunnable begins.
     */
    private boolean interrupt;

    /**
     * Built by SingleUploadOption.uploadInternal. uploadNow is true for a standalone upload and
     * false when MultiUploadManager starts the task later.
     */
    SingleUploadManager(SingleUploadOption option, boolean uploadNow) {
        this.singleUploadOption = option;

        if (StringUtil.noEmpty(option.getUploadUrl())) {
            setUploadUrl(option.getUploadUrl());
        }

        if (uploadNow) {
            startUpload();
        }
    }

    /**
     * With compression, onStart comes from the compressor's start callback and the compressed path
     * is uploaded. Without it, onStart is reported directly and the runnable gets null, so it
     * falls back to the option's original path.
     */
    synchronized void startUpload() {
        if (singleUploadOption.isNeedCompressed()) {
            new PhotoCompressHelper(singleUploadOption.getFilePath(),
                    null).compress(
                    singleUploadOption.getCompressedImageQuality(), new PhotoCompressHelper.OnCompressListener() {
                        @Override
                        public void onStart() {
                            callStart();
                        }

                        @Override
                        public void onSuccess(String compressedPath) {
                            ThreadPoolManager.execute(new UploadRunnable(compressedPath));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error fails the upload; the uncompressed file is not
                            // tried instead.
                            LogHelper.trace(19, e);
                            callFailed("请重新选择图片");
                        }
                    });
        } else {
            callStart();
            ThreadPoolManager.execute(new UploadRunnable(null));
        }
    }

    private String getFilePath() {
        return singleUploadOption == null ? null : singleUploadOption.getFilePath();
    }

    /**
     * Cancelling only sets the flag. Nulling the option afterward makes getFilePath return null
     * and makes pending callbacks find no listener.
     */
    public void clearMemory(boolean cancelUpload) {
        if (cancelUpload) {
            cancel();
        }

        singleUploadOption.clearMemory(cancelUpload);
        singleUploadOption = null;
    }

    public boolean isCanceled() {
        return interrupt;
    }

    public void cancel() {
        interrupt = true;
    }

    /**
     * The option is checked twice, once before posting and again inside the posted runnable,
     * because clearMemory can null the field in between.
     */
    void callFailed(final String errorInfo) {
        if (singleUploadOption != null && singleUploadOption.getOnSingleUploadListener() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SingleUploadOption option = singleUploadOption;
                    if (option != null && option.getOnSingleUploadListener() != null) {
                        option.getOnSingleUploadListener().onFailed(errorInfo);
                    }
                }
            });
        }
    }

    void callSuccess(final String resultUrl) {
        if (singleUploadOption != null && singleUploadOption.getOnSingleUploadListener() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SingleUploadOption option = singleUploadOption;
                    if (option != null && option.getOnSingleUploadListener() != null) {
                        option.getOnSingleUploadListener().onSuccess(resultUrl);
                    }
                }
            });
        }
    }

    void callStart() {
        if (singleUploadOption != null && singleUploadOption.getOnSingleUploadListener() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SingleUploadOption option = singleUploadOption;
                    if (option != null && option.getOnSingleUploadListener() != null) {
                        option.getOnSingleUploadListener().onStart();
                    }
                }
            });
        }
    }

    void callCancel() {
        if (singleUploadOption != null && singleUploadOption.getOnSingleUploadListener() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SingleUploadOption option = singleUploadOption;
                    if (option != null && option.getOnSingleUploadListener() != null) {
                        option.getOnSingleUploadListener().onCancel();
                    }
                }
            });
        }
    }

    /**
     * An empty path means the option's original file is uploaded; otherwise the path is the
     * compressor's output.
     */
    private class UploadRunnable implements Runnable {
        String targetFilePath;

        public UploadRunnable(String path) {
            this.targetFilePath = path;
        }

        @Override
        public void run() {
            // Cancel takes effect only here, before any request is built.
            if (interrupt) {
                callCancel();
                return;
            }

            String url = "";
            if (TextUtils.isEmpty(targetFilePath)) {
                url = getFilePath();
            } else {
                url = this.targetFilePath;
            }

			// An empty path, or one that names no existing file, fails with the same not-found
			// message.
			if (TextUtils.isEmpty(url)) {
				callFailed("找不到该文件");
				return;
			}

            File file = new File(url);
            if (file.exists()) {
                // The call is enqueued asynchronously, so run returns at once and the outcome
                // arrives on an OkHttp callback thread.
                VolleyManager.INSTANCE.getOkHttpClient().newCall(getRequest(file))
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogHelper.trace("fail " + e.getMessage());
                                callFailed(e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is parsed whatever the HTTP status; success depends
                                // only on getting a non-empty first address from it.
                                String res = response.body().string();
                                LogHelper.trace("response " + res);
                                String resultUrl = handleUploadResult(res);
                                if (StringUtil.noEmpty(resultUrl)) {
                                    callSuccess(resultUrl);
                                } else {
                                    callFailed("上传失败");
                                }
                            }
                        });
            } else {
                callFailed("找不到该文件");
            }
        }
    }
}
