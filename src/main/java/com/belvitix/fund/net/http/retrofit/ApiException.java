/*
 * Wraps a failed API response as an unchecked exception; the getters prefer the parsed result's
 * message and code and fall back to the constructor values.
 */
package com.belvitix.fund.net.http.retrofit;

import android.text.TextUtils;

import com.belvitix.fund.net.http.retrofit.model.Result;

public class ApiException extends RuntimeException {

    private int mErrorCode;
    private Result mResultData;

    public Result getResultData() {
        return mResultData;
    }

    public String getMessage() {
        String msg = mResultData != null ? mResultData.getErrorMessage() : null;
        if (TextUtils.isEmpty(msg)) {
            msg = super.getMessage();
        }
        return msg;
    }

    public int getErrorCode() {
        // Integer.MAX_VALUE means no code here, so null result data or a result returning that
        // value yields the constructor's code.
        int code = mResultData != null ? mResultData.getErrorCode() : Integer.MAX_VALUE;
        if (code == Integer.MAX_VALUE) {
            code = mErrorCode;
        }
        return code;
    }

    ApiException(int errorCode, String errorMsg, Result resultData) {
        super(errorMsg);
        this.mErrorCode = errorCode;
        this.mResultData = resultData;
    }

}
