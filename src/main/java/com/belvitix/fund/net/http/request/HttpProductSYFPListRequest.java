/*
 * Turns the rows array of a reply into an ArrayList of ProductSYFPB. Unlike its sibling requests,
 * it takes the endpoint from the caller, so one class serves any URL whose payload has this shape.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.ProductSYFPB;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赎益费配列表
 */
public class HttpProductSYFPListRequest extends HttpPostRequest<ArrayList<ProductSYFPB>>{
    public HttpProductSYFPListRequest(String url,HashMap<String, String> params, OnHttpResultHandler<ArrayList<ProductSYFPB>> opResultHandler) {
        super(url,params, opResultHandler);
    }

    /**
     * optString avoids a JSONException when rows is missing.
     */
    @Override
    protected ArrayList<ProductSYFPB> getParseResult(JSONObject jObj) throws JSONException {
        return GsonUtil.INSTANCE.toArrayList(jObj.optString("rows"), ProductSYFPB.class);

    }
}
