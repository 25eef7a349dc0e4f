/*
 * Shares one StubServer across all tests in the JVM. The server is started lazily on a port the OS
 * picks and is announced through a system property that BehindCheckApp reads. shownCaptcha joins
 * the server to the app's cookie store in VolleyManager: it finds the session cookie the app holds
 * and asks the server for that session's image code.
 */
package com.belvitix.fund.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.ClickDebounce;

import com.belvitix.lib.net.client.VolleyManager;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import stubserver.StubServer;

import java.io.IOException;

/** Starts the stand-in back end once, on a free loopback port, and publishes its address. */
public final class Servers {
    public static final String ADDRESS_PROPERTY = "stubserver.address";
    private static StubServer server;

    private Servers() {
    }

    /**
     * synchronized so two callers cannot both start a server. Later calls return the same server,
     * and a failed start becomes an IllegalStateException.
     */
    public static synchronized StubServer backEnd() {
        if (server == null) {
            try {
                server = new StubServer();
                // Port 0 lets the OS choose a free port, and getAddress then carries the real
                // port.
                server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(ADDRESS_PROPERTY, server.getAddress());
        }
        return server;
    }

    /**
     * The image code the app's next request is checked against: the one of the session its cookie store
     * holds. A screen's first requests go out without a cookie and can open two sessions; when the image
     * went to the one the app did not keep, the image is tapped for a new one, as a user would.
     */
    public static String shownCaptcha(View image) {
        // Up to four rounds of polling, 5 seconds each, so it gives up after about 20 seconds. A
        // round ends by tapping the image for a new code, with the click debounce reset first so
        // the tap is not swallowed.
        for (int tap = 0; tap < 4; tap++) {
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                String code = captchaOfAppSession();
                if (code != null) {
                    return code;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new AssertionError(e);
                }
            }
            ClickDebounce.reset();
            image.performClick();
        }
        throw new AssertionError("no image code for the app's session");
    }

    private static String captchaOfAppSession() {
        // Cookies are looked up by the server's address. Only the cookie named StubServer.COOKIE
        // identifies the session.
        for (Cookie cookie : VolleyManager.INSTANCE.getCookieStore().get(HttpUrl.get(backEnd().getAddress()))) {
            if (StubServer.COOKIE.equals(cookie.name())) {
                return backEnd().captchaOf(cookie.value());
            }
        }
        // Returns null until the app holds a session cookie, which keeps shownCaptcha polling.
        return null;
    }
}
