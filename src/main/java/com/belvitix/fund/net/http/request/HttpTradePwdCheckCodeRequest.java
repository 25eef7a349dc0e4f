/*
 * Requests a trade-password check code by POST and hands the caller the reply's MSG text as the
 * result, with no model object involved.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTradePwdCheckCodeRequest extends HttpPostRequest<String> {

    public HttpTradePwdCheckCodeRequest(HashMap<String, String> params, OnHttpResultHandler<String> httpResultHandler) {
        super(HttpUrlUtil.URL_TRADE_PWD_CHECK_CODE(), params, httpResultHandler);
    }

    @Override
    protected String getParseResult(JSONObject json) throws JSONException {
        // Only MSG is read, and every other field in the reply is dropped, so on success callers
        // receive just the server's message string.
        return getJsonString(json, "MSG");
    }
}
