/*
 * Mirrors the server's response envelope for JSON mapping: a status code, a message and a data
 * block. The Fun classes read the code first and only then the data.
 */
package com.mitator.signstandardsdk.base.http.retrofit;

/**
 * 服务端统一返回结构：{"code":0,"msg":"","data":{"bean":{},"list":[]}}
 *
 * @param <T> data.bean 的类型
 * @param <E> data.list 元素的类型
 */
public class HttpResult<T, E> {

    /**
     * 0 表示成功
     */
    private int code;
    /**
     * Passed into the ResultException when the code is not 0.
     */
    private String msg;
    private HttpDataResutl<T, E> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public HttpDataResutl<T, E> getData() {
        return data;
    }

    public void setData(HttpDataResutl<T, E> data) {
        this.data = data;
    }
}
