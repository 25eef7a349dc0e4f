/*
 * Singleton that holds the Application for the customer-service SDK and starts that SDK at most
 * once. initSdk runs QiyuUtil.init and registers a listener that forwards each unread count to RN
 * through RnEventManager. setUserInfo passes a key straight to QiyuUtil.
 */
package com.belvitix.fund.unicron;

import android.app.Application;

import com.belvitix.fund.MainApplication;
import com.belvitix.fund.api.third.qiyu.QiyuUtil;
import com.belvitix.fund.rn.event.RnEventManager;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

/**
 * 网易七鱼
 * config runs in Application.onCreate and only remembers the application; the SDK itself starts
 * in initSdk, after the user has agreed to the privacy terms.
 */
public class UnicornManager {

    private static final UnicornManager INSTANCE = new UnicornManager();

    private Application application;
    /**
     * Set only after a successful start, so a call that returned early for lack of an application
     * can be retried.
     */
    private boolean initialized;

    private UnicornManager() {
    }

    public static UnicornManager getInstance() {
        return INSTANCE;
    }

    public void config(MainApplication application) {
        this.application = application;
    }

    /**
     * Starts the SDK once; later calls do nothing.
     */
    public void initSdk(Application application) {
        if (initialized) {
            return;
        }
        // A non-null argument replaces the one saved by config; a null one falls back to it.
        if (application != null) {
            this.application = application;
        }
        if (this.application == null) {
            return;
        }
        QiyuUtil.init(this.application);
        // 新消息（未读数）告知 RN
        Unicorn.addUnreadCountChangeListener(new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                // The count is sent to RN as text, for example "3".
                RnEventManager.postCustomerNewMsg(String.valueOf(count));
            }
        }, true);
        initialized = true;
    }

    /**
     * 设置七鱼用户信息
     */
    public void setUserInfo(String key) {
        // Calls QiyuUtil directly, without checking initialized.
        QiyuUtil.initUserInfo(key);
    }
}
