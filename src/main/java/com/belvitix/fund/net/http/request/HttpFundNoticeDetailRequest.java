/*
 * Sends the caller's parameters to the URL from URL_FUND_NOTICE_DETAIL() and maps the response's
 * DATA field onto a FundNoticeDetail. The full response is traced first.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.FundNoticeDetail;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundNoticeDetailRequest extends HttpPostRequest<FundNoticeDetail> {

    public HttpFundNoticeDetailRequest(HashMap<String, String> params, OnHttpResultHandler<FundNoticeDetail> handler) {
        super(HttpUrlUtil.URL_FUND_NOTICE_DETAIL(), params, handler);
    }

    @Override
    protected FundNoticeDetail getParseResult(JSONObject data) throws JSONException {
        // The whole response is written through LogHelper.trace on every parse, before the mapping
        // step.
        LogHelper.trace("HttpFundNoticeDetailRequest---->" + data.toString());
        // optString turns the DATA object into JSON text for Gson. A missing DATA key yields an
        // empty string.
        return GsonUtil.INSTANCE.toObject(data.optString("DATA"), FundNoticeDetail.class);
    }
}
