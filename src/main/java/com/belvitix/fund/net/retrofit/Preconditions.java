/*
 * Throws NullPointerException with the given message for a null reference; otherwise returns the
 * reference unchanged.
 */
package com.belvitix.fund.net.retrofit;

final class Preconditions {
    static <T> T checkNotNull(T reference, String errMessage) {
        if (reference == null) {
            throw new NullPointerException(errMessage);
        }
        return reference;
    }
}
