/*
 * Requests a banner list for a placement and maps the response's rows into Banner objects. The
 * nested CODE annotation only groups placement keys as string constants. Because it has SOURCE
 * retention, it is dropped at compile time and performs no checks at runtime.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.Banner;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBannerListRequest extends HttpPostRequest<ArrayList<Banner>> {

    /**
     * Fields declared in an annotation type are implicitly public static final, so callers read
     * them as constants such as CODE.HOME. Nothing in this class links them to a request
     * parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CODE {
        String HOME = "3";

        String HOME_ACTIVITY = "app-home-activity";

        String TILL_WARN_ACTIVITY = "qgzcye-acticity";

        String HOME_BANNER_2 = "index-banner-2";

        String HOME_BANNER_3 = "index-banner-3";

        /**
         * 基金组合 banner
         */
        String FUND_GROUP_BANNER = "CLZH";

        /**
         * 首页养老广告位投放
         */
        String HOME_FM_PESION = "investment-Yanglao";

        /**
         * 首页理财广告位投放
         */
        String HOME_FM_INVESTMENT = "investment-invest";

        /**
         * 首页存钱广告位投放
         */
        String HOME_FM_CASH = "investment-cash";

        /**
         * 理财广告位
         */
        String FINANCING_ACTIVITY = "licai-banner";

        /**
         * 公益基金购买成功分享页
         */
        String PUBLIC_WELFARE_PURCHASE = "ZHSG_SUCCESS";

        /**
         * 公益基金签约成功或赎回成功分享页
         */
        String PUBLIC_WELFARE_AIP = "ZHDT_SUCCESS";

        /**
         * 公益基金定投成功分享页
         */
        String PUBLIC_WELFARE_AIP_PURCHASE = "ZHDS_SUCCESS";

        /**
         * 基金首页banner
         */
        String SELECTION_BANNER_2 = "selection-banner-2";

        String PYXY_BANNER = "service_banner";
    }

    public HttpBannerListRequest(HashMap<String, String> param,
                                 OnHttpResultHandler<ArrayList<Banner>> handler) {
        super(HttpUrlUtil.URL_BANNER(), param, handler);
    }

    @Override
    protected ArrayList<Banner> getParseResult(JSONObject response) throws JSONException {
        // rows is read with optString, so a missing key passes an empty string to the Gson helper
        // instead of throwing JSONException.
        return GsonUtil.INSTANCE.toArrayList(response.optString("rows"), Banner.class);
    }
}
