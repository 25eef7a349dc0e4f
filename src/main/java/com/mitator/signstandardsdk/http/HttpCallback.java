/*
 * Callback for a request's parsed result; onError only logs by default, so a subclass overrides it
 * to react to failures.
 */
package com.mitator.signstandardsdk.http;

import com.mitator.signstandardsdk.utils.LogUtil;

/**
 * HttpMethod 请求结果回调
 *
 * @param <T> 解析后的结果类型
 */
public abstract class HttpCallback<T> {

    /**
     * 请求成功，服务端没有返回数据时 t 为 null
     */
    public abstract void onNext(T t);

    /**
     * 请求失败；界面已提示过错误时 msg 为空串
     */
    public void onError(String msg) {
        LogUtil.loge("http", "request error: " + msg);
    }
}
