/*
 * Queries the version-check endpoint and builds a Version from a flat JSON body.
 * parseNetworkResponse does not unwrap SUCCESS or RETURN keys. It passes the whole top-level
 * object straight to getParseResult, so any body that parses as JSON succeeds.
 */
package com.belvitix.fund.net.http.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvitix.fund.model.Version;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCheckVersionRequest extends HttpPostRequest<Version> {

    public HttpCheckVersionRequest(HashMap<String, String> param,
                                   OnHttpResultHandler<Version> handler) {
        super(HttpUrlUtil.checkVersionDo(), param, handler);
    }

    @Override
    protected Response<Version> parseNetworkResponse(NetworkResponse response) {
        if (response.data != null && response.data.length > 0) {
            String result = new String(response.data);
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                LogHelper.trace("result=" + obj.toString(2));
                // Fields are read from the top level of the body, and missing keys fall to
                // whatever the getJson helpers return for them.
                Version parseResult = getParseResult(obj);
                return Response.success(parseResult, HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException e) {
                e.printStackTrace();
                String error = "result parser error=" + result;
                LogHelper.trace(error);
            }
            // Reached only when parsing throws; the error carries code -1 and an empty body.
            return Response.error(new VolleyError(new NetworkResponse(-1, "".getBytes(), null, true)));
        } else if (response.statusCode < 300) {
            // An empty body with a status below 300 still succeeds, with a null Version.
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        }
        return Response.error(new VolleyError(new NetworkResponse(response.statusCode, null, null, true)));
    }

    @Override
    protected Version getParseResult(JSONObject response) throws JSONException {
        String downloadURL = getJsonString(response, "downloadURL");
        String updateTime = getJsonString(response, "updateTime");
        // Only describe is decoded as UTF-8 before use; the other strings are kept as received.
        String describe = decode(getJsonString(response, "describe"),"UTF-8");
        int versionCode = getJsonInt(response, "versionCode");
        String versionName = getJsonString(response, "versionName");
        String operator = getJsonString(response, "operator");
        int flag = getJsonInt(response, "flag");
        String upgradeMsg = getJsonString(response, "UPGRADEMSG");
        boolean showDownload = getJsonBoolean(response, "showDownload");
        // Values go in by position. Reordering them here or in Version would silently swap
        // same-typed fields such as the strings.
        return new Version(downloadURL, updateTime, describe,
                versionCode, versionName, operator, flag, upgradeMsg,showDownload);
    }
}
