/*
 * SimpleCallback base that adds abstract callbacks for an error (code plus message) and for
 * finishing.
 */
package com.belvitix.lib.interfaces;

public abstract class CheckVersionCallback<T> implements SimpleCallback<T> {
    public abstract void onError(int code, String message);

    public abstract void onFinish();
}
