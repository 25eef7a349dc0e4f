package com.belvitix.fund.api.manager;

import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;

/**
 * Logs a demo user of the stand-in server in the way PYLoginActivity does: the login request, then
 * LoginManager.handleLoginSuccess, which loads the user into UserInfoManager.
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static UserInfo as(String phone, String password) {
        final String[] answer = new String[2];
        VolleyManager.INSTANCE.addToRequestQueue(RequestManager.get().login(phone, password, "", false,
                new OnHttpResultHandler<String>() {
                    @Override
                    public void onSuccess(String data) {
                        answer[0] = data == null ? "" : data;
                    }

                    @Override
                    public void onError(int httpCode, String message) {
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
        LoginManager.INSTANCE.handleLoginSuccess(null, u -> {
            user[0] = u;
            done[0] = true;
        });
        Await.until("user info", () -> done[0]);
        if (user[0] == null || !UserInfoManager.get().isLogin()) {
            throw new AssertionError("user info of " + phone + " not loaded");
        }
        return user[0];
    }
}
