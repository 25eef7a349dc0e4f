/*
 * Static helpers for paths and files. The name and suffix helpers work on the text alone and never
 * touch the disk. getFileSize walks folders recursively. readFile and the two writeToFile methods
 * use UTF-8 and close their streams through the private close helper, which swallows close
 * failures. I/O failures print a stack trace and are reported by a null or false return value.
 */
package com.belvitix.lib.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * Appends the path separator when the path does not end with one: "/a/b" gives "/a/b/".
     */
    public static String checkFileSeparator(String path) {
        if (path == null) {
            // A null path gives the separator alone.
            return File.separator;
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /**
     * The last segment of a path or URL, without its query or fragment:
     * "https://host/a/report.pdf?x=1" gives "report.pdf".
     */
    public static String getFileName(String path) {
        // Returns null or "" unchanged.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String name = path;
        // The query is cut before the fragment, then everything up to and including the last slash
        // is dropped, so a path ending in "/" gives "".
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /**
     * The extension without the dot ("pdf"), or "" when the name has none.
     */
    public static String getFileSuffix(String path) {
        String name = getFileName(path);
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives "gz" and ".profile" gives "profile".
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * Size in bytes; for a folder the total of its files. 0 for null or missing files.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        // listFiles returns null for a folder it cannot list, and that folder then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFile(String path) {
        // Missing files and folders both give null before any stream is opened.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
            char[] buffer = new char[4096];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, len);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(reader);
        }
    }

    /**
     * Replaces the file's content with the text (UTF-8), creating parent folders.
     */
    public static boolean writeToFile(String path, String content) {
        // A null content writes an empty file, which replaces any existing content.
        return writeToFile(path, new java.io.ByteArrayInputStream(
                (content == null ? "" : content).getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Copies the stream into the file (replacing it), creating parent folders; the stream is
     * closed afterwards.
     */
    public static boolean writeToFile(String path, InputStream in) {
        if (TextUtils.isEmpty(path) || in == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // If the folders cannot be made, opening the output stream throws and the method returns
        // false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream without append empties an existing file before copying starts.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Returns true only when every chunk was written. A read or write failure part-way
            // leaves a partial file and returns false.
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The input stream is closed here too, even on failure, so callers must not reuse it.
            close(out);
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
