/*
 * Sends the verification step of a phone change to its endpoint and yields the response's MSG
 * string, read through getJsonString, as the result passed to the handler.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpChangePhoneVerifyRequest extends HttpPostRequest<String> {
    public HttpChangePhoneVerifyRequest(HashMap<String, String> param,
                                        OnHttpResultHandler<String> handler) {
        super(HttpUrlUtil.URL_CHANGE_PHONE_VERIFY(), param, handler);
    }

    @Override
    protected String getParseResult(JSONObject response) throws JSONException {
        return getJsonString(response, "MSG");
    }
}
