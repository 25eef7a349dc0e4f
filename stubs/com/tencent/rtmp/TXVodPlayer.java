// Stand-in for Tencent LiteAV player SDK 10.x (com.tencent.rtmp / com.tencent.live2): the served
// 9.1 lacks members this app calls, so this stand-in has only the members the app calls, written
// from its callers. Playback runs on Android's MediaPlayer.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;

/**
 * Video-on-demand player on Android's MediaPlayer; reports its progress to the listener as play
 * events once a second while playing.
 */
public class TXVodPlayer {

    static final int EVT_PLAY_BEGIN = 2004;
    static final int EVT_PLAY_PROGRESS = 2005;
    static final int EVT_PLAY_END = 2006;
    static final int EVT_PLAY_LOADING = 2007;
    static final int EVT_VOD_PLAY_PREPARED = 2013;
    static final int EVT_VOD_LOADING_END = 2014;
    static final int ERR_NET_DISCONNECT = -2301;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean loop;
    private boolean mute;
    private boolean autoPlay = true;
    private boolean playing;
    private boolean prepared;
    private float startTime;
    private float rate = 1f;
    private int renderMode;
    private int renderRotation;
    private boolean hardwareDecode;
    private int bitrateIndex = -1;
    private int width;
    private int height;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("EVT_PLAY_PROGRESS_MS", mediaPlayer.getCurrentPosition());
            bundle.putInt("EVT_PLAY_DURATION_MS", mediaPlayer.getDuration());
            bundle.putInt("EVT_PLAYABLE_DURATION_MS", mediaPlayer.getDuration());
            event(EVT_PLAY_PROGRESS, bundle);
            if (playing) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config == null ? new TXVodPlayConfig() : config;
    }

    /**
     * Only onPlayEvent is ever called; onNetStatus, which the SDK calls with network and decoding
     * figures during playback, never comes.
     */
    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * 0 when playback of the url has been started, -1 for an empty or unreadable url.
     */
    public int startVodPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        release();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(url), config.headers);
        } catch (Exception e) {
            player.release();
            return -1;
        }
        mediaPlayer = player;
        player.setLooping(loop);
        if (surface != null) {
            player.setSurface(surface);
        }
        applyMute();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                width = mp.getVideoWidth();
                height = mp.getVideoHeight();
                if (startTime > 0) {
                    mp.seekTo((int) (startTime * 1000));
                }
                event(EVT_VOD_PLAY_PREPARED, new Bundle());
                if (autoPlay) {
                    resume();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!loop) {
                    playing = false;
                    event(EVT_PLAY_END, new Bundle());
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    event(EVT_PLAY_LOADING, new Bundle());
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    event(EVT_VOD_LOADING_END, new Bundle());
                }
                return false;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                event(ERR_NET_DISCONNECT, new Bundle());
                return true;
            }
        });
        player.prepareAsync();
        return 0;
    }

    public void pause() {
        if (mediaPlayer != null && prepared && playing) {
            mediaPlayer.pause();
        }
        playing = false;
    }

    public void resume() {
        if (mediaPlayer == null || !prepared || playing) {
            return;
        }
        mediaPlayer.start();
        playing = true;
        applyRate();
        event(EVT_PLAY_BEGIN, new Bundle());
        handler.post(progressTask);
    }

    /**
     * clearLastFrame is ignored and the player is always released, whereas the SDK keeps or clears
     * the last frame according to it.
     */
    public int stopPlay(boolean clearLastFrame) {
        release();
        return 0;
    }

    public void seek(float seconds) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) (seconds * 1000));
        }
    }

    public void setStartTime(float seconds) {
        this.startTime = seconds;
    }

    /**
     * Mode and rotation are only stored and change nothing on screen, unlike the SDK, which scales
     * and rotates the rendered video by them.
     */
    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    /**
     * Plays at the rate; while not playing, the rate is kept and applied when playback starts.
     */
    public void setRate(float rate) {
        this.rate = rate;
        if (playing) {
            applyRate();
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyMute();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Only stores the flag and returns true; MediaPlayer picks its own decoder, while the SDK
     * switches between hardware and software decoding.
     */
    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    /**
     * A plain media file has one rendition: the one being played, at its own size.
     */
    public ArrayList<TXBitrateItem> getSupportedBitrates() {
        ArrayList<TXBitrateItem> items = new ArrayList<>();
        if (prepared) {
            // Bitrate stays 0, and an adaptive stream still yields this one item, where the SDK
            // lists each of its renditions.
            TXBitrateItem item = new TXBitrateItem();
            item.index = 0;
            item.width = width;
            item.height = height;
            items.add(item);
        }
        return items;
    }

    /**
     * The index is only stored and no rendition changes, unlike the SDK, which switches a
     * multi-bitrate stream to that bitrate.
     */
    public void setBitrateIndex(int index) {
        this.bitrateIndex = index;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Sets the rate on the platform player where it allows it: one that gives no playback params,
     * or refuses the rate, keeps its own.
     */
    private void applyRate() {
        if (mediaPlayer == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            if (params != null) {
                mediaPlayer.setPlaybackParams(params.setSpeed(rate));
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            // the player keeps its rate, as the SDK's setRate does not fail
        }
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        playing = false;
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void event(int event, Bundle bundle) {
        if (listener != null) {
            listener.onPlayEvent(this, event, bundle);
        }
    }
}
