/*
 * Resumes an AIP plan through its endpoint and returns the response's MSG text, read via
 * getJsonString, as the handler's String result.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundAipResumeRequest extends HttpPostRequest<String> {

    public HttpFundAipResumeRequest(HashMap<String, String> param,
                                    OnHttpResultHandler<String> handler) {
        super(HttpUrlUtil.URL_FUND_AIP_PLAN_RESUME(), param, handler);
    }

    @Override
    protected String getParseResult(JSONObject response) throws JSONException {
        return getJsonString(response, "MSG");
    }
}
