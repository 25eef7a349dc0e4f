/*
 * Holds one shared pair of live and on-demand (VOD) players and turns their SDK callbacks into
 * React Native events. Each player is built lazily on its first request with a listener from this
 * class, then cached for later calls. Live callbacks go straight to
 * RnEventManager.postLiveStateChange under the callback's own name. VOD events are sent once per
 * registered listener id through postTxPlayVodEvent, so a JS caller must call addVodListener first
 * and keep the returned id for removeVodListener; with no ids registered, VOD events are dropped.
 */
package com.belvitix.fund.rn.modules.tx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.List;

public class TxPlayManager {
    /**
     * Set once by getInstance; nothing here clears it, so the cached players, surface and listener
     * ids last as long as the process.
     */
    private static TxPlayManager sInstance;
    /**
     * Only stored and returned here; callers set it after their own SDK setup and read it back
     * through isTXLiveBaseInit.
     */
    private boolean mIsTXLiveBaseInit;
    private V2TXLivePlayer mLivePlayer;
    /**
     * Null until getVodPlayer's first call; addVodListener checks it before installing a listener.
     */
    @Nullable private TXVodPlayer mVodPlayer;
    @Nullable private TXVodPlayConfig mVodConfig;
    /**
     * At most one Surface is held at a time; getVodSurface and releaseVodSurface release the old
     * one before replacing or clearing it.
     */
    @Nullable private Surface mVodSurface;
    /**
     * Assigned only in addVodListener; getVodPlayer installs its own listener without storing it
     * here, so this stays null after getVodPlayer alone.
     */
    private ITXVodPlayListener mVodListener;
    /**
     * Registration order is kept, and postEvent delivers each VOD event to the ids in that order;
     * equal ids can appear more than once.
     */
    private List<String> mVodListenerIds;

