/*
 * Encodes bytes to Base64 text through android.util.Base64.
 */
package com.belvitix.lib.common.utils;

import android.util.Base64;

/**
 * Base64 text of bytes (standard alphabet, with padding, without line breaks).
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        // A null array yields null rather than an exception.
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
