/*
 * Requests the SMS code for adding a card in the fund flow. The full response object is serialised
 * back to text and bound by Gson to FundSmsResult, whose fields pick out the keys used.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundSmsResult;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundAddCardSMSRequest extends HttpPostRequest<FundSmsResult> {

    public HttpFundAddCardSMSRequest(HashMap<String, String> param,
                                     OnHttpResultHandler<FundSmsResult> handler) {
        super(HttpUrlUtil.URL_FUND_ADD_CARD_SMS(), param, handler);
    }

    @Override
    protected FundSmsResult getParseResult(JSONObject response) throws JSONException {
        return GsonUtil.INSTANCE.toObject(response.toString(), FundSmsResult.class);
    }
}
