/*
 * Result object handed to listeners: BaseRequest fills the envelope fields (error code, status,
 * message, total and raw body), the client's parser sets the data, and BaseRequestClient adds the
 * dialog and toast settings. Success is decided only by errorCode.
 */
package com.belvitix.fund.net.base;

import androidx.annotation.Nullable;

import com.belvitix.fund.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseResponse<T> implements Serializable {
    private boolean isLoadMore;
    private int requestType;
    private boolean showDialog, showToast = true;
    private String jsonStr; // 完整json数据
    private int arrayDataLen;
    private T data; // 返回的数据
    /**
     * The envelope's status field, or 0 when it is absent.
     */
    private int statusCode;
    private int errorCode;//返回错误码
    private String message;
    private CharSequence loadingDialogDesc;
    /**
     * Starts as an empty list, never null.
     */
    private ArrayList<T> arrayData = new ArrayList<>();

    public void setFullResponseStr(String body) {
        this.jsonStr = body;
    }

    /**
     * A null argument is ignored, so earlier data is kept.
     */
    public void setData(@Nullable T data) {
        if (data != null) {
            this.data = data;
        }
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public void setMessage(@Nullable String message) {
        // Null is stored as an empty string, so getMessage returns null only if no setter was
        // called.
        this.message = message == null ? "" : message;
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

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        // Only code 1 is success; 0, -1, -2, -998, -999 and the HTTP status handleError stores are
        // all failures.
        return errorCode == 1;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public void setArrayDataLen(int arrayDataLen) {
        this.arrayDataLen = arrayDataLen;
    }

    public void setLoadingDialogDesc(CharSequence loadingDialogDesc) {
        // A non-empty description forces showDialog on, so only a later setShowDialog(false) hides
        // it, which makes the order of calls matter.
        if (StringUtil.noEmpty(loadingDialogDesc)) {
            setShowDialog(true);
        }
        this.loadingDialogDesc = loadingDialogDesc;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }
}
