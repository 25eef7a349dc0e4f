/*
 * Sends the caller's parameters to the URL from URL_FUND_HISTORY_NETVALUE() and turns the
 * response's rows array into an ArrayList of FundNetValue through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundNetValue;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundHistoryNetValueRequest extends HttpPostRequest<ArrayList<FundNetValue>> {

    public HttpFundHistoryNetValueRequest(HashMap<String, String> params,
                                          OnHttpResultHandler<ArrayList<FundNetValue>> handler) {
        super(HttpUrlUtil.URL_FUND_HISTORY_NETVALUE(), params, handler);
    }

    /**
     * toArrayList is used instead of toList because the declared result type is ArrayList, not
     * List. A missing rows key yields an empty string.
     */
    @Override
    protected ArrayList<FundNetValue> getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toArrayList(data.optString("rows"), FundNetValue.class);
    }
}
