/*
 * Callback contract for fingerprint results: success, choosing password, cancellation, a repeated
 * error, and onErrorForSC with a message.
 */
package com.belvitix.fund.fingerprint;

/**
 * 指纹回调
 */

public interface FingerprintAuthenticationCallBack {

    /**
     * 验证通过
     */
    void onAuthenticated();

    /**
     * 点击使用密码,key密码
     */
    void onPwdPayClick();

    /**
     * 取消
     */
    void onCancel();

    /**
     * 错误两次
     */
    void onErrorTwice();

    void onErrorForSC(String msg);
}
