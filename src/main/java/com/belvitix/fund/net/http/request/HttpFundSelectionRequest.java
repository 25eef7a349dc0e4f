/*
 * Sends the caller's parameters to the URL from URL_FUND_SELECTION() and maps the entire response
 * object onto a HotFundList through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.HotFundList;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundSelectionRequest extends HttpPostRequest<HotFundList> {

    public HttpFundSelectionRequest(HashMap<String, String> params, OnHttpResultHandler<HotFundList> handler) {
        super(HttpUrlUtil.URL_FUND_SELECTION(), params, handler);
    }

    /**
     * The full response is re-serialized, so HotFundList's fields must line up with the response's
     * top-level keys.
     */
    @Override
    protected HotFundList getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toObject(data.toString(), HotFundList.class);
    }
}
