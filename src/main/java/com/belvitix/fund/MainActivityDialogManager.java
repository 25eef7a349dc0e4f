/*
 * Chooses which splash dialog to put over an activity: a JSON banner payload is parsed, and a
 * banner dialog is shown if it yields a banner item; otherwise an animated loading dialog is
 * shown. Both dialogs are built and shown inside runOnUiThread, are skipped when the activity is
 * finishing, and get the same window adjustment on Android P and above. The one shared instance
 * keeps the dialogs it last created, so isBannerDismissed reflects the most recent banner dialog.
 * startAnimation is a static helper that the loading dialog calls to play the splash GIF once and
 * pass on its ready and finish events.
 */
package com.belvitix.fund;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitix.fund.manager.GifLoader;
import com.belvitix.fund.model.ShenceBannerData;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.lib.tools.gson.GsonUtil;

/**
 * Description: 管理开屏时动画弹窗 or 图片弹窗
 */
public class MainActivityDialogManager {

    /**
     * Created lazily on the first getInstance call, and the lock is taken only while this is still
     * null.
     */
    private static MainActivityDialogManager sInstance;

    /**
     * Each show call replaces these with a new dialog, so only the latest of each kind is
     * referenced.
     */
    private MainActivityDialogOfLoading mLoadingDialog;
    private MainActivityDialogOfBanner mBannerDialog;

    private MainActivityDialogManager() {
    }

    public static MainActivityDialogManager getInstance() {
        if (sInstance == null) {
            synchronized (MainActivityDialogManager.class) {
                // Checked again inside the lock so that two threads passing the outer check
                // together still create one instance.
                if (sInstance == null) {
                    sInstance = new MainActivityDialogManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 根据传入的 banner 数据，来判断是展示动画弹窗还是图片弹窗
     */
    public void showDialog(Activity activity, String json) {
        // A null or empty string, or JSON that fails to parse, gives null here and falls back to
        // the loading animation.
        ShenceBannerData.BannerItem banner = parseBannerJson(json);
        if (banner == null) {
            showLoadingDialog(activity);
        } else {
            showBannerDialog(activity,  banner);
        }
    }

    /**
     * {@link MainActivityDialogOfBanner} 为空或者未在显示时返回 true
     */
    public boolean isBannerDismissed() {
        // Also true when showDialog has never taken the banner path, since the field is then still
        // null.
        return mBannerDialog == null || !mBannerDialog.isShowing();
    }

    /**
     * Any exception from the Gson conversion is caught and printed, so malformed JSON becomes null
     * instead of reaching showDialog.
     */
    @Nullable
    private ShenceBannerData.BannerItem parseBannerJson(@Nullable String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return GsonUtil.INSTANCE.toObject(json, ShenceBannerData.BannerItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 在 UI 线程上创建并显示动画弹窗，Activity 正在结束时不显示
     */
    private void showLoadingDialog(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // A fresh dialog for each call, and its window is adjusted before it is shown.
                mLoadingDialog = new MainActivityDialogOfLoading(activity);
                setActivityAndroidP(mLoadingDialog);
                if (mLoadingDialog.isShowing()) {
                    return;
                }

                // The dialog closes itself 1200 ms after the GIF finishes, and this empty callback
                // ignores the notice that comes before the close.
                mLoadingDialog.showWithAnimation(activity, 1200, new MainActivityDialogOfLoading.Listener() {
                    @Override
                    public void onDialogWillDismiss() {

                    }
                });
            }
        });
    }

    private void showBannerDialog(Activity activity,  @NonNull ShenceBannerData.BannerItem banner) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                mBannerDialog = new MainActivityDialogOfBanner(activity);
                setActivityAndroidP(mBannerDialog);
                // Posts the splash-banner-dismissed event whenever this dialog closes, whether by
                // the skip label, the countdown, the timeout, a load failure or the detail button.
                mBannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        RnEventManager.postSplashBannerDismiss();
                    }
                });

                if (mBannerDialog.isShowing()) {
                    return;
                }

                // Passes no listener, because the banner dialog runs its own timeout and
                // countdown.
                mBannerDialog.showWithBanner(activity, banner, null);
            }
        });
    }

    /**
     * Android P 及以上：dialog 窗口允许布局到屏幕之外，并延伸到刘海区域
     */
    @SuppressLint("WrongConstant")
    private void setActivityAndroidP(Dialog dialog) {
        // Nothing changes below Android P, and a null dialog or a dialog without a window is also
        // left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (dialog != null) {
                if (dialog.getWindow() != null) {
                    dialog.getWindow().addFlags(512);
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = 1;
                    dialog.getWindow().setAttributes(lp);
                }
            }
        }
    }

    /**
     * The view is made visible before loading so the GIF appears as soon as it is ready. The
     * listener must be non-null because both callbacks call it unconditionally.
     */
    public static void startAnimation(Activity activity, ImageView imageView, final AnimationListener listener) {
        imageView.setVisibility(View.VISIBLE);
        GifLoader.loadOneTimeGif(activity, R.drawable.gif_splash, imageView, new GifLoader.GifListener() {
            @Override
            public void onGifReady() {
                listener.onAnimationStart();
            }

            @Override
            public void onGifFinish() {
                listener.onAnimationEnd();
            }
        });
    }

    /**
     * Receives the start and the end of one play of the splash GIF.
     */
    public interface AnimationListener {

        void onAnimationStart();

        void onAnimationEnd();
    }
}
