// Stand-in for Tencent Cloud real-time speech recognition SDK (com.tencent.aai), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.aai.exception;

public class ClientException extends Exception {

    public final int code;

    public ClientException(int code, String message) {
        super(message);
        this.code = code;
    }
}
