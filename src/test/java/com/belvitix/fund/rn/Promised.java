/*
 * Records how a native module settled the promise it was handed, so a test reads the outcome from
 * public fields instead of through JavaScript. Every reject overload passes through the
 * four-argument one, which alone sets code, error and message, while resolve sets only value. Both
 * mark the promise settled, and a later call overwrites what an earlier one stored.
 */
package com.belvitix.fund.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/** The Promise a JS call passes to a native module: keeps what the module settled it with. */
public class Promised implements Promise {
    /**
     * True once resolve or any reject has run, which lets a test tell a settled promise from one
     * the module never answered.
     */
    public boolean settled;
    public Object value;
    public String code;
    public String message;
    public Throwable error;

    @Override
    public void resolve(Object value) {
        settled = true;
        this.value = value;
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, null, throwable, null);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        reject(code, message, throwable, null);
    }

    @Override
    public void reject(Throwable throwable) {
        reject(null, null, throwable, null);
    }

    @Override
    public void reject(Throwable throwable, WritableMap userInfo) {
        reject(null, null, throwable, userInfo);
    }

    @Override
    public void reject(String code, WritableMap userInfo) {
        reject(code, null, null, userInfo);
    }

    @Override
    public void reject(String code, Throwable throwable, WritableMap userInfo) {
        reject(code, null, throwable, userInfo);
    }

    @Override
    public void reject(String code, String message, WritableMap userInfo) {
        reject(code, message, null, userInfo);
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        settled = true;
        this.code = code;
        this.error = throwable;
        // A missing message falls back to the throwable's own message: reject("E", new
        // Exception("boom")) leaves message "boom". With neither given, message stays null.
        this.message = message != null ? message : throwable != null ? throwable.getMessage() : null;
    }

    @Override
    public void reject(String message) {
        reject(null, message, null, null);
    }
}
