/*
 * Base for legacy form POST calls on Volley. The constructor fixes the timeout and turns off
 * caching, getParams sends the caller's map with nulls blanked, and parseNetworkResponse sorts the
 * JSON envelope into a parsed result or an error response. Volley then routes these to
 * deliverResponse or the constructor's error listener, and both forward to the handler. Errors
 * built here carry their code and message inside a NetworkResponse, so the listener can read them
 * back out.
 */
package com.belvitix.fund.net.http.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.LogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧接口的表单 POST 请求。
 * <p>
 * The reply is one of these envelopes, checked in this order:
 * {"SESSION_TIMEOUT":…}, {"EXCEPTION":…}, {"ERROR":"msg"}, {"SUCCESS":{…}},
 * {"RETURN":{"FLAG":"T|F","MSG":"url-encoded","STATUS":n,…}}.
 * A session timeout is an error with code -2; a RETURN with FLAG "F" is an error carrying the
 * decoded MSG and the STATUS; an empty or missing FLAG counts as success. On success the SUCCESS or
 * RETURN node goes to {@link #getParseResult(JSONObject)}.
 * The handler gets onSuccess or onError, and then always onFinish.
 */
public abstract class HttpPostRequest<T> extends Request<T> {
    /**
     * 20 s timeout, one retry, like the newer request client.
     */
    private static final int TIMEOUT_MS = 20 * 1000;

    /**
     * Kept by reference, not copied, so changes made by the caller or through getPostParams before
     * the body is built alter what is sent.
     */
    private final HashMap<String, String> mParams;
    private final OnHttpResultHandler<T> mHandler;

    public HttpPostRequest(String url, HashMap<String, String> params, final OnHttpResultHandler<T> handler) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With no handler, errors are dropped silently; deliverResponse does the same for
                // successes.
                if (handler == null) {
                    return;
                }
                // Without a network response the handler gets -1 and an empty message; otherwise
                // it gets the HTTP status or the code set in parseNetworkResponse.
                int code = -1;
                String message = "";
                if (error != null && error.networkResponse != null) {
                    code = error.networkResponse.statusCode;
                    if (error.networkResponse.data != null) {
                        // Decoded with the platform default charset, matching message.getBytes()
                        // in parseNetworkResponse.
                        message = new String(error.networkResponse.data);
                    }
                }
                handler.onError(code, message);
                handler.onFinish();
            }
        });
        mParams = params == null ? new HashMap<String, String>() : params;
        mHandler = handler;
        // One retry with multiplier 1.0: Volley grows the timeout by that factor, so the retry
        // waits 40 s instead of 20 s.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 1, 1.0f));
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes the body from this map; a null value would break the encoder.
        HashMap<String, String> params = new HashMap<>(mParams.size());
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return params;
    }

    /**
     * Returns the live map, so entries put here before sending are included in the body.
     */
    public HashMap<String, String> getPostParams() {
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // An empty body with a status below 300 succeeds with a null result, so handlers must
        // accept null.
        if (response.data == null || response.data.length <= 0) {
            if (response.statusCode < 300) {
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
            return Response.error(new VolleyError(new NetworkResponse(response.statusCode, null, null, true)));
        }
        String jsonString = new String(response.data);
        // These defaults reach the error response for ERROR, EXCEPTION, unknown envelopes and bad
        // JSON: code -1.
        int statusCode = -1;
        String message = null;
        try {
            JSONObject result = new JSONObject(jsonString);
            LogHelper.trace("url=" + getUrl() + "\nresult=" + result.toString(2));
            // The checks run in order, so a reply holding both SESSION_TIMEOUT and SUCCESS is
            // treated as a timeout.
            if (!result.isNull("SESSION_TIMEOUT")) {
                statusCode = -2;
                message = "SESSION_TIMEOUT";
            } else if (!result.isNull("EXCEPTION")) {
                // The exception text is not passed on; the handler sees -1 and an empty message.
                message = null;
            } else if (!result.isNull("ERROR")) {
                message = getJsonString(result, "ERROR");
            } else if (!result.isNull("SUCCESS")) {
                Object success = result.get("SUCCESS");
                // If SUCCESS is not an object, for example true, the whole root goes to the parser
                // instead.
                JSONObject node = success instanceof JSONObject ? (JSONObject) success : result;
                return Response.success(getParseResult(node), HttpHeaderParser.parseCacheHeaders(response));
            } else if (!result.isNull("RETURN")) {
                // A RETURN that is not an object throws JSONException and ends in the catch as an
                // error.
                JSONObject returnNode = result.getJSONObject("RETURN");
                if (!returnNode.isNull("SESSION_TIMEOUT")) {
                    statusCode = -2;
                    message = "SESSION_TIMEOUT";
                } else {
                    String flag = getJsonString(returnNode, "FLAG");
                    // Only F, in either case, means failure; "T", an empty FLAG or a missing FLAG
                    // all succeed.
                    if (TextUtils.isEmpty(flag) || !"F".equalsIgnoreCase(flag)) {
                        return Response.success(getParseResult(returnNode), HttpHeaderParser.parseCacheHeaders(response));
                    }
                    // Example: MSG "bad%20pwd" with STATUS 3 reaches the handler as onError(3,
                    // "bad pwd"); without STATUS the code stays -1.
                    message = decode(getJsonString(returnNode, "MSG"), "UTF-8");
                    if (!returnNode.isNull("STATUS")) {
                        statusCode = getJsonInt(returnNode, "STATUS");
                    }
                }
            }
        } catch (JSONException e) {
            // An unparsable body, or a JSONException thrown by getParseResult, gives -1 with an
            // empty message.
            message = null;
            LogHelper.trace("result parser error=" + jsonString);
        }
        if (message == null) {
            message = "";
        }
        // The code and message travel in a NetworkResponse built here, which the constructor's
        // listener reads back as statusCode and data.
        return Response.error(new VolleyError(new NetworkResponse(statusCode, message.getBytes(), null, true)));
    }

    @Override
    protected void deliverResponse(T response) {
        if (mHandler != null) {
            mHandler.onSuccess(response);
            mHandler.onFinish();
        }
    }

    /**
     * 解析 SUCCESS 或 RETURN 节点
     */
    protected abstract T getParseResult(JSONObject json) throws JSONException;

    protected String getJsonString(JSONObject json, String key) {
        return HttpDefaultRequest.getJsonString(json, key);
    }

    protected int getJsonInt(JSONObject json, String key) {
        return HttpDefaultRequest.getJsonInt(json, key);
    }

    protected boolean getJsonBoolean(JSONObject json, String key) {
        return HttpDefaultRequest.getJsonBoolean(json, key);
    }

    /**
     * URL 解码，无法解码时原样返回
     */
    protected String decode(String text, String encoding) {
        // null or "" comes back unchanged; a malformed escape like "%zz" raises
        // IllegalArgumentException and the input is returned.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            return URLDecoder.decode(text, encoding);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
