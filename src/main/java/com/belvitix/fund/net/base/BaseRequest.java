/*
 * Volley request that POSTs a client's parameters as a URL-encoded form and turns the JSON reply
 * into a BaseResponse. The BaseRequestClient passed in supplies the body through getBody, parses
 * the data part through parseResponseInternal on the network thread, and receives successes in
 * deliverResponse, while failures go to the error listener given to the constructor. A reply whose
 * envelope is not a success becomes a VolleyError whose NetworkResponse carries the error code as
 * status, the message as data and the raw body under a rawData header, which the client unpacks.
 */
package com.belvitix.fund.net.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvitix.fund.BuildConfig;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.fund.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest<T> extends Request<BaseResponse<T>> {
    /**
     * Supplies the POST map and paging values, parses the data part and receives successful
     * responses; deliverResponse and the debug logging use it without a null check.
     */
    private BaseRequestClient<T> mClient;

    public BaseRequest(int method, String url, BaseRequestClient<T> client, Response.ErrorListener listener) {
        super(method, url, listener);
        mClient = client;
    }

    @Override
    protected Response<BaseResponse<T>> parseNetworkResponse(NetworkResponse response) {
        BaseResponse<T> res = null;
        String rawData = new String(response.data);
        try {
            JSONObject json = new JSONObject(rawData);
            LogHelper.trace(16, "class = " + LogHelper.wrapLocation(mClient.getClass(), 20) + "\n"
                    + "url  =  " + getUrl() + "\n" + json.toString(2));
            res = preParseNetWorkResponse(json, rawData, response);
        } catch (Exception e) {
            LogHelper.trace(19, "BaseRequest", e);
        }

        if (res != null) {
            if (res.isSuccess()) {
                // Success is decided only by the envelope's error code: errorCode "T" gives code 1
                // and arrives here, with cache headers taken from the HTTP response.
                return Response.success(res, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // Failure is packed into a NetworkResponse so the error listener can read it:
                // statusCode holds the envelope code (0, -2 or -998), data holds the message bytes
                // and the rawData header holds the full body. For example,
                // {"errorCode":"F","errorMessage":"x"} arrives as status 0 with message "x".
                Map<String, String> map = new HashMap<>(1);
                map.put("rawData", rawData);
                return Response.error(new VolleyError(new NetworkResponse(res.getErrorCode(), res.getMessage().getBytes(), map, true)));
            }
        } else {
            return Response.error(new VolleyError(new NetworkResponse(-999, "哎呀~似乎网络在开小差，请稍后再试哦！".getBytes(), null, true)));
        }
    }

    /**
     * Maps the server envelope onto a BaseResponse, then hands the data part to the client, whose
     * parser may still change the error code.
     */
    private BaseResponse<T> preParseNetWorkResponse(JSONObject json, String rawData, NetworkResponse response) throws JSONException {
        BaseResponse<T> res = new BaseResponse<>();
        if (response.data == null || response.data.length <= 0) {
            int code = response.statusCode;
            if (code >= 300) {
                res.setErrorCode(code);
            } else {
                res.setStatusCode(code);
                res.setFullResponseStr(rawData);
            }
        } else {
            if (json == null) {
                res.setErrorCode(-999);
                res.setMessage("哎呀~似乎网络在开小差，请稍后再试哦！");
                res.setFullResponseStr(rawData);
            } else {
                // A reply with a non-empty "rows" field counts as success (code 1), and the client
                // gets both data arguments as null.
                if (!TextUtils.isEmpty(json.optString("rows"))) {
                    res.setErrorCode(1);
                    res.setMessage("哎呀~似乎网络在开小差，请稍后再试哦！");
                    res.setFullResponseStr(rawData);
                    parseResponseInternal(res, null, null);
                } else {
                    res.setFullResponseStr(rawData);
                    // A missing errorCode defaults to "F", which maps to 0, a failure.
                    String errorCode = json.optString("errorCode", "F");
                    String message = json.optString("errorMessage");
                    int status = json.optInt("status");
                    // A status of -2 overrides errorCode; otherwise only "T" or "1" give 1. For
                    // example, {"errorCode":"T","status":-2} yields -2 and fails, while
                    // {"errorCode":"1","status":0} yields 1.
                    if (status == -2) {
                        res.setErrorCode(-2);
                    } else {
                        res.setErrorCode(TextUtils.equals(errorCode, "T") || TextUtils.equals(errorCode, "1") ? 1 : 0);
                    }
                    res.setMessage(message);
                    res.setStatusCode(status);
                    // Any page above 1 marks the result as a continuation of earlier pages; with
                    // the default page -1, or with page 1, it is false.
                    res.setLoadMore(mClient != null && mClient.getPage() > 1);
                    // total becomes the overall item count, or 0 when it is absent.
                    res.setArrayDataLen(json.optInt("total"));

                    // Both forms are passed so the client can choose: dataJson is non-null only
                    // when data is an object, while dataArray is the text of data whether it is an
                    // array or an object, and empty when data is absent.
                    JSONObject dataJson = json.optJSONObject("data");
                    String dataArray = json.optString("data");
                    parseResponseInternal(res, dataArray, dataJson);
                }
            }
        }
        return res;
    }

    /**
     * Package-private hook; with no client the response keeps the envelope values unchanged.
     */
    void parseResponseInternal(@NonNull BaseResponse<T> res, @Nullable String dataArray, @Nullable JSONObject dataJson) {
        if (mClient != null) {
            mClient.parseResponseInternal(res, dataArray, dataJson);
        }
    }

    @Override
    protected void deliverResponse(BaseResponse<T> res) {
        // Volley calls this only for results returned through Response.success.
        mClient.onResponse(res);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The form body is built when Volley sends the request, from the client's post map as it
        // is at that moment, with paging fields added.
        Map<String, Object> params = checkPaging(mClient == null ? null : mClient.getPostMap());
        if (BuildConfig.CONFIG_SERVER) LogHelper.trace(16, "url  >>>  " + getUrl());
        return encodeParameters(params);
    }

    /**
     * Joins entries as key=value pairs separated by &, with each side URL-encoded as UTF-8. For
     * example, {PAGE_NO=2, PAGE_SIZE=10} becomes PAGE_NO=2&PAGE_SIZE=10, in the map's iteration
     * order. A null value is sent as the text null.
     */
    private byte[] encodeParameters(Map<String, Object> params) {
        StringBuilder encodedParams = new StringBuilder();
        Set<Map.Entry<String, Object>> entryIterator = params.entrySet();
        for (Iterator<Map.Entry<String, Object>> iter = entryIterator.iterator(); iter.hasNext(); ) {
            Map.Entry<String, Object> entry = iter.next();
            encodedParams.append(encode(entry.getKey(), null));
            encodedParams.append('=');
            encodedParams.append(encode(String.valueOf(entry.getValue()), null));
            if (iter.hasNext()) {
                encodedParams.append('&');
            }
        }
        if (BuildConfig.CONFIG_SERVER) {
            // Debug only: shows each pair on its own line in the log, while the bytes sent keep
            // their & separators.
            String replaceInfo = encodedParams.toString().replace("&", ";\n");
            LogHelper.trace(16, "class = " + LogHelper.wrapLocation(mClient.getClass(), 20) + "\n"
                    + "url  = " + getUrl() + "\n" + "body = " + (StringUtil.noEmpty(replaceInfo) ? "\n{\t\n" + replaceInfo + "\n\t}\n" : ""));
        }
        // After URL encoding the text is plain ASCII, so the default charset used by getBytes does
        // not alter it.
        return encodedParams.toString().getBytes();
    }

    /**
     * Adds PAGE_NO and PAGE_SIZE to the client's own map in place, unless paging is off (page -1)
     * or auto-adding is disabled. Values the client already put are kept. For example, page 2 and
     * count 10 with an empty map give {PAGE_NO=2, PAGE_SIZE=10}.
     */
    private Map<String, Object> checkPaging(Map<String, Object> params) {
        if (params == null) return null;
        boolean needPage = mClient != null && mClient.getPage() != -1 && mClient.isAutoAddPageParams();
        if (needPage) { // 需要分页
            if (!params.containsKey("PAGE_NO")) {
                params.put("PAGE_NO", mClient.getPage());
            }
            if (!params.containsKey("PAGE_SIZE")) {
                params.put("PAGE_SIZE", mClient.getCount());
            }
        }
        return params;
    }

    private String encode(String content, String encoding) {
        try {
            // A null encoding means UTF-8, and the checked exception is rethrown as
            // IllegalArgumentException, which getBody does not declare.
            return URLEncoder.encode(content, encoding != null ? encoding : "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
