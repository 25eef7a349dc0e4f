// Stand-in for the QQ open SDK (com.tencent.tauth), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    public String getMessage() {
        return errorMessage;
    }

    public void printStackTrace() {
        System.err.println(this);
    }

    @Override
    public String toString() {
        return "UiError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", errorDetail=" + errorDetail + "}";
    }
}
