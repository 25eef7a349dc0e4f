/*
 * Sends the caller's parameters to the URL from URL_FUND_MY_COLLECTION() and maps the entire
 * response object onto a FundCollectionItem through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundCollectionItem;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundMyCollectionRequest extends HttpPostRequest<FundCollectionItem> {

    public HttpFundMyCollectionRequest(final HashMap<String, String> params,
                                       final OnHttpResultHandler<FundCollectionItem> handler) {
        super(HttpUrlUtil.URL_FUND_MY_COLLECTION(), params, handler);
    }

    /**
     * data.toString() re-serializes the full response, so FundCollectionItem must mirror its
     * top-level keys rather than a DATA or rows field.
     */
    @Override
    protected FundCollectionItem getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toObject(data.toString(), FundCollectionItem.class);
    }
}
