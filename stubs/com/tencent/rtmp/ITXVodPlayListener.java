// Stand-in for Tencent LiteAV player SDK 10.x (com.tencent.rtmp / com.tencent.live2): the served
// 9.1 lacks members this app calls, so this stand-in has only the members the app calls, written
// from its callers. Playback runs on Android's MediaPlayer.
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Play events: 2004 begin, 2005 progress (EVT_PLAY_PROGRESS_MS, EVT_PLAY_DURATION_MS,
 * EVT_PLAYABLE_DURATION_MS), 2006 end, 2007 loading, 2013 prepared, 2014 loading end, -2301
 * network failure.
 */
public interface ITXVodPlayListener {

    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
