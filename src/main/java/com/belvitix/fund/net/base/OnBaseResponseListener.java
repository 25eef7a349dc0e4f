/*
 * Receives a request's lifecycle from BaseRequestClient: onStart before queuing, then onSuccess or
 * onError, then onFinish.
 */
package com.belvitix.fund.net.base;

import androidx.annotation.Nullable;

import com.android.volley.Request;

public interface OnBaseResponseListener<T> {
    void onSuccess(Request<?> request, BaseResponse<T> response);

    void onStart(Request<?> request, BaseResponse<T> response);

    void onError(Request<?> request, BaseResponse<T> response, int code, String msg);

    void onFinish(Request<?> request, @Nullable BaseResponse<T> response);
}
