/*
 * Computes a file's MD5 by streaming it in 1 KB chunks and returns the digest as lowercase hex. It
 * returns null for a missing file, a directory or any read error.
 */
package com.belvitix.fund.upgrade.utils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class MD5Util {

    @Nullable
    public static String getFileMD5(@Nullable File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }

        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Only the len bytes actually read are hashed, so a short final chunk adds no stale
            // buffer bytes.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytesToHexString(digest.digest());
    }

    /**
     * 把byte[]数组转换成十六进制字符串表示形式
     */
    public static String bytesToHexString(byte[] tmp) {
        // A null or empty array gives null rather than an empty string.
        if (tmp == null || tmp.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < tmp.length; i++) { // 从第一个字节开始，对每一个字节
            // 转换成 16 进制字符的转换
            byte byte0 = tmp[i]; // 取第 i 个字节
            // 与0xff即255进行与运算，用来把byte扩展成int，避免二进制表示中的负数现象
            String str1 = Integer.toHexString(byte0 & 0xFF);

            // Pads one-digit values so each byte gives two characters, e.g. 0x0A → "a" → "0a", and
            // −1 → 255 → "ff". A 16-byte MD5 digest therefore becomes 32 characters.
            if (str1.length() < 2) {
                sb.append(0);
            }
            sb.append(str1);
        }
        return sb.toString();
    }
}
