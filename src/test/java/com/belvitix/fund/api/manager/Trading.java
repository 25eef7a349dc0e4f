/*
 * Shared blocking helpers for trade tests. answer and sent each send one request, wait with
 * Await.until, and turn an error into an AssertionError carrying its text; they differ only in the
 * request style they accept. firstCard and enterTradePassword read the app's card list and the
 * latest dialog. They rely on a user being signed in and on the password dialog already being
 * shown.
 */
package com.belvitix.fund.api.manager;

import android.app.Dialog;
import android.widget.EditText;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.testing.Await;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.net.base.OnBaseResponseListener;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Function;

/**
 * Steps the trade tests share: an app request sent and its answer awaited, the signed-in user's
 * first card as the app loads it, the trade password typed into the
 * app's password dialog.
 */
public final class Trading {
    private Trading() {
    }

    /** Sends one of the app's requests and waits for its answer: the data, or the error text thrown. */
    public static <T> T answer(BaseRequestClient<T> request) {
        // Slot 0 holds the data and slot 1 the error message; the wait ends when either is set.
        final Object[] out = new Object[2];
        request.setOnResponseListener(new OnBaseResponseListener<T>() {
            @Override
            public void onStart(Request r, BaseResponse<T> response) {
            }

            @Override
            public void onSuccess(Request r, BaseResponse<T> response) {
                // Null data is stored as empty text so a success without data still ends the wait;
                // the caller then receives that empty String.
                out[0] = response.getData() == null ? "" : response.getData();
            }

            @Override
            public void onError(Request r, BaseResponse<T> response, int code, String message) {
                out[1] = message;
            }

            @Override
            public void onFinish(Request r, BaseResponse<T> response) {
            }
        });
        request.requestByPost();
        Await.until("answer", () -> out[0] != null || out[1] != null);
        if (out[1] != null) {
            throw new AssertionError(out[1]);
        }
        @SuppressWarnings("unchecked") T data = (T) out[0];
        return data;
    }

    /**
     * Sends one of the app's Volley requests, made with the handler given, and waits for its
     * answer: the data, or the error text thrown.
     */
    public static <T> T sent(Function<OnHttpResultHandler<T>, Request<T>> request) {
        final Object[] out = new Object[2];
        // A separate done flag is used because onSuccess may pass null data, which slot 0 alone
        // could not tell apart from no answer yet.
        final boolean[] done = new boolean[1];
        VolleyManager.INSTANCE.addToRequestQueue(request.apply(new OnHttpResultHandler<T>() {
            @Override
            public void onSuccess(T data) {
                out[0] = data;
                done[0] = true;
            }

            @Override
            public void onError(int httpCode, String message) {
                // The HTTP code is prefixed to the message in the thrown error.
                out[1] = httpCode + " " + message;
                done[0] = true;
            }

            @Override
            public void onFinish() {
            }
        }), "test");
        Await.until("answer", () -> done[0]);
        if (out[1] != null) {
            throw new AssertionError(out[1]);
        }
        @SuppressWarnings("unchecked") T data = (T) out[0];
        return data;
    }

    public static MyCard firstCard() {
        // Java forbids creating a generic array, so a raw List array holds the callback's result.
        final List<MyCard>[] cards = new List[1];
        UserInfoManager.get().getFundCards(list -> cards[0] = list);
        Await.until("cards", () -> cards[0] != null);
        // get(0) throws when the user has no cards.
        return cards[0].get(0);
    }

    public static void enterTradePassword(String password) {
        // Types into whichever dialog was shown last, so the password dialog must be the most
        // recent one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.py_password_editText)).setText(password);
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
    }
}
