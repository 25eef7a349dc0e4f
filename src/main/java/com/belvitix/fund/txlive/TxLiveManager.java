/*
 * Hooks the live SDK's licence callback into TxPlayManager at application start-up.
 */
package com.belvitix.fund.txlive;

import android.app.Application;
import android.util.Log;

import com.belvitix.fund.rn.modules.tx.TxPlayManager;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

/**
 * 腾讯云直播
 * Registers at start-up the listener that records whether the player licence has loaded; the
 * licence itself is set by TxPlayModule.init with the url and key the page passes.
 */
public class TxLiveManager {

    private static final String TAG = "TxLiveManager";

    public static void init(Application application) {
        // With a null application no listener is set, and licence results never reach
        // TxPlayManager.
        if (application == null) {
            return;
        }
        TXLiveBase.setListener(new TXLiveBaseListener() {
            @Override
            public void onLicenceLoaded(int result, String reason) {
                Log.i(TAG, "onLicenceLoaded: result:" + result + ", reason:" + reason);
                // Result 0 sets TxPlayManager's init flag true and any other result sets it false;
                // the reason is only logged.
                TxPlayManager.getInstance().setTXLiveBaseInit(result == 0);
            }
        });
    }
}
