/*
 * Opens a document link in the app's web view after resolving a relative or absolute path with
 * HttpUrlUtil.getFullURL, and forces the given title onto the page.
 */
package com.belvitix.fund.util;

import android.content.Context;

import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.net.http.HttpUrlUtil;

public class PDFUtil {

    public static void openPDF(Context context, String relativeOrAbsoluteURL, String title) {
        PYWebViewLauncher.getRouter(context)
                .setUrl(HttpUrlUtil.getFullURL(relativeOrAbsoluteURL))
                .setTitle(title)
                .forceSetTitle(true)
                .start();
    }
}
