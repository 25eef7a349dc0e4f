/*
 * Posts the given parameters to URL_KB_PS_PRODUCT_LIST() and turns the payload's rows array into
 * an ArrayList of ProductDHT, parsing exactly as HttpKBPorductListRequest does.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.ProductDHT;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科百模拟组合列表
 */
public class HttpKBPSPorductListRequest extends HttpPostRequest<ArrayList<ProductDHT>> {

    public HttpKBPSPorductListRequest(HashMap<String, String> params, OnHttpResultHandler<ArrayList<ProductDHT>> opResultHandler) {
        super(HttpUrlUtil.URL_KB_PS_PRODUCT_LIST(), params, opResultHandler);
    }

    /**
     * optString does not throw when rows is missing, so that case reaches GsonUtil instead of
     * raising JSONException.
     */
    @Override
    protected ArrayList<ProductDHT> getParseResult(JSONObject jObj) throws JSONException {
        return GsonUtil.INSTANCE.toArrayList(jObj.optString("rows"), ProductDHT.class);
    }

}
