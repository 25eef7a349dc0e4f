/*
 * Posts to URL_SET_FUND_TRADE_PWD() and reports the payload's MSG value as the String result; it
 * parses just as HttpSetTradePwdRequest does.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置交易密码
 */
public class HttpSetFundTradePwdRequest extends HttpPostRequest<String> {

    public HttpSetFundTradePwdRequest(HashMap<String, String> params, OnHttpResultHandler<String> opResultHandler) {
        super(HttpUrlUtil.URL_SET_FUND_TRADE_PWD(), params, opResultHandler);
    }

    /**
     * Only MSG is read from the node.
     */
    @Override
    protected String getParseResult(JSONObject jObj) throws JSONException {
        return getJsonString(jObj,"MSG");
    }
}
