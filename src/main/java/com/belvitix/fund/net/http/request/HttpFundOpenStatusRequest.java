/*
 * Sends the caller's parameters to the URL from URL_FUND_OPEN_STATUS() and reduces the response's
 * STATUS field to a Boolean.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundOpenStatusRequest extends HttpPostRequest<Boolean> {

    public HttpFundOpenStatusRequest(HashMap<String, String> params,
                                     OnHttpResultHandler<Boolean> handler) {
        super(HttpUrlUtil.URL_FUND_OPEN_STATUS(), params, handler);
    }

    /**
     * Only a STATUS of exactly 1 gives true. For example 0 gives false, and so does 2.
     */
    @Override
    protected Boolean getParseResult(JSONObject data) throws JSONException {
        return getJsonInt(data, "STATUS") == 1;
    }
}
