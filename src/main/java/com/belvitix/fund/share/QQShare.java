/*
 * Shares to QQ through the Tencent SDK, either as a link with title, summary, target URL and
 * image, or as a local image that Luban compresses first. One SDK instance is created in the
 * constructor and kept until destroy clears it. Each share method checks that instance and whether
 * QQ is installed, and shows a toast instead when either check fails. When a link share has no
 * image URL, readImgFromSDCard supplies the path of a local copy of a bundled asset. SDK results
 * are only logged, except for one warning code that shows a toast.
 */
package com.belvitix.fund.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belvitix.fund.R;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * QQ 分享
 */
public class QQShare {
    /**
     * Null when the SDK could not create an instance; every share path checks it before use, and
     * shareImage's callback checks it again when compression finishes.
     */
    @Nullable
    private Tencent mTencent;

    public QQShare(Context context) {
        // Set before createInstance so the SDK is told that permission has been granted before it
        // is initialised.
        Tencent.setIsPermissionGranted(true);
        // Passing the application context keeps the instance from holding the caller's Activity;
        // the third argument is the FileProvider authority read from string resources.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext(),
                context.getString(R.string.Q_fileProvider));
    }

    /**
     * QQ 分享新闻
     */
    public void shareQQ(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
        // Both checks must pass. After destroy the instance is null, so the user gets the same
        // not-installed toast as when QQ is missing.
        if (null != mTencent && mTencent.isQQInstalled(activity)) {
            Bundle params = new Bundle();
            // Request type 1 goes with a title, summary and target URL; shareImage sends type 5
            // with only a local image path.
            params.putInt("req_type", 1);
            // 分享的标题
            params.putString("title", title);
            // 分享的消息摘要
            params.putString("summary", summary);
            // 这条分享消息被好友点击后的跳转URL。
            params.putString("targetUrl", targetUrl);
            // 分享图片的URL或者本地路径
            if (!TextUtils.isEmpty(imageUrl)) {
                params.putString("imageUrl", imageUrl);
            } else {//如果没有传递图片，则使用本地应用的LOGO
                // A null or empty imageUrl falls back to a local copy of the bundled icon. If that
                // copy can't be made, null is stored under imageUrl.
                params.putString("imageUrl", readImgFromSDCard(activity, "ic_launcher.png"));
            }

            mTencent.shareToQQ(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    LogHelper.trace("QQShare", "" + response);
                }

                @Override
                public void onError(UiError e) {
                    LogHelper.trace("QQShare", "" + e);
                }

                @Override
                public void onCancel() {
                    LogHelper.trace("QQShare", "onCancel");
                }

                @Override
                public void onWarning(int code) {
                    LogHelper.trace("QQShare", "onWarning");
                    // Warning -19 is the only code the user sees, as a toast asking them to let QQ
                    // read the shared file.
                    if (code == -19) {
                        UIHelper.toastSafely("请授权手Q访问分享的文件的读取权限!");
                    }
                }
            });
        } else {
            UIHelper.toastSafely("您未安装 QQ");
        }
    }

    /**
     * Returns the absolute path of share_logo.png in the icon directory. The named asset is copied
     * there in 1024-byte chunks only when the file does not exist yet, so later calls reuse it.
     * Returns null when external storage is not mounted or when an IOException occurs.
     */
    private String readImgFromSDCard(Context context, String name) {
        String mSDCardImgPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mSDCardImgPath = AppFileHelper.getIconPath() + "share_logo.png";
            try {
                File file = new File(mSDCardImgPath);
                // If createNewFile returns false, the copy is skipped but the path is still
                // returned below.
                if (!file.exists() && file.createNewFile()) {
                    InputStream inputStream = context.getAssets().open(name);
                    FileOutputStream out = new FileOutputStream(file);
                    byte buf[] = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.close();
                    inputStream.close();
                }
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * QQ 分享照片
     */
    public void shareImage(final Activity context, String path) {
        if (null != mTencent && mTencent.isQQInstalled(context)) {
            // ignoreBy(200) sets Luban's size threshold, in KB, below which an image is left
            // uncompressed.
            Luban.Builder builder = Luban.with(context).load(path).ignoreBy(200);
            //指定压缩文件存放目录
            builder.setTargetDir(AppFileHelper.getPhotoDir());
            //过滤条件
            builder.filter(new CompressionPredicate() {
                @Override
                public boolean apply(String photoPath) {
                    // Returning false makes Luban skip compression for empty paths and for paths
                    // ending in .gif, compared case-insensitively.
                    return !(TextUtils.isEmpty(photoPath) || photoPath.toLowerCase().endsWith(".gif"));
                }
            });
            //压缩监听
            builder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    // Compression runs asynchronously, so destroy may have cleared the instance
                    // before this callback runs; in that case the share is dropped silently.
                    if (null == mTencent) {
                        return;
                    }
                    String imagePath = file.getAbsolutePath();
                    Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    params.putString("imageLocalUrl", imagePath);
                    mTencent.shareToQQ(context, params, new IUiListener() {
                        @Override
                        public void onComplete(Object response) {
                            LogHelper.trace("QQShare", "onComplete");
                        }

                        @Override
                        public void onError(UiError e) {
                            LogHelper.trace("QQShare", "onError");
                        }

                        @Override
                        public void onCancel() {
                            LogHelper.trace("QQShare", "onCancel");
                        }

                        @Override
                        public void onWarning(int code) {
                            LogHelper.trace("QQShare", "onWarning");
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    // A compression failure is only logged; nothing is shared and the user sees no
                    // message.
                    LogHelper.trace("error " + e.getMessage());
                }
            }).launch();
        } else {
            UIHelper.toastSafely("您未安装 QQ");
        }
    }

    /**
     * Drops the SDK instance; later share calls then show the "not installed" toast.
     */
    public void destroy() {
        mTencent = null;
    }

    /**
     * 是否安装qq
     */
    public boolean isQQInstall(Context context){
        // Returns false both when QQ is missing and after destroy, because the null check comes
        // first.
        boolean result = false;
        if (null != mTencent && mTencent.isQQInstalled(context)){
            result = true;
        }
        return result;
    }
}
