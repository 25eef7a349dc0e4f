/*
 * Posts the given parameters to the balance apply-till endpoint. It hands back the response's MSG
 * text as the result, which optString turns into an empty string when the key is absent.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBalanceApplyTillRequest extends HttpPostRequest<String> {

    public HttpBalanceApplyTillRequest(HashMap<String, String> param,
                                       OnHttpResultHandler<String> handler) {
        super(HttpUrlUtil.URL_BALANCE_APPLY_TILL(), param, handler);
    }

    @Override
    protected String getParseResult(JSONObject response) throws JSONException {
        return response.optString("MSG");
    }
}
