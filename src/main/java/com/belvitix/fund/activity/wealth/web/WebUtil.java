/*
 * Opens a url from a fragment through PYWebViewHelper, for a result when requestCode is non-zero.
 */
package com.belvitix.fund.activity.wealth.web;

import androidx.fragment.app.Fragment;

public class WebUtil {
    public static void startWebActivity(Fragment fragment, String url, int requestCode) {
        PYWebViewHelper.getRouter(fragment).setUrl(url).setRequestCode(requestCode).start();
    }
}
