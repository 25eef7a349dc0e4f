// Stand-in for Tencent Cloud real-time speech recognition SDK (com.tencent.aai), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {

    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    void onNextAudioData(short[] audioData, int readBufferLength);

    void onSilentDetectTimeOut();
}
