// Stand-in for Tencent LiteAV player SDK 10.x (com.tencent.rtmp / com.tencent.live2): the served
// 9.1 lacks members this app calls, so this stand-in has only the members the app calls, written
// from its callers. Playback runs on Android's MediaPlayer.
package com.tencent.live2.impl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;

import java.util.ArrayList;

/**
 * Plays the stream url on Android's MediaPlayer, rendering into the TextureView set by the app.
 */
public class V2TXLivePlayerImpl extends V2TXLivePlayer {

    static final int ERR_INVALID_PARAMETER = -2;
    static final int ERR_REFUSED = -3;
    static final int ERR_PLAY_FAILED = -1;

    private final Context context;
    private V2TXLivePlayerObserver observer;
    private TextureView renderView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private String url;
    private V2TXLiveDef.V2TXLiveFillMode fillMode = V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill;
    private V2TXLiveDef.V2TXLiveRotation rotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0;
    private boolean audioPaused;
    private boolean videoPaused;
    private boolean firstVideo = true;
    private int width;
    private int height;

    public V2TXLivePlayerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TextureView view) {
        this.renderView = view;
        attachSurface();
        return 0;
    }

    /**
     * The mode is only stored and never applied to the picture, unlike the SDK, which scales the
     * video to fill or fit the view.
     */
    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        if (mode == null) {
            return ERR_INVALID_PARAMETER;
        }
        this.fillMode = mode;
        return 0;
    }

    @Override
    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
        if (rotation == null) {
            return ERR_INVALID_PARAMETER;
        }
        this.rotation = rotation;
        if (renderView != null) {
            renderView.setRotation(rotation.ordinal() * 90);
        }
        return 0;
    }

    @Override
    public int startLivePlay(String url) {
        if (url == null || url.isEmpty()) {
            return ERR_INVALID_PARAMETER;
        }
        stopPlay();
        this.url = url;
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(url));
        } catch (Exception e) {
            player.release();
            this.url = null;
            return ERR_PLAY_FAILED;
        }
        mediaPlayer = player;
        firstVideo = true;
        attachSurface();
        applyAudio();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (observer != null) {
                    observer.onConnected(V2TXLivePlayerImpl.this, new Bundle());
                }
                mp.start();
                if (observer != null) {
                    observer.onAudioPlaying(V2TXLivePlayerImpl.this, true, new Bundle());
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
                width = w;
                height = h;
                if (observer != null) {
                    observer.onVideoResolutionChanged(V2TXLivePlayerImpl.this, w, h);
                    observer.onVideoPlaying(V2TXLivePlayerImpl.this, firstVideo, new Bundle());
                }
                firstVideo = false;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && observer != null) {
                    observer.onVideoLoading(V2TXLivePlayerImpl.this, new Bundle());
                    observer.onAudioLoading(V2TXLivePlayerImpl.this, new Bundle());
                }
                return false;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (observer != null) {
                    observer.onError(V2TXLivePlayerImpl.this, ERR_PLAY_FAILED, "play failed: " + what + "/" + extra, new Bundle());
                }
                return true;
            }
        });
        player.prepareAsync();
        return 0;
    }

    @Override
    public int stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        url = null;
        return 0;
    }

    @Override
    public int pauseAudio() {
        audioPaused = true;
        applyAudio();
        return mediaPlayer == null ? ERR_REFUSED : 0;
    }

    @Override
    public int resumeAudio() {
        audioPaused = false;
        applyAudio();
        return mediaPlayer == null ? ERR_REFUSED : 0;
    }

    @Override
    public int pauseVideo() {
        videoPaused = true;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        return mediaPlayer == null ? ERR_REFUSED : 0;
    }

    @Override
    public int resumeVideo() {
        videoPaused = false;
        attachSurface();
        return mediaPlayer == null ? ERR_REFUSED : 0;
    }

    /**
     * Plays another url of the same stream in place of the current one.
     */
    @Override
    public int switchStream(String newUrl) {
        if (mediaPlayer == null) {
            return ERR_REFUSED;
        }
        return startLivePlay(newUrl);
    }

    /**
     * The stream being played, at its current video size; empty when nothing plays.
     */
    @Override
    public ArrayList<V2TXLiveDef.V2TXLiveStreamInfo> getStreamList() {
        // Lists only the url being played, whereas the SDK lists every rendition the stream
        // offers.
        ArrayList<V2TXLiveDef.V2TXLiveStreamInfo> list = new ArrayList<>();
        if (url != null) {
            V2TXLiveDef.V2TXLiveStreamInfo info = new V2TXLiveDef.V2TXLiveStreamInfo();
            info.url = url;
            info.width = width;
            info.height = height;
            list.add(info);
        }
        return list;
    }

    private void attachSurface() {
        if (mediaPlayer == null || renderView == null || videoPaused) {
            return;
        }
        SurfaceTexture texture = renderView.getSurfaceTexture();
        if (texture == null) {
            return;
        }
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(texture);
        mediaPlayer.setSurface(surface);
    }

    private void applyAudio() {
        if (mediaPlayer != null) {
            float volume = audioPaused ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