    /**
     * Checks for null, then checks again under the class lock, so two threads racing on the first
     * call build only one instance.
     */
    public static TxPlayManager getInstance() {
        if (sInstance == null) {
            synchronized (TxPlayManager.class) {
                if (sInstance == null) {
                    sInstance = new TxPlayManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isTXLiveBaseInit() {
        return mIsTXLiveBaseInit;
    }

    public void setTXLiveBaseInit(boolean TXLiveBaseInit) {
        mIsTXLiveBaseInit = TXLiveBaseInit;
    }

    /**
     * The context is used only when the player is first built; later calls return the cached
     * player and ignore the context passed.
     */
    @NonNull
    public V2TXLivePlayer getLivePlayer(Context context) {
        if (mLivePlayer == null) {
            mLivePlayer = new V2TXLivePlayerImpl(context);
            // The observer is attached once at creation, so every live callback from this player
            // goes through createV2TXLivePlayerObserver's handlers.
            mLivePlayer.setObserver(createV2TXLivePlayerObserver());
        }
        return mLivePlayer;
    }

    @NonNull
    public TXVodPlayer getVodPlayer(Context context) {
        if (mVodPlayer == null) {
            mVodPlayer = new TXVodPlayer(context);
            mVodPlayer.setConfig(getVodConfig());
            mVodPlayer.setVodListener(createITXVodPlayListener());
        }
        return mVodPlayer;
    }

    /**
     * Releases the previous Surface before wrapping the new texture, so a Surface returned by an
     * earlier call must not be used after calling this again.
     */
    public Surface getVodSurface(SurfaceTexture surfaceTexture) {
        if (mVodSurface != null) mVodSurface.release();
        mVodSurface = new Surface(surfaceTexture);
        return mVodSurface;
    }

    /**
     * Clears the field after releasing, so a second call finds null and does nothing.
     */
    public void releaseVodSurface() {
        if (mVodSurface != null) mVodSurface.release();
        mVodSurface = null;
    }

    @NonNull
    public TXVodPlayConfig getVodConfig() {
        if (mVodConfig == null) {
            mVodConfig = new TXVodPlayConfig();
        }
        return mVodConfig;
    }

    @NonNull
    public String addVodListener() {
        if (mVodListenerIds == null) {
            mVodListenerIds = new ArrayList<>();
        }
        String listenerId = System.currentTimeMillis() + "";
        mVodListenerIds.add(listenerId);

        // A listener is installed only if the VOD player already exists; otherwise getVodPlayer
        // supplies one when it is built. Because postEvent reads mVodListenerIds when each event
        // fires, ids added later still get events from either listener.
        if (mVodListener == null && mVodPlayer != null) {
            mVodListener = createITXVodPlayListener();
            mVodPlayer.setVodListener(mVodListener);
        }
        return listenerId;
    }

    /**
     * Null or empty ids and ids never registered are ignored. List.remove drops only the first
     * matching entry. The player keeps its listener even when the list empties; postEvent then
     * drops every event.
     */
    public void removeVodListener(String listenerId) {
        if (mVodListenerIds == null || TextUtils.isEmpty(listenerId)) return;
        if (!mVodListenerIds.contains(listenerId)) return;
        mVodListenerIds.remove(listenerId);
    }

    /**
     * Every handler calls super, logs, and posts an event named after the callback to
     * RnEventManager.postLiveStateChange; only some fill the payload, and the rest send an empty
     * map.
     */
    private V2TXLivePlayerObserver createV2TXLivePlayerObserver() {
        return new V2TXLivePlayerObserver() {
            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onError(player, code, msg, extraInfo);
                Logger.i("TxPlayManager", "onError, code = %s, msg = %s", code, msg);
                LogHelper.trace("BDx:", "onError code=" + code + "--msg=" + msg);
                // The payload carries the code and msg; extraInfo is written only to the logs.
                WritableMap eventData = Arguments.createMap();
                eventData.putInt("code",code);
                eventData.putString("msg",msg);
                RnEventManager.postLiveStateChange("onError",eventData);

            }

            @Override
            public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onWarning(player, code, msg, extraInfo);
                Logger.i("TxPlayManager", "onWarning, code = %s, msg = %s", code, msg);
                LogHelper.trace("BDx:", "onWarning code=" + code + "--msg=" + msg);
                WritableMap eventData = Arguments.createMap();
                eventData.putInt("code",code);
                eventData.putString("msg",msg);
                RnEventManager.postLiveStateChange("onWarning",eventData);
            }

            @Override
            public void onVideoResolutionChanged(V2TXLivePlayer player, int width, int height) {
                super.onVideoResolutionChanged(player, width, height);
                Logger.i("TxPlayManager", "onVideoResolutionChanged, width = %s, height = %s", width, height);
                WritableMap eventData = Arguments.createMap();
                eventData.putInt("width",width);
                eventData.putInt("height",height);
                RnEventManager.postLiveStateChange("onVideoResolutionChanged",eventData);
            }

            @Override
            public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
                super.onConnected(player, extraInfo);
                Logger.i("TxPlayManager", "onConnected, extraInfo = %s", extraInfo);
                LogHelper.trace("BDx:", "onConnected extraInfo=" + extraInfo.toString());
                WritableMap eventData = Arguments.createMap();
                RnEventManager.postLiveStateChange("onConnected",eventData);
            }

            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                super.onVideoPlaying(player, firstPlay, extraInfo);
                Logger.i("TxPlayManager", "onVideoPlaying, firstPlay = %s, extraInfo = %s", firstPlay, extraInfo);
                LogHelper.trace("BDx:", "onVideoPlaying firstPlay=" + firstPlay + "--extraInfo=" + extraInfo);
                // Only firstPlay is sent; the extraInfo bundle stays in the logs.
                WritableMap eventData = Arguments.createMap();
                eventData.putBoolean("firstPlay",firstPlay);
                RnEventManager.postLiveStateChange("onVideoPlaying",eventData);
            }

            @Override
            public void onAudioPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                super.onAudioPlaying(player, firstPlay, extraInfo);
                Logger.t("TxPlayManager").i("onAudioPlaying, firstPlay = %s, extraInfo = %s", firstPlay, extraInfo);
                LogHelper.trace("BDx:", "onAudioPlaying firstPlay=" + firstPlay + "--extraInfo=" + extraInfo);
                WritableMap eventData = Arguments.createMap();
                eventData.putBoolean("firstPlay",firstPlay);
                RnEventManager.postLiveStateChange("onAudioPlaying",eventData);
            }

            @Override
            public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                super.onVideoLoading(player, extraInfo);
                Logger.t("TxPlayManager").i("onVideoLoading, extraInfo = %s", extraInfo);
                LogHelper.trace("BDx:", "onVideoLoading extraInfo=" + extraInfo);
                WritableMap eventData = Arguments.createMap();
                RnEventManager.postLiveStateChange("onVideoLoading",eventData);
            }

