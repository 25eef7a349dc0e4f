/*
 * Inspects image files before upload. isJPG reads the first three bytes and falls back to the
 * extension when the file cannot be opened; isNeedCompress compares the file size with a threshold
 * given in kilobytes.
 */
package com.belvitix.lib.upload;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Looks at an image file before upload.
 */
public class Checker {

    /**
     * true when the file starts with the JPEG marker (FF D8 FF); for an unreadable file the name's
     * extension decides.
     */
    public static boolean isJPG(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[3];
            // A file shorter than three bytes gives false, and its extension is not checked.
            if (in.read(head) == 3) {
                return (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF;
            }
            return false;
        } catch (IOException e) {
            String lower = path.toLowerCase(Locale.ROOT);
            return lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * true when the file exists and is larger than leastCompressSize kilobytes.
     */
    public static boolean isNeedCompress(int leastCompressSize, String path) {
        if (leastCompressSize > 0 && !TextUtils.isEmpty(path)) {
            File source = new File(path);
            if (!source.exists()) {
                return false;
            }
            // The shift by 10 turns kilobytes into bytes: 100 gives 102400, so a 102401-byte file
            // needs compressing. The long cast keeps the shift from overflowing int.
            return source.length() > ((long) leastCompressSize << 10);
        }
        // A threshold of 0 or less, or an empty path, gives true.
        return true;
    }
}
