/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, carrying ciphertext
 * as single-line base64. getKey and getIv both go through to16Bytes, so keys and IVs are always 16
 * bytes, which means AES-128. Decryption reverses encryption only when it gets the same key and IV
 * bytes. Wrong keys, bad padding or malformed base64 surface as exceptions through the throws
 * clause.
 */
package com.mitator.signstandardsdk.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密，密文为 base64(不换行)
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int BLOCK = 16;

    /**
     * 由字符串得到 16 字节密钥：超过 16 字节截取前 16 字节，不足补 '0'
     */
    public static byte[] getKey(String key) {
        return to16Bytes(key);
    }

    /**
     * 由字符串得到 16 字节向量：超过 16 字节截取前 16 字节，不足补 '0'
     */
    public static byte[] getIv(String iv) {
        return to16Bytes(iv);
    }

    public static String aesEncipherString(byte[] key, byte[] iv, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // content must be non-null; it is encoded as UTF-8 before encryption.
        byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decryptString(byte[] key, byte[] iv, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // NO_WRAP matches the encoding used by aesEncipherString.
        byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(decrypted, UTF_8);
    }

    /**
     * Truncation counts bytes, not characters. "abc" becomes a, b, c followed by thirteen '0'
     * characters. Six 3-byte characters (18 bytes) keep five whole characters plus the first byte
     * of the sixth.
     */
    private static byte[] to16Bytes(String value) {
        byte[] source = value == null ? new byte[0] : value.getBytes(UTF_8);
        byte[] result = new byte[BLOCK];
        Arrays.fill(result, (byte) '0');
        System.arraycopy(source, 0, result, 0, Math.min(source.length, BLOCK));
        return result;
    }
}
