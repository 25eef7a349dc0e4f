/*
 * Fetches till trade records as a FundTillTradeRecordWrapper. The wrapper is parsed only when MSG
 * equals the fixed success text, and is null otherwise.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundTillTradeRecordWrapper;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零钱交易记录
 */
public class HttpFundTillTradeRequest extends HttpPostRequest<FundTillTradeRecordWrapper> {


    public HttpFundTillTradeRequest(HashMap<String, String> params, OnHttpResultHandler<FundTillTradeRecordWrapper> listener) {
        super(HttpUrlUtil.URL_FUND_TILL_HISTORY_TRADE(), params, listener);
    }

    @Override
    protected FundTillTradeRecordWrapper getParseResult(JSONObject jsonObject) throws JSONException {
        FundTillTradeRecordWrapper data = null;
        String msg = jsonObject.getString("MSG");
        if ("查询成功".equals(msg)) {
            // DATA must be a JSON object here, because getJSONObject throws JSONException when it
            // is missing or of another type. The profit request instead reads DATA through
            // optString.
            data = GsonUtil.INSTANCE.toObject(jsonObject.getJSONObject("DATA").toString(), FundTillTradeRecordWrapper.class);
        }
        return data;
    }
}
