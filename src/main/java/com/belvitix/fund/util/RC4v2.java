/*
 * Encryption XORs the UTF-8 bytes with the RC4 key stream and writes two hex digits per byte.
 * Decryption checks and reads the hex back and runs the same rc4 routine, since XOR with the same
 * key stream undoes itself. Each call builds the cipher state from the key anew, so every value
 * starts at the beginning of the key stream. A missing key makes both directions throw
 * IllegalStateException.
 */
package com.belvitix.fund.util;

import android.text.TextUtils;

import com.belvitix.fund.api.manager.PYKeyManager;

import java.nio.charset.StandardCharsets;

/**
 * RC4 for values kept on the device (saved passwords, fingerprint trade keys, download records).
 * The key is the one PYKeyManager loads from the native library at start; the cipher text is kept
 * as lower-case hex.
 */
public class RC4v2 {

    /**
     * 加密，返回十六进制密文
     */
    public static String encry_RC4_string(String data) {
        if (data == null) {
            return null;
        }
        byte[] result = rc4(data.getBytes(StandardCharsets.UTF_8), key());
        return toHex(result);
    }

    /**
     * 解密十六进制密文；不是合法的十六进制时返回 null
     */
    public static String decry_RC4(String hexData) {
        if (hexData == null) {
            return null;
        }
        byte[] data = fromHex(hexData.trim());
        if (data == null) {
            return null;
        }
        return new String(rc4(data, key()), StandardCharsets.UTF_8);
    }

    private static byte[] key() {
        String key = PYKeyManager.INSTANCE.getKeyRc4();
        if (TextUtils.isEmpty(key)) {
            // without the key from the native library nothing can be stored or read
            throw new IllegalStateException("RC4 key is not loaded");
        }
        return key.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The first loop permutes s[0..255] with the key bytes, read unsigned and repeated in turn.
     * The second loop XORs each data byte with s[(s[i] + s[j]) & 0xff]. Masking with 0xff keeps
     * every index within 0 to 255.
     */
    private static byte[] rc4(byte[] data, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        int i = 0;
        j = 0;
        for (int n = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    private static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Each byte is split into its high and low nibble, masked so sign extension drops out:
            // (byte) 0xA5 gives "a5". forDigit yields lower-case letters.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    /**
     * An odd length or any non-hex character invalidates the whole text, so "a5f" and "zz" give
     * null. Digits in either case are accepted.
     */
    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
