/*
 * Asks for the user's type and maps the DATA field onto a FundUserTypeInfo, without checking MSG.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundUserTypeInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财富通用户类型判断
 */
public class HttpFundUserTypeRequest extends HttpPostRequest<FundUserTypeInfo> {


    public HttpFundUserTypeRequest(HashMap<String, String> params, OnHttpResultHandler<FundUserTypeInfo> listener) {
        super(HttpUrlUtil.URL_FUND_USER_TYPE(), params, listener);
    }

    @Override
    protected FundUserTypeInfo getParseResult(JSONObject jsonObject) throws JSONException {
        FundUserTypeInfo data = null;
        // optString turns an absent DATA into an empty string, so the result in that case depends
        // entirely on GsonUtil.
        data = GsonUtil.INSTANCE.toObject(jsonObject.optString("DATA"), FundUserTypeInfo.class);
        return data;
    }
}
