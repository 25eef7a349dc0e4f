/*
 * Carries one reply through the request pipeline. BaseRequest fills the envelope fields (codes,
 * message, raw JSON, total and load-more), the client's parseResponse fills data or arrayData, and
 * BaseRequestClient adds the UI flags before listeners see the object. Because it implements
 * Serializable, writing it out requires a serializable T.
 */
package com.belvitix.lib.net.base;

import com.belvitix.lib.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseResponse<T> implements Serializable {
    /**
     * 1 means success; other values come from the server envelope (0 or -2), the HTTP status, or
     * the local codes -998 and -999.
     */
    private int errorCode;

    private int statusCode;

    private int requestType;

    private boolean showDialog;

    private T data;

    private ArrayList<T> arrayData;

    private String message;

    private boolean isLoadMore;

    private String jsonStr;

    private CharSequence loadingDialogDesc;

    private boolean showToast = true;

    /**
     * Taken from the reply's "total" field and 0 when that field is absent; it is set
     * independently of arrayData's size.
     */
    private int arrayDataLen;

    {
        // Created for every instance and never replaced, so getArrayData never returns null.
        arrayData = new ArrayList<>();
    }

    /**
     * 获取服务端返回的完整的响应数据
     */
    public String getFullResponseStr() {
        return jsonStr;
    }

    /**
     * 设置服务端返回的完整的响应数据
     */
    public void setFullResponseStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        // null is ignored, so a value that has been set cannot be cleared back to null.
        if (null != data) {
            this.data = data;
        }
    }

    public List<T> getArrayData() {
        return arrayData;
    }

    public void setArrayData(List<T> datas) {
        // A null or empty list is ignored and the old items stay. Otherwise the contents are
        // replaced in place, so a list obtained earlier from getArrayData sees the change.
        if (null != datas && datas.size() > 0) {
            arrayData.clear();
            arrayData.addAll(datas);
        }
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // null is stored as "", so getMessage returns null only if setMessage was never called.
        this.message = null == message ? "" : message;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 获取错误编码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 预置错误编码
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 是否请求成功
     */
    public boolean isSuccess() {
        // Only code 1 succeeds; 0, -1, -2, -998, -999 and HTTP status codes copied into
        // errorCode all fail.
        return errorCode == 1;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * 预置采用数组型响应的数组总长度
     */
    public void setArrayDataLen(int dataLen) {
        arrayDataLen = dataLen;
    }

    public CharSequence getLoadingDialogDesc() {
        return loadingDialogDesc;
    }

    public void setLoadingDialogDesc(CharSequence loadingDialogDesc) {
        // A non-empty description forces showDialog on, but an empty one never turns it off.
        // BaseRequestClient calls this after setShowDialog, so a description takes precedence over
        // a false flag.
        if (StringUtil.noEmpty(loadingDialogDesc)) {
            setShowDialog(true);
        }

        this.loadingDialogDesc = loadingDialogDesc;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }
}
