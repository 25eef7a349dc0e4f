/*
 * Decryption runs a Base64 decode, a DES cipher keyed from the caller's string and a UTF-8 decode.
 * Any failure along that way, such as bad Base64, a wrong key or broken padding, ends in null.
 */
package com.belvitix.fund.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) for Base64 text sent by the server; the key is the one the caller
 * passes, its first 8 bytes (zero-padded when shorter).
 */
public class DesUtil {

    /**
     * @return the plain text, or null when the text cannot be decrypted with this key
     */
    public static String decrypt(String data, String key) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKey secretKey(String key) throws Exception {
        // copyOf cuts or zero-pads the UTF-8 bytes to exactly the 8 that DESKeySpec reads: a
        // 10-byte key keeps bytes 0 to 7, and a 5-byte key gets three zero bytes added.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
    }
}
