/*
 * OkHttp interceptor that writes one line before a request and one after its response when the
 * level is BASIC, and passes calls straight through at NONE. Output goes to the injected Logger.
 * Bodies are never read, so the response reaches the caller unconsumed.
 */
package com.mitator.signstandardsdk.base.http.retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求日志：BASIC 级别输出请求行与响应行(状态码、耗时、大小)
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        /**
         * 不输出
         */
        NONE,
        /**
         * 输出请求行和响应行
         */
        BASIC
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile so a level changed from another thread applies to the next call; the default is
     * NONE.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        RequestBody requestBody = request.body();
        String requestLine = "--> " + request.method() + ' ' + request.url();
        if (requestBody != null) {
            requestLine += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestLine);

        long startNs = System.nanoTime();
        Response response;
        try {
            // Timing covers only the rest of the chain below this interceptor.
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged and rethrown unchanged, so callers see the same IOException.
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody != null ? responseBody.contentLength() : -1L;
        // A length of -1 means unknown, e.g. a chunked response without a length logs
        // "unknown-length body".
        String bodySize = contentLength != -1L ? contentLength + "-byte" : "unknown-length";
        logger.log("<-- " + response.code()
                + (response.message().isEmpty() ? "" : " " + response.message())
                + ' ' + response.request().url()
                + " (" + tookMs + "ms, " + bodySize + " body)");
        return response;
    }
}
