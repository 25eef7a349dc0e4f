/*
 * Encrypts a UTF-8 string with a fixed RSA public key and returns the ciphertext as single-line
 * Base64, or "" when any step fails.
 */
package com.belvitix.fund.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    public static String encode(String str) {
        try {
            // The key bytes are an X.509 SubjectPublicKeyInfo. With PKCS#1 v1.5 padding, the
            // plaintext must fit in the key size minus 11 bytes. Longer input makes doFinal throw,
            // so the method returns "".
            byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZcyieR1Ud5l/IIO3XfYJRgRrBwYw798cB8ek2F9L9thDcYCQDH+mphH6fzcXLkTU7lEskVu9mQc3Jvq3GcUt8j7vQTs5zqA7uTtqmKExIiezQpDgazeaGJaoXz4vfB74sojDIb4DW04kLYWopdSD+KPJXm/VyXBWX9vkksKoyZwIDAQAB", Base64.DEFAULT);
            KeyFactory keyFac = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            PublicKey pubKey = keyFac.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] output = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            String result = Base64.encodeToString(output, Base64.DEFAULT);
            // Base64.DEFAULT wraps its output with newlines, which are stripped here to give one
            // line.
            return (result == null || "".equals(result)) ? "" : result.replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
