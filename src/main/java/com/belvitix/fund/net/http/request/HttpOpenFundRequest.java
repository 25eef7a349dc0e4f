/*
 * Posts the given parameters to URL_OPEN_FUND() and yields the RESULT string of the reply as the
 * Volley result. parseNetworkResponse reads the JSON envelope, checking SESSION_TIMEOUT,
 * EXCEPTION, ERROR, SUCCESS and RETURN in that order. A RETURN node succeeds only when its STATUS
 * is 1; otherwise its URL-decoded MSG becomes the error text. Errors travel as a VolleyError
 * wrapping a synthetic NetworkResponse that holds the status code and message bytes.
 */
package com.belvitix.fund.net.http.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.LogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财开户
 */
public class HttpOpenFundRequest extends HttpPostRequest<String> {

    public HttpOpenFundRequest(HashMap<String, String> params, OnHttpResultHandler<String> opResultHandler) {
        super(HttpUrlUtil.URL_OPEN_FUND(), params, opResultHandler);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        String returnUrl=null;
        boolean isSuccess = false;
        int statusCode = -1;
        // These defaults last only for a SESSION_TIMEOUT body, which ends as status -2 with
        // message SESSION_TIMEOUT.
        String error = "SESSION_TIMEOUT";

        if (response.data != null && response.data.length > 0) {


            jsonString = new String(response.data);


            JSONObject result;
            try {
                result = new JSONObject(jsonString);
                LogHelper.trace("result=" + result.toString(2));
                if (!result.isNull("SESSION_TIMEOUT")) {
                    statusCode = -2;
                } else if (!result.isNull("EXCEPTION")) {
                    error = null;
                } else if (!result.isNull("ERROR")) {
                    error = getJsonString(result, "ERROR");
                } else if (!result.isNull("SUCCESS")) {
                    // a failure while parsing the node still counts as success
                    isSuccess = true;
                    // Unlike the RETURN branch, SUCCESS needs no STATUS check and takes RESULT
                    // directly.
                    returnUrl = getParseResult(result.getJSONObject("SUCCESS"));
                } else if (!result.isNull("RETURN")) {
                    JSONObject returnNode = result.getJSONObject("RETURN");
                    // If STATUS is absent, isSuccess stays false and statusCode stays -1, so the
                    // MSG text is reported with status -1.
                    if (!returnNode.isNull("STATUS")) {
                        // the returned status is also reported as the error code
                        statusCode = getJsonInt(returnNode, "STATUS");
                        if (statusCode == 1)
                            isSuccess = true;
                    }
                    if (isSuccess) {
                        returnUrl = getParseResult(returnNode);
                     } else {

                        // Example: {"RETURN":{"STATUS":0,"MSG":"a%20b"}} ends as an error with
                        // status 0 and message a b; URLDecoder also turns + into a space.
                        error = getJsonString(returnNode, "MSG");
                        try {
                            error= URLDecoder.decode(error, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    error = null;
                }
            } catch (JSONException e) {
                // A malformed body is reported with the current statusCode and an empty message,
                // unless isSuccess was already set; then a null string is delivered as success.
                error = null;
                e.printStackTrace();
                LogHelper.trace("result parser error=" + jsonString);

            }
            if (isSuccess) {
                return Response.success(returnUrl, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                if (error == null) {
                    error = "";
                }
                return Response.error(new VolleyError(new NetworkResponse(statusCode, error.getBytes(), null, true)));
            }
        } else {
            // An empty body falls back to the HTTP status: below 300 it succeeds with null,
            // otherwise the error keeps that status and carries no body.
            if (response.statusCode < 300) {
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new VolleyError(new NetworkResponse(response.statusCode, null, null, true)));
            }
        }
    }

    /**
     * Reads RESULT from the SUCCESS node, or from a RETURN node whose STATUS was 1.
     */
    @Override
    protected String getParseResult(JSONObject jObj) throws JSONException {
        return getJsonString(jObj,"RESULT");
    }
}
