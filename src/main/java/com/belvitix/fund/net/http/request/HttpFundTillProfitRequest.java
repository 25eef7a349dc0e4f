/*
 * Fetches till profit records as a list of the item type nested in FundTillTradeRecordWrapper. The
 * list is built only when MSG equals the fixed success text compared below.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundTillTradeRecordWrapper;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零钱收益记录
 */
public class HttpFundTillProfitRequest extends HttpPostRequest<List<FundTillTradeRecordWrapper.FundTillTradeRecordItem>> {


    public HttpFundTillProfitRequest(HashMap<String, String> params, OnHttpResultHandler<List<FundTillTradeRecordWrapper.FundTillTradeRecordItem>> listener) {
        super(HttpUrlUtil.URL_FUND_TILL_HISTORY_INCOME(), params, listener);
    }

    @Override
    protected List<FundTillTradeRecordWrapper.FundTillTradeRecordItem> getParseResult(JSONObject jsonObject) throws JSONException {
        List<FundTillTradeRecordWrapper.FundTillTradeRecordItem> data = null;
        // A missing MSG makes getString throw JSONException. An MSG with any other text leaves
        // data null, so the result can be null rather than a list.
        String msg = jsonObject.getString("MSG");
        if ("查询成功".equals(msg)) {
            data = GsonUtil.INSTANCE.toList(jsonObject.optString("DATA"), FundTillTradeRecordWrapper.FundTillTradeRecordItem.class);
        }
        return data;
    }
}
