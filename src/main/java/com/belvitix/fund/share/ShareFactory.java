/*
 * Presents a bottom-sheet menu with WeChat friend, WeChat timeline and QQ rows, and routes the
 * chosen row to the WeiXinShare and QQShare created in the constructor, which destroy releases.
 * Callers either pass content directly (a local image or a web link) or supply a listener that
 * decides what each row shares. shareByPlatforms can narrow the rows to given platform keys, or
 * skip the menu when exactly one key is given. Link shares go through shareWeiXin and shareQQ,
 * which first record an analytics event and rewrite the link with tracking data. Menus built from
 * a title or a platform list hide the QQ row when QQ is not installed.
 */
package com.belvitix.fund.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belvitix.fund.R;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.common.StatisticUtil;
import com.belvitix.lib.utils.LogHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ShareFactory {
    /**
     * Used for layout inflation, string lookups and image loading; each dialog itself is built on
     * the Activity passed to that call.
     */
    private Context context;
    private WeiXinShare weiXinShare;
    private QQShare mQQShare;

    public ShareFactory(Context context) {
        this.context = context;
        weiXinShare = new WeiXinShare(context);
        mQQShare = new QQShare(context);
    }

    /**
     * A source-only string constraint, so lint checks the platform keys passed to isHavePlatform.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {"wechat_friend", "wechat_timeline", "qq"})
    private @interface ShareType {
    }

    /**
     * Shares a local image file. Unlike the other menus, this one keeps the QQ row visible even
     * when QQ is missing; QQShare then shows its not-installed toast. Each row starts its share
     * and then dismisses the sheet.
     */
    public void showSelectDlg(final Activity activity, final String localImage) {
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share, null, false);
        view.findViewById(R.id.tvWeixinFriendSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiXinShare.shareImage(localImage, false);
                sheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvWeixinCircleSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiXinShare.shareImage(localImage,true);
                sheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvQQSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQShare.shareImage(activity, localImage);
                sheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });

        sheetDialog.setContentView(view);
        sheetDialog.show();
    }

    /**
     * Shares a web link from the sheet. shareKey names what is shared (a fund code, or the link
     * itself) and is only logged; titleText, when given, replaces the sheet's title.
     */
    public void showSelectDlg(final Activity activity, String titleText, final String shareKey, final String url,
                              final String title, final String desc, final String imgUrl) {
        LogHelper.trace("ShareFactory", "showSelectDlg: shareKey = " + shareKey);
        // Adapts the link listener to the menu's callbacks; cancel does nothing.
        final ShareUrlByPlatformsListener listener = new ShareUrlByPlatformsListener(activity, url, title, desc, imgUrl);
        showGoldSelectDlg(activity, titleText, new OnGoldSelectListener() {
            @Override
            public void onWxFriendSelect(ShareFactory factory) {
                listener.onShareToWxFriend(factory);
            }

            @Override
            public void onWxTimelineSelect(ShareFactory factory) {
                listener.onShareToWxTimeline(factory);
            }

            @Override
            public void onQQSelect(ShareFactory factory) {
                listener.onShareToQQ(factory);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * After this, QQShare's SDK instance is null, so later QQ shares through this factory show the
     * not-installed toast.
     */
    public void destroy() {
        weiXinShare.destroy();
        mQQShare.destroy();
    }

    /**
     * Callbacks for the rows of showGoldSelectDlg. Each one receives this factory so the handler
     * can call its share methods, and the sheet is dismissed after the callback returns.
     */
    public interface OnGoldSelectListener {
        void onWxFriendSelect(ShareFactory factory);

        void onWxTimelineSelect(ShareFactory factory);

        void onQQSelect(ShareFactory factory);

        void onCancel();
    }

    public void showGoldSelectDlg(final Activity activity, String titleText, final OnGoldSelectListener listener) {
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share, null, false);

        // A null or empty titleText keeps the layout's default title.
        if (!TextUtils.isEmpty(titleText)) {
            ((TextView) view.findViewById(R.id.tvTipTitle)).setText(titleText);
        }

        view.findViewById(R.id.tvWeixinFriendSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWxFriendSelect(ShareFactory.this);
                sheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvWeixinCircleSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWxTimelineSelect(ShareFactory.this);
                sheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvQQSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQQSelect(ShareFactory.this);
                sheetDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                sheetDialog.dismiss();
            }
        });
        // A short-lived QQShare is made only for the install check; it is a separate SDK instance
        // from mQQShare.
        QQShare qqShare = new QQShare(activity);
        //是否安装qq 没安装就不展示qq Item
        if (!qqShare.isQQInstall(activity)) {
            view.findViewById(R.id.tvQQSelect).setVisibility(View.GONE);
        }
        sheetDialog.setContentView(view);
        sheetDialog.show();
    }

    /**
     * Decides what each platform row shares; shareByPlatforms calls it, and the two nested classes
     * implement it.
     */
    public interface OnShareByPlatformsListener {
        void onShareToWxFriend(ShareFactory shareFactory);

        void onShareToWxTimeline(ShareFactory shareFactory);

        void onShareToQQ(ShareFactory shareFactory);

        void onCancel(ShareFactory shareFactory);
    }

    /**
     * Shares a web link with title, summary and image URL through shareWeiXin and shareQQ, so the
     * analytics event and the link rewrite apply.
     */
    public static class ShareUrlByPlatformsListener implements OnShareByPlatformsListener {
        Activity activity;
        String url;
        String title;
        String summary;
        String imageUrl;

        public ShareUrlByPlatformsListener(Activity activity, String url, String title, String summary, String imageUrl) {
            this.activity = activity;
            this.url = url;
            this.title = title;
            this.summary = summary;
            this.imageUrl = imageUrl;
        }

        @Override
        public void onShareToWxFriend(ShareFactory shareFactory) {
            shareFactory.shareWeiXin(url, title, summary, imageUrl, false);
        }

        @Override
        public void onShareToWxTimeline(ShareFactory shareFactory) {
            shareFactory.shareWeiXin(url, title, summary, imageUrl, true);
        }

        @Override
        public void onShareToQQ(ShareFactory shareFactory) {
            // QQ sharing needs an Activity, so a null one skips the share silently; the WeChat
            // paths don't use it.
            if (activity != null) shareFactory.shareQQ(activity, url, title, summary, imageUrl);
        }

        @Override
        public void onCancel(ShareFactory shareFactory) {

        }
    }

    /**
     * Shares one local image by calling the factory's WeiXinShare and QQShare directly, so no
     * analytics event is recorded and the path is not rewritten.
     */
    public static class ShareImageByPlatformsListener implements OnShareByPlatformsListener {
        Activity activity;
        String imagePath;

        public ShareImageByPlatformsListener(Activity activity, String imagePath) {
            this.activity = activity;
            this.imagePath = imagePath;
        }

        @Override
        public void onShareToWxFriend(ShareFactory shareFactory) {
            shareFactory.weiXinShare.shareImage(imagePath, false);
        }

        @Override
        public void onShareToWxTimeline(ShareFactory shareFactory) {
            shareFactory.weiXinShare.shareImage(imagePath, true);
        }

        @Override
        public void onShareToQQ(ShareFactory shareFactory) {
            if (activity != null) shareFactory.mQQShare.shareImage(activity, imagePath);
        }

        @Override
        public void onCancel(ShareFactory shareFactory) {

        }
    }

    /**
     * Counts how many of the three known keys appear, each at most once. For example, ["qq",
     * "weibo", "qq"] gives 1, and null, empty or unknown-only lists give 0.
     */
    private int getPlatformLength(@Nullable List<String> platforms) {
        if (null == platforms || platforms.size() == 0) return 0;

        int length = 0;
        if (platforms.contains("wechat_friend"))
            length++;
        if (platforms.contains("wechat_timeline"))
            length++;
        if (platforms.contains("qq"))
            length++;
        return length;
    }

    private boolean isHavePlatform(@Nullable List<String> platforms, @ShareType String type) {
        // Null or empty lists and empty types all return false.
        if (null == platforms || platforms.size() == 0) return false;

        if (TextUtils.isEmpty(type)) return false;
        return platforms.contains(type);
    }

    public void shareByPlatforms(@NonNull final Activity activity, List<String> platforms, @NonNull final OnShareByPlatformsListener listener) {
        // With ["wechat_timeline"] the length is 1, so onShareToWxTimeline runs at once with no
        // sheet and no QQ install check; for a lone "qq", QQShare itself toasts if QQ is missing.
        int length = getPlatformLength(platforms);
        if (length == 1) {
            if (isHavePlatform(platforms, "wechat_friend")) {
                listener.onShareToWxFriend(this);
            } else if (isHavePlatform(platforms, "wechat_timeline")) {
                listener.onShareToWxTimeline(this);
            } else if (isHavePlatform(platforms, "qq")) {
                listener.onShareToQQ(this);
            }
            return;
        }

        final BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share, null, false);

        final View tvWeixinFriendSelect = view.findViewById(R.id.tvWeixinFriendSelect);
        final View tvWeixinCircleSelect = view.findViewById(R.id.tvWeixinCircleSelect);
        final View tvQQSelect = view.findViewById(R.id.tvQQSelect);
        final View tvCancel = view.findViewById(R.id.tvCancel);

        tvWeixinFriendSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareToWxFriend(ShareFactory.this);
                sheetDialog.dismiss();
            }
        });
        tvWeixinCircleSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareToWxTimeline(ShareFactory.this);
                sheetDialog.dismiss();
            }
        });
        tvQQSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareToQQ(ShareFactory.this);
                sheetDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(ShareFactory.this);
                sheetDialog.dismiss();
            }
        });
        // Length 0 (a null or empty list, or only unknown keys) shows every row. Otherwise only
        // listed rows are shown, so ["qq", "wechat_friend"] hides the timeline row.
        if (length == 0) {
            tvWeixinFriendSelect.setVisibility(View.VISIBLE);
            tvWeixinCircleSelect.setVisibility(View.VISIBLE);
            tvQQSelect.setVisibility(View.VISIBLE);
        } else {
            tvWeixinFriendSelect.setVisibility(isHavePlatform(platforms, "wechat_friend") ? View.VISIBLE : View.GONE);
            tvWeixinCircleSelect.setVisibility(isHavePlatform(platforms, "wechat_timeline") ? View.VISIBLE : View.GONE);
            tvQQSelect.setVisibility(isHavePlatform(platforms, "qq") ? View.VISIBLE : View.GONE);
        }

        // This runs after the list filter, so QQ stays hidden when missing even if it is listed.
        // For example, ["qq", "wechat_friend"] without QQ leaves a sheet with only the friend row.
        QQShare qqShare = new QQShare(activity);
        //是否安装qq 没安装就不展示qq Item
        if (!qqShare.isQQInstall(activity)) {
            tvQQSelect.setVisibility(View.GONE);
        }

        sheetDialog.setContentView(view);
        sheetDialog.show();
    }

    /**
     * Records the share with the channel name, then shares the rewritten link to a WeChat friend,
     * or to the timeline when isFriendCircleShare is true. With a non-empty imgUrl the bitmap is
     * loaded first and the share happens in the load callback: with a thumbnail on success,
     * without one on failure. With no imgUrl it shares at once without a thumbnail.
     */
    public void shareWeiXin(String link, String title, String desc, String
            imgUrl, boolean isFriendCircleShare) {
        //神策分享埋点
        SensorsTracker.share(link, context.getString(isFriendCircleShare ? R.string.wechat_circle :
                R.string.wechat), title);

        //处理GrowingIO的代码
        final String finalUrl = StatisticUtil.addGrowingIOShareData(link);
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderManager.INSTANCE.loadBitmap(context, imgUrl, new ImageLoaderManager.OnLoadBitmapListenerAdapter() {
                @Override
                public void onSuccess(Bitmap resource) {
                    weiXinShare.shareURL(finalUrl, title, desc, resource, isFriendCircleShare);
                }

                @Override
                public void onFailed(Exception e) {
                    super.onFailed(e);
                    weiXinShare.shareURL(finalUrl, title, desc, isFriendCircleShare);
                }
            });
        } else {
            weiXinShare.shareURL(finalUrl, title, desc, isFriendCircleShare);
        }
        // Runs right after the image load starts, so it may be logged before the share itself
        // happens.
        LogHelper.trace("ShareFactory", "分享到微信：finalUrl = " + finalUrl + ", title = " + title + ", text = " + desc
                + ", imageUrl = " + imgUrl + ", timeline = " + isFriendCircleShare);
    }

    /**
     * The parameter order differs from QQShare.shareQQ, which takes title and summary first; the
     * rewritten link becomes its targetUrl. The analytics event is recorded before QQShare checks
     * whether QQ is installed.
     */
    public void shareQQ(Activity activity, String link, String title, String desc, String imgUrl) {
        //神策分享埋点
        SensorsTracker.share(link, context.getString(R.string.qq), title);

        //处理GrowingIO的代码
        String finalUrl = StatisticUtil.addGrowingIOShareData(link);
        mQQShare.shareQQ(activity, title, desc, finalUrl, imgUrl);
        LogHelper.trace("ShareFactory", "分享到QQ：finalUrl = " + finalUrl + ", title = " + title +
                ", text = " + desc + ", imageUrl = " + imgUrl);
    }
}
