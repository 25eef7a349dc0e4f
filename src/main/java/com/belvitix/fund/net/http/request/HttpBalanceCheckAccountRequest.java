/*
 * Posts to the balance check-account endpoint and turns the server's JSON envelope into a
 * BalanceTillStatus or a Volley error. parseNetworkResponse decodes the raw body and picks a
 * branch by which top-level key is non-null: SESSION_TIMEOUT, EXCEPTION, ERROR, SUCCESS or RETURN.
 * It calls getParseResult on the inner object only when that branch counts as success. Failures
 * carry a code and a message packed into the body of a new NetworkResponse inside the VolleyError.
 */
package com.belvitix.fund.net.http.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvitix.fund.model.BalanceTillStatus;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBalanceCheckAccountRequest extends HttpPostRequest<BalanceTillStatus> {

    public HttpBalanceCheckAccountRequest(HashMap<String, String> param,
                                          OnHttpResultHandler<BalanceTillStatus> handler) {
        super(HttpUrlUtil.URL_BALANCE_CHECK_ACOUNT(), param, handler);
    }

    @Override
    protected BalanceTillStatus getParseResult(JSONObject response) throws JSONException {
        // DATA is read as text and bound by Gson, then status gets the top-level STATUS of the
        // object passed in, which optInt turns into 0 when absent.
        BalanceTillStatus status = GsonUtil.INSTANCE.
                toObject(response.optString("DATA"), BalanceTillStatus.class);
        status.setStatus(response.optInt("STATUS"));
        return status;
    }

    @Override
    protected Response<BalanceTillStatus> parseNetworkResponse(NetworkResponse response) {
        // A missing or empty body skips JSON handling entirely.
        if (response.data != null && response.data.length > 0) {
            String result = new String(response.data);
            JSONObject obj;
            boolean isSuccess = false;
            // These defaults survive only when SESSION_TIMEOUT is present at the top level, giving
            // code -2 with this message; other paths overwrite msg.
            String msg = "SESSION_TIMEOUT";
            int code = -1;
            BalanceTillStatus parseResult = null;
            try {
                obj = new JSONObject(result);
                String exception = obj.optString("EXCEPTION");
                if (TextUtils.isEmpty(exception)) {
                    LogHelper.trace(16, "requesturl >>> " + getUrl()
                            + "\nresult = " + obj.toString(2));
                } else {
                    LogHelper.trace(19, "requesturl >>> " + getUrl()
                            + "\nEXCEPTION = " + exception);
                }
                // isNull is true for a missing key or a JSON null, so only a non-null
                // SESSION_TIMEOUT value counts as a timeout.
                if (obj.isNull("SESSION_TIMEOUT")) {
                    // From here msg stays null unless a branch sets it. A null msg becomes an
                    // empty error body, and a body with none of the known keys fails with code -1.
                    msg = null;
                    if (!obj.isNull("EXCEPTION")) {
                        // server exception: fail with an empty message
                    } else if (!obj.isNull("ERROR")) {
                        msg = getJsonString(obj, "ERROR");
                    } else if (!obj.isNull("SUCCESS")) {
                        isSuccess = true;
                        parseResult = getParseResult(obj.getJSONObject("SUCCESS"));
                    } else if (!obj.isNull("RETURN")) {
                        obj = obj.getJSONObject("RETURN");
                        if (obj.isNull("SESSION_TIMEOUT")) {
                            // Success when FLAG is empty or exactly "T"; for example FLAG "F"
                            // fails unless the STATUS check below overrides it.
                            isSuccess = TextUtils.isEmpty(getJsonString(obj, "FLAG")) || "T".equals(getJsonString(obj, "FLAG"));
                            if (!obj.isNull("STATUS")) {
                                code = obj.getInt("STATUS");
                                // STATUS 8 or 9 forces success whatever FLAG says; any other
                                // STATUS value is kept as the error code.
                                if (code == 9 || code == 8) {
                                    isSuccess = true;
                                }
                            }
                            if (isSuccess) {
                                parseResult = getParseResult(obj);
                            } else if (!obj.isNull("MSG")) {
                                msg = getJsonString(obj, "MSG");
                                try {
                                    // The message is URL-decoded, so "a%20b" or "a+b" becomes "a
                                    // b".
                                    msg = URLDecoder.decode(msg, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // session timed out
                            msg = "SESSION_TIMEOUT";
                            // A timeout nested inside RETURN yields the same -2 code and message
                            // as a top-level one.
                            code = -2;
                        }
                    }
                } else {
                    // session timed out
                    code = -2;
                }
            } catch (JSONException e) {
                // Any JSON failure, such as a SUCCESS or RETURN value that is not an object, or a
                // STATUS that is not an int, leaves an empty error body.
                msg = null;
                e.printStackTrace();
                String error = "result parser error=" + result;
                LogHelper.trace(16, getUrl(), error);
            }
            // Failure wraps code and msg bytes in a fresh NetworkResponse, so the error listener
            // reads them from the error's response rather than from the HTTP reply.
            return isSuccess
                    ? Response.success(parseResult, HttpHeaderParser.parseCacheHeaders(response))
                    : Response.error(new VolleyError(new NetworkResponse(code, (msg == null ? "" : msg).getBytes(), null, true)));
        } else if (response.statusCode < 300) {
            // An empty body with a status below 300 succeeds with a null result.
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        }
        // An empty body with status 300 or above fails with that HTTP status and no data.
        return Response.error(new VolleyError(new NetworkResponse(response.statusCode, null, null, true)));
    }
}
