/*
 * Opens the share-target picker for sharing the app: it reads the title and body text from string
 * resources, adds tracking data to the share page URL with StatisticUtil, and passes it all to
 * ShareFactory.showSelectDlg.
 */
package com.belvitix.fund.util;

import android.app.Activity;

import com.belvitix.fund.R;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.share.ShareFactory;
import com.belvitix.fund.util.common.StatisticUtil;

public class ShareUtil {

    public static void showShareAppDlg(Activity activity) {
        ShareFactory factory = new ShareFactory(activity);
        String title = activity.getString(R.string.share_app_title);
        String desc = activity.getString(R.string.share_app_content);
        // The tagged URL is passed as both URL arguments of showSelectDlg, and the last argument
        // is null.
        String shareURL =StatisticUtil.addGrowingIOShareData(HttpUrlUtil.URL_H5_SHARE_APP());
        factory.showSelectDlg(activity, activity.getString(R.string.share_to_friend), shareURL, shareURL, title, desc, null);
    }
}
