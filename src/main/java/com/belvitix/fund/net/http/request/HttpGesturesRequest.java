/*
 * Posts gesture settings and returns only the reply's MSG text, read through the base class's
 * getJsonString helper.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手势设置请求
 */
public class HttpGesturesRequest extends HttpPostRequest<String> {

    public HttpGesturesRequest(HashMap<String, String> params, OnHttpResultHandler<String> listener) {
        super(HttpUrlUtil.URL_GESTURES_SETTING(), params, listener);
    }

    @Override
    protected String getParseResult(JSONObject jsonObject) throws JSONException {
        // No DATA is parsed, so the message string is the whole result.
        return getJsonString(jsonObject, "MSG");
    }
}
