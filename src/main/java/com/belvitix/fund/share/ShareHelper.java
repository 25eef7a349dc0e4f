/*
 * Two sharing helpers. getShareId asks the server for a share id for a page path, but only when a
 * user is logged in. shareUrlWithPlatforms reads link-share fields from a JSON object and hands
 * them to ShareFactory for the requested platforms.
 */
package com.belvitix.fund.share;

import android.text.TextUtils;

import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.model.ShareReportInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.AllUncategorizedApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;

import java.util.List;

import org.json.JSONObject;

public class ShareHelper {

    public interface OnShareIdGetListener {
        void onShareIdGot(String shareId);
    }

    /**
     * url is a path that gets appended to the public base URL. A logged-out user's listener gets
     * null at once, with no request. For a logged-in user the listener is called only when the
     * response carries a non-empty SHARE_ID; an empty id or a failed request shows a toast and
     * never calls the listener.
     */
    public static void getShareId(final BaseActivity activity, String url, final OnShareIdGetListener listener) {
        if (!UserInfoManager.get().isLogin()) {
            LogHelper.trace("ShareHelper", "未登录，不查询 shareId");
            listener.onShareIdGot(null);
        } else {
            RetrofitClient.getRestful().create(AllUncategorizedApis.class).updateShareReport(HttpUrlUtil.getPublicUrl() + url)
                    .compose(activity.<NetworkResultData<ShareReportInfo>>normalNetworkTrans())
                    .subscribe(new OnResponseListener<NetworkResultData<ShareReportInfo>>(activity.getLoadingDialogHandler()) {
                        @Override
                        public void onNext(NetworkResultData<ShareReportInfo> shareReportInfoNetworkResultData) {
                            // A missing data object and an empty SHARE_ID are treated the same
                            // way.
                            if (shareReportInfoNetworkResultData.data == null || TextUtils.isEmpty(shareReportInfoNetworkResultData.data.SHARE_ID)) {
                                UIHelper.toast("获取 shareId 异常");
                            } else {
                                listener.onShareIdGot(shareReportInfoNetworkResultData.data.SHARE_ID);
                            }
                        }

                        @Override
                        public void onFailure(ApiException e, int errorCode, String errorMsg) {
                            super.onFailure(e, errorCode, errorMsg);
                            UIHelper.toast(errorMsg);
                        }
                    });
        }

    }

    /**
     * Reads the keys title, summary, url, imageUrl and platforms. imageUrl goes through
     * getFullImgURL before it is shared. The listener carries the link fields and ShareFactory
     * shows the chosen platforms.
     */
    public static void shareUrlWithPlatforms(PYBaseActivity activity, JSONObject object) {
        String title = AppFunctionManager.getStringFromParams(object, "title");
        String summary = AppFunctionManager.getStringFromParams(object, "summary");
        String url = AppFunctionManager.getStringFromParams(object, "url");
        String imageUrl = AppFunctionManager.getStringFromParams(object, "imageUrl");
        List<String> platforms = AppFunctionManager.getStringArrayFromParams(object, "platforms");
        imageUrl = HttpUrlUtil.getFullImgURL(imageUrl);
        ShareFactory shareFactory = new ShareFactory(activity);
        shareFactory.shareByPlatforms(activity, platforms, new ShareFactory.ShareUrlByPlatformsListener(activity, url, title, summary, imageUrl));
    }
}
