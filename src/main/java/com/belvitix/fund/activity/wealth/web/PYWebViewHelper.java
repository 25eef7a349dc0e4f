/*
 * Opens a web page in a new activity through a builder. getRouter wraps the calling fragment or
 * activity in an OpenWebViewOption, the setters fill it, and start() runs the launch inside the
 * PYWebViewHelper constructor. The option's fields travel as a Bundle under the "bundle" extra,
 * and fullScreen picks PYWebFullActivity or PYWebViewActivity. The caller is held only through
 * weak references, which destroy() clears after a launch. getReplacedShareUrl is separate: it
 * rewrites a page url for sharing and appends activity and user parameters.
 */
package com.belvitix.fund.activity.wealth.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belvitix.fund.activity.web.PYWebViewActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PYWebViewHelper {

    public static OpenWebViewOption getRouter(Fragment fragment) {
        return new OpenWebViewOption(fragment);
    }

    public static OpenWebViewOption getRouter(Activity activity) {
        return new OpenWebViewOption(activity);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface WebViewKey {
    }


    /**
     * An empty or null url, or a context that can no longer be reached, ends here with only a log
     * line. destroy() is then not reached, so the weak references stay set.
     */
    private PYWebViewHelper(OpenWebViewOption option) {
        if (StringUtil.isEmptyWithNull(option.url)) {
            LogHelper.trace(19, "url为空，不执行跳转");
            return;
        }
        Context context = option.getContext();
        if (context == null) {
            LogHelper.trace(19, "context为空，不执行跳转");
            return;
        }
        Intent intent = new Intent(context, option.fullScreen ? PYWebFullActivity.class : PYWebViewActivity.class);
        intent.putExtra("bundle", option.getBundle());
        jump(option, intent);
        option.destroy();
    }

    /**
     * A bare context starts the activity only when neither a fragment nor an activity reference
     * exists. Otherwise a requestCode of 0 means a plain start, and any other value means
     * startActivityForResult, trying the fragment first. If every referent has been collected,
     * nothing starts and no error is raised.
     */
    private void jump(OpenWebViewOption option, Intent intent) {
        if (option == null) {
            LogHelper.trace(19, "option is null，不执行跳转");
            return;
        }
        if (option.mWeakFragment == null && option.mWeakActivity == null && option.mWeakContext != null) {
            Context context = option.mWeakContext.get();
            if (context != null) {
                context.startActivity(intent);
                return;
            }
        }

        if (option.requestCode == 0) {
            if (option.mWeakFragment != null && option.mWeakFragment.get() != null) {
                Fragment fragment = option.mWeakFragment.get();
                fragment.startActivity(intent);
            } else if (option.mWeakActivity != null && option.mWeakActivity.get() != null) {
                Activity activity = option.mWeakActivity.get();
                activity.startActivity(intent);
            }
        } else if (option.mWeakFragment != null && option.mWeakFragment.get() != null) {
            Fragment fragment = option.mWeakFragment.get();
            fragment.startActivityForResult(intent, option.requestCode);
        } else if (option.mWeakActivity != null && option.mWeakActivity.get() != null) {
            Activity activity = option.mWeakActivity.get();
            activity.startActivityForResult(intent, option.requestCode);
        }
    }

    public static String getReplacedShareUrl(String url, String activityId) {
        Uri uri = Uri.parse(url);
        String shareType = uri.getQueryParameter("replace");
        if(StringUtil.noEmpty(url) && TextUtils.isEmpty(shareType)){
            Pattern pattern = Pattern.compile("replace=([^&]*)(|$)");
            //将模式与输入字符串url进行匹配
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                final int size = matcher.groupCount();
                for (int i = 0; i < size; i++) {
                    // group(0) is the whole match, such as replace=timeline, so the prefix test
                    // passes on the first pass.
                    String match = matcher.group(i);
                    if (match.startsWith("replace=")) {
                        shareType = match.replace("replace=", "").replace("&", "");
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(shareType)) {
            LogHelper.trace("replace mobile to " + shareType);
            return completeUrlParam(url.replace("mobile", shareType), activityId);
        } else {
            LogHelper.trace("normal replace mobile to wechat");
            return completeUrlParam(url.replace("mobile", "wechat"), activityId);
        }
    }

    private static String completeUrlParam(String url, String activityId){
        StringBuilder builder = new StringBuilder(url);
        if (!url.contains("?")) {
            builder.append("?");
        }

        try {
            if (!TextUtils.isEmpty(activityId)) {
                builder.append("&a=");
                builder.append(activityId);
            }
            if (UserInfoManager.get().isLogin() && UserInfoManager.get().getUserInfo() != null && UserInfoManager.get().getUserInfo().getUserRcode() != null) {
                builder.append("&u=");
                builder.append(URLEncoder.encode(UserInfoManager.get().getUserInfo().getUserRcode(), "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Builder state for one launch, read by the helper and getBundle. Only url and requestCode
     * have setters in this class.
     */
    public static class OpenWebViewOption {

        // activity传一个，初始化在对应的对象里
        WeakReference<Activity> mWeakActivity;
        WeakReference<Fragment> mWeakFragment;
        WeakReference<Context> mWeakContext;
        int requestCode;
        String url;
        boolean fullScreen;
        boolean replaceShareUrl;
        String title;
        String content;
        String redirectUrl;
        String activityId;
        String shareImgUrl;
        boolean showMaskTipsView;
        boolean showShareButton;
        boolean disableRefresh;
        HashMap<String, String> paramMap;

        OpenWebViewOption(Activity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }
        OpenWebViewOption(Fragment fragment) {
            mWeakFragment = new WeakReference<>(fragment);
        }

        /**
         * Returns from the first reference field that is set, in the order context, activity,
         * fragment. It does not fall back to the next field when that referent is gone. A
         * collected fragment makes get() return null, and the resulting exception is logged before
         * null is returned.
         */
        Context getContext() {
            try {
                if (mWeakContext != null) {
                    return mWeakContext.get();
                }
                if (mWeakActivity != null) {
                    return mWeakActivity.get();
                }
                if (mWeakFragment != null) {
                    return mWeakFragment.get().getContext();
                }
            } catch (Exception e) {
                LogHelper.trace(19, e);
            }
            return null;
        }

        public OpenWebViewOption setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public OpenWebViewOption setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * The receiving activity must read these exact keys, including "activityID" and "map".
         * Unset strings are stored as null.
         */
        Bundle getBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("shareImgUrl", shareImgUrl);
            bundle.putString("redirectUrl", redirectUrl);
            bundle.putString("activityID", activityId);
            bundle.putBoolean("showMaskTipsView", showMaskTipsView);
            bundle.putBoolean("showShareButton", showShareButton);
            bundle.putBoolean("replaceShareUrl", replaceShareUrl);
            bundle.putBoolean("disableRefresh", disableRefresh);
            bundle.putSerializable("map", paramMap);
            return bundle;
        }


        /**
         * Launches during construction. A second start() on the same option finds the references
         * cleared and only logs.
         */
        public PYWebViewHelper start() {
            return new PYWebViewHelper(this);
        }

        void destroy() {
            LogHelper.trace("清空OpenWebViewOption引用");
            if (mWeakActivity != null) {
                mWeakActivity.clear();
                mWeakActivity = null;
            }

            if (mWeakFragment != null) {
                mWeakFragment.clear();
                mWeakFragment = null;
            }

            if (mWeakContext != null) {
                mWeakContext.clear();
                mWeakContext = null;
            }
        }
    }
}
