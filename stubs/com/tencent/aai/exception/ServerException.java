// Stand-in for Tencent Cloud real-time speech recognition SDK (com.tencent.aai), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.aai.exception;

public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
