/*
 * Started service that sends the locally saved gesture-setting flag to the server once, when it is
 * created. It stops itself in the request's onFinish callback, so the service lives only as long
 * as that one request. If it is destroyed earlier, onDestroy cancels the request by its tag.
 */
package com.belvitix.fund.service;

import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;

/**
 * 发送手势设置
 * <p>
 */

public class SendGesturesService extends BaseService {
    /**
     * Tags the request so that onDestroy can cancel it while it is still pending.
     */
    private static final String TAG = SendGesturesService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        sendGestures();
    }

    private void sendGestures() {
        // The value is read at creation time, so a change made after the service starts is not
        // sent by this run.
        boolean isUse = SettingUtil.getUseGesture();
        VolleyManager.INSTANCE.addToRequestQueue(
                RequestManager.get().gesturesSetting(isUse, new OnHttpResultHandler<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onFinish() {
                        SendGesturesService.this.stopSelf();
                    }
                })
                        .setTag(TAG)
        );
    }

    @Override
    public void onDestroy() {
        // 取消请求
        VolleyManager.INSTANCE.cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
