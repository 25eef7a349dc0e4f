/*
 * Fetches the user's till data and builds a FundMyTillData only when the reply's MSG equals a
 * fixed success text. For any other MSG, getParseResult returns null.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundMyTillData;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户的零钱数据
 */
public class HttpFundTillDataRequest extends HttpPostRequest<FundMyTillData> {


    public HttpFundTillDataRequest(HashMap<String, String> params, OnHttpResultHandler<FundMyTillData> listener) {
        super(HttpUrlUtil.URL_FUND_TILL_DATA(), params, listener);
    }

    @Override
    protected FundMyTillData getParseResult(JSONObject jsonObject) throws JSONException {
        FundMyTillData fundMyTillData = null;
        // getString throws JSONException when MSG is absent, so a reply without MSG fails parsing
        // instead of returning null.
        String msg = jsonObject.getString("MSG");
        if ("查询成功".equals(msg)) {
            // DATA is read as a string, and optString gives an empty string when DATA is missing.
            fundMyTillData = GsonUtil.INSTANCE.toObject(jsonObject.optString("DATA"), FundMyTillData.class);
        }

        return fundMyTillData;
    }
}
