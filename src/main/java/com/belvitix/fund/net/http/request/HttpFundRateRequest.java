/*
 * Sends the caller's parameters to the URL from URL_FUND_RATE() and maps the response's DATA field
 * onto a FundRate through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundRate;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundRateRequest extends HttpPostRequest<FundRate> {

    public HttpFundRateRequest(HashMap<String, String> params, OnHttpResultHandler<FundRate> handler) {
        super(HttpUrlUtil.URL_FUND_RATE(), params, handler);
    }

    /**
     * optString passes DATA to Gson as JSON text. A missing key becomes an empty string rather
     * than a JSONException.
     */
    @Override
    protected FundRate getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toObject(data.optString("DATA"), FundRate.class);
    }
}
