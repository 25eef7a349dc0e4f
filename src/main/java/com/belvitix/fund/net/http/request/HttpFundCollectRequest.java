/*
 * Sends the caller's parameters to the URL from URL_FUND_COLLECTION() as a POST and yields the
 * response's MSG text as the result.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundCollectRequest extends HttpPostRequest<String> {

    public HttpFundCollectRequest(HashMap<String, String> params,
                                  OnHttpResultHandler<String> handler) {
        super(HttpUrlUtil.URL_FUND_COLLECTION(), params, handler);
    }

    /**
     * Only MSG is read; any other response fields are dropped.
     */
    @Override
    protected String getParseResult(JSONObject data) throws JSONException {
        return getJsonString(data, "MSG");
    }
}
