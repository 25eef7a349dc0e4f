/*
 * Posts to URL_PRODUCT_DETAIL_FILE_LIST() and converts the payload's rows array into an ArrayList
 * of ProductDetailFile.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.ProductDetailFile;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpProductPicListRequest extends HttpPostRequest<ArrayList<ProductDetailFile>> {


    public HttpProductPicListRequest(HashMap<String, String> params, OnHttpResultHandler<ArrayList<ProductDetailFile>> opResultHandler) {
        super(HttpUrlUtil.URL_PRODUCT_DETAIL_FILE_LIST(), params, opResultHandler);
    }

    /**
     * optString returns text instead of throwing when rows is absent, and GsonUtil.toArrayList
     * binds each element to ProductDetailFile.
     */
    @Override
    protected ArrayList<ProductDetailFile> getParseResult(JSONObject jObj) throws JSONException {
        return GsonUtil.INSTANCE.toArrayList(jObj.optString("rows"), ProductDetailFile.class);
    }
}
