/*
 * Uses the same request shape as the invest list, but targets the URL_ZRZQ_JHSYFPB endpoint and
 * yields a list of ProductZRZQSYFPB rows.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.ProductZRZQSYFPB;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpZRZQSYFPListRequest extends HttpPostRequest<ArrayList<ProductZRZQSYFPB>> {

    public HttpZRZQSYFPListRequest(HashMap<String, String> params, OnHttpResultHandler<ArrayList<ProductZRZQSYFPB>> handler) {
        super(HttpUrlUtil.URL_ZRZQ_JHSYFPB(), params, handler);
    }

    @Override
    protected ArrayList<ProductZRZQSYFPB> getParseResult(JSONObject json) throws JSONException {
        // rows is read with optString, so an absent key raises no JSONException here, and the
        // conversion in GsonUtil alone decides what the caller receives.
        return GsonUtil.INSTANCE.toArrayList(json.optString("rows"), ProductZRZQSYFPB.class);
    }

}
