/*
 * Posts to the till map-income URL and maps the DATA field to a single FundMyTillMapItem, the same
 * item type the history-map request returns as a list.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundMyTillMapItem;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundTillMapIncomeRequest extends HttpPostRequest<FundMyTillMapItem> {


    public HttpFundTillMapIncomeRequest(HashMap<String, String> params, OnHttpResultHandler<FundMyTillMapItem> listener) {
        super(HttpUrlUtil.URL_FUND_TILL_MAP_INCOME(), params, listener);
    }

    @Override
    protected FundMyTillMapItem getParseResult(JSONObject jsonObject) throws JSONException {
        // There is no MSG check, so whatever DATA holds is passed on. A missing DATA becomes an
        // empty string through optString before GsonUtil sees it.
        FundMyTillMapItem myTillMapItem = GsonUtil.INSTANCE.toObject(jsonObject.optString("DATA"), FundMyTillMapItem.class);
        return myTillMapItem;
    }
}
