// Stand-in for Tencent LiteAV player SDK 10.x (com.tencent.rtmp / com.tencent.live2): the served
// 9.1 lacks members this app calls, so this stand-in has only the members the app calls, written
// from its callers. Playback runs on Android's MediaPlayer.
package com.tencent.rtmp;

public abstract class TXLiveBaseListener {

    public void onLicenceLoaded(int result, String reason) {
    }
}
