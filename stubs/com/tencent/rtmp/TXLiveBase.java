// Stand-in for Tencent LiteAV player SDK 10.x (com.tencent.rtmp / com.tencent.live2): the served
// 9.1 lacks members this app calls, so this stand-in has only the members the app calls, written
// from its callers. Playback runs on Android's MediaPlayer.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Licence set-up. The stand-in cannot verify a vendor licence, so the licence check stays in
 * force: loading always reports failure (result {@link #LICENCE_NOT_VERIFIED}) to the listener,
 * after the caller has had the chance to set it.
 */
public class TXLiveBase {

    static final int LICENCE_NOT_VERIFIED = -1;

    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static TXLiveBaseListener sListener;

    private String licenceUrl;
    private String licenceKey;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setListener(TXLiveBaseListener listener) {
        sListener = listener;
    }

    /**
     * Never checks the licence: it always posts result -1, whereas the SDK fetches the licence
     * from the url and reports 0 once verified.
     */
    public void setLicence(Context context, String url, String key) {
        this.licenceUrl = url;
        this.licenceKey = key;
        final String reason = (url == null || url.isEmpty() || key == null || key.isEmpty())
                ? "licence url or key is empty" : "licence cannot be verified by this build";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TXLiveBaseListener listener = sListener;
                if (listener != null) {
                    listener.onLicenceLoaded(LICENCE_NOT_VERIFIED, reason);
                }
            }
        });
    }
}