            @Override
            public void onAudioLoading(V2TXLivePlayer player, Bundle extraInfo) {
                super.onAudioLoading(player, extraInfo);
                Logger.t("TxPlayManager").i("onAudioLoading, extraInfo = %s", extraInfo);
                LogHelper.trace("BDx:", "onAudioLoading extraInfo=" + extraInfo);
                WritableMap eventData = Arguments.createMap();
                RnEventManager.postLiveStateChange("onAudioLoading",eventData);
            }

            // The volume is written to the log but not put into the map, so JS gets an empty
            // payload.
            @Override
            public void onPlayoutVolumeUpdate(V2TXLivePlayer player, int volume) {
                super.onPlayoutVolumeUpdate(player, volume);
                Logger.t("TxPlayManager").i("onPlayoutVolumeUpdate, volume = %s", volume);
                WritableMap eventData = Arguments.createMap();
                RnEventManager.postLiveStateChange("onPlayoutVolumeUpdate",eventData);
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                super.onStatisticsUpdate(player, statistics);
                // The Gson dump of the whole statistics object happens only when
                // BuildConfig.CONFIG_SERVER is true; the event below is posted either way.
                if (BuildConfig.CONFIG_SERVER) {
                    Logger.t("TxPlayManager").i("onStatisticsUpdate, statistics = %s", GsonUtil.INSTANCE.toString(statistics));
                }

                // Fifteen integer fields are copied under their SDK names, so JS reads the same
                // keys as the native statistics object.
                WritableMap eventData = Arguments.createMap();
                eventData.putInt("appCpu",statistics.appCpu);
                eventData.putInt("systemCpu",statistics.systemCpu);
                eventData.putInt("width",statistics.width);
                eventData.putInt("height",statistics.height);
                eventData.putInt("fps",statistics.fps);
                eventData.putInt("videoBitrate",statistics.videoBitrate);
                eventData.putInt("audioBitrate",statistics.audioBitrate);
                eventData.putInt("audioPacketLoss",statistics.audioPacketLoss);
                eventData.putInt("videoPacketLoss",statistics.videoPacketLoss);
                eventData.putInt("jitterBufferDelay",statistics.jitterBufferDelay);
                eventData.putInt("audioBlockRate",statistics.audioBlockRate);
                eventData.putInt("videoTotalBlockTime",statistics.videoTotalBlockTime);
                eventData.putInt("audioTotalBlockTime",statistics.audioTotalBlockTime);
                eventData.putInt("videoBlockRate",statistics.videoBlockRate);
                eventData.putInt("rtt",statistics.rtt);
                RnEventManager.postLiveStateChange("onStatisticsUpdate",eventData);
            }

