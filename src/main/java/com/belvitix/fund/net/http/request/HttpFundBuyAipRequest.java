/*
 * Sends the caller's parameters to the URL from URL_FUND_BUY_AIP() and maps the response's DATA
 * field onto a FundAipSuccess through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundBuyAipRequest extends HttpPostRequest<FundAipSuccess> {

    public HttpFundBuyAipRequest(HashMap<String, String> params,
                                 OnHttpResultHandler<FundAipSuccess> handler) {
        super(HttpUrlUtil.URL_FUND_BUY_AIP(), params, handler);
    }

    /**
     * DATA is taken with optString, so an object value arrives as JSON text. An absent key yields
     * an empty string rather than throwing.
     */
    @Override
    protected FundAipSuccess getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toObject(data.optString("DATA"), FundAipSuccess.class);
    }
}
