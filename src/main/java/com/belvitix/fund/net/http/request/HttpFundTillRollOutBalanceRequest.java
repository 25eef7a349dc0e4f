/*
 * Posts a till roll-out request and replaces the base response handling with its own. The reply is
 * sorted by top-level key into success, session timeout or error. Errors are wrapped in a
 * VolleyError whose NetworkResponse carries a code in statusCode and the message as bytes. Success
 * returns the FundRollOutBalanceBean built from DATA.
 */
package com.belvitix.fund.net.http.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvitix.fund.model.FundRollOutBalanceBean;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundTillRollOutBalanceRequest extends HttpPostRequest<FundRollOutBalanceBean> {
    public HttpFundTillRollOutBalanceRequest(HashMap<String, String> params, OnHttpResultHandler<FundRollOutBalanceBean> listener) {
        super(HttpUrlUtil.URL_FUND_QG_ZC_PYT(), params, listener);
    }

    @Override
    protected Response<FundRollOutBalanceBean> parseNetworkResponse(NetworkResponse response) {
        // With these defaults, a body that has none of the handled keys, or has EXCEPTION set,
        // ends as an error with code -1 and an empty message.
        boolean success = false;

        int code = -1;

        String message = null;

        FundRollOutBalanceBean result = null;

        if (response.data != null && response.data.length > 0) {
            // The bytes are decoded with the platform default charset, not a charset declared in
            // the headers.
            String responseString = new String(response.data);


            JSONObject json;
            try {
                json = new JSONObject(responseString);
                LogHelper.trace("result=" + json.toString(2));

                // Keys are checked in order: SESSION_TIMEOUT, EXCEPTION, ERROR, SUCCESS, then
                // RETURN. The first non-null one decides, so a body with both ERROR and SUCCESS is
                // treated as an error.
                if (json.isNull("SESSION_TIMEOUT")) {
                    if (!json.isNull("EXCEPTION")) {
                    } else if (!json.isNull("ERROR")) {
                        message = getJsonString(json, "ERROR");
                    } else if (!json.isNull("SUCCESS")) {
                        // counts as success even if parsing the payload fails
                        success = true;

                        result = getParseResult(json.getJSONObject("SUCCESS"));
                    } else if (!json.isNull("RETURN")) {
                        JSONObject returnJson = json.getJSONObject("RETURN");

                        if (!returnJson.isNull("SESSION_TIMEOUT")) {
                            code = -2;
                            message = "SESSION_TIMEOUT";
                        } else {
                            // Only MSG_CODE 5 counts as success. For example, MSG_CODE 3 with MSG
                            // "a%20b" gives an error with code 3 and message "a b".
                            int msgCode = getJsonInt(returnJson, "MSG_CODE");

                            success = msgCode == 5;

                            if (success) {
                                result = getParseResult(returnJson);
                            } else {
                                // A missing MSG_CODE leaves the error code at -1.
                                code = !returnJson.isNull("MSG_CODE") ? returnJson.getInt("MSG_CODE") : -1;

                                if (!returnJson.isNull("MSG")) {
                                    message = getJsonString(returnJson, "MSG");
                                    try {
                                        message = URLDecoder.decode(message, "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    code = -2;
                    message = "SESSION_TIMEOUT";
                }
            } catch (JSONException e) {
                // A body that is not JSON lands here and, with success still false, becomes an
                // error with code -1 and an empty message.
                e.printStackTrace();
                LogHelper.trace("result parser error=" + responseString);
            }
        } else {
            // An empty body is judged by HTTP status alone. Below 300 it is a success with a null
            // result; otherwise it is an error carrying that status and no data.
            if (response.statusCode < 300)
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));

            return Response.error(new VolleyError(new NetworkResponse(response.statusCode, null, null, true)));
        }

        if (success)
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));

        if (message == null) message = "";

        // The code goes into statusCode: -2 for a session timeout, MSG_CODE for a RETURN failure,
        // and -1 otherwise.
        NetworkResponse errorResponse = new NetworkResponse(code,
                message.getBytes(),
                null,
                true);

        return Response.error(new VolleyError(errorResponse));
    }

    @Override
    protected FundRollOutBalanceBean getParseResult(JSONObject jsonObject) throws JSONException {
        // Both the SUCCESS and RETURN paths pass an object whose DATA string is mapped here.
        FundRollOutBalanceBean fundRollOutBalanceBean = GsonUtil.INSTANCE.toObject(jsonObject.optString("DATA"),
                FundRollOutBalanceBean.class);
        return fundRollOutBalanceBean;
    }
}
