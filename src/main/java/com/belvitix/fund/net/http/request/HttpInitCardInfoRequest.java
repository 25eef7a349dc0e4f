/*
 * Posts the caller's parameters to the URL from HttpUrlUtil.URL_INIT_CARD_INFO() and turns the
 * reply into a Volley result that carries a BaseCardInfo. parseNetworkResponse reads the server's
 * JSON envelope and settles on one outcome by testing the keys SESSION_TIMEOUT, EXCEPTION, ERROR,
 * SUCCESS and RETURN in that order. It hands the SUCCESS or RETURN node to getParseResult.
 * Failures are packed into a VolleyError whose synthetic NetworkResponse holds a status code and a
 * message body for the result handler to read.
 */
package com.belvitix.fund.net.http.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvitix.fund.model.BaseCardInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户持卡同步交易信息
 */
public class HttpInitCardInfoRequest extends HttpPostRequest<BaseCardInfo> {
    public HttpInitCardInfoRequest(HashMap<String, String> params, OnHttpResultHandler<BaseCardInfo> opResultHandler) {
        super(HttpUrlUtil.URL_INIT_CARD_INFO(), params, opResultHandler);
    }

    /**
     * Because the keys are tested in priority order, a body that holds both ERROR and SUCCESS is
     * reported as an error.
     */
    @Override
    protected Response<BaseCardInfo> parseNetworkResponse(NetworkResponse response) {


        String jsonString;
        BaseCardInfo parsedGSON=null;

        boolean isSuccess = false;
        int statusCode = -1;
        // Only the SESSION_TIMEOUT branch keeps this default, so a body like {"SESSION_TIMEOUT":1}
        // ends as an error with status -2 and message SESSION_TIMEOUT.
        String error = "SESSION_TIMEOUT";

        if (response.data != null && response.data.length > 0) {


            // The bytes are decoded with the platform default charset, not with a charset taken
            // from the response headers.
            jsonString = new String(response.data);


            JSONObject result;
            try {
                result = new JSONObject(jsonString);
                LogHelper.trace("result=" + result.toString(2));
                if (!result.isNull("SESSION_TIMEOUT")) {
                    statusCode = -2;
                } else if (!result.isNull("EXCEPTION")) {
                    // An EXCEPTION body, like an unrecognised one, ends as an error with status -1
                    // and an empty message.
                    error = null;
                } else if (!result.isNull("ERROR")) {
                    // For example, {"ERROR":"x"} gives an error with status -1 and body x.
                    error = getJsonString(result, "ERROR");
                } else if (!result.isNull("SUCCESS")) {
                    // a failure while parsing the node still counts as success
                    isSuccess = true;
                    error = null;
                    parsedGSON = getParseResult(result.getJSONObject("SUCCESS"));
                } else if (!result.isNull("RETURN")) {
                    JSONObject returnNode = result.getJSONObject("RETURN");
                    isSuccess = true;
                    error = null;
                    parsedGSON = getParseResult(returnNode);
                } else {
                    error = null;
                }
            } catch (JSONException e) {
                // A malformed body gives status -1 with an empty message, unless SUCCESS or RETURN
                // was already reached; then isSuccess stays true and a null BaseCardInfo is
                // delivered.
                error = null;
                parsedGSON = null;
                e.printStackTrace();
                LogHelper.trace("result parser error=" + jsonString);

            }
            if (isSuccess) {
                return Response.success(parsedGSON, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                if (error == null) {
                    error = "";
                }
                return Response.error(new VolleyError(new NetworkResponse(statusCode, error.getBytes(), null, true)));
            }
        } else {
            // An empty body is judged by the real HTTP status: below 300 it succeeds with a null
            // BaseCardInfo, otherwise the error keeps that status and has no body.
            if (response.statusCode < 300) {
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new VolleyError(new NetworkResponse(response.statusCode, null, null, true)));
            }
        }
    }

    /**
     * FLAG is read first; when it is null, empty or exactly F, the other seven fields stay null
     * and only the flag reaches BaseCardInfo, while any other flag fills them from their keys.
     */
    @Override
    protected BaseCardInfo getParseResult(JSONObject jObj) throws JSONException {
        String bankNo=null,bindingTime=null,bankName=null,bankSimpleName=null,zhSimpleName=null,bankcardId=null,userphoneNum=null,showUserPhonenNum=null;

        String flag=getJsonString(jObj,"FLAG");
        if(!TextUtils.isEmpty(flag)&&!flag.equals("F")){
               bankNo = getJsonString(jObj, "BANK_NO");
               bankName = getJsonString(jObj, "BANK_NAME");
               bankSimpleName = getJsonString(jObj, "BANK_SIMPLE_NAME");
               bindingTime = getJsonString(jObj, "BINDING_TIME");
               zhSimpleName = getJsonString(jObj, "ZH_SIMPLE_NAME");
              bankcardId= getJsonString(jObj, "BANKCARD_ID");
              userphoneNum= getJsonString(jObj, "USEPHONENUM");
              showUserPhonenNum= getJsonString(jObj, "SHOWUSEPHONENUM");
        }


            return new BaseCardInfo(flag, bankNo, bankName, bankSimpleName, bindingTime, zhSimpleName, bankcardId, userphoneNum, showUserPhonenNum);


    }
}
