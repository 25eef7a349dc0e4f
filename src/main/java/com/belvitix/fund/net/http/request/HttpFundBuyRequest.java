/*
 * Sends the caller's parameters to the URL from URL_FUND_BUY() and maps the response's DATA field
 * onto a FundBuySuccess through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundBuySuccess;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundBuyRequest extends HttpPostRequest<FundBuySuccess> {

    public HttpFundBuyRequest(HashMap<String, String> params,
                              OnHttpResultHandler<FundBuySuccess> handler) {
        super(HttpUrlUtil.URL_FUND_BUY(), params, handler);
    }

    /**
     * optString turns the DATA object into JSON text for Gson. A missing DATA key becomes an empty
     * string, not a JSONException.
     */
    @Override
    protected FundBuySuccess getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toObject(data.optString("DATA"), FundBuySuccess.class);
    }
}
