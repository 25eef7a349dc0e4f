/*
 * Sends the caller's parameters to the URL from URL_FUND_NOTICE() and turns the response's rows
 * array into an ArrayList of FundNotice through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundNotice;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundNoticeRequest extends HttpPostRequest<ArrayList<FundNotice>> {

    public HttpFundNoticeRequest(HashMap<String, String> params, OnHttpResultHandler<ArrayList<FundNotice>> handler) {
        super(HttpUrlUtil.URL_FUND_NOTICE(), params, handler);
    }

    /**
     * toArrayList matches the ArrayList type argument. An absent rows key gives an empty string,
     * not a JSONException.
     */
    @Override
    protected ArrayList<FundNotice> getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toArrayList(data.optString("rows"), FundNotice.class);
    }
}
