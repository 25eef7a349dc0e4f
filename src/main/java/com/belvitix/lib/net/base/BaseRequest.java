/*
 * Connects a client's form parameters and the server's JSON reply to Volley. getBody asks the
 * client for its post map, adds paging keys when the client allows it, and URL-encodes the map as
 * the POST body. parseNetworkResponse turns the reply bytes into a BaseResponse and passes the
 * "data" part to the client's parseResponse. The result goes to deliverResponse when isSuccess
 * holds and to the error listener otherwise. The client is the shared state: it supplies the URL
 * parameters, page and count, does the typed parsing and receives the success callback.
 */
package com.belvitix.lib.net.base;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belvitix.lib.pywmlibrary.BuildConfig;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest<T> extends Request<BaseResponse<T>> {

    /**
     * Supplies the post map, page and count, parses the payload and is called back with the
     * result; the parsing and load-more checks skip it when null.
     */
    private BaseRequestClient<T> mClient;

    public BaseRequest(int method, String url, BaseRequestClient<T> client, Response.ErrorListener listener) {
        super(method, url, listener);
        mClient = client;
    }

    @Override
    protected Response<BaseResponse<T>> parseNetworkResponse(NetworkResponse response) {
        // The body is decoded with the platform default charset. Invalid JSON, or any exception
        // thrown while parsing, leaves parsedResponse null and ends in the -999 branch below.
        String parsed = new String(response.data);
        BaseResponse<T> parsedResponse = null;

        try {
            JSONObject object = new JSONObject(parsed);
            LogHelper.trace(16, "class = " + LogHelper.wrapLocation(mClient.getClass(), 20) + "\nurl  =  " + getUrl() + "\n" + object.toString(2));
            parsedResponse = preParseNetWorkResponse(object, parsed, response);
        } catch (Exception e) {
            LogHelper.trace(19, "BaseRequest", e);
        }

        if (parsedResponse != null) {
            // Success means error code 1, so a server "T" or "1" becomes 1 and anything else is
            // delivered as an error.
            if (parsedResponse.isSuccess()) {
                return Response.success(parsedResponse, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // A failed business code becomes a Volley error whose statusCode is the
                // BaseResponse code (0 or -2, for example) and whose data is the server message.
                // The raw JSON travels in the headers map under "rawData", and the client's
                // handleError reads it back from there.
                HashMap<String, String> data = new HashMap<>(1);

                data.put("rawData", parsed); //额外把结果抛出来,供其它目的使用
                return Response.error(new VolleyError(new NetworkResponse(parsedResponse.getErrorCode(), parsedResponse.getMessage().getBytes(), data, true)));
            }
        } else {
            // Reached only when parsing threw, so the client gets -999, a fixed message and no
            // headers, which means no raw JSON.
            return Response.error(new VolleyError(new NetworkResponse(-999,
                    "\u54ce\u5440~\u4f3c\u4e4e\u7f51\u7edc\u5728\u5f00\u5c0f\u5dee\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u54e6\uff01".getBytes(), null, true)));
        }
    }

    /**
     * Maps the reply onto a BaseResponse in order of precedence: an empty body, a null object, a
     * non-empty "rows" field, and then the errorCode/status envelope.
     */
    private BaseResponse<T> preParseNetWorkResponse(JSONObject object, String parsed, NetworkResponse response) throws JSONException {

        BaseResponse<T> baseResponse = new BaseResponse<>();

        // With no body bytes, a status below 300 is kept as statusCode along with the raw string;
        // any other status itself becomes the error code.
        if (response.data == null || response.data.length <= 0) {
            if (response.statusCode < 300) {
                baseResponse.setStatusCode(response.statusCode);
                baseResponse.setFullResponseStr(parsed);
                return baseResponse;
            } else {
                baseResponse.setErrorCode(response.statusCode);
                return baseResponse;
            }
        }

        if (null == object) {
            baseResponse.setErrorCode(-999);
            baseResponse.setMessage("\u54ce\u5440~\u4f3c\u4e4e\u7f51\u7edc\u5728\u5f00\u5c0f\u5dee\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u54e6\uff01");
            baseResponse.setFullResponseStr(parsed);
            return baseResponse;
        }

        // A non-empty "rows" field is forced to code 1 without reading the envelope. The client
        // then parses it with a null body and a null data object, so it has to read the rows from
        // getFullResponseStr.
        if (!TextUtils.isEmpty(object.optString("rows"))) {
            baseResponse.setErrorCode(1);
            baseResponse.setMessage("\u54ce\u5440~\u4f3c\u4e4e\u7f51\u7edc\u5728\u5f00\u5c0f\u5dee\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u54e6\uff01");
            baseResponse.setFullResponseStr(parsed);

            parseResponseInternal(baseResponse, null, null);
            return baseResponse;
        }

        baseResponse.setFullResponseStr(parsed);

        // A missing errorCode defaults to "F", which is neither "T" nor "1" and therefore counts
        // as failure.
        String errorStr = object.optString("errorCode", "F");
        String errorMsg = object.optString("errorMessage");
        int status = object.optInt("status");

        // status -2 takes precedence over errorCode: {"status":-2,"errorCode":"T"} gets code -2
        // and fails, {"errorCode":"1"} gets 1, and {"errorCode":"0"} gets 0.
        if (status == -2) {
            baseResponse.setErrorCode(-2);
        } else if (TextUtils.equals(errorStr, "T") || TextUtils.equals(errorStr, "1")) {
            baseResponse.setErrorCode(1);
        } else {
            baseResponse.setErrorCode(0);
        }

        baseResponse.setMessage(errorMsg);
        baseResponse.setStatusCode(status);
        // Only page 2 or higher counts as load-more; the default page -1 and page 1 both give
        // false.
        baseResponse.setLoadMore(null != mClient && mClient.getPage() > 1);

        // An absent "total" field gives 0.
        int dataLen = object.optInt("total");
        baseResponse.setArrayDataLen(dataLen);

        // "data" is offered in two shapes: as an object, which is null when it is an array or a
        // plain value, and below as its string form, which is "" when absent.
        JSONObject jsonData = object.optJSONObject("data");

        String jsonStr = object.optString("data");
        parseResponseInternal(baseResponse, jsonStr, jsonData);
        return baseResponse;
    }

    /**
     * Passes the work to the client's parseResponseInternal, which catches exceptions; with no
     * client, only the envelope fields are set.
     */
    void parseResponseInternal(BaseResponse<T> response, String jsonData, JSONObject jsonObject) {
        if (null != mClient) {
            mClient.parseResponseInternal(response, jsonData, jsonObject);
        }
    }

    @Override
    protected void deliverResponse(BaseResponse<T> response) {
        // Volley calls this only for Response.success results; the client adds its UI flags and
        // then notifies its listener.
        mClient.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is built at send time from the map the client filled in requestByPost, so any
        // paging keys are written into the client's own map.
        Map<String, Object> params = checkPaging(mClient == null ? null : mClient.getPostMap());
        if (BuildConfig.CONFIG_SERVER) {
            LogHelper.trace(16, "url  >>>  " + getUrl());
        }
        return encodeParameters(params);
    }

    /**
     * Converts <code>params</code> into an application/x-www-form-urlencoded encoded string.
     */
    private byte[] encodeParameters(Map<String, Object> params) {
        // Example: {PAGE_NO=2, NAME=a b} becomes PAGE_NO=2&NAME=a+b. Pair order follows the map's
        // iteration order, and a null value is sent as the text "null" because of String.valueOf.
        StringBuilder encodedParams = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            encodedParams.append(encode(entry.getKey(), null));
            encodedParams.append('=');
            encodedParams.append(encode(String.valueOf(entry.getValue()), null));

            if (iterator.hasNext()) {
                encodedParams.append('&');
            }
        }

        if (BuildConfig.CONFIG_SERVER) {
            String body = encodedParams.toString();
            // Only the logged copy is reshaped to one parameter per line; the returned bytes keep
            // the '&' separators.
            body = body.replace("&", ";\n");
            body = "class = " + LogHelper.wrapLocation(mClient.getClass(), 20) + "\nurl  = " + getUrl() + "\nbody = " + (StringUtil.noEmpty(body) ? "\n{\t\n" + body + "\n\t}\n" : "");
            LogHelper.trace(16, body);
        }
        // After URL encoding the text is plain ASCII, so the default charset does not change the
        // bytes.
        return encodedParams.toString().getBytes();
    }

    /**
     * 自动为post请求添加分页相关的请求参数,具体请查看{@link BaseRequestClient#isAutoAddPageParams()}
     */
    private Map<String, Object> checkPaging(Map<String, Object> paramsMap) {
        if (null == paramsMap) {
            return null;
        }
        // Paging keys are added only when the client has a page other than -1 and auto paging is
        // on. Keys the client already set are kept: with page 3 and count 10, PAGE_NO=3 and
        // PAGE_SIZE=10 are added unless those keys are already present.
        boolean hasPageFlag = mClient != null && mClient.getPage() != -1 && mClient.isAutoAddPageParams();

        if (hasPageFlag) {
            if (!paramsMap.containsKey("PAGE_NO")) {
                paramsMap.put("PAGE_NO", mClient.getPage());
            }

            if (!paramsMap.containsKey("PAGE_SIZE")) {
                paramsMap.put("PAGE_SIZE", mClient.getCount());
            }
        }

        return paramsMap;
    }

    /**
     * Returns an encoded value from a GET or POST parameter.
     *
     * @param data the raw parameter data to be encoded
     * @return the URL-encoded parameter
     * @throws IllegalArgumentException if the request charset is invalid
     */
    private String encode(String data, String charsetName) {
        // A null charset falls back to UTF-8; both callers above pass null.
        if (null == charsetName) charsetName = "UTF-8";
        try {
            data = URLEncoder.encode(data, charsetName);
        } catch (UnsupportedEncodingException uee) {
            throw new IllegalArgumentException(uee);
        }
        return data;
    }
}
