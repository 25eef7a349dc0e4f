/*
 * Downloads a single file over HTTP with one shared OkHttp client and streams it to disk,
 * reporting progress, success or failure to a listener the caller supplies. download builds a
 * request tagged with its own URL and enqueues it. The response callback creates the target
 * directory if needed, copies the body in 1 MiB chunks and reports a percentage after each chunk.
 * cancel looks up queued and running calls by that tag, so passing the same URL stops a download.
 * The listener's methods are called from OkHttp's background threads, not the main thread.
 */
package com.belvitix.fund.upgrade.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 项目升级工具类
 */
public class DownloadUtil {

    /**
     * Holder class: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization makes that creation happen once even under concurrent calls.
     */
    private static class DownloadUtilClassInstance{
        private static final DownloadUtil instance = new DownloadUtil();
    }

    public static DownloadUtil getInstance(){
        return DownloadUtilClassInstance.instance;
    }


    /**
     * One client serves every download, so its dispatcher sees all the calls that cancel has to
     * search.
     */
    private final OkHttpClient mOkHttpClient;

    private DownloadUtil() {
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * 下载文件
     *
     * @param saveDir 储存下载文件的目录
     * @param destFileName 目标文件名称
     */
    public void download(final String url, final String saveDir, final String destFileName, final OnDownLoadListener onDownLoadListener) {
        // An empty or null URL ends here without any listener callback.
        if (TextUtils.isEmpty(url)) return;

        // Tagging the request with the URL is what lets cancel(url) match this call later.
        final Request request = new Request.Builder().url(url).tag(url).build();

        // enqueue returns at once; the callbacks below run on an OkHttp worker thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownLoadListener.onDownloadFailed(e);
            }

            // A non-2xx status or a read error thrown while copying is caught below and reported
            // through onDownloadFailed; the streams are closed in finally either way.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // 1 MiB read buffer, allocated once per response.
                byte[] buf = new byte[1024 * 1024];
                int len = 0;
                FileOutputStream fos = null;

                File file = new File(saveDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File targetFile = new File(file, destFileName);

                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // This is the length the server declared, and the progress below is measured
                    // against it.
                    long total = response.body().contentLength();

                    // FileOutputStream truncates an existing file of the same name, so a repeat
                    // download replaces it.
                    fos = new FileOutputStream(targetFile);
                    long sum = 0;

                    while ((len = is.read(buf, 0, buf.length)) != -1) {
                        fos.write(buf, 0, len);
                        fos.flush();

                        sum += len;
                        // Percentage of bytes received so far: for example, 524288 of 2097152
                        // bytes gives 0.25 * 100 = 25. The float math keeps integer division from
                        // truncating it to zero.
                        int progress = (int) (sum * 1.0f / total * 100);

                        // 下载中
                        onDownLoadListener.onDownloading(progress);
                    }

                    fos.flush();

                    // 下载完成
                    onDownLoadListener.onDownloadSuccess(targetFile);

                } catch (Exception e) {
                    // A cancelled call and a non-2xx response both arrive here or in onFailure;
                    // a non-2xx status is reported here without saving the body as the file.
                    onDownLoadListener.onDownloadFailed(e);

                } finally {
                    // Errors while closing are only printed, so they never replace a success or
                    // failure already reported.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 取消正在进行的任务
     */
    public void cancel(Object tag){
        // Matches by equals on the request tag, which download sets to the URL. Both queued and
        // running calls are checked because an enqueued call may be in either list.
        if (tag == null) return;
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Callbacks for one download, all invoked off the main thread: onDownloading after every chunk
     * written, then onDownloadSuccess with the written file or onDownloadFailed with the cause.
     */
    public interface OnDownLoadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

}
