/*
 * Appends one URL-encoded query parameter to a URL string. The URL is returned unchanged when the
 * name or value is empty or when "name=" already appears in it.
 */
package com.belvitix.fund.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URLEncoder;

public class UriUtil {
    @NonNull
    public static String appendParam(String url, @Nullable String name, String value) {
        // An empty or null URL returns "" rather than null, keeping the @NonNull contract.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return url;
        }

        if (url.contains(name + "=")) {
            return url;
        }

        try {
            String param = name + "=" + URLEncoder.encode(value, "utf-8");
            // The separator is "?" when the URL has none, nothing when it already ends with "?",
            // and "&" otherwise. Example: "a/p?x=1" with t = "a b" gives "a/p?x=1&t=a+b".
            if (url.contains("?")) {
                if (url.endsWith("?")) {
                    return url + param;
                } else {
                    return url + "&" + param;
                }
            } else {
                return url + "?" + param;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }
}
