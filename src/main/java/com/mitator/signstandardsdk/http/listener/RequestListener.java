/*
 * Defines the callbacks for fetching an access token. On success TokenMethod calls onSetToken and
 * then onSuccess with the same token; on failure it calls onError once.
 */
package com.mitator.signstandardsdk.http.listener;

import com.mitator.signstandardsdk.http.bean.Token;

/**
 * 获取 accessToken 的回调
 */
public interface RequestListener {

    /**
     * 拿到 token 后先回调此方法保存 token
     */
    void onSetToken(Token token);

    /**
     * token 获取成功，可以继续业务请求
     */
    void onSuccess(Token result);

    /**
     * httpcode may carry ResultException codes such as API_TOKEN_ERROR, not only HTTP statuses.
     */
    void onError(int httpcode, String errmsg);
}
