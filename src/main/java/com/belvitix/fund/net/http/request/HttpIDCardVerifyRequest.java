/*
 * Posts ID card verification parameters to its URL and returns the reply's MSG string as the
 * result, the same way the gesture request does.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpIDCardVerifyRequest extends HttpPostRequest<String> {

    public HttpIDCardVerifyRequest(HashMap<String, String> params, OnHttpResultHandler<String> listener) {
        super(HttpUrlUtil.URL_IDCARD_VERIFY(), params, listener);
    }

    @Override
    protected String getParseResult(JSONObject jsonObject) throws JSONException {
        // Nothing else in the reply is read, so the listener receives only MSG's text.
        return getJsonString(jsonObject, "MSG");
    }
}
