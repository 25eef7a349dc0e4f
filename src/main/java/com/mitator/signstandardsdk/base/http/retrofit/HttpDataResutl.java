/*
 * Carries the data part of a response: a single bean and a list, either of which stays null when
 * the response leaves it out.
 */
package com.mitator.signstandardsdk.base.http.retrofit;

import java.util.List;

/**
 * 返回结果中的 data：单个对象 bean 与列表 list
 */
public class HttpDataResutl<T, E> {

    private T bean;
    private List<E> list;

    public HttpDataResutl() {
    }

    public HttpDataResutl(T bean, List<E> list) {
        this.bean = bean;
        this.list = list;
    }

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public List<E> getList() {
        return list;
    }

    public void setList(List<E> list) {
        this.list = list;
    }
}
