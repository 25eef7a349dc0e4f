/*
 * Plays one clip on a TextureView. A MediaPlayer exists only while both a URI and a surface exist:
 * openVideo runs from setVideoURI and again when the surface appears, and the player is released
 * when the surface is destroyed. mPrepared gates every call into the player. mStartWhenPrepared
 * remembers a start() made before preparation, and transformVideo scales frames to cover the view.
 */
package com.belvitix.fund.guidevideo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Video view on a TextureView that fills its (fixed) size, cropping the video to keep its aspect
 * ratio, as the guide pages need. The player is prepared once the surface exists; start() before that
 * starts playing as soon as it is ready.
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private Uri mUri;
    /**
     * False from creation until the player reports prepared, and again after every release.
     */
    private boolean mPrepared;
    /**
     * Remembers the last request from start or pause, so a player prepared later, or a new one
     * after the surface comes back, follows it.
     */
    private boolean mStartWhenPrepared;
    private boolean mLooping;
    /**
     * Zero means no fixed size and normal measuring.
     */
    private int mFixedWidth;
    private int mFixedHeight;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Size of the view in pixels, whatever the layout offers.
     */
    public void setFixedSize(int width, int height) {
        mFixedWidth = width;
        mFixedHeight = height;
        requestLayout();
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // Without a surface yet, this only stores the URI and playback opens later in
        // onSurfaceTextureAvailable.
        openVideo();
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void start() {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        }
        // The flag is set even when the player starts at once, so a player reopened after the
        // surface is recreated starts by itself.
        mStartWhenPrepared = true;
    }

    public void pause() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mStartWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && mPrepared) {
            // Seeks before preparation are dropped. VideoManager.play still starts at 0 on a new
            // player, because a new player begins at the start.
            mMediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        mStartWhenPrepared = false;
        releasePlayer();
    }

    private void openVideo() {
        // Both the URI and the surface are needed. Whichever arrives second opens the video.
        if (mUri == null || mSurface == null) {
            return;
        }
        // Any earlier player is released first, so at most one player exists per view.
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            // mPrepared is set before the outer listener runs, so that listener may call start or
            // seekTo at once.
            mPrepared = true;
            transformVideo(mp.getVideoWidth(), mp.getVideoHeight());
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            if (mStartWhenPrepared) {
                mp.start();
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        });
        // Frames are rescaled again if the stream reports a new size after preparation.
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> transformVideo(width, height));
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setLooping(mLooping);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // On a setup failure the player is discarded. The view stays blank and no listener is
            // told.
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    /**
     * Scales the video so it covers the view (centre crop).
     */
    private void transformVideo(int videoWidth, int videoHeight) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The larger ratio makes the video cover the view on both axes. For a 1080x1920 view and a
        // 1920x1080 video, scale is max(0.5625, 1.778) = 1.778.
        float scale = Math.max((float) viewWidth / videoWidth, (float) viewHeight / videoHeight);
        // A TextureView stretches frames to the view size, so these factors are relative to the
        // view. In the example scaleX = 1920*1.778/1080 = 3.16 and scaleY = 1080*1.778/1920 = 1.0,
        // cropping the sides.
        float scaleX = videoWidth * scale / viewWidth;
        float scaleY = videoHeight * scale / viewHeight;
        Matrix matrix = new Matrix();
        // Scaling around the view centre crops evenly on both sides.
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed size ignores the parent's measure specs entirely.
        if (mFixedWidth > 0 && mFixedHeight > 0) {
            setMeasuredDimension(mFixedWidth, mFixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mMediaPlayer != null && mPrepared) {
            transformVideo(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is released before the surface it draws into.
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
