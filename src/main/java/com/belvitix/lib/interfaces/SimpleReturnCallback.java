/*
 * Callback that receives one value of type T and answers with a boolean.
 */
package com.belvitix.lib.interfaces;

public interface SimpleReturnCallback<T> {

    boolean onCall(T t);
}
