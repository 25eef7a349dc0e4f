/*
 * Sends the caller's parameters to the URL from URL_FUND_SEARCH() and turns the response's rows
 * array into a list of FundSearchItem through GsonUtil.toList.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundSearchItem;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundSearchRequest extends HttpPostRequest<List<FundSearchItem>> {

    public HttpFundSearchRequest(HashMap<String, String> params,
                                 OnHttpResultHandler<List<FundSearchItem>> handler) {
        super(HttpUrlUtil.URL_FUND_SEARCH(), params, handler);
    }

    /**
     * Results come from rows, not DATA. optString returns an empty string when rows is missing
     * rather than throwing.
     */
    @Override
    protected List<FundSearchItem> getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toList(data.optString("rows"), FundSearchItem.class);
    }
}
