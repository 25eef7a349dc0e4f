/*
 * Rebuilds the WebView cookie jar from two sources: cookies the WebView already held for a fixed
 * list of hosts, and the HTTP client's persisted cookies for the public URL. syncRNWebViewCookie
 * takes a snapshot of the listed hosts through getSaveCookie before wiping all WebView cookies. It
 * then writes the snapshot back cookie by cookie, adds the client cookies with their domain and
 * path, and flushes. Any exception is printed and the sync stops at the step that threw, so a
 * failure after the wipe leaves the WebView with only what was written so far.
 */
package com.belvitix.fund.rn.manager;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.orhanobut.logger.Logger;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.net.cookie.PersistentCookieStore;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.utils.LogHelper;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class RnCookieManager {
    /**
     * Hosts whose WebView cookies are carried across a sync; cookies for any other host are
     * removed and come back only if the client cookie store supplies them.
     */
    private final static String[] COOKIE_URLS = {HttpUrlUtil.getPYTDomainHost(), "study2win.net", "alicdn.com", "scho.com"};

    public static void syncRNWebViewCookie() {
        Logger.t("RnCookieManager").i("syncRNWebViewCookie...");
        try {
            final String url = HttpUrlUtil.getPublicUrl();
            URI originUri = new URI(url);

            PersistentCookieStore cookieStore = VolleyManager.INSTANCE.getCookieStore();
            // Without a client cookie store the method returns before touching WebView cookies, so
            // nothing is wiped.
            if(cookieStore == null) return;

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // The snapshot has to be taken before removeAllCookie below, otherwise there would be
            // nothing left to restore.
            HashMap<String, String> hashMap = getSaveCookie();
            // 清除之前的cookie
            CookieManager.getInstance().removeAllCookie();

            // 设置老cookie
            if (!hashMap.isEmpty()) {
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    // Each stored value is the whole cookie header for that host and is split so
                    // every cookie is written back on its own.
                    for (String single : String.valueOf(entry.getValue()).split(";")) {
                        if (!TextUtils.isEmpty(single.trim())) {
                            cookieManager.setCookie(String.valueOf(entry.getKey()), single.trim());
                        }
                    }
                }
            }

            List<Cookie> cookieList = cookieStore.get(HttpUrl.get(originUri));
            String cookieUrl = originUri.toString();
            for (Cookie cookie : cookieList) {
                // Domain and path are appended to the cookie text so the WebView stores each
                // cookie with the scope the client cookie carries.
                String cookieString = cookie.toString() + "; "
                        + "domain=" + cookie.domain() + "; "
                        + "path=" + cookie.path();
                cookieManager.setCookie(cookieUrl, cookieString);
                LogHelper.trace("set cookie : " + cookieUrl + "," + cookie.name());
            }
            // flush writes the changes made above to persistent storage before the method returns.
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each listed host to its WebView cookie header string; hosts with no cookies are left
     * out, so an empty map means there is nothing to restore.
     */
    private static HashMap<String, String> getSaveCookie() {
        HashMap<String, String> cookies = new HashMap<>();
        CookieManager cookieManager = CookieManager.getInstance();
        for (String url : COOKIE_URLS) {
            String cookie = cookieManager.getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                cookies.put(url, cookie);
            }
        }

        return cookies;
    }
}
