/*
 * Wraps one FixedTextureVideoView built for a given clip. The view begins preparing as soon as it
 * is attached and its surface exists. play and pause forward to it, and release stops playback for
 * good.
 */
package com.belvitix.fund.guidevideo;

import android.content.Context;
import android.net.Uri;

/**
 * Owns the video view of one guide page and its clip: the pager shows {@link #getVideoView()}, and
 * the screen plays the current page and pauses the others.
 */
public class VideoManager {

    private final FixedTextureVideoView mVideoView;
    private final Uri mUri;

    public VideoManager(Context context, Uri uri) {
        mUri = uri;
        mVideoView = new FixedTextureVideoView(context);
        // Setting the URI here only records it until the view gets a surface.
        mVideoView.setVideoURI(uri);
    }

    /**
     * A clip from the app's raw resources.
     */
    public VideoManager(Context context, int rawResId) {
        // Builds an android.resource URI from the package name and the resource id.
        this(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResId));
    }

    public FixedTextureVideoView getVideoView() {
        return mVideoView;
    }

    public Uri getUri() {
        return mUri;
    }

    public void play() {
        // Each play restarts the clip from the beginning instead of resuming where it was paused.
        mVideoView.seekTo(0);
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void release() {
        // After this the view holds no player until its surface is recreated.
        mVideoView.stopPlayback();
    }
}
