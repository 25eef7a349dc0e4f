/*
 * A sync runs in three steps: it resolves the public server URL, reads the cookies the shared
 * store holds for it, then writes each one as a header-style string into the WebView cookie
 * manager that useX5 selects and flushes that manager. Clearing empties the shared store and the
 * selected manager. Both methods log an error from the cookie store; a sync then stops, while a
 * clear still goes on to the WebView side.
 */
package com.belvitix.fund.util;

import android.content.Context;
import android.text.TextUtils;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Copies the session cookies of the network layer (VolleyManager's cookie store, shared by Volley,
 * Retrofit and OkHttp) into the WebView cookie manager, so the H5 pages of the app's server run in
 * the same login session. useX5 tells which WebView is in use: the X5 core or the system one.
 */
public class CookieUtil {
    /**
     * true once the X5 core is loaded; its cookie manager is then the one the web pages read
     */
    public static boolean useX5 = false;

    public static void synCookies(Context context) {
        String url = HttpUrlUtil.getPublicUrl();
        // An empty URL, or one that HttpUrl.parse cannot read, ends the sync with nothing written.
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        List<Cookie> cookies;
        try {
            cookies = VolleyManager.INSTANCE.getCookieStore().get(httpUrl);
        } catch (Exception e) {
            LogHelper.trace(19, e);
            return;
        }
        // Every cookie is filed under the host that getPYTDomainHost returns, not under the
        // cookie's own domain.
        String domain = HttpUrlUtil.getPYTDomainHost();
        // Only the manager chosen by useX5 is written; the other one is left as it was.
        if (useX5) {
            com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Cookie cookie : cookies) {
                cookieManager.setCookie(domain, toHeader(cookie));
            }
            // flush writes the new cookies to storage, so pages loaded right after the sync see
            // them.
            cookieManager.flush();
        } else {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Cookie cookie : cookies) {
                cookieManager.setCookie(domain, toHeader(cookie));
            }
            cookieManager.flush();
        }
    }

    /**
     * 退出登录时清除网络层和 WebView 的 Cookie
     */
    public static void clearCookies(Context context) {
        try {
            // Errors from the store are only logged, so the WebView cookies are still cleared.
            VolleyManager.INSTANCE.getCookieStore().removeAll();
        } catch (Exception e) {
            LogHelper.trace(19, e);
        }
        if (useX5) {
            com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        }
    }

    /**
     * Builds "name=value; path=/p", adding "; secure" and "; httponly" when set, e.g. "SID=abc;
     * path=/; httponly". Domain and expiry are left out, so the WebView scopes the cookie by the
     * URL passed to setCookie and keeps it as a session cookie.
     */
    private static String toHeader(Cookie cookie) {
        StringBuilder builder = new StringBuilder();
        builder.append(cookie.name()).append('=').append(cookie.value());
        builder.append("; path=").append(cookie.path());
        if (cookie.secure()) {
            builder.append("; secure");
        }
        if (cookie.httpOnly()) {
            builder.append("; httponly");
        }
        return builder.toString();
    }
}
