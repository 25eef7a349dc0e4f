/*
 * Carries an integer result code and a display message for failures, as an unchecked exception.
 * The code-based constructors look the text up in getResultException unless a non-empty message is
 * given, and store the code and text in fields as well as in the exception's own message. The
 * message-only constructor leaves the code at 0 and the stored message null.
 */
package com.mitator.signstandardsdk.base.http.exception;

import android.text.TextUtils;

/**
 * 系统结果错误，其中包含 服务器结果异常（由服务器端传送统一返回的异常）与 客户端结果异常（由客户端公共组件异常，如：网络异常）的清晰分离。
 */
public class ResultException extends RuntimeException {

    /**
     * Stays 0 when the exception is built from a message alone; BaseSubscriber treats code 0 as
     * success and calls onNext(null).
     */
    private int mResultCode;

    private String mMessage;
    /**
     * 未知的API异常
     */
    public static final int API_EXCEPTION_UNKNOWN = 999;
    /**
     * 需要登录的异常
     */
    public static final int API_EXCEPTION_NEED_LOGIN = 1000;
    /**
     * 资源不存在的异常
     */

    public static final int API_EXCEPTION_RESOURCE_NO_EXIST = 1001;
    /**
     * 不合法请求参数
     */
    public static final int API_EXCEPTION_ILLEGE_PARARM = 1002;
    /**
     * 系统未授权
     */
    public static final int API_EXCEPTION_UNAUTHORIZED = 1003;

    /**
     * token错误
     */
    public static final int API_TOKEN_ERROR = -1;

    /**
     * 强制更新
     */
    public static final int API_EXCEPTION_FORCIBLY_UPDATE = 2000;

    public ResultException(int resultCode) {
        // Delegates to the message constructor so getMessage() carries the table text, e.g. code
        // 1001 gives "资源不存在", then records the code and the same text in the fields.
        this(getResultException(resultCode, null));
        this.mResultCode = resultCode;
        this.mMessage = getResultException(resultCode, null);
    }

    public ResultException(int resultCode, String msg) {
        this(getResultException(resultCode, msg));
        this.mResultCode = resultCode;
        if (!TextUtils.isEmpty(msg))
            this.mMessage = msg;
        else
            this.mMessage = getResultException(resultCode, null);
    }

    public ResultException(String message) {
        super(message);
    }



    /**
     * 返回错误码的说明，msg 不为空时直接返回 msg
     *
     * @param resultCode 错误码
     * @param msg        服务器返回的错误信息
     */
    private static String getResultException(int resultCode, String msg) {
        // A non-empty server message wins over the table. Code 1002 has no fixed text and returns
        // msg, which at that point is null or empty. Unlisted codes such as 999 fall to "未知错误".
        if (!TextUtils.isEmpty(msg))
            return msg;
        switch (resultCode) {
            case API_EXCEPTION_FORCIBLY_UPDATE:
                return "强制更新";
            case API_EXCEPTION_ILLEGE_PARARM:
                return msg;
            case API_EXCEPTION_NEED_LOGIN:
                return "需要登录";
            case API_EXCEPTION_RESOURCE_NO_EXIST:
                return "资源不存在";
            case API_EXCEPTION_UNAUTHORIZED:
                return "服务端未授权";

            case API_TOKEN_ERROR:
                return "token错误，请检查授权";

            default:
                return "未知错误";
        }
    }

    public int getmResultCode() {
        return mResultCode;
    }

    public String getmMessage() {
        return mMessage;
    }
}
