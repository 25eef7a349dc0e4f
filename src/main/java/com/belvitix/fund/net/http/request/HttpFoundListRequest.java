/*
 * Loads found-page data by turning the whole response object back into JSON text and letting Gson
 * bind it to FoundData. The model's field names decide which response keys are read.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FoundData;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFoundListRequest extends HttpPostRequest<FoundData> {

    public HttpFoundListRequest(HashMap<String, String> param,
                                OnHttpResultHandler<FoundData> handler) {
        super(HttpUrlUtil.URL_FOUND(), param, handler);
    }

    @Override
    protected FoundData getParseResult(JSONObject response) throws JSONException {
        return GsonUtil.INSTANCE.toObject(response.toString(), FoundData.class);
    }
}
