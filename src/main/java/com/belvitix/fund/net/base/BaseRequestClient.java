/*
 * Base for one kind of POST call: a subclass gives the URL, fills the parameter map and parses the
 * data part of the reply, while this class drives the round trip. requestByPostNoCheckNetWork
 * rebuilds postMap, creates a BaseRequest with this object as both response and error listener,
 * lets onBeforeExecute veto it, reports onStart and queues it through VolleyManager. Volley then
 * calls onResponse or onErrorResponse, which copy the dialog and toast settings onto a
 * BaseResponse and report onSuccess or onError, followed by onFinish, to the registered listener.
 * BaseRequest reads page and count back when it builds the body and sets the load-more flag.
 */
package com.belvitix.fund.net.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.belvitix.fund.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequestClient<T> implements Response.Listener<BaseResponse<T>>, Response.ErrorListener {
    /**
     * 20 s timeout, one retry, backoff multiplier 1.0 so the retry waits the same 20 s. A new
     * policy for each request, since a DefaultRetryPolicy counts the retries it has made.
     */
    public static RetryPolicy defaultRetryPolicy() {
        return new DefaultRetryPolicy(20 * 1000, 1, 1.0f);
    }

    /**
     * Field initializers run before the constructor body, so TAG is already set when the
     * constructor logs it; it is also the default request tag.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Raw body of the last rejected reply, taken from the rawData header in handleError.
     */
    private String jsonStr; // 完整json数据
    private HashMap<String, Object> postMap; // post参数
    private OnBaseResponseListener<T> onBaseResponseListener;
    /**
     * Only showToast starts true; showDialog starts false.
     */
    private boolean showDialog, showToast = true;
    private BaseRequest<T> request;
    /**
     * Likewise only needSign starts true; shouldCache starts false and is ORed with the per-call
     * flag.
     */
    private boolean shouldCache, needSign = true; // 是否加密签名,默认是加密签名的
    private int requestType;
    private CharSequence loadingDialogDesc; // 等待Dialog描述

    public abstract String getUrl();

    public abstract void addPostValue(@NonNull HashMap<String, Object> params);

    /**
     * Called by BaseRequest on the network thread. Any exception from parseResponse turns the
     * response into a failure with code -998 and the exception's message (empty if it has none),
     * which BaseRequest then reports as an error instead of a success.
     */
    protected void parseResponseInternal(@NonNull BaseResponse<T> res, @Nullable String dataArray, @Nullable JSONObject dataJson) {
        try {
            parseResponse(res, dataArray, dataJson);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.trace(19, e);
            res.setErrorCode(-998);
            res.setMessage(e.getMessage());
        }
    }

    /**
     * dataJson is non-null only when the envelope's data is an object, and dataArray is the text
     * of data, empty when data is absent; both are null for replies carrying rows. Throwing marks
     * the call as failed.
     */
    public abstract void parseResponse(@NonNull BaseResponse<T> res, @Nullable String dataArray, @Nullable JSONObject dataJson) throws Exception;

    public BaseRequestClient() {
        LogHelper.trace(16, TAG, "新建了一个请求: " + LogHelper.wrapLocation(getClass(), 1));
    }

    /**
     * A value of -1 means no paging, so BaseRequest adds neither PAGE_NO nor PAGE_SIZE.
     */
    protected int page = -1;
    protected int count = 10; // 默认一页数据
    private boolean autoAddPageParams = true;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Sends with TAG as the Volley tag.
     */
    public void requestByPostNoCheckNetWork(boolean dialog) {
        requestByPostNoCheckNetWork(TAG, dialog);
    }

    /**
     * Keeps the current page and count and leaves caching to the shouldCache field.
     */
    public void requestByPostNoCheckNetWork(String tag, boolean dialog) {
        requestByPostNoCheckNetWork(page, count, tag, dialog, false);
    }

    /**
     * Page, count and dialog are set, and postMap is rebuilt through addPostValue, before the
     * request exists, because BaseRequest reads them back later. If onBeforeExecute returns false,
     * the request is built but never queued and no listener callback fires.
     */
    public void requestByPostNoCheckNetWork(int page, int count, String tag, boolean dialog, boolean shouldCache) {
        if (this.page != page) {
            setPage(page);
        }
        if (this.count != count) {
            setCount(count);
        }

        setShowDialog(dialog);

        // A fresh map on each call; BaseRequest reads it from this field when Volley sends, so it
        // is not copied into the request.
        postMap = new HashMap<>();
        addPostValue(postMap);
        request = new BaseRequest<>(Request.Method.POST, getUrl(), this, this);

        request.setRetryPolicy(defaultRetryPolicy());
        // Caching is on if either the argument or the shouldCache field asks for it.
        request.setShouldCache(shouldCache || this.shouldCache);
        // An empty tag falls back to the simple class name.
        request.setTag(TextUtils.isEmpty(tag) ? getClass().getSimpleName() : tag);

        if (!onBeforeExecute(true)) return;

        // onStart fires before queuing, so it precedes the success or error callback.
        handleStart(request);
        VolleyManager.INSTANCE.addToRequestQueueNoCheckNetWork(request);
    }

    public boolean isAutoAddPageParams() {
        return this.autoAddPageParams;
    }

    protected boolean onBeforeExecute(boolean fromNetWork) {
        return true;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handleError(error);
    }

    @Override
    public void onResponse(BaseResponse<T> response) {
        handleSuccess(response);
    }

    /**
     * A blank response that only carries the UI flags to onStart and holds no data.
     */
    private void handleStart(Request<?> request) {
        BaseResponse response = new BaseResponse();
        response.setRequestType(requestType);
        response.setShowDialog(showDialog);
        response.setShowToast(showToast);
        response.setLoadingDialogDesc(loadingDialogDesc);
        if (onBaseResponseListener != null) {
            onBaseResponseListener.onStart(request, response);
        }
    }

    private void handleError(VolleyError volleyError) {
        BaseResponse<T> res = new BaseResponse<>();
        res.setRequestType(requestType);
        res.setShowDialog(showDialog);
        res.setLoadingDialogDesc(loadingDialogDesc);
        // Stays -1 when Volley has no response, as after a timeout or a lost connection. Otherwise
        // the status is either the HTTP status or, for envelopes BaseRequest rejected, their error
        // code such as 0, -2, -998 or -999.
        int errorCode = -1;
        String response = null;
        if (volleyError != null && volleyError.networkResponse != null) {
            errorCode = volleyError.networkResponse.statusCode;
            // The message is the response body, which for rejected envelopes is the envelope
            // message.
            response = new String(volleyError.networkResponse.data);
            Map<String, String> urlResponseHeaders = volleyError.networkResponse.headers;
            // Only BaseRequest's rejected-envelope errors carry a rawData header; when the headers
            // are null, jsonStr keeps its earlier value.
            if (urlResponseHeaders != null) {
                jsonStr = urlResponseHeaders.get("rawData");
            }
        }
        res.setErrorCode(errorCode);
        res.setMessage(response);
        res.setFullResponseStr(jsonStr);
        res.setShowToast(showToast);
        if (onBaseResponseListener != null) {
            // onError always comes before onFinish.
            onBaseResponseListener.onError(request, res, res.getErrorCode(), res.getMessage());
        }
        handleFinish(res);
    }

    private void handleFinish(BaseResponse<T> response) {
        if (onBaseResponseListener != null) {
            onBaseResponseListener.onFinish(request, response);
        }
    }

    /**
     * The parsed response from BaseRequest lacks the UI settings, so they are copied on before
     * onSuccess and onFinish. setLoadingDialogDesc runs after setShowDialog, so a non-empty
     * description turns the dialog on.
     */
    private void handleSuccess(BaseResponse<T> res) {
        res.setRequestType(requestType);
        res.setShowDialog(showDialog);
        res.setLoadingDialogDesc(loadingDialogDesc);
        res.setShowToast(showToast);
        if (onBaseResponseListener != null) {
            onBaseResponseListener.onSuccess(request, res);
        }
        handleFinish(res);
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public Map<String, Object> getPostMap() {
        return postMap;
    }

    /**
     * Returns this so the call can be chained before sending.
     */
    public BaseRequestClient<T> setOnResponseListener(OnBaseResponseListener<T> l) {
        this.onBaseResponseListener = l;
        return this;
    }
}
