/*
 * Test helper that logs a demo user in through the app's own login request and LoginManager, after
 * logging out any earlier user. It blocks on Await.until at each asynchronous step. Results cross
 * from callbacks into the waiting test through small arrays. A refused login or an unloaded user
 * fails the test with an AssertionError.
 */
package com.belvitix.fund.api.manager;

import butterknife.internal.ClickDebounce;

import com.belvitix.fund.database.table.DB;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;

/**
 * Logs a demo user of the stand-in server in the way PYLoginActivity does: the login request, then
 * LoginManager.handleLoginSuccess, which loads the user into UserInfoManager. A user still logged
 * in (the app's state outlives a test) is logged out first.
 */
public final class SignedIn {
    private SignedIn() {
    }

    /**
     * Returns the user handed to the login-success callback; the app's shared state then holds
     * that user signed in.
     */
    public static UserInfo as(String phone, String password) {
        out();
        final String[] answer = new String[2];
        VolleyManager.INSTANCE.addToRequestQueue(RequestManager.get().login(phone, password, "", false,
                new OnHttpResultHandler<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A null body is stored as empty text so the wait still sees that an
                        // answer came.
                        answer[0] = data == null ? "" : data;
                    }

                    @Override
                    public void onError(int httpCode, String message) {
                        // The HTTP code is kept in front of the message, so a refusal reports
                        // both.
                        answer[1] = httpCode + " " + message;
                    }

                    @Override
                    public void onFinish() {
                    }
                }), "SignedIn");
        Await.until("login answer", () -> answer[0] != null || answer[1] != null);
        if (answer[1] != null) {
            throw new AssertionError("login refused: " + answer[1]);
        }
        final UserInfo[] user = new UserInfo[1];
        final boolean[] done = new boolean[1];
        // The callback sets done even when the user it hands back is null, so the wait ends and
        // the check below reports it.
        LoginManager.INSTANCE.handleLoginSuccess(null, u -> {
            user[0] = u;
            done[0] = true;
        });
        Await.until("user info", () -> done[0]);
        // The callback's user and UserInfoManager must both show the login, so a user handed back
        // but not kept by the manager still fails.
        if (user[0] == null || !UserInfoManager.get().isLogin()) {
            throw new AssertionError("user info of " + phone + " not loaded");
        }
        return user[0];
    }

    /**
     * Logs out a user still logged in from an earlier test, so a login screen's own logout
     * cannot drop the session cookies while it is already talking to the server.
     */
    public static void out() {
        // Resets the shared ClickDebounce state before this test's clicks.
        ClickDebounce.reset();
        // UserInfoManager loads the stored user on a background thread from app start and sets
        // what it read, null on a fresh device, over whatever is there: a first read of the
        // database that outlasts the next login would wipe its user. Reading it here first opens
        // the database, so that load ends long before a login answers.
        DB.get().getUserInfo();
        if (UserInfoManager.get().isLogin()) {
            // switching accounts goes through the app's logout, which clears the cached user and
            // cards, and the session cookies once the server has answered
            UserInfoManager.get().logout();
            // Logout is taken as complete only once the cookie store is empty.
            Await.until("logged out", () -> VolleyManager.INSTANCE.getCookieStore().getCookies().isEmpty());
        }
    }

    /**
     * Logs out and forgets the account the login screen remembers (it opens on the remembered
     * account otherwise, ignoring a typed name), as on a device nobody has logged in on yet. The
     * app's settings outlive a test: AppSettingManager keeps its SharedPreferences in a static.
     */
    public static void outOnFreshDevice() {
        out();
        // Both remembered values are cleared so the login screen opens without a preset account.
        SettingUtil.setUserNumber(null);
        SettingUtil.setIdCard(null);
    }
}
