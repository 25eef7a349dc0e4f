/*
 * Sends the caller's parameters to the URL from URL_FUND_EXPERTS() and turns the response's rows
 * field into a list of FundExpertSelected. Unlike the DATA-based requests, it reads from rows.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundExpertSelected;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundExpertsSelectedRequest extends HttpPostRequest<List<FundExpertSelected>> {

    public HttpFundExpertsSelectedRequest(HashMap<String, String> params,
                                          OnHttpResultHandler<List<FundExpertSelected>> handler) {
        super(HttpUrlUtil.URL_FUND_EXPERTS(), params, handler);
    }

    /**
     * rows should be a JSON array; optString hands it over as text. A missing rows key gives an
     * empty string rather than a JSONException.
     */
    @Override
    protected List<FundExpertSelected> getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toList(data.optString("rows"), FundExpertSelected.class);
    }
}
