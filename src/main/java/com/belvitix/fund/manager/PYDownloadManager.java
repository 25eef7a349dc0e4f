/*
 * Declares shared static state for downloads: a map of DownLoadUtils instances keyed by string, a
 * map of integer progress values, and a list of listener wrapper objects.
 */
package com.belvitix.fund.manager;

import com.belvitix.fund.util.DownLoadUtils;
import com.belvitix.lib.net.download.DownloadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PYDownloadManager {
    private static Map<String, DownLoadUtils> sDownLoadUtilsMap = new HashMap<>();
    private static Map<String, Integer> sDownloadProgress = new HashMap<>();
    private static List<Object> sDownloadListenerWrappers = new ArrayList<>();

    public static abstract class DownloadListenerAdapter implements DownloadListener {
        /**
         * Extends DownloadListener with a single completion callback that reports success as a
         * boolean.
         */
        public abstract void onCompleted(boolean success);
    }

}
