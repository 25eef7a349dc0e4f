/*
 * Sends the caller's parameters to the URL from URL_FUND_BALANCE() and maps the response's DATA
 * field onto a BalanceTillInfo through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.BalanceTillInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundBalanceInfoRequest extends HttpPostRequest<BalanceTillInfo> {

    public HttpFundBalanceInfoRequest(HashMap<String, String> params,
                                      OnHttpResultHandler<BalanceTillInfo> handler) {
        super(HttpUrlUtil.URL_FUND_BALANCE(), params, handler);
    }

    /**
     * optString returns the DATA value as text, so a nested JSON object reaches Gson as its JSON
     * string. A missing DATA gives an empty string instead of a JSONException.
     */
    @Override
    protected BalanceTillInfo getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toObject(data.optString("DATA"), BalanceTillInfo.class);
    }
}
