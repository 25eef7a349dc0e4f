/*
 * Posts login parameters to URL_LOGIN() and delivers the payload's MSG value as the String result.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpLoginRequest extends HttpPostRequest<String> {


    public HttpLoginRequest(HashMap<String, String> params, OnHttpResultHandler<String> opResultHandler) {
        super(HttpUrlUtil.URL_LOGIN(),params, opResultHandler);
    }

    /**
     * Returns what getJsonString gives for MSG; no other field of the node is read.
     */
    @Override
    protected String getParseResult(JSONObject jObj) throws JSONException {
        return getJsonString(jObj,"MSG");
    }
}
