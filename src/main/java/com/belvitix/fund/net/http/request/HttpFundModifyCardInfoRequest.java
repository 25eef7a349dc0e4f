/*
 * Sends the caller's parameters to the URL from URL_FUND_MODIFY_CARD_INFO() as a POST and yields
 * the response's MSG text as the result.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundModifyCardInfoRequest extends HttpPostRequest<String> {

    public HttpFundModifyCardInfoRequest(HashMap<String, String> params,
                                         OnHttpResultHandler<String> handler) {
        super(HttpUrlUtil.URL_FUND_MODIFY_CARD_INFO(), params, handler);
    }

    /**
     * Only MSG is read; no other response field is parsed.
     */
    @Override
    protected String getParseResult(JSONObject data) throws JSONException {
        return getJsonString(data, "MSG");
    }
}
