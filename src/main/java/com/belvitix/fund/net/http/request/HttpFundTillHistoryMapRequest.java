/*
 * Posts to the till history-map URL and converts the DATA field of the parsed JSON into a list of
 * FundMyTillMapItem.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundMyTillMapItem;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 利息历史轨迹
 */
public class HttpFundTillHistoryMapRequest extends HttpPostRequest<List<FundMyTillMapItem>> {


    public HttpFundTillHistoryMapRequest(HashMap<String, String> params, OnHttpResultHandler<List<FundMyTillMapItem>> listener) {
        super(HttpUrlUtil.URL_FUND_TILL_HISTORY_MAP(), params, listener);
    }

    @Override
    protected List<FundMyTillMapItem> getParseResult(JSONObject jsonObject) throws JSONException {
        // Unlike the till data request, there is no MSG check here. optString returns an empty
        // string when DATA is absent, and that string is passed to GsonUtil unchanged.
        List<FundMyTillMapItem> myTillMapItems = GsonUtil.INSTANCE.toList(jsonObject.optString("DATA"), FundMyTillMapItem.class);
        return myTillMapItems;
    }
}
