/*
 * Captures a web view into a bitmap, saves it as an image file, and then either shares it straight
 * away or shows a dialog with a preview. The JSON given to the constructor picks the mode. An
 * empty displayType shares at once to the listed platforms, "2" shows one button per platform, and
 * any other value shows a share button and a save button. start begins the work by asking for
 * storage permissions. Each user action and a successful capture are reported as strings to an
 * optional OnListener, which should be set with setOnListener before start so that no events are
 * missed.
 */
package com.belvitix.fund.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivityHelper;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.util.CaptureUtil;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.fund.widget.PYDialog;
import com.belvitix.fund.widget.webview.PYX5WebView;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.lib.helper.PermissionHelper;
import com.belvitix.lib.interfaces.OnPermissionGrantListener;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.utils.ImageUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ShareWebCaptureManager {
    private final BaseActivityHelper mActivityHelper;
    private final PYX5WebView mWebView;
    private final PYBaseActivity mActivity;
    /**
     * Read with "" as the fallback argument, so an absent key gives an empty string and, for
     * displayType, the share-at-once mode.
     */
    private final String mDisplayType, mTitle, mContent;
    /**
     * Platform names from the JSON. In mode "2" an empty list shows all three platform buttons;
     * the same list is passed unchanged to the share button and to immediate sharing.
     */
    private final List<String> mPlatforms;
    /**
     * Created by initDialog on each successful capture in dialog mode, and null in share-at-once
     * mode. The view fields below are bound at the same time and must exist before setupDialog
     * runs.
     */
    private PYDialog mDialog;
    private OnListener mListener;
    private TextView tvTitle, tvContent;
    private LinearLayout llClose;
    private ImageView ivPreview;
    private LinearLayout llShareSaveContainer, llShare, llSave;
    private LinearLayout llShareButtons, llWxFriend, llWxTimeline, llQq;

    /**
     * activityHelper may be null; start then shows and hides no loading dialog.
     */
    public ShareWebCaptureManager(PYBaseActivity activity, BaseActivityHelper activityHelper, PYX5WebView webView, JSONObject object) {
        this.mActivity = activity;
        this.mActivityHelper = activityHelper;
        this.mWebView = webView;
        mDisplayType = AppFunctionManager.getStringFromParams(object, "displayType", "");
        mTitle = AppFunctionManager.getStringFromParams(object, "title", "");
        mContent = AppFunctionManager.getStringFromParams(object, "content", "");
        mPlatforms = AppFunctionManager.getStringArrayFromParams(object, "platforms");
    }

    /**
     * Must run after initDialog, which binds the views used here. Example: displayType "2" with
     * platforms ["qq"] hides the share/save pair and shows only the QQ button. displayType "1"
     * shows the pair and leaves the platform row hidden.
     */
    private void setupDialog(String scPath) {
        tvTitle.setText(mTitle);
        tvContent.setText(mContent);
        Glide.with(mActivity).load(scPath).into(ivPreview);
        llShareSaveContainer.setVisibility("2".equals(mDisplayType) ? View.GONE : View.VISIBLE);
        llShareButtons.setVisibility("2".equals(mDisplayType) ? View.VISIBLE : View.GONE);
        if ("2".equals(mDisplayType)) {
            if (mPlatforms.size() == 0) {
                llWxFriend.setVisibility(View.VISIBLE);
                llWxTimeline.setVisibility(View.VISIBLE);
                llQq.setVisibility(View.VISIBLE);
            } else {
                llWxFriend.setVisibility(mPlatforms.contains("wechat_friend") ? View.VISIBLE : View.GONE);
                llWxTimeline.setVisibility(mPlatforms.contains("wechat_timeline") ? View.VISIBLE : View.GONE);
                llQq.setVisibility(mPlatforms.contains("qq") ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * Inflates a new content view and dialog on every call. The click handlers keep scPath, so
     * each button acts on the image from this capture.
     */
    private void initDialog(Activity activity, final String scPath) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share_web_capture, null);
        mDialog = new PYDialog(mActivity, 0, 0, contentView, R.style.PYDialogStyle);

        tvTitle = contentView.findViewById(R.id.tv_title);
        tvContent = contentView.findViewById(R.id.tv_content);
        llClose = contentView.findViewById(R.id.ll_close);
        ivPreview = contentView.findViewById(R.id.iv_preview);
        // displayType = 1
        llShareSaveContainer = contentView.findViewById(R.id.ll_share_save_container);
        llShare = contentView.findViewById(R.id.ll_share);
        llSave = contentView.findViewById(R.id.ll_save);
        // displayType = 2
        llShareButtons = contentView.findViewById(R.id.ll_share_buttons);
        llWxFriend = contentView.findViewById(R.id.ll_wx_friend);
        llWxTimeline = contentView.findViewById(R.id.ll_wx_timeline);
        llQq = contentView.findViewById(R.id.ll_qq);

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onWebViewJsCall("click_close");
                // The close action is reported before the dialog is dismissed.
                DialogUtil.dismiss(mDialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onWebViewJsCall("click_share");
                // Offers every configured platform. The dialog stays open until a platform handler
                // in shareByPlatforms dismisses it.
                shareByPlatforms(mActivity, mPlatforms, scPath);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        llSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onWebViewJsCall("click_save");
                // The image file was already written during capture, so this click only closes the
                // dialog and shows the success toast.
                DialogUtil.dismiss(mDialog);
                UIHelper.toastSafely("保存到相册成功");// TODO: 暂未处理失败，如果此处失败需要toast
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        llWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onWebViewJsCall("click_wechat_friend");
                // A one-element list limits the share flow to this single platform.
                shareByPlatforms(mActivity, Collections.singletonList("wechat_friend"), scPath);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        llWxTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onWebViewJsCall("click_wechat_timeline");
                shareByPlatforms(mActivity, Collections.singletonList("wechat_timeline"), scPath);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onWebViewJsCall("click_qq");
                shareByPlatforms(mActivity, Collections.singletonList("qq"), scPath);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Runs ShareFactory's image share for the given platforms with the file at scPath. Each
     * platform handler first runs the base share, then reports the platform and dismisses the
     * dialog. Cancel reports click_cancel but leaves the dialog open, so the user can pick again.
     */
    private void shareByPlatforms(Activity activity, List<String> platforms, String scPath) {
        new ShareFactory(activity).shareByPlatforms(activity, platforms, new ShareFactory.ShareImageByPlatformsListener(activity, scPath) {
            @Override
            public void onShareToWxFriend(ShareFactory shareFactory) {
                super.onShareToWxFriend(shareFactory);
                if (mListener != null) mListener.onWebViewJsCall("click_wechat_friend");
                DialogUtil.dismiss(mDialog);
            }

            @Override
            public void onShareToWxTimeline(ShareFactory shareFactory) {
                super.onShareToWxTimeline(shareFactory);
                if (mListener != null) mListener.onWebViewJsCall("click_wechat_timeline");
                DialogUtil.dismiss(mDialog);
            }

            @Override
            public void onShareToQQ(ShareFactory shareFactory) {
                super.onShareToQQ(shareFactory);
                if (mListener != null) mListener.onWebViewJsCall("click_qq");
                DialogUtil.dismiss(mDialog);
            }

            @Override
            public void onCancel(ShareFactory shareFactory) {
                super.onCancel(shareFactory);
                if (mListener != null) mListener.onWebViewJsCall("click_cancel");
            }
        });
    }

    /**
     * Denied permissions end the flow silently. Once they are granted, it shows a loading dialog
     * (if there is a helper), captures and saves the image, and then branches on displayType.
     */
    public void start() {
        mActivity.requestPermission(new OnPermissionGrantListener() {
            @Override
            public void onPermissionsDenied(PermissionHelper.Permission... permissions) {

            }

            @Override
            public void onPermissionGranted(PermissionHelper.Permission... permission) {
                if (mActivityHelper != null)
                    mActivityHelper.checkAndCreateLoadingDialog(null, true, "正在截取，请稍候");
                // Emits a single value so the capture runs as a chained step. Both subscribeOn and
                // observeOn use the main thread, which is where Android views such as the web view
                // must be read.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(0);
                    }
                })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Integer, String>() {
                            @Override
                            public String apply(Integer integer) {
                                String path = AppFileHelper.getPhotoDir() + AppFileHelper.createImageName(true);
                                Bitmap bitmap = CaptureUtil.capture(mWebView, Bitmap.Config.RGB_565);
                                // A null bitmap is reported to the user as content too long to
                                // capture. The empty path tells the subscriber to stop after
                                // hiding the loading dialog.
                                if (bitmap == null) {
                                    UIHelper.toastSafely("内容过长，无法完成截图~");
                                    return "";
                                }
                                // The file is written here, which is why the dialog's save button
                                // needs no further work.
                                ImageUtil.saveMyBitmap(mActivity, path, bitmap);
                                return path;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String path) {
                                // The loading dialog is hidden before the empty-path check, so it
                                // also closes when the capture fails.
                                if (mActivityHelper != null) mActivityHelper.dismissLoadingDialog();
                                if (TextUtils.isEmpty(path)) return;
                                if (mListener != null) mListener.onWebViewJsCall("capture_success");
                                // An empty displayType skips the dialog and opens the share flow
                                // directly with the configured platforms.
                                if (TextUtils.isEmpty(mDisplayType)) {
                                    shareByPlatforms(mActivity, mPlatforms, path);
                                } else {
                                    // initDialog has to come first, because setupDialog uses the
                                    // views it binds.
                                    initDialog(mActivity, path);
                                    setupDialog(path);
                                    DialogUtil.show(mDialog);
                                }
                            }
                        });
            }
        }, PermissionHelper.Permission.WRITE_EXTERNAL_STORAGE, PermissionHelper.Permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Optional; every report checks it for null, so events are simply dropped when no listener is
     * set.
     */
    public void setOnListener(OnListener listener) {
        this.mListener = listener;
    }

    public interface OnListener {
        void onWebViewJsCall(String action);
    }
}
