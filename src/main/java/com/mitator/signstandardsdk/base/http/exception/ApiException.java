/*
 * Converts failures from a network call into one exception type with a numeric code and a message
 * to show; handle() picks the message by the failure's type.
 */
package com.mitator.signstandardsdk.base.http.exception;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 网络层异常(连接失败、超时、HTTP 错误码、数据解析失败)，与服务端业务错误 ResultException 区分
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 把网络请求过程中的异常转为带提示语的 ApiException
     */
    public static ApiException handle(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        // The HTTP status is both the code and the end of the message, e.g. 502 gives code 502 and
        // "(502)".
        if (e instanceof HttpException) {
            int httpCode = ((HttpException) e).code();
            return new ApiException(httpCode, "服务器异常，请稍后重试(" + httpCode + ")", e);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(ResultException.API_EXCEPTION_UNKNOWN, "网络连接超时，请稍后重试", e);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(ResultException.API_EXCEPTION_UNKNOWN, "网络连接失败，请检查网络", e);
        }
        if (e instanceof JSONException) {
            return new ApiException(ResultException.API_EXCEPTION_UNKNOWN, "数据解析错误", e);
        }
        // Checked after the timeout and connection cases, which are also IOExceptions and would
        // otherwise get this general message.
        if (e instanceof IOException) {
            return new ApiException(ResultException.API_EXCEPTION_UNKNOWN, "网络错误，请稍后重试", e);
        }
        // Any other throwable, e.g. a NullPointerException, yields null, so callers must handle a
        // null result.
        return null;
    }
}
