/*
 * RxCall base carrying a package-visible data field, read through getData.
 */
package com.belvitix.lib.helper.rx.base;

public abstract class RxCallImpl<T> implements RxCall<T> {
    T data;

    public T getData() {
        return data;
    }
}
