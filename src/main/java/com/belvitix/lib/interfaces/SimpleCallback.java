/*
 * Single-method callback that receives one value of type T.
 */
package com.belvitix.lib.interfaces;

public interface SimpleCallback<T> {
    void onCall(T t);
}
