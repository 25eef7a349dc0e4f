/*
 * Sends a trade-detail POST with the caller's parameters and maps the reply's DATA member to
 * TradeDetailInfo through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.TradeDetailInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTradeDetailRequest extends HttpPostRequest<TradeDetailInfo> {

    public HttpTradeDetailRequest(HashMap<String, String> params, OnHttpResultHandler<TradeDetailInfo> handler) {
        super(HttpUrlUtil.URL_TRADE_DETAIL(), params, handler);
    }

    @Override
    protected TradeDetailInfo getParseResult(JSONObject json) throws JSONException {
        // optString never throws: a DATA object comes back as its JSON text, and a missing DATA
        // yields a string rather than a JSONException, unlike the getJSONObject form in the
        // till-notice request.
        return GsonUtil.INSTANCE.toObject(json.optString("DATA"), TradeDetailInfo.class);
    }

}
