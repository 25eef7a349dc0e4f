/*
 * Submits an AIP plan change and parses the response's DATA field into FundAipSuccess. optString
 * turns a missing DATA into an empty string before it reaches the Gson helper, so no JSONException
 * arises there.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundAipChangeRequest extends HttpPostRequest<FundAipSuccess> {

    public HttpFundAipChangeRequest(HashMap<String, String> param,
                                    OnHttpResultHandler<FundAipSuccess> handler) {
        super(HttpUrlUtil.URL_FUND_AIP_PLAN_CHANGE(), param, handler);
    }

    @Override
    protected FundAipSuccess getParseResult(JSONObject response) throws JSONException {
        return GsonUtil.INSTANCE.toObject(response.optString("DATA"), FundAipSuccess.class);
    }
}
