/*
 * Posts to URL_MSG_NOTICE_STATUS() and binds the payload node to a StatusModel, logging both the
 * raw node and the parsed MSG field.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.StatusModel;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息设置
 */
public class HttpStatusRequest extends HttpPostRequest<StatusModel> {
    public HttpStatusRequest(HashMap<String, String> params, OnHttpResultHandler<StatusModel> opResultHandler) {
        super(HttpUrlUtil.URL_MSG_NOTICE_STATUS(), params, opResultHandler);
    }

    /**
     * The node is serialised to text for GsonUtil, and the MSG trace reads that field off the
     * parsed model, so it can only run after binding.
     */
    @Override
    protected StatusModel getParseResult(JSONObject jObj) throws JSONException {
        LogHelper.trace("HttpStatusRequest----->"+jObj.toString());
        StatusModel statusModel=GsonUtil.INSTANCE.toObject(jObj.toString(), StatusModel.class);
        LogHelper.trace("HttpStatusRequest----->"+statusModel.MSG);
        return statusModel;
    }
}
