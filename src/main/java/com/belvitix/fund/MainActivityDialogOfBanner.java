/*
 * Shows one splash banner image in a non-cancellable dialog with a skip countdown, plus an
 * animated button that opens the banner's detail when the banner has a jump target. A 3-second
 * main-thread timer starts when the dialog is constructed and closes it unless a bitmap arrives
 * first. The load start time is also checked in each load callback so that a late result is
 * ignored. Once the image is shown, a countdown updates the skip label every second and closes the
 * dialog at the end. The skip label, the timeout, a load failure, the countdown and the detail
 * button all close through performDismiss, which stops the countdown before dismissing.
 */
package com.belvitix.fund;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.fund.model.ShenceBannerData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.fund.widget.PAGSplashButton;
import com.belvitix.ui.widget.textview.PYTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.libpag.PAGFile;
import org.libpag.PAGText;

/**
 * Description: 展示在 {@link MainActivity}
 */
public class MainActivityDialogOfBanner extends Dialog {

    /**
     * Seconds shown on the skip label. It counts down from 5 to 0, and going below 0 closes the
     * dialog.
     */
    private int mCountDown = 5;
    private Disposable mCountDownDispose;

    /**
     * Set on the first tap so that repeated taps track and open the detail only once.
     */
    private boolean mGotoDetailHandled = false;
    private ImageView ivBanner;
    private PYTextView tvCountDown;
    private PAGSplashButton pagGotoDetail;

    /**
     * 开始加载图片的时间，加载时长达到 3 秒则放弃图片的显示
     */
    private long mImageLoadingStartTime = -1;

    /**
     * {@link #show()} 之后，需要计时，
     * 如果 3 秒都没获取到，那么弹窗消失
     */
    private Handler mImageLoadingHandler;

    public MainActivityDialogOfBanner(@NonNull Context context) {
        this(context, R.style.Theme_Dialog);
    }

    public MainActivityDialogOfBanner(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        initViews(context);
        initEvents(context);
        // The 3-second timeout starts at construction, so any time between creating and showing
        // the dialog counts against it.
        guardImageLoading();
    }

    private void initViews(final Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_main_activity_of_banner, null);

