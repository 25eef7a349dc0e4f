/*
 * Sends the caller's parameters to the URL from URL_FUND_TOPIC() and turns the response's rows
 * array into an ArrayList of FundTopic through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundTopic;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundHomeTopicRequest extends HttpPostRequest<ArrayList<FundTopic>> {

    public HttpFundHomeTopicRequest(HashMap<String, String> params,
                                    OnHttpResultHandler<ArrayList<FundTopic>> handler) {
        super(HttpUrlUtil.URL_FUND_TOPIC(), params, handler);
    }

    /**
     * toArrayList matches the ArrayList type argument. optString gives an empty string when rows
     * is absent.
     */
    @Override
    protected ArrayList<FundTopic> getParseResult(JSONObject data) throws JSONException {
        return GsonUtil.INSTANCE.toArrayList(data.optString("rows"), FundTopic.class);
    }
}
