/*
 * Posts list parameters to the ZRZQ invest-list endpoint and converts the reply's rows array into
 * an ArrayList of ProductZRZQInvestItem through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.ProductZRZQInvestItem;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpZRZQInvestListRequest extends HttpPostRequest<ArrayList<ProductZRZQInvestItem>> {

    public HttpZRZQInvestListRequest(HashMap<String, String> params, OnHttpResultHandler<ArrayList<ProductZRZQInvestItem>> handler) {
        super(HttpUrlUtil.URL_ZRZQ_INVEST_LIST(), params, handler);
    }

    @Override
    protected ArrayList<ProductZRZQInvestItem> getParseResult(JSONObject json) throws JSONException {
        // optString renders the rows array as JSON text and does not throw when rows is missing.
        // GsonUtil then builds the list from that text, and the class argument fixes the element
        // type.
        return GsonUtil.INSTANCE.toArrayList(json.optString("rows"), ProductZRZQInvestItem.class);
    }

}
