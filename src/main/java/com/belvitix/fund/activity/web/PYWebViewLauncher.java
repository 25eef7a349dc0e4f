/*
 * Opens an in-app web page, either a remote URL or a local HTML string, from a Fragment, Activity
 * or plain Context. Callers build an OpenWebViewOption through getRouter and its chained setters,
 * then call start(), which runs the PYWebViewLauncher constructor. The constructor checks its
 * inputs, fills a PYWebViewActivity.Option and, when needed, routes through login before jump()
 * starts the activity. The option is destroyed after the jump, so one option object serves one
 * launch. Static helpers rewrite share URLs with promotion and share parameters and wrap article
 * text in an HTML page.
 */
package com.belvitix.fund.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.manager.LoginListenerManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no usable instance state; creating it is what performs the launch.
 */
public class PYWebViewLauncher {

    /**
     * Needs a non-empty url or htmlSource and a resolvable context, and returns quietly with only
     * a trace log otherwise. A cleared or destroyed option therefore does nothing on a second
     * start().
     */
    private PYWebViewLauncher(OpenWebViewOption option) {
        if (StringUtil.isEmptyWithNull(option.url)) {
            LogHelper.trace(19, "url为空，检查webSource");
            if (StringUtil.isEmptyWithNull(option.htmlSource)) {
                LogHelper.trace(19, "webSource为空，不跳转");
                return;
            }
        }
        final Context context = option.getContext();
        if (context == null) {
            LogHelper.trace(19, "context为空，不执行跳转");
            return;
        }
        Intent intent = new Intent(context, PYWebViewActivity.class);
        // The share URL comes from getReplacedRedirectUrl, not from url, so the share link can
        // differ from the page that is loaded.
        PYWebViewActivity.Option activityOption = new PYWebViewActivity.Option()
                .setEnableScale(option.enableScale)
                .setForceTitle(option.forceSetTitle)
                .setHtmlSource(option.htmlSource)
                .setParamMap(option.paramMap)
                .setShareContent(option.content)
                .setShareImageUrl(option.shareImgUrl)
                .setShareUrl(option.getReplacedRedirectUrl())
                .setShowMaskView(option.showMaskTipsView)
                .setShowProgress(option.showProgress)
                .setShowShareButton(option.showShareButton)
                .setTitle(option.title)
                .setUrl(option.url);
        intent.putExtra("activityOption", activityOption);
        // Jump and cleanup are wrapped together so the login callback can run them later, after
        // the user has signed in.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                jump(option, intent);
                // Clears the weak references only after the jump, because jump() still needs them
                // to pick the launcher.
                option.destroy();
            }
        };
        // Matches "needToLogin" anywhere in the URL text. The page opens only from the login
        // onSuccess callback; if login does not succeed, nothing is launched and the option is not
        // destroyed.
        if (!TextUtils.isEmpty(option.url)
                && option.url.contains("needToLogin")
                && !UserInfoManager.get().isLogin()) {//如果需要用户登陆
            ActivityLauncher.startToLoginActivityWithCallback(context, new LoginListenerManager.SimpleCallback() {
                @Override
                public void onSuccess() {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * Picks who starts the activity, preferring fragment, then activity, then bare context.
     */
    private void jump(OpenWebViewOption option, Intent intent) {
        if (option == null) {
            LogHelper.trace(19, "option is null，不执行跳转");
            return;
        }
        // A bare context is used only when the option was built from a Context, since each
        // constructor sets exactly one reference.
        if (option.mWeakFragment == null && option.mWeakActivity == null && option.mWeakContext != null) {
            Context context = option.mWeakContext.get();
            if (context != null) {
                context.startActivity(intent);
                return;
            }
        }
        // A requestCode of 0 means no result is expected. Any other value uses
        // startActivityForResult, so the caller's onActivityResult receives it. If the referent
        // has been collected, nothing is started.
        if (option.requestCode == 0) {
            if (option.mWeakFragment != null && option.mWeakFragment.get() != null) {
                option.mWeakFragment.get().startActivity(intent);
            } else if (option.mWeakActivity != null && option.mWeakActivity.get() != null) {
                option.mWeakActivity.get().startActivity(intent);
            }
        } else {
            if (option.mWeakFragment != null && option.mWeakFragment.get() != null) {
                option.mWeakFragment.get().startActivityForResult(intent, option.requestCode);
            } else if (option.mWeakActivity != null && option.mWeakActivity.get() != null) {
                option.mWeakActivity.get().startActivityForResult(intent, option.requestCode);
            }
        }
    }

    /**
     * Passes no option, so only promoId and promoCode can be appended.
     */
    public static String getReplacedShareUrl(String shareUrl, String activityId) {
        return getReplacedShareUrl(shareUrl, activityId, null);
    }

    public static String getReplacedShareUrl(String shareUrl, String activityId, OpenWebViewOption option) {
        String replaceKey = Uri.parse(shareUrl).getQueryParameter("replace");
        if (StringUtil.noEmpty(shareUrl) && TextUtils.isEmpty(replaceKey)) {
            // Fallback for when Uri parsing finds no replace parameter, for example when it sits
            // after a "#" fragment. The pattern searches the raw string for "replace=" followed by
            // text up to the next "&".
            Pattern pattern = Pattern.compile("replace=([^&]*)(|$)");
            Matcher matcher = pattern.matcher(shareUrl);
            if (matcher.find()) {
                int groupCount = matcher.groupCount();
                for (int i = 0; i < groupCount; i++) {
                    // Group 0 is the whole match, such as "replace=app", so the prefix is stripped
                    // to leave "app".
                    String group = matcher.group(i);
                    if (group.startsWith("replace=")) {
                        replaceKey = group.replace("replace=", "").replace("&", "");
                        break;
                    }
                }
            }
        }
        String finalUrl;
        if (!TextUtils.isEmpty(replaceKey)) {
            LogHelper.trace("replace mobile to " + replaceKey);
            // String.replace changes every occurrence of "mobile", including any in the host or
            // query.
            finalUrl = shareUrl.replace("mobile", replaceKey);
        } else {
            LogHelper.trace("normal replace mobile to wechat");
            finalUrl = shareUrl.replace("mobile", "wechat");
        }
        StringBuilder urlBuilder = new StringBuilder(finalUrl);
        // Ensures a "?" exists so the "&"-prefixed parameters that follow land in a query string.
        if (!finalUrl.contains("?")) {
            urlBuilder.append("?");
        }
        try {
            if (!TextUtils.isEmpty(activityId)) {
                urlBuilder.append("&promoId=").append(activityId);
            }
            // The user code is added only when logged in and present. Like the share fields below,
            // it is URL-encoded, while activityId is appended raw.
            if (UserInfoManager.get().isLogin() &&
                    UserInfoManager.get().getUserInfo() != null &&
                    UserInfoManager.get().getUserInfo().getUserRcode() != null) {
                urlBuilder.append("&promoCode=").append(URLEncoder.encode(UserInfoManager.get().getUserInfo().getUserRcode(), "utf-8"));
            }
            if (option != null) {
                if (!TextUtils.isEmpty(option.shareName)) {
                    urlBuilder.append("&shareName=").append(URLEncoder.encode(option.shareName, "utf-8"));
                }

                if (!TextUtils.isEmpty(option.shareTitle)) {
                    urlBuilder.append("&shareTitle=").append(URLEncoder.encode(option.shareTitle, "utf-8"));
                }

                if (!TextUtils.isEmpty(option.shareDesc)) {
                    urlBuilder.append("&shareDesc=").append(URLEncoder.encode(option.shareDesc, "utf-8"));
                }

                if (!TextUtils.isEmpty(option.shareImgUrl)) {
                    urlBuilder.append("&shareImgUrl=").append(URLEncoder.encode(option.shareImgUrl, "utf-8"));
                }

                if (!TextUtils.isEmpty(option.selectedId)) {
                    urlBuilder.append("&selectedId=").append(URLEncoder.encode(option.selectedId, "utf-8"));
                }
            }

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this path is not expected. If it were hit, the
            // parameters appended up to that point are kept.
            e.printStackTrace();
        }
        return urlBuilder.toString();
    }

    /**
     * 用来打开外链页面
     */
    public static OpenWebViewOption getRouter(Fragment fragment) {
        return new OpenWebViewOption(fragment);
    }

    /**
     * Each router method returns a new option holding only a weak reference, so the option does
     * not keep the screen alive.
     */
    public static OpenWebViewOption getRouter(Activity activity) {
        return new OpenWebViewOption(activity);
    }

    public static OpenWebViewOption getRouter(Context context) {
        return new OpenWebViewOption(context);
    }

    /**
     * Collects page and share settings through chained setters. It is read package-privately by
     * the launcher, which clears it after one launch.
     */
    public static class OpenWebViewOption {

        /*Context*/
        WeakReference<Fragment> mWeakFragment;
        WeakReference<Activity> mWeakActivity;
        /**
         * Only one of the three references is non-null for a given option, chosen by the
         * constructor that was used.
         */
        WeakReference<Context> mWeakContext;


        String url;
        String title;
        String htmlSource;
        String content;
        String shareImgUrl;
        String redirectUrl; //跳转地址
        String activityId;
        String selectedId;
        String shareTitle;
        String shareDesc;
        String shareName;
        /**
         * Scaling and the progress bar are on unless turned off. The other flags default to false.
         */
        boolean enableScale = true;
        boolean showProgress = true;
        boolean forceSetTitle;
        boolean showShareButton;
        boolean showMaskTipsView;
        /**
         * Zero means a plain startActivity, and any other value means startActivityForResult.
         */
        int requestCode;
        /**
         * Extra parameters are forwarded as-is to the activity option.
         */
        HashMap<String, String> paramMap;

        OpenWebViewOption(Activity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        OpenWebViewOption(Context context) {
            mWeakContext = new WeakReference<>(context);
        }

        OpenWebViewOption(Fragment fragment) {
            mWeakFragment = new WeakReference<>(fragment);
        }

        /**
         * Checks context first, then activity, then fragment. Any exception while resolving, such
         * as a fragment reference that has been cleared, is logged and returns null.
         */
        Context getContext() {
            try {
                if (mWeakContext != null) {
                    return mWeakContext.get();
                } else if (mWeakActivity != null) {
                    return mWeakActivity.get();
                } else if (mWeakFragment != null) {
                    return mWeakFragment.get().getContext();
                }
            } catch (Exception e) {
                LogHelper.trace(19, e);
                return null;
            }
            return null;
        }

        public OpenWebViewOption setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }


        /**
         * After storing the URL, it may be overwritten at once by checkAndReplaceUrl when
         * activityId and redirectUrl are both set. Calling setRedirectUrl first is what lets that
         * rewrite take effect.
         */
        public OpenWebViewOption setUrl(String url) {
            this.url = url;
            checkAndReplaceUrl();
            return this;
        }

        public OpenWebViewOption setTitle(String title) {
            this.title = title;
            return this;
        }

        public OpenWebViewOption setContent(String content) {
            this.content = content;
            return this;
        }

        public OpenWebViewOption setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
            return this;
        }

        public OpenWebViewOption setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        /**
         * Unlike checkAndReplaceUrl, it passes this option, so share name, title, description,
         * image and selectedId are also appended. Otherwise redirectUrl is returned unchanged,
         * possibly null.
         */
        String getReplacedRedirectUrl() {
            if (StringUtil.noEmpty(activityId, redirectUrl)) {
                return getReplacedShareUrl(redirectUrl, activityId, this);
            }
            return redirectUrl;
        }

        public OpenWebViewOption setShowShareButton(boolean showShareButton) {
            this.showShareButton = showShareButton;
            return this;
        }

        public OpenWebViewOption setHtmlSource(String htmlSource) {
            this.htmlSource = htmlSource;
            return this;
        }

        public OpenWebViewOption enableScale(boolean enable) {
            this.enableScale = enable;
            return this;
        }

        /**
         * Content that is null or already starts with "<html>" is used verbatim. Anything else is
         * wrapped by formatContent with the title, time and writer.
         */
        public OpenWebViewOption setHtmlSource(String title, String time, String writer, String content) {
            String finalHtmlSource;
            if (content == null ||
                    content.startsWith("<html>")) {
                finalHtmlSource = content;
            } else {
                finalHtmlSource = formatContent(title, time, writer, content);
            }

            // Title is forced because the page carries its own title in the generated HTML.
            this.forceSetTitle = true;
            this.htmlSource = finalHtmlSource;
            return this;
        }

        public OpenWebViewOption forceSetTitle(boolean force) {
            this.forceSetTitle = force;
            return this;
        }

        /**
         * Builds the URL from redirectUrl and activityId without share fields, and only when both
         * are non-empty.
         */
        private void checkAndReplaceUrl() {
            if (StringUtil.noEmpty(activityId, redirectUrl)) {
                this.url = getReplacedShareUrl(redirectUrl, activityId);
            }
        }

        /**
         * The returned launcher has already done its work, or deferred it to login, by the time it
         * is returned.
         */
        public PYWebViewLauncher start() {
            return new PYWebViewLauncher(this);
        }

        /**
         * Clears and drops every weak reference so a later getContext returns null.
         */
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

    /**
     * Produces a full HTML page with a bold title, a row of date and source, and a body of cleaned
     * content.
     */
    private static String formatContent(String title, String time, String from, String content) {
        StringUtil.noEmpty(title, time, from);
        // A numeric time such as "1700000000000" is shown as a yyyy-MM-dd date. Non-numeric text,
        // which gives 0, is shown unchanged.
        if (StringUtil.toLong(time) != 0) {
            time = TimeUtil.longToTimeStr(StringUtil.toLong(time), "yyyy-MM-dd");
        }

        if (StringUtil.noEmpty(content)) {
            // Caps image width at the page width so inline pictures do not overflow the screen.
            content = content.replace("<img", "<img style=\"display:" + "        " + ";max-width:100%;\"");
            while (content.contains(">　")) {
                content = content.replace(">　", ">");
            }

            while (content.contains("&nbsp;")) {
                content = content.replace("&nbsp;", "");
            }
            while (content.contains("&nbsp; ")) {
                content = content.replace("&nbsp; ", "");
            }

            // strip opening anchor tags, keeping their inner text
            Pattern anchorPattern = Pattern.compile("<a[\\s>]");
            Matcher anchorMatcher = anchorPattern.matcher(content);
            // Each pass removes the first anchor opening tag it finds, from "<a" up to the next
            // ">". Example: "<a href=\"x\">link</a>" ends as "link" once the closing tags are also
            // removed.
            while (anchorMatcher.find()) {
                int startIndex = anchorMatcher.start();
                int endIndex = content.indexOf(">", startIndex);
                // An opening tag with no ">" ends the loop, leaving that tag and any later ones in
                // place.
                if (endIndex < 0) {
                    break;
                }
                String removeHref = content.substring(startIndex, endIndex + 1);
                // Removes every identical copy of that tag at once, so the text changes length and
                // the matcher must restart.
                content = content.replace(removeHref, "");
                // Rescans from the beginning of the edited content, because the old matcher still
                // points into the previous string.
                anchorMatcher = anchorPattern.matcher(content);
            }
            content = content.replace("</a>", "");
        }
        // The title fills %1$s twice, as the page title and as the heading. The time fills %2$s,
        // the "来源:"-prefixed source fills %3$s, or an empty string when there is none, and the
        // cleaned content fills %4$s.
        return String.format(Locale.getDefault(), "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\"><title>%1$s</title></head><body><div style=\"font-size: 25px; margin-top: 15px; margin-left: 10px; margin-right: 10px; font-weight:bold \">%1$s</div><div style=\"font-size: 15px; margin-top: 25px; margin-left: 10px; margin-right: 10px; color: #888888; display: flex; align-items: center; justify-content: space-between;\n\"><span>%2$s</span><span>%3$s</span></div><div style=\"margin-top: 30px; margin-left: 10px; clear: both, margin-right: 10px; color: #333333; font-size: 18px; text-align: justify;\">%4$s</div></body></html>",
                title, time, !TextUtils.isEmpty(from) ? "来源:" + from : "", content);
    }

    /**
     * Marker annotation with no elements, kept only in source and dropped from class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebViewKey {
    }

    /**
     * Marker annotation with no elements, kept only in source and dropped from class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebPageThemeStyle {
    }

}
