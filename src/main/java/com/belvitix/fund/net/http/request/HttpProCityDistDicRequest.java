/*
 * Posts to URL_PRO_CITY_DIST_DIC() and returns the payload's DATA array as a List of ProvinceDic.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.ProvinceDic;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取省，市字典接口
 */
public class HttpProCityDistDicRequest extends HttpPostRequest<List<ProvinceDic>> {

    public HttpProCityDistDicRequest(HashMap<String, String> params, OnHttpResultHandler<List<ProvinceDic>> opResultHandler) {
        super(HttpUrlUtil.URL_PRO_CITY_DIST_DIC(), params, opResultHandler);
    }

    /**
     * Uses GsonUtil.toList, so the result is a List rather than the ArrayList the rows-based
     * requests return; optString does not throw if DATA is missing.
     */
    @Override
    protected List<ProvinceDic> getParseResult(JSONObject jObj) throws JSONException {
        return GsonUtil.INSTANCE.toList(jObj.optString("DATA"), ProvinceDic.class);
    }
}
