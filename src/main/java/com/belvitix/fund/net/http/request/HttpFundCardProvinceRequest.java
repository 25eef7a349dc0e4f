/*
 * Sends the caller's parameters to the URL from URL_FUND_CARD_PROVINCE_LIST() and turns the
 * response's DATA field into a list of FundProvinceCity through GsonUtil.toList.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundProvinceCity;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundCardProvinceRequest extends HttpPostRequest<List<FundProvinceCity>> {

    public HttpFundCardProvinceRequest(HashMap<String, String> params,
                                 OnHttpResultHandler<List<FundProvinceCity>> handler) {
        super(HttpUrlUtil.URL_FUND_CARD_PROVINCE_LIST(), params, handler);
    }

    /**
     * DATA is expected to hold a JSON array; optString hands it to toList as JSON text. A missing
     * key yields an empty string.
     */
    @Override
    protected List<FundProvinceCity> getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toList(data.optString("DATA"), FundProvinceCity.class);
    }
}
