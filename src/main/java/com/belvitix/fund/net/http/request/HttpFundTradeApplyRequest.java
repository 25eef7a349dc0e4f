/*
 * Submits a fund trade application to its URL and returns the DATA field as an ArrayList of
 * FundTradeItem.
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
 * 基金交易申请
 */
public class HttpFundTradeApplyRequest extends HttpPostRequest<ArrayList<FundTradeItem>> {


    public HttpFundTradeApplyRequest(HashMap<String, String> params, OnHttpResultHandler<ArrayList<FundTradeItem>> listener) {
        super(HttpUrlUtil.URL_FUND_TRADE_APPLY(), params, listener);
    }

    @Override
    protected ArrayList<FundTradeItem> getParseResult(JSONObject jsonObject) throws JSONException {
        // No MSG check is made, and DATA is read with optString, so a missing key reaches GsonUtil
        // as an empty string. The confirm and proceed requests parse the same way against other
        // URLs.
        ArrayList<FundTradeItem> fundTradeItems = GsonUtil.INSTANCE.toArrayList(jsonObject.optString("DATA"), FundTradeItem.class);
        return fundTradeItems;
    }
}
