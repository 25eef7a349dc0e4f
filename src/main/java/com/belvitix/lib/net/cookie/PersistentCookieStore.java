/*
 * Keeps a two-level map from url host to cookie token to Cookie, and mirrors every change into
 * SharedPreferences. The constructor rebuilds the map from the stored host lists. add and remove
 * update both layers, and get prunes expired cookies from both while filtering the rest for the
 * url. All preference writes go through apply, so they reach disk asynchronously after the
 * in-memory map has changed.
 */
package com.belvitix.lib.net.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie store kept in memory and in SharedPreferences, so sessions survive a restart.
 * <p>
 * Cookies are grouped by the host of the url they came from and keyed by name and domain, so a
 * cookie with the same name and domain replaces the earlier one. Expired cookies are dropped when
 * read. In the preferences each host has an entry listing its cookie keys, and each cookie an
 * entry "cookie_" + key with the serialized cookie as hex text.
 */
public class PersistentCookieStore {

    private static final String COOKIE_PREFS = "Cookies_Prefs";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    /**
     * Both levels are concurrent maps, so a per-host map can be iterated in get while other
     * threads add or remove cookies.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies = new ConcurrentHashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // Cookie entries and any non-String value are skipped. Every other entry is taken as a
            // host with a comma-separated list of cookie tokens.
            if (entry.getKey().startsWith(COOKIE_NAME_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
            for (String name : cookieNames) {
                String encoded = cookiePrefs.getString(COOKIE_NAME_PREFIX + name, null);
                // Tokens with no stored cookie, such as those of session cookies, are skipped, so
                // session cookies do not survive a restart.
                if (encoded == null) {
                    continue;
                }
                // Loaded cookies are not checked for expiry here; get removes them on first read.
                // An entry that cannot be decoded comes back null and is skipped.
                Cookie cookie = decodeCookie(encoded);
                if (cookie != null) {
                    ConcurrentHashMap<String, Cookie> hostCookies = cookies.get(entry.getKey());
                    if (hostCookies == null) {
                        hostCookies = new ConcurrentHashMap<>();
                        cookies.put(entry.getKey(), hostCookies);
                    }
                    hostCookies.put(name, cookie);
                }
            }
        }
    }

    protected String getCookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    /**
     * Stores the cookie under the url's host; an already expired cookie removes the stored one
     * instead. Session cookies (without expiry) are kept in memory only.
     */
    public void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        String name = getCookieToken(cookie);
        // The host entry is created even when the incoming cookie is expired, so the host list is
        // still written, possibly empty.
        ConcurrentHashMap<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new ConcurrentHashMap<>();
            cookies.put(host, hostCookies);
        }
        if (isExpired(cookie)) {
            hostCookies.remove(name);
        } else {
            hostCookies.put(name, cookie);
        }

        SharedPreferences.Editor editor = cookiePrefs.edit();
        // The host's whole token list is rewritten from the current map on every add.
        editor.putString(host, TextUtils.join(",", hostCookies.keySet()));
        // Only a persistent, unexpired cookie is serialized. Anything else deletes the stored copy
        // under this token, including when a session cookie replaces a persistent one.
        if (cookie.persistent() && !isExpired(cookie)) {
            editor.putString(COOKIE_NAME_PREFIX + name, encodeCookie(new SerializableOkHttpCookies(cookie)));
        } else {
            editor.remove(COOKIE_NAME_PREFIX + name);
        }
        editor.apply();
    }

    /**
     * The unexpired cookies stored for the url's host that match the url (domain, path, https).
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        ConcurrentHashMap<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        Iterator<Map.Entry<String, Cookie>> iterator = hostCookies.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Cookie> entry = iterator.next();
            Cookie cookie = entry.getValue();
            // ConcurrentHashMap's iterator supports remove. Each expired cookie also triggers its
            // own preference write of the shortened host list.
            if (isExpired(cookie)) {
                iterator.remove();
                cookiePrefs.edit().remove(COOKIE_NAME_PREFIX + entry.getKey())
                        .putString(url.host(), TextUtils.join(",", hostCookies.keySet())).apply();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * Every stored cookie of every host.
     */
    public List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        // The result is not filtered for expiry or url, so it includes cookies that get has not
        // yet pruned.
        for (ConcurrentHashMap<String, Cookie> hostCookies : cookies.values()) {
            result.addAll(hostCookies.values());
        }
        return result;
    }

    public boolean remove(HttpUrl url, Cookie cookie) {
        String name = getCookieToken(cookie);
        ConcurrentHashMap<String, Cookie> hostCookies = cookies.get(url.host());
        // Looks up by the url's host, not the cookie's domain, and returns false when nothing is
        // stored under that host and token.
        if (hostCookies == null || hostCookies.remove(name) == null) {
            return false;
        }
        cookiePrefs.edit()
                .remove(COOKIE_NAME_PREFIX + name)
                .putString(url.host(), TextUtils.join(",", hostCookies.keySet()))
                .apply();
        return true;
    }

    public boolean removeAll() {
        // Clears every host list and cookie entry in the preference file, and always returns true.
        cookiePrefs.edit().clear().apply();
        cookies.clear();
        return true;
    }

    private static boolean isExpired(Cookie cookie) {
        // The comparison is strictly earlier than now, so a cookie expiring at exactly this
        // millisecond still counts as valid.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * Returns null when Java serialization fails.
     */
    protected String encodeCookie(SerializableOkHttpCookies cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
            outputStream.close();
        } catch (IOException e) {
            return null;
        }
        return byteArrayToHexString(os.toByteArray());
    }

    protected Cookie decodeCookie(String cookieString) {
        byte[] bytes = hexStringToByteArray(cookieString);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ((SerializableOkHttpCookies) objectInputStream.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    protected String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            // Masking keeps the byte unsigned, and the zero pad keeps two digits per byte: -1
            // becomes 255, written "ff", and 10 becomes "0a".
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    protected byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len - 1; i += 2) {
            // Each pair of hex digits forms one byte: "0aff" gives 10 and 255, which is stored as
            // -1. An odd final character is ignored.
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }
}
