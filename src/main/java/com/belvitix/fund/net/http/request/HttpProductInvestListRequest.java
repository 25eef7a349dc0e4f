/*
 * Posts to URL_PRODUCT_INVEST_LIST() and converts the payload's rows array into an ArrayList of
 * ProductInvestItem.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.ProductInvestItem;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品投向列表
 */
public class HttpProductInvestListRequest extends HttpPostRequest<ArrayList<ProductInvestItem>> {
    public HttpProductInvestListRequest(HashMap<String, String> params, OnHttpResultHandler<ArrayList<ProductInvestItem>> opResultHandler) {
        super(HttpUrlUtil.URL_PRODUCT_INVEST_LIST(), params, opResultHandler);
    }

    /**
     * rows is read with optString, which does not throw when the key is absent, and the text is
     * handed to GsonUtil.toArrayList for binding.
     */
    @Override
    protected ArrayList<ProductInvestItem> getParseResult(JSONObject jObj) throws JSONException {
        return GsonUtil.INSTANCE.toArrayList(jObj.optString("rows"), ProductInvestItem.class);
    }
}
