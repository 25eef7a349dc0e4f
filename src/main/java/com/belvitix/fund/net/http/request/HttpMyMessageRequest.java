/*
 * Posts to the same URL_MY_MESSAGE() endpoint as HttpMyMsgRequest but reduces the payload to one
 * flag saying whether any messages exist.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpMyMessageRequest extends HttpPostRequest<Boolean>  {
    public HttpMyMessageRequest(HashMap<String, String> params, OnHttpResultHandler<Boolean> opResultHandler) {
        super(HttpUrlUtil.URL_MY_MESSAGE(), params, opResultHandler);
    }

    /**
     * True only when total is above zero: a total of 3 gives true, while 0 or a negative count
     * gives false.
     */
    @Override
    protected Boolean getParseResult(JSONObject jObj) throws JSONException {
        long total=getJsonInt(jObj, "total");
        if(total>0){
            return true;
        }

       return false;
    }
}
