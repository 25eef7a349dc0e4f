/*
 * Keeps one shared instance that turns system volume-change broadcasts into callbacks carrying the
 * current music-stream volume. register stores a listener and installs a receiver, each broadcast
 * is passed to whichever listener is stored at that moment, and unregister clears both. The static
 * helpers read volumes without registering.
 */
package com.belvitix.fund.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import com.belvitix.fund.database.table.DB;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class VolumeListenerManager {
    private static VolumeListenerManager sInstance;
    private VolumeListenerManager() {

    }
    public static VolumeListenerManager getInstance() {
        // The outer test skips locking once the instance exists, and the inner test under the lock
        // stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (DB.class) {
                if (sInstance == null) {
                    sInstance = new VolumeListenerManager();
                }
            }
        }
        return sInstance;
    }
    @Nullable
    private OnChangeListener mListener;
    @Nullable
    private BroadcastReceiver mReceiver;
    public interface OnChangeListener {
        void onChange(int volume);
    }
    /**
     * Replaces the stored listener and receiver. The receiver reads mListener when each broadcast
     * arrives, not when it is registered.
     */
    public void register(Context context, OnChangeListener listener) {
        this.mListener = listener;
        IntentFilter filter = new IntentFilter();
        //音量变化监听
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The analytics hook sees the broadcast first. The music-stream level is then read
                // whichever stream the broadcast concerned, so the listener gets a value from 0 to
                // getMaxVolume.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                //当前应用系统的音量
                int mCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (mListener != null) {
                    mListener.onChange(mCurrentVolume);
                }
            }
        };
        context.registerReceiver(mReceiver, filter);
    }
    /**
     * Clearing the listener first means a broadcast still in flight reaches the receiver but calls
     * nobody. The null check makes a repeat call do nothing.
     */
    public void unregister(Context context) {
        mListener = null;
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    // 当前应用系统音乐音量
    public static int getCurrentVolume(Context context) {
        return ((AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context) {
        return ((AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
