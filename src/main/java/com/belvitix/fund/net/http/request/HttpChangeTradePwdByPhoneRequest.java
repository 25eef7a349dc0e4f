/*
 * Submits a trade password change authorised by phone and hands back the response's MSG text, read
 * through getJsonString, as the String result for the handler.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpChangeTradePwdByPhoneRequest extends HttpPostRequest<String> {

    public HttpChangeTradePwdByPhoneRequest(HashMap<String, String> param,
                                            OnHttpResultHandler<String> handler) {
        super(HttpUrlUtil.URL_CHANGE_TRADE_PWD_BY_PHONE(), param, handler);
    }

    @Override
    protected String getParseResult(JSONObject response) throws JSONException {
        return getJsonString(response, "MSG");
    }
}
