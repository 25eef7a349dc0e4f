/*
 * Sends the caller's parameters to the URL from URL_FUND_CARD_DEPOSIT_LIST() and turns the
 * response's DATA field into a list of FundDeposit through GsonUtil.toList.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundDeposit;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundDepositInfoRequest extends HttpPostRequest<List<FundDeposit>> {

    public HttpFundDepositInfoRequest(HashMap<String, String> params,
                                 OnHttpResultHandler<List<FundDeposit>> handler) {
        super(HttpUrlUtil.URL_FUND_CARD_DEPOSIT_LIST(), params, handler);
    }

    /**
     * DATA should be a JSON array; optString passes it to toList as text. An absent key gives an
     * empty string, not an exception.
     */
    @Override
    protected List<FundDeposit> getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toList(data.optString("DATA"), FundDeposit.class);
    }
}
