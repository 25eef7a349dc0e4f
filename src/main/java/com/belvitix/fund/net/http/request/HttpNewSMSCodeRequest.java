/*
 * Posts to URL_NEW_PHONE_GET_CODE() and maps the full payload onto OldSmsCodeInfo, the same model
 * that HttpOriginalSMSCodeRequest fills.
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
 * 扣百更换手机号--短信验证码（新)
 */
public class HttpNewSMSCodeRequest extends HttpPostRequest<OldSmsCodeInfo> {

    public HttpNewSMSCodeRequest(HashMap<String, String> params, OnHttpResultHandler<OldSmsCodeInfo> opResultHandler) {
        super(HttpUrlUtil.URL_NEW_PHONE_GET_CODE(), params, opResultHandler);
    }

    /**
     * The whole node is re-serialised to a string because GsonUtil.toObject is fed JSON text.
     */
    @Override
    protected OldSmsCodeInfo getParseResult(JSONObject jObj) throws JSONException {
        return GsonUtil.INSTANCE.toObject(jObj.toString(), OldSmsCodeInfo.class);
    }
}
