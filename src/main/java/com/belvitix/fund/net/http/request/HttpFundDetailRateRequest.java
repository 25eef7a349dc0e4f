/*
 * Sends the caller's parameters to the URL from URL_FUND_DETAIL_RATE() and maps the response's
 * DATA field onto a FundDetailRate. DATA that reads as the text "null" is returned as null
 * instead.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundDetailRate;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundDetailRateRequest extends HttpPostRequest<FundDetailRate> {

    public HttpFundDetailRateRequest(HashMap<String, String> params,
                                     OnHttpResultHandler<FundDetailRate> handler) {
        super(HttpUrlUtil.URL_FUND_DETAIL_RATE(), params, handler);
    }

    @Override
    protected FundDetailRate getParseResult(JSONObject data) throws JSONException {
        // When DATA reads as the literal text "null", the method returns null before any Gson
        // mapping takes place.
        if ("null".equals(getJsonString(data, "DATA"))) {
            return null;
        }
        // getString, unlike optString, throws JSONException when DATA is absent, and the method's
        // throws clause passes that on.
        return GsonUtil.INSTANCE.toObject(data.getString("DATA"), FundDetailRate.class);
    }
}
