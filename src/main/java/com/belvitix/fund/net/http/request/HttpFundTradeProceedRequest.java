/*
 * Sends the fund trade processing step and maps DATA into an ArrayList of FundTradeItem, matching
 * the apply and confirm requests.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundTradeItem;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金交易处理
 */
public class HttpFundTradeProceedRequest extends HttpPostRequest<ArrayList<FundTradeItem>> {


    public HttpFundTradeProceedRequest(HashMap<String, String> params, OnHttpResultHandler<ArrayList<FundTradeItem>> listener) {
        super(HttpUrlUtil.URL_FUND_TRADE_PROCEED(), params, listener);
    }

    @Override
    protected ArrayList<FundTradeItem> getParseResult(JSONObject jsonObject) throws JSONException {
        // As in those requests, the MSG text is ignored here. optString hands GsonUtil an empty
        // string whenever DATA is missing.
        ArrayList<FundTradeItem> fundTradeItems = GsonUtil.INSTANCE.toArrayList(jsonObject.optString("DATA"), FundTradeItem.class);
        return fundTradeItems;
    }
}
