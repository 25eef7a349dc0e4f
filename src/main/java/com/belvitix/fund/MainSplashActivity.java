/*
 * Shows a launch screen: a one-shot animated image plays, and a cached promotional banner may then
 * appear with a skip countdown before the activity finishes and hands over to gesture login,
 * password login, the guide, or simply closes. Start-up work waits until the privacy terms are
 * accepted, either already on record or through the protocol view shown after the animation fades.
 * A banner fetched from the network is only saved for the next launch; this launch uses the one
 * cached earlier, and only if its image loads within 3000 ms of the load start time. The delayed
 * handler message 1 is the fallback exit, and it is cancelled once a banner countdown starts. A
 * banner chosen on the way out is kept in a static field so the next screen can act on it.
 */
package com.belvitix.fund;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.account.PYGesturesLoginActivity;
import com.belvitix.fund.activity.account.PYLoginActivity;
import com.belvitix.fund.activity.spalash.PYGuideActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.ShenceBannerData;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.AllUncategorizedApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.openinstall.OpenInstallManager;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.AlphaAnimatorListener;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.manager.GifLoader;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.VersionUtil;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainSplashActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity; backToMain writes it and handleBannerWhenMainResume
     * reads and clears it, making each stored banner handled at most once that way.
     */
    private static ShenceBannerData.BannerItem sBannerToHandle;
    private Activity mActivity;
    /**
     * Set only when the cached banner image has loaded; the image click and the countdown
     * visibility both depend on it being non-null.
     */
    private ShenceBannerData.BannerItem mBanner;
    private Handler mHandler;
    private boolean gifFinish = false;
    /**
     * Set when no valid cached banner exists, so the end of the fade-out can go straight on
     * without waiting for an image.
     */
    private boolean bannerEmptyNeedEnter = false;
    /**
     * Set while the privacy terms are not yet accepted; the fade-out end consumes it once to show
     * the protocol view instead of leaving.
     */
    private boolean needShowFlPrivacyProtocol = false;

    private ImageView mBottomLogo;
    private MainSplashPrivacyProtocol flPrivacyProtocol = null;

    private ImageView mISplashGif; //自定义背景
    private ImageView mCustomSplash;
    private RelativeLayout mRLGif;
    private PYTextView mCountDownText;
    /**
     * Starting value of the skip countdown; each tick shows it and then decrements it, so 5 gives
     * the labels 5 down to 0.
     */
    private int mCountDown = 5;
    private RelativeLayout mRLContent;
    private Disposable mCountDownDispose;
    /**
     * Stays -1 until init's delayed task stamps it; isLoadTooLong measures the 3000 ms image
     * window from here.
     */
    private long mLoadStartTime = -1;
    private String mPromoCode;

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, MainSplashActivity.class);
        activity.startActivity(intent);
        // Passing 0 for both animations makes the splash appear without a transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_splash);
        // 沉浸渲染
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        mActivity = this;
        SensorsTracker.appStart();
        mCountDownText = findViewById(R.id.tv_countdown);
        mCustomSplash = findViewById(R.id.iv_custom_splash);
        mRLContent = findViewById(R.id.rl_content);

        mISplashGif = findViewById(R.id.iv_custom_splash_gif);
        // The cast relies on the image view's parent in the layout being a RelativeLayout.
        RelativeLayout.LayoutParams imagParams = (RelativeLayout.LayoutParams) mISplashGif.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Sizes the animation from the real screen: on a 1080 x 2340 screen the top margin is 374,
        // the width 648 and the height 648 * 0.936170213, truncated to 606.
        imagParams.topMargin = (int) (screenHeight * 0.160);
        imagParams.width = (int) (screenWidth * 0.600);
        imagParams.height = (int) (imagParams.width * 0.936170213f);
        mISplashGif.setLayoutParams(imagParams);


        mRLGif = findViewById(R.id.rl_splash_gif);
        mBottomLogo = findViewById(R.id.iv_bottom_logo);
        initOther();
        mRLGif.setVisibility(View.VISIBLE);
        // The animation plays once; everything after it runs in onGifFinish, which may fire after
        // the activity has started finishing, hence the repeated liveness checks.
        GifLoader.loadOneTimeGif(this, R.mipmap.ic_splash_new, mISplashGif, new GifLoader.GifListener() {
            @Override
            public void onGifFinish() {
                if (isActivityDead()) {
                    return;
                }
                gifFinish = true;
                if (mRLContent == null || mRLGif == null) {
                    return;
                }
                if (isActivityDead() || isFinishing()) {
                    return;
                }
                // The content layer is set transparent first so the following 800 ms animation
                // fades it in while the animation layer fades out over the same time.
                mRLContent.animate().alpha(0);
                mRLContent.animate().alpha(1).setDuration(800).start();
                mRLGif.animate().alpha(0).setDuration(800).setListener(new AlphaAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the protocol must be shown, the animation layer is left in place
                        // behind it and the flag is cleared so a later animation end cannot show
                        // it twice.
                        if (needShowFlPrivacyProtocol && flPrivacyProtocol != null) {
                            needShowFlPrivacyProtocol = false;
                            flPrivacyProtocol.show();
                            return;
                        }
                        if (mRLGif != null) {
                            mRLGif.setVisibility(View.GONE);
                        }
                        // Only enters directly when no cached banner was found; otherwise the
                        // banner image path or the 3000 ms fallback message decides when to leave.
                        if (bannerEmptyNeedEnter) {
                            startToMain();
                        }
                    }
                }).start();
            }
        });

    }

    private void initOther() {


        flPrivacyProtocol = findViewById(R.id.fl_privacy_protocol);

        // A click on the banner image counts only after the banner has loaded; it records a click,
        // stops the countdown and leaves with the banner so it is opened on the way out.
        mCustomSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBanner == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsTracker.promoTrack("开屏", mBanner.getCname(), "", "");
                performTrack(mBanner, true);
                stopCountDown();
                backToMain(mBanner);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCountDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip label leaves without a banner, so nothing is opened afterwards.
                backToMain(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Message 1 is the fallback exit posted by init; any removeCallbacksAndMessages(null) on
        // this handler drops it together with pending delayed dismissals.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    startToMain();
                }
                return true;
            }
        });
        String lastPrivacyProtocolTimeStr = SettingUtil.getPrivacyProtocolNew();
        long lastPrivacyProtocolTime = TimeUtil.stringToTimeStamp(lastPrivacyProtocolTimeStr, "yyyy-MM-dd HH:mm:ss");
        String nowPrivacyProtocolTimeStr = SettingUtil.getPrivacyProtocolRN();
        long nowPrivacyProtocolTime = TimeUtil.stringToTimeStamp(nowPrivacyProtocolTimeStr, "yyyy-MM-dd HH:mm:ss");
        // Start-up proceeds at once only if an acceptance time is stored and it is not earlier
        // than the current protocol's time; a newer protocol time means the terms must be accepted
        // again.
        if (!TextUtils.isEmpty(lastPrivacyProtocolTimeStr) && lastPrivacyProtocolTime >= nowPrivacyProtocolTime) {
            Logger.t("MainSplashActivity").i("已同意隐私政策");
            init();
        } else {
            Logger.t("MainSplashActivity").i("未同意隐私政策");
            // Until acceptance, init is deferred to the accept button, so no banner loading or
            // fallback timer runs before then.
            flPrivacyProtocol.setListener(new MainSplashPrivacyProtocol.OnClickListener() {
                @Override
                public void onClickAccept() {
                    init();
                }
            });
            mBottomLogo.setVisibility(View.VISIBLE);
            needShowFlPrivacyProtocol = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fallback message and any delayed dismissal, and disposes the countdown, so
        // none of them touch a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        stopCountDown();
    }

    protected void init() {
        if (SettingUtil.getFirstOpenApp()) {
            SettingUtil.setKeyFirstOpenApp();
        }
        //获取OpenInstall安装携带的信息
        OpenInstallManager.getInstall(new OpenInstallManager.OnGetInstallDataListener() {
            @Override
            public void onGet(String installData, Map<String, String> bundleData) {
                // The install data's promo code is only stored and logged here.
                mPromoCode = bundleData.get("promoCode");
                LogHelper.trace("mPromoCode：" + mPromoCode);
            }
        });
        // The 300 ms delay runs the banner work after layout; the load start time is taken here so
        // the 3000 ms image window and the fallback message start together.
        mCountDownText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadStartTime = System.currentTimeMillis();
                checkLastBanners();
                refreshShenceBanners();
                mHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }, 300);
    }

    /*
     * 本地持久化的是接口数据json串，通过json重新model化为数据，拿到缓存url，从缓存url拿到缓存图片
     * 如果这一步都拿不到就直接进入，需要设置一个flag控制
     * */
    private void checkLastBanners() {
        ShenceBannerData shenceBannerData = parseLastBanner();
        ShenceBannerData.BannerItem lastBanner = getValidBannerItem(shenceBannerData);
        // A null here covers a missing cache, unreadable JSON, an empty list or no banner
        // currently within its online window.
        if (lastBanner == null) {
            bannerEmptyNeedEnter = true;
            return;
        }
        onLoadImageByCacheUrl(lastBanner);
    }

    private void refreshShenceBanners() {
        // The analytics distinct id is the default request key; a logged-in user's non-empty user
        // code replaces it.
        String userId = SensorsManager.getDistinctId();
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo != null) {
            String userRcode = userInfo.getUserRcode();
            if (!TextUtils.isEmpty(userRcode)) {
                userId = userRcode;
            }
        }
        Observable<ObjectData<ShenceBannerData>> observable = RetrofitClient.getRestful()
                .create(AllUncategorizedApis.class)
                .queryShenceRecommendBanner("splash_ad", userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The response only refreshes the cache for the next launch; an empty or missing list
        // clears it, while a failure leaves the old cache as it is.
        observable.subscribe(new OnResponseListener<ObjectData<ShenceBannerData>>() {
            @Override
            public void onNext(ObjectData<ShenceBannerData> bannerDataObjectData) {
                Logger.t("MainSplashActivity").i("启动广告：onNext");
                if (bannerDataObjectData == null) {
                    return;
                }
                Logger.t("MainSplashActivity").d(bannerDataObjectData);
                if (bannerDataObjectData.getData() != null && bannerDataObjectData.getData().getBanners() != null
                        && bannerDataObjectData.getData().getBanners().size() != 0) {
                    persistLastBanner(bannerDataObjectData.getData());
                } else {
                    persistLastBanner(null);
                }
            }

            @Override
            public void onFailure(ApiException e, int statusCode, String errorMessage) {
                super.onFailure(e, statusCode, errorMessage);
                Logger.t("MainSplashActivity").e("启动广告：onFailure - " + statusCode + "- " + errorMessage, e);
            }
        });
    }

    /**
     * Picks the first item in list order that is online; for example with now = 1000, an item
     * online at 500 and offline at 0 qualifies, while one offline at 900 is skipped as expired.
     */
    private ShenceBannerData.BannerItem getValidBannerItem(ShenceBannerData shenceBannerData) {
        if (shenceBannerData != null && shenceBannerData.getBanners() != null && shenceBannerData.getBanners().size() != 0) {
            List<ShenceBannerData.BannerItem> list = shenceBannerData.getBanners();
            ShenceBannerData.BannerItem lastBanner = null;
            long now = System.currentTimeMillis();
            for (ShenceBannerData.BannerItem item : list) {
                // 上线时间要小于当前时间，且下线时间等于0或大于当前时间
                if (item.getOnlineTime() <= now && (item.getOfflineTime() == 0 || item.getOfflineTime() > now)) {
                    // Copies the list's section, request and experiment ids onto the chosen item
                    // because performTrack needs all three on the item itself.
                    item.setSectionId(shenceBannerData.getSectionId());
                    item.setRequestId(shenceBannerData.getRequestId());
                    item.setExpId(shenceBannerData.getExpId());
                    lastBanner = item;
                    break;
                }
            }
            return lastBanner;
        }
        return null;
    }

    private void onLoadImageByCacheUrl(ShenceBannerData.BannerItem lastBanner) {
        try {
            Logger.t("MainSplashActivity").i("显示缓存路径对应图片");
            String url = lastBanner.getUrl();
            // Checked before and again after the load because the image may arrive after the 3000
            // ms window or after the activity has started finishing; late results are dropped and
            // the fallback exit covers them.
            if (isActivityDead() || isLoadTooLong()) {
                return;
            }
            ImageLoaderManager.INSTANCE.loadBitmap(mActivity, url, new ImageLoaderManager.OnLoadBitmapListener() {
                @Override
                public void onSuccess(Bitmap resource) {
                    if (isActivityDead() || isLoadTooLong()) {
                        return;
                    }
                    // mBanner must be set before startCountDown, which uses it to decide whether
                    // the skip label is visible.
                    mBanner = lastBanner;
                    startCountDown();
                    setupBitmap(resource);
                    performTrack(lastBanner, false);
                }

                @Override
                public void onFailed(Exception e) {
                    if (isActivityDead() || isLoadTooLong()) {
                        return;
                    }
                    // A failed image load leaves at once instead of waiting for the fallback
                    // message.
                    startToMain();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void performTrack(ShenceBannerData.BannerItem banner, boolean isClick) {
        // Only items that went through getValidBannerItem carry all three ids; without them no
        // show or click event is recorded.
        if (banner == null
                || TextUtils.isEmpty(banner.getSectionId())
                || TextUtils.isEmpty(banner.getRequestId())
                || TextUtils.isEmpty(banner.getExpId())
        ) {
            Logger.t("MainSplashActivity").i("没有 sectionId 等手动参数");
            return;
        }
        if (isClick) {
            SensorsTracker.bannerClick(banner.getSectionId(), banner.getPriority(), banner.getSpeBannerId(),
                    banner.getFrameSite(), banner.getRequestId(), banner.getExpId());
        } else {
            SensorsTracker.bannerShow(banner.getSectionId(), banner.getPriority(), banner.getSpeBannerId(),
                    banner.getFrameSite(), banner.getRequestId(), banner.getExpId());
        }
    }

    private void setupBitmap(Bitmap bitmap) {
        mCustomSplash.setVisibility(View.VISIBLE);
        mCustomSplash.setImageBitmap(bitmap);
    }

    private void persistLastBanner(ShenceBannerData shenceBannerData) {
        if (shenceBannerData == null) {
            // An empty string is what parseLastBanner treats as no cache, so both the empty
            // response and a serialisation failure store it.
            SettingUtil.setLastShenceSplashBannerJson("");
            return;
        }
        try {
            String lastBannerJson = GsonUtil.INSTANCE.toString(shenceBannerData);
            SettingUtil.setLastShenceSplashBannerJson(lastBannerJson);
        } catch (Exception e) {
            e.printStackTrace();
            SettingUtil.setLastShenceSplashBannerJson("");
        }
    }

    private ShenceBannerData parseLastBanner() {
        String lastBannerJson = SettingUtil.getLastShenceSplashBannerJson();
        if (TextUtils.isEmpty(lastBannerJson)) {
            return null;
        }
        try {
            ShenceBannerData banner = GsonUtil.INSTANCE.toObject(lastBannerJson, ShenceBannerData.class);
            return banner;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean isLoadTooLong() {
        // Example: started at 10000 and checked at 12500 gives 2500, still in time; checked at
        // 13200 gives 3200 and the result is ignored.
        long since = System.currentTimeMillis() - mLoadStartTime;
        return since >= 3000;
    }

    private void startToMain() {
        if (isActivityDead()) {
            return;
        }
        // Removing pending messages stops the fallback message from triggering a second exit.
        mHandler.removeCallbacksAndMessages(null);
        backToMain(null);
    }


    private void startCountDown() {
        Logger.t("MainSplashActivity").d("startCountDown");
        if (isActivityDead()) {
            return;
        }
        // Starting the countdown cancels the 3000 ms fallback exit, so a shown banner stays up for
        // the full countdown.
        mHandler.removeCallbacksAndMessages(null);

        mCountDownText.setVisibility(mBanner == null ? View.GONE : View.VISIBLE);
        // Ticks at 0, 1, ... 5 seconds show 5 down to 0; after the sixth tick the value reaches -1
        // and the screen leaves, about five seconds after the image appeared.
        Observable<Long> observable = Observable.interval(0, 1, TimeUnit.SECONDS);
        mCountDownDispose = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (isActivityDead()) {
                            return;
                        }
                        if (mCountDownText == null) {
                            return;
                        }
                        mCountDownText.setText(String.format(Locale.getDefault(), "跳过 ｜ %d", mCountDown));
                        mCountDown--;
                        if (mCountDown < 0) {
                            // backToMain disposes this subscription, so no tick follows the exit.
                            backToMain(null);
                        }
                    }
                });
    }

    private void stopCountDown() {
        // Nulling the reference makes repeated calls, from the image click, backToMain and
        // onDestroy, harmless.
        if (mCountDownDispose != null) {
            mCountDownDispose.dispose();
            mCountDownDispose = null;
        }
    }

    private boolean isActivityDead() {
        return mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * The banner is stored statically before any branch, so the gesture and password login routes
     * leave it for the next screen to handle.
     */
    private void backToMain(ShenceBannerData.BannerItem banner2) {
        Logger.t("MainSplashActivity").d("toHome");
        sBannerToHandle = banner2;
        stopCountDown();
        // 后台返回要判断手势密码是否开启，开启则跳转手势密码
        long timeBg = SettingUtil.getAppBackgroundTime();
        long now = System.currentTimeMillis();
        boolean isUseGesture = SettingUtil.getUseGesture();
        String lockPin = SettingUtil.getLock();
        String userId = SettingUtil.getUserNumber();
        String ps = SettingUtil.getPassword();
        //无后台时间或在后台超时，且保存了账号密码，需要重新验证登录
        boolean needVerifyLogin = (timeBg <= 0 ||
                (now - timeBg) > (isUseGesture ? 5 * 60 * 1000 : 30 * 60 * 1000))
                && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(ps);
        if (needVerifyLogin) {
            // The gesture screen is started before this one fades out after 1000 ms, so the switch
            // shows no gap.
            if (isUseGesture && lockPin != null && lockPin.length() > 0) {
                Intent intent = new Intent(mActivity, PYGesturesLoginActivity.class);
                mActivity.startActivity(intent);
                performDismiss(1000);
                return;
            } else if (UserInfoManager.get().isLogin()) {
                LoginManager.INSTANCE.setToHome(true);
                ActivityLauncher.startToLoginActivity(mActivity,
                        PYLoginActivity.getOption()
                                .setToHome(true)
                                .setFinishWithLogout(true)
                );
                finish();
                return;
            }
            //未设置任何登录方式，直接进入
            performDismiss();
        }

        String versionName = VersionUtil.getNowVersionName(mActivity);
        // The guide is shown when no guide value is stored, and the current version name is saved
        // first so it appears only once.
        if ("".equals(SettingUtil.getGuideShow())) {
            SettingUtil.setGuideShow(versionName);
            mActivity.startActivity(new Intent(mActivity, PYGuideActivity.class));
            performDismiss(1000);
        } else if (banner2 != null) {
            // The banner is opened now and the static copy cleared so the next screen does not
            // open it again.
            handleBanner(mActivity, banner2);
            sBannerToHandle = null;
            performDismiss(1000);
        } else {
            performDismiss();
        }
    }

    /**
     * Lets the next screen open a banner left behind by a login route; the field is cleared so a
     * second call does nothing.
     */
    public static void handleBannerWhenMainResume(Context context) {
        handleBanner(context, sBannerToHandle);
        sBannerToHandle = null;
    }

    private static JSONObject parseUrlParams(String url) throws JSONException, UnsupportedEncodingException {
        JSONObject object = new JSONObject();
        // Android's Uri treats text after '#' as a fragment, so a query written after '#/...?'
        // would be invisible; replacing '#' turns it into path text and the part after '?' parses
        // as the query.
        Uri uri = Uri.parse(url.replaceAll("#", "_"));
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            // Each value is passed through URLDecoder with UTF-8; for a repeated key only the
            // first value is taken.
            String value = URLDecoder.decode(uri.getQueryParameter(key), "utf-8");
            object.put(key, value);
        }
        return object;
    }

    private static void handleBanner(Context context, ShenceBannerData.BannerItem bannerItem) {
        if (bannerItem == null) {
            return;
        }
        String appUrlStr = "https://www.splash-host.example/wechat/#/app-action?";

        String jumpUrl = bannerItem.getJumpUrl();
        try {
            if (TextUtils.isEmpty(jumpUrl) || !jumpUrl.startsWith(appUrlStr)) {
            } else {
                // A missing actionCode makes getString throw and a non-numeric one makes
                // Integer.valueOf throw; both are caught and the link then opens as a web page
                // below.
                JSONObject object = parseUrlParams(jumpUrl);
                //把actionCode作为功能号交给AppFunction处理
                String actionCode = object.getString("actionCode");
                if (!TextUtils.isEmpty(actionCode)) {
                    object.remove("actionCode");
                    // The action code becomes the numeric function id, e.g. actionCode=12 is
                    // dispatched as functionId 12 with the other parameters unchanged.
                    object.put("functionId", Integer.valueOf(actionCode));
                    Logger.t("MainSplashActivity").i("通过 AppFunction 处理跳转，params = %s", object);
                    AppFunctionManager.dispatch(context, object);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //其他链接用网页打开
        if (!TextUtils.isEmpty(jumpUrl)) {
            PYWebViewLauncher.getRouter(context).setUrl(bannerItem.getJumpUrl())
                    .setTitle(bannerItem.getCname())
                    .setShowShareButton(true)
                    .start();
        } else {
            Logger.t("MainSplashActivity").i("无匹配情况");
        }
    }

    private void performDismiss() {
        finish();
        // The fade-out animation is applied right after finish so the next screen appears under
        // this one fading away.
        overridePendingTransition(0, R.anim.guide_fade_out);
    }


    private void performDismiss(long delay) {
        // Posted on mHandler, so it is cancelled by onDestroy or by any later
        // removeCallbacksAndMessages(null) on that handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, R.anim.guide_fade_out);
            }
        }, delay);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the user cannot leave the splash before it decides where to
        // go.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
