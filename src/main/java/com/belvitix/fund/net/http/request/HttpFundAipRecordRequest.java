/*
 * Fetches AIP plan records and maps the DATA field into FundAipRecord objects. optString renders a
 * DATA array as its JSON text, which the Gson helper turns into the list; a missing DATA gives an
 * empty string instead.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundAipRecord;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundAipRecordRequest extends HttpPostRequest<ArrayList<FundAipRecord>> {

    public HttpFundAipRecordRequest(HashMap<String, String> param,
                                    OnHttpResultHandler<ArrayList<FundAipRecord>> handler) {
        super(HttpUrlUtil.URL_FUND_AIP_PLAN_RECORD(), param, handler);
    }

    @Override
    protected ArrayList<FundAipRecord> getParseResult(JSONObject response) throws JSONException {
        return GsonUtil.INSTANCE.toArrayList(response.optString("DATA"), FundAipRecord.class);
    }
}
