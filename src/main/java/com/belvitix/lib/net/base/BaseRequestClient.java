/*
 * Base class for one API call. A subclass supplies the URL, fills the POST parameters and parses
 * the typed payload, while this class builds a BaseRequest, queues it through VolleyManager and
 * reports start, success or error, and finish to an optional OnBaseResponseListener. Each
 * requestByPost call first stores the new page and count, then rebuilds postMap through
 * addPostValue and keeps the newest request; BaseRequest reads these back through getPostMap,
 * getPage and getCount when sending and parsing. Success and error replies both receive the
 * client's dialog, toast and request-type flags before the listener sees them, and onFinish
 * follows either onSuccess or onError.
 */
package com.belvitix.lib.net.base;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequestClient<T> implements Response.ErrorListener, Response.Listener<BaseResponse<T>> {

    /**
     * Raises the socket timeout to 20 seconds and keeps Volley's default retry count and backoff.
     * A new policy for each request, since a DefaultRetryPolicy counts the retries it has made.
     */
    public static RetryPolicy defaultRetryPolicy() {
        return new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * Rebuilt on each request and read by BaseRequest.getBody, which may add paging keys to it.
     */
    private HashMap<String, Object> postMap;

    /**
     * Raw JSON of a failed reply, taken from the "rawData" header. It is set only when an error
     * carries that header; other errors leave the previous value in place.
     */
    private String jsonStr;

    /**
     * The most recently built request, which is passed to every listener callback.
     */
    private BaseRequest<T> request;

    private OnBaseResponseListener<T> onBaseResponseListener;

    private boolean showDialog;

    /**
     * Copied unchanged into every response handed to the listener.
     */
    private int requestType;

    protected String TAG = getClass().getSimpleName();

    private boolean shouldCache;

    private boolean needSign = true;//默认请求都饿需要签名

    /**
     * -1 turns paging off: BaseRequest then adds no PAGE_NO or PAGE_SIZE and never marks the
     * response as load-more.
     */
    protected int page = -1;

    protected int count = 10;

    private boolean autoAddPageParams = true;//默认所有的分页都需要添加 page 与 count 到参数列表中

    /**
     * A non-empty text also switches on showDialog in each response it is copied into.
     */
    private CharSequence loadingDialogDesc;

    private boolean showToast = true;

    public BaseRequestClient() {
        LogHelper.trace(16, TAG, "新建了一个请求: " + LogHelper.wrapLocation(getClass(), 1));
    }

    /**
     * Runs after the request is built and before it is queued. Returning false drops the request,
     * and no listener callback, not even onStart, follows.
     */
    protected boolean onBeforeExecute(boolean encrypt) {
        return true;
    }

    /**
     * Called on each request with an empty map, and its entries become form fields. PAGE_NO or
     * PAGE_SIZE set here take precedence over the auto paging values.
     */
    public abstract void addPostValue(HashMap<String, Object> map);

    /**
     * @param response   {@link #parseResponse(BaseResponse, String, JSONObject)}
     * @param body       {@link #parseResponse(BaseResponse, String, JSONObject)}
     * @param dataObject {@link #parseResponse(BaseResponse, String, JSONObject)}
     */
    protected void parseResponseInternal(BaseResponse<T> response, String body, JSONObject dataObject) {
        // Turns any parse exception into error code -998 with the exception message, so
        // BaseRequest's isSuccess check sends the reply down the error path.
        try {
            parseResponse(response, body, dataObject);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.trace(19, e);
            response.setErrorCode(-998);
            response.setMessage(e.getMessage());
        }
    }

    public abstract void parseResponse(BaseResponse<T> response, String body, JSONObject dataObject) throws Exception;

    public abstract String getUrl();

    /**
     * 获取当前请求的page值
     */
    public int getPage() {
        return page;
    }

    /**
     * 设置当前请求的page值
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 获取当前请求的count值
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置当前请求的count值
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void requestByPost() {
        requestByPost(TAG);
    }

    public void requestByPost(String tag) {
        requestByPost(tag, showDialog);
    }

    /**
     * Requests page pageNo with the current count, the default tag and the current dialog flag,
     * without forcing the cache.
     */
    public void requestByPost(int pageNo) {
        requestByPost(pageNo, count, TAG, showDialog, false);
    }

    public void requestByPost(boolean showDialog) {
        requestByPost(TAG, showDialog);
    }

    public void requestByPostNoCheckNetWork(boolean showDialog) {
        requestByPostNoCheckNetWork(TAG, showDialog);
    }

    public void requestByPost(String tag, boolean showDialog) {
        requestByPost(page, count, tag, showDialog, false);
    }

    public void requestByPostNoCheckNetWork(String tag, boolean showDialog) {
        requestByPostNoCheckNetWork(page, count, tag, showDialog, false);
    }

    /**
     * Example: a client on page 1 that calls requestByPost(2, 20, ...) stores page 2 and count 20
     * before addPostValue runs, so both addPostValue and the paging in getBody see the new values.
     * The cache is used if either the argument or the shouldCache field asks for it.
     */
    public void requestByPost(int page, int count, String tag, boolean showDialog, boolean cache) {
        if (this.page != page) {//page发生改变,按新pageNo发起请求
            setPage(page);
        }

        if (this.count != count) {//count发生改变,按新count发起请求
            setCount(count);
        }

        setShowDialog(showDialog);

        postMap = new HashMap<>();
        addPostValue(postMap);

        // The client is both the success target, through deliverResponse, and the error listener.
        request = new BaseRequest<>(Request.Method.POST, getUrl(), this, this);
        request.setRetryPolicy(defaultRetryPolicy());//设置请求超时处理
        request.setShouldCache(cache || shouldCache);//设置是否需要使用缓存
        // An empty tag falls back to the class name, which is the same value as the default TAG.
        request.setTag(TextUtils.isEmpty(tag) ? getClass().getSimpleName() : tag);

        if (!onBeforeExecute(true)) {//如果前面的逻辑拦截了这个请求,则不允许发起
            return;
        }

        // onStart fires only for requests that pass onBeforeExecute, and before they are queued.
        handleStart(request);

        VolleyManager.INSTANCE.addToRequestQueue(request);
    }

    /**
     * Follows the same steps as requestByPost, except that the request is queued through
     * addToRequestQueueNoCheckNetWork.
     */
    public void requestByPostNoCheckNetWork(int page, int count, String tag, boolean showDialog, boolean cache) {
        if (this.page != page) {//page发生改变,按新pageNo发起请求
            setPage(page);
        }

        if (this.count != count) {//count发生改变,按新count发起请求
            setCount(count);
        }

        setShowDialog(showDialog);

        postMap = new HashMap<>();
        addPostValue(postMap);

        request = new BaseRequest<>(Request.Method.POST, getUrl(), this, this);
        request.setRetryPolicy(defaultRetryPolicy());//设置请求超时处理
        request.setShouldCache(cache || shouldCache);//设置是否需要使用缓存
        request.setTag(TextUtils.isEmpty(tag) ? getClass().getSimpleName() : tag);

        if (!onBeforeExecute(true)) {//如果前面的逻辑拦截了这个请求,则不允许发起
            return;
        }

        handleStart(request);

        VolleyManager.INSTANCE.addToRequestQueueNoCheckNetWork(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handleError(error);
    }

    @Override
    public void onResponse(BaseResponse<T> response) {
        handleSuccess(response);
    }

    private void handleStart(Request request) {
        // onStart receives a blank response that holds only the UI flags, with error code 0.
        BaseResponse<T> errResponse = new BaseResponse<>();
        errResponse.setRequestType(requestType);
        errResponse.setShowDialog(showDialog);
        errResponse.setShowToast(showToast);
        errResponse.setLoadingDialogDesc(loadingDialogDesc);

        if (null != onBaseResponseListener) {
            onBaseResponseListener.onStart(request, errResponse);
        }
    }

    /**
     * 网络错误时会通过这个方法处理
     */
    private void handleError(VolleyError error) {
        BaseResponse<T> errResponse = new BaseResponse<>();

        int status;
        String message;

        errResponse.setRequestType(requestType);
        errResponse.setShowDialog(showDialog);
        errResponse.setLoadingDialogDesc(loadingDialogDesc);

        // A failed business reply from BaseRequest carries the business code as statusCode, the
        // server message as data and the raw JSON under "rawData". A Volley error without a
        // network response becomes code -1, and setMessage turns its null message into "".
        if (error != null && error.networkResponse != null) {
            status = error.networkResponse.statusCode;
            message = new String(error.networkResponse.data);

            if (null != error.networkResponse.headers) {
                jsonStr = error.networkResponse.headers.get("rawData");
            }
        } else {
            status = -1;
            message = null;
        }

        errResponse.setErrorCode(status);
        errResponse.setMessage(message);
        errResponse.setFullResponseStr(jsonStr);

        errResponse.setShowToast(showToast);

        if (null != onBaseResponseListener) {
            // onError receives the code and message both inside the response and as separate
            // arguments.
            onBaseResponseListener.onError(request, errResponse, errResponse.getErrorCode(), errResponse.getMessage());
        }

        // onFinish follows onError and receives the same response object.
        handleFinish(errResponse);
    }

    private void handleFinish(BaseResponse<T> response) {
        if (null != onBaseResponseListener) {
            onBaseResponseListener.onFinish(request, response);
        }
    }

    private void handleSuccess(BaseResponse<T> response) {
        // The response from BaseRequest already holds the parse results; only the UI flags are
        // added here.
        response.setRequestType(requestType);
        response.setShowDialog(showDialog);
        response.setLoadingDialogDesc(loadingDialogDesc);

        response.setShowToast(showToast);

        if (null != onBaseResponseListener) {
            onBaseResponseListener.onSuccess(request, response);
        }

        handleFinish(response);
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public Map<String, Object> getPostMap() {
        return postMap;
    }

    /**
     * Returns this so the call can be chained into requestByPost.
     */
    public BaseRequestClient<T> setOnResponseListener(OnBaseResponseListener<T> onBaseResponseListener) {
        this.onBaseResponseListener = onBaseResponseListener;
        return this;
    }

    public boolean isAutoAddPageParams() {
        return autoAddPageParams;
    }

    /**
     * 是否自动为请求添加分页的参数{@link #page}和{@link #count}值,默认为true<br>
     * <br>
     * 由于有些接口比较特殊,只能靠服务端添加分页参数,或者参数名是其它(无法按默认规则"PAGE_NO","PAGE_SIZE"来处理),所以单独提供这个方法,处理.
     */
    public void setAutoAddPageParams(boolean autoAddPageParams) {
        this.autoAddPageParams = autoAddPageParams;
    }
}
