/*
 * Queries user and organisation details and maps the DATA field of the parsed JSON onto a
 * UserInfoDetail.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.UserInfoDetail;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询机构信息
 */
public class HttpFundUserAndOrgInfoRequest extends HttpPostRequest<UserInfoDetail> {


    public HttpFundUserAndOrgInfoRequest(HashMap<String, String> params, OnHttpResultHandler<UserInfoDetail> listener) {
        super(HttpUrlUtil.URL_FUND_USER_AND_ORG_INFO(), params, listener);
    }

    @Override
    protected UserInfoDetail getParseResult(JSONObject jsonObject) throws JSONException {
        // The null set here is overwritten at once. The result is whatever GsonUtil returns for
        // DATA's text, with no MSG check and an empty string when DATA is missing.
        UserInfoDetail data = null;
        data = GsonUtil.INSTANCE.toObject(jsonObject.optString("DATA"), UserInfoDetail.class);
        return data;
    }
}
