/*
 * Tracks a coarse connectivity code (Wi-Fi, mobile connected, mobile disconnected) and notifies
 * registered INetWorkListener callbacks only when that code changes. The constructor computes the
 * starting code and registers an inner receiver for connectivity broadcasts on the given context.
 * Each broadcast recomputes the code through getNetWorkState and stores it in state. If the code
 * differs from the stored one, every listener is called in registration order. Listeners added
 * later receive only future changes, and getState returns the last stored code.
 */
package com.belvitix.fund.net.netstatelistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

public class NetWorkStateListener {
    private final ArrayList<INetWorkListener> listeners;
    private final Context context;
    private int state;

    public NetWorkStateListener(Context context) {
        this.context = context;
        this.listeners = new ArrayList<>();
        // Seeding state before registering means the first broadcast fires listeners only if the
        // code actually differs from the startup value.
        this.state = getNetWorkState();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    public void addListener(INetWorkListener listener) {
        listeners.add(listener);
    }

    public int getState() {
        return state;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            int netWorkState = getNetWorkState();
            // Example: Wi-Fi drops while mobile data is up, so the code moves from 0 to 1 and
            // listeners fire; a repeated broadcast that again yields 1 is ignored.
            if (netWorkState != state) {
                state = netWorkState;
                onNetWorkChanged();
            }
        }
    };

    // 0: wifi connected, 1: mobile connected (or no mobile info), 2: mobile not connected
    private int getNetWorkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is checked first, so with both Wi-Fi and mobile connected the result is 0.
        if (wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return 0;
        }

        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetworkInfo != null) {
            if (NetworkInfo.State.CONNECTED == mobileNetworkInfo.getState()) {
                return 1;
            } else {
                return 2;
            }
        }

        return 1;
    }

    private void onNetWorkChanged() {
        for (INetWorkListener listener : listeners) {
            listener.onNetWorkChanged();
        }
    }
}
