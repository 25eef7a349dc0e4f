// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.qiyukf.unicorn.session.ServiceSession;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

/**
 * Entry point: keeps the options, image loader and user the app sets and opens the service page.
 */
public class Unicorn {


    /**
     * The loader argument is ignored in this stub, while the Qiyu SDK loads its pictures through
     * it.
     */
    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader loader) {
        if (context == null) {
            return false;
        }
        ServiceSession.appContext = context.getApplicationContext();
        ServiceSession.appKey = appKey;
        ServiceSession.options = options != null ? options : new YSFOptions();
        return true;
    }

    public static void updateOptions(YSFOptions options) {
        ServiceSession.options = options;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        ServiceSession.userInfo = userInfo;
        return true;
    }

    /**
     * Forgets the user and ends the session of the previous user.
     */
    public static void logout() {
        ServiceSession.userInfo = null;
        ServiceSession.reset();
    }

    /**
     * Adds (add true) or removes a listener of the unread count.
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            ServiceSession.unreadListeners.add(listener);
        } else {
            ServiceSession.unreadListeners.remove(listener);
        }
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        ServiceSession.open(source);
        Intent intent = new Intent(context, ServiceMessageActivity.class);
        intent.putExtra(ServiceMessageActivity.EXTRA_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The titleBar argument is ignored here; the Qiyu SDK places its title bar content in that
     * view.
     */
    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup titleBar) {
        ServiceSession.open(source);
        return ServiceMessageFragment.newInstance(title);
    }
}
