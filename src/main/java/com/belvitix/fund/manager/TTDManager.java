/*
 * Initialises the TtdSignEngine signing SDK once, with the app id, the BuildConfig.CONFIG_SERVER
 * environment flag and a listener. Every callback of that listener only writes a line to the
 * Logger under the TTDManager tag. No result from the SDK is passed on from here.
 */
package com.belvitix.fund.manager;

import androidx.annotation.Nullable;

import com.belvitix.fund.BuildConfig;
import com.mitator.signstandardsdk.TtdSignEngine;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.ui.listener.CallBackListener;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Sets up the contract signing SDK (TTD) after privacy consent: the app id (a placeholder to be
 * filled for a real build) and the environment, test for CONFIG_SERVER builds and production
 * otherwise. The SDK reports its results to the listener, which records them in the log.
 */
public class TTDManager {
    private static final String TAG = "TTDManager";
    private static final String TTD_APP_ID = "YOUR_TTD_APP_ID";

    public static void init() {
        // BuildConfig.CONFIG_SERVER is passed straight through as the SDK's environment switch.
        TtdSignEngine.init(TTD_APP_ID, BuildConfig.CONFIG_SERVER, new CallBackListener() {
            @Override
            public void onError(int code, String msg) {
                // Errors are logged at error level with their code, so they stand out from the
                // info-level success lines.
                Logger.t(TAG).e("onError code = %s, msg = %s", code, msg);
            }

            @Override
            public void onBack() {
                Logger.t(TAG).i("onBack");
            }

            @Override
            public void signFileSuccess(FileInfo fileInfo) {
                Logger.t(TAG).i("signFileSuccess %s", fileInfo);
            }

            @Override
            public void onSignBatchSuccess(String groupId, @Nullable String thirdTransNo, @Nullable String... context) {
                // The optional trailing context values are not logged; only the group id and the
                // transaction number are.
                Logger.t(TAG).i("onSignBatchSuccess groupId = %s, thirdTransNo = %s", groupId, thirdTransNo);
            }

            @Override
            public void previewEnd() {
                Logger.t(TAG).i("previewEnd");
            }

            @Override
            public void signSuccess(int code, int platformSignId, List<ResultInfo> resultInfoList) {
                // Only the code and the sign id are logged; the per-file result list is left out.
                Logger.t(TAG).i("signSuccess code = %s, platformSignId = %s", code, platformSignId);
            }

            @Override
            public void orderStatusNoMatch(int orderStatus, List<ResultInfo> resultInfoList) {
                // A status mismatch is logged as a warning together with the reported order
                // status.
                Logger.t(TAG).w("orderStatusNoMatch orderStatus = %s", orderStatus);
            }
        });
    }
}
