/*
 * Posts to URL_CHANGE_PHONE_GET_CODE() and maps the full payload onto OldSmsCodeInfo, parsing
 * exactly like HttpNewSMSCodeRequest.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.OldSmsCodeInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机--短信验证码（旧手机号）
 */
public class HttpOriginalSMSCodeRequest extends HttpPostRequest<OldSmsCodeInfo> {
    public HttpOriginalSMSCodeRequest(HashMap<String, String> params, OnHttpResultHandler<OldSmsCodeInfo> opResultHandler) {
        super(HttpUrlUtil.URL_CHANGE_PHONE_GET_CODE(), params, opResultHandler);
    }

    /**
     * The node is passed on as JSON text because GsonUtil.toObject is given a string.
     */
    @Override
    protected OldSmsCodeInfo getParseResult(JSONObject jObj) throws JSONException {
        return GsonUtil.INSTANCE.toObject(jObj.toString(), OldSmsCodeInfo.class);
    }
}
