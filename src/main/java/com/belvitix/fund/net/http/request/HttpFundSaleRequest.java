/*
 * Sends the caller's parameters to the URL from URL_FUND_SALE() and maps the response's DATA field
 * onto a RedeemResultInfo through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.RedeemResultInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundSaleRequest extends HttpPostRequest<RedeemResultInfo> {

    public HttpFundSaleRequest(HashMap<String, String> params,
                               OnHttpResultHandler<RedeemResultInfo> handler) {
        super(HttpUrlUtil.URL_FUND_SALE(), params, handler);
    }

    /**
     * optString turns the DATA object into JSON text. A missing DATA key gives an empty string,
     * not a JSONException.
     */
    @Override
    protected RedeemResultInfo getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toObject(data.optString("DATA"), RedeemResultInfo.class);
    }
}
