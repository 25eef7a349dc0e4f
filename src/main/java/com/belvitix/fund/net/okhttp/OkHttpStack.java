/*
 * Adapts Volley to OkHttp. executeRequest turns a Volley request into an OkHttp request, runs it
 * synchronously on a per-request copy of the injected client, and wraps the result as a Volley
 * HttpResponse. Headers from the request are copied first, then the additional headers, with null
 * values becoming empty strings. setConnectionParametersForRequest then picks the HTTP method by
 * Volley method code, using createRequestBody to supply a body for methods that carry one.
 * Response headers are converted by mapHeaders.
 */
package com.belvitix.fund.net.okhttp;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStack extends BaseHttpStack {
    /**
     * Shared base client; each call derives a builder from it, so timeouts set per request never
     * alter this instance.
     */
    private final OkHttpClient mOkHttpClient;

    public OkHttpStack(OkHttpClient mOkHttpClient) {
        this.mOkHttpClient = mOkHttpClient;
    }

    private static void setConnectionParametersForRequest(
            Request.Builder builder,
            com.android.volley.Request<?> request
    ) throws AuthFailureError {
        switch (request.getMethod()) {
            // Legacy method code: it becomes POST only when getBody returns non-null; otherwise
            // the builder keeps OkHttp's default GET.
            case com.android.volley.Request.Method.DEPRECATED_GET_OR_POST: {
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    // Ensure backwards compatibility. Volley assumes a request with a null body is a GET.
                    builder.post(
                            RequestBody.create(
                                    MediaType.parse(request.getBodyContentType()), postBody));
                }
                break;
            }
            case com.android.volley.Request.Method.GET:
                // Not necessary to set the request method because connection defaults to GET but
                // being explicit here.
                builder.get();
                break;
            case com.android.volley.Request.Method.DELETE:
                builder.delete(createRequestBody(request));
                break;
            case com.android.volley.Request.Method.POST:
                builder.post(createRequestBody(request));
                break;
            case com.android.volley.Request.Method.PUT:
                builder.put(createRequestBody(request));
                break;
            case com.android.volley.Request.Method.HEAD:
                builder.head();
                break;
            case com.android.volley.Request.Method.OPTIONS:
                // OPTIONS and TRACE are sent with no body through the generic method call.
                builder.method("OPTIONS", null);
                break;
            case com.android.volley.Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case com.android.volley.Request.Method.PATCH:
                builder.patch(createRequestBody(request));
                break;
            default:
                // Any method code not listed here aborts the request before it is built.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    @NonNull
    private static RequestBody createRequestBody(com.android.volley.Request<?> request) throws AuthFailureError {
        final byte[] body = request.getBody();

        // Methods that take a body get an empty one when Volley supplies none, since OkHttp
        // rejects a null body for POST, PUT and PATCH.
        if (body == null) {
            return RequestBody.create(MediaType.parse(request.getBodyContentType()), "".getBytes(StandardCharsets.UTF_8));
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    @Override
    public com.android.volley.toolbox.HttpResponse executeRequest(com.android.volley.Request<?> request,
                                                                  Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        OkHttpClient.Builder builder = mOkHttpClient.newBuilder();
        // The single Volley timeout is applied to connect, read and write alike; for example, 2500
        // ms bounds each phase separately, not the whole call.
        builder.connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        builder.readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);

        Request.Builder okHttpRequestBuilder = new Request.Builder();
        okHttpRequestBuilder.url(request.getUrl());

        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (final String name : headers.keySet()) {
                String value = headers.get(name);
                if (value == null) {
                    value = "";
                }
                // addHeader appends rather than replaces, so a name present in both maps is sent
                // twice.
                okHttpRequestBuilder.addHeader(name, value);
            }
        }
        for (final String name : additionalHeaders.keySet()) {
            String value = additionalHeaders.get(name);
            if (value == null) {
                value = "";
            }
            okHttpRequestBuilder.addHeader(name, value);
        }

        setConnectionParametersForRequest(okHttpRequestBuilder, request);


        Request okHttpRequest = okHttpRequestBuilder.build();
        Call okHttpCall = builder.build().newCall(okHttpRequest);
        // Blocking call; network failures surface to the caller as IOException.
        Response okHttpResponse = okHttpCall.execute();

        int responseCode = okHttpResponse.code();

        ResponseBody body = okHttpResponse.body();
        InputStream bodyStream = null == body ? null : body.byteStream();
        // OkHttp reports -1 for an unknown length, and that value is passed through unchanged.
        int contentLength = null == body ? 0 : (int) body.contentLength();

        List<Header> headerList = mapHeaders(okHttpResponse.headers());
        // The body stream is returned unread and unclosed here.
        return new HttpResponse(responseCode, headerList, contentLength, bodyStream);
    }

    private List<Header> mapHeaders(Headers responseHeaders) {
        List<Header> headers = new ArrayList<>();
        // Walks headers by index, so repeated names such as several Set-Cookie lines each become
        // their own Header.
        for (int i = 0, size = responseHeaders.size(); i < size; i += 1) {
            final String name = responseHeaders.name(i);
            final String value = responseHeaders.value(i);
            if (name != null) {
                headers.add(new Header(name, value));
            }
        }
        return headers;
    }


}
