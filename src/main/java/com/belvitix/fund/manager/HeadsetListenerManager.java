/*
 * Watches for wired and Bluetooth headsets connecting or disconnecting, and forwards each change
 * to one OnChangeListener. One shared instance holds the listener and two broadcast receivers.
 * register sets all three up, and unregister must be given the same Context to remove the
 * receivers. Both receivers call the same listener, so a wired event and a Bluetooth event each
 * produce a callback.
 */
package com.belvitix.fund.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import com.belvitix.fund.database.table.DB;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class HeadsetListenerManager {

    @Nullable
    private OnChangeListener mListener;
    @Nullable
    private BroadcastReceiver mLineReceiver;
    @Nullable
    private BroadcastReceiver mBluetoothReceiver;

    public interface OnChangeListener {
        void onConnected();

        void onDisconnected();
    }

    private static HeadsetListenerManager sInstance;

    /**
     * Created lazily on the first call and reused after that.
     */
    public static HeadsetListenerManager getInstance() {
        if (sInstance == null) {
            synchronized (DB.class) {
                if (sInstance == null) {
                    sInstance = new HeadsetListenerManager();
                }
            }
        }
        return sInstance;
    }

    private HeadsetListenerManager() {
    }

    /**
     * Call unregister before registering again: the fields keep only the newest listener and
     * receivers, so earlier receivers could no longer be removed through this class.
     */
    public void register(Context context, OnChangeListener listener) {
        mListener = listener;
        //监听有线耳机动作
        IntentFilter lineFilter = new IntentFilter();
        //这个Action对应设备有线耳机插拔时的广播
        lineFilter.addAction("android.intent.action.HEADSET_PLUG");
        mLineReceiver = new BroadcastReceiver() {
            /**
             * 说明：有线耳机广播接受者
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Intents without a state extra are ignored, and values other than 0 and 1 match
                // neither branch.
                if (!intent.hasExtra("state")) {
                    return;
                }
                int state = intent.getIntExtra("state", 0);
                //1插入，0拔出
                if (state == 0 && mListener != null) {
                    mListener.onDisconnected();
                } else if (state == 1 && mListener != null) {
                    mListener.onConnected();
                }
            }
        };
        //注册Receiver
        context.registerReceiver(mLineReceiver, lineFilter);

        //监听蓝牙耳机连接状态
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        mBluetoothReceiver = new BroadcastReceiver() {
            /**
             * 说明：蓝牙耳机广播接受者
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // The intent's extras are not read; the adapter's current headset profile state
                // decides, so connecting and disconnecting states give no callback.
                int connectionState = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET);
                if (connectionState == BluetoothHeadset.STATE_DISCONNECTED && mListener != null) {
                    mListener.onDisconnected();
                } else if (connectionState == BluetoothHeadset.STATE_CONNECTED && mListener != null) {
                    mListener.onConnected();
                }
            }
        };
        //注册Receiver
        context.registerReceiver(mBluetoothReceiver, bluetoothFilter);
    }

    public void unregister(Context context) {
        // Each receiver is removed only if it is set and is then cleared, so a second unregister
        // call does nothing.
        mListener = null;
        //注销
        if (mLineReceiver != null) {
            context.unregisterReceiver(mLineReceiver);
            mLineReceiver = null;
        }
        if (mBluetoothReceiver != null) {
            context.unregisterReceiver(mBluetoothReceiver);
            mBluetoothReceiver = null;
        }
    }
}
