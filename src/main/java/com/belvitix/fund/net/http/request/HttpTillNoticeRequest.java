/*
 * Posts the caller's parameters to the till-notice endpoint and turns the DATA object of the reply
 * into a TillNoticeInfo through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.TillNoticeInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTillNoticeRequest extends HttpPostRequest<TillNoticeInfo> {

    public HttpTillNoticeRequest(HashMap<String, String> params, OnHttpResultHandler<TillNoticeInfo> handler) {
        super(HttpUrlUtil.URL_TO_TILL_NOTICE(), params, handler);
    }

    @Override
    protected TillNoticeInfo getParseResult(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException when DATA is absent or is not an object, so such
        // replies fail parsing instead of yielding a result.
        return GsonUtil.INSTANCE.toObject(json.getJSONObject("DATA").toString(), TillNoticeInfo.class);
    }

}