            // The Bitmap is not forwarded; JS only learns that a snapshot finished.
            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
                super.onSnapshotComplete(player, image);
                Logger.t("TxPlayManager").i("onSnapshotComplete");
                WritableMap eventData = Arguments.createMap();
                RnEventManager.postLiveStateChange("onSnapshotComplete",eventData);
            }

            // Logs and posts an empty event each time the SDK calls it for a frame.
            @Override
            public void onRenderVideoFrame(V2TXLivePlayer player, V2TXLiveDef.V2TXLiveVideoFrame videoFrame) {
                super.onRenderVideoFrame(player, videoFrame);
                Logger.t("TxPlayManager").i("onRenderVideoFrame, videoFrame = %s", videoFrame);
                WritableMap eventData = Arguments.createMap();
                RnEventManager.postLiveStateChange("onRenderVideoFrame",eventData);
            }

            // Only payloadType is sent; the SEI bytes in data stay native.
            @Override
            public void onReceiveSeiMessage(V2TXLivePlayer player, int payloadType, byte[] data) {
                super.onReceiveSeiMessage(player, payloadType, data);
                Logger.t("TxPlayManager").i("onReceiveSeiMessage, payloadType = %s", payloadType);
                WritableMap eventData = Arguments.createMap();
                eventData.putInt("payloadType",payloadType);
                RnEventManager.postLiveStateChange("onReceiveSeiMessage",eventData);
            }
        };
    }

    /**
     * Maps numeric SDK event codes to named VOD events and fans them out to the registered
     * listener ids; onNetStatus only logs.
     */
    private ITXVodPlayListener createITXVodPlayListener() {
        return new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                Logger.t("TxPlayManager").i("onPlayEvent: event(%s)", event);
                WritableMap eventData = Arguments.createMap();
                // Each listed code posts exactly one named event and any other code is only
                // logged. For 2013, the player's current width and height are sent as doubles.
                if (event == 2013) {
                    eventData.putDouble("width", txVodPlayer.getWidth());
                    eventData.putDouble("height", txVodPlayer.getHeight());
                    postEvent("on_vod_play_prepared", eventData);
                } else if (event == 2004) {
                    postEvent("on_vod_play_begin", eventData);
                } else if (event == 2005) {
                    // The bundle values are milliseconds and are divided by 1000.0 to get seconds,
                    // e.g. EVT_PLAY_PROGRESS_MS of 12345 gives progress 12.345. A missing key
                    // reads as 0 from Bundle.getInt, which gives 0.0.
                    eventData.putDouble("playableDuration", bundle.getInt("EVT_PLAYABLE_DURATION_MS") / 1000.0);
                    eventData.putDouble("progress", bundle.getInt("EVT_PLAY_PROGRESS_MS") / 1000.0);
                    eventData.putDouble("duration", bundle.getInt("EVT_PLAY_DURATION_MS") / 1000.0);
                    postEvent("on_vod_play_progress", eventData);
                } else if (event == 2007) {
                    postEvent("on_vod_play_loading", eventData);
                } else if (event == 2014) {
                    postEvent("on_vod_play_loading_end", eventData);
                } else if (event == 2006) {
                    postEvent("on_vod_play_end", eventData);
                } else if (event == -2301) {
                    postEvent("on_vod_net_disconnect", eventData);
                }else {
                    Logger.t("TxPlayManager").i("onPlayEvent: event(%s), ignored", event);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                CharSequence cpuUsage = bundle.getCharSequence("CPU_USAGE");
                int videoWidth = bundle.getInt("VIDEO_WIDTH");
                int videoHeight = bundle.getInt("VIDEO_HEIGHT");
                int speed = bundle.getInt("NET_SPEED");
                int fps = bundle.getInt("VIDEO_FPS");
                int videoBitRate = bundle.getInt("VIDEO_BITRATE");
                int audioBitRate = bundle.getInt("AUDIO_BITRATE");
                int jitterBuffer = bundle.getInt("VIDEO_CACHE");
                String ip = bundle.getString("SERVER_IP");
                Logger.t("TxPlayManager").i("onNetStatus: cpuUsage = %s, videoWidth= %s, videoHeight = %s, speed = %s, fps = %s, videoBitRate = %s, audioBitRate = %s, jitterbuffer = %s, ip = %s", cpuUsage, videoWidth, videoHeight, speed, fps, videoBitRate, audioBitRate, jitterBuffer, ip);
            }

            // Returns at once when no ids are registered. Otherwise each id gets its own wrapper
            // map holding listenerId, eventType and the payload.
            private void postEvent(String eventType, WritableMap eventData) {
                if (mVodListenerIds == null || mVodListenerIds.size() == 0) return;
                for (String listenerId : mVodListenerIds) {
                    WritableMap map = Arguments.createMap();
                    map.putString("listenerId", listenerId);
                    map.putString("eventType", eventType);
                    // A fresh copy is made for each id so the same payload map is never handed to
                    // more than one posted event.
                    if (eventData != null) map.putMap("eventData", eventData.copy());
                    RnEventManager.postTxPlayVodEvent(map);
                }
            }
        };
    }
}
