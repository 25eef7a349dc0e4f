/*
 * Posts the given parameters to the notice-detail URL and turns the JSON object passed to
 * getParseResult into a NoticeDetailModel, logging the raw object first.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.NoticeDetailModel;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询自己的系统消息信息详情
 */
public class HttpFundSystemNoticeDetailRequest extends HttpPostRequest<NoticeDetailModel> {

    /**
     * The params map and listener go straight to the base constructor; the URL is fetched from
     * HttpUrlUtil each time a request is built.
     */
    public HttpFundSystemNoticeDetailRequest(HashMap<String, String> params, OnHttpResultHandler<NoticeDetailModel> listener) {
        super(HttpUrlUtil.URL_FUND_MY_NOTICE_DETIAL(), params, listener);
    }

    @Override
    protected NoticeDetailModel getParseResult(JSONObject jsonObject) throws JSONException {
        LogHelper.trace("HttpFundSystemNoticeDetailRequest---->"+jsonObject.toString());
        // The whole object is serialized back to text and mapped, not a DATA field, so
        // NoticeDetailModel has to mirror the top-level keys.
        return GsonUtil.INSTANCE.toObject(jsonObject.toString(), NoticeDetailModel.class);
    }
}
