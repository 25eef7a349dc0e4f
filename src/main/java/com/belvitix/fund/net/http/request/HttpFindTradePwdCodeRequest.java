/*
 * Requests the SMS code used to recover a trade password. It maps the entire response object, not
 * a nested DATA field, onto OldSmsCodeInfo by serialising it back to JSON text for Gson.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.OldSmsCodeInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFindTradePwdCodeRequest extends HttpPostRequest<OldSmsCodeInfo> {

    public HttpFindTradePwdCodeRequest(HashMap<String, String> param,
                                       OnHttpResultHandler<OldSmsCodeInfo> handler) {
        super(HttpUrlUtil.URL_FIND_TRADE_PWD_CODE(), param, handler);
    }

    @Override
    protected OldSmsCodeInfo getParseResult(JSONObject response) throws JSONException {
        return GsonUtil.INSTANCE.toObject(response.toString(), OldSmsCodeInfo.class);
    }
}
