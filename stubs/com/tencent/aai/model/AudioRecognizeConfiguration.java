// Stand-in for Tencent Cloud real-time speech recognition SDK (com.tencent.aai), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {

    final boolean silentDetectTimeOut;
    final int audioFlowSilenceTimeOut;
    final int minVolumeCallbackTime;

    private AudioRecognizeConfiguration(Builder builder) {
        this.silentDetectTimeOut = builder.silentDetectTimeOut;
        this.audioFlowSilenceTimeOut = builder.audioFlowSilenceTimeOut;
        this.minVolumeCallbackTime = builder.minVolumeCallbackTime;
    }

    /** Milliseconds of silence after which the recording stops on its own. */
    public int getAudioFlowSilenceTimeOut() {
        return audioFlowSilenceTimeOut;
    }

    /** Milliseconds between two volume callbacks at least. */
    public int getMinVolumeCallbackTime() {
        return minVolumeCallbackTime;
    }

    public static class Builder {

        private boolean silentDetectTimeOut = true;
        private int audioFlowSilenceTimeOut = 5000;
        private int minVolumeCallbackTime = 80;

        public Builder setSilentDetectTimeOut(boolean enable) {
            this.silentDetectTimeOut = enable;
            return this;
        }

        public Builder audioFlowSilenceTimeOut(int millis) {
            this.audioFlowSilenceTimeOut = millis;
            return this;
        }

        public Builder minVolumeCallbackTime(int millis) {
            this.minVolumeCallbackTime = millis;
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration(this);
        }
    }
}
