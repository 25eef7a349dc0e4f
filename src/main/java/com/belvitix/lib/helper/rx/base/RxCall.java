/*
 * Single-method callback that takes one value of type T.
 */
package com.belvitix.lib.helper.rx.base;

public interface RxCall<T> {
    void onCall(T t);
}
