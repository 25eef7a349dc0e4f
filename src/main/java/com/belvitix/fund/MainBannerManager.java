/*
 * Keeps the launch banner for the "splash_ad" slot. refreshCachedBanners fetches recommended
 * banners in the background and stores the whole response as JSON in settings.
 * getLatestCachedBanner later reads that JSON and picks the first banner whose time window
 * contains the current time, so a launch uses whatever an earlier fetch stored. performTrack sends
 * click events and sends show events at most once per strategy per day, and handleBannerClick
 * turns a banner's jump URL into a parameter object for AppFunctionManager.dispatch.
 */
package com.belvitix.fund;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.ShenceBannerData;
import com.belvitix.fund.model.ShenceBannerData.BannerItem;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.AllUncategorizedApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.fund.util.SettingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MainBannerManager {
    private static MainBannerManager sInstance;

    private MainBannerManager() {}

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MainBannerManager getInstance() {
        if (sInstance == null) {
            synchronized (MainBannerManager.class) {
                if (sInstance == null) {
                    sInstance = new MainBannerManager();
                }
            }
        }
        return sInstance;
    }

    @Nullable
    public BannerItem getLatestCachedBanner() {
        // Re-reads the stored JSON on every call, so the result follows the last persisted fetch
        // and the current clock. It is null when nothing is stored, parsing fails or no banner is
        // in its window.
        BannerItem validBannerItem = getValidBannerItem(parseLastBanner());
        return validBannerItem;
    }

    @Nullable
    public String getLatestCachedBannerJson() {
        BannerItem validBannerItem = getLatestCachedBanner();
        if (validBannerItem == null) {
            return null;
        }

        try {
            // Serializes only the chosen item, which by now carries the response's section and
            // request ids; a serialization error falls through to null.
            String json = GsonUtil.INSTANCE.toString(validBannerItem);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void refreshCachedBanners() {
        // A scene setting of "0" clears the stored banners and sends no request, so later launches
        // find nothing.
        if ("0".equals(SettingUtil.getSceneSettings())) {
            persistLastBanner(null);
            return;
        }

        // Uses the logged-in user's rcode when it is non-empty, otherwise the analytics distinct
        // id.
        String distributionText = SensorsManager.getDistinctId();
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo != null) {
            String userRcode = userInfo.getUserRcode();
            if (!TextUtils.isEmpty(userRcode)) {
                distributionText = userRcode;
            }
        }

        // The request runs on the io scheduler and the result arrives on the main thread; callers
        // only see it through the stored JSON.
        RetrofitClient.getRestful().create(AllUncategorizedApis.class).queryShenceRecommendBanner(
                "splash_ad", distributionText
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<ObjectData<ShenceBannerData>>() {
                    @Override
                    public void onNext(ObjectData<ShenceBannerData> bannerData) {
                        Logger.t("MainBannerManager").i("启动广告：onNext");
                        if (bannerData == null) {
                            return;
                        }
                        Logger.t("MainBannerManager").d(bannerData);

                        // A response with no data or an empty banner list clears the cache rather
                        // than keeping an older one.
                        boolean valid =
                                bannerData.getData() != null
                                        && bannerData.getData().getBanners() != null
                                        && bannerData.getData().getBanners().size() != 0;
                        if (!valid) {
                            persistLastBanner(null);
                        } else {
                            persistLastBanner(bannerData.getData());
                        }
                    }

                    // On failure the stored JSON is untouched, so the previously cached banner
                    // stays usable.
                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        super.onFailure(e, code, msg);
                        Logger.t("MainBannerManager").e("启动广告：onFailure - " + code + "- " + msg, e);
                    }
                });
    }

    @Nullable
    private ShenceBannerData.BannerItem getValidBannerItem(ShenceBannerData lastBannerData) {
        if (lastBannerData == null
                || lastBannerData.getBanners() == null
                || lastBannerData.getBanners().size() == 0) {
            return null;
        }

        List<BannerItem> banners = lastBannerData.getBanners();
        long now = System.currentTimeMillis();

        // Banners are tried in response order and the first match wins: its online time must not
        // be after now, and its offline time must be "0" (no end) or later than now. With now =
        // 1000, a banner online at 500 and offline at 900 is skipped, while one online at 500 with
        // offline "0" is returned.
        for (BannerItem banner : banners) {
            if (banner.getOnlineTimeNum() > now) {
                continue;
            }
            if ("0".equals(banner.getOfflineTime())) {
                // 长期有效的 Banner
            } else if (banner.getOfflineTimeNum() > now) {
                // 限定时间的 Banner
            } else {
                continue;
            }

            // The ids come from the response, not from each item; without them performTrack
            // ignores the item.
            banner.setSectionId(lastBannerData.getSectionId());
            banner.setRequestId(lastBannerData.getRequestId());
            return banner;
        }

        return null;
    }

    private void persistLastBanner(@Nullable ShenceBannerData lastBanner) {
        if (lastBanner == null) {
            // An empty string is how "no banner" is stored, and parseLastBanner reads it as
            // absent.
            SettingUtil.setLastShenceSplashBannerJson("");
            return;
        }

        try {
            String json = GsonUtil.INSTANCE.toString(lastBanner);
            SettingUtil.setLastShenceSplashBannerJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            SettingUtil.setLastShenceSplashBannerJson("");
        }
    }

    @Nullable
    private ShenceBannerData parseLastBanner() {
        String lastBannerJson = SettingUtil.getLastShenceSplashBannerJson();
        if (TextUtils.isEmpty(lastBannerJson)) {
            return null;
        }

        try {
            // Any parse error is swallowed and returns null, so corrupt stored JSON acts like an
            // empty cache.
            ShenceBannerData lastBanner = GsonUtil.INSTANCE.toObject(
                    lastBannerJson,
                    ShenceBannerData.class
            );
            return lastBanner;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void performTrack(@Nullable BannerItem bannerItem, boolean click) {
        if (bannerItem == null
                || TextUtils.isEmpty(bannerItem.getSectionId())
                || TextUtils.isEmpty(bannerItem.getRequestId())) {
            Logger.t("MainBannerManager").i("没有 sectionId 等手动参数");
            return;
        }

        // Clicks are always sent; shows go through the daily filter in trackBannerShow.
        if (click) {
            SensorsTracker.bannerClick(bannerItem);
        } else {
            trackBannerShow(bannerItem);
        }
    }

    private void trackBannerShow(BannerItem bannerItem) {
        try {

            Date now = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            String nowDate = simpleDateFormat.format(now);

            String strategyId = bannerItem.getStrategyId();
            // The stored id is a yyyyMMdd day followed by comma-separated strategy ids already
            // shown that day. A show is skipped when that day is today and the id contains the
            // strategy.
            String lastDateId = SettingUtil.getSplashBannerShowDateId();
            if (lastDateId.startsWith(nowDate) && lastDateId.contains(strategyId)) {
                Logger.t("MainBannerManager").i("今天已经曝光过 lastDateId = %s", lastDateId);
                return;
            }

            // On the same day the id is appended, and on a new day it restarts. With today D, a
            // stored "D,s1" and strategy s2 give "D,s1,s2", while a value from an earlier day
            // becomes "D,s2". The id is saved only after the show event is sent.
            String nextDateId = (lastDateId.startsWith(nowDate) ? lastDateId : nowDate) + "," + bannerItem.getStrategyId();
            Logger.t("MainBannerManager").i("正在曝光 nextDateId = %s", nextDateId);
            SensorsTracker.bannerShow(bannerItem);
            SettingUtil.setSplashBannerShowDateId(nextDateId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject parseUrlParams(String jumpUrl) throws JSONException, UnsupportedEncodingException {
        JSONObject jsonObject = new JSONObject();

        // Turning each '#' into '_' moves the part after "/#/" out of the fragment, so Uri sees
        // its query parameters.
        String fixedJumpUrl = jumpUrl.replaceAll("#", "_");
        Uri uri = Uri.parse(fixedJumpUrl);
        Set<String> parameterNames = uri.getQueryParameterNames();
        for (String pName : parameterNames) {
            String pValue = uri.getQueryParameter(pName);
            String utf = URLDecoder.decode(pValue, "utf-8");
            jsonObject.put(pName, utf);
        }
        return jsonObject;
    }

    public void handleBannerClick(Context context, @Nullable BannerItem bannerItem) {

        if (bannerItem == null) {
            return;
        }
        String title = bannerItem.getTitle();
        String jumpUrl = bannerItem.getJumpUrl();

        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        try {
            // Links with either of the two action prefixes carry an actionCode that becomes the
            // numeric functionId, sent with the other parameters and the title. A missing
            // actionCode makes getString throw and a non-numeric one makes Integer.valueOf throw;
            // both are caught below and the click does nothing.
            if (jumpUrl.startsWith("https://www.mobile-app.example/wechat/#/app-action?")
                    || jumpUrl.startsWith("https://www.mobile-app.example/wechat/#/web-action?")) {
                JSONObject jsonObject = parseUrlParams(jumpUrl);
                String actionCode = jsonObject.getString("actionCode");
                if (TextUtils.isEmpty(actionCode)) {
                    return;
                }
                jsonObject.remove("actionCode");
                jsonObject.put("functionId", Integer.valueOf(actionCode));
                jsonObject.put("title", title);

                Logger.t("MainBannerManager").i("通过 AppFunction 处理跳转，params = %s", jsonObject);
                AppFunctionManager.dispatch(context, jsonObject);
            } else {
                // Any other link is dispatched as functionId 0 with the raw URL and the title.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("functionId", 0);
                jsonObject.put("title", title);

                jsonObject.put("url", jumpUrl);

                Logger.t("MainBannerManager").i("通过 AppFunction 处理链接，params = %s", jsonObject);
                AppFunctionManager.dispatch(context, jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
