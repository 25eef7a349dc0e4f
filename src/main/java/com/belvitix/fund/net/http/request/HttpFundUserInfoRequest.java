/*
 * Queries the current user's information and reduces it to the single CUS_SITU string taken from
 * the DATA object.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询当前用户的相关信息
 */
public class HttpFundUserInfoRequest extends HttpPostRequest<String> {

    public HttpFundUserInfoRequest(HashMap<String, String> params, OnHttpResultHandler<String> listener) {
        super(HttpUrlUtil.URL_FUND_USER_INFO(), params, listener);
    }

    @Override
    protected String getParseResult(JSONObject jsonObject) throws JSONException {
        // "0" is returned only when DATA is missing or not an object. If DATA exists but lacks
        // CUS_SITU, optString yields an empty string instead.
        String data = "0";
        JSONObject dataObject = jsonObject.optJSONObject("DATA");
        if (dataObject != null) {
            data = dataObject.optString("CUS_SITU");
        }
        return data;
    }
}
