/*
 * Logs each exchange as two text blocks, one on each side of chain.proceed. intercept reads the
 * level once and builds the request block from the method, url, headers and body, then hands it to
 * sendLog. It then times the call and builds the response block from the code, message, duration,
 * headers and body. sendLog routes each block to the optional listener or to LogHelper. Level and
 * listener are volatile, so they can be changed from any thread while requests run.
 */
package com.belvitix.lib.net.retrofit;

import com.belvitix.lib.utils.LogHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * OkHttp interceptor that writes each request and response as one text block: the line with
 * method and url (BASIC), the headers (HEADERS) and the text bodies (BODY). The request block goes
 * to the listener's onSend and the response block to onReceive; without a listener both go to
 * LogHelper. The default level NONE logs nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface OnHttpLogInterceptListener {
        void onSend(String message);

        void onReceive(String message);
    }

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    private volatile Level level = Level.NONE;
    private volatile OnHttpLogInterceptListener onHttpLogInterceptListener;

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

    public void setOnHttpLogInterceptListener(OnHttpLogInterceptListener listener) {
        this.onHttpLogInterceptListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied into a local so that a level change during the call cannot mix levels within one
        // exchange.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // BODY includes HEADERS, and both include the BASIC line: with HEADERS, logHeaders is true
        // and logBody is false.
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        StringBuilder send = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        if (logHeaders) {
            appendHeaders(send, request.headers());
        }
        if (logBody && requestBody != null) {
            Buffer buffer = new Buffer();
            // The body is written into an in-memory buffer only to print it; the real request is
            // sent later by chain.proceed.
            requestBody.writeTo(buffer);
            if (isText(requestBody.contentType())) {
                send.append("\n\n").append(buffer.readString(charset(requestBody.contentType())));
            } else {
                send.append("\n\n(binary ").append(requestBody.contentLength()).append("-byte body omitted)");
            }
        }
        sendLog(true, send.toString());

        // Measured around proceed, so the duration covers the network call and every interceptor
        // after this one.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            sendLog(false, "<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        StringBuilder receive = new StringBuilder("<-- ").append(response.code()).append(' ')
                .append(response.message()).append(' ').append(response.request().url())
                .append(" (").append(tookMs).append("ms)");
        if (logHeaders) {
            appendHeaders(receive, response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null) {
            if (isText(responseBody.contentType())) {
                BufferedSource source = responseBody.source();
                // Makes the source buffer the whole body in memory. Reading a clone of that buffer
                // leaves the bytes in place for whoever consumes the body later.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                receive.append("\n\n").append(buffer.clone().readString(charset(responseBody.contentType())));
            } else {
                receive.append("\n\n(binary body omitted)");
            }
        }
        sendLog(false, receive.toString());
        return response;
    }

    private void sendLog(boolean send, String message) {
        OnHttpLogInterceptListener listener = onHttpLogInterceptListener;
        if (listener == null) {
            // With no listener, both directions go to LogHelper under one tag, so send and receive
            // blocks are told apart only by their leading arrows.
            LogHelper.trace(16, "HttpLog", message);
        } else if (send) {
            listener.onSend(message);
        } else {
            listener.onReceive(message);
        }
    }

    private static void appendHeaders(StringBuilder builder, Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            builder.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return true;
        }
        String type = contentType.type();
        String subtype = contentType.subtype();
        return "text".equals(type) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("form") || subtype.contains("html") || subtype.contains("javascript");
    }

    private static Charset charset(MediaType contentType) {
        // Uses the content type's charset parameter and falls back to UTF-8 when the parameter is
        // absent or there is no content type.
        Charset charset = contentType == null ? null : contentType.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }
}
