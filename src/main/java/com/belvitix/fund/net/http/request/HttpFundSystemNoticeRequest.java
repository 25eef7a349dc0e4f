/*
 * Posts to the system-notice URL and maps the whole JSON object passed to getParseResult onto a
 * NoticeModel.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.NoticeModel;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询自己的系统消息信息
 */
public class HttpFundSystemNoticeRequest extends HttpPostRequest<NoticeModel> {

    public HttpFundSystemNoticeRequest(HashMap<String, String> params, OnHttpResultHandler<NoticeModel> listener) {
        super(HttpUrlUtil.URL_FUND_SYSTEM_NOTICE(), params, listener);
    }

    @Override
    protected NoticeModel getParseResult(JSONObject jsonObject) throws JSONException {
        // Unlike the sibling requests that read DATA, this re-serializes the entire object, so
        // NoticeModel fields must match its top-level keys.
        return GsonUtil.INSTANCE.toObject(jsonObject.toString(), NoticeModel.class);
    }
}
