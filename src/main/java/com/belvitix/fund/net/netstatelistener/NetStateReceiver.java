/*
 * Relays every broadcast it receives as a new broadcast with a fixed action, sent only within this
 * app through LocalBroadcastManager, after first reporting the receipt to the analytics push
 * auto-track helper.
 */
package com.belvitix.fund.net.netstatelistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // The incoming intent's action and extras are not forwarded, so local receivers only learn
        // that some broadcast arrived.
        Intent intent_broadcast = new Intent();
        intent_broadcast.setAction("com.chrrs.cherrymusic.NET_STATE_CHANGE");
        Log.d("NetStateReceiver", "发送一个无序广播");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent_broadcast);
    }
}
