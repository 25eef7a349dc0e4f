/*
 * Fetches the list of AIP plans and maps the DATA field into FundAipPlan objects. optString
 * renders a DATA array as its JSON text for the Gson helper, and a missing DATA gives an empty
 * string instead.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundAipPlanRequest extends HttpPostRequest<ArrayList<FundAipPlan>> {

    public HttpFundAipPlanRequest(HashMap<String, String> param,
                                  OnHttpResultHandler<ArrayList<FundAipPlan>> handler) {
        super(HttpUrlUtil.URL_FUND_AIP_PLAN(), param, handler);
    }

    @Override
    protected ArrayList<FundAipPlan> getParseResult(JSONObject response) throws JSONException {
        return GsonUtil.INSTANCE.toArrayList(response.optString("DATA"), FundAipPlan.class);
    }
}
