/*
 * Captures the whole content of a WebView as a bitmap, saves it as an image file, and then either
 * shares it directly or shows a preview dialog with save and share controls. start shows a loading
 * dialog, runs the capture on the main thread through an RxJava chain, and hands the saved path to
 * a subscriber that picks the route from the displayType argument. The dialog views are bound in
 * initDialog and must exist before setupDialog fills them, so start calls the two in that order.
 * Each user action and a successful capture are also reported to the optional Listener as short
 * action strings.
 */
package com.belvitix.fund.rn.modules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.facebook.react.bridge.ReadableMap;
import com.belvitix.fund.R;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.fund.rn.wrapper.ReadableMapWrapper;
import com.belvitix.fund.share.ShareFactory;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.fund.utils.ImageUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.PYDialog;
import com.belvitix.fund.widget.dialog.PYLoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public class CaptureAndShareWebPageManager {
    private final WebView mWebView;
    private final Activity mActivity;
    /**
     * Empty means share at once without a preview; "2" shows the per-platform buttons; "1" and
     * every other value show the save and share container.
     */
    private final String mDisplayType;
    private final String mTitle;
    private final String mContent;
    /**
     * Platform keys such as wechat_friend; never null, and empty when the argument is missing.
     */
    private final List<String> mPlatforms;



    /**
     * Reads optional displayType, title, content and platforms from the bridge map, defaulting the
     * strings to empty so later equals and isEmpty checks need no null handling.
     */
    public CaptureAndShareWebPageManager(Activity activity, WebView webView, ReadableMap args) {
        mActivity = activity;
        mWebView = webView;
        ReadableMapWrapper argWrapper = new ReadableMapWrapper(args);
        mDisplayType = argWrapper.getString("displayType", "");
        mTitle = argWrapper.getString("title", "");
        mContent = argWrapper.getString("content", "");
        List<String> platforms = argWrapper.getStringList("platforms");
        // A missing platforms list becomes an empty list so the size and contains calls made later
        // never see null.
        if(platforms == null) {
            platforms = Collections.emptyList();
        }
        mPlatforms = platforms;
    }

    /**
     * Fills the views bound by initDialog, so it has to run after that method; run first, every
     * view field here would still be null.
     */
    private void setupDialog(String imagePath) {
        tvTitle.setText(mTitle);
        tvContent.setText(mContent);
        Glide.with(mActivity)
                .load(imagePath)
                .into(ivPreview);
        
        if("1".equals(mDisplayType)) {
            llShareSaveContainer.setVisibility(View.VISIBLE);
            llShareButtons.setVisibility(View.GONE);
        } else if("2".equals(mDisplayType)) {
            // 点击分享按钮拉起分享
            llShareSaveContainer.setVisibility(View.GONE);
            llShareButtons.setVisibility(View.VISIBLE);
            // An empty list shows all three platform buttons; otherwise only the listed ones
            // appear, for example a list holding just "qq" shows only the QQ button.
            if(mPlatforms.size() == 0) {
                llWxFriend.setVisibility(View.VISIBLE);
                llWxTimeline.setVisibility(View.VISIBLE);
                llQq.setVisibility(View.VISIBLE);
            } else {
                llWxFriend.setVisibility(mPlatforms.contains("wechat_friend") ? View.VISIBLE : View.GONE);
                llWxTimeline.setVisibility(mPlatforms.contains("wechat_timeline") ? View.VISIBLE : View.GONE);
                llQq.setVisibility(mPlatforms.contains("qq") ? View.VISIBLE : View.GONE);
            }
        } else {
            // 两个都显示
            llShareSaveContainer.setVisibility(View.VISIBLE);
            llShareButtons.setVisibility(View.GONE);
        }
    }

    /**
     * These references are reassigned by initDialog on each successful capture that has a display
     * type, replacing those of any earlier dialog.
     */
    private PYDialog mDialog;
    private LinearLayout llSave;
    private LinearLayout llShare;
    private LinearLayout llClose;
    private LinearLayout llShareButtons;
    private LinearLayout llShareSaveContainer;
    private LinearLayout llQq;
    private LinearLayout llWxFriend;
    private LinearLayout llWxTimeline;
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivPreview;

    /**
     * Inflates the preview layout, wraps it in a dialog and wires each control to report its
     * action to the listener before acting; imagePath is captured by the click handlers as the
     * file every share button sends.
     */
    private void initDialog(final Activity activity, final String imagePath) {
        View mainView = LayoutInflater.from(activity).inflate(
                R.layout.octetstream_capture_preview, null);
        mDialog = new PYDialog(mActivity, 0, 0, mainView, R.style.alphaDialog);

        tvTitle = mainView.findViewById(R.id.tv_title);
        tvContent = mainView.findViewById(R.id.tv_content);
        llClose = mainView.findViewById(R.id.ll_close);
        ivPreview = mainView.findViewById(R.id.iv_preview);
        llShareSaveContainer = mainView.findViewById(R.id.ll_share_save_container);
        llShare = mainView.findViewById(R.id.ll_share);
        llSave = mainView.findViewById(R.id.ll_save);
        llShareButtons = mainView.findViewById(R.id.ll_share_buttons);
        llWxFriend = mainView.findViewById(R.id.ll_wx_friend);
        llWxTimeline = mainView.findViewById(R.id.ll_wx_timeline);
        llQq = mainView.findViewById(R.id.ll_qq);

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onWebViewJsCall("click_close");
                }

                DialogUtil.dismiss(mDialog);
            }
        });

        // The general share button passes the whole platform list to ShareFactory; the dialog
        // stays open until one of the platform callbacks in shareByPlatforms closes it.
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onWebViewJsCall("click_share");
                }

                shareByPlatforms(mActivity, mPlatforms, imagePath);
            }
        });

        // Saving only reports the click, closes the dialog and shows a toast; the image file
        // itself was already written by the capture step in start.
        llSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onWebViewJsCall("click_save");
                }


                DialogUtil.dismiss(mDialog);
                UIHelper.toastSafely("保存到相册成功");
            }
        });

        // Each single-platform button shares to just that platform by passing a one-element list.
        llWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onWebViewJsCall("click_wechat_friend");
                }
                shareByPlatforms(mActivity, Collections.singletonList("wechat_friend"), imagePath);
            }
        });

        llWxTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onWebViewJsCall("click_wechat_timeline");
                }
                shareByPlatforms(mActivity, Collections.singletonList("wechat_timeline"), imagePath);
            }
        });

        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onWebViewJsCall("click_qq");
                }
                shareByPlatforms(mActivity, Collections.singletonList("qq"), imagePath);
            }
        });
    }

    /**
     * Shares the saved image through ShareFactory; choosing a platform reports it to the listener
     * and closes the preview dialog, while cancelling reports the cancel but leaves the dialog
     * open.
     */
    private void shareByPlatforms(Activity activity, List<String> platforms, String imagePath) {
        ShareFactory shareFactory = new ShareFactory(activity);
        shareFactory.shareByPlatforms(activity, platforms, new ShareFactory.ShareImageByPlatformsListener(activity, imagePath) {
            @Override
            public void onShareToWxFriend(ShareFactory shareFactory) {
                super.onShareToWxFriend(shareFactory);
                if(mListener != null) {
                    mListener.onWebViewJsCall("click_wechat_friend");
                }
                DialogUtil.dismiss(mDialog);
            }

            @Override
            public void onShareToWxTimeline(ShareFactory shareFactory) {
                super.onShareToWxTimeline(shareFactory);
                if(mListener != null) {
                    mListener.onWebViewJsCall("click_wechat_timeline");
                }
                DialogUtil.dismiss(mDialog);
            }

            @Override
            public void onShareToQQ(ShareFactory shareFactory) {
                super.onShareToQQ(shareFactory);
                if(mListener != null) {
                    mListener.onWebViewJsCall("click_qq");
                }
                DialogUtil.dismiss(mDialog);
            }

            @Override
            public void onCancel(ShareFactory shareFactory) {
                super.onCancel(shareFactory);
                if(mListener != null) {
                    mListener.onWebViewJsCall("click_cancel");
                }
            }
        });
    }

    private PYLoadingDialog mPYLoadingDialog;
    /**
     * Dismisses any earlier loading dialog before creating a new one, so repeated starts leave at
     * most one on screen.
     */
    private void showLoading() {
        DialogUtil.dismiss(mPYLoadingDialog);
        mPYLoadingDialog = PYLoadingDialog.create(mActivity);
        if(!mPYLoadingDialog.isShowing()) {
            mPYLoadingDialog.show();
        }
    }

    private void dismissLoading() {
        DialogUtil.dismiss(mPYLoadingDialog);
    }

    @SuppressLint("CheckResult")
    public void start() {
        showLoading();

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // Emits one placeholder value to drive the map step; the value itself is ignored
                // and the source never completes.
                emitter.onNext(0);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(Integer integer) {
                        // The file path is chosen before capture; when capture is refused nothing
                        // is written and the empty string tells the subscriber to stop.
                        String imagePath = AppFileHelper.getPhotoDir() + AppFileHelper.createImageName(true);
                        Bitmap bitmap = capture(mWebView, Bitmap.Config.RGB_565);
                        if(bitmap == null) {
                            UIHelper.toastSafely("内容过长，无法完成截图~");
                            return "";
                        }
                        ImageUtil.saveMyBitmap(mActivity, imagePath, bitmap);
                        return imagePath;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String imagePath) {
                        dismissLoading();
                        // An empty path means the size check refused the capture; the loading
                        // dialog is already closed and nothing more happens.
                        if(TextUtils.isEmpty(imagePath)) return;


                        if(mListener != null) {
                            mListener.onWebViewJsCall("capture_success");
                        }
                        // With no displayType the preview is skipped and sharing starts right away
                        // with the configured platforms.
                        if(TextUtils.isEmpty(mDisplayType)) {
                            shareByPlatforms(mActivity, mPlatforms, imagePath);
                        } else {
                            initDialog(mActivity, imagePath);
                            setupDialog(imagePath);
                            DialogUtil.show(mDialog);
                        }
                    }
                });

    }

    /**
     * Optional; without a listener every action string is simply not reported.
     */
    public void setOnListener(Listener listener) {mListener = listener;}
    @Nullable
    private Listener mListener;

    public interface Listener {
        void onWebViewJsCall(String action);
    }

    /**
     * Returns null when the size check fails; otherwise draws the full content picture, not just
     * the visible area, into an RGB_565 bitmap, the same config the only caller passes for the
     * check.
     */
    @Nullable
    private Bitmap capture(WebView webView, Bitmap.Config config) {
        if (checkCanUseCaptureAndOther(webView, config, false)) {
            Picture picture = webView.capturePicture();
            int width = picture.getWidth();
            int height = picture.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            picture.draw(new Canvas(bitmap));
            return bitmap;
        }
        return null;
    }

    private long getAvailMemory() {
        // Headroom is the heap ceiling minus what the heap has already grown to; free space inside
        // the current heap is not counted.
        return Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
    }

    /**
     * Checks that a bitmap of the WebView's measured size fits within both the memory headroom and
     * the canvas height limit. Bytes per row come from a one-row bitmap of the given config, so
     * the estimate follows its pixel size: width 1080 in RGB_565 gives 2160 bytes per row, and a
     * height of 20000 then needs about 43 MB.
     */
    private boolean checkCanUseCaptureAndOther(WebView view, Bitmap.Config bitmapConfig, boolean useHalfLimitHeight) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), 1, bitmapConfig);
        int rowBytes = bitmap.getRowBytes();
        bitmap.recycle();

        long needMemorySize = (long) rowBytes * view.getMeasuredHeight();
        int realHeight = view.getMeasuredHeight();
        long availMemory = getAvailMemory();
        // The limit comes from a fresh Canvas; the half-limit flag, false for the only caller
        // here, would halve it.
        long heightLimit = new Canvas().getMaximumBitmapHeight();


        if (useHalfLimitHeight) {
            heightLimit = heightLimit / 2;
        }
        // Both comparisons are strict, so a height exactly equal to the limit is rejected.
        return needMemorySize < availMemory && realHeight < heightLimit;
    }
}
