/*
 * Sends the caller's parameters to the URL from URL_FUND_SEARCH_HOT() and turns the response's
 * DATA field into a list of FundSearchHotKey through GsonUtil.toList.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundSearchHotKey;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundSearchHotKeyRequest extends HttpPostRequest<List<FundSearchHotKey>>{

    public HttpFundSearchHotKeyRequest(HashMap<String, String> params,
                                       OnHttpResultHandler<List<FundSearchHotKey>> handler) {
        super(HttpUrlUtil.URL_FUND_SEARCH_HOT(), params, handler);
    }

    /**
     * DATA is expected to be a JSON array, read from DATA here unlike the search results, which
     * use rows. An absent key gives an empty string.
     */
    @Override
    protected List<FundSearchHotKey> getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toList(data.optString("DATA"), FundSearchHotKey.class);
    }
}
