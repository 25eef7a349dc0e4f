/*
 * Sends the caller's parameters to the URL from URL_FUND_MY_COLLECTION_CANCEL() as a POST and
 * yields the response's MSG text as the result.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundCancelCollectionRequest extends HttpPostRequest<String> {

    public HttpFundCancelCollectionRequest(final HashMap<String, String> params,
                                           final OnHttpResultHandler<String> handler) {
        super(HttpUrlUtil.URL_FUND_MY_COLLECTION_CANCEL(), params, handler);
    }

    /**
     * Only MSG is read; the rest of the response body is discarded by this parser.
     */
    @Override
    protected String getParseResult(JSONObject data) throws JSONException {
        return getJsonString(data, "MSG");
    }
}
