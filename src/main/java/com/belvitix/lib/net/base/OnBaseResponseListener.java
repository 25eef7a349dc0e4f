/*
 * Callbacks that BaseRequestClient fires for one request: onStart before queuing, then onSuccess
 * or onError, and onFinish after either one. Each callback receives the request that was sent.
 */
package com.belvitix.lib.net.base;

import com.android.volley.Request;

public interface OnBaseResponseListener<T> {
    void onStart(Request request, BaseResponse<T> response);

    void onError(Request request, BaseResponse<T> response, int errorCode, String errorMsg);

    void onFinish(Request request, BaseResponse<T> response);

    void onSuccess(Request request, BaseResponse<T> response);
}
