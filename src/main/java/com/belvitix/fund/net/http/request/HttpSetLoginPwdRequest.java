/*
 * Posts to URL_SET_LOGIN_PWD() and reports the payload's MSG value as the String result, parsing
 * the same way as HttpLoginRequest.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录密码设置
 */
public class HttpSetLoginPwdRequest  extends HttpPostRequest<String> {
    public HttpSetLoginPwdRequest(HashMap<String, String> params, OnHttpResultHandler<String> opResultHandler) {
        super(HttpUrlUtil.URL_SET_LOGIN_PWD(),params, opResultHandler);
    }

    /**
     * Only MSG is read from the node.
     */
    @Override
    protected String getParseResult(JSONObject jObj) throws JSONException {
        return getJsonString(jObj,"MSG");
    }
}
