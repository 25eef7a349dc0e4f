/*
 * Posts to URL_MY_MESSAGE() and maps the whole payload node, not a child key, onto a
 * MyMessageModel through GsonUtil.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.MyMessageModel;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息
 */
public class HttpMyMsgRequest extends HttpPostRequest<MyMessageModel>{


    public HttpMyMsgRequest(HashMap<String, String> params, OnHttpResultHandler<MyMessageModel> opResultHandler) {
        super(HttpUrlUtil.URL_MY_MESSAGE(), params, opResultHandler);
    }

    /**
     * The node is logged and then turned back into JSON text with toString, since GsonUtil is
     * given a string rather than a JSONObject.
     */
    @Override
    protected MyMessageModel getParseResult(JSONObject jObj) throws JSONException {
        LogHelper.trace("HttpMyMsgRequest====>"+jObj.toString());
        return GsonUtil.INSTANCE.toObject(jObj.toString(), MyMessageModel.class);
    }

}
