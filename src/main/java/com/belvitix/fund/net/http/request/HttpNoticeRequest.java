/*
 * Posts to URL_NOTICE() and binds the entire payload node to a NoticeModel, logging the raw node
 * first.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.NoticeModel;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告
 */
public class HttpNoticeRequest  extends HttpPostRequest<NoticeModel> {
    public HttpNoticeRequest(HashMap<String, String> params, OnHttpResultHandler<NoticeModel> opResultHandler) {
        super(HttpUrlUtil.URL_NOTICE(), params, opResultHandler);
    }

    /**
     * The whole node, not a child key, goes to GsonUtil as text from toString, so NoticeModel
     * receives the top-level keys.
     */
    @Override
    protected NoticeModel getParseResult(JSONObject jObj) throws JSONException {
        LogHelper.trace("HttpNoticeRequest====>"+jObj.toString());
        return GsonUtil.INSTANCE.toObject(jObj.toString(), NoticeModel.class);
    }
}
