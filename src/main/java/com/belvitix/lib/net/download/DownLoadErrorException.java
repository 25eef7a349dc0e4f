/*
 * Exception that carries a download failure's message and an integer code. The one-argument
 * constructor passes 0, so getCode returns 0 when no code was given.
 */
package com.belvitix.lib.net.download;

/**
 * A failed download, with the error code of the request when there is one (0 otherwise).
 */
public class DownLoadErrorException extends Exception {

    private final int code;

    public DownLoadErrorException(String message) {
        this(message, 0);
    }

    public DownLoadErrorException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
