// Stand-in for Tencent LiteAV player SDK 10.x (com.tencent.rtmp / com.tencent.live2): the served
// 9.1 lacks members this app calls, so this stand-in has only the members the app calls, written
// from its callers. Playback runs on Android's MediaPlayer.
package com.tencent.rtmp;

import java.util.HashMap;
import java.util.Map;

public class TXVodPlayConfig {

    Map<String, String> headers = new HashMap<>();
    boolean smoothSwitchBitrate;

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
    }

    /**
     * Has no effect here; the SDK uses it for seamless bitrate switching.
     */
    public void setSmoothSwitchBitrate(boolean smoothSwitchBitrate) {
        this.smoothSwitchBitrate = smoothSwitchBitrate;
    }
}
