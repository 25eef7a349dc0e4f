/*
 * Sends the caller's parameters to the URL from URL_FUND_ALL() and maps the entire response object
 * onto a FundAllItem, not a single field of it.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundAllItem;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundListRequest extends HttpPostRequest<FundAllItem>{

    public HttpFundListRequest(HashMap<String, String> params, OnHttpResultHandler<FundAllItem> handler) {
        super(HttpUrlUtil.URL_FUND_ALL(), params, handler);
    }

    /**
     * The whole JSONObject is serialized back to text, so FundAllItem's fields must match the
     * response's top-level keys.
     */
    @Override
    protected FundAllItem getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toObject(data.toString(), FundAllItem.class);
    }
}
