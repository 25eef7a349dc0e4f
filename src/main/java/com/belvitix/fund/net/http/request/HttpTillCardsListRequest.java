/*
 * Wraps the till-cards query endpoint as a POST request, built from the caller's parameters and
 * the URL from HttpUrlUtil, and maps the reply to TillCardsInfo through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.TillCardsInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTillCardsListRequest extends HttpPostRequest<TillCardsInfo> {

    public HttpTillCardsListRequest(HashMap<String, String> params, OnHttpResultHandler<TillCardsInfo> handler) {
        super(HttpUrlUtil.URL_QUERY_TILL_CARDS(), params, handler);
    }

    @Override
    protected TillCardsInfo getParseResult(JSONObject json) throws JSONException {
        // The whole response object is turned back into text and mapped, so TillCardsInfo must
        // mirror the top-level keys rather than a DATA child.
        return GsonUtil.INSTANCE.toObject(json.toString(), TillCardsInfo.class);
    }

}
