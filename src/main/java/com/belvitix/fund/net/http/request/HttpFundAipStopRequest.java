/*
 * Sends the caller's parameters to the URL from HttpUrlUtil.URL_FUND_AIP_PLAN_STOP() as an
 * HttpPostRequest and reduces the response to its MSG text.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundAipStopRequest extends HttpPostRequest<String> {

    public HttpFundAipStopRequest(HashMap<String, String> params,
                                  OnHttpResultHandler<String> handler) {
        super(HttpUrlUtil.URL_FUND_AIP_PLAN_STOP(), params, handler);
    }

    /**
     * Only the MSG field is read, so any other fields in the response never reach the result.
     */
    @Override
    protected String getParseResult(JSONObject data) throws JSONException {
        return getJsonString(data, "MSG");
    }
}
