/*
 * Posts to the support-banks URL and turns the JSON reply into a list of SupportBank.
 * parseNetworkResponse checks the top-level keys in a fixed order. For SUCCESS or RETURN, it
 * passes the inner object to getParseResult, which builds one entry per row through
 * JsonUtil.getSupportBank. Failures become a VolleyError wrapping a made-up NetworkResponse whose
 * status code and body carry the reason.
 */
package com.belvitix.fund.net.http.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvitix.fund.model.SupportBank;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.json.JsonUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpFundSupportBanksRequest extends HttpPostRequest<ArrayList<SupportBank>> {

    public HttpFundSupportBanksRequest(HashMap<String, String> param, OnHttpResultHandler<ArrayList<SupportBank>> listener) {
        super(HttpUrlUtil.URL_FUND_SUPPORT_BANKS(), param, listener);
    }

    @Override
    protected Response<ArrayList<SupportBank>> parseNetworkResponse(NetworkResponse response) {
        String message = null;
        ArrayList<SupportBank> result = null;
        // -1 marks an ordinary failure, and -2 marks a session timeout.
        int statusCode = -1;
        boolean isSuccess = false;
        if (response.data != null && response.data.length > 0) {
            String parsedString = null;
            try {
                // This decodes with the platform default charset and ignores any charset in the
                // response headers.
                parsedString = new String(response.data);
                JSONObject jo = new JSONObject(parsedString);
                LogHelper.trace("result=" + jo.toString(2));
                // The order of these checks sets precedence. For example, a body holding both
                // ERROR and SUCCESS is reported as an error, and SESSION_TIMEOUT outranks
                // everything.
                if (!jo.isNull("SESSION_TIMEOUT")) {
                    message = "SESSION_TIMEOUT";
                    statusCode = -2;
                } else if (!jo.isNull("EXCEPTION")) {
                    // reported as an error with an empty message
                } else if (!jo.isNull("ERROR")) {
                    message = getJsonString(jo, "ERROR");
                } else if (!jo.isNull("SUCCESS")) {
                    isSuccess = true;
                    jo = jo.getJSONObject("SUCCESS");
                    result = getParseResult(jo);
                } else if (!jo.isNull("RETURN")) {
                    jo = jo.getJSONObject("RETURN");
                    isSuccess = true;
                    result = getParseResult(jo);
                }
            } catch (JSONException e) {
                // A malformed body is reported like an EXCEPTION reply, with an empty message and
                // the current status code.
                message = null;
                e.printStackTrace();
                LogHelper.trace("result parser error=" + parsedString);
            }
            if (isSuccess) {
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }
            // Null becomes an empty string so getBytes cannot fail. For example, an EXCEPTION
            // reply yields status -1 with an empty body.
            if (message == null) message = "";
            return Response.error(new VolleyError(new NetworkResponse(statusCode, message.getBytes(), null, true)));
        } else if (response.statusCode < 300) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        }
        // Other empty-body replies forward the real HTTP status with no data.
        return Response.error(new VolleyError(new NetworkResponse(response.statusCode, null, null, true)));
    }

    @Override
    protected ArrayList<SupportBank> getParseResult(JSONObject jo) throws JSONException {
        ArrayList<SupportBank> result = new ArrayList<>();
        // A reply without rows gives an empty list.
        if (!jo.isNull("rows")) {
            JSONArray jArray = jo.getJSONArray("rows");
            int num = jArray.length();
            for (int i = 0; i < num; i++) {
                result.add(JsonUtil.getSupportBank(jArray.getJSONObject(i)));
            }
        }
        return result;
    }
}
