/*
 * Reports read progress of chosen responses to listeners keyed by url. intercept sends the request
 * and looks up a listener by the request url text; when a listener is bound and a body exists, it
 * swaps in a ProgressResponseBody. That body wraps the source so that each read adds to a running
 * byte count, turns the count into a percent and posts changed values to the main thread. The
 * listener map is shared between the threads that bind listeners and the network threads that run
 * intercept.
 */
package com.belvitix.lib.net.download;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp interceptor that reports download progress. A listener bound to a url with
 * bindDownloadListener gets onProgress (on the main thread) while the response body of that url
 * is read; responses of other urls pass unchanged.
 */
public class DownloadInterceptor implements Interceptor {

    /**
     * A concurrent map, because binding happens on caller threads while intercept reads it on
     * OkHttp's threads. A key must equal the request url's toString exactly, query included.
     */
    private final Map<String, DownloadListener> mListeners = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void bindDownloadListener(String url, DownloadListener listener) {
        if (url == null) {
            return;
        }
        // Passing a null listener unbinds the url, the same as unbindDownloadListener.
        if (listener == null) {
            mListeners.remove(url);
        } else {
            mListeners.put(url, listener);
        }
    }

    public void unbindDownloadListener(String url) {
        if (url != null) {
            mListeners.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent first and only the response body is wrapped, so upload progress is
        // never reported.
        Response response = chain.proceed(chain.request());
        DownloadListener listener = mListeners.get(chain.request().url().toString());
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

    private class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final DownloadListener mListener;
        private BufferedSource mSource;
        /**
         * Starts at -1 so that the first read always posts, even at 0 percent.
         */
        private int mLastProgress = -1;

        ProgressResponseBody(ResponseBody body, DownloadListener listener) {
            this.mBody = body;
            this.mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one stream and each byte is
            // counted once.
            if (mSource == null) {
                mSource = Okio.buffer(progressSource(mBody.source()));
            }
            return mSource;
        }

        private Source progressSource(Source source) {
            return new ForwardingSource(source) {
                long totalRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    long total = contentLength();
                    if (read != -1) {
                        totalRead += read;
                    }
                    // With a known length the percent is bytes read times 100 over the length: 500
                    // of 2000 bytes gives 25. With an unknown length (-1) it stays 0 until the end
                    // of the stream, then becomes 100.
                    final int progress = total > 0 ? (int) (totalRead * 100 / total) : (read == -1 ? 100 : 0);
                    if (progress != mLastProgress) {
                        mLastProgress = progress;
                        // Posting only when the percent changes keeps the main thread to at most
                        // about a hundred callbacks per body.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onProgress(progress);
                            }
                        });
                    }
                    return read;
                }
            };
        }
    }
}
