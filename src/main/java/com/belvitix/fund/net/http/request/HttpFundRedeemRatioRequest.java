/*
 * Sends the caller's parameters to the URL from URL_FUND_REDEEM_RATIO() and maps the response's
 * DATA field onto a FundRedeemRatioInfo through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundRedeemRatioInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundRedeemRatioRequest extends HttpPostRequest<FundRedeemRatioInfo> {

    public HttpFundRedeemRatioRequest(HashMap<String, String> params,
                                      OnHttpResultHandler<FundRedeemRatioInfo> handler) {
        super(HttpUrlUtil.URL_FUND_REDEEM_RATIO(), params, handler);
    }

    /**
     * DATA is read with optString, so a nested object reaches Gson as its JSON text. An absent key
     * yields an empty string instead of throwing.
     */
    @Override
    protected FundRedeemRatioInfo getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toObject(data.optString("DATA"), FundRedeemRatioInfo.class);
    }
}