        ivBanner = contentView.findViewById(R.id.iv_banner);
        tvCountDown = contentView.findViewById(R.id.tv_countdown);
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performDismiss();
            }
        });
        pagGotoDetail = contentView.findViewById(R.id.pag_goto_detail);

        setContentView(contentView);
        // The back key cannot close it; the paths in performDismiss's callers are the only ways
        // out.
        setCancelable(false);
    }

    private void initEvents(final Context context) {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancels a pending timeout and the countdown so that neither fires after the
                // dialog has closed.
                mImageLoadingHandler.removeCallbacksAndMessages(null);
                stopCountDown();
            }
        });
    }

    private void guardImageLoading() {
        mImageLoadingHandler = new Handler(Looper.getMainLooper());
        // Closes the dialog if no bitmap has arrived within 3 seconds, and onSuccess removes this
        // callback when one does.
        mImageLoadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                performDismiss();
            }
        }, 3 * 1000);
    }

    public void showWithBanner(final Activity activity,  @NonNull final ShenceBannerData.BannerItem banner, @Nullable final Listener listener) {
        // Shown before loading starts, so the dialog is already visible while the image loads.
        show();

        try {
            // Reset here so that isLoadTooLong measures from the start of this load rather than
            // from construction.
            mImageLoadingStartTime = System.currentTimeMillis();
            Logger.t("MainActivityDialogOfBanner").i("显示缓存路径对应图片");

            String url =  banner.getUrl();

            // The start time was set just above, so only a dead activity stops the load here,
            // leaving the pending timeout to close the dialog.
            if (isActivityDead(activity) || isLoadTooLong()) {
                return;
            }
            ImageLoaderManager.INSTANCE.loadBitmap(activity, url, new ImageLoaderManager.OnLoadBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The timeout is cancelled first so that a bitmap accepted below is not closed
                    // by it.
                    mImageLoadingHandler.removeCallbacksAndMessages(null);

                    // A bitmap that arrives 3 seconds or more after the load began is dropped, as
                    // is one that arrives after the activity has ended.
                    if (isActivityDead(activity) || isLoadTooLong()) {
                        return;
                    }

                    // The detail button appears only when the jump URL is non-empty and differs
                    // from one fixed address.
                    if(!TextUtils.isEmpty(banner.getJumpUrl()) && !"https://www.app-host.example/wechat/#/app-action?actionCode=145".equals(banner.getJumpUrl())){//有跳转
                        showPagButton(activity, banner);
                    }
                    // The countdown starts only after a successful load, so its 5 seconds run from
                    // when the image appears.
                    startCountDown(activity);

                    ivBanner.setVisibility(View.VISIBLE);
                    ivBanner.setImageBitmap(bitmap);
                    // Tracked here with false; the detail-button tap tracks the same banner with
                    // true.
                    MainBannerManager.getInstance().performTrack(banner, false);
                }

                @Override
                public void onFailed(Exception e) {
                    if (isActivityDead(activity) || isLoadTooLong()) {
                        return;
                    }

                    // A failed load closes the dialog at once instead of waiting for the timeout.
                    performDismiss();
                }
            });
        } catch (Exception e) {
            // An exception while starting the load is only printed, leaving the dialog up with its
            // timeout still pending.
            e.printStackTrace();
        }
    }
    /**
     * 显示 前往详情页 的button
     */
    private void showPagButton(final Activity activity, @NonNull final ShenceBannerData.BannerItem banner) {
        // Loads the button animation from the app assets. Its first text layer, if there is one,
        // gets the banner subtitle, or a default prompt when the subtitle is empty.
        PAGFile pagFile = PAGFile.Load(activity.getAssets(), "pags/splash_button.pag");
        if (pagFile.numTexts() > 0) {
            String title = banner.getSubTitle();
            if (TextUtils.isEmpty(title)) {
                title = "点击前往详情页面";
            }

            PAGText textData = pagFile.getTextData(0);
            textData.text = title;
            pagFile.replaceText(0, textData);
        }

        pagGotoDetail.setOnClickListener(v -> {
            if (mGotoDetailHandled) {
                return;
            }

            // The flag is set before any tracking or navigation, so a tap arriving during the
            // click work is ignored.
            mGotoDetailHandled = true;
            SensorsTracker.promoTrack("开屏", banner.getStrategyName(), "", "");
            MainBannerManager.getInstance().performTrack(banner, true);
            MainBannerManager.getInstance().handleBannerClick(activity, banner);
            performDismiss();
        });

        pagGotoDetail.setComposition(pagFile);
        pagGotoDetail.setRepeatCount(0);
        pagGotoDetail.play();
        pagGotoDetail.setVisibility(View.VISIBLE);
    }

    /**
     * 加载时长是否已达到 3 秒
     */
    private boolean isLoadTooLong() {
        // Example: with a load started at 10000 ms, a callback at 12999 is kept (2999) and one at
        // 13000 is dropped (3000 >= 3000). While the start time is still -1 this returns true.
        return System.currentTimeMillis() - mImageLoadingStartTime >= 3 * 1000;
    }

    /**
     * Activity 正在结束或已被销毁时返回 true
     */
    private boolean isActivityDead(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    private void startCountDown(final Activity activity) {
        Logger.t("MainActivityDialogOfBanner").d("startCountDown");
        // No countdown starts if the activity has already gone.
        if (isActivityDead(activity)) {
            return;
        }

        tvCountDown.setVisibility(View.VISIBLE);
        // The first tick fires immediately and then one fires every second, with each delivered on
        // the main thread.
        mCountDownDispose = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isActivityDead(activity) || tvCountDown == null) {
                            return;
                        }

                        // Trace: ticks at 0 to 5 seconds show 5, 4, 3, 2, 1 and 0. After 0 is
                        // shown the value drops to -1 and the dialog closes, about 5 seconds after
                        // the first tick.
                        tvCountDown.setText(String.format(Locale.getDefault(), "跳过 ｜ %d", mCountDown));
                        mCountDown--;

                        if (mCountDown < 0) {
                            performDismiss();
                        }
                    }
                });
    }

    private void stopCountDown() {
        // The field is nulled after disposing, so a second call finds null and does nothing;
        // performDismiss and the dismiss listener both call this.
        if (mCountDownDispose != null) {
            mCountDownDispose.dispose();
            mCountDownDispose = null;
        }
    }

    private void performDismiss() {
        Logger.t("MainActivityDialogOfBanner").i("performDismiss");
        // The countdown is stopped before dismissing so that no tick can run in between.
        stopCountDown();
        DialogUtil.dismiss(this);
    }


    public interface Listener {

    }
}
